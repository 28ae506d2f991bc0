/*
 * Dismisses the given dialog on any click, whichever view was clicked.
 */
package app.device.control

import android.app.Dialog
import android.view.View

class DialogCancelListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        this@DialogCancelListener.dialog.dismiss()
    }
}
