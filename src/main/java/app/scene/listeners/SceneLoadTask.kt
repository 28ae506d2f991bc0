package app.scene.listeners

import com.soldavel.ilightsinv2.activity.Scene.SceneAddOrEditActivity

/**
 * Runnable to load selected devices and schedules for the current scene.
 */
class SceneLoadTask(@JvmField val activity: SceneAddOrEditActivity) : Runnable {

    /**
     * Appends to the existing lists, so running this twice duplicates entries.
     */
    override fun run() {
        activity.selectedDevices.addAll(activity.presenter.getGroupItems(activity.scene))
        activity.selectedSchedules.addAll(activity.presenter.loadGroupItems(activity.scene))
    }
}
