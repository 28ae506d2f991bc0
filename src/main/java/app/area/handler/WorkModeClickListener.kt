/*
 * Shows a mode dialog with three labels. Depending on which of the two overridden callbacks fires,
 * it sets constantMode and rewrites the work-mode and constant-AD text views.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Area.AreaSetDayLightSensorParamsActivity

/**
 * Shows the work-mode picker and swaps the hint text for the chosen mode.
 */
class WorkModeClickListener(private val activity: AreaSetDayLightSensorParamsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val okBtn1Text = activity.getString(R.string.sensorWorkMode)
        val okBtn2Text = activity.getString(R.string.setNormalMode)
        val okBtn3Text = activity.getString(R.string.setThresholdMode)
        activity.showModeDialog(okBtn1Text, okBtn2Text, okBtn3Text, object : DialogCallback() {

            // The first mode sets constantMode to true and shows the normal-mode label. The mode
            // string argument is not used.
            override fun onModeOne(mode: String) {
                activity.constantMode = true
                val ui = activity.ui
                ui.dayLightWorkModeTv.text = activity.getString(R.string.setNormalMode)
                ui.dayLightSetConstantADTv.text = activity.getString(2131821233)
            }

            // The second mode sets constantMode to false and shows the threshold-mode label. The
            // constant-AD view gets a different string resource than the first mode sets.
            override fun onModeTwo(mode: String) {
                activity.constantMode = false
                val ui = activity.ui
                ui.dayLightWorkModeTv.text = activity.getString(R.string.setThresholdMode)
                ui.dayLightSetConstantADTv.text = activity.getString(2131821245)
            }
        })
    }
}
