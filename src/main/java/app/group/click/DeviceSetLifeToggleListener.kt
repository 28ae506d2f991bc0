/*
 * Shows the device-life settings panel while the switch is on and removes it from the layout
 * (GONE, not INVISIBLE) while off. The fromUser flag is ignored, so programmatic changes toggle it
 * too.
 */
package app.group.click

import android.view.View
import com.soldavel.ilightsinv2.activity.Group.GroupSettingParamsActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

class DeviceSetLifeToggleListener(val activity: GroupSettingParamsActivity) : FixIOSSwitch.OnCheckChangeListener{
    /**
     * Called when the switch state changes.
     *
     * @param isChecked The new checked state
     */
    override fun onCheckChanged(isChecked: Boolean, fromUser: Boolean) {
        if (isChecked){
            activity.uiDeviceSetLife.rootLayout.visibility = View.VISIBLE
        }else{
            activity.uiDeviceSetLife.rootLayout.visibility = View.GONE
        }
    }
}
