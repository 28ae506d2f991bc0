/*
 * Decodes a sensor state report into byte and two-byte fields, starting from the address at offset
 * 0. Several reads overlap. Offsets 13 to 17 feed the earlier fields and also sensorTail,
 * sensorCode, sensorSub and sensorPayload, so check each field's offset on its own before changing
 * any of them. encode returns the address.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.device.DeviceControlImpl
import app.util.ArrayUtils

class SensorStatePacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    var deviceAddress = DeviceControlImpl.bytes2
    var sensorType: Byte = 0
    var sensorMode: Byte = 0
    var sensorLevel: Byte = 0
    var sensorThreshold: Byte = 0
    var sensorDelay: Byte = 0
    var sensorHold: Byte = 0
    var sensorFlags: Byte = 0
    var sensorData = DeviceControlImpl.bytes2
    var sensorStatus: Byte = 0
    var sensorExtra = DeviceControlImpl.bytes2
    var sensorTail = DeviceControlImpl.bytes2
    var sensorPayload = DeviceControlImpl.bytes2
    var sensorCheck: Byte = 0
    var sensorCode: Byte = 0
    var sensorSub: Byte = 0
    var sensorEnd: Byte = 0
    override fun encode(): ByteArray? {
        return deviceAddress
    }

    fun parse(packetData: ByteArray) {
        deviceAddress = ArrayUtils.copyOfRange(packetData, 0, 2)
        sensorType = packetData[2]
        sensorMode = packetData[3]
        sensorLevel = packetData[4]
        sensorThreshold = packetData[5]
        sensorDelay = packetData[6]
        sensorHold = packetData[7]
        sensorFlags = packetData[8]
        sensorData = ArrayUtils.copyOfRange(packetData, 9, 11)
        sensorStatus = packetData[11]
        sensorExtra = ArrayUtils.copyOfRange(packetData, 12, 14)
        ArrayUtils.copyOfRange(packetData, 14, 16)
        sensorCheck = packetData[16]
        // sensorEnd reads offset 17, so any payload shorter than 18 bytes throws here, before
        // sensorTail and the later fields are set.
        sensorEnd = packetData[17]
        ArrayUtils.copyOfRange(packetData, 11, 13)
        sensorTail = ArrayUtils.copyOfRange(packetData, 13, 15)
        ArrayUtils.copyOfRange(packetData, 15, 17)
        // sensorCode and sensorSub re-read offsets 15 and 16, and offset 16 also fed sensorCheck
        // above.
        sensorCode = packetData[15]
        sensorSub = packetData[16]
        sensorPayload = ArrayUtils.copyOfRange(packetData, 17, 19)
        // the trailing bytes may be missing
        try {
            // Any exception from this copy is caught and ignored, so parsing completes whether or
            // not bytes 19 and 20 are present.
            ArrayUtils.copyOfRange(packetData, 19, 21)
        } catch (e: Exception) {
        }
    }

    init {
        parse(initBaseValue(packetData))
    }
}
