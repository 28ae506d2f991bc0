/*
 * Closes the search mode picker by finishing the activity when its close control is tapped.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.SelectSearchModeActivity

class SearchModeCloseClickListener(
    private val activity: SelectSearchModeActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
