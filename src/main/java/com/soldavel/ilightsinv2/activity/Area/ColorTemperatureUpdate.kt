/*
 * A one-argument function that sets any device's colorTemperature to the event's index, with no
 * check on device type.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.model2.IndexedState
import app.model3.DeviceInfo
import kotlin.jvm.internal.Lambda

class ColorTemperatureUpdate(private val event: IndexedState) : Lambda<Unit>(1), Function1<DeviceInfo, Unit> {
    override fun invoke(it: DeviceInfo) {
        it.colorTemperature = event.index
    }
}
