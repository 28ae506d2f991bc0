package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2
import kotlin.jvm.internal.Ref

class ConfirmTimeClickListener(
    private val fragment: d_2,
    private val hourRef: Ref.IntRef,
    private val minuteRef: Ref.IntRef,
    private val dialog: Dialog
): View.OnClickListener {
    /**
     * Reads the boxes at click time; dismiss rather than cancel skips cancel listeners.
     */
    override fun onClick(v: View?) {
        val hourRaw = hourRef.element
        val minuteRaw = minuteRef.element
        fragment.onTimeSelected(hourRaw, minuteRaw)
        dialog.dismiss()
    }

}
