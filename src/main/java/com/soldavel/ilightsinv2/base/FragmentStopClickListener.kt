/*
 * On click, calls onCancel on the callback, then cancels the dialog itself, so any cancel listener
 * on the dialog runs second.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class FragmentStopClickListener(
    private val fragment: DialogCallback,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onCancel()
        dialog.cancel()
    }

}
