/*
 * On click, reads the string currently in the ref, passes it to onPercentSelected, then dismisses
 * the dialog without running a cancel listener.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import callback.PercentPickerCallback
import kotlin.jvm.internal.Ref

class RefStringSubmitClickListener(
    private val callback: PercentPickerCallback,
    private val ref: Ref.ObjectRef<String>,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val value = ref.element
        callback.onPercentSelected(value)
        dialog.dismiss()
    }

}
