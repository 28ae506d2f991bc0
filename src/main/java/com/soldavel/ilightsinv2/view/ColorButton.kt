/*
 * An ImageView that mirrors a checked flag into the view's selected state, and holds a colour
 * value that it also paints as its background.
 */
package com.soldavel.ilightsinv2.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** Preset colour button of the RGB dialog; the checked one is shown selected. */
class ColorButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    var isChecked: Boolean = false
        private set

    fun setChecked(checked: Boolean) {
        isChecked = checked
        // The selected state drives any state-based drawable on the view.
        isSelected = checked
    }

    /** The colour a preset button stands for (the DALI five-channel screen's presets), shown as its background. */
    private var btnColor: Int = 0

    fun getBtnColor(): Int = btnColor

    fun setBtnColor(color: Int) {
        btnColor = color
        setBackgroundColor(color)
    }
}
