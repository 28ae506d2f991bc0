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
    var microwaveSensorMaxBrightnessKeepTime: Int = 0
    var microwaveSensorMidBrightnessKeepTime: Int = 0
    var microwaveSensorADValue: Int = 0
    var microwaveSensorCurrentADValue: Int = 0
    var microwaveResponseCountWaitTime: Int = 0
    var microwaveResponseCount: Int = 0
    var microwaveSensorFadeTime: Int = 0
    var responseBrightnessMode: Int = 0
    var secondaryFadeTime: Int = 0
    var secondaryResponseBrightnessMode: Int = 0
}
