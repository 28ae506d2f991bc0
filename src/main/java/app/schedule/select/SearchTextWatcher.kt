/*
 * Filters devices by name after each text change. allDevicesInArea receives every device in
 * allDevices whose name contains the trimmed text, with case-sensitive matching. When there is at
 * least one match, the matches are copied into showAreaDeviceList and showAllDevices is cleared;
 * no match, or empty text, sets showAllDevices. The trimmed text also becomes the adapter filter
 * before the list is redrawn.
 */
package app.schedule.select

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleSelectDeviceActivity

class SearchTextWatcher(private val activity: ScheduleSelectDeviceActivity): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Text made only of spaces passes this check and trims to an empty string, which every
        // name contains, so every device matches.
        if (!TextUtils.isEmpty(s.toString())) {
            val search = s.toString().trim()
            activity.allDevicesInArea.clear()
            for (device in activity.allDevices) {
                val name = device.deviceName
                if (name.contains(search, ignoreCase = false)) {
                    activity.allDevicesInArea.add(device)
                }
            }
        } else {
            activity.allDevicesInArea.clear()
        }
        val value = activity.allDevicesInArea
        if (value.isEmpty()) {
            //都找不到 直接显示所有的设备
            activity.showAllDevices = true
        } else {
            activity.showAllDevices = false
            activity.showAreaDeviceList.clear()
            activity.showAreaDeviceList.addAll(value)
        }
        activity.adapter.filter = s.toString().trim()
        activity.adapter.notifyDataSetChanged()
    }
}
