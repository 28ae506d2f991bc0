package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2

class FragmentModeTenClickListener(
    private val fragment: d_2,
    private val dialog: Dialog
): View.OnClickListener {
    override fun onClick(v: View?) {
        // Same as the four variant but passes 10.
        fragment.onOptionSelected(10)
        dialog.cancel()
    }

}
