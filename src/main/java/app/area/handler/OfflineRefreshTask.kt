package app.area.handler

import com.soldavel.ilightsinv2.activity.Area.AreaDeviceListActivity
import java.util.TimerTask

class OfflineRefreshTask(private val activity: AreaDeviceListActivity) : TimerTask() {
    override fun run() {
        // Timer threads cannot touch views, so the full-list redraw is posted to the UI thread.
        activity.runOnUiThread {
            activity.ui.recycleListView.adapter?.notifyDataSetChanged()
        }
    }
}
