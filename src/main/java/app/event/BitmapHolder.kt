/*
 * Carries one Bitmap as a read-only property of a holder object.
 */
package app.event

import android.graphics.Bitmap

class BitmapHolder(val bitmap: Bitmap)
