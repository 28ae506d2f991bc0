package app.dialog

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2

class DialogTextResetListener(
    private val fragment: d_2,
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
