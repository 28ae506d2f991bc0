/*
 * Carries one reply to its subscribers. The constructor fixes the identity and the success flag,
 * while the six parameter fields and the on/off pair start at 0 or false and are set afterwards.
 * gatewayIndex and hasParams have no storage of their own, so writing either one changes
 * gatewayInfoIndex or success.
 */
package app.model2

/**
 * The answer to a microwave sensor group's parameter command: the group (address, endpoint,
 * gateway index), whether the gateway accepted it, and the parameters it carried. The motion
 * sensor screen copies them to the group's DeviceInfo when success is set.
 */
class DeviceSettingsCommand(
    var deviceAddress: ByteArray,
    var endpoint: Byte,
    var gatewayInfoIndex: Int,
    var success: Boolean
) {
    var microwaveSensorMaxBrightness: Int = 0
    var microwaveSensorMidBrightness: Int = 0
    var microwaveSensorMinBrightness: Int = 0
    var microwaveSensorMaxBrightnessKeepTime: Int = 0
    var microwaveSensorMidBrightnessKeepTime: Int = 0
    var microwaveSensorADValue: Int = 0

    // ---- adlevents: the names the area device list reads (MicrowaveGroupParamsBackEvent) ----

    /** The group's gateway index, under the area device list's name. */
    var gatewayIndex: Int
        get() = gatewayInfoIndex
        set(value) { gatewayInfoIndex = value }

    /** An accepted reply carries the group's parameters. */
    var hasParams: Boolean
        get() = success
        set(value) { success = value }

    /** Whether the reply carries the group's on/off, and that on/off. */
    var hasOnOff: Boolean = false

    /**
     * Read alongside hasOnOff; 0 by default.
     */
    var onOff: Byte = 0
}
