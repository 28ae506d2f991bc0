package app.model2

/**
 * A device's reported on/off state, as the area device list applies it to its rows: the device
 * (address, endpoint, gateway index) and the on/off of its first, second and third way.
 */
class StandardDeviceStateBackEvent(
    var deviceAddress: ByteArray,
    var endpoint: Byte,
    var gatewayIndex: Int,
    var onOff: Byte,
    var onOff2: Byte,
    var onOff3: Byte
)
