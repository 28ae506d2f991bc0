/*
 * Forwards a tap on a binding grid cell to onBindDeviceClickListener.onStatusChanged with the
 * device captured when the cell was bound.
 */
package app.adapter

import android.view.View
import app.model.DeviceInfo

class BindDeviceClickListener(
    private val adapter: DeviceBindingAdapter,
    private val device: DeviceInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onBindDeviceClickListener.onStatusChanged(device)
    }
}
