/*
 * Decodes a firmware info frame whose fields follow a leading byte at offset 0: a PAN address, a
 * firmware ID, a four-byte firmware value, a raw four-byte block and a flags byte. encode returns
 * two zero bytes whatever was decoded.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.device.FormatHelper
import app.util.ArrayUtils

class FirmwareInfoPacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    lateinit var panAddress: ByteArray
    lateinit var firmwareID: ByteArray
    lateinit var firmwareData: ByteArray
    lateinit var firmwareBlock: ByteArray
    var firmwareFlags: Byte = 63

    override fun encode(): ByteArray? {
        return byteArrayOf(0, 0)
    }

    fun parse(packetData: ByteArray) {
        val t = packetData[0]
        panAddress = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 1, 3))
        firmwareID = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 3, 5))
        firmwareData = FormatHelper.convertIntBytes(ArrayUtils.copyOfRange(packetData, 5, 9))
        // firmwareBlock is copied without FormatHelper conversion, unlike the three fields before
        // it.
        firmwareBlock = ArrayUtils.copyOfRange(packetData, 9, 13)
        // Index 13 is read directly, so the payload needs at least 14 bytes; the 63 default is
        // replaced because its initializer runs before init.
        firmwareFlags = packetData[13]
    }

    init {
        parse(initBaseValue(packetData))
    }
}
