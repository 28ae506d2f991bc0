/*
 * Splits the payload from ShortPacket.initBaseValue into a two-byte header and subId, a flag byte,
 * three four-byte values from offset 5, and tail from offset 19 on; bytes 17 and 18 are not kept,
 * and payloads under 19 bytes throw.
 */
package app.packet

import app.ble.base.ShortPacket
import app.device.DeviceControlImpl

class InfoPacket(bs: ByteArray) : ShortPacket(bs) {
    var dataFlag: Byte = 0
    var header = DeviceControlImpl.bytes2
    var subId = DeviceControlImpl.bytes2
    var dataA = DeviceControlImpl.bytes4
    var dataB = DeviceControlImpl.bytes4
    var dataC = DeviceControlImpl.bytes4
    lateinit var tail: ByteArray

    init {
        var bs1 = initBaseValue(bs)
        parseFields(bs1)
    }

    fun parseFields(data: ByteArray) {
        header = data.copyOfRange(0, 2)
        subId = data.copyOfRange(2, 4)
        dataFlag = data[4]
        dataA = data.copyOfRange(5, 9)
        dataB = data.copyOfRange(9, 13)
        dataC = data.copyOfRange(13, 17)
        val dataD = data.copyOfRange(17, 19)
        tail = data.copyOfRange(19, data.size)
    }
}
