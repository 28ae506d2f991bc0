/*
 * On click, calls onConfirm on the callback first and then cancels the dialog, so any cancel
 * listener runs after the confirm.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class FragmentCloseClickListener(
    private val fragment: DialogCallback,
    private val dialog: Dialog
): View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onConfirm()
        dialog.cancel()
    }

}
