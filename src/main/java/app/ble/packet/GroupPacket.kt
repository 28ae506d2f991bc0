/*
 * Decodes a group frame into a group address, a group ID and a four-byte value, each converted by
 * FormatHelper; encode returns two zero bytes.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.device.FormatHelper
import app.util.ArrayUtils

class GroupPacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    lateinit var groupAddress: ByteArray
    lateinit var groupId: ByteArray
    lateinit var groupData: ByteArray

    override fun encode(): ByteArray? {
        return byteArrayOf(0, 0)
    }

    fun parse(packetData: ByteArray) {
        // Offset 0 is not stored, so every field offset below starts at 1.
        val t = packetData[0]
        groupAddress = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 1, 3))
        groupId = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 3, 5))
        groupData = FormatHelper.convertIntBytes(ArrayUtils.copyOfRange(packetData, 5, 9))
    }

    init {
        parse(initBaseValue(packetData))
    }
}
