package app.model2

class DeviceInfoHolder(mac: ByteArray?, deviceCode: Byte, var keyCode: Byte, var deviceNo: Int, keyStatus: Int) {
    /** The reply's command code (for DALI parameter replies: 25, -95, -94, -93, 42, 43, 45, 34, 32). */
    val type: Int = keyCode.toInt()

    /** The value the reply carries. */
    val channel: Int = keyStatus
}
