/*
 * On click, passes the name given at construction to onModeTwo, then cancels the dialog, so any
 * cancel listener runs afterwards.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class FragmentNameClickListener(
    private val fragment: DialogCallback,
    private val name: String,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onModeTwo(name)
        dialog.cancel()
    }

}
