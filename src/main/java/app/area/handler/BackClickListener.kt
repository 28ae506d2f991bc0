/*
 * Closes the area device list when its back view is clicked.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaDeviceListActivity

class BackClickListener(private val activity: AreaDeviceListActivity) : View.OnClickListener {
    override fun onClick(v: View) { activity.finish() }
}
