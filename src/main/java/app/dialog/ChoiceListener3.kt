/*
 * Click handler that passes choice 3 to the PercentPickerCallback, then cancels the dialog it was
 * given.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import callback.PercentPickerCallback

class ChoiceListener3(
    private val handler: PercentPickerCallback,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        handler.onChoice(3)
        dialog.cancel()
    }
}
