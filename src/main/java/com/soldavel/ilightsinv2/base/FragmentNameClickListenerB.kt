package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2

class FragmentNameClickListenerB(
    private val fragment: d_2,
    private val name: String,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Fragment call runs before cancel, so the cancel listener fires afterwards.
        fragment.onModeTwo(name)
        dialog.cancel()
    }

}
