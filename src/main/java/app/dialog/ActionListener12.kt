/*
 * Click handler that passes option 12 to the PercentPickerCallback, then cancels the dialog it was
 * given.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import callback.PercentPickerCallback

class ActionListener12(
    private val handler: PercentPickerCallback,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        handler.onOption(12)
        dialog.cancel()
    }
}
