package app.bind

import app.model3.DeviceInfo
import app.model3.Gateway

/**
 * One button of a green-power panel as it is sent to the gateway (GatewayController.bindGreenPanel):
 * relationType 1 a scene (value its index in the gateway), else the device [deviceInfo] with
 * [functionType] and its value.
 */
data class BindInfo(
    val gatewayInfo: Gateway,
    val relationType: Int,
    val deviceInfo: DeviceInfo,
    val btnNum: Int,
    val functionType: Int,
    val value: Int
)
