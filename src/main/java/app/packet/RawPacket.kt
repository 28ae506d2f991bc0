package app.packet

import app.ble.base.ShortPacket

/**
 * Generic short packet that keeps its whole body.
 */
class RawPacket (packetData: ByteArray) : ShortPacket (packetData) {
    /**
     * Set once from initBaseValue, but as a var it can be replaced.
     */
    var data: ByteArray = initBaseValue(packetData)
}
