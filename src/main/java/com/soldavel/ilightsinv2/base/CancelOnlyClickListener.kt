/*
 * Cancels the held dialog on click, so its cancel listener runs as well.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View

class CancelOnlyClickListener(
    private val dialog: Dialog
): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
    }

}
