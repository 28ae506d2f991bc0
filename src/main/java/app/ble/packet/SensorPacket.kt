/*
 * Reads a two-byte sensor prefix and, for payloads of eight or more bytes, a type, value, flags
 * and a two-byte extra; encode returns the prefix.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.util.ArrayUtils

class SensorPacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    var sensorData = ByteArray(0)
    var sensorType: Byte = 0
    var sensorValue: Byte = 0
    var sensorFlags: Byte = 0
    var sensorExtra = ByteArray(2)
    override fun encode(): ByteArray? {
        return sensorData
    }

    fun parse(packetData: ByteArray) {
        sensorData = ArrayUtils.copyOfRange(packetData, 0, 2)
        val t = packetData[2]
        // Payloads of 3 to 7 bytes skip this block, which leaves the zero defaults and the two
        // zero bytes of sensorExtra.
        if (packetData.size >= 8) {
            sensorType = packetData[3]
            sensorValue = packetData[4]
            sensorFlags = packetData[5]
            sensorExtra = ArrayUtils.copyOfRange(packetData, 6, 8)
        }
    }

    init {
        parse(initBaseValue(packetData))
    }
}
