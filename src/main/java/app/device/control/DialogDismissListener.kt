/*
 * Closes the given dialog on every click and does nothing else.
 */
package app.device.control

import android.app.Dialog
import android.view.View

class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        this@DialogDismissListener.dialog.dismiss()
    }
}
