/*
 * Click handler that passes option 3 to the PercentPickerCallback, then cancels the dialog it was
 * given.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import callback.PercentPickerCallback

class ActionListener3(
    private val handler: PercentPickerCallback,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        handler.onOption(3)
        dialog.cancel()
    }
}
