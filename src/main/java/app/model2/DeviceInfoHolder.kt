package app.model2

class DeviceInfoHolder(mac: ByteArray?, deviceCode: Byte, var keyCode: Byte, var deviceNo: Int, keyStatus: Int)
