/*
 * On click, passes the value fixed at construction to onModeThree, then cancels the dialog; any
 * cancel listener runs after that call.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class FragmentValueClickListener(
    private val fragment: DialogCallback,
    private val value: String,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onModeThree(value)
        dialog.cancel()
    }

}
