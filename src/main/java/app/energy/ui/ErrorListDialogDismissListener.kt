/*
 * Dismisses the error list screen's loading dialog when clicked, and the ?. call does nothing when
 * loadingDialog is null.
 */
package app.energy.ui

import android.view.View
import com.soldavel.ilightsinv2.activity.Energy.EnergyDeviceErrorListActivity

class ErrorListDialogDismissListener(
    private val activity: EnergyDeviceErrorListActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.loadingDialog?.dismiss()
    }
}
