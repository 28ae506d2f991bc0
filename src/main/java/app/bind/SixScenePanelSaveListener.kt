/*
 * Saves the chosen device to the master device's pile. A click shows a loading tip dialog unless
 * one is already open, then posts an addToPile call for the master and selected devices to run one
 * second later.
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelSelectDeviceActivity

//=================================================================
class SixScenePanelSaveListener(private val activity:SixScenePanelSelectDeviceActivity):View.OnClickListener{
//=================================================================
    override fun onClick(v: View) {
        if (activity.progressDialog == null) {
            val message = activity.getString(R.string.loading)
            activity.progressDialog = activity.showTipDialog(message, SixScenePanelDismissListener(activity))
        }
            activity.postDelayed({
                activity.manager.bindDeviceManager.addToPile(activity.masterDevice, activity.device)
            }, 1000)
    }
}
