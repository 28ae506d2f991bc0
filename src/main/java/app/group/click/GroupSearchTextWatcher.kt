/*
 * Filters the select-devices list as the search text changes. Device names are decoded with
 * FormatHelper and matched against the trimmed keyword. Only afterTextChanged does work: the
 * matches go into filteredDevices, and the adapter receives them with the keyword and then
 * redraws.
 */
package app.group.click

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import app.device.FormatHelper
import com.soldavel.ilightsinv2.activity.Group.GroupSelectDevicesActivity

class GroupSearchTextWatcher(private val activity: GroupSelectDevicesActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Empty text clears the filter; text made only of spaces trims to an empty keyword, which
        // every name contains, so all devices match.
        if (TextUtils.isEmpty(s.toString())) {
            activity.filteredDevices.clear()
        } else {
            val keyword = s.toString().trim()
            activity.filteredDevices.clear()
            for (device in activity.allDevices) {
                val deviceName = FormatHelper.byteArrayToString(device.deviceName)
                if (deviceName.contains(keyword)) {
                    activity.filteredDevices.add(device)
                }
            }
        }
        val deviceList = activity.filteredDevices
        val keyword = s.toString().trim()
        val adapter = activity.adapter
        // When nothing matches, the adapter falls back to every device, so a search with no
        // matches shows the full list.
        if (deviceList.isEmpty()) {
            adapter.setDevices(activity.allDevices)
        } else {
            adapter.setDevices(deviceList)
        }
        adapter.keyword = keyword
        adapter.notifyDataSetChanged()
    }
}
