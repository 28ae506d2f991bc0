/*
 * Click handler for the motion response brightness row. A two-option dialog titled maxBrightness,
 * offering beforeDetectionBrightness and fixedBrightness, switches between showing the percent
 * input and showing only a label. The choice is recorded in responseBrightnessMode.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Area.AreaSetMotionParamsActivity

class MotionBrightnessClickListener(private val activity: AreaSetMotionParamsActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The dialog opens only for device version 50 or above with no other device bound. On
        // version 49, or with any device bound, the tap does nothing.
        if (activity.device.version >= 50 && !activity.isOtherDeviceBound) {
            activity.showModeDialog(
                activity.getString(R.string.maxBrightness),
                activity.getString(R.string.beforeDetectionBrightness),
                activity.getString(R.string.fixedBrightness),
                object : DialogCallback() {

                    // onModeOne hides the percent input, shows the chosen option text and sets mode 2. onModeTwo
                    // shows the input with a percent unit and sets mode 0.
                    override fun onModeOne(modeOne: String) {
                        // The unit label stays visible in both modes and only the input field is
                        // hidden, so the row always shows some text.
                        activity.ui.motionResponseBrightnessEt.visibility = View.GONE
                        activity.ui.motionResponseBrightnessUnitTv.visibility = View.VISIBLE
                        activity.ui.motionResponseBrightnessUnitTv.text = modeOne
                        activity.responseBrightnessMode = 2
                    }

                    override fun onModeTwo(modeTwo: String) {
                        activity.ui.motionResponseBrightnessEt.visibility = View.VISIBLE
                        activity.ui.motionResponseBrightnessUnitTv.visibility = View.VISIBLE
                        activity.ui.motionResponseBrightnessUnitTv.text = "%"
                        activity.responseBrightnessMode = 0
                    }
                })
        }
    }
}
