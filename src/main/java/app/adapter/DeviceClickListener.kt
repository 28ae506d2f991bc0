/*
 * Forwards a tap on a DeviceListAdapter row to that adapter's clickListener.onItemSelected,
 * passing the device captured at bind time.
 */
package app.adapter

import android.view.View
import app.model3.DeviceInfo
import app.ui.holder.DeviceBelongViewHolder

internal class DeviceClickListener(private val adapter: DeviceListAdapter, holder: DeviceBelongViewHolder, private val deviceInfo: DeviceInfo) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.clickListener.onItemSelected(deviceInfo)
    }
}
