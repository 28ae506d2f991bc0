/*
 * Starts or stops a device search from one button on SearchDevicesActivity, reading and writing
 * the activity's timing, countdown and search fields. Starting asks the device manager to search
 * through the activity's gateway and disables the button; stopping tears down the timers and moves
 * to the results screen.
 */
package app.device.settings

import android.content.Intent
import android.view.View
import android.widget.Button
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.SearchDevicesActivity
import com.soldavel.ilightsinv2.activity.Device.SearchDevicesResultActivity
import com.soldavel.ilightsinv2.view.RadarView

class SearchToggleClickListener(
    @JvmField val activity: SearchDevicesActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val timestamp = System.currentTimeMillis()
        // Clicks within tickPeriod of the last accepted one are ignored, and each accepted click
        // resets startTime.
        if (timestamp - activity.startTime <= activity.tickPeriod) {
            return
        }
        activity.startTime = System.currentTimeMillis()
        if (!activity.isSearching) {
            (activity.ui.searchDeviceTv as Button).text = activity.getString(R.string.stop_search)
            // A nonzero searchMode takes longCountdown and zero takes shortCountdown; the chosen
            // seconds go to startDeviceSearch together with the mode.
            activity.remainingSeconds = if (activity.searchMode != 0) {
                activity.longCountdown
            } else {
                activity.shortCountdown
            }
            activity.timerTask = activity.CountdownTask()
            activity.presenter.deviceManager.startDeviceSearch(
                activity.getGateway(),
                activity.remainingSeconds,
                activity.searchMode
            )
            (activity.ui.searchDeviceTv as Button).isClickable = false
            (activity.ui.searchDeviceTv as Button).isEnabled = false
            (activity.ui.searchDeviceTv as Button).alpha = 0.5f
        } else {
            (activity.ui.radarView as RadarView).stopRadar()
            // The task and the timer are each cancelled before being cleared, and isSearching is
            // reset before onColumnGroup runs and the results activity replaces this one.
            if (activity.timerTask != null) {
                activity.timerTask!!.cancel()
            }
            activity.timerTask = null
            if (activity.timer != null) {
                activity.timer!!.cancel()
            }
            activity.timer = null
            activity.isSearching = false
            activity.presenter.deviceManager.onColumnGroup(activity.getGateway(), activity.searchMode)
            activity.startActivity(Intent(activity, SearchDevicesResultActivity::class.java))
            activity.finish()
        }
    }
}
