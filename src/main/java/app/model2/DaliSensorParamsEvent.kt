package app.model2

/**
 * A DALI occupancy sensor's parameters, the answer to the read of DaliOccupiedSensorActivity: the
 * device (address, endpoint, gateway index), whether the sensor is on, whether motion control is
 * on, and the motion keep time (10..2400).
 */
class DaliSensorParamsEvent(
    val deviceAddress: ByteArray,
    val endpoint: Byte,
    val gatewayInfoIndex: Int,
    val sensorOn: Boolean,
    val motionOn: Boolean,
    val keepTime: Int
)
