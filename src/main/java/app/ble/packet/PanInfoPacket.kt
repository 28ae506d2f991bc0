/*
 * Reads a two-byte PAN ID and the byte after it, while encode always returns two zero bytes.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.util.ArrayUtils

class PanInfoPacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    lateinit var panID: ByteArray
    var channel2: Byte = 0

    override fun encode(): ByteArray? {
        return byteArrayOf(0, 0)
    }

    fun parse(packetData: ByteArray) {
        panID = ArrayUtils.copyOfRange(packetData, 0, 2)
        // Index 2 is read directly, so a payload under three bytes throws during construction.
        channel2 = packetData[2]
        ArrayUtils.copyOfRange(packetData, 0, 3)
    }

    init {
        parse(initBaseValue(packetData))
    }
}
