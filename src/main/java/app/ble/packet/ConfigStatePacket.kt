/*
 * Reads a two-byte device address and an optional state byte, and stateValid records whether that
 * byte was present; encode returns the address.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.util.ArrayUtils

class ConfigStatePacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    lateinit var deviceAddress: ByteArray
    var stateValue: Byte = 0
    var stateValid = false

    override fun encode(): ByteArray? {
        return deviceAddress
    }

    fun parse(packetData: ByteArray) {
        deviceAddress = ArrayUtils.copyOfRange(packetData, 0, 2)
        // A two-byte payload leaves stateValue at 0 and stateValid false, so check stateValid
        // before trusting stateValue.
        if (packetData.size > 2) {
            stateValue = packetData[2]
            stateValid = true
        }
    }

    init {
        parse(initBaseValue(packetData))
    }
}
