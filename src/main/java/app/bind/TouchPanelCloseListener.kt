/*
 * Click handler that closes the touch panel bind screen by finishing its activity.
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.TouchPanelBindActivity

class TouchPanelCloseListener(private val activity: TouchPanelBindActivity): View.OnClickListener {

    override fun onClick(v: View?) {

        activity.finish()
    }
}
