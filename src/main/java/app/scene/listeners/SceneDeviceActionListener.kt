/*
 * Callbacks through which a device list reports adding, removing and group selection, and asks
 * whether a device is selected.
 */
package app.scene.listeners

import app.model.AreaInfo
import app.model.DeviceListItem

interface SceneDeviceActionListener {
    fun onDeviceAdded(device: DeviceListItem)
    fun onDeviceRemoved(device: DeviceListItem)
    fun isDeviceSelected(device: DeviceListItem): Boolean
    fun onGroupSelected(group: AreaInfo)
}
