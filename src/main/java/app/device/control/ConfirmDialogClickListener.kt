/*
 * Runs the holder's onConfirm on click and only then dismisses the dialog it was given.
 */
package app.device.control

import android.app.Dialog
import android.view.View

class ConfirmDialogClickListener(
    private val holder: ConfirmDialogHolder,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.onConfirm()
        dialog.dismiss()
    }
}
