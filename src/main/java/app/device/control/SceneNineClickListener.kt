/*
 * On click, reports mode 9 through onModeChanged, then marks 9 active in the first group.
 */
package app.device.control

import android.view.View

class SceneNineClickListener(
    private val sceneController: CurtainStateController,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        sceneController.onModeChanged(9)
        sceneController.setFirstGroupActive(9)
    }
}
