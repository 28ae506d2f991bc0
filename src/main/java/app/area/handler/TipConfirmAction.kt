package app.area.handler

import app.device.control.CheckBoxHolder
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder
import com.soldavel.ilightsinv2.activity.Area.AreaDeviceListActivity

class TipConfirmAction(
    private val activity: AreaDeviceListActivity,
    private val device: DeviceInfo,
    private val callback: DeviceViewHolder
) : CheckBoxHolder() {
    /**
     * On confirm: increments the count under key "16", stores the never-show checkbox (checkBox, the
     * tip dialog's "never show" box; unchecked when none was handed over) under "17",
     * then opens the device's control dialog.
     */
    override fun bind() {
        val counter = activity.prefHelper.preferences.getInt("16", 0) + 1
        activity.prefHelper.preferences.edit().putInt("16", counter).apply()
        activity.prefHelper.preferences.edit().putBoolean("17", checkBox?.isChecked ?: false).apply()
        activity.showDeviceControlDialog(device, callback)
    }
}
