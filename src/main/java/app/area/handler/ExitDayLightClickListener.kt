/*
 * Closes the day-light sensor parameter activity when clicked, with no other state change or
 * result.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaSetDayLightSensorParamsActivity

/**
 * Finishes the day-light parameter activity.
 */
class ExitDayLightClickListener(private val activity: AreaSetDayLightSensorParamsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
