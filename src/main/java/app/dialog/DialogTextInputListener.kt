package app.dialog

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2

class DialogTextInputListener(
    private val fragment: d_2,
    private val dialog: Dialog,
) : View.OnClickListener {
    /**
     * Calls onModeOne on the fragment before the dialog is cancelled; the view is ignored.
     */
    override fun onClick(view: View?) {
        fragment.onModeOne("")
        dialog.cancel()
    }
}
