package app.model2

/**
 * A single microwave sensor's remote distance and remote induction time (hours, minutes and
 * seconds as the device encodes them in one value), with the device's address, endpoint and
 * gateway index.
 */
class MicrowaveDeviceDistanceBackEvent(
    var deviceAddress: ByteArray,
    var endpoint: Byte,
    var gatewayIndex: Int,
    var remoteDistance: Int,
    var remoteInductionTime: Int
)
