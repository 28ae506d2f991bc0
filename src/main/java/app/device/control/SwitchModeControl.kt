/*
 * Shows a two-choice sheet for a mode switch and turns the choice into a mode byte for the
 * control. The first choice means on and writes MODE_ON; the second means off and writes MODE_OFF.
 * Each choice then calls refreshUi, so the control stores the new mode before anything is redrawn.
 */
package app.device.control

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.base.DialogCallback

/**
 * Control of the mode-switch dialog (showSwitchModeDialog). A mode switch keeps its state in one
 * mode byte: 0 is off, any other value on (DeviceControlImpl.switchModeText); 0xFE is written for on.
 */
abstract class SwitchModeControl {
    /** The mode byte (0..255) the dialog opens with. */
    abstract fun getSwitchMode(): Int

    /** The user picked a mode: 0xFE for on, 0 for off. */
    abstract fun onSwitchModeChanged(mode: Int)

    /** Called after a pick, to redraw whatever shows the mode. */
    abstract fun refreshUi()

    companion object {
        const val MODE_ON = 0xFE
        const val MODE_OFF = 0
    }
}

/**
 * Bottom sheet with the two modes, on and off (the mode dialog layout); picking one hands it to
 * the control and refreshes.
 */
fun BaseActivity.showSwitchModeDialog(title: String?, control: SwitchModeControl) {
    // The mode string handed to either callback is ignored; only which callback runs decides the
    // byte.
    showModeDialog(title, getString(R.string.on), getString(R.string.off), object : DialogCallback() {
        override fun onModeOne(mode: String) {
            control.onSwitchModeChanged(SwitchModeControl.MODE_ON)
            control.refreshUi()
        }

        override fun onModeTwo(mode: String) {
            control.onSwitchModeChanged(SwitchModeControl.MODE_OFF)
            control.refreshUi()
        }
    })
}
