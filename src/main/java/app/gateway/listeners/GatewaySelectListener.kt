/*
 * Handles a gateway picked from the list in one of three ways set on the activity. Group mode
 * returns it as an event, backup mode runs a two-dialog confirmation before switching gateways,
 * and otherwise it opens a search screen chosen by gateway type. Every path except backup finishes
 * the selection screen at once.
 */
package app.gateway.listeners

import android.content.Intent
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.SearchDevicesActivity
import com.soldavel.ilightsinv2.activity.Device.SelectSearchModeActivity
import com.soldavel.ilightsinv2.activity.Gateway.SelectGatewayActivity
import app.callback.RecordCallback
import app.model3.Gateway

class GatewaySelectListener(private val activity: SelectGatewayActivity) : RecordCallback {
    
    override fun onRecordUpdated(selectedGateway: Gateway) {
        if (activity.isGroupMode) {
            activity.postEvent(selectedGateway)
            activity.finish()
        } else {
            if (activity.isBackup) {
                // In backup mode with no source gateway, the pick is ignored and the screen stays
                // open.
                if (activity.gateway != null) {
                    activity.showConfirmDialog(activity.getString(R.string.gatewayDataCopyIsDone), true,
                        DeviceOfflineCallback(selectedGateway))
                }
            } else {
                // A DALI gateway goes to the search-mode chooser, and any other goes straight to
                // device search, which also gets SearchDeviceMode 0.
                val intent = if (selectedGateway.isDaliGateway) {
                    Intent(activity, SelectSearchModeActivity::class.java)
                } else {
                    Intent(activity, SearchDevicesActivity::class.java)
                }
                
                if (!selectedGateway.isDaliGateway) {
                    intent.putExtra("SearchDeviceMode", 0)
                }
                intent.putExtra("Gateway", selectedGateway)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
    
    /**
     * Holds the picked gateway so the nested warning callback can pass it to switchGateway,
     * together with the activity's gateway, after both dialogs are confirmed.
     */
    private inner class DeviceOfflineCallback(private val gateway: Gateway) : DialogCallback() {
        override fun onConfirm() {
            activity.showConfirmDialog(activity.getString(R.string.deviceOffLineWarn), true,
                WarningConfirmCallback())
        }
        
        private inner class WarningConfirmCallback : DialogCallback() {
            override fun onConfirm() {
                activity.backupDialog = activity.BackupProgressDialog()
                activity.showLoadingDialog(activity.getString(R.string.warning), activity.backupDialog!!)
                activity.presenter.switchGateway(gateway, activity.gateway!!)
            }
        }
    }
}
