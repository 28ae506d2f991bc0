/*
 * Confirms the device selection: it refreshes the activity's scene lists, then either shows a
 * limit message and keeps the screen open, or dispatches the lists and closes.
 */
package app.scene.listeners

import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Scene.SceneSelectDeviceActivityNew

class SceneDeviceConfirmClickListener(val activity: SceneSelectDeviceActivityNew) : View.OnClickListener{
	override fun onClick(v: View?) {
		activity.refreshSceneLists()

		if (activity.exceedsGatewayLimit()) {
			val msg = activity.getString(R.string.deviceReachMaxLimit)
			activity.showContentDialog(msg)
		} else {
			activity.dispatchLists()
			activity.finish()
		}
	}

}
