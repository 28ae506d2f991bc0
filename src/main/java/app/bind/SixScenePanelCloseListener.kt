/*
 * Closes the six-scene panel bind screen on click by finishing the activity and returning to the
 * screen beneath it.
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelBindActivity

//=================================================================
class SixScenePanelCloseListener(private val activity: SixScenePanelBindActivity):View.OnClickListener{
//=================================================================
    override fun onClick(v: View) {
        activity.finish()
    }
}
