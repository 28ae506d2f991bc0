/*
 * On click, passes the fixed option 4 to onOptionSelected, then cancels the dialog, which also
 * fires any cancel listener.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class FragmentModeFourClickListener(
    private val fragment: DialogCallback,
    private val dialog: Dialog
): View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onOptionSelected(4)
        dialog.cancel()
    }

}
