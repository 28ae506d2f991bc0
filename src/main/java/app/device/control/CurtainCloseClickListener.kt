/*
 * On click, marks only curtainViewUp active, then calls onClose on the shared control.
 */
package app.device.control

import android.view.View

class CurtainCloseClickListener(
    private val curtainControl: CurtainControl,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        curtainControl.setActiveStates(false, false, true)
        curtainControl.onClose()
    }
}
