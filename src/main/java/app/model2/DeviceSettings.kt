package app.model2

class DeviceSettings: ByteBufferHolder() {

    var s: Byte = 0x00

    var data: Int = 0

    var sw1: Int = 0

    var sw2: Int = 0

    var sw3: Int = 0

    var sw4: Int = 0

    var sw5: Int = 0

    var data6: Int = 0

    /**
     * Each byte array starts two bytes long; profileId defaults to "0".
     */
    var deviceCode: ByteArray = ByteArray(2)

    var deviceCode2: ByteArray = ByteArray(2)

    var gatewayAddress: ByteArray = ByteArray(2)

    var ip: ByteArray = ByteArray(2)

    var subnetMask: ByteArray = ByteArray(2)

    var profileId: String = "0"
}
