/*
 * Confirm handler for binding a touch panel: it passes the bind device and its four channel
 * devices to presenter.placeCards. A device of type 14 first gets a confirm dialog with the
 * remoteControlBindInfo message, and the cards are placed only on confirmation. Every other type
 * places them at once.
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Bind.TouchPanelBindActivity

class TouchPanelBindConfirmListener(private val activity: TouchPanelBindActivity): View.OnClickListener {

    override fun onClick(v: View?) {

        // Example: deviceType 14 waits for the dialog, while deviceType 13 or any other value
        // calls placeCards at once.
        if (activity.bindDevice.deviceType == 14) {

            val message = activity.getString(R.string.remoteControlBindInfo)
            activity.showConfirmDialog(message, true, object : DialogCallback() {

                // For type 14, placeCards runs only when the dialog calls onConfirm().
                override fun onConfirm() {

                    // The channel fields are read when onConfirm fires, so a change made while the
                    // dialog is open is the one sent.
                    activity.presenter.placeCards(
                        activity.bindDevice,
                        activity.channel1Device,
                        activity.channel2Device,
                        activity.channel3Device,
                        activity.channel4Device
                    )
                }
            })

        } else {

            activity.presenter.placeCards(
                activity.bindDevice,
                activity.channel1Device,
                activity.channel2Device,
                activity.channel3Device,
                activity.channel4Device
            )
        }
    }
}
