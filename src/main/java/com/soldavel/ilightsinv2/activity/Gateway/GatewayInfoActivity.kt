/*
 * Loads a gateway from the "Gateway" extra and fills the name, state, address, version, channel
 * and PAN id labels from it. The broadcast switch and five buttons are wired to listeners that
 * take this activity. updateGatewayViews draws the labels at start, and again when an EventBus
 * update for the same MAC arrives on the main thread. The companion helpers disable and dim a
 * button, then enable it again after delayMillis through the activity's uiHandler. A "logout"
 * private action closes the screen.
 */
package com.soldavel.ilightsinv2.activity.Gateway

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding

import app.databinding.GatewayInfoBinding
import app.device.FormatHelper
import app.gateway.listeners.BroadcastSwitchListener
import app.gateway.listeners.GatewayBackupClickListener
import app.gateway.listeners.GatewayDeleteClickListener
import app.gateway.listeners.GatewayInfoBackListener
import app.gateway.listeners.GatewayInfoClearListener
import app.gateway.listeners.GatewayInfoReadListener
import app.gateway.listeners.GatewayInfoWriteListener
import app.model2.GatewayUpdateEvent
import app.model3.Gateway

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows a gateway that is remote or offline (the gateway list opens the edit screen for a local
 * online one): its name, state, address, versions and ZigBee network, with the read, write and
 * clear requests, replacing it with another gateway, and deleting it. The gateway comes in the
 * "Gateway" extra.
 */
class GatewayInfoActivity : BaseActivity() {
    lateinit var gateway: Gateway
    lateinit var ui: GatewayInfoBinding

    /** Request code of the storage permission the read and write buttons ask for. */
    val permissionRequestCode = 1

    /** The read and write buttons each accept one click per this many milliseconds. */
    val delayMillis = 3000L

    /** Time of the last accepted read click. */
    var lastTimestamp = 0L

    /** Time of the last accepted write click. */
    var lastClickTime = 0L

    override fun getViewBinding(): ViewBinding {
        ui = GatewayInfoBinding.inflate(layoutInflater)
        return ui
    }

    override fun handlePrivateAction(action: String) {
        // Any other action is ignored here.
        when (action) {
            "logout" -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The early return matters, because reading the lateinit gateway below without the extra
        // would throw.
        if (!intent.hasExtra("Gateway")) {
            finish()
            return
        }
        gateway = intent.getSerializableExtra("Gateway") as Gateway

        val toolbar = ui.innerBinding.toolbar
        toolbar.setLeftText(getString(R.string.titleBack))
        toolbar.setCenterTitleText(getString(R.string.gateway_edit_gateway_info))
        toolbar.setLeftBackClickListener(GatewayInfoBackListener(this))

        updateGatewayViews()

        // The switch starts on, as on the edit screen; only a user's toggle is sent.
        ui.broadcastSwitch.setCheck(true)
        ui.broadcastTv.text = getString(R.string.toast_on)
        ui.broadcastSwitch.setOnCheckChangeListener(BroadcastSwitchListener(this))

        ui.zigBeeBtn.setOnClickListener(GatewayInfoReadListener(this))
        ui.stm32Btn.setOnClickListener(GatewayInfoWriteListener(this))
        ui.clearBtn.setOnClickListener(GatewayInfoClearListener(this))
        ui.backupBtn.setOnClickListener(GatewayBackupClickListener(this))
        ui.deleteBtn.setOnClickListener(GatewayDeleteClickListener(this))
    }

    private fun updateGatewayViews() {
        ui.nameTv.text = FormatHelper.byteArrayToString(gateway.gatewayName)
        // Order decides the state shown: a remote gateway shows as remote even when it is also
        // offline, and the online text is used only when neither flag is set.
        ui.stateTv.text = getString(
            when {
                gateway.isRemote -> R.string.tv_remote_gateway
                gateway.isOffline -> R.string.gateway_offline
                else -> R.string.gateway_online
            }
        )
        // A null ip prints as an empty value after the label.
        ui.ipTv.text = "${getString(R.string.gateway_edit_ip)}: ${gateway.ip ?: ""}"
        ui.macTv.text = "${getString(R.string.gateway_edit_mac)}: ${FormatHelper.formatMacAddress(gateway.gatewayMacAddress)}"
        ui.stm32Tv.text = "${getString(R.string.gateway_edit_stm32_version)}: ${FormatHelper.parseVersion(gateway.stm32Version)}"
        ui.cc2538Tv.text = "${getString(R.string.gateway_edit_cc2538_version)}: ${FormatHelper.parseVersion(gateway.cc2538Version)}"
        ui.channelTv.text = "${getString(R.string.gateway_edit_channel)}: ${gateway.gatewayChannel}"
        ui.panIdTv.text = "${getString(R.string.gateway_edit_pan_id)}: ${gateway.gatewayPanID}"
        // The update label shows when either chip, STM32 or CC2538, can be updated.
        ui.updateTv.visibility = if (gateway.isCanUpdateSTM32 || gateway.isCanUpdateCC2538) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGatewayEvent(event: GatewayUpdateEvent) {
        // Only news of this gateway (same MAC) refreshes the screen.
        val eventGateway = event.gateway ?: return
        // The MAC arrays are compared by content; == would compare the array objects instead.
        if (gateway.gatewayMacAddress.contentEquals(eventGateway.gatewayMacAddress)) {
            // The event's gateway replaces the held one, so later reads of gateway, by this class
            // or by the listeners holding the activity, see the new data.
            gateway = eventGateway
            updateGatewayViews()
        }
    }

    companion object {
        /**
         * Enables or disables the read (ZigBee) button. A disabled button is enabled again after
         * the click throttle ([delayMillis]) has passed.
         */
        @JvmStatic
        fun updateZigBeeButtonState(activity: GatewayInfoActivity, enabled: Boolean) =
            setButtonState(activity, activity.ui.zigBeeBtn, enabled)

        /**
         * Enables or disables the write (STM32) button. A disabled button is enabled again after
         * the click throttle ([delayMillis]) has passed.
         */
        @JvmStatic
        fun updateStm32ButtonState(activity: GatewayInfoActivity, enabled: Boolean) =
            setButtonState(activity, activity.ui.stm32Btn, enabled)

        private fun setButtonState(activity: GatewayInfoActivity, button: View, enabled: Boolean) {
            button.isEnabled = enabled
            // Half alpha marks a disabled button.
            button.alpha = if (enabled) 1f else 0.5f
            if (!enabled) {
                // Example: a button disabled at 0 ms is enabled again at about 3000 ms. The
                // delayed call passes true, so it schedules nothing further. Disabling twice
                // queues two separate re-enables.
                activity.uiHandler.postDelayed({ setButtonState(activity, button, true) }, activity.delayMillis)
            }
        }
    }
}
