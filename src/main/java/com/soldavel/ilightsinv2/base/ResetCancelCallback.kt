/*
 * When its dialog is canceled, asks the light control to refresh its UI; the dialog argument is
 * ignored.
 */
package com.soldavel.ilightsinv2.base

import android.content.DialogInterface
import app.device.control.LightControlBase

class ResetCancelCallback(
    private val control: LightControlBase
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        control.refreshUi()
    }

}
