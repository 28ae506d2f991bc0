/*
 * On click, sends the name fixed at construction to onModeTwo and then cancels the dialog,
 * triggering any cancel listener after that call.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class FragmentNameClickListenerB(
    private val fragment: DialogCallback,
    private val name: String,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onModeTwo(name)
        dialog.cancel()
    }

}
