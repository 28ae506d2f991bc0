package app.dialog

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2

class FragmentActionMClickListener(
    private val fragment: d_2,
    private val dialog: Dialog
) : View.OnClickListener {
    /**
     * fragment.onConfirm runs first; the dialog is cancelled only after it returns.
     */
    override fun onClick(widget: View?) {
        fragment.onConfirm()
        dialog.cancel()
    }
}
