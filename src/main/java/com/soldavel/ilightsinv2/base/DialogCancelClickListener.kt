package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View

/**
 * This listener is to cancel a dialog.
 * @property dialog Dialog
 */
class DialogCancelClickListener(
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // cancel() also notifies the dialog's cancel listener, if one is set.
        dialog.cancel()
    }

}
