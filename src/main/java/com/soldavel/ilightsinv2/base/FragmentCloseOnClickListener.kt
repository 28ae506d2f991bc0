/*
 * On click, runs onConfirm on the callback, then cancels the dialog; any cancel listener therefore
 * fires after the confirm.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class FragmentCloseOnClickListener(
    private val fragment: DialogCallback,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onConfirm()
        dialog.cancel()
    }

}
