/*
 * Builds the list of a group's current members, running as a task whose Result reaches
 * GroupDevicesSubscriber, which then shows activity.deviceList. It records the mapped device type
 * in selectedIndex and puts the IDs of the group's devices into selectedIds. It then lists the
 * gateway's devices through DeviceListFactory, filters them by type and sorts them. Devices that
 * canTransfer rejects are dropped, and the survivors whose IDs are in selectedIds are appended to
 * activity.deviceList.
 */
package app.group.click

import app.device.DeviceListFactory
import app.model3.DeviceInfo
import app.result.Result
import app.task.TaskCallable
import com.soldavel.ilightsinv2.activity.Group.GroupDevicesListActivity

class GroupDeviceListLoader(
    private val activity: GroupDevicesListActivity
) : TaskCallable<Result<String>> {

    override fun call(): Result<String> {
        val group = activity.group
        // Types 4, 6 and 7 are widened to 40001, 60001 and 70001, and other types pass through
        // unchanged; for example, a group of type 6 is handled as 60001 below.
        val deviceType: Int = when (group.deviceType) {
            4 -> 40001
            6 -> 60001
            7 -> 70001
            else -> group.deviceType
        }
        activity.selectedIndex = deviceType
        val manager = activity.presenter

        // 组内所有设备ID集合
        for (device in manager.getGroupDevices(group)) {
            activity.selectedIds.add(device.deviceInfoIndex)
        }

        var deviceList = ArrayList<DeviceInfo>()
        val gatewayId = group.gatewayInfoIndex
        // 所有设备
        val builder = DeviceListFactory.ofDevices(
            manager.deviceManager.cardsAt(gatewayId)
        )
        builder.expandDevices(activity, false, 4, 5, 6, 7)
        // Some types are admitted in pairs: 40001 also keeps 50001, and 60001 also keeps 70001.
        builder.filterByType(
            false, true,
            *when (deviceType) {
                4 -> intArrayOf(deviceType, 5)
                40001 -> intArrayOf(deviceType, 50001)
                60001 -> intArrayOf(deviceType, 70001)
                else -> intArrayOf(deviceType)
            }
        )
        builder.sortDevices()
        val all = builder.devices
        // Only the listed types must pass canTransfer against this group's gateway and index; any
        // other type keeps the whole sorted list.
        when (deviceType) {
            4, 5, 6, 7,
            40001, 50001, 60001, 70001 -> {
                // 传输设备
                for (deviceItem in all) {
                    if (!manager.canTransfer(
                            deviceItem.deviceInfoIndex,
                            group.gatewayInfoIndex,
                            group.deviceInfoIndex
                        )
                    ) {
                        continue
                    }
                    deviceList.add(deviceItem)
                }
            }
            else -> deviceList = all
        }
        // 设备赋值
        for (deviceItem in deviceList) {
            if (activity.selectedIds.contains(deviceItem.deviceInfoIndex)) {
                activity.deviceList.add(deviceItem)
            }
        }
        return Result("ok")
    }
}
