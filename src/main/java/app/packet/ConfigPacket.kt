/*
 * Parses the payload returned by ShortPacket.initBaseValue into fixed slices: a two-byte header
 * and dataId, one flag byte, then dataA to dataC of four bytes each, ending at offset 17; shorter
 * payloads throw.
 */
package app.packet

import app.ble.base.ShortPacket
import app.device.DeviceControlImpl

class ConfigPacket(bs: ByteArray) : ShortPacket(bs) {
    var dataFlag: Byte = 0
    var header = DeviceControlImpl.bytes2
    var dataId = DeviceControlImpl.bytes2
    var dataA = DeviceControlImpl.bytes4
    var dataB = DeviceControlImpl.bytes4
    var dataC = DeviceControlImpl.bytes4

    init {
        var bs1 = initBaseValue(bs)
        parseFields(bs1)
    }

    fun parseFields(data: ByteArray) {
        header = data.copyOfRange(0, 2)
        dataId = data.copyOfRange(2, 4)
        dataFlag = data[4]
        dataA = data.copyOfRange(5, 9)
        dataB = data.copyOfRange(9, 13)
        dataC = data.copyOfRange(13, 17)
    }
}
