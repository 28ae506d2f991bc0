/*
 * Passes 17 to the picker callback, then cancels the dialog. Cancelling, unlike dismissing, also
 * fires any cancel listener the dialog has.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import callback.PercentPickerCallback

class DialogSecondaryActionListener(
    private val handler: PercentPickerCallback,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        handler.onPickerAction(17)
        dialog.cancel()
    }
}
