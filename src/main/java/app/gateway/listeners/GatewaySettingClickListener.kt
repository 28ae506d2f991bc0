/*
 * Opens a bottom dialog of eight gateway command rows and a cancel button. Each row gets its own
 * ChoiceListener, and all of them share one percent-picker callback and the dialog. That callback
 * sends whatever value it receives to the presenter's sendGatewayCommand for the activity's
 * gateway.
 */
package app.gateway.listeners

import android.view.View
import android.widget.TextView
import app.dialog.CancelListener2
import app.dialog.ChoiceListener0
import app.dialog.ChoiceListener1
import app.dialog.ChoiceListener2
import app.dialog.ChoiceListener3
import app.dialog.ChoiceListener4
import app.dialog.ChoiceListener5
import app.dialog.ChoiceListener6
import app.dialog.ChoiceListener7
import callback.PercentPickerCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingActivity

class GatewaySettingClickListener(private val activity: GatewaySettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // A single callback serves all eight choice listeners and passes the value on unchanged.
        val callback = object : PercentPickerCallback {
            override fun onValuePicked(value: Int) {
                activity.presenter.sendGatewayCommand(activity.gateway, value)
            }
        }

        // The rows are looked up on the same inflated view that the dialog displays.
        val dialogView = activity.inflateLayout(R.layout.layout_gateway_ota)
        val dialog = activity.showBottomDialog(dialogView)

        // Each result is assigned to a non-null TextView, so an id missing from the layout throws
        // NullPointerException here.
        val cmdSpecialMode: TextView = dialogView.findViewById(R.id.cmdSpecialMode)
        val cmdWifiLightControl: TextView = dialogView.findViewById(R.id.cmdWifiLightControl)
        val cmdGatewayTimeEnableDisable: TextView = dialogView.findViewById(R.id.cmdGatewayTimeEnableDisable)
        val cmd0x0A: TextView = dialogView.findViewById(R.id.cmd0x0A)
        val cmd0x0B: TextView = dialogView.findViewById(R.id.cmd0x0B)
        val cmdDefaultTopic: TextView = dialogView.findViewById(R.id.cmdDefaultTopic)
        // This row is bound to the view id cmdYesPub.
        val cmdPublishDataTopic: TextView = dialogView.findViewById(R.id.cmdYesPub)
        val cmdWifiPowerMode: TextView = dialogView.findViewById(R.id.cmdWifiPowerMode)
        val cancelBtn: TextView = dialogView.findViewById(R.id.cancel_btn)

        // Each row gets the same callback and dialog, and only the listener class differs.
        // Swapping two classes therefore swaps what those rows do.
        cmdSpecialMode.setOnClickListener(ChoiceListener0(callback, dialog))
        cmdWifiLightControl.setOnClickListener(ChoiceListener1(callback, dialog))
        cmdGatewayTimeEnableDisable.setOnClickListener(ChoiceListener2(callback, dialog))
        cmd0x0A.setOnClickListener(ChoiceListener3(callback, dialog))
        cmd0x0B.setOnClickListener(ChoiceListener4(callback, dialog))
        cmdDefaultTopic.setOnClickListener(ChoiceListener5(callback, dialog))
        cmdPublishDataTopic.setOnClickListener(ChoiceListener6(callback, dialog))
        cmdWifiPowerMode.setOnClickListener(ChoiceListener7(callback, dialog))
        // Cancel gets only the dialog and no callback.
        cancelBtn.setOnClickListener(CancelListener2(dialog))
    }
}
