/*
 * Filters the binding device list as the user types. afterTextChanged rebuilds the activity's
 * filteredDevices from allDevices. It keeps entries whose decoded name contains the trimmed text,
 * or every entry when the box is empty. It then hands a copy of the list to the adapter, together
 * with the search text for display.
 */
package app.bind

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import app.device.FormatHelper
import com.soldavel.ilightsinv2.activity.Bind.BindSelectDeviceActivity

//=================================================================
class BindSelectSearchWatcher(private val activity: BindSelectDeviceActivity):TextWatcher{
//=================================================================
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (!TextUtils.isEmpty(s.toString())){
            val keyword = s.toString().trim()
            activity.filteredDevices.clear()
            for(entry in activity.allDevices){
                val deviceName =  FormatHelper.byteArrayToString(entry.deviceName)
                // Matching is case-sensitive. Input made only of spaces trims to an empty keyword,
                // which every name contains, so all devices are kept.
                if (deviceName.contains(keyword)) {
                    activity.filteredDevices.add(entry)
                }
            }
        }else{
            activity.filteredDevices.clear()
            activity.filteredDevices.addAll(activity.allDevices)
        }
        val items =  activity.filteredDevices
        val text = s.toString().trim()
        // When nothing matches, the adapter is not updated and keeps showing its previous list.
        if (items.isNotEmpty()) {
            activity.adapter.items = ArrayList(items)
            activity.adapter.searchText = text
            activity.adapter.notifyDataSetChanged()
        }
    }
}
