/*
 * On click, marks only curtainViewStop active, then calls onStop on the shared control.
 */
package app.device.control

import android.view.View

class CurtainStopClickListener(
    private val curtainControl: CurtainControl,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        curtainControl.setActiveStates(false, true, false)
        curtainControl.onStop()
    }
}
