package com.soldavel.ilightsinv2.view.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/** Picker over a list of texts (percents, channels, ...); reports the text picked. */
class PercentPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {

    private var items: List<String> = emptyList()
    private var listener: ((String) -> Unit)? = null

    init {
        setOnValueChangedListener { _, _, newVal -> items.getOrNull(newVal)?.let { listener?.invoke(it) } }
    }

    fun setList(list: List<String>) {
        items = ArrayList(list)
        displayedValues = null
        minValue = 0
        maxValue = maxOf(items.size - 1, 0)
        if (items.isNotEmpty()) displayedValues = items.toTypedArray()
    }

    /** Shows the item at index without reporting it. */
    fun setSelectedPercent(index: Int) {
        value = index
    }

    fun setOnPercentSelectedListener(l: ((String) -> Unit)?) {
        listener = l
    }
}
