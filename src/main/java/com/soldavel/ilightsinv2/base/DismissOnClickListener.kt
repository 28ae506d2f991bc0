/*
 * Dismisses the held dialog on click, so no cancel listener is triggered.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View

class DismissOnClickListener(
    private val dialog: Dialog
): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
