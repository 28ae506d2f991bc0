/*
 * Filters the touch panel device list as the search text changes. afterTextChanged rebuilds
 * boundDevices from beBindDevices, keeping each device whose decoded name contains the trimmed
 * keyword, or all devices when the text is empty. displayDevices then gives the adapter a copy of
 * the list together with the keyword.
 */
package app.bind

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import app.device.FormatHelper
import app.model3.DeviceInfo
import com.soldavel.ilightsinv2.activity.Bind.TouchPanelSelectDeviceActivity

class TouchPanelDeviceSearchWatcher(private val activity: TouchPanelSelectDeviceActivity) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {

        // Emptiness is tested on the untrimmed text, so input of only spaces filters by an empty
        // keyword, which every name contains.
        if (!TextUtils.isEmpty(s.toString())) {

            val keyword = s.toString().trim().toString()

            activity.boundDevices.clear()

            for (device in activity.beBindDevices) {

                val name = FormatHelper.byteArrayToString(device.deviceName)

                // The match is case-sensitive: the keyword "Lamp" keeps "Lamp 1" but drops "lamp
                // 1".
                if (name.contains(keyword)) {

                    activity.boundDevices.add(device)
                }
            }

        } else {

            activity.boundDevices.clear()

            activity.boundDevices.addAll(activity.beBindDevices)
        }

        displayDevices(activity.boundDevices, s.toString().trim().toString())
    }

    private fun displayDevices(devices: ArrayList<DeviceInfo>, keyword: String) {

        // With no matches the adapter is left alone, so the list keeps showing the previous
        // results.
        if (!devices.isEmpty()) {

            val adapter = activity.adapter ?: return

            // The adapter gets a new list, so the next clear of boundDevices does not empty what
            // it shows.
            adapter.setDevices(ArrayList(devices))

            adapter.keyword = keyword

            adapter.notifyDataSetChanged()
        }
    }
}
