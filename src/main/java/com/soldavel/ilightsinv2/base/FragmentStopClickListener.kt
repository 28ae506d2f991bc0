package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2

class FragmentStopClickListener(
    private val fragment: d_2,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onCancel()
        // Cancelling, unlike dismiss, also triggers the dialog's cancel listener.
        dialog.cancel()
    }

}
