/*
 * Filters the screen's device items by name as the user types and switches the device fragment
 * between the full list and the matches. All work happens in afterTextChanged; pendingSchedules
 * collects the matches, and allDevices receives them when there are any.
 */
package app.scene.listeners

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.soldavel.ilightsinv2.activity.Scene.SceneSelectDeviceActivityNew
import app.model.DeviceListItem

/**
 * Listens for search input text changes in the scene device selection screen.
 *
 * Filters the full device list against the search query and updates
 * the device list display accordingly.
 */
class SearchTextWatcher(val activity: SceneSelectDeviceActivityNew) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val searchQuery: String

        // Matching is a case-sensitive substring search on the trimmed text, and an empty field
        // clears the matches. Input of only spaces trims to an empty string, which every name
        // contains, so every item matches.
        if (!TextUtils.isEmpty(s.toString())) {
            val trimmedQuery: String = s.toString().trim()
            activity.pendingSchedules.clear()

            for (deviceItem in activity.pendingDevices) {
                if (deviceItem.deviceName.contains(trimmedQuery, false)) {
                    activity.pendingSchedules.add(deviceItem)
                }
            }
        } else {
            activity.pendingSchedules.clear()
        }

        val filteredResults: List<DeviceListItem> = activity.pendingSchedules
        searchQuery = s.toString().trim()

        // No matches, including an empty query, switches to show-all mode and leaves allDevices
        // unchanged; otherwise the matches replace allDevices. For example, typing Lamp with names
        // Lamp 1 and Desk shows only Lamp 1.
        if (filteredResults.isEmpty()) {
            activity.showingDevices = true
            activity.deviceFragment.showAll = true
        } else {
            activity.showingDevices = false
            activity.allDevices.clear()
            activity.allDevices.addAll(filteredResults)
            activity.deviceFragment.showAll = false
        }

        val devicesToShow: ArrayList<DeviceListItem> = activity.allDevices
        activity.deviceFragment.showAreaDeviceList = devicesToShow
        val adapter: SceneListFragment.SceneAdapter = activity.deviceFragment.adapter
        // The trimmed query goes to the adapter as filterName.
        adapter.filterName = searchQuery
        activity.deviceFragment.adapter.notifyDataSetChanged()
    }
}
