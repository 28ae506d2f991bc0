/*
 * Shows or hides sections of the group settings screen in response to two switch widgets.
 */
package app.group.click

import android.view.View
import com.soldavel.ilightsinv2.activity.Group.GroupSettingParamsActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch
import com.soldavel.ilightsinv2.view.IOSSwitch

class GroupSettingSwitchListener(
    private val activity: GroupSettingParamsActivity
) : IOSSwitch.OnToggleListener,
    FixIOSSwitch.OnCheckChangeListener {
    /**
     * The off-state layout is visible only while saveOffState is true.
     */
    override fun onToggled(saveOffState: Boolean) {
        // 存储通断状态 是否关闭!
        if (saveOffState) {
            activity.ui.groupSaveDeviceOffStateLayout.visibility = View.VISIBLE
        } else {
            activity.ui.groupSaveDeviceOffStateLayout.visibility = View.GONE
        }
    }

    /**
     * Only the enabled flag decides whether the recover-time layout is visible.
     */
    override fun onCheckChanged(enabled: Boolean, sensorControl: Boolean) {
        if (enabled) {
            activity.ui.groupAutoRecoverSensorControlTimeLayout.visibility = View.VISIBLE
        } else {
            activity.ui.groupAutoRecoverSensorControlTimeLayout.visibility = View.GONE
            // Turning the switch off also resets the recover time text to 0, so the hidden field
            // does not keep an earlier value.
            activity.ui.groupAutoRecoverTimeText.setText(0.toString())
        }
    }
}
