package app.packet

import app.ble.base.ShortPacket

/**
 * Generic fixed-size one-byte value.
 */
class ValuePacket (packetData: ByteArray) : ShortPacket (packetData) {
    val version : Byte = 1
    var value : Byte = 0
    init {
        parseValue(initBaseValue(packetData))
    }

    /**
     * Parse just the one byte after the header.
     */
    fun parseValue(packetData: ByteArray) {
        // Only the first body byte is read. An empty body makes this index throw.
        value = packetData[0]
    }
}
