/*
 * Opens the device-selection screen for the current scene, passing the scene as the "Scene" extra.
 */
package app.scene.listeners

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Scene.SceneAddOrEditActivity
import com.soldavel.ilightsinv2.activity.Scene.SceneSelectDeviceActivityNew
import app.event.ItemListState
import app.event.ItemListWrapper

class SceneSelectClickListener(@JvmField val activity: SceneAddOrEditActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, SceneSelectDeviceActivityNew::class.java).apply {
            putExtra("Scene", activity.scene)
        }

        // The current selections are posted as sticky events before the screen starts, but only
        // for scene type 1 or when devices or schedules are already selected.
        if (activity.sceneType == 1 ||
            activity.selectedDevices.isNotEmpty() ||
            activity.selectedSchedules.isNotEmpty()
        ) {
            activity.postStickyEvent(ItemListWrapper(activity.selectedDevices))
            activity.postStickyEvent(ItemListState(activity.selectedSchedules))
        }

        activity.startActivity(intent)
    }
}
