/*
 * Maps taps on the four channel frames to startDeviceSelect with the channel number, that
 * channel's current device and a code: channel 1 passes 8, 2 passes 9, 3 passes 10 and 4 passes
 * 11. A tap on any other view does nothing.
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.TouchPanelBindActivity

class TouchPanelButtonClickListener(val activity: TouchPanelBindActivity) : View.OnClickListener {

    override fun onClick(v: View?) {

        if (v == activity.binding.channel1FL) {

            activity.startDeviceSelect(1, activity.channel1Device, 8)

        } else if (v == activity.binding.channel2FL) {

            activity.startDeviceSelect(2, activity.channel2Device, 9)

        } else if (v == activity.binding.channel3FL) {

            activity.startDeviceSelect(3, activity.channel3Device, 10)

        } else if (v == activity.binding.channel4FL) {

            activity.startDeviceSelect(4, activity.channel4Device, 11)
        }
    }
}
