/*
 * Opens a picker over the activity's channel list with the gateway's current channel preselected,
 * and passes the chosen entry to the device manager as an integer.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity
import callback.PercentPickerCallback

class GatewayChannelPickClickListener(
    private val activity: GatewayEditActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val channels = GatewayEditActivity.CHANNELS
        // A channel missing from the list gives index -1, so the picker then starts at the first
        // entry.
        val initialIndex = channels.indexOf(activity.gateway.gatewayChannel.toString()).let { index ->
            if (index == -1) 0 else channels.indexOf(activity.gateway.gatewayChannel.toString())
        }

        activity.showPercentDialog(initialIndex, channels, object : PercentPickerCallback {
            override fun onPercentSelected(percent: String) {
                activity.logInfo("percent ${percent.toInt()}")
                // The chosen string is parsed with toInt, so every list entry has to be numeric
                // text.
                activity.presenter.deviceManager.onColumnRemoved(activity.gateway, percent.toInt())
            }
        })
    }
}
