/*
 * Starts SelectGatewayActivity from the device-selection activity when clicked. No extras are
 * passed, and the current activity is not finished.
 */
package app.area.handler

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaSelectDeviceActivity
import com.soldavel.ilightsinv2.activity.Gateway.SelectGatewayActivity

/**
 * Opens gateway selection.
 */
class OpenGatewayClickListener(private val activity: AreaSelectDeviceActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, SelectGatewayActivity::class.java)
        activity.startActivity(intent)
    }
}
