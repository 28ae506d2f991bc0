/*
 * Copies a settings event onto a device, with the device type choosing the fields: type 0x3
 * receives the daylight sensor state, type 0x15 only temperature and humidity, and any other type
 * is left unchanged.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.model2.DeviceSettings
import app.model3.DeviceInfo
import kotlin.jvm.internal.Lambda

class DaylightSensorUpdate(private val event: DeviceSettings) : Lambda<Unit>(1), Function1<DeviceInfo, Unit> {
    override fun invoke(it: DeviceInfo) {
        // Type 0x3 takes the active flag plus every daylight sensor AD threshold, the command
        // interval and the current, maximum and minimum color temperatures.
        if (it.deviceType == 0x3) {
            it.isActive = event.active
            it.daylightSensorADValue = event.adValue
            it.daylightSensorCurrentADValue = event.currentADValue
            it.daylightSensorMinADValue = event.minADValue
            it.daylightSensorCommandIntervalTime = event.commandIntervalTime
            it.daylightSensorTurnOnADValue = event.turnOnADValue
            it.daylightSensorTurnOffADValue = event.turnOffADValue
            it.daylightSensorWarmColourADValue = event.warmColourADValue
            it.daylightSensorColdColourADValue = event.coldColourADValue
            it.daylightSensorCurrentColorTemperature = event.currentColorTemperature
            it.daylightSensorMaxColorTemperature = event.maxColorTemperature
            it.daylightSensorMinColorTemperature = event.minColorTemperature
        } else if (it.deviceType == 0x15) {
            it.temperature = event.temperature
            it.humidity = event.humidity
        }
    }
}
