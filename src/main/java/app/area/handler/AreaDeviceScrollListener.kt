/*
 * Pauses refreshes while the list is dragged. State 1 (dragging) sets refreshing and clears the
 * presenter's queues. State 0 (idle) clears refreshing and re-reads the visible devices. Settling
 * is ignored.
 */
package app.area.handler

import androidx.recyclerview.widget.RecyclerView
import com.soldavel.ilightsinv2.activity.Area.AreaDeviceListActivity

class AreaDeviceScrollListener(
    private val activity: AreaDeviceListActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == 0) {
            activity.refreshing = false
            activity.recordVisibleDeviceReads()
        } else if (newState == 1) {
            activity.refreshing = true
            activity.presenter.clearQueues()
        }
    }
}
