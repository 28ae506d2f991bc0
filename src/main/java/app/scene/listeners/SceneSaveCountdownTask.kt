/*
 * Counts down once per second on a timer thread and shows the in-progress tip on the UI thread at
 * each tick. When the shared counter reaches 0, it cancels the timer, dismisses the dialog and
 * finishes the activity.
 */
package app.scene.listeners

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Scene.SceneAddOrEditActivity
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class SceneSaveCountdownTask(private val activity: SceneAddOrEditActivity,
                             private val counter: Ref.IntRef) : TimerTask() {
    override fun run() {
        if (counter.element == 0){
            this.cancel()
            activity.timer?.cancel()
            activity.timer = null
            activity.runOnUiThread {
                activity.pendingAction?.dismissDialog()
                activity.pendingAction = null
                activity.finish()
            }
        } else {
            activity.runOnUiThread {
                activity.pendingAction?.showTip(activity.getString(R.string.settingInProgress))
            }
        }
        // A start of 3 shows the tip at values 3, 2 and 1 and finishes on the fourth tick.
        counter.element--
    }
}
