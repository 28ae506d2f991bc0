/*
 * Applies a string-valued state event: ON_OFF copies the event's type into isActive, ELECTRIC_INFO
 * marks electric info present and fills power, current and voltage from valueText, nameValue and
 * extraText, and other control types change nothing.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.model2.ControlType
import app.model2.ExtendedStringState
import app.model3.DeviceInfo
import kotlin.jvm.internal.Lambda

class DeviceStateUpdate(private val event: ExtendedStringState) : Lambda<Unit>(1), Function1<DeviceInfo, Unit> {
    override fun invoke(it: DeviceInfo) {
        when (event.controlType) {
            ControlType.ON_OFF -> {
                it.isActive = event.type
            }
            ControlType.ELECTRIC_INFO -> {
                it.hasElectricInfo = true
                it.power = event.valueText
                it.current = event.nameValue
                it.voltage = event.extraText
            }
            else -> {
            }
        }
    }
}
