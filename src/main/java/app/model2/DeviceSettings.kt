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

    // ---- areasensor: the daylight sensor parameter reply, as the sensor parameter screens read it ----

    /** The replying device: address, endpoint and the index of its gateway. */
    var deviceAddress: ByteArray = ByteArray(2)

    var endpoint: Byte = 0

    var gatewayInfoIndex: Int = 0

    /** Lux (AD) value and the minimum lux value. */
    var daylightSensorADValue: Int = 0

    var daylightSensorMinADValue: Int = 0

    /** Command interval as the device encodes it (two bytes, see FormatHelper.decodeIntervalTime). */
    var daylightSensorCommandIntervalTime: ByteArray = ByteArray(2)

    var daylightSensorMaxColorTemperature: Int = 0

    var daylightSensorMinColorTemperature: Int = 0

    /** The sensor's current readings: colour temperature (K) and light level (LUX). */
    var daylightSensorCurrentColorTemperature: Int = 0

    var daylightSensorCurrentADValue: Int = 0

    /** Constant lux of the infrared daylight part of a light + microwave + infrared sensor. */
    var daylightSetConstantAd: Int = 0

    // ---- adlevents: the daylight sensor's modes and threshold, as the area device list reads them ----

    /** The replying sensor's gateway index, under the area device list's name. */
    var gatewayIndex: Int
        get() = gatewayInfoIndex
        set(value) { gatewayInfoIndex = value }

    var automaticMode: Int = 0

    var onStayWorkingMode: Int = 0

    var offStayWorkingMode: Int = 0

    var threshold: Int = 0
}
