package app.model2

/**
 * Not a data class, so equality is identity; deviceAddress is stored without copying.
 *
 * The motion sensor screen posts and receives it as the microwave sensor's response-distance
 * reply: deviceCode is the device's endpoint, deviceNo the index of its gateway and toParamShow
 * the response distance (1..9); the properties below give those meanings their names.
 */
class DeviceAddressInfo (
    var deviceAddress: ByteArray,
    var deviceCode: Byte,
    var deviceNo: Int,
    var toParamShow: Int
) {

    var endpoint: Byte
        get() = deviceCode
        set(value) { deviceCode = value }

    var gatewayInfoIndex: Int
        get() = deviceNo
        set(value) { deviceNo = value }

    var responseDistance: Int
        get() = toParamShow
        set(value) { toParamShow = value }
}
