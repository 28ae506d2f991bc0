package event

/**
 * A device's brightness, the answer to the DALI five-channel screen's read
 * (PacketBuilder.queryPrivateParams: the level, cluster 0x0008 attribute 0): the device (gateway
 * index, address, endpoint) and its level.
 */
class DevicePrivateParamsEvent(
    val gatewayIndex: Int,
    val address: ByteArray,
    val endpoint: Byte,
    val brightness: Int
)
