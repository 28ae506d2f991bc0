/*
 * Names only the two failure results; the sent result, 1, has no constant here.
 */
package model

/**
 * What bindDeviceManager.sendSixScenePanelScene (ControllerModule) returns when it sends a scene to a six-scene
 * panel key: 1 when the scene went out, 2 when the scene holds no device to send, 3 when the
 * panel's gateway is unknown.
 */
object SceneResultCodes {
    const val NoDeviceInScene = 2
    const val GatewayNotExist = 3
}
