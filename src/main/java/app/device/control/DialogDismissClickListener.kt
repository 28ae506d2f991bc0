/*
 * Dismisses the dialog on any click. Dismissing, unlike cancelling, fires no cancel listener.
 */
package app.device.control

import android.app.Dialog
import android.view.View

class DialogDismissClickListener(
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
