/*
 * Shows the given text view while the watched text is blank and hides it otherwise, and checks
 * only after each edit.
 */
package com.soldavel.ilightsinv2.base

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

class TextEmptyVisibilityWatcher(
    private val textView: TextView
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        //ignore
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        //ignore
    }

    override fun afterTextChanged(s: Editable?) {
        // A null s becomes the string "null", which is not blank, so in that case the view is
        // hidden.
        val text = s.toString()
        // Trimming makes text such as "   " count as empty, so the view is shown.
        val trimmed = text.trim()
        val empty = TextUtils.isEmpty(trimmed)
        if (empty) {
            textView.setVisibility(View.VISIBLE)
        } else {
            textView.setVisibility(View.GONE)
        }
    }

}
