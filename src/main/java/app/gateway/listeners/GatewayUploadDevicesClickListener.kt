/*
 * Shows a confirmation with the upload hint, and in onConfirm calls the device manager's
 * onColumnSave for the gateway.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingActivity

/**
 * Click listener for uploading the gateway devices.
 */
class GatewayUploadDevicesClickListener(
    private val activity: GatewaySettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val message = activity.getString(R.string.gatewayUploadDevicesHint)
        activity.showConfirmDialog(message, true, object : DialogCallback() {
            override fun onConfirm() {
                activity.presenter.deviceManager.onColumnSave(activity.gateway)
            }
        })
    }
}
