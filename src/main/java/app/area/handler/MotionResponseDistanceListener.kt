/*
 * Lets the user pick the response distance from distanceLabels. The stored distance counts from 1
 * while the label list counts from 0: distance 3 preselects index 2, and picking the label at
 * index 4 stores 5. The choice is sent to the device at once, before the save button is pressed.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaSetMotionParamsActivity
import callback.PercentPickerCallback

/**
 * 监听响应距离设置
 */
class MotionResponseDistanceListener(
    private val activity: AreaSetMotionParamsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val index = activity.responseDistance - 1
        activity.showPercentDialog(
            index,
            AreaSetMotionParamsActivity.distanceLabels,
            object : PercentPickerCallback {
                override fun onPercentSelected(percent: String) {
                    activity.ui.motionResponseDistanceTv.text = percent
                    activity.responseDistance = AreaSetMotionParamsActivity.distanceLabels.indexOf(percent) + 1
                    activity.device.setMicrowaveSensorResponseDistance(activity.responseDistance)
                }
            }
        )
    }
}
