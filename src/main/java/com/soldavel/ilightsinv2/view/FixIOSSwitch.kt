package com.soldavel.ilightsinv2.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

/**
 * On/off switch whose state set from code (setCheck) is not reported; only a user's toggle reaches
 * the listener, with fromClick true.
 */
class FixIOSSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Switch(context, attrs) {

    fun interface OnCheckChangeListener {
        fun onCheckChanged(isChecked: Boolean, fromClick: Boolean)
    }

    private var listener: OnCheckChangeListener? = null
    private var fromCode = false

    init {
        super.setOnCheckedChangeListener { _, checked -> if (!fromCode) listener?.onCheckChanged(checked, true) }
    }

    /** The current state. */
    val isState: Boolean get() = isChecked

    fun setCheck(checked: Boolean) {
        fromCode = true
        try {
            isChecked = checked
        } finally {
            fromCode = false
        }
    }

    /** The state under the name the parameter screens use; setting it is not reported. */
    @set:JvmName("setIsCheck")
    var isCheck: Boolean
        get() = isChecked
        set(value) = setCheck(value)

    /** The current state under the name the area device rows read. */
    val checked: Boolean get() = isChecked

    fun setOnCheckChangeListener(l: OnCheckChangeListener?) {
        listener = l
    }
}
