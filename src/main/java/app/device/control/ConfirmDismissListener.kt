/*
 * Calls ProgressDialogController.onConfirm on click and then dismisses the dialog, so onConfirm
 * runs while the dialog is still shown.
 */
package app.device.control

import android.app.Dialog
import android.view.View

class ConfirmDismissListener(private val controller: ProgressDialogController, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        this@ConfirmDismissListener.controller.onConfirm()
        this@ConfirmDismissListener.dialog.dismiss()
    }
}
