package app.dialog

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class FragmentActionJClickListener(
    private val fragment: DialogCallback,
    private val dialog: Dialog
) : View.OnClickListener {
    /**
     * fragment.onDelete runs first; the dialog is cancelled only after it returns.
     */
    override fun onClick(widget: View?) {
        fragment.onDelete()
        dialog.cancel()
    }
}
