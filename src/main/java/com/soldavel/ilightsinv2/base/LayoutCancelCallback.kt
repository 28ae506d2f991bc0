/*
 * When its dialog is canceled, calls onBrightnessReset on the given brightness control; the dialog
 * argument is not used.
 */
package com.soldavel.ilightsinv2.base

import android.content.DialogInterface
import app.device.control.SingleLightBrightnessControl

class LayoutCancelCallback(
    private val control: SingleLightBrightnessControl
): DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        control.onBrightnessReset()
    }

}
