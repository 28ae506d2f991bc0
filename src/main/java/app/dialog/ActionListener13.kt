/*
 * Click handler that passes option 13 to the PercentPickerCallback, then cancels the dialog it was
 * given.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import callback.PercentPickerCallback

class ActionListener13(
    private val handler: PercentPickerCallback,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        handler.onOption(13)
        dialog.cancel()
    }
}
