/*
 * Adds a checked, copying sub-range to okio's ByteString and turns a single hex character into its
 * numeric value.
 */
package app.bytes

import app.util.ArrayUtils
import okio.ByteString

@JvmField
val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
)

@JvmField
val EMPTY = ByteString.b()

fun ByteString.substring(beginIndex: Int, endIndex: Int): ByteString {
    require(beginIndex >= 0) { "beginIndex < 0" }
    require(endIndex <= data.size) {
        "endIndex > length(${data.size})"
    }

    val subLen = endIndex - beginIndex
    require(subLen >= 0) { "endIndex < beginIndex" }

    // The message lambda is inline, so this return leaves substring: a request for the whole range
    // returns the receiver itself, uncopied.
    require(!(beginIndex == 0 && endIndex == data.size)) { return this }

    val copy = ByteArray(subLen)
    ArrayUtils.arraycopy(data, beginIndex, copy, 0, subLen)

    return ByteString(copy)
}

/**
 * Either letter case works, e.g. 'C' gives 'C' - 'A' + 10 = 12; any other character throws.
 */
fun Char.hexDigitToInt(): Int {
    return when {
        this in '0'..'9' -> this - '0'
        this in 'a'..'f' -> this - 'a' + 10
        this in 'A'..'F' -> this - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $this")
    }
}
