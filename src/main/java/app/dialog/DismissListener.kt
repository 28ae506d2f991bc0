/*
 * Click handler that dismisses the dialog, so no cancel listener fires.
 */
package app.dialog

import android.app.Dialog
import android.view.View

class DismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
