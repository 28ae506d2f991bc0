package app.packet

import app.ble.base.ShortPacket

/**
 * A data packet whose body starts with a 4-byte and a 2-byte field.
 */
class SegmentedPacket (packetData: ByteArray) : ShortPacket (packetData) {
    init {
        parseSegments(initBaseValue(packetData))
    }

    /**
     * Splits the body into a 4-byte part, a 2-byte part and the rest.
     */
    fun parseSegments(packetData: ByteArray) {
        var offset = 0
        // A body shorter than 6 bytes makes copyOfRange throw during construction.
        packetData.copyOfRange(offset, offset + 4)
        offset+= 4
        packetData.copyOfRange(offset, offset + 2)
        offset+= 2
        // The rest is empty when the body is exactly 6 bytes.
        packetData.copyOfRange(offset, packetData.size)
    }
}
