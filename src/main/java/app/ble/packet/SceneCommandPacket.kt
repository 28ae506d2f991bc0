/*
 * Decodes a scene command into a one-byte scene ID at offset 0, then an address, a group and a
 * four-byte value, each converted by FormatHelper. Parsing happens in the constructor, and encode
 * returns two zero bytes regardless of the decoded fields.
 */
package app.ble.packet

import app.ble.base.AddressedPacket
import app.device.FormatHelper
import app.util.ArrayUtils

class SceneCommandPacket(packetData: ByteArray?) : AddressedPacket(packetData) {
    var sceneId: Byte = 0
    lateinit var sceneAddress: ByteArray
    lateinit var sceneGroup: ByteArray
    lateinit var sceneData: ByteArray

    override fun encode(): ByteArray? {
        return byteArrayOf(0, 0)
    }

    fun parse(packetData: ByteArray) {
        sceneId = packetData[0]
        sceneAddress = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 1, 3))
        sceneGroup = FormatHelper.convertShortBytes(ArrayUtils.copyOfRange(packetData, 3, 5))
        sceneData = FormatHelper.convertIntBytes(ArrayUtils.copyOfRange(packetData, 5, 9))
    }

    init {
        parse(initBaseValue(packetData))
    }
}
