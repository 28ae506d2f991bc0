package com.soldavel.ilightsinv2.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

/**
 * On/off switch of the light and switch-panel dialogs. A user's toggle is reported to the
 * listener; a state set from code is reported only when asked for.
 */
class IOSSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Switch(context, attrs) {

    /** Told the new state when the switch is toggled. */
    fun interface OnToggleListener {
        fun onToggled(on: Boolean)
    }

    /** Same as OnToggleListener, for the switch-panel dialog's listeners. */
    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(isChecked: Boolean)
    }

    private var listener: ((Boolean) -> Unit)? = null
    private var notify = true

    init {
        super.setOnCheckedChangeListener { _, checked -> if (notify) listener?.invoke(checked) }
    }

    val isOn: Boolean get() = isChecked

    /** Sets the state; the listener hears of it only when notifyListener is true. */
    fun setSwitchState(on: Boolean, notifyListener: Boolean) {
        notify = notifyListener
        try {
            isChecked = on
        } finally {
            notify = true
        }
    }

    /** Sets the state without telling the listener. */
    fun setOn(on: Boolean) = setSwitchState(on, false)

    fun setOnSwitchStateChangeListener(l: OnToggleListener?) {
        listener = l?.let { { on: Boolean -> it.onToggled(on) } }
    }

    fun setOnSwitchStateChangeListener(l: OnCheckedChangeListener?) {
        listener = l?.let { { on: Boolean -> it.onCheckedChanged(on) } }
    }
}
