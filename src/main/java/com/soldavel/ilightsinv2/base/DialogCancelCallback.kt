/*
 * When its dialog is canceled, asks the switch panel controller to refresh its switches; the
 * dialog argument is not used.
 */
package com.soldavel.ilightsinv2.base

import android.content.DialogInterface
import app.device.control.SwitchPanelController

class DialogCancelCallback(
    private val controller: SwitchPanelController
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        controller.refreshSwitches()
    }

}
