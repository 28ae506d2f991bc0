/*
 * Background task that reads a schedule's start-time and end-time device entries from the
 * activity's manager and turns them into the two item lists the detail screen shows. Each side
 * fills three structures owned by the activity: a map from uniqueId to item, an ordered id set,
 * and lists of uniqueIds keyed by deviceInfoIndex. The full device list then supplies display
 * names and images for those items, and the results are appended to startItems and endItems as
 * areas, then groups, then single devices. ScheduleDetailObserver reads those lists when the task
 * completes, so this call must finish first.
 */
package app.schedule.select

import app.device.DeviceListFactory
import app.model.DeviceListItem
import app.text.EditTextUtils
import app.energy.ui.Helpers
import app.task.TaskCallable
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleDetailActivity
import app.result.Result

class ScheduleDataLoader(private val activity: ScheduleDetailActivity) : TaskCallable<Result<String>> {
    override fun call(): Result<String> {
        // Scratch holder that is reassigned for each match in the display-data loop below.
        var deviceListItem: DeviceListItem? = null
        val startTimeDeviceIds = activity.manager.getScheduleStartTimeDevices(activity.schedule)
        startTimeDeviceIds.forEach { id ->
            activity.startDevicesById[id.uniqueId] = id
            EditTextUtils.collectId(id, activity.startDeviceIdSet)
            // The first id seen for a deviceInfoIndex creates its list, and later ids with the
            // same index join that list, so two entries with index 3 end up in one list under key
            // 3.
            if (activity.startDeviceIdsByIndex.containsKey(id.deviceInfoIndex)) {
                activity.startDeviceIdsByIndex[id.deviceInfoIndex]?.let {
                    Helpers.addUniqueId(id, it)
                }
            } else {
                val devices = ArrayList<Long>()
                Helpers.addUniqueId(id, devices)
                activity.startDeviceIdsByIndex[id.deviceInfoIndex] = devices
            }
        }

        // End-time entries go through the same steps into the separate end structures, so a device
        // used at both times appears on both sides.
        val endTimeDeviceIds = activity.manager.getScheduleEndTimeDevices(activity.schedule)
        endTimeDeviceIds.forEach { id ->
            activity.endDevicesById[id.uniqueId] = id
            EditTextUtils.collectId(id, activity.endDeviceIdSet)
            if (activity.endDeviceIdsByIndex.containsKey(id.deviceInfoIndex)) {
                activity.endDeviceIdsByIndex[id.deviceInfoIndex]?.let {
                    Helpers.addUniqueId(id, it)
                }
            } else {
                val devices = ArrayList<Long>()
                Helpers.addUniqueId(id, devices)
                activity.endDeviceIdsByIndex[id.deviceInfoIndex] = devices
            }
        }

        // The full list is copied, then expanded, filtered by the listed type codes and sorted
        // through the factory result; only devices left after this are used to name the schedule
        // entries.
        val devicesAll = ArrayList(activity.manager.getDeviceList(true, false))
        val modeDeviceListForTime = DeviceListFactory.setDevices(devicesAll)
        modeDeviceListForTime.expandDevices(activity, false, 4, 5, 6, 7)
        modeDeviceListForTime.filterByType(false, false, 8, 9, 10, 11, 14, 15, 19, 22, 21, 20, -1)
        modeDeviceListForTime.sortDevices()
        // Copies name and image onto the stored schedule item for each listed device whose
        // uniqueId is in either map; an entry with no matching device keeps whatever name and
        // image it already had.
        modeDeviceListForTime.devices.forEach{
            if (activity.startDevicesById.containsKey(it.uniqueId)) {
                deviceListItem = EditTextUtils.getFromMap(it, activity.startDevicesById)
                deviceListItem?.let { item ->
                    item.deviceName = it.getDisplayName(activity)
                    item.deviceDisplayImage = it.displayImage
                }
            }
            if (activity.endDevicesById.containsKey(it.uniqueId)) {
                deviceListItem = EditTextUtils.getFromMap(it, activity.endDevicesById)
                deviceListItem?.let { item ->
                    item.deviceName = it.getDisplayName(activity)
                    item.deviceDisplayImage = it.displayImage
                }
            }
        }

        // Area rows are built from each side's id set, index lists and item map.
        val startAreaListData = activity.buildAreaDeviceList(
            activity.startDeviceIdSet, activity.startDeviceIdsByIndex, activity.startDevicesById
        )
        val endAreaListData = activity.buildAreaDeviceList(
            activity.endDeviceIdSet, activity.endDeviceIdsByIndex, activity.endDevicesById
        )

        val startGroupList = mutableListOf<DeviceListItem>()
        val startDeviceList = mutableListOf<DeviceListItem>()
        // Walks the id set in its own order and splits items into groups and single devices; ids
        // with no item in the map are skipped.
        activity.startDeviceIdSet.forEach { id ->
            if (activity.startDevicesById.containsKey(id)) {
                activity.startDevicesById[id]?.let {
                    if (it.isGroup()) {
                        startGroupList.add(it)
                    } else {
                        startDeviceList.add(it)
                    }
                }
            }
        }

        // Rows are appended in display order: areas first, then groups, then single devices.
        activity.startItems.addAll(startAreaListData)
        activity.startItems.addAll(startGroupList)
        activity.startItems.addAll(startDeviceList)

        val endGroupList = mutableListOf<DeviceListItem>()
        val endDeviceList = mutableListOf<DeviceListItem>()
        activity.endDeviceIdSet.forEach { id ->
            if (activity.endDevicesById.containsKey(id)) {
                activity.endDevicesById[id]?.let {
                    if (it.isGroup()) {
                        endGroupList.add(it)
                    } else {
                        endDeviceList.add(it)
                    }
                }
            }
        }
        // End rows follow the same area, group, device order.
        activity.endItems.addAll(endAreaListData)
        activity.endItems.addAll(endGroupList)
        activity.endItems.addAll(endDeviceList)
        // The fixed result only signals completion; the loaded data lives in the activity's
        // fields.
        return Result("ok")
    }
}
