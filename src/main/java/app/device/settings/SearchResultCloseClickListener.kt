/*
 * Closes the search results screen by finishing the activity when its close control is tapped.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.SearchDevicesResultActivity

class SearchResultCloseClickListener(
    private val activity: SearchDevicesResultActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
