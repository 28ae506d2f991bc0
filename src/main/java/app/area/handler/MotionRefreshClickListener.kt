/*
 * Refresh tap: spins the refresh icon and asks deviceStateManager.onCardStyle for the device,
 * tagged with CommandSource.UNKNOWN.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaSetMotionParamsActivity
import app.source.CommandSource

class MotionRefreshClickListener(private val activity: AreaSetMotionParamsActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.rotateImage(activity.ui.motionRefreshCurrentLuxIv)
        // The spin starts before this request and does not depend on its result.
        activity.presenter.deviceStateManager.onCardStyle(activity.device, CommandSource.UNKNOWN)
    }
}
