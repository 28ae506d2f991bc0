/*
 * Fills the scene detail activity's collections on a background task, ahead of
 * SceneDetailSubscriber, which reads them afterwards. It indexes the scene's devices by id and by
 * device index, refreshes their names and images from the filtered device list, and moves the
 * members of each area into that area's entry. What remains is sorted into groups and plain
 * devices. The final pendingItems order is areas, then groups, then devices, and the returned "ok"
 * carries no data.
 */
package app.scene.listeners

import app.device.DeviceListFactory
import app.energy.ui.Helpers
import app.model.DeviceListItem
import com.soldavel.ilightsinv2.activity.Scene.SceneDetailActivity
import app.result.Result
import app.task.TaskCallable
import app.text.EditTextUtils

class SceneDetailLoader(private val activity: SceneDetailActivity) : TaskCallable<Result<String>> {

    override fun call(): Result<String> {
        // Group items of the scene go to activity.devices, which the subscriber later hands to the
        // schedule tab.
        activity.devices.addAll(activity.manager.loadGroupItems(activity.scene))
        val allDevices = activity.manager.getASceneAllDevices(activity.scene)
        allDevices.forEach {
            activity.idByIndex[it.deviceInfoIndex] = it.uniqueId
            // Several scene entries can share a deviceInfoIndex, so each index keeps a list of
            // ids, and the first entry for an index creates that list.
            if (activity.groupIdsByIndex.containsKey(it.deviceInfoIndex)){
                activity.groupIdsByIndex[it.deviceInfoIndex]?.let { it1 -> Helpers.addUniqueId(it, it1) }
            } else{
                val longs = ArrayList<Long>()
                Helpers.addUniqueId(it, longs)
                activity.groupIdsByIndex[it.deviceInfoIndex] = longs
            }
            EditTextUtils.putDevice(it, activity.deviceById, it)
            EditTextUtils.addSelectedId(it, activity.selectedIds)
        }
        val gateways = ArrayList(activity.manager.getDeviceList(true, false))
        val devices = DeviceListFactory.ofDevices(gateways)
        devices.expandDevices(activity, false, 19, 4, 5, 6, 7)
        devices.filterByType(false, false, 8, 9, 10, 11, 14, 15, 22, 21, 20, -1)
        devices.sortDevices()
        val devices1 = devices.devices
        // The expanded list only refreshes name and image of entries already in deviceById; other
        // devices are ignored.
        devices1.forEach {
            if (activity.deviceById.containsKey(it.uniqueId)){
                val device = EditTextUtils.getDeviceFor(it, activity.deviceById) as DeviceListItem?
                device?.deviceName = it.getDisplayName(activity)
                device?.deviceDisplayImage = it.displayImage
            }
        }
        val areas = activity.manager.areaManager.listAreas(activity)
        areas.forEach {
            val groupsList = ArrayList<DeviceListItem>()
            // Every area stored under the same name feeds one groupsList. For example, a device
            // with index 7 and id 100, whose index an area lists, is flagged belongArea, added
            // there and removed from selectedIds, so it is not listed again below.
            val areas1 = activity.manager.loadAreasByName(it.areaName)
            areas1.forEach {
                val deviceIndexes = activity.manager.getDeviceIndexes(it)
                deviceIndexes.forEach {
                    if (activity.groupIdsByIndex.containsKey(it)){
                        activity.groupIdsByIndex[it]?.forEach {
                            val uniqueId = it.toLong()
                            if (activity.deviceById.containsKey(uniqueId)){
                                activity.deviceById[uniqueId]?.let { device ->
                                    device.belongArea = true
                                    groupsList.add(device)
                                    activity.selectedIds.remove(uniqueId)
                                }
                            }
                        }
                    }
                }
            }
            // Here it is the outer area again; areas with no matching scene device are left out of
            // items.
            if (!groupsList.isEmpty()) {
                val groups = DeviceListFactory.ofGroups(groupsList)
                groups.sortGroups()
                val devices2 = groups.groups
                it.areaDeviceList = devices2
                activity.items.add(it)
            }
        }
        val groups = ArrayList<DeviceListItem>()
        val devices3 = ArrayList<DeviceListItem>()
        // Only ids still in selectedIds, not claimed by an area, are split by isGroup.
        activity.selectedIds.forEach {
            val uniqueId = it.toLong()
            if (activity.deviceById.containsKey(uniqueId)) {
                activity.deviceById[uniqueId]?.let { dev ->
                        if (dev.isGroup()) {
                            groups.add(dev)
                        } else {
                            devices3.add(dev)
                        }
                    }
            }
        }
        activity.pendingItems.addAll(activity.items)
        activity.pendingItems.addAll(groups)
        activity.pendingItems.addAll(devices3)
        return Result("ok")
    }
}
