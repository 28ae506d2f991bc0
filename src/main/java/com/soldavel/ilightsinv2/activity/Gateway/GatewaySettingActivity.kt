/*
 * Shows and edits the settings of one gateway that arrives in the intent as a serialized Gateway,
 * and finishes at once if none is given. getViewBinding builds the binding by hand. onCreate draws
 * the gateway with refreshUi and gives each panel a listener object that receives this activity.
 * settingPending and ipSetPending are never set to true here; the main-thread EventBus handlers
 * only read and clear them. They match replies to this gateway by MAC, redraw, and close the
 * progress dialog with a success or failure toast.
 */
package com.soldavel.ilightsinv2.activity.Gateway

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.model3.Gateway
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.databinding.GatewaySettingBinding
import app.databinding.ToolbarCardBinding
import app.model2.GatewayIpModeEvent
import app.model2.GatewayUpdateEvent
import app.model2.GatewaySetIpTimeOutEvent
import event.SetDaliGatewaySwitchTypeEvent
import app.gateway.listeners.DialogDismissClickListener
import app.gateway.listeners.GatewayContactTypeClickListener
import app.gateway.listeners.GatewayOnOffTimeClickListener
import app.gateway.listeners.GatewayPowerSendClickListener
import app.gateway.listeners.GatewayResetClickListener
import app.gateway.listeners.GatewayRestartClickListener
import app.gateway.listeners.GatewaySettingClickListener
import app.gateway.listeners.GatewaySettingCloseClickListener
import app.gateway.listeners.GatewaySettingDialogClickListener
import app.gateway.listeners.GatewaySettingSwitchListener
import app.gateway.listeners.GatewayUploadDevicesClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import support.PrefHelper
import app.device.DeviceControlImpl
import app.device.FormatHelper
import java.util.Arrays

class GatewaySettingActivity : BaseActivity() {

    lateinit var ui: GatewaySettingBinding

    /**
     * It is kept so dismissProgressDialog can close it later, and it is reset to null afterwards.
     */
    var progressDialog: Dialog? = null

    internal lateinit var gateway: Gateway

    /**
     * When true, the next GatewayUpdateEvent for this gateway closes the dialog and reports the
     * setting as done.
     */
    var settingPending = false

    /**
     * It is cleared by whichever comes first: a matching GatewayUpdateEvent or the IP timeout
     * event.
     */
    var ipSetPending = false

    /**
     * Starts as DHCP and changes only through GatewayIpModeEvent; both refreshUi and
     * onGatewayIpModeEvent turn it into the IP mode label.
     */
    var ipModeDhcp = true

    companion object {
        const val initialFlag = 0

        /**
         * Gives code outside the activity access to the lateinit binding.
         */
        fun getUi(activity: GatewaySettingActivity): GatewaySettingBinding {
            return activity.ui
        }

        /**
         * Stores the tip dialog on the activity so a later event handler can dismiss it; the
         * dialog's button is wired to DialogDismissClickListener.
         */
        fun showProgressDialog(activity: GatewaySettingActivity) {
            val message = activity.getString(R.string.settingInProgress)
            activity.progressDialog = activity.showTipDialog(message, DialogDismissClickListener(activity))
        }
    }

