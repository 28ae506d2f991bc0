/*
 * On click, reports mode 7 through onModeChanged, then marks 7 active in the first group.
 */
package app.device.control

import android.view.View

class SceneSevenClickListener(
    private val sceneController: CurtainStateController,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        sceneController.onModeChanged(7)
        sceneController.setFirstGroupActive(7)
    }
}
