/*
 * Builds its palette bitmap whenever it gets a size, draws it, and on touch reads the pixel under
 * the finger. It stores that colour with its position, tells the listener and redraws.
 */
package com.soldavel.ilightsinv2.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Colour palette: hue runs left to right and saturation top to bottom. Touching it selects the
 * colour under the finger and reports it with its position.
 */
class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnColorChangedListener {
        fun onColorChanged(red: Int, green: Int, blue: Int, hexColor: Int, x: Int, y: Int)
    }

    /** The palette as drawn; null until the view has a size. */
    var paletteBitmap: Bitmap? = null
        private set
    var selectX: Int = 0
    var selectY: Int = 0
    var selectedColor: Int = Color.WHITE
    private var listener: OnColorChangedListener? = null

    fun setOnColorChangedListener(l: OnColorChangedListener?) {
        listener = l
    }

    fun getColor(): Int = selectedColor

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero or negative size keeps the old bitmap.
        if (w <= 0 || h <= 0) return
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // Value stays at 1, so the palette has no dark colours; hue and saturation are set for
        // each pixel.
        val hsv = floatArrayOf(0f, 0f, 1f)
        for (x in 0 until w) {
            // Example: with w = 360, column 90 gets hue 90. The last column gets 360 * (w - 1) /
            // w, so hue 360 is never reached.
            hsv[0] = 360f * x / w
            for (y in 0 until h) {
                // Row 0 is fully saturated, and the last row gets 1/h, which is close to white.
                hsv[1] = 1f - y.toFloat() / h
                bitmap.setPixel(x, y, Color.HSVToColor(hsv))
            }
        }
        paletteBitmap = bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paletteBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before the first size there is nothing to pick, and returning false leaves the touch
        // unhandled.
        val bitmap = paletteBitmap ?: return false
        // A touch past an edge is clamped to the nearest edge pixel, so getPixel stays in range.
        val x = event.x.toInt().coerceIn(0, bitmap.width - 1)
        val y = event.y.toInt().coerceIn(0, bitmap.height - 1)
        selectX = x
        selectY = y
        selectedColor = bitmap.getPixel(x, y)
        listener?.onColorChanged(Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor), selectedColor, x, y)
        invalidate()
        return true
    }
}
