package app.dialog

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2

class FragmentActionLClickListener(
    private val fragment: d_2,
    private val dialog: Dialog
) : View.OnClickListener {
    /**
     * fragment.onCancel runs first; the dialog is cancelled only after it returns.
     */
    override fun onClick(widget: View?) {
        fragment.onCancel()
        dialog.cancel()
    }
}
