/*
 * Marks any device as having electric info and copies power, current and voltage from the power
 * event, with no check on device type.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.model3.DeviceInfo
import app.power.DaliPowerInfoEvent
import kotlin.jvm.internal.Lambda

class ElectricInfoUpdate(private val event: DaliPowerInfoEvent) : Lambda<Unit>(1), Function1<DeviceInfo, Unit> {
    override fun invoke(it: DeviceInfo) {
        it.hasElectricInfo = true
        it.power = event.power
        it.current = event.current
        it.voltage = event.voltage
    }
}
