/*
 * Reads a two-byte status prefix, a type byte and a value byte, and encode returns the prefix.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.util.ArrayUtils

class StatusPacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    var statusData = ByteArray(0)
    var statusType: Byte = 0
    var statusValue: Byte = 0
    override fun encode(): ByteArray? {
        return statusData
    }

    fun parse(packetData: ByteArray) {
        statusData = ArrayUtils.copyOfRange(packetData, 0, 2)
        statusType = packetData[2]
        // Index 3 is read unconditionally, so payloads under four bytes throw, unlike the
        // length-checked ExtendedStatusPacket.
        statusValue = packetData[3]
    }

    init {
        parse(initBaseValue(packetData))
    }
}
