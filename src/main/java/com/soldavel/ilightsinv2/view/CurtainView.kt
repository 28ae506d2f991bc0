package com.soldavel.ilightsinv2.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** Open, stop or close button of the curtain dialogs; the active one is shown selected. */
class CurtainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    var isActive: Boolean = false
        private set

    fun setIsActive(active: Boolean) {
        isActive = active
        isSelected = active
    }
}
