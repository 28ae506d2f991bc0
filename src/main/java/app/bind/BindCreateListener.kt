/*
 * Asks for confirmation before creating a binding. On confirm it passes the bind device, the
 * selected and bound unique ID lists and the full device list to the bind device manager's
 * collectCards, then finishes the activity.
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Bind.BindSelectDeviceActivity

//=================================================================
class BindCreateListener(private val activity: BindSelectDeviceActivity):View.OnClickListener{
//=================================================================
    override fun onClick(v: View) {
        val message =  activity.getString(R.string.sureToCreateBinding)
        // collectCards runs only inside onConfirm(), the callback handed to the confirm dialog.
        activity.showConfirmDialog(message, true, object : DialogCallback() {
            override fun onConfirm() {
                val bindDeviceManager = activity.manager.bindDeviceManager
                val bindDevice = activity.bindDevice
                bindDeviceManager.collectCards(bindDevice, activity.selectedUniqueIds, activity.boundUniqueIds, activity.allDevices)
                // Finishing comes after collectCards returns. If onConfirm is never called,
                // nothing is collected and the activity stays open.
                activity.finish()
            }
        })
    }

}
