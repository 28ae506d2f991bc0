package com.soldavel.ilightsinv2.view.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker

/** Hour (0 to 23) and minute (0 to 59) pickers side by side; reports both when either changes. */
class HourAndMinutePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** One column of the picker. */
    class ItemPicker(context: Context, max: Int) : NumberPicker(context) {
        init {
            minValue = 0
            maxValue = max
        }

        fun setSelectedItemPosition(position: Int, animate: Boolean) {
            value = position
        }

        val currentItemPosition: Int get() = value
    }

    val hourPicker = ItemPicker(context, 23)
    val minutePicker = ItemPicker(context, 59)
    private var listener: ((Int, Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        addView(hourPicker)
        addView(minutePicker)
        val changed = NumberPicker.OnValueChangeListener { _, _, _ -> listener?.invoke(hourPicker.value, minutePicker.value) }
        hourPicker.setOnValueChangedListener(changed)
        minutePicker.setOnValueChangedListener(changed)
    }

    fun setOnTimeSelectedListener(l: ((Int, Int) -> Unit)?) {
        listener = l
    }
}
