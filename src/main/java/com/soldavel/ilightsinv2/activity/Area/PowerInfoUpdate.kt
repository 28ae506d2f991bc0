/*
 * Marks a device as having electric info and copies current, voltage and power from the event, but
 * only when its type is 0xc; other devices are skipped.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.model3.DeviceInfo
import app.power.ExtendedDeviceInfo
import kotlin.jvm.internal.Lambda

class PowerInfoUpdate(private val event: ExtendedDeviceInfo) : Lambda<Unit>(1), Function1<DeviceInfo, Unit> {
    override fun invoke(it: DeviceInfo) {
        if (it.deviceType == 0xc) {
            it.hasElectricInfo = true
            it.current = event.current
            it.voltage = event.voltage
            it.power = event.power
        }
    }
}
