/*
 * Builds, in one background call, every collection the scene selection screen shows: the scene's
 * existing devices and schedules, one DeviceListItem per online device, areas holding those items,
 * the leftover groups and single devices, and the online schedules. The order of steps matters
 * because later steps read maps that earlier steps fill. checkedDevices and checkedSchedules must
 * be filled before items are built, so that checked state can be restored. deviceIdsByGateway,
 * previousDevices and deviceIdSet must be filled by the device loop before the area loop and the
 * leftover loop read them. All results are written into fields of the activity instead of being
 * returned.
 */
package app.scene.listeners

import com.soldavel.ilightsinv2.activity.Scene.SceneSelectDeviceActivityNew
import app.model.DeviceListItem
import app.device.DeviceListFactory
import app.device.FormatHelper
import app.energy.ui.Helpers
import app.text.EditTextUtils
import app.util.DeviceTypeUtils
import app.task.TaskCallable
import app.result.Result

/**
 * Background task that loads device and schedule data for the scene selection view.
 *
 * Populates the [SceneSelectDeviceActivityNew] collections:
 * - Scene's associated devices and schedules (existing selections)
 * - All online gateway devices (from gateway + areas)
 * - Areas with their device lists
 * - All online schedules
 */
class SceneDataLoader<T> (val activity: SceneSelectDeviceActivityNew) : TaskCallable<Result<String>> {

