package app.packet

import app.ble.base.ShortPacket

/**
 * Generic packet with fixed 4-byte header.
 */
class HeaderPacket (packetData: ByteArray) : ShortPacket (packetData) {
    init {
        parseHeader(initBaseValue(packetData))
    }

    /**
     * Parse just the 4-byte fixed header.
     */
    fun parseHeader(packetData: ByteArray) {
        var offset = 0
        // A body shorter than 4 bytes makes copyOfRange throw IndexOutOfBoundsException.
        packetData.copyOfRange(offset, offset + 4)
    }
}
