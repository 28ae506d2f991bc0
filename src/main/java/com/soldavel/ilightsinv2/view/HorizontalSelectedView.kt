package com.soldavel.ilightsinv2.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A row of choices (the test screen's years): one text per item of the data it is given. */
class HorizontalSelectedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setData(data: List<String>) {
        removeAllViews()
        for (item in data) {
            addView(TextView(context).apply { text = item; setPadding(16, 8, 16, 8) })
        }
    }
}
