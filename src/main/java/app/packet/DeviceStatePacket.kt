/*
 * Turns the body of a short packet into a list of ErrorDevice entries, one per 30-byte record. The
 * constructor strips the base part through initBaseValue and passes the rest to parseDeviceStates,
 * so deviceStateInfoList is filled once, during construction.
 */
package app.packet

import app.ble.base.ShortPacket
import app.device.FormatHelper
import app.model.ErrorDevice

/**
 * A short packet containing device states.
 */
class DeviceStatePacket (packetData: ByteArray) : ShortPacket (packetData) {
    /**
     * Assigned only when the body length is a multiple of 30. An empty body therefore gives an
     * empty list, and any other length leaves the property unset, so reading it throws.
     */
    lateinit var deviceStateInfoList: ArrayList<ErrorDevice>
    init {
        parseDeviceStates(initBaseValue(packetData))
    }

    /**
     * Parse just the message body.
     */
    fun parseDeviceStates(packetData: ByteArray) {
        val packetDataLen: Int = packetData.size
        if (packetDataLen % 30 == 0) {
            deviceStateInfoList = ArrayList()
            var index = 0
            // Each 30-byte record: 8-byte mac, endpoint, 20-byte date text, one status byte
            while (index < packetDataLen) {
                val device = ErrorDevice()
                val deviceMac = packetData.copyOfRange(index, index + 8)
                index += 8
                val endpoint = packetData[index]
                index += 1
                val dateBytes = packetData.copyOfRange(index, index + 20)
                index += 20
                val isSuc = packetData[index]
                index += 1
                device.mac = deviceMac
                device.endpoint = endpoint
                val d = FormatHelper.byteArrayToString(dateBytes).trim()
                // Text before the first space becomes the date and the second piece the time; with
                // no space in the text the time is empty.
                val dateParts = d.split(" ")
                val date = dateParts[0]
                val time = dateParts.getOrElse(1) { "" }
                device.date = date
                device.time = time
                device.deviceId = FormatHelper.bytesToMac(deviceMac)+endpoint
                deviceStateInfoList.add(device)
            }
        } else {
            println("error packetDataLen: $packetDataLen")
        }
    }
}
