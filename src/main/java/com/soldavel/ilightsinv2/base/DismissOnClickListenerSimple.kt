/*
 * Dismisses the held dialog on click; any cancel listener on it is not called.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View

class DismissOnClickListenerSimple(
    private val dialog: Dialog
): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
