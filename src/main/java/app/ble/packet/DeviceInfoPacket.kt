/*
 * Decodes a device info frame into an address, a status byte from offset 3, firmware and hardware
 * versions and a serial number. Parsing runs in the constructor, and encode returns the address.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.device.FormatHelper
import app.util.ArrayUtils

class DeviceInfoPacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    lateinit var deviceAddress: ByteArray
    var status2: Byte = 0
    lateinit var firmwareVersion: ByteArray
    lateinit var hardwareVersion: ByteArray
    lateinit var serialNumber: ByteArray

    override fun encode(): ByteArray? {
        return deviceAddress
    }

    fun parse(packetData: ByteArray) {
        deviceAddress = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 0, 2))
        // Byte 2 is read but not kept; status2 is the byte at offset 3, and the versions start at
        // offset 4.
        val t = packetData[2]
        status2 = packetData[3]
        firmwareVersion = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 4, 6))
        hardwareVersion = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 6, 8))
        serialNumber = FormatHelper.convertIntBytes(ArrayUtils.copyOfRange(packetData, 8, 12))
    }

    init {
        parse(initBaseValue(packetData))
    }
}
