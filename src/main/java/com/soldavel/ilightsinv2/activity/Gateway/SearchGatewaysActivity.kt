/*
 * Runs a timed gateway search for the account and password passed in the launching intent, showing
 * a radar countdown and per-category result counts. onCreate binds the views, reads the
 * credentials and creates the shared Timer. Once a SearchTask is scheduled on that timer, each
 * tick lowers countdown, sends a login request every tenth tick, and ends the search at zero.
 * Event-bus results fill the count fields, which showResultActions then reads to reveal the
 * toolbar's complete text and the detail link. onPause resets the search state, and onDestroy
 * cancels the timer.
 */
package com.soldavel.ilightsinv2.activity.Gateway

import android.os.Bundle
import android.widget.TextView
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.CustomToolbar
import com.soldavel.ilightsinv2.view.RadarView
import app.command.OutgoingPacket
import app.databinding.SettingsPanelBinding
import app.databinding.ToolbarPanelBinding
import app.model2.GatewayStatusUpdate
import org.greenrobot.eventbus.Subscribe
import app.device.FormatHelper
import app.gateway.listeners.OpenGatewayListListener
import app.gateway.listeners.SearchCancelListener
import app.gateway.listeners.SearchLoginListener
import app.gateway.listeners.SearchToggleListener
import app.model3.Gateway
import app.text.EditTextUtils
import androidx.viewbinding.ViewBinding
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class SearchGatewaysActivity : BaseActivity() {
    /**
     * Counts from the latest result event. They stay at NONE until a result arrives, and
     * showResultActions tests each one against NONE.
     */
    private var newAddCount = NONE
    private var onlineCount = NONE
    private var remoteOnlineCount = NONE
    private var offlineCount = NONE

    companion object {
        const val NONE = 0

        @JvmStatic
        fun getRadarView(activity: SearchGatewaysActivity) = activity.radarView

        @JvmStatic
        fun getLoginGatewayTv(activity: SearchGatewaysActivity) = activity.loginGatewayTv

        @JvmStatic
        fun showResultActions(activity: SearchGatewaysActivity) {
            // The complete text appears only when at least one new, online or remote-online
            // gateway was found. For example, counts 0, 0, 0 and 3 offline show only the detail
            // link and leave the toolbar's right text unchanged.
            if (activity.newAddCount != NONE || activity.onlineCount != NONE || activity.remoteOnlineCount != NONE) {
                activity.activityToolbar.setRightSaveText(
                    activity.getString(
                        R.string.complete
                    )
                )
                activity.viewDetailTv.visibility = TextView.VISIBLE
            }
            if (activity.offlineCount != NONE) {
                activity.viewDetailTv.visibility = TextView.VISIBLE
            }
        }
    }

    lateinit var account: String
    lateinit var password: String
    lateinit var radarView: RadarView
    lateinit var loginGatewayTv: TextView
    private lateinit var viewDetailTv: TextView
    private lateinit var newAddNumberTv: TextView
    private lateinit var onlineNumberTv: TextView
    private lateinit var remoteOnlineNumberTv: TextView
    private lateinit var offlineNumberTv: TextView
    private lateinit var searchResultNumTv: TextView
    private lateinit var activityToolbar: CustomToolbar
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    var countdown = 0
    var searching = false
    val timeoutSeconds = 20

    override fun getViewBinding(): ViewBinding {
        val locale = Locale.getDefault()
        val viewBinding =
            if (locale.language == "zh" || locale.language == "en" || locale.language == "zh-rHK") {
                SettingsPanelBinding.inflateSearchGateway(layoutInflater)
            } else {
                ToolbarPanelBinding.inflate(layoutInflater)
            }
        return viewBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        radarView = findViewById(R.id.radarView)
        loginGatewayTv = findViewById(R.id.loginGatewayTv)
        viewDetailTv = findViewById(R.id.viewDetailTv)
        newAddNumberTv = findViewById(R.id.newAddNumberTv)
        onlineNumberTv = findViewById(R.id.onlineNumberTv)
        remoteOnlineNumberTv = findViewById(R.id.remoteOnlineNumberTv)
        offlineNumberTv = findViewById(R.id.offlineNumberTv)
        searchResultNumTv = findViewById(R.id.searchResultNumTv)
        activityToolbar = findViewById(R.id.activityToolbar)
        activityToolbar.setLeftText(getString(R.string.cancel))
        activityToolbar.setCenterTitleText(getString(R.string.search_gateway))
        activityToolbar.setLeftBackClickListener(SearchCancelListener(this))
        activityToolbar.setRightSaveClickListener(SearchLoginListener(this))
        // Both extras must be present and non-null, otherwise finish() is requested.
        if (intent.hasExtra("Account") && intent.hasExtra("Password")) {
            val account = intent.getStringExtra("Account")
            val password = intent.getStringExtra("Password")
            if (account == null || password == null) {
                finish()
            } else {
                this.account = account
                this.password = password
            }
        } else {
            finish()
        }
        // Created here and cancelled only in onDestroy, so it outlives each pause. Its SearchTask
        // runs execute on the timer's background thread.
        timer = Timer()
        // The radar starts by showing the full timeout, 20.
        radarView.setText(timeoutSeconds.toString())
        loginGatewayTv.setOnClickListener(SearchToggleListener(this))
        viewDetailTv.setOnClickListener(OpenGatewayListListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
    }

    override fun onPause() {
        super.onPause()
        // Clears the search state so the next search starts from scratch. Cancelling only the task
        // stops further ticks but keeps the Timer usable.
        countdown = 0
        searching = false
        radarView.setText(0.toString())
        radarView.stopScan()
        timerTask?.cancel()
        timerTask = null
    }

    @Subscribe
    fun onSearchGatewayResultEvent(gatewayStatusUpdate: GatewayStatusUpdate) {
        // Parsing and label updates run on the UI thread. Integer.parseInt throws
        // NumberFormatException if a field is not a decimal integer.
        runOnUiThread {
            newAddCount = Integer.parseInt(gatewayStatusUpdate.newAddress)
            onlineCount = Integer.parseInt(gatewayStatusUpdate.online)
            remoteOnlineCount = Integer.parseInt(gatewayStatusUpdate.remoteOnline)
            offlineCount = Integer.parseInt(gatewayStatusUpdate.offline)
            newAddNumberTv.text = gatewayStatusUpdate.newAddress
            onlineNumberTv.text = gatewayStatusUpdate.online
            remoteOnlineNumberTv.text = gatewayStatusUpdate.remoteOnline
            offlineNumberTv.text = gatewayStatusUpdate.offline
            // The headline result number repeats the online count.
            searchResultNumTv.text = gatewayStatusUpdate.online
        }
    }

    /**
     * Each run is one tick. countdown counts down toward zero, and the task cancels itself when
     * the search ends.
     */
    inner class SearchTask : TimerTask() {
        override fun run() {
            // Every 10 ticks, queue a gateway login request and log in again
            if (countdown % 10 == 0) {
                // If countdown starts at 20, the request goes out at 20, 10 and 0, because the
                // modulo check comes before the decrement.
                val presenter = presenter
                val gateway = Gateway().apply {
                    gatewayAccount = FormatHelper.fixLength(this@SearchGatewaysActivity.account, 24)
                    gatewayPassword = FormatHelper.fixLength(this@SearchGatewaysActivity.password, 16)
                }
                val cacheStore = presenter.cacheStore
                val packetWriter = EditTextUtils.createContainerPacketWriter(10, 1.toByte())
                EditTextUtils.writeGateway(gateway, packetWriter, 120.toByte())
                val packetBytes = EditTextUtils.build(packetWriter, byteArrayOf(0, 0), gateway)
                val outgoingPacket = OutgoingPacket(packetBytes, gateway.ip, gateway.localPort, gateway)
                // The packet is queued on the presenter's cache store for sending. The registry
                // login below receives the account and password as stored, not the fixLength
                // values.
                cacheStore.packetQueue.add(outgoingPacket)
                presenter.gatewayRegistry.login(account, password, true)
            }
            if (countdown > 0) {
                countdown--
            } else {
                searching = false
                runOnUiThread {
                    getRadarView(this@SearchGatewaysActivity).stopScan()
                    getLoginGatewayTv(this@SearchGatewaysActivity).text =
                        getString(R.string.re_search)
                    showResultActions(this@SearchGatewaysActivity)
                }
                this@SearchGatewaysActivity.countdown = NONE
                // Cancelling from inside run lets the current run finish, so the last radar update
                // below still shows 0.
                timerTask?.cancel()
            }
            // Refreshes the radar each tick with the remaining count.
            runOnUiThread {
                this@SearchGatewaysActivity.radarView.setText(this@SearchGatewaysActivity.countdown.toString())
            }
        }
    }
}
