/*
 * On click, calls onDelete on the callback and then cancels the dialog, so any cancel listener
 * runs after the delete.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class FragmentLayoutClickListener(
    private val fragment: DialogCallback,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onDelete()
        dialog.cancel()
    }

}
