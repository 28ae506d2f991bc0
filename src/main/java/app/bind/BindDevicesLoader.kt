/*
 * Runs as a task callable that fills the select-device activity's lists. It replaces allDevices
 * with the pile cards loaded for the bind device and maps each device's unique ID to its device
 * info index in deviceTypeById. It then sorts the bind device's existing bind list into
 * boundUniqueIds or selectedUniqueIds by device type. It returns Result("ok"), and
 * BindDevicesObserver reads the activity's fields rather than this value.
 */
package app.bind

import app.result.Result
import app.task.TaskCallable
import com.soldavel.ilightsinv2.activity.Bind.BindSelectDeviceActivity

//=================================================================
class BindDevicesLoader<T>(private val activity: BindSelectDeviceActivity): TaskCallable<Result<String>>{
//=================================================================
    override fun call(): Result<String> {
      activity.allDevices.clear()
        val bindDeviceManager = activity.manager.bindDeviceManager
      activity.allDevices =  bindDeviceManager.loadPileCards(activity, activity.bindDevice)
        // 所有设备 Unique ID 与 设备序号 Index 建立映射
        for(device in activity.allDevices){
           // If two devices share a unique ID, the later one's index overwrites the earlier one.
           activity.deviceTypeById[device.uniqueId] = device.deviceInfoIndex
        }
        val bindList =  activity.bindDevice.bindList
        if(bindList.isNotEmpty()){
            for(device in bindList){
                when (device.deviceType) {
                    // Only these listed types go to boundUniqueIds. Every other type, for example
                    // 9, is added to selectedUniqueIds.
                    1, 2, 12, 13, 17, 40002, 50002, 60002, 70002 -> {
                        activity.boundUniqueIds.add(device.uniqueId)
                    }
                    else -> {
                        activity.selectedUniqueIds.add(device.uniqueId)
                    }
                }
            }
        }
        return Result("ok")
    }
}
