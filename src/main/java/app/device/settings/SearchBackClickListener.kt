/*
 * Closes the device search screen: any click on the attached view calls finish on the given
 * SearchDevicesActivity.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.SearchDevicesActivity

class SearchBackClickListener(
    @JvmField val activity: SearchDevicesActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }
}
