/*
 * Handles a tap on one row of CheckableDeviceAdapter. It flips that row's DeviceInfo.isChecked,
 * rebinds only that holder through the adapter's bindSelection, then notifies the adapter's
 * selectListener.
 */
package app.adapter

import android.view.View
import app.model3.DeviceInfo
import app.ui.holder.DeviceCheckBoxViewHolder

/**
 * Toggles one device's selection and reports it.
 */
internal class CheckableDeviceClickListener(
    private val adapter: CheckableDeviceAdapter,
    private val device: DeviceInfo,
    private val holder: DeviceCheckBoxViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The flip starts from the model flag, not from the checkbox view.
        val newSelectState = !device.isChecked
        // The model is updated before rebinding, so bindSelection draws the new state.
        device.isChecked = newSelectState
        adapter.bindSelection(holder, device)
        // Called on every toggle, whether the device became checked or unchecked.
        adapter.selectListener.onItemRemoved(device)
    }

}
