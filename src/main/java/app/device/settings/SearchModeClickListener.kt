/*
 * Starts a device search from the mode picker, passing the chosen search mode and the gateway to
 * the search screen.
 */
package app.device.settings

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Device.SearchDevicesActivity
import com.soldavel.ilightsinv2.activity.Device.SelectSearchModeActivity

class SearchModeClickListener(private val activity: SelectSearchModeActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, SearchDevicesActivity::class.java)
        // searchZigBeeLayout gives mode 0, searchDali1Layout gives 1 and searchDali2Layout gives
        // 2. A click from any other view sends no mode extra, and a null view fails the non-null
        // assertion.
        if (v!!.id == activity.ui.searchZigBeeLayout.id) intent.putExtra(
            "SearchDeviceMode",
            0
        ) else if (v.id == activity.ui.searchDali1Layout.id) intent.putExtra(
            "SearchDeviceMode",
            1
        ) else if (v.id == activity.ui.searchDali2Layout.id) intent.putExtra(
            "SearchDeviceMode",
            2
        )
        intent.putExtra("Gateway", activity.gateway)
        activity.startActivity(intent)
    }
}
