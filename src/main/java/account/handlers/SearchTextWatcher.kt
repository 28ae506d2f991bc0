/*
 * Filters devices as the search text changes. Items whose name contains the trimmed text become
 * the sub-level list, and the adapter receives the keyword before it redraws.
 */
package account.handlers

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.soldavel.ilightsinv2.activity.Account.AccountSelectDeviceActivity

class SearchTextWatcher(private val activity: AccountSelectDeviceActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Matching is a case-sensitive substring search over allDevices. Text made only of spaces
        // trims to empty, which every name contains, so it matches all devices.
        if (!TextUtils.isEmpty(s.toString())) {
            val trimmed = s.toString().trim()
            activity.unfilteredDevices.clear()
            for (d in activity.allDevices) {
                if (d.deviceName.contains(trimmed)) {
                    activity.unfilteredDevices.add(d)
                }
            }
        } else {
            activity.unfilteredDevices.clear()
        }

        val list = activity.unfilteredDevices
        val str = s.toString().trim()
        // No matches returns the view to the top level. Otherwise showAreaDeviceList is replaced
        // with the matches, and the view drops to that sub-level, which BackClickListener can
        // leave.
        if (list.isEmpty()) {
            activity.isTopLevel = true
        } else {
            activity.isTopLevel = false
            activity.showAreaDeviceList.clear()
            activity.showAreaDeviceList.addAll(list)
        }
        activity.adapter.keyword = str
        activity.adapter.notifyDataSetChanged()
    }
}
