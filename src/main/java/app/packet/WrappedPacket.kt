package app.packet

import app.ble.base.ShortPacket

/**
 * A packet that wraps another packet inside.
 */
class WrappedPacket (packetData: ByteArray) : ShortPacket (packetData) {
    lateinit var innerPacket: ByteArray

    init {
        // Set in init, so reading innerPacket never hits an uninitialized lateinit.
        innerPacket = initBaseValue(packetData)
    }
}
