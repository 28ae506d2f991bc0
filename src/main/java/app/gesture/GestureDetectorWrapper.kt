/*
 * Builds one GestureDetector at construction from the given context and listener, and exposes it
 * for touch handling.
 */
package app.gesture

import android.content.Context
import android.view.GestureDetector

/** Holds the gesture detector that a list's touch listener feeds its touches to. */
class GestureDetectorWrapper(context: Context, listener: GestureDetector.OnGestureListener) {
    val detector = GestureDetector(context, listener)
}
