/*
 * On click, reports mode 17 through onModeChanged, then marks 17 active in the second group.
 */
package app.device.control

import android.view.View

class SceneSeventeenClickListener(
    private val sceneController: CurtainStateController,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        sceneController.onModeChanged(17)
        sceneController.setSecondGroupActive(17)
    }
}
