/*
 * Applies a sensor command to a device: types 0x1 and 0x2 take on/off, brightness or color
 * temperature according to the command's control type, type 0xc takes an on/off value for one of
 * three channels, and all other types are ignored.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.model2.ControlType
import app.model2.SensorCommand
import app.model3.DeviceInfo
import kotlin.jvm.internal.Lambda

class DeviceOnOffUpdate(private val event: SensorCommand) : Lambda<Unit>(1), Function1<DeviceInfo, Unit> {
    override fun invoke(it: DeviceInfo) {
        when (it.deviceType) {
            0x1, 0x2 -> {
                when (event.type) {
                    ControlType.ON_OFF -> it.isActive = event.byteValue
                    ControlType.BRIGHTNESS -> it.brightness = event.firstValue
                    ControlType.COLOR_TEMPERATURE -> it.colorTemperature = event.secondValue
                    else -> {
                    }
                }
            }
            0xc -> {
                val c = event.channel
                // Channels outside 1 to 3, such as 0 or 4, fall back to setting the first
                // channel's isActive.
                if (1 > c || 3 < c) {
                    it.isActive = event.byteValue
                    return
                }

                when (c.toInt()) {
                    1 -> it.isActive = event.byteValue
                    2 -> it.onOff2 = event.byteValue
                    3 -> it.onOff3 = event.byteValue
                }
            }
        }
    }
}
