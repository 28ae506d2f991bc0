/*
 * On click, passes the text fixed at construction to onModeOne, then cancels the dialog; any
 * cancel listener therefore runs after that call.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class FragmentStringClickListener(
    private val fragment: DialogCallback,
    private val text: String,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onModeOne(text)
        dialog.cancel()
    }

}
