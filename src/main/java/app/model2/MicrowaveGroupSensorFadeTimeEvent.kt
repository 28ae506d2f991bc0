package app.model2

/**
 * A microwave sensor group's fade time, posted by the motion sensor screen after the group's
 * parameters changed, so that the screens showing the group update it.
 */
class MicrowaveGroupSensorFadeTimeEvent(
    var deviceAddress: ByteArray,
    var endpoint: Byte,
    var gatewayInfoIndex: Int,
    var fadeTime: Int
) {
    /** The group's gateway index, under the area device list's name. */
    var gatewayIndex: Int
        get() = gatewayInfoIndex
        set(value) { gatewayInfoIndex = value }
}