    override fun getViewBinding(): ViewBinding {
        // Inflates the layout without a parent and finds each child with a recursive search. A
        // missing child throws NullPointerException naming its resource, so a changed layout fails
        // here rather than later.
        val view = layoutInflater.inflate(R.layout.activity_gateway_setting, null)

        val cctRangeLayout = DeviceControlImpl.findViewByIdRecursive(view, 2131296761) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296761))
            )

        val cctRangeTv = DeviceControlImpl.findViewByIdRecursive(view, 2131296762) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296762))
            )

        val deviceLayout = DeviceControlImpl.findViewByIdRecursive(view, 2131296772) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296772))
            )

        val onOffTimeLayout = DeviceControlImpl.findViewByIdRecursive(view, 2131296773) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296773))
            )

        val onOffTimeTv = DeviceControlImpl.findViewByIdRecursive(view, 2131296792) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296792))
            )

        val powerEt = DeviceControlImpl.findViewByIdRecursive(view, 2131296797) as EditText?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296797))
            )

        val powerLayout = DeviceControlImpl.findViewByIdRecursive(view, 2131296798) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296798))
            )

        val powerTipTv = DeviceControlImpl.findViewByIdRecursive(view, 2131296799) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296799))
            )

        val resetLayout = DeviceControlImpl.findViewByIdRecursive(view, 2131296801) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296801))
            )

        val restartLayout = DeviceControlImpl.findViewByIdRecursive(view, 2131296802) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296802))
            )

        val setIpModeLayout = DeviceControlImpl.findViewByIdRecursive(view, 2131296803) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296803))
            )

        val setIpModeTv = DeviceControlImpl.findViewByIdRecursive(view, 2131296807) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296807))
            )

        val settingLayout = DeviceControlImpl.findViewByIdRecursive(view, 2131296809) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296809))
            )

        val switchTypeLayout = DeviceControlImpl.findViewByIdRecursive(view, 2131296813) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296813))
            )

        val switchTypeTv = DeviceControlImpl.findViewByIdRecursive(view, 2131296814) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131296814))
            )

        val switchView = DeviceControlImpl.findViewByIdRecursive(view, 2131297146) as FixIOSSwitch?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131297146)))

        // The toolbar root is looked up as a plain View and wrapped with ToolbarCardBinding.bind,
        // which becomes ui.innerBinding.
        val innerView =
            DeviceControlImpl.findViewByIdRecursive(view, 2131297370) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131297370))
            )
        // The arguments are positional and must follow the constructor's order; the root must be a
        // LinearLayout or the cast throws.
        ui = GatewaySettingBinding(
            view as LinearLayout, cctRangeLayout, cctRangeTv, deviceLayout, onOffTimeLayout, onOffTimeTv,
            powerEt, powerLayout, powerTipTv, resetLayout, restartLayout, setIpModeLayout, setIpModeTv,
            settingLayout, switchTypeLayout, switchTypeTv, switchView, ToolbarCardBinding.bind(innerView)
        )
        // ui is lateinit and read from onCreate onward, so this must already have run by then.
        return ui
    }

    /**
     * Redraws every setting from the current gateway. The cloud report switch shows as on when
     * canReportDataToCloud is 0, the reverse of the raw value.
     */
    fun refreshUi() {
        (ui.reportGatewayDataToCloudSwitch as FixIOSSwitch).setCheck(gateway.canReportDataToCloud == 0)
        ui.gatewayCCTRangeTv.text = gateway.cctRange
        ui.gatewaySetIpModeTv.text =
            if (ipModeDhcp) getString(R.string.ip_dhcp) else getString(R.string.ip_auto_detect)

        // The on/off time label comes from shared preferences under key "8", not from the gateway,
        // and falls back to "4" when that key is unset.
        ui.gatewayOnOffTimeTv.text = PrefHelper.getInstance(this@GatewaySettingActivity).prefs
            .getString("8", "4")

        // Firmware gates work like this: a parsed stm32Version of 25 shows the power field and
        // hides restart, 30 or more shows both, and below 20 hides both.
        if (FormatHelper.parseVersion(gateway.stm32Version) >= 20) {
            ui.gatewayPowerFL.visibility = View.VISIBLE
            ui.gatewayPowerET.setText(gateway.deviceBeforeChangePower)
        } else {
            ui.gatewayPowerFL.visibility = View.GONE
        }

        if (FormatHelper.parseVersion(gateway.stm32Version) >= 30) {
            ui.gatewayRestartLayout.visibility = View.VISIBLE
        } else {
            ui.gatewayRestartLayout.visibility = View.GONE
        }

        if (gateway.isDaliGateway) {
            ui.gatewaySwitchTypeLayout.visibility = View.VISIBLE
            // Only types 0 and 1 have labels; any other value leaves the previous text unchanged.
            if (gateway.daliGatewaySwitchType == 0) {
                ui.gatewaySwitchTypeTv.text = getString(R.string.dali_gateway_switch_type_cw)
            } else if (gateway.daliGatewaySwitchType == 1) {
                ui.gatewaySwitchTypeTv.text = getString(R.string.dali_gateway_switch_type_dali)
            }
        } else {
            ui.gatewaySwitchTypeLayout.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The gateway is required. Without it the activity finishes and returns before anything
        // reads the lateinit gateway.
        if (intent.hasExtra("Gateway")) {
            gateway = intent.getSerializableExtra("Gateway") as Gateway
        } else {
            finish()
            return
        }

        ui.innerBinding.toolbar.setLeftText(getString(R.string.titleBack))
        ui.innerBinding.toolbar.setCenterTitleText(getString(R.string.settings))
        ui.innerBinding.toolbar.setLeftBackClickListener(GatewaySettingCloseClickListener(this))

        // The save action follows the same version rule that shows the power field, so it appears
        // only when there is a power value to send.
        if (FormatHelper.parseVersion(gateway.stm32Version) >= 20) {
            ui.innerBinding.toolbar.setRightSaveText(getString(R.string.save))
            ui.innerBinding.toolbar.setRightSaveClickListener(GatewayPowerSendClickListener(this))
        }

        // refreshUi below still draws the gateway from the intent; the local copy is replaced only
        // when a GatewayUpdateEvent with the same MAC arrives.
        presenter.syncGateway(gateway)
        refreshUi()

        watchNumberRange(ui.gatewayPowerET, ui.gatewayPowerTipTv, 10, 2550, true)

        ui.panelOne.setOnClickListener(GatewaySettingClickListener(this))

        ui.panelTwo.setOnClickListener(GatewayOnOffTimeClickListener(this))

        ui.imageTwo.setOnClickListener(GatewaySettingDialogClickListener(this))

        (ui.reportGatewayDataToCloudSwitch as FixIOSSwitch).setOnCheckChangeListener(GatewaySettingSwitchListener(this))

        ui.gatewaySwitchTypeLayout.setOnClickListener(GatewayContactTypeClickListener(this))

        ui.panelSix.setOnClickListener(GatewayUploadDevicesClickListener(this))

        ui.gatewayRestartLayout.setOnClickListener(GatewayRestartClickListener(this))

        ui.panelThree.setOnClickListener(GatewayResetClickListener(this))
    }

    /**
     * Throws UninitializedPropertyAccessException if onCreate finished early for lack of a
     * gateway.
     */
    fun getGateway(): Gateway {
        return gateway
    }

    /**
     * The field is cleared after dismissing, so a second call does nothing.
     */
    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGatewayEvent(gatewayInfoEvent: GatewayUpdateEvent) {
        // MAC arrays are compared by content, and updates for any other gateway are ignored.
        if (Arrays.equals(gateway.gatewayMacAddress, gatewayInfoEvent.gateway?.gatewayMacAddress)) {
            gateway = gatewayInfoEvent.gateway!!

            refreshUi()

            // Both flags are checked, so one update can complete a general setting and an IP
            // setting together. The dialog is dismissed once because the first dismiss clears the
            // field.
            if (settingPending) {
                settingPending = false

                dismissProgressDialog()

                val message = getString(R.string.settingDone)
                showToastMessage(this@GatewaySettingActivity, message)
            }

            if (ipSetPending) {
                dismissProgressDialog()
                ipSetPending = false
                val message = getString(R.string.setGatewayIPSuccess)
                showToastMessage(this@GatewaySettingActivity, message)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGatewayIpModeEvent(enabledHolder: GatewayIpModeEvent) {
        // Only the IP mode label is updated, not the full UI; the stored value also holds for
        // later refreshUi calls.
        ipModeDhcp = enabledHolder.enabled
        ui.gatewaySetIpModeTv.text =
            if (ipModeDhcp) getString(R.string.ip_dhcp) else getString(R.string.ip_auto_detect)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGatewaySetIpTimeOutEvent(gatewaySetIpTimeOutEvent: GatewaySetIpTimeOutEvent) {
        // IP setting ends with whichever comes first, a matching GatewayUpdateEvent (success) or
        // this timeout (failure). The later one finds ipSetPending false and does nothing.
        if (ipSetPending) {
            ipSetPending = false
            dismissProgressDialog()
            val message = getString(R.string.setGatewayIPFailed)
            showToastMessage(this@GatewaySettingActivity, message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetDaliGatewaySwitchTypeEvent(setDaliGatewaySwitchTypeEvent: SetDaliGatewaySwitchTypeEvent) {
        // This shows for every such event, without matching the gateway or checking a pending
        // flag, and without redrawing the switch type label.
        val message = getString(R.string.settingDone)
        showContentDialog(message)
    }

}
