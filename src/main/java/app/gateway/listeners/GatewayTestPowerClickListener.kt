/*
 * Opens a single-light brightness dialog titled "Test" and sends each slider value to the device
 * manager while the slider is being dragged.
 */
package app.gateway.listeners

import android.view.View
import android.widget.SeekBar
import app.device.control.SingleLightBrightnessControl
import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity

/**
 * Click listener for opening a test power dialog for the gateway.
 */
class GatewayTestPowerClickListener(
    private val activity: GatewayEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showSingleLightDialog(false, "Test", object : SingleLightBrightnessControl() {
            override fun onBrightnessDragging(bar: SeekBar, percent: Int, fromUser: Boolean) {
                // Every callback is forwarded, whatever the value of fromUser.
                activity.presenter.deviceManager.onColumnAdded(activity.gateway, percent)
            }
        })
    }
}
