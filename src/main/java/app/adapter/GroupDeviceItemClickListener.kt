/*
 * Forwards a tap on a group row to GroupDeviceAdapter's deviceClickListener with the DeviceInfo
 * captured when the row was bound.
 */
package app.adapter

import android.view.View
import app.model3.DeviceInfo
import app.ui.holder.GroupViewHolder

internal class GroupDeviceItemClickListener internal constructor(private val adapter: GroupDeviceAdapter, holder: GroupViewHolder, private val device: DeviceInfo)
    : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.deviceClickListener.onItemSelected(device)
    }
}
