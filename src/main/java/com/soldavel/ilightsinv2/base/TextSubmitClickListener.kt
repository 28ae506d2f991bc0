/*
 * On click, passes the field's current text, untrimmed and possibly empty, to onInputConfirmed,
 * then dismisses the dialog without running a cancel listener.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import android.widget.EditText
import callback.PercentPickerCallback

class TextSubmitClickListener(
    private val callback: PercentPickerCallback,
    private val input: EditText,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = input.text.toString()
        callback.onInputConfirmed(text)
        dialog.dismiss()
    }

}
