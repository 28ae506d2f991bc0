/*
 * On click, reports mode 12 through onModeChanged, then marks 12 active in the second group.
 */
package app.device.control

import android.view.View

class SceneTwelveClickListener(
    private val sceneController: CurtainStateController,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        sceneController.onModeChanged(12)
        sceneController.setSecondGroupActive(12)
    }
}
