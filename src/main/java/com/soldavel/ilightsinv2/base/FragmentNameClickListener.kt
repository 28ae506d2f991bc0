package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2

class FragmentNameClickListener(
    private val fragment: d_2,
    private val name: String,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Name captured at construction; the same value is sent every click.
        fragment.onModeTwo(name)
        dialog.cancel()
    }

}
