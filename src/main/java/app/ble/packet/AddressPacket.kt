/*
 * Holds a two-byte device address copied from the bytes that initBaseValue returns, and encode
 * sends that same address back.
 */
package app.ble.packet

import java.util.Arrays

import app.ble.base.AddressedPacket

class AddressPacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    lateinit var deviceAddress: ByteArray
    override fun encode(): ByteArray? {
        return deviceAddress
    }

    fun parse(packetData: ByteArray) {
        deviceAddress = Arrays.copyOfRange(packetData, 0, 2)
        // Reading index 3 means a payload shorter than four bytes throws
        // ArrayIndexOutOfBoundsException from the constructor.
        val t = packetData[2]
        val t1 = packetData[3]
    }

    init {
        parse(initBaseValue(packetData))
    }
}
