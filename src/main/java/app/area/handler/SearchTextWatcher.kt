/*
 * Recomputes filteredDevices from displayedDevices on each edit, keeping devices whose decoded
 * name contains the trimmed query. It hands the adapter either the matches or, when there are
 * none, the full list, along with the query as its keyword.
 */
package app.area.handler

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import app.device.FormatHelper
import com.soldavel.ilightsinv2.activity.Area.AreaSelectDeviceActivity

/**
 * Filters the displayed devices whenever the search text changes.
 */
class SearchTextWatcher(private val activity: AreaSelectDeviceActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (!TextUtils.isEmpty(s.toString())) {
            val keyword = s.toString().trim()
            activity.filteredDevices.clear()
            for (deviceInfo in activity.displayedDevices) {
                // Names are stored as bytes, so each one is converted before the match. The test
                // is a case-sensitive substring match.
                val deviceName = FormatHelper.byteArrayToString(deviceInfo.deviceName)
                if (deviceName.contains(keyword)) {
                    activity.filteredDevices.add(deviceInfo)
                }
            }
        } else {
            activity.filteredDevices.clear()
        }

        val showDevices = activity.filteredDevices
        val keyword = s.toString().trim()
        // Show search filter results, or fall back to all devices if there is no match
        if (showDevices.isEmpty()) {
            // An empty result covers both an empty query and a query that matches nothing, so in
            // either case the whole list is shown.
            activity.adapter.setDevices(activity.displayedDevices)
        } else {
            activity.adapter.setDevices(showDevices)
        }
        activity.adapter.keyword = keyword
        activity.adapter.notifyDataSetChanged()
    }
}
