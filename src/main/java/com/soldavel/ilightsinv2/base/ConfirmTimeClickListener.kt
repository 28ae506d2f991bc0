/*
 * On click, reads the hour and minute from the two int refs, passes them to onTimeSelected, then
 * dismisses the dialog.
 */
package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import kotlin.jvm.internal.Ref

class ConfirmTimeClickListener(
    private val fragment: DialogCallback,
    private val hourRef: Ref.IntRef,
    private val minuteRef: Ref.IntRef,
    private val dialog: Dialog
): View.OnClickListener {
    override fun onClick(v: View?) {
        // The refs are read at click time, so any writes made after construction are picked up.
        val hourRaw = hourRef.element
        val minuteRaw = minuteRef.element
        fragment.onTimeSelected(hourRaw, minuteRaw)
        // Dismiss, not cancel, so no cancel listener runs after a confirm.
        dialog.dismiss()
    }

}
