/*
 * Serializable two-value data class whose toString prints "(first, second)".
 */
package app.util

import java.io.Serializable

data class Pair<A, B>(val first: A, val second: B) : Serializable {
    override fun toString() = "($first, $second)"
}
