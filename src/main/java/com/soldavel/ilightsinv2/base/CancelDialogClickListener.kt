/*
 * Cancels the held dialog on click, which also runs any cancel listener set on it.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View

class CancelDialogClickListener(
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
    }

}
