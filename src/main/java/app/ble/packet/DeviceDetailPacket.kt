/*
 * Decodes a device detail frame into an address, firmware and hardware versions, a serial number,
 * a product ID and a flags byte. The constructor parses immediately, and encode returns the
 * decoded address.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.device.FormatHelper
import app.util.ArrayUtils

class DeviceDetailPacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    lateinit var deviceAddress: ByteArray
    lateinit var firmwareVersion: ByteArray
    lateinit var hardwareVersion: ByteArray
    lateinit var serialNumber: ByteArray
    lateinit var productId: ByteArray
    /**
     * parse overwrites the 63 default because this initializer runs before the init block below;
     * moving init above this line would reset flags to 63 after parsing.
     */
    var flags: Byte = 63

    override fun encode(): ByteArray? {
        return deviceAddress
    }

    fun parse(packetData: ByteArray) {
        deviceAddress = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 0, 2))
        val t = packetData[2]
        val t1 = packetData[3]
        firmwareVersion = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 4, 6))
        hardwareVersion = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 6, 8))
        serialNumber = FormatHelper.convertIntBytes(ArrayUtils.copyOfRange(packetData, 8, 12))
        productId = FormatHelper.convertIntBytes(ArrayUtils.copyOfRange(packetData, 12, 16))
        // Index 16 is read directly, so the payload needs at least 17 bytes or construction throws
        // ArrayIndexOutOfBoundsException.
        flags = packetData[16]
    }

    init {
        parse(initBaseValue(packetData))
    }
}
