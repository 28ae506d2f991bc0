/*
 * Rebuilds the shared GatewayDataStorage snapshot for the activity's gateway from the device
 * database. It runs as a Runnable. It fills sections in a fixed order: devices, groups, bind
 * pairs, accounts, scenes, areas and schedules. Each section clears its lists and maps, refills
 * them and counts packets in its own PacketNum field. Scenes, areas and schedules come only from
 * accounts whose accountInGatewayIndex is 0 or 1, which are the accounts the account section
 * skips.
 */
package app.gateway.listeners

import app.entry.DeviceEndpoint
import app.entry.DeviceEntry2
import app.gateway.DeviceCommandHandler
import app.gateway.GatewayController
import app.model3.DeviceInfo
import app.state.GatewayDataStorage
import com.soldavel.ilightsinv2.activity.Gateway.SelectGatewayActivity

class GatewayDataLoader(private val activity: SelectGatewayActivity) : Runnable {
    override fun run() {
        // Throws NullPointerException if the activity has no gateway, before any storage is
        // touched.
        val gateway = activity.gateway!!

        // Clearing empties the old list object in place, before the field is pointed at the fresh
        // query result.
        GatewayDataStorage.devicePacketNum = 0
        GatewayDataStorage.deviceList.clear()

        val mDeviceList = GatewayController.getInstance().deviceDbManager.queryDevicesByGateway(gateway.gatewayInfoIndex)
        GatewayDataStorage.deviceList = mDeviceList
        // One packet per device, so 12 devices give devicePacketNum 12.
        GatewayDataStorage.devicePacketNum = mDeviceList.size
        // One packet per device: its record of the data download (type DATA_DEVICES).
        GatewayDataStorage.deviceDataMap.clear()
        GatewayDataStorage.deviceFlagMap.clear()
        for (device in mDeviceList) {
            // Keyed by deviceInfoIndex, so devices that share an index keep only the last record.
            GatewayDataStorage.deviceDataMap[device.deviceInfoIndex] = arrayListOf(DeviceCommandHandler.deviceRecord(device))
            GatewayDataStorage.deviceFlagMap[device.deviceInfoIndex] = DeviceCommandHandler.DATA_DEVICES
        }

        GatewayDataStorage.groupList.clear()
        GatewayDataStorage.groupDeviceMap.clear()
        GatewayDataStorage.groupDataMap.clear()

        // These are the gateway's groups. They are stored as groupList, which is the same list the
        // loop below walks.
        val devices = GatewayController.getInstance().deviceDbManager.queryGroupsByGateway(gateway.gatewayInfoIndex)
        GatewayDataStorage.groupList = devices

        // groupPacketNum is reset on both branches, so a gateway with no groups leaves it at 0.
        if (!devices.isEmpty()) {
            GatewayDataStorage.groupPacketNum = 0

            for (device in GatewayDataStorage.groupList) {
                val deviceEndpoints = ArrayList<DeviceEndpoint>()

                val endpoints = GatewayController.getInstance().deviceDbManager.queryGroupDevices(device.deviceInfoIndex, device.gatewayInfoIndex)
                for (endpoint in endpoints) {
                    val deviceEndpoint = DeviceEndpoint(endpoint.deviceAddress, endpoint.endpoint)
                    deviceEndpoints.add(deviceEndpoint)
                }

                // Lists longer than 70 entries count as two packets
                if (endpoints.size > 0) {
                    // Example: groups of 5, 70 and 71 members add 1, 1 and 2, so groupPacketNum
                    // ends at 4.
                    GatewayDataStorage.groupPacketNum += if (endpoints.size > 70) 2 else 1
                } else {
                    // An empty group still costs one packet and gets a single zero-address
                    // placeholder endpoint, so its map entry is never empty.
                    GatewayDataStorage.groupPacketNum += 1
                    deviceEndpoints.add(DeviceEndpoint(byteArrayOf(0, 0), 0))
                }

                GatewayDataStorage.groupDeviceMap[device.deviceInfoIndex] = deviceEndpoints
                val groupData = GatewayController.getInstance().deviceDbManager.queryGroupData(device.deviceInfoIndex, device.gatewayInfoIndex)
                GatewayDataStorage.groupDataMap[device.deviceInfoIndex] = groupData
            }
        } else {
            GatewayDataStorage.groupPacketNum = 0
        }

        GatewayDataStorage.bindDeviceMap.clear()
        GatewayDataStorage.bindPairList.clear()

        // Bind pairs of the gateway
        val bindings = GatewayController.getInstance().deviceDbManager.queryBindPairs(gateway.gatewayInfoIndex)
        GatewayDataStorage.bindPairList = bindings
        // One packet per bind pair, counted before any lookup.
        GatewayDataStorage.bindPacketNum = bindings.size
        println("ReplaceGatewayDataStorage.bindPairList.size ${GatewayDataStorage.bindPairList.size}")
        println("ReplaceGatewayDataStorage.bindPacketNum ${GatewayDataStorage.bindPacketNum}")

        for (binding in GatewayDataStorage.bindPairList) {
            // A pair whose source device is missing gets no bindDeviceMap entry but still counts
            // in bindPacketNum.
            val sourceDevice = GatewayController.getInstance().deviceDbManager.queryDeviceByIndex(binding.deviceInfoIndex)
            if (sourceDevice != null) {
                val targetDeviceList = ArrayList<DeviceInfo>()
                // Layout is fixed: index 0 is the source and indexes 1 to 4 are targets 1 to 4, so
                // each entry holds exactly five devices.
                targetDeviceList.add(sourceDevice)

                val targetDevice1 = GatewayController.getInstance().deviceDbManager.queryDeviceByIndex(binding.deviceInfoIndex1)
                val targetDevice2 = GatewayController.getInstance().deviceDbManager.queryDeviceByIndex(binding.deviceInfoIndex2)
                val targetDevice3 = GatewayController.getInstance().deviceDbManager.queryDeviceByIndex(binding.deviceInfoIndex3)
                val targetDevice4 = GatewayController.getInstance().deviceDbManager.queryDeviceByIndex(binding.deviceInfoIndex4)

                // Missing targets are filled with an empty device
                val padding = DeviceInfo()

                if (targetDevice1 != null) {
                    targetDeviceList.add(targetDevice1)
                } else {
                    targetDeviceList.add(padding)
                }

                if (targetDevice2 != null) {
                    targetDeviceList.add(targetDevice2)
                } else {
                    targetDeviceList.add(padding)
                }
                if (targetDevice3 != null) {
                    targetDeviceList.add(targetDevice3)
                } else {
                    targetDeviceList.add(padding)
                }

                if (targetDevice4 != null) {
                    targetDeviceList.add(targetDevice4)
                } else {
                    targetDeviceList.add(padding)
                }
                GatewayDataStorage.bindDeviceMap[binding.bindInfoIndex] = targetDeviceList
            }
        }

        GatewayDataStorage.accountPacketNum = 0
        GatewayDataStorage.accountList.clear()
        GatewayDataStorage.accountDeviceMap.clear()

        val accounts = GatewayController.getInstance().deviceDbManager.queryAccounts(gateway.gatewayInfoIndex)
        GatewayDataStorage.accountList = accounts


        for (account in accounts) {
            // Accounts at gateway index 0 or 1 get no accountDeviceMap entry and add no packets
            // here.
            if (account.accountInGatewayIndex == 0.toByte() || account.accountInGatewayIndex == 1.toByte()) continue

            val endpoints = GatewayController.getInstance().deviceDbManager.queryAccountEndpoints(account)
            // Unlike groups, an account with no endpoints adds no packet and gets no placeholder,
            // though its empty list is still stored.
            if (endpoints.size > 0) {
                GatewayDataStorage.accountPacketNum += if (endpoints.size > 70) 2 else 1
            }

            GatewayDataStorage.accountDeviceMap[account.accountInfoIndex] = endpoints
        }

        GatewayDataStorage.scenePacketNum = 0
        GatewayDataStorage.sceneDeviceMap.clear()
        GatewayDataStorage.sceneList.clear()


        // If several accounts have index 0 or 1, sceneList and scenePacketNum are overwritten by
        // the last one, while sceneDeviceMap keeps entries from all of them.
        if (!GatewayDataStorage.accountList.isEmpty()) {
            for (account in GatewayDataStorage.accountList) {
                if (account.accountInGatewayIndex == 0.toByte() || account.accountInGatewayIndex == 1.toByte()) {
                    val scenes = GatewayController.getInstance().deviceDbManager.queryScenes(gateway.gatewayInfoIndex, account.accountInfoIndex)
                    GatewayDataStorage.sceneList = scenes
                    // One packet per scene, with no split by size.
                    GatewayDataStorage.scenePacketNum = scenes.size

                    for (scene in GatewayDataStorage.sceneList) {
                        val devices = GatewayController.getInstance().deviceDbManager.querySceneDevices(scene)
                        GatewayDataStorage.sceneDeviceMap.put(scene.sceneInfoIndex, devices)
                    }
                }
            }
        }
        println("ReplaceGatewayDataStorage.scenePacketNum ${GatewayDataStorage.scenePacketNum}")
        println("ReplaceGatewayDataStorage.sceneDeviceMap size ${GatewayDataStorage.sceneDeviceMap.size}")


        GatewayDataStorage.areaPacketNum = 0
        GatewayDataStorage.areaList.clear()
        GatewayDataStorage.areaDeviceMap.clear()

        if (!GatewayDataStorage.accountList.isEmpty()) {
            for (account in GatewayDataStorage.accountList) {
                if (account.accountInGatewayIndex == 0.toByte() || account.accountInGatewayIndex == 1.toByte()) {
                    val areas = GatewayController.getInstance().deviceDbManager.queryAreas(gateway.gatewayInfoIndex,account.accountInfoIndex)
                    // areaList is replaced for each matching account, but areaPacketNum keeps
                    // adding across them.
                    GatewayDataStorage.areaList = areas

                    for (area in GatewayDataStorage.areaList) {
                        val endpoints = GatewayController.getInstance().deviceDbManager.queryAreaEndpoints(area)
                        if (endpoints.size > 0) {
                            // More than 70 endpoints add 2 packets, otherwise 1.
                            GatewayDataStorage.areaPacketNum +=  if (endpoints.size > 70) 2 else 1
                        } else {
                            // An empty area costs one packet and gets a zero-address placeholder,
                            // as empty groups do. The placeholder is added to the list the query
                            // returned.
                            GatewayDataStorage.areaPacketNum = GatewayDataStorage.areaPacketNum + 1
                            endpoints.add(DeviceEndpoint(byteArrayOf(0, 0), 0))
                        }
                        GatewayDataStorage.areaDeviceMap.put(area.areaInfoIndex, endpoints)
                    }
                }
            }
        }

        GatewayDataStorage.schedulePacketNum = 0
        GatewayDataStorage.scheduleList.clear()
        GatewayDataStorage.scheduleDeviceMap.clear()

        if (!GatewayDataStorage.accountList.isEmpty()) {
            for (account in GatewayDataStorage.accountList) {
                if (account.accountInGatewayIndex == 0.toByte() || account.accountInGatewayIndex == 1.toByte()) {
                    val schedules = GatewayController.getInstance().deviceDbManager.querySchedules(gateway.gatewayInfoIndex, account.accountInfoIndex)
                    GatewayDataStorage.scheduleList = schedules

                    for (schedule in GatewayDataStorage.scheduleList) {
                        val scheduleDevices = GatewayController.getInstance().deviceDbManager.queryScheduleDevices(schedule)
                        if (scheduleDevices.size > 0) {
                            // Schedules split at 10 devices, not 70: 11 devices add 2 packets and
                            // 10 add 1.
                            GatewayDataStorage.schedulePacketNum += if (scheduleDevices.size > 10) 2 else 1
                        } else {
                            // An empty schedule gets one placeholder with a zeroed type and two
                            // ten-byte zero arrays. Unlike empty groups and areas, it adds no
                            // packet.
                            val sType = byteArrayOf(0, 0)
                            val emptyData1 = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                            val emptyData2 = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                            val placeholder = DeviceEntry2(sType, 0, emptyData1, emptyData2)
                            scheduleDevices.add(placeholder)
                        }

                        GatewayDataStorage.scheduleDeviceMap.put(schedule.scheduleInfoIndex, scheduleDevices)
                    }
                }
            }
        }
    }
}
