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
        isSelected = checked
    }
}
