/*
 * Acknowledgement packet whose encode always returns two zero bytes, whatever data the constructor
 * received.
 */
package app.ble.packet

import app.ble.base.AddressedPacket

class AckPacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    override fun encode(): ByteArray? {
        return byteArrayOf(0, 0)
    }

    init {
        initBaseValue(packetData)
    }
}
