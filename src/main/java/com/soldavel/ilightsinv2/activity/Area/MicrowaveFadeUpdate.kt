/*
 * Sets any device's microwave sensor fade time from the event, with no check on device type.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.model2.MicrowaveFadeTimeEvent
import app.model3.DeviceInfo
import kotlin.jvm.internal.Lambda

class MicrowaveFadeUpdate(private val event: MicrowaveFadeTimeEvent) : Lambda<Unit>(1), Function1<DeviceInfo, Unit> {
    override fun invoke(it: DeviceInfo) {
        it.microwaveSensorFadeTime = event.fadeTime
    }
}
