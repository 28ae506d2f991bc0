/*
 * Holds the views of one device row and binds text, icons and colours into them. Most setters
 * share one rule: empty text (or null, where the parameter allows it) hides the view with GONE,
 * and any other text shows the view and writes it, so on a recycled row each setter has to run
 * again to clear what the last item left. Icons come through loadDrawable, whose preset bounds
 * setCompoundDrawables needs. setParam1 to setParam3 and setParam3Text only forward to the
 * setDeviceParams methods.
 */
package app.ui.holder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.view.FixIOSSwitch

/**
 * Every id below must belong to a view of the declared type in the inflated row layout.
 */
class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val deviceImage: ImageView = view.findViewById(R.id.deviceImageIv)
    val deviceName: TextView = view.findViewById(R.id.deviceNameTv)
    val deviceLayout: LinearLayout = view.findViewById(R.id.deviceLayout)
    val deviceParamsLayout: LinearLayout = view.findViewById(R.id.deviceParamsLayout)
    val extraInfoLayout: LinearLayout = view.findViewById(R.id.extraInfoLayout)
    val deviceParamLayout: LinearLayout = view.findViewById(R.id.deviceParamLL)
    val deviceParams1: TextView = view.findViewById(R.id.deviceParams1)
    val deviceParams2: TextView = view.findViewById(R.id.deviceParams2)
    val deviceParams3: TextView = view.findViewById(R.id.deviceParams3)
    val deviceParams3Card: CardView = view.findViewById(R.id.deviceParams3Iv)
    val deviceSwitch: FixIOSSwitch = view.findViewById(R.id.deviceSwitch)
    val deviceParamsTv2: TextView = view.findViewById(R.id.deviceParamsTv2)
    val deviceParamsTv3: TextView = view.findViewById(R.id.deviceParamsTv3)
    /** The row of parameter views (1 to 4) inside deviceParamLL; extraInfoLayout sits beside it. */
    val deviceParamsContainer: LinearLayout = view.findViewById(R.id.deviceParamsContainer)
    /** The colour parameter: the colour card and its text. */
    val deviceParams4: LinearLayout = view.findViewById(R.id.deviceParams4)
    val deviceParamsTv4: TextView = view.findViewById(R.id.deviceParamsTv4)
    val extraInfoText: TextView = view.findViewById(R.id.extraInfoText)
    val loadTimeoutTips: TextView = view.findViewById(R.id.loadTimeoutTips)

    /** Parameter 1's text view, which setParam1 writes. */
    val deviceParamsTv1: TextView
        get() = deviceParams1

    fun setParam1(context: Context, params: String, @DrawableRes resId: Int) = setDeviceParams1(context, params, resId)

    fun setParam2(context: Context, params: String, @DrawableRes resId: Int) = setDeviceParams2(context, params, resId)

    fun setParam3(context: Context, params: String, @DrawableRes resId: Int) = setDeviceParams3(context, params, resId)

    fun setParam3Text(str: String?) = setDeviceParamsTv3(str)

    /** Shows the colour parameter: its text and the card painted in that colour. */
    fun setColorParam(params: String, @ColorInt color: Int) {
        // Nothing in this holder sets deviceParams4 or deviceParams3Card back to GONE, so a binder
        // reusing the row for an item without a colour has to hide them itself.
        deviceParams4.visibility = View.VISIBLE
        deviceParams3Card.visibility = View.VISIBLE
        deviceParamsTv4.text = params
        deviceParams3Card.setCardBackgroundColor(color)
    }

    /** Like the other setters: an empty text hides the extra info line, any other shows it. */
    fun setExtraInfo(info: String?) {
        if (TextUtils.isEmpty(info)) {
            extraInfoText.visibility = View.GONE
        } else {
            extraInfoText.visibility = View.VISIBLE
            extraInfoText.text = info
        }
    }

    // Loads a drawable sized 50x50 for use as a compound drawable
    fun loadDrawable(context: Context, @DrawableRes resId: Int): Drawable? {
        val drawable = context.resources.getDrawable(resId,null)
        // setCompoundDrawables draws a drawable only within the bounds it already has, so they are
        // fixed here to a 50 by 50 pixel square before the drawable is handed over.
        drawable?.setBounds(0, 0, 50, 50)
        return drawable
    }

    fun setDeviceParamsTv2(params: String) {
        // Hidden with GONE rather than INVISIBLE, so an empty parameter takes no room in the row.
        if (TextUtils.isEmpty(params)) {
            deviceParamsTv2.visibility = View.GONE
        } else {
            deviceParamsTv2.visibility = View.VISIBLE
            deviceParamsTv2.text = params
        }
    }

    /**
     * Null counts as empty, since TextUtils.isEmpty returns true for null, so a missing value
     * simply hides the line.
     */
    fun setDeviceParamsTv3(str: String?) {
        if (TextUtils.isEmpty(str)) {
            deviceParamsTv3.visibility = View.GONE
        } else {
            deviceParamsTv3.visibility = View.VISIBLE
            deviceParamsTv3.text = str
            // Only this method and setDeviceParams1 reset the text colour on each bind; the
            // parameter 2 and 3 views keep whatever colour they last had.
            deviceParamsTv3.setTextColor(Color.parseColor("#666666"))
        }
    }

    fun setDeviceParams1(context: Context, params: String, @DrawableRes resId: Int) {
        if (TextUtils.isEmpty(params)) {
            // The empty branch only hides the view; the old text and icon stay set but unseen
            // until the next non-empty bind replaces them.
            deviceParams1.visibility = View.GONE
        } else {
            deviceParams1.visibility = View.VISIBLE
            deviceParams1.text = params
            deviceParams1.setTextColor(Color.parseColor("#666666"))
            // A resId of 0 means no icon; the else branch clears the drawable so a recycled row
            // does not keep the previous item's icon.
            if (resId != 0) {
                val drawable = loadDrawable(context, resId)
                deviceParams1.setCompoundDrawables(drawable, null, null, null)
            } else {
                deviceParams1.setCompoundDrawables(null, null, null, null)
            }
        }

    }

    fun setDeviceParams2(context: Context, params: String, @DrawableRes resId: Int) {
        if (TextUtils.isEmpty(params)) {
            deviceParams2.visibility = View.GONE
        } else {
            deviceParams2.visibility = View.VISIBLE
            deviceParams2.text = params
            if (resId != 0) {
                val drawable = loadDrawable(context, resId)
                deviceParams2.setCompoundDrawables(drawable, null, null, null)
            } else {
                deviceParams2.setCompoundDrawables(null, null, null, null)
            }
        }

    }

    fun setDeviceParams3(context: Context, params: String, @DrawableRes resId: Int) {
        if (TextUtils.isEmpty(params)) {
            deviceParams3.visibility = View.GONE
        } else {
            deviceParams3.visibility = View.VISIBLE
            deviceParams3.text = params
            if (resId != 0) {
                val drawable = loadDrawable(context, resId)
                deviceParams3.setCompoundDrawables(drawable, null, null, null)
            } else {
                deviceParams3.setCompoundDrawables(null, null, null, null)
            }
        }

    }

    /**
     * Unlike setDeviceParams3, this always shows the view, even for empty text, and leaves any
     * compound drawable from an earlier bind in place.
     */
    fun showDeviceParams3Card(params: String, @ColorInt cardBg: Int) {
        deviceParams3.visibility = View.VISIBLE
        deviceParams3Card.visibility = View.VISIBLE
        deviceParams3.text = params
        deviceParams3Card.setCardBackgroundColor(cardBg)
    }

}
