/*
 * Copies discharge time, current run time, state and on/off from the event onto a device only when
 * its type is 0x12; other devices stay unchanged.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.model2.ExtendedDeviceState
import app.model3.DeviceInfo
import kotlin.jvm.internal.Lambda

class DischargeUpdate(private val event: ExtendedDeviceState) : Lambda<Unit>(1), Function1<DeviceInfo, Unit> {
    override fun invoke(it: DeviceInfo) {
        if (it.deviceType == 0x12) {
            it.dischargeTime = event.dischargeTime
            it.dischargeCurrentRunTime = event.currentRunTime
            it.dischargeState = event.state
            it.dischargeOnOff = event.onOff
        }
    }
}
