/*
 * On click, reports mode 4 through onModeChanged, then marks 4 active in the first group.
 */
package app.device.control

import android.view.View

class SceneFourClickListener(
    private val sceneController: CurtainStateController,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        sceneController.onModeChanged(4)
        sceneController.setFirstGroupActive(4)
    }
}
