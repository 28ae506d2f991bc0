/*
 * Decodes a fixed-layout scene state report that alternates two-byte fields and single bytes, from
 * the address at offset 0 to sceneReserved at offset 14. encode returns the address.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.device.DeviceControlImpl
import app.util.ArrayUtils

class SceneStatePacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    var deviceAddress = DeviceControlImpl.bytes2
    var sceneIndex: Byte = 0
    var sceneData = DeviceControlImpl.bytes2
    var sceneStatus: Byte = 0
    var sceneExtra = DeviceControlImpl.bytes2
    var sceneFlags: Byte = 0
    var sceneParam = DeviceControlImpl.bytes2
    var sceneReserved: Byte = 0
    override fun encode(): ByteArray? {
        return deviceAddress
    }

    fun parse(packetData: ByteArray) {
        deviceAddress = ArrayUtils.copyOfRange(packetData, 0, 2)
        sceneIndex = packetData[2]
        sceneData = ArrayUtils.copyOfRange(packetData, 3, 5)
        sceneStatus = packetData[5]
        sceneExtra = ArrayUtils.copyOfRange(packetData, 6, 8)
        sceneFlags = packetData[8]
        // Bytes 9 to 11 are not stored, so sceneParam starts at offset 12.
        ArrayUtils.copyOfRange(packetData, 9, 11)
        val t = packetData[11]
        sceneParam = ArrayUtils.copyOfRange(packetData, 12, 14)
        // Index 14 is read directly, so a payload shorter than 15 bytes throws and the packet is
        // never constructed.
        sceneReserved = packetData[14]
    }

    init {
        parse(initBaseValue(packetData))
    }
}
