/*
 * Runs a toolbar action on the sensor screen by its fixed code: 0 finishes the activity, and every
 * other code has the presenter bind the screen's device again.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.device.DaliOccupiedSensorActivity

/** DALI occupancy sensor screen: 0 = back, 1 = refresh (reads the sensor's parameters again). */
class DaliSensorClickListener(private val activity: DaliOccupiedSensorActivity, private val code: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (code == 0) activity.finish() else activity.presenter.bindDevice(activity.device)
    }
}
