package app.area.handler

import android.view.View
import app.source.CommandSource
import com.soldavel.ilightsinv2.activity.Area.AreaSetDayLightSensorParamsActivity

/**
 * Asks the device state manager to update the sensor and rotates the clicked view.
 */
class RefreshClickListener(private val activity: AreaSetDayLightSensorParamsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Each click sends a new request and starts a new rotation of the clicked view.
        activity.presenter.deviceStateManager.onCardStyle(activity.device, CommandSource.UNKNOWN)
        activity.rotateImage(v)
    }
}
