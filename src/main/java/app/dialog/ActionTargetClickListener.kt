/*
 * Click handler that calls bind on the given CheckBoxHolder, then cancels the dialog it was given.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.device.control.CheckBoxHolder

class ActionTargetClickListener(
    private val target: CheckBoxHolder,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(widget: View?) {
        target.bind()
        dialog.cancel()
    }
}
