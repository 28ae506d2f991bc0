package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2

class FragmentCloseClickListener(
    private val fragment: d_2,
    private val dialog: Dialog
): View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onConfirm()
        // Cancel comes after the fragment call, so cancel listeners run after it.
        dialog.cancel()
    }

}
