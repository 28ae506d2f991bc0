/*
 * The constructor sets the identity; EE, FF and dischargeTime start at 0 and are set afterwards.
 */
package app.model2

/**
 * A discharge device's private state reply (type 0x12 devices), as the area device list applies
 * it: the device (address, endpoint, gateway index), its discharge on/off (EE), discharge state
 * (FF) and discharge time.
 */
class PrivateDeviceStateBackEvent(
    var deviceAddress: ByteArray,
    var endpoint: Byte,
    var gatewayIndex: Int
) {
    var EE: Int = 0

    var FF: Int = 0

    var dischargeTime: Int = 0
}
