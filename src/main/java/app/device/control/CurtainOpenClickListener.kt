/*
 * On click, marks only curtainViewDown active, then calls onOpen on the shared control.
 */
package app.device.control

import android.view.View

class CurtainOpenClickListener(
    private val curtainControl: CurtainControl,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        curtainControl.setActiveStates(true, false, false)
        curtainControl.onOpen()
    }
}
