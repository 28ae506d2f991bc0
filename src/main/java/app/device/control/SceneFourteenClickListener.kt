/*
 * On click, reports mode 14 through onModeChanged, then marks 14 active in the second group.
 */
package app.device.control

import android.view.View

class SceneFourteenClickListener(
    private val sceneController: CurtainStateController,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        sceneController.onModeChanged(14)
        sceneController.setSecondGroupActive(14)
    }
}
