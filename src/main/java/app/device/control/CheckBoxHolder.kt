package app.device.control

import android.widget.CheckBox

/**
 * Holds an optional check box, and subclasses wire it up in bind.
 */
abstract class CheckBoxHolder {
    var checkBox: CheckBox? = null

    abstract fun bind()
}
