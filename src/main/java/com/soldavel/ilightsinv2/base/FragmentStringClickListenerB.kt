/*
 * On click, sends the text given at construction to onModeOne and then cancels the dialog, so any
 * cancel listener fires after it.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class FragmentStringClickListenerB(
    private val fragment: DialogCallback,
    private val text: String,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onModeOne(text)
        dialog.cancel()
    }

}
