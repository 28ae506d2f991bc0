/*
 * Sends three kinds of DALI request for a device through the gateway controller's
 * deviceStateManager, all on DeviceControlImpl's private cluster. These are an attribute read for
 * one level parameter, a setting query and a binding-mode command. The control getter looks the
 * singleton up again on every call, so each request goes to whatever deviceStateManager it holds
 * at that moment. The class keeps no state of its own.
 */
package bindings

import app.device.DeviceControlImpl
import app.gateway.GatewayController
import app.model3.DeviceInfo
import app.store.ItemListener

/**
 * The facade's bindingManager: reads a DALI device's level parameters, queries a device parameter
 * and sets a device's binding mode, on the private cluster that DeviceControlImpl speaks.
 * The ItemListener callbacks are reached only through the facade's delegation, which nothing in
 * the app calls, so they do nothing.
 */
class BindingManager : ItemListener {

    private val control: DeviceControlImpl
        get() = GatewayController.getInstance().deviceStateManager

    /** Parameter 1, 2 or 3: the maximum, minimum or power-on level. */
    fun readDaliParam(device: DeviceInfo, param: Int) {
        // The attribute id is DALI_MAX_LEVEL offset by param minus one, so param 1 reads
        // DALI_MAX_LEVEL itself and param 3 reads DALI_MAX_LEVEL + 2. The three level attributes
        // must therefore sit at consecutive ids.
        control.readAttributes(
            device, DeviceControlImpl.PRIVATE_CLUSTER,
            intArrayOf(DeviceControlImpl.Attr.DALI_MAX_LEVEL + param - 1), tracked = true
        )
    }

    /** Asks for one DALI setting (type, command), e.g. (1, 17) for a curtain's travel time. */
    fun queryDeviceParam(device: DeviceInfo, type: Int, command: Int) {
        control.send(
            device, DeviceControlImpl.PRIVATE_CLUSTER, DeviceControlImpl.CMD_DALI_SETTING, true,
            byteArrayOf(type.toByte(), command.toByte())
        )
    }

    fun setBindingMode(device: DeviceInfo, mode: Int, value: Int) {
        // Both values go out as single bytes, so only their low 8 bits are sent; 256 would arrive
        // as 0.
        control.send(
            device, DeviceControlImpl.PRIVATE_CLUSTER, DeviceControlImpl.CMD_BIND_MODE, true,
            byteArrayOf(mode.toByte(), value.toByte())
        )
    }

    override fun onCardDropped(card: DeviceInfo, x: Int, y: Int) {}

    override fun onCardPlaced(card: DeviceInfo, from: Int, to: Int, anchor: Int) {}

    override fun onCardFlipped(card: DeviceInfo, points: Int) {}

    override fun onCardScored(card: DeviceInfo, delta: Int, source: Int, error: Int) {}

    override fun onCardMoved(card: DeviceInfo, from: Int, to: Int) {}

    fun onCardShifted(card: DeviceInfo, a: Int, b: Int, c: Int) {}

    fun onCardSwapped(card: DeviceInfo, a: Int, b: Int, c: Int) {}
}
