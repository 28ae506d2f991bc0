/*
 * Decodes a device configuration frame into device, sensor and group addresses plus a four-byte
 * config value, each passed through FormatHelper. Parsing runs in the constructor, so every
 * lateinit field is set once construction succeeds; encode returns the device address.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.device.FormatHelper
import app.util.ArrayUtils

class DeviceConfigPacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    lateinit var deviceAddress: ByteArray
    lateinit var sensorAddress: ByteArray
    lateinit var groupAddress: ByteArray
    lateinit var configData: ByteArray

    override fun encode(): ByteArray? {
        return deviceAddress
    }

    fun parse(packetData: ByteArray) {
        deviceAddress = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 0, 2))
        // Bytes 2 and 3 are not stored in any field, and the sensor address starts after them at
        // offset 4.
        val t = packetData[2]
        val t1 = packetData[3]
        sensorAddress = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 4, 6))
        groupAddress = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 6, 8))
        configData = FormatHelper.convertIntBytes(ArrayUtils.copyOfRange(packetData, 8, 12))
    }

    init {
        parse(initBaseValue(packetData))
    }
}
