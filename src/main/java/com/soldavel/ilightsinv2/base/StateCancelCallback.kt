/*
 * When its dialog is canceled, asks the light control to refresh its state; the dialog argument is
 * not used.
 */
package com.soldavel.ilightsinv2.base

import android.content.DialogInterface
import app.device.control.LightControl

class StateCancelCallback(
    private val control: LightControl
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        control.refreshState()
    }

}
