/*
 * With one call, the scene device picker switches its device tab between the opened area's devices
 * and the full list.
 */
package app.scene.listeners

/**
 * What the scene device picker asks of its device tab: show only the devices of the opened area
 * (true) or the full list of areas and devices again (false).
 */
interface SceneSelectNavigator {
    fun setShowSelectedOnly(selected: Boolean)
}
