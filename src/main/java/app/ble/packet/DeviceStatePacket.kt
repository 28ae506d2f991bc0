/*
 * Decodes a device state report whose layout depends on its length. The address, type and status
 * always come first. A 16-byte payload fills data slots 1 to 4, deviceExtra and deviceData6. Any
 * other length fills deviceParam, deviceExtra and deviceData6, plus deviceData5 when the length is
 * 12. Fields that are not filled keep the DeviceControlImpl.bytes2 default.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.device.DeviceControlImpl
import app.util.ArrayUtils

class DeviceStatePacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    /**
     * Property initializers run before the init block, so parse replaces these defaults rather
     * than being overwritten by them.
     */
    var deviceAddress = DeviceControlImpl.bytes2
    var deviceType: Byte = 0
    var deviceStatus: Byte = 0
    var deviceParam = DeviceControlImpl.bytes2
    var deviceExtra = DeviceControlImpl.bytes2
    var deviceData1 = DeviceControlImpl.bytes2
    var deviceData2 = DeviceControlImpl.bytes2
    var deviceData3 = DeviceControlImpl.bytes2
    var deviceData4 = DeviceControlImpl.bytes2
    var deviceData5 = DeviceControlImpl.bytes2
    var deviceData6 = DeviceControlImpl.bytes2
    override fun encode(): ByteArray? {
        return deviceAddress
    }

    fun parse(packetData: ByteArray) {
        deviceAddress = ArrayUtils.copyOfRange(packetData, 0, 2)
        deviceType = packetData[2]
        deviceStatus = packetData[3]
        // For example, a 16-byte payload takes deviceExtra from bytes 12 and 13, while a 10-byte
        // payload takes it from bytes 6 and 7 and leaves deviceData1 to deviceData5 at the
        // default.
        if (packetData.size == 16) {
            deviceData1 = ArrayUtils.copyOfRange(packetData, 4, 6)
            deviceData2 = ArrayUtils.copyOfRange(packetData, 6, 8)
            deviceData3 = ArrayUtils.copyOfRange(packetData, 8, 10)
            deviceData4 = ArrayUtils.copyOfRange(packetData, 10, 12)
            deviceExtra = ArrayUtils.copyOfRange(packetData, 12, 14)
            deviceData6 = ArrayUtils.copyOfRange(packetData, 14, 16)
        } else {
            deviceParam = ArrayUtils.copyOfRange(packetData, 4, 6)
            deviceExtra = ArrayUtils.copyOfRange(packetData, 6, 8)
            deviceData6 = ArrayUtils.copyOfRange(packetData, 8, 10)
            // Length 12 is the only case that also sets deviceData5; payloads of 10 or 11 bytes
            // leave it at the default.
            if (packetData.size == 12) {
                deviceData5 = ArrayUtils.copyOfRange(packetData, 10, 12)
            }
        }
    }

    init {
        parse(initBaseValue(packetData))
    }
}
