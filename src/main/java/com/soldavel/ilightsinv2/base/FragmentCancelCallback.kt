/*
 * When its dialog is canceled, tells the switch group control that its switches changed; the
 * dialog argument is unused.
 */
package com.soldavel.ilightsinv2.base

import android.content.DialogInterface
import app.device.control.DeviceSwitchGroupControl

class FragmentCancelCallback(
    private val control: DeviceSwitchGroupControl
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        control.onSwitchesChanged()
    }

}
