/*
 * Click handler with no state of its own; it only calls the activity's returnResult().
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelSelectSceneActivity

class SixScenePanelRefreshListener(private val activity: SixScenePanelSelectSceneActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        activity.returnResult()
    }
}
