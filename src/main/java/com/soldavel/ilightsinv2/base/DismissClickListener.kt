/*
 * Dismisses the held dialog on click; unlike cancel, this fires no cancel listener.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View

class DismissClickListener(
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
