/*
 * Connects the curtain control dialog to one curtain row. The up, down and stop buttons send
 * curtain commands, a final position sends a set-position command, and reset re-reads the state
 * and redraws the row. The dialog reads its start values from curtainState and
 * curtainStateProgress, copied from the device when the listener is built. Every command goes
 * through the presenter's deviceStateManager after the matching device field is updated.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.device.control.CurtainControl
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder

class CurtainDialogListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val deviceAction: DeviceViewHolder,
) : CurtainControl() {

    /**
     * Both values are read once at construction; after that only curtainStateProgress changes,
     * through onPositionChanged.
     */
    var curtainState: Byte = device.curtainState
    var curtainStateProgress: Int = device.curtainStateProgress.toInt()

    override fun getCurtainPosition(): Int {
        return curtainStateProgress.toInt()
    }

    override fun getCurtainId(): Byte {
        return curtainState
    }

    override fun setCurtainPosition(position: Int) {
        // toByte keeps only the low 8 bits, so 100 stays 100 but 200 is stored as -56. The full
        // Int still goes to setCurtainPosition.
        device.curtainStateProgress = position.toByte()
        // Only this call sends a position; onPositionChanged below just tracks it.
        owner.activity.presenter.deviceStateManager.setCurtainPosition(device, position)
    }

    /**
     * Command codes used here, as the row labels them: 0x02 down (the dialog's Down view calls
     * onOpen), 0x03 stop, 0x01 up (the Up view calls onClose). The device field is set before
     * sending so local state matches the command.
     */
    override fun onOpen() {
        device.curtainState = 0x02.toByte()
        owner.activity.presenter.deviceStateManager.sendCurtainCommand(device, 0x02.toByte())
    }

    override fun onStop() {
        device.curtainState = 0x03.toByte()
        owner.activity.presenter.deviceStateManager.sendCurtainCommand(device, 0x03.toByte())
    }

    override fun onClose() {
        device.curtainState = 0x01.toByte()
        owner.activity.presenter.deviceStateManager.sendCurtainCommand(device, 0x01.toByte())
    }

    override fun onReset() {
        owner.activity.presenter.deviceStateManager.syncGroupState(device)
        // syncGroupState runs first, so the re-read is requested before the row is redrawn.
        owner.activity.recordUpdateTime(deviceAction.bindingAdapterPosition)
        owner.notifyItemChanged(deviceAction.bindingAdapterPosition)
    }

    /**
     * Updates only the local copy that getCurtainPosition returns; nothing is sent and the device
     * field is unchanged.
     */
    override fun onPositionChanged(position: Int) {
        curtainStateProgress = position.toInt()
    }

}
