/*
 * Confirms the choice: every device in preDeviceMap is added to selectedDevices, the list is
 * posted as a DeviceListCache event, and the screen closes.
 */
package app.group.click

import android.view.View
import app.event.DeviceListCache
import com.soldavel.ilightsinv2.activity.Group.GroupSelectDevicesActivity

class GroupSelectConfirmClickListener(
    private val activity: GroupSelectDevicesActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        for (device in activity.preDeviceMap.values) {
            activity.selectedDevices.add(device)
        }
        activity.postEvent(DeviceListCache(activity.selectedDevices))
        activity.finish()
    }
}
