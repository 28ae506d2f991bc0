/*
 * Click handler for the sensor work mode row. A two-option dialog chooses between motion plus
 * daylight and motion only, and updates isMicrowaveDayLightSensorMode and the visible brightness
 * section.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Area.AreaSetMotionParamsActivity

class MotionModeClickListener(private val activity: AreaSetMotionParamsActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // No version or binding check is made here, unlike the brightness row, so the dialog opens
        // on every tap.
        activity.showModeDialog(
            activity.getString(R.string.sensorWorkMode),
            activity.getString(R.string.motionAndDaylightMode),
            activity.getString(R.string.motionMode),
            object : DialogCallback() {

                // onModeOne turns the microwave daylight flag on and onModeTwo turns it off. Each also swaps the
                // visible brightness section.
                override fun onModeOne(modeOne: String) {
                    activity.showConstantBrightnessMode()
                    activity.isMicrowaveDayLightSensorMode = true
                }

                override fun onModeTwo(modeTwo: String) {
                    activity.showResponseBrightnessMode()
                    activity.isMicrowaveDayLightSensorMode = false
                }
            })
    }
}
