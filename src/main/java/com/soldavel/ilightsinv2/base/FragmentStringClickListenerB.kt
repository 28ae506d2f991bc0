package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2

class FragmentStringClickListenerB(
    private val fragment: d_2,
    private val text: String,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Sends the constructor's text, so each click repeats the same value.
        fragment.onModeOne(text)
        dialog.cancel()
    }

}
