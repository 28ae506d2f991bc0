/*
 * Opens the member list of a group when the device image on its row is tapped.
 */
package com.soldavel.ilightsinv2.activity.Area

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Group.GroupDevicesListActivity
import app.model3.DeviceInfo

class DeviceImageClickListener(val owner: AreaDeviceListActivity.DeviceListAdapter, val device: DeviceInfo) :
    View.OnClickListener {
    /**
     * Taps on non-group devices do nothing. Groups open GroupDevicesListActivity with the device
     * passed under "Device".
     */
    override fun onClick(v: View) {
        if (device.isGroup) {
            val intent =
                Intent(owner.activity, GroupDevicesListActivity::class.java)
            // Passing DeviceInfo this way requires it to be Parcelable or Serializable, since
            // those are the putExtra overloads that take an object.
            intent.putExtra("Device", device)
            owner.activity.startActivity(intent)
        }
    }
}
