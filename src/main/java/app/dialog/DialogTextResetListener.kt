package app.dialog

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class DialogTextResetListener(
    private val fragment: DialogCallback,
    private val dialog: Dialog,
) : View.OnClickListener {
    /**
     * Calls onModeTwo on the fragment, then cancels; the clicked view is ignored.
     */
    override fun onClick(view: View?) {
        fragment.onModeTwo("")
        dialog.cancel()
    }
}
