/*
 * Dismisses the activity's progress dialog when clicked and clears the field, so the next save
 * click creates a fresh dialog.
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelSelectDeviceActivity

//=================================================================
class SixScenePanelDismissListener(private val activity: SixScenePanelSelectDeviceActivity):View.OnClickListener{
//=================================================================
    override fun onClick(v: View) {
        if (activity.progressDialog != null) {
            activity.progressDialog?.dismiss()
            activity.progressDialog = null
        }
    }
}
