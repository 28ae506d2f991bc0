/*
 * Holds the views of one device row in a scene list and offers helpers that fill or hide its three
 * parameter texts, the color card and the switch. setParams1, setParams2 and setParams3 share one
 * pattern: an empty string hides the text, otherwise the text is shown with a left icon scaled by
 * getScaledDrawable, or with no icon when the id is 0. Because RecyclerView reuses holders, each
 * setter resets visibility and drawables on every call, so nothing from an earlier row remains;
 * setHintVisible and hideParamsLayout control the enclosing params row.
 */
package app.ui.holder

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.view.FixIOSSwitch

class SceneDeviceHolder(view: View) : RecyclerView.ViewHolder(view) {
    val deviceLayout: LinearLayout = itemView.findViewById(R.id.deviceConstraintLayout)
    val deviceImage: ImageView = itemView.findViewById(R.id.sceneDeviceImageIv)
    val deviceImageLine: ImageView = itemView.findViewById(R.id.sceneDeviceImageLine)
    val checkboxLayout: LinearLayout = itemView.findViewById(R.id.sceneDeviceCheckboxLL)
    val checkbox: CheckBox = itemView.findViewById(R.id.sceneDeviceCheckbox)
    val deviceInfoLayout: LinearLayout = itemView.findViewById(R.id.sceneDeviceLL)
    val deviceNameText: TextView = itemView.findViewById(R.id.sceneDeviceNameTv)
    val deviceSwitch: FixIOSSwitch = itemView.findViewById(R.id.sceneDeviceSwitch)

    var paramsLayout: LinearLayout = itemView.findViewById(R.id.sceneDeviceParamsLayout)
    var params1Text: TextView = itemView.findViewById(R.id.sceneDeviceParams1)
    var params2Text: TextView = itemView.findViewById(R.id.sceneDeviceParams2)
    var params3Text: TextView = itemView.findViewById(R.id.sceneDeviceParams3)
    var params3Card: CardView = itemView.findViewById(R.id.sceneDeviceParams3Iv)
    var paramsHint2: TextView = itemView.findViewById(R.id.sceneDeviceParamsTv2)
    var paramsHint3: TextView = itemView.findViewById(R.id.sceneDeviceParamsTv3)

    fun setParams1(context: Context, params: String, iconId: Int) {
        if (TextUtils.isEmpty(params)) {
            params1Text.visibility = View.GONE
            return
        }
        params1Text.visibility = View.VISIBLE
        params1Text.text = params
        if (iconId != 0) {
            params1Text.setCompoundDrawables(getScaledDrawable(context, iconId), null, null, null)
        } else {
            // Clearing the drawable matters on a recycled holder, which may still show the icon of
            // the row bound before.
            params1Text.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * setCompoundDrawables draws with the bounds already set on the drawable, so they are fixed
     * here at 50 by 50 pixels before returning; the resource is loaded without a theme.
     */
    fun getScaledDrawable(context: Context, iconId: Int): Drawable {
        val drawable = context.resources.getDrawable(iconId, null)
        drawable.setBounds(0, 0, 50, 50)
        return drawable
    }

    fun setParams2(context: Context, params: String, iconId: Int) {
        if (TextUtils.isEmpty(params)) {
            params2Text.visibility = View.GONE
            return
        }
        params2Text.visibility = View.VISIBLE
        params2Text.text = params
        if (iconId != 0) {
            params2Text.setCompoundDrawables(getScaledDrawable(context, iconId), null, null, null)
        } else {
            params2Text.setCompoundDrawables(null, null, null, null)
        }
    }

    fun setParams3(context: Context, params: String, iconId: Int) {
        if (TextUtils.isEmpty(params)) {
            params3Text.visibility = View.GONE
            // The color card belongs to the third slot, so it is hidden together with the text.
            params3Card.visibility = View.GONE
            return
        }
        params3Text.visibility = View.VISIBLE
        // The plain-text form never shows the color card; only setParams3WithColor does.
        params3Card.visibility = View.GONE
        params3Text.text = params
        if (iconId != 0) {
            params3Text.setCompoundDrawables(getScaledDrawable(context, iconId), null, null, null)
        } else {
            params3Text.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Unlike setParams3, this shows the text even when params is empty, removes any icon and shows
     * the card filled with color.
     */
    fun setParams3WithColor(params: String, color: Int) {
        params3Text.visibility = View.VISIBLE
        params3Card.visibility = View.VISIBLE
        params3Text.text = params
        params3Text.setCompoundDrawables(null, null, null, null)
        params3Card.setCardBackgroundColor(color)
    }

    /**
     * Hides the whole params row; setHintVisible is the call that makes it visible again.
     */
    fun hideParamsLayout() {
        paramsLayout.visibility = View.GONE
    }

    fun showSwitch() {
        deviceSwitch.visibility = View.VISIBLE
    }

    fun hideSwitch() {
        deviceSwitch.visibility = View.GONE
    }

    // Shows the params row; both hints follow isShow.
    fun setHintVisible(isShow: Boolean) {
        paramsLayout.visibility = View.VISIBLE
        paramsHint2.visibility = if (isShow) View.VISIBLE else View.GONE
        paramsHint3.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
