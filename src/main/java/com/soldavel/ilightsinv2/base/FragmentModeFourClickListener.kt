package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2

class FragmentModeFourClickListener(
    private val fragment: d_2,
    private val dialog: Dialog
): View.OnClickListener {
    override fun onClick(v: View?) {
        // Passes the fixed value 4; the ten variant differs only here.
        fragment.onOptionSelected(4)
        dialog.cancel()
    }

}
