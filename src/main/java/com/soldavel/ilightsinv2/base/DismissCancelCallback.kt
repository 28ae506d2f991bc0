/*
 * Whenever its dialog is canceled, refreshes the curtains through the given controller; the dialog
 * argument is not used.
 */
package com.soldavel.ilightsinv2.base

import android.content.DialogInterface
import app.device.control.CurtainStateController

class DismissCancelCallback(
    private val controller: CurtainStateController
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        controller.refreshCurtains()
    }

}
