/*
 * Keeps isWaitBrightnessKeepTimeSet and its row in step with the second switch.
 */
package app.area.handler

import com.soldavel.ilightsinv2.activity.Area.AreaSetMotionParamsActivity
import com.soldavel.ilightsinv2.view.IOSSwitch

class MotionSecondSwitchListener(private val activity: AreaSetMotionParamsActivity) : IOSSwitch.OnCheckedChangeListener {

    override fun onCheckedChanged(isChecked: Boolean) {
        activity.isWaitBrightnessKeepTimeSet = isChecked
        activity.setWaitBrightnessKeepTimeVisible(isChecked)
        // The count-wait row stays shown while either switch is on. Turning this one off hides it
        // only when the first switch is also off.
        if (activity.isResponseBrightnessKeepTimeSet || activity.isWaitBrightnessKeepTimeSet) {
            activity.showResponseCountWaitTime()
        } else {
            activity.hideResponseCountWaitTime()
        }
    }
}
