/*
 * Copies a sensor parameters event into the sensor screen's two switches and its keep-time field
 * when run.
 */
package app.device.settings

import com.soldavel.ilightsinv2.activity.device.DaliOccupiedSensorActivity
import app.model2.DaliSensorParamsEvent

/** Shows an answer on the DALI occupancy sensor screen; 21: the sensor's parameters. */
class EventRunnable(
    private val activity: DaliOccupiedSensorActivity,
    private val event: DaliSensorParamsEvent,
    private val code: Int
) : Runnable {
    override fun run() {
        // Any code other than 21 leaves the screen untouched.
        if (code != 21) return
        activity.ui.firstSwitch.setCheck(event.sensorOn)
        activity.ui.secondSwitch.setCheck(event.motionOn)
        // The keep time is shown as decimal text; for example, 30 becomes "30".
        activity.ui.motionKeepTimeET.setText(event.keepTime.toString())
    }
}
