/*
 * Filters the device list on the six-scene device picker as the user types. afterTextChanged
 * refills selectedDeviceList with devices from deviceList whose decoded name contains the trimmed
 * text, or with all devices when the box is empty. It then passes a copy to the adapter through
 * setDevices, along with the keyword.
 */
package app.bind

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import app.device.FormatHelper
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelSelectDeviceActivity

//=================================================================
class SixScenePanelSearchWatcher(private val activity: SixScenePanelSelectDeviceActivity):TextWatcher{
//=================================================================
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (!TextUtils.isEmpty(s.toString())) {
            val keyword = s.toString().trim()
            activity.selectedDeviceList.clear()
            for (entry in activity.deviceList) {
                // Names are held as bytes and decoded with FormatHelper before matching, and the
                // comparison is case-sensitive.
                val deviceName = FormatHelper.byteArrayToString(entry.deviceName)
                if (deviceName.contains(keyword)) {
                    activity.selectedDeviceList.add(entry)
                }
            }
        } else {
            activity.selectedDeviceList.clear()
            activity.selectedDeviceList.addAll(activity.deviceList)
        }
        val items = activity.selectedDeviceList
        val text = s.toString().trim()
        // An empty result leaves the adapter's current list and keyword unchanged.
        if (items.isNotEmpty()) {
            activity.adapter.setDevices(ArrayList(items))
            activity.adapter.keyword = text
            activity.adapter.notifyDataSetChanged()
        }
    }

}
