/*
 * Confirms the device choice. It puts the activity's current device under the "SixSceneDevice"
 * extra, sets result code 1 and finishes, handing the device back to whichever activity started
 * this one for a result.
 */
package app.bind

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelSelectDeviceActivity

//=================================================================
class SixScenePanelConfirmListener(private val activity:SixScenePanelSelectDeviceActivity):View.OnClickListener{
//=================================================================
    override fun onClick(v: View) {
        val intent = Intent()
        intent.putExtra("SixSceneDevice", activity.device)
        activity.setResult(1, intent)
        activity.finish()
    }
}
