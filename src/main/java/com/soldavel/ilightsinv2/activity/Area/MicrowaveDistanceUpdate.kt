/*
 * Sets any device's microwave sensor response distance to the event's extra value, whatever the
 * device type.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.model2.DeviceAddressInfo
import app.model3.DeviceInfo
import kotlin.jvm.internal.Lambda

class MicrowaveDistanceUpdate(private val event: DeviceAddressInfo) : Lambda<Unit>(1), Function1<DeviceInfo, Unit> {
    override fun invoke(it: DeviceInfo) {
        it.microwaveSensorResponseDistance = event.extra
    }
}
