/*
 * Forwards a tap on a device row to the adapter's deviceClickListener, passing along the
 * DeviceInfo that was captured when the row was bound.
 */
package app.adapter

import android.view.View
import app.model3.DeviceInfo

internal class DeviceItemClickListener internal constructor(private val adapter: AllDeviceAdapter, private val device: DeviceInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.deviceClickListener.onItemSelected(device)
    }
}
