package app.device.control

import android.widget.CheckBox

/**
 * Holds an optional check box, and subclasses wire it up in bind.
 */
abstract class CheckBoxHolder {
    var checkBox: CheckBox? = null

    /** The area device list's tip dialog hands its "never show again" box in under this name. */
    var neverShowTipsCheckbox: CheckBox
        get() = checkBox!!
        set(value) { checkBox = value }

    abstract fun bind()
}
