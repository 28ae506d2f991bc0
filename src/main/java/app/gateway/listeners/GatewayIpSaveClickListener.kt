/*
 * Checks the gateway IP, mask and default gateway fields, then sends them to the presenter after a
 * delay. The checks run in a fixed order: three emptiness tests, then three isValidIp tests. The
 * first failure writes its message into the matching tip view and returns, so each click shows at
 * most one new error. On success, the activity is flagged as waiting, a tip dialog is stored in
 * loadingDialog with a dismiss listener, and the send is posted to uiHandler.
 */
package app.gateway.listeners

import android.view.View
import app.device.FormatHelper
import app.text.EditTextUtils
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingIpActivity

class GatewayIpSaveClickListener(private val activity: GatewaySettingIpActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (EditTextUtils.isEmpty(
                GatewaySettingIpActivity.requireBinding(activity).gatewayIPEditTv,
                "ui.gatewayIPEditTv"
            )
        ) {
            GatewaySettingIpActivity.requireBinding(activity).gatewayIpTipTv.visibility = View.VISIBLE
            GatewaySettingIpActivity.requireBinding(activity).gatewayIpTipTv.text =
                activity.getString(R.string.gateway_ipaddress)
            return
        }
        if (EditTextUtils.isEmpty(
                GatewaySettingIpActivity.requireBinding(activity).gatewayMaskEditTv,
                "ui.gatewayMaskEditTv"
            )
        ) {
            GatewaySettingIpActivity.requireBinding(activity).gatewayMaskTipTv.visibility = View.VISIBLE
            GatewaySettingIpActivity.requireBinding(activity).gatewayMaskTipTv.text =
                activity.getString(R.string.please_input_maskcode)
            return
        }
        if (EditTextUtils.isEmpty(
                GatewaySettingIpActivity.requireBinding(activity).gatewayDefaultIpEditTv,
                "ui.gatewayDefaultIpEditTv"
            )
        ) {
            GatewaySettingIpActivity.requireBinding(activity).gatewayDefaultIpTipTv.visibility = View.VISIBLE
            GatewaySettingIpActivity.requireBinding(activity).gatewayDefaultIpTipTv.text =
                activity.getString(R.string.please_input_gateway)
            return
        }
        // Format checks run only after all three fields are non-empty; the mask goes through the
        // same isValidIp call as the two addresses.
        if (!FormatHelper.isValidIp(
                GatewaySettingIpActivity.requireBinding(activity).gatewayIPEditTv.text.toString()
            )
        ) {
            GatewaySettingIpActivity.requireBinding(activity).gatewayIpTipTv.visibility = View.VISIBLE
            GatewaySettingIpActivity.requireBinding(activity).gatewayIpTipTv.text =
                activity.getString(R.string.please_input_correcr_ipaddress)
            return
        }
        if (!FormatHelper.isValidIp(
                GatewaySettingIpActivity.requireBinding(activity).gatewayMaskEditTv.text.toString()
            )
        ) {
            GatewaySettingIpActivity.requireBinding(activity).gatewayMaskTipTv.visibility = View.VISIBLE
            GatewaySettingIpActivity.requireBinding(activity).gatewayMaskTipTv.text =
                activity.getString(R.string.please_input_correcr_maskcode)
            return
        }
        if (!FormatHelper.isValidIp(
                GatewaySettingIpActivity.requireBinding(activity).gatewayDefaultIpEditTv.text.toString()
            )
        ) {
            GatewaySettingIpActivity.requireBinding(activity).gatewayDefaultIpTipTv.visibility = View.VISIBLE
            GatewaySettingIpActivity.requireBinding(activity).gatewayDefaultIpTipTv.text =
                activity.getString(R.string.please_input_correcr_gateway)
            return
        }
        // The flag is raised here and is not cleared anywhere in this listener.
        activity.waitingForSave = true
        // Kept on the activity so that GatewayDialogDismissClickListener, passed in as the
        // dialog's click listener, can dismiss this same dialog.
        activity.loadingDialog =
            activity.showTipDialog(
                activity.getString(R.string.settingInProgress),
                GatewayDialogDismissClickListener(activity)
            )
        // The field texts are read inside the delayed block, so any edits made during the 1000 ms
        // wait are what get sent, not the values that passed validation.
        activity.uiHandler.postDelayed(
            {
                // Arguments are the gateway, false, and then the IP, mask and default gateway
                // strings; the last is read straight from the view instead of through
                // EditTextUtils.getText.
                activity.presenter.onColumnMessage(
                    activity.gateway,
                    false,
                    EditTextUtils.getText(
                        GatewaySettingIpActivity.requireBinding(activity).gatewayIPEditTv,
                        "ui.gatewayIPEditTv"
                    ),
                    EditTextUtils.getText(
                        GatewaySettingIpActivity.requireBinding(activity).gatewayMaskEditTv,
                        "ui.gatewayMaskEditTv"
                    ),
                    GatewaySettingIpActivity.requireBinding(activity).gatewayDefaultIpEditTv.text.toString()
                )
            }, 1000
        )
    }
}