    /**
     * Every collection is appended to and never cleared, so each call adds its items on top of
     * whatever the activity already holds.
     */
    override fun call(): Result<String> {
        // Load the scene's devices/schedules when editing an existing scene
        val scene = activity.scene!!
        // Existing selections are read from the gateway only for a named scene whose selection
        // lists are still empty, so selections the activity already holds are kept. A scene with
        // an empty name loads nothing here, and the !! above throws if the activity has no scene.
        if (scene.sceneName.length > 0 &&
            activity.selectedDevices.isEmpty() &&
            activity.selectedSchedules.isEmpty()
        ) {
            // The device info indexes of the loaded devices are also kept in
            // originalDeviceIndexes, and schedules are handled the same way below, recording what
            // the scene held before any edit.
            activity.selectedDevices = activity.gatewayController.getASceneAllDevices(activity.scene)
            for (device in activity.selectedDevices) {
                activity.originalDeviceIndexes.add(device.deviceInfoIndex)
            }

            activity.selectedSchedules = activity.gatewayController.getASceneAllSchedules(activity.scene)
            for (schedule in activity.selectedSchedules) {
                activity.originalScheduleIndexes.add(schedule.scheduleInfoIndex)
            }
        }

        // Index selected devices by unique ID for fast lookup
        for (device in activity.selectedDevices) {
            // Each selected item is stored in checkedDevices through putDeviceState; the device
            // loop below looks items up there by unique id to restore their checked flag and scene
            // state.
            EditTextUtils.putDeviceState(device, activity.checkedDevices, device)
        }
        for (schedule in activity.selectedSchedules) {
            // Schedules are keyed by scheduleInfoIndex; the schedule loop at the end matches on
            // the same key.
            activity.checkedSchedules.put(schedule.scheduleInfoIndex, schedule)
        }

        // Load all online devices from all gateways
        val allGatewayDevices = activity.gatewayController.getAllOnlineGatewaysAllDevices(true, false)
        // The gateway device list is wrapped, expanded and filtered with the numeric arguments as
        // given; only what remains in filterResult.devices becomes a list item.
        val filterResult = DeviceListFactory.ofDevices(allGatewayDevices)
        filterResult.expandDevices(activity, false, 19, 4, 5, 6, 7)
        filterResult.filterByType(
            false, false,
            8, 9, 10, 11, 14, 15, 22, 21, 20, -1
        )

        // Convert to DeviceListItems and index by unique ID
        for (deviceInfo in filterResult.devices) {
            val listItem = DeviceListItem()
            listItem.gatewayInfoIndex = deviceInfo.getGatewayInfoIndex()
            listItem.deviceInfoIndex = deviceInfo.getDeviceInfoIndex()
            listItem.deviceDisplayImage = deviceInfo.getDisplayImage()
            listItem.factoryID = deviceInfo.getFactoryID()
            listItem.firmwareID = deviceInfo.getFirmwareID()
            listItem.deviceAddress = deviceInfo.getDeviceAddress()
            listItem.deviceMacAddress = deviceInfo.getDeviceMacAddress()
            listItem.endpoint = deviceInfo.getEndpoint()
            listItem.deviceVersion = FormatHelper.formatVersion(deviceInfo.getDeviceVersion())
            listItem.deviceName = deviceInfo.getDisplayName(activity)
            listItem.isGatewayRemoteOnline = deviceInfo.isGatewayRemoteOnline()
            listItem.colorTemperatureRange = deviceInfo.colorTemperatureRange

            // Groups of device type 4, 6 and 7 get separate type values, so they take different
            // paths than single devices of the same type below; for example a group of type 6
            // becomes 60001. Non-group devices and other group types keep their own type.
            if (deviceInfo.isGroup) {
                when (deviceInfo.getDeviceType()) {
                    4 -> listItem.deviceType = 40001
                    6 -> listItem.deviceType = 60001
                    7 -> listItem.deviceType = 70001
                    else -> listItem.deviceType = deviceInfo.getDeviceType()
                }
            } else {
                listItem.deviceType = deviceInfo.getDeviceType()
            }

            // Restore previously selected state if exists
            if (activity.checkedDevices.containsKey(deviceInfo.getUniqueId())) {
                val existingState = EditTextUtils.findDeviceState(deviceInfo, activity.checkedDevices) as DeviceListItem?
                if (existingState != null) {
                    listItem.isChecked = true
                    listItem.sceneActiveFlag = existingState.sceneActiveFlag
                    listItem.sceneState = existingState.sceneState
                }
            }

            // Handle three-way / two-way light scene state initialization
            var i = 0
            // For three-way types, a zero in state slots 1 to 3 becomes -1; for two-way types the
            // same applies to slots 1 and 2. Non-zero values are kept, so a three-way state of 5,
            // 0, 7, 0 becomes 5, -1, 7, -1.
            if (listItem.isThreeWayLightType()) {
                val sceneState = listItem.sceneState
                if (sceneState[1].compareTo(0.toByte()) == 0) sceneState[1] = -1
                if (sceneState[2].compareTo(0.toByte()) == 0) sceneState[2] = -1
                if (sceneState[3].compareTo(0.toByte()) == 0) sceneState[3] = -1
            } else if (listItem.isTwoWayLightType()) {
                val sceneState2 = listItem.sceneState
                if (sceneState2[1].compareTo(0.toByte()) == 0) sceneState2[1] = -1
                if (sceneState2[2].compareTo(0.toByte()) == 0) sceneState2[2] = -1
            }

            // Handle special device types for default scene state
            when (listItem.deviceType) {
                // Type 3 and types 40001, 50001, 60001 and 70001 set slot 0 to a fixed value and
                // raise the flag i, which later overwrites slots 1 to 3 with -1.
                3 -> {
                    listItem.sceneState[0] = 34
                    i = 1
                }
                40001, 50001, 60001, 70001 -> {
                    listItem.sceneState[0] = 42
                    i = 1
                }
            }

            // For types 2, 13, 50002 and 70002, a zero in slot 1 also zeroes slots 4 and 5. Types
            // 12 and 16 get 7 in slot 1 unless requiresStateFix returns true. Type 17 gets 3 in
            // slot 1 only when that slot is still zero and isLegacyFirmware returns false.
            when (listItem.deviceType) {
                2, 13, 50002, 70002 -> {
                    val sceneState3 = listItem.sceneState
                    if (sceneState3[1].compareTo(0.toByte()) == 0) {
                        sceneState3[4] = 0
                        sceneState3[5] = 0
                    }
                }
                12, 16 -> {
                    if (!DeviceTypeUtils.requiresStateFix(listItem.factoryID, listItem.firmwareID)) {
                        listItem.sceneState[1] = 7
                    }
                }
                17 -> {
                    if (listItem.sceneState[1].compareTo(0.toByte()) == 0 &&
                        !DeviceTypeUtils.isLegacyFirmware(listItem.factoryID, listItem.firmwareID)
                    ) {
                        listItem.sceneState[1] = 3
                    }
                }
            }

            // This step runs last, so it overrides any restored state: a group of type 6 ends with
            // 42 in slot 0 and -1 in slots 1 to 3.
            if (i != 0) {
                val sceneState4 = listItem.sceneState
                sceneState4[1] = -1
                sceneState4[2] = -1
                sceneState4[3] = -1
            }

            // Map the device info index to the unique ids of its list items
            val gatewayDeviceIds: ArrayList<Long>
            // deviceIdsByGateway maps one deviceInfoIndex to every item that shares it. The first
            // item creates and stores the list, and later items with the same index add to the
            // stored list. The area loop uses this map to turn area device indexes into item ids.
            if (activity.deviceIdsByGateway.containsKey(listItem.deviceInfoIndex)) {
                val idList = activity.deviceIdsByGateway.get(listItem.deviceInfoIndex)
                if (idList != null) {
                    Helpers.addUniqueId(listItem, idList)
                }
            } else {
                gatewayDeviceIds = ArrayList<Long>()
                Helpers.addUniqueId(listItem, gatewayDeviceIds)
                activity.deviceIdsByGateway.put(listItem.deviceInfoIndex, gatewayDeviceIds)
            }

            // Each item is registered in previousDevices and its id in deviceIdSet. The area loop
            // removes each id it places in an area, so deviceIdSet ends up holding only items
            // outside every area.
            EditTextUtils.putDeviceState(listItem, activity.previousDevices, listItem)
            EditTextUtils.addDeviceId(listItem, activity.deviceIdSet)
            activity.pendingDevices.add(listItem)
        }

        // Load all areas and their devices
        val areaInfos = activity.gatewayController.areaManager.listAreas(activity)
        // For each area name, devices are gathered from that area on every online gateway. An
        // index with no entry in deviceIdsByGateway, or an id with no item in previousDevices, is
        // skipped.
        for (areaInfo in areaInfos) {
            val areaDeviceItems = ArrayList<DeviceListItem>()
            val gatewayAreas = activity.gatewayController.getAllOnlineGatewaysAreas(areaInfo.areaName)
            for (gatewayArea in gatewayAreas) {
                val deviceIndexes = activity.gatewayController.getAnAreaAllDevicesInfoIndex(gatewayArea)
                for (deviceIndex in deviceIndexes) {
                    if (activity.deviceIdsByGateway.containsKey(deviceIndex)) {
                        val gatewayDeviceIds2 = activity.deviceIdsByGateway.get(deviceIndex)
                        if (gatewayDeviceIds2 != null) {
                            for (deviceId in gatewayDeviceIds2) {
                                if (activity.previousDevices.containsKey(deviceId)) {
                                    val deviceItem = activity.previousDevices.get(deviceId)
                                    if (deviceItem != null) {
                                        areaDeviceItems.add(deviceItem)
                                        activity.deviceIdSet.remove(deviceId)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Areas with no matching items are dropped, so every area in activity.areas has at
            // least one device.
            if (!areaDeviceItems.isEmpty()) {
                val areaFilterResult = DeviceListFactory.ofGroups(areaDeviceItems)
                areaFilterResult.sortGroups()
                areaInfo.setAreaDeviceList(areaFilterResult.groups)
                activity.areas.add(areaInfo)
            }
        }

        // Devices outside any area: split into groups and single devices
        val deviceIdIterator: MutableIterator<Long?> = activity.deviceIdSet.iterator()
        // Leftover ids are split by isGroup: groups go to deviceList and non-group items go to
        // scheduleList. The !! throws on a null id.
        while (deviceIdIterator.hasNext()) {
            val deviceId = deviceIdIterator.next()!!.toLong()
            if (activity.previousDevices.containsKey(deviceId)) {
                val deviceItem = activity.previousDevices.get(deviceId)
                if (deviceItem != null) {
                    if (deviceItem.isGroup) {
                        activity.deviceList.add(deviceItem)
                    } else {
                        activity.scheduleList.add(deviceItem)
                    }
                }
            }
        }

        // Build the selectable items list (areas + groups + single devices)
        activity.selectedItems.addAll(activity.areas)

        // selectedItems is filled in a fixed order: areas first, then the sorted groups built from
        // deviceList, then the sorted groups built from scheduleList.
        val deviceFilterResult = DeviceListFactory.ofGroups(activity.deviceList)
        deviceFilterResult.sortGroups()
        activity.selectedItems.addAll(deviceFilterResult.groups)

        val scheduleFilterResult = DeviceListFactory.ofGroups(activity.scheduleList)
        scheduleFilterResult.sortGroups()
        activity.selectedItems.addAll(scheduleFilterResult.groups)

        // Load all online schedules
        val allSchedules = activity.gatewayController.getAllOnlineGatewaysAllSchedules()
        // Each online schedule becomes a DeviceListItem copied field by field. If its
        // scheduleInfoIndex is in checkedSchedules, it is marked checked and takes the stored
        // scene flag, scene state and on/off value.
        for (scheduleInfo in allSchedules) {
            val scheduleItem = DeviceListItem()
            scheduleItem.gatewayInfoIndex = scheduleInfo.getGatewayInfoIndex()
            scheduleItem.scheduleInfoIndex = scheduleInfo.getScheduleInfoIndex()
            scheduleItem.scheduleInGatewayIndex = scheduleInfo.getScheduleInGatewayIndex()
            scheduleItem.scheduleName = scheduleInfo.getScheduleName()
            scheduleItem.startingHour = scheduleInfo.getStartingHour()
            scheduleItem.startingMinute = scheduleInfo.getStartingMinute()
            scheduleItem.endingHour = scheduleInfo.getEndingHour()
            scheduleItem.endingMinute = scheduleInfo.getEndingMinute()
            scheduleItem.repeatCycle = scheduleInfo.getRepeatCycle()
            scheduleItem.repeatFlag = scheduleInfo.getRepeatFlag()

            if (activity.checkedSchedules.containsKey(scheduleInfo.getScheduleInfoIndex())) {
                val existingSchedule = activity.checkedSchedules.get(scheduleInfo.getScheduleInfoIndex())
                if (existingSchedule != null) {
                    scheduleItem.isChecked = true
                    scheduleItem.sceneActiveFlag = existingSchedule.sceneActiveFlag
                    scheduleItem.sceneState = existingSchedule.sceneState
                    scheduleItem.scheduleOnOff = existingSchedule.scheduleOnOff
                }
            }

            // Schedule items go into lockedDevices, which SceneSetupObserver hands to the schedule
            // fragment.
            activity.lockedDevices.add(scheduleItem)
        }

        // The result is always "ok"; any exception thrown above propagates out of call instead.
        return Result("ok")
    }
}
