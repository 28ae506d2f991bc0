package app.model2

/**
 * Not a data class, so equality is identity; deviceAddress is stored without copying.
 */
class DeviceAddressInfo (
    var deviceAddress: ByteArray,
    var deviceCode: Byte,
    var deviceNo: Int,
    var toParamShow: Int
) {

}
