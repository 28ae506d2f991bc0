package app.dialog

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class DialogTextInputListener(
    private val fragment: DialogCallback,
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
