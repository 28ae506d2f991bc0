/*
 * Only the device identity comes from the constructor. Every other field starts at 0, "0" or false
 * and is set one by one afterwards. gatewayIndex has no storage of its own, so a write to it lands
 * in gatewayInfoIndex. hasParams and hasElectricInfo say which groups of fields hold reply values.
 */
package app.model2

/**
 * A microwave (motion) sensor's parameter reply, as the motion sensor parameter screen reads it:
 * the device (address, endpoint, gateway index), its brightness levels (%), keep times (in the
 * device's units, shown ×10), constant brightness AD value, current lux reading, response count
 * and its wait time, fade time and response brightness mode. Device types 4, 5, 40001 and 50001
 * report fade time and response brightness mode in the secondary fields.
 */
class MicrowaveDeviceParamsBackEvent(
    var deviceAddress: ByteArray,
    var endpoint: Byte,
    var gatewayInfoIndex: Int
) {
    var microwaveSensorMaxBrightness: Int = 0
    var microwaveSensorMidBrightness: Int = 0
    var microwaveSensorMinBrightness: Int = 0
    /**
     * Keep times stay in device units; a stored 6 is shown as 60.
     */
    var microwaveSensorMaxBrightnessKeepTime: Int = 0
    var microwaveSensorMidBrightnessKeepTime: Int = 0
    var microwaveSensorADValue: Int = 0
    /**
     * The lux currently measured, as opposed to the constant brightness AD target in
     * microwaveSensorADValue.
     */
    var microwaveSensorCurrentADValue: Int = 0
    var microwaveResponseCountWaitTime: Int = 0
    var microwaveResponseCount: Int = 0
    var microwaveSensorFadeTime: Int = 0
    var responseBrightnessMode: Int = 0
    var secondaryFadeTime: Int = 0
    var secondaryResponseBrightnessMode: Int = 0

    // ---- adlevents: the names and fields the area device list reads ----

    /** The sensor's gateway index, under the area device list's name. */
    var gatewayIndex: Int
        get() = gatewayInfoIndex
        set(value) { gatewayInfoIndex = value }

    /** Whether the reply carries the sensor's on/off and parameters (the fields below). */
    var hasParams: Boolean = false

    /**
     * The on/off that comes with hasParams.
     */
    var onOff: Byte = 0

    /** The daylight part of a combined sensor: its status, on/offs and threshold. */
    var dayLightSensorStatus: Int = 0

    var dayLightSensorOnOff1: Int = 0

    var dayLightSensorOnOff2: Int = 0

    var dayLightSensorThreshold: Int = 0

    /** Maximum and minimum level (one byte each on the device). */
    var maxLevel: Int = 0

    var minLevel: Int = 0

    var automaticMode: Int = 0

    var onStayWorkingMode: Int = 0

    var offStayWorkingMode: Int = 0

    var openLightTime: Int = 0

    var offLightTime: Int = 0

    /** Sensitivity, radar scan factor and start/stop light time (one byte each on the device). */
    var sensitivity: Int = 0

    var radarScanFactor: Int = 0

    var startLightStopLightTime: Int = 0

    /** Whether the reply carries the electric reading (the fields below). */
    var hasElectricInfo: Boolean = false

    /**
     * Text values, "0" until an electric reading is set; they go with hasElectricInfo.
     */
    var current: String = "0"

    var voltage: String = "0"

    var power: String = "0"

    var runningState: Byte = 0
}
