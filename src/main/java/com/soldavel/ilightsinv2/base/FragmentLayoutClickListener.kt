package com.soldavel.ilightsinv2.base

import android.app.Dialog
import android.view.View
import androidx.fragment.app.d_2

class FragmentLayoutClickListener(
    private val fragment: d_2,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Call precedes cancel(), so any cancel listener runs after it.
        fragment.onDelete()
        dialog.cancel()
    }

}
