/*
 * Click handler that only cancels the dialog it was given.
 */
package app.dialog

import android.app.Dialog
import android.view.View

class CancelListener4(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
    }
}
