/*
 * When its dialog is canceled, calls onReset on the given curtain control and ignores the dialog
 * argument.
 */
package com.soldavel.ilightsinv2.base

import android.content.DialogInterface
import app.device.control.CurtainControl

class ActionCancelCallback(
    private val control: CurtainControl
): DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        control.onReset()
    }

}
