/*
 * Single-choice tap handler for the green-power device picker. It writes the pick into the
 * activity's selectedDevice and selectedIndex, checks the tapped row at once and asks the whole
 * adapter to rebind.
 */
package app.bind

import android.view.View
import app.model3.DeviceInfo
import app.ui.holder.SelectItemViewHolder
import com.soldavel.ilightsinv2.activity.Bind.greenpower.GreenPowerSixPanelSelectDeviceActivity

/**
 * A tap on a row of the green power device picker makes that row's device the pick (single
 * choice), checks the row and redraws the list so the previous pick loses its mark.
 */
class DeviceItemClickListener(
    private val adapter: GreenPowerSixPanelSelectDeviceActivity.DeviceAdapter,
    private val holder: SelectItemViewHolder,
    private val activity: GreenPowerSixPanelSelectDeviceActivity,
    private val device: DeviceInfo
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.selectedDevice = device
        // selectedIndex is the device's deviceInfoIndex, not the row position.
        activity.selectedIndex = device.deviceInfoIndex
        holder.checkBox.isChecked = true
        adapter.notifyDataSetChanged()
    }
}
