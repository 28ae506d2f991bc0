/*
 * Decodes a cluster command frame into a device address, command index, cluster ID, command type
 * and parameter, followed by a fixed-size format block. Parsing runs in the constructor, and
 * encode returns the decoded device address.
 */
package app.ble.packet

import java.util.Arrays

import app.ble.base.AddressedPacket
import app.device.FormatHelper
import app.util.ArrayUtils

class ClusterCommandPacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    lateinit var deviceAddress: ByteArray
    var commandIndex: Byte = 0
    lateinit var clusterID: ByteArray
    var commandType: Byte = 0
    var commandParam: Byte = 0
    lateinit var cmdFormatData: ByteArray

    override fun encode(): ByteArray? {
        return deviceAddress
    }

    fun parse(packetData: ByteArray) {
        deviceAddress = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 0, 2))
        commandIndex = packetData[2]
        clusterID = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 3, 5))
        commandType = packetData[5]
        // Index 6 is the last byte read directly, so payloads under seven bytes throw before the
        // format block is copied.
        commandParam = packetData[6]
        // java.util.Arrays.copyOfRange pads with zeros past the end, so cmdFormatData is always 43
        // bytes; a 20-byte payload gives 13 real bytes plus 30 zeros.
        cmdFormatData = Arrays.copyOfRange(packetData, 7, 50)
    }

    init {
        parse(initBaseValue(packetData))
    }
}
