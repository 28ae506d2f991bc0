package com.soldavel.ilightsinv2.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.soldavel.ilightsinv2.R

/**
 * The screens' title bar: a left text (back or cancel), a centre title with a smaller line under
 * it, and on the right a save text or an add image. Parts without text or image stay hidden.
 */
class CustomToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val leftTv = TextView(context)
    val centerTitleTv = TextView(context)
    val centerSmallTitleTv = TextView(context)
    val rightSaveTv = TextView(context)
    val rightAddIv = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = dp(12)
        setPadding(padding, padding / 2, padding, padding / 2)
        minimumHeight = dp(48)

        leftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        leftTv.setTextColor(Color.rgb(0x1E, 0x88, 0xE5))
        leftTv.visibility = View.GONE
        addView(leftTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        val center = LinearLayout(context)
        center.orientation = VERTICAL
        center.gravity = Gravity.CENTER
        centerTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        centerTitleTv.setTextColor(Color.BLACK)
        centerTitleTv.gravity = Gravity.CENTER
        centerSmallTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        centerSmallTitleTv.setTextColor(Color.GRAY)
        centerSmallTitleTv.gravity = Gravity.CENTER
        centerSmallTitleTv.visibility = View.GONE
        center.addView(centerTitleTv)
        center.addView(centerSmallTitleTv)
        addView(center, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        rightSaveTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        rightSaveTv.setTextColor(Color.rgb(0x1E, 0x88, 0xE5))
        rightSaveTv.visibility = View.GONE
        addView(rightSaveTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        rightAddIv.visibility = View.GONE
        addView(rightAddIv, LayoutParams(dp(28), dp(28)))
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private fun show(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setLeftText(text: String?) = show(leftTv, text)

    fun setCenterTitleText(text: String?) {
        centerTitleTv.text = text
    }

    fun setCenterSmallTitleText(text: String?) = show(centerSmallTitleTv, text)

    fun setRightSaveText(text: String?) = show(rightSaveTv, text)

    fun setRightAddImage(resId: Int) {
        rightAddIv.setImageResource(resId)
        rightAddIv.visibility = View.VISIBLE
    }

    /** The left text is the back (or cancel) button; without a text of its own it reads "Back". */
    fun setLeftBackClickListener(listener: View.OnClickListener?) {
        if (leftTv.text.isNullOrEmpty()) show(leftTv, context.getString(R.string.back))
        leftTv.setOnClickListener(listener)
    }

    /** Takes effect once the save text is shown (setRightSaveText). */
    fun setRightSaveClickListener(listener: View.OnClickListener?) = rightSaveTv.setOnClickListener(listener)

    fun setRightAddClickListener(listener: View.OnClickListener?) = rightAddIv.setOnClickListener(listener)
}
