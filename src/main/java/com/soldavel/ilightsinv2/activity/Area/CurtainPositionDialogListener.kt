/*
 * Handles the curtain button dialog for one row. Each button code is mapped to an up, down or stop
 * command and sent after a vibration, and a refresh re-reads the curtain and redraws its row.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.device.control.CurtainStateController
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder

class CurtainPositionDialogListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val deviceAction: DeviceViewHolder
) : CurtainStateController() {
    /**
     * Read once at construction; later changes to device.brightness do not change what
     * getSelectedMode returns.
     */
    var brightness = device.brightness
    override fun getSelectedMode(): Int {
        return brightness
    }

    override fun onModeChanged(curtainState: Int) {
        // The vibration comes before the command. Any code other than 4, 12, 7 and 14 sends stop:
        // 12 sends 1, 14 sends 2, and an unlisted 5 sends 3.
        owner.activity.vibrate()
        // The buttons' codes: 4 and 12 up, 7 and 14 down, 9 and 17 stop (1, 2, 3 as the curtain
        // commands count them).
        owner.activity.presenter.deviceStateManager.sendCurtainCommand(device, (when (curtainState) { 4, 12 -> 1; 7, 14 -> 2; else -> 3 }).toByte())
    }

    /**
     * Reads the curtain's position again (it answers with it), then records the update time and
     * refreshes the row.
     */
    override fun refreshCurtains() {
        owner.activity.presenter.deviceStateManager.syncGroupState(device)
        owner.activity.recordUpdateTime(deviceAction.bindingAdapterPosition)
        owner.notifyItemChanged(deviceAction.bindingAdapterPosition)
    }
}
