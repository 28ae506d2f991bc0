/*
 * A cursor callback that only sets the shared flag to true when it is called.
 */
package app.gateway

import android.database.Cursor
import kotlin.jvm.internal.Ref

class CursorHasDataCallback(val isHasData: Ref.BooleanRef) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        isHasData.element = true
    }
}
