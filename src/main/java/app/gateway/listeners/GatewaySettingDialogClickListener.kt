/*
 * Builds a bottom dialog from a layout whose ipBtn and macBtn forward to a shared callback and
 * whose cancel text closes the dialog. One option sets the IP pending flag, shows progress and one
 * second later calls the presenter with true and three empty strings. The other option opens the
 * IP settings screen with the gateway attached.
 */
package app.gateway.listeners

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.soldavel.ilightsinv2.base.DialogCancelClickListener
import app.dialog.FragmentActionDClickListener
import app.dialog.FragmentActionEClickListener
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingActivity
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingIpActivity

/**
 * Click listener for opening the gateway settings dialog.
 */
class GatewaySettingDialogClickListener(
    private val activity: GatewaySettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val callback = object : DialogCallback() {
            override fun onOptionOne() {
                activity.ipSetPending = true
                GatewaySettingActivity.showProgressDialog(activity)
                activity.uiHandler.postDelayed({
                    activity.presenter.onColumnMessage(activity.gateway, true, "", "", "")
                }, 1000L)
            }

            override fun onOptionTwo() {
                val intent = Intent(activity, GatewaySettingIpActivity::class.java)
                intent.putExtra("Gateway", activity.gateway)
                activity.startActivity(intent)
            }
        }

        val view = activity.inflateLayout(R.layout.dialog_mesh_bottom_layout)
        // Each button listener gets this dialog so that it can close it, and both action buttons
        // share the one callback object.
        val dialog = activity.showBottomDialog(view)
        val ipBtn = view.findViewById<TextView>(R.id.ipBtn)
        val macBtn = view.findViewById<TextView>(R.id.macBtn)
        val cancelTv = view.findViewById<TextView>(R.id.cancelTv)

        ipBtn.setOnClickListener(FragmentActionDClickListener(callback, dialog))
        macBtn.setOnClickListener(FragmentActionEClickListener(callback, dialog))
        cancelTv.setOnClickListener(DialogCancelClickListener(dialog))
    }
}
