package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2

class FragmentStringClickListener(
    private val fragment: d_2,
    private val text: String,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The text is fixed when the listener is built, not read on click.
        fragment.onModeOne(text)
        dialog.cancel()
    }

}
