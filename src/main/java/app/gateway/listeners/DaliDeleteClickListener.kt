/*
 * Validates a typed DALI address and, once the user confirms, asks the presenter to delete the
 * device at that address under the activity's current delete mode.
 */
package app.gateway.listeners

import android.text.TextUtils
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity

class DaliDeleteClickListener(private val activity: GatewayDeleteDaliActivity) : View.OnClickListener {
    
    override fun onClick(v: View) {
        // This check does not trim, so whitespace-only text passes here, trims to an empty string,
        // parses to null and becomes 0 below, and still gets the range toast.
        if (TextUtils.isEmpty(activity.ui.enterDaliAddressET.text.toString())) {
            activity.showToastMessage(activity,
                String.format(activity.getString(R.string.rangeMustBetween), 1, 64))
            return
        }
        
        val address = activity.ui.enterDaliAddressET.text.toString().trim().toIntOrNull() ?: 0
        
        if (address < 1 || address > 64) {
            activity.showToastMessage(activity,
                String.format(activity.getString(R.string.rangeMustBetween), 1, 64))
            return
        }
        
        // Deletion only happens from the dialog's confirm button, and the validated address is
        // captured for that callback.
        activity.showConfirmDialog(activity.getString(R.string.sureToDeleteDaliWithAddress, address), false,
            object : DialogCallback() {
                override fun onConfirm() {
                    activity.presenter.deleteDali(activity.gateway, address, activity.deleteMode)
                }
            })
    }
}
