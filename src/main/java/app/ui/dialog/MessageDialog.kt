/*
 * Shows a title and text: either the given message, or the warning under a resource-string title.
 * Null text is shown as empty.
 */
package app.ui.dialog

import app.device.control.ProgressDialogController
import com.soldavel.ilightsinv2.base.BaseActivity

class MessageDialog(
    val activity: BaseActivity,
    var titleString: String,
    var content: String?,
    val warningContent: String?,
    var finishOnConfirm: Boolean
) : ProgressDialogController() {

    /**
     * When finishOnConfirm is set, the activity is finished before the dialog is dismissed.
     */
    override fun onConfirm() {
        if (finishOnConfirm) {
            activity.finish()
        }
        dismissDialog()
    }

    fun showMessage() {
        showTitleAndTip(titleString, content.orEmpty())
    }

    fun showWarning() {
        showTitleAndTip(activity.getString(2131821376), warningContent.orEmpty())
    }
}
