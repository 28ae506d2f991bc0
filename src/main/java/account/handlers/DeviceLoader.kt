/*
 * Builds the device picker's data for the activity on a background task. It filters and sorts the
 * presenter's devices and turns each one into a DeviceListItem that keeps any earlier checked and
 * timer state. It then groups the items by area and places the leftovers as loose groups or
 * devices. Results go straight into the activity's shared collections, and every step appends, so
 * a second run without clearing them would duplicate entries.
 */
package account.handlers

import app.device.DeviceListFactory
import app.model.DeviceListItem
import app.result.Result
import app.task.TaskCallable
import com.soldavel.ilightsinv2.activity.Account.AccountSelectDeviceActivity
import java.util.ArrayList

class DeviceLoader(private val activity: AccountSelectDeviceActivity) : TaskCallable<Result<String>> {

    override fun call(): Result<String> {
        // Indexes the previously selected devices by uniqueId, so each new item below can take
        // over its checked and timer state.
        for (s in activity.selectedDevices) {
            activity.selectedDeviceMap.put(s.uniqueId, s)
        }
        val allAvailables = ArrayList(activity.presenter.getDeviceList(true, false))
        val list = DeviceListFactory.ofDevices(allAvailables)
        list.filterByType(true, false, 9, 10, 11, 8, 15, 14, 19)
        list.sortDevices()

        for (d in list.devices) {
            val item = DeviceListItem()
            item.gatewayInfoIndex = d.gatewayInfoIndex
            item.deviceInfoIndex = d.deviceInfoIndex
            item.deviceDisplayImage = d.displayImage
            item.deviceType = d.deviceType
            item.factoryID = d.factoryID
            item.firmwareID = d.firmwareID
            item.deviceAddress = d.deviceAddress
            item.endpoint = d.endpoint
            item.deviceName = d.getDisplayName(activity)
            item.isGatewayRemoteOnline = d.isGatewayRemoteOnline
            item.colorTemperatureRange = d.getColorTemperatureRange()

            // Only devices found in the selection map are changed here; all others keep whatever
            // state a new DeviceListItem starts with.
            if (activity.selectedDeviceMap.containsKey(d.uniqueId)) {
                val selected = activity.selectedDeviceMap[d.uniqueId]
                if (selected != null) {
                    item.isChecked = true
                    item.timerState = selected.timerState
                }
            }

            // positionToId maps deviceInfoIndex to uniqueId, because area membership is given as
            // device indexes. selectedIds starts with every item and is later pruned to the ones
            // that no area claims.
            activity.positionToId.put(item.deviceInfoIndex, item.uniqueId)
            activity.idToDevice.put(item.uniqueId, item)
            activity.selectedIds.add(item.uniqueId)
            activity.allDevices.add(item)
        }

        for (info in activity.presenter.areaManager.listAreas(activity)) {
            val arrayList = ArrayList<DeviceListItem>()
            for (info2 in activity.presenter.getAreasByName(info.areaName)) {
                for (index in activity.presenter.getDeviceIndexes(info2)) {
                    if (activity.positionToId.containsKey(index)) {
                        val deviceID = activity.positionToId[index]
                        if (activity.idToDevice.containsKey(deviceID)) {
                            val device = activity.idToDevice[deviceID]
                            if (device != null) {
                                arrayList.add(device)
                                // Removing the id marks the device as placed in an area, so it
                                // does not also appear among the loose items.
                                activity.selectedIds.remove(deviceID)
                            }
                        }
                    }
                }
            }

            // Areas with no matching devices are left out of the list entirely.
            if (!arrayList.isEmpty()) {
                val listOfGroups = DeviceListFactory.ofGroups(arrayList)
                listOfGroups.sortGroups()
                info.setAreaDeviceList(listOfGroups.groups)
                activity.areas.add(info)
            }
        }

        // Whatever no area claimed is split into groups and plain devices.
        for (ID in activity.selectedIds) {
            if (activity.idToDevice.containsKey(ID)) {
                val device = activity.idToDevice[ID]
                if (device != null) {
                    if (device.isGroup) {
                        activity.searchResults.add(device)
                    } else {
                        activity.filteredDevices.add(device)
                    }
                }
            }
        }

        // Display order is areas first, then groups, then ungrouped devices.
        activity.showItems.addAll(activity.areas)
        activity.showItems.addAll(activity.searchResults)
        activity.showItems.addAll(activity.filteredDevices)
        return Result("ok")
    }
}
