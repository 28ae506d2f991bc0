/*
 * Reads a two-byte status prefix and, when at least five bytes arrive, a type and value pair;
 * encode returns the prefix.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.util.ArrayUtils

class ExtendedStatusPacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    var statusData = ByteArray(0)
    var statusType: Byte = 0
    var statusValue: Byte = 0
    override fun encode(): ByteArray? {
        return statusData
    }

    fun parse(packetData: ByteArray) {
        statusData = ArrayUtils.copyOfRange(packetData, 0, 2)
        val t = packetData[2]
        // Three- or four-byte payloads leave statusType and statusValue at 0, and fewer than three
        // bytes throw at the read of byte 2.
        if (packetData.size >= 5) {
            statusType = packetData[3]
            statusValue = packetData[4]
        }
    }

    init {
        parse(initBaseValue(packetData))
    }
}
