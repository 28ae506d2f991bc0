/*
 * Builds every list the device selection screen draws from, writing straight into the activity's
 * collections and returning Result("ok"). It first seeds selectedDevices from the schedule's
 * start-time or end-time devices, for type 2 or 3, and hands them to putDevice with preDeviceMap.
 * Then each allowed device of the online gateways becomes a DeviceListItem with a normalized
 * timerState, which is added to areaDeviceIdsMap, deviceMapById, selectedDeviceIds and allDevices.
 * Areas are then filled from deviceMapById, and each id placed in an area is removed from
 * selectedDeviceIds. The leftover ids are split into group and non-group lists, and displayList
 * ends up holding areas, then sorted groups, then sorted single devices.
 */
package app.schedule.select

import app.device.DeviceListFactory
import app.device.FormatHelper
import app.energy.ui.Helpers
import app.model.DeviceListItem
import app.result.Result
import app.task.TaskCallable
import app.util.DeviceTypeUtils
import app.text.EditTextUtils
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleSelectDeviceActivity

/*
 * 加载设备和区域数据，填充Activity中的各个列表
 * activity.selectedDevices, activity.preDeviceMap, activity.displayList等
 * */
class DeviceLoadTask<T> (activity: ScheduleSelectDeviceActivity):TaskCallable<Result<String>>{
    private val activity = activity
    override fun call(): Result<String> {
        // Seeding happens only when the schedule has a non-empty name and selectedDevices is still
        // empty, so devices already present are not loaded a second time.
        if (activity.schedule.scheduleName.length > 0) {
            //有计划名称且还没获取到设备列表的时候
            if (activity.selectedDevices.isEmpty()) {
                if (activity.type == 2) {
                    activity.selectedDevices.addAll(
                        activity.manager
                            .getScheduleStartTimeDevices(activity.schedule)
                    )
                }
                if (activity.type == 3) {
                    activity.selectedDevices.addAll(
                        activity.manager
                            .getScheduleEndTimeDevices(activity.schedule)
                    )
                }
            }
        }
        // The lookup further down checks preDeviceMap by uniqueId to restore each device's checked
        // state and timerState.
        for (item in activity.selectedDevices) {
            EditTextUtils.putDevice(item, activity.preDeviceMap, item)
        }
        val onLineDevices = activity.manager
            .getAllOnlineGatewaysAllDevices(true, false)
        val deviceList = DeviceListFactory.ofDevices(onLineDevices).apply {
            expandDevices(activity,
                false,
                4,
                5,
                6,
                7)
        }

        //选择过滤允许的设备
        deviceList.filterByType(
            false,
            false,
            8,
            9,
            10,
            11,
            14,
            15,
            19,
            22,
            21,
            20,
            -1
        )

        val devices = deviceList.devices
        for (device in devices) {
            val deviceListItem = DeviceListItem().apply {
                gatewayInfoIndex = device.gatewayInfoIndex
                deviceInfoIndex = device.deviceInfoIndex
                deviceDisplayImage = device.displayImage
                factoryID = device.factoryID
                firmwareID = device.firmwareID
                deviceAddress = device.deviceAddress
                endpoint = device.endpoint
                deviceName = device.getDisplayName(activity)
                deviceVersion = FormatHelper.formatVersion(device.deviceVersion)
                isGatewayRemoteOnline = device.isGatewayRemoteOnline
                colorTemperatureRange = device.colorTemperatureRange
                deviceMacAddress = device.deviceMacAddress
                // Groups of types 4, 6 and 7 are renumbered to 40001, 60001 and 70001 so that the
                // group branch of the reset below matches them; any other group keeps its type, so
                // a group of type 5 stays 5 and gets no reset.
                if (device.isGroup) {
                    when (device.deviceType) {
                        4 -> deviceType = 40001
                        6 -> deviceType = 60001
                        7 -> deviceType = 70001
                        else -> deviceType = device.deviceType
                    }
                } else {
                    //不为群组
                    deviceType = device.deviceType
                }

                //已经有选中的Map 如果key为uniqueKey 则设置选中
                if (activity.preDeviceMap.containsKey(device.uniqueId)) {
                    // A device that was already chosen is marked checked and takes over the saved
                    // item's timerState instead of its fresh one.
                    val findItem = EditTextUtils.findSelected(device, activity.preDeviceMap) as DeviceListItem?
                    if (findItem != null) {
                        // 被选中
                        this.isChecked = true

                        //改变timerState
                        timerState = findItem.timerState
                    }
                }
                // This is the same 255 fill the confirm step applies, so zero channel bytes of
                // two-way and three-way lights start out as 255.
                if (isThreeWayLightType) {
                    if (timerState[1] == 0.toByte()) {
                        timerState[1] = 255.toByte()
                    }
                    if (timerState[2] == 0.toByte()) {
                        timerState[2] = 255.toByte()
                    }
                    if (timerState[3] == 0.toByte()) {
                        timerState[3] = 255.toByte()
                    }
                } else if (this.isTwoWayLightType) {
                    if (timerState[1] == 0.toByte()) {
                        timerState[1] = 255.toByte()
                    }
                    if (timerState[2] == 0.toByte()) {
                        timerState[2] = 255.toByte()
                    }
                }

                //状态重置
                when (deviceType) {
                    // Byte 0 is set by type: 49 for these types and for types 12, 16 and 17, 34
                    // for type 3, and 42 for groups. Byte 1 then follows the same rules as in the
                    // confirm step, except that groups always get byte 1 set to 1.
                    1, 2, 13, 40002, 50002, 60002, 70002 -> {
                        timerState[0] = 49.toByte()
                        if (timerState[1] == 0.toByte()) {
                            timerState[4] = 0.toByte()
                            timerState[5] = 0.toByte()
                        }
                    }

                    3 -> {
                        timerState[0] = 34.toByte()
                    }
                    12, 16 -> {
                        timerState[0] = 49.toByte()
                        if (!DeviceTypeUtils.isSupportedModel(factoryID, firmwareID)) {
                            timerState[1] = 0x07.toByte()
                        }
                    }

                    17 -> {
                        timerState[0] = 49.toByte()
                        if (timerState[1] == 0.toByte()) {
                            timerState[1] = 0x03
                        }
                    }

                    //群组
                    40001, 50001, 60001, 70001 -> {
                        timerState[0] = 42.toByte()
                        timerState[1] = 0x01
                    }

                    else -> {}
                }

                // areaDeviceIdsMap collects items by deviceInfoIndex. An index not seen before
                // gets a new list, which is passed to Helpers.addUniqueId and then stored, so
                // later items with that index take the first branch.
                if (activity.areaDeviceIdsMap.containsKey(deviceInfoIndex)) {
                    val item = activity.areaDeviceIdsMap[deviceInfoIndex]
                    if (item != null) {
                        Helpers.addUniqueId(this, item)
                    }
                } else {
                    val arrayList = ArrayList<Long>()
                    Helpers.addUniqueId(this, arrayList)
                    activity.areaDeviceIdsMap[deviceInfoIndex] = arrayList
                }
                // selectedDeviceIds starts with every loaded item and is later pruned, so that it
                // keeps only the items no area claims.
                EditTextUtils.putDevice(this, activity.deviceMapById, this)
                EditTextUtils.addDeviceId(this, activity.selectedDeviceIds)
                activity.allDevices.add(this)
            }
        }

        val areas = activity.manager
            .areaManager.listAreas(activity)
        // Each listed area is expanded through getAreasByName, so the devices of every area
        // sharing that name collect into one areaDevices list.
        for (areaInfo in areas) {
            // 每一个区域中的设备
            val areaDevices = ArrayList<DeviceListItem>()
            //按区域名获取区域
            val filterAreasByName =
                activity.manager.getAreasByName(areaInfo.areaName)
            for (area in filterAreasByName) {
                val deviceIndexes =
                    activity.manager.getAnAreaAllDevicesInfoIndex(area)
                // Each device index is mapped through areaDeviceIdsMap to unique ids and then to
                // items in deviceMapById; indexes with no loaded item, such as devices dropped by
                // filterByType, are skipped.
                for (deviceInfoIndex in deviceIndexes) {
                    if (activity.areaDeviceIdsMap.containsKey(deviceInfoIndex)) {
                        val uniqueIdList = activity
                            .areaDeviceIdsMap[deviceInfoIndex]
                        if (uniqueIdList != null) {
                            for (uniqueId in uniqueIdList) {
                                if (activity.deviceMapById.containsKey(uniqueId)) {
                                    val item = activity
                                        .deviceMapById[uniqueId]
                                    if (item != null) {
                                        areaDevices.add(item)
                                        // Removing the id here keeps a device that was placed in
                                        // an area out of the leftover group and single-device
                                        // lists built below.
                                        activity.selectedDeviceIds.remove(uniqueId)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //把列出来的区域中的设备列表特殊处理一下
            if (areaDevices.isNotEmpty()) {
                // An area with no loaded device is dropped. Otherwise its items are grouped,
                // sorted and stored in areaDeviceList before the area is added to areaList.
                val deviceList = DeviceListFactory.ofGroups(areaDevices)
                //排序
                deviceList.sortGroups()
                areaInfo.areaDeviceList = deviceList.groups
                activity.areaList.add(areaInfo)
            }
        }


        //剩下的设备按群组和非群组分开
        for (id in activity.selectedDeviceIds) {
            // Leftover ids are split by isGroup: groups go to selectedAreaDevices and everything
            // else goes to filteredDevices.
            if (activity.deviceMapById.containsKey(id)) {
                val device = activity.deviceMapById[id]
                if (device != null) {
                    if (device.isGroup) {
                        activity.selectedAreaDevices.add(device)
                    } else {
                        activity.filteredDevices.add(device)
                    }
                }
            }
        }

        // displayList and the other lists are only ever appended to, never cleared, so the task
        // assumes one run against fresh collections.
        activity.displayList.addAll(activity.areaList)
        val groupList = DeviceListFactory.ofGroups(activity.selectedAreaDevices)
        groupList.sortGroups()
        activity.displayList.addAll(groupList.groups)
        val filteredList = DeviceListFactory.ofGroups(activity.filteredDevices)
        filteredList.sortGroups()
        activity.displayList.addAll(filteredList.groups)
        return Result("ok")
    }
}
