/*
 * getShortAddress and getGroupAddress run the same computation: the array's last byte, read
 * unsigned. getDisplayName only forwards the name bytes to FormatHelper.formatName.
 */
package app.area.handler

import app.device.FormatHelper

/**
 * The DALI addresses and title of the DALI five-channel screen (AreaDimDaliFiveChannelActivity).
 * A DALI device's or group's two-byte address holds its DALI short (or group) number in the low
 * byte, as the gateway reports DALI devices.
 */
object DaliAddress {
    @JvmStatic
    fun getDisplayName(name: ByteArray?): String = FormatHelper.formatName(name)

    @JvmStatic
    fun getShortAddress(address: ByteArray): Int = address[address.size - 1].toInt() and 0xFF

    @JvmStatic
    fun getGroupAddress(address: ByteArray): Int = address[address.size - 1].toInt() and 0xFF
}
