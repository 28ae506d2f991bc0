/*
 * Holds the views of a progress dialog and switches what it shows. showTitleAndTip hides the
 * progress bar and shows the tip, the divider and both buttons. showTip and showSmallTip only
 * reveal and fill text, leaving the other views as they were. All views are lateinit, so they must
 * be assigned before any method here runs.
 */
package app.device.control

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

abstract class ProgressDialogController {
    lateinit var dialog: Dialog
    lateinit var dialogTitle: TextView
    lateinit var dialogTipTv: TextView
    lateinit var dialogTipSmallTv: TextView
    lateinit var dialogProgress: ProgressBar
    lateinit var dialogLoadOk: TextView
    lateinit var dialogLoadCancel: TextView
    lateinit var diverLineIv: ImageView

    open fun onConfirm() {
    }

    fun showTitleAndTip(titleString: String, tip: String) {
        dialogProgress.visibility = View.GONE
        dialogLoadCancel.visibility = View.VISIBLE
        dialogLoadOk.visibility = View.VISIBLE
        dialogTipTv.setVisibility(View.VISIBLE)
        diverLineIv.setVisibility(View.VISIBLE)
        dialogTitle.setText(titleString)
        dialogTipTv.setText(tip)
    }

    /**
     * Any exception is swallowed, including the one thrown when dialog is read before it has been
     * assigned.
     */
    open fun dismissDialog() {
        try {
            dialog.dismiss()
        } catch (_: Exception) {
        }
    }

    fun showTip(tip: String) {
        dialogTipTv.visibility = View.VISIBLE
        dialogTipTv.text = tip
    }

    fun showSmallTip(smallTip: String?, tip: String?) {
        dialogTipSmallTv.visibility = View.VISIBLE
        dialogTipTv.visibility = View.VISIBLE
        dialogTipSmallTv.text = smallTip
        dialogTipTv.text = tip
    }

    /**
     * Only the OK text receives the listener, for example a ConfirmDismissListener; the cancel
     * text's click handling is left to the caller.
     */
    fun setOnClickListener(listener: View.OnClickListener) {
        dialogLoadOk.setOnClickListener(listener)
    }
}
