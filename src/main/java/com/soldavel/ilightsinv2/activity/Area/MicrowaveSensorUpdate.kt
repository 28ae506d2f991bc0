/*
 * Copies a microwave sensor parameter event onto a device whose type is one of the eight codes
 * listed below; devices of any other type are left as they are.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.model2.MicrowaveSensorParamsEvent
import app.model3.DeviceInfo
import kotlin.jvm.internal.Lambda

class MicrowaveSensorUpdate(private val event: MicrowaveSensorParamsEvent) : Lambda<Unit>(1), Function1<DeviceInfo, Unit> {
    override fun invoke(it: DeviceInfo) {
        when (it.deviceType) {
            // For matching types, the error flag, active flag, three brightness levels, two keep
            // times, both AD values, both response count settings and the fade time are all
            // overwritten together.
            0x4, 0x5, 0x6, 0x7, 0x9c41, 0xc351, 0xea61, 0x11171 -> {
                it.microwaveSensorHasError = event.hasError

                it.isActive = event.active
                it.microwaveSensorMaxBrightness = event.maxBrightness
                it.microwaveSensorMidBrightness = event.midBrightness
                it.microwaveSensorMinBrightness = event.minBrightness

                it.microwaveSensorMaxBrightnessKeepTime = event.maxBrightnessKeepTime
                it.microwaveSensorMidBrightnessKeepTime = event.midBrightnessKeepTime

                it.microwaveSensorADValue = event.adValue
                it.microwaveSensorCurrentADValue = event.currentADValue

                it.microwaveResponseCountWaitTime = event.responseCountWaitTime
                it.microwaveResponseCount = event.responseCount

                it.microwaveSensorFadeTime = event.fadeTime
            }
        }
    }
}
