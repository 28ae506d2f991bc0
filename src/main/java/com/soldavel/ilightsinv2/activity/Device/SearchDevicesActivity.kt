/*
 * Runs a timed device search for the gateway and mode passed in the intent, counting down 480
 * seconds for modes 1 and 2 and 180 for any other mode. The search button goes to
 * SearchToggleClickListener. When a StartSearchDeviceEvent with data 180, 181 or 182 arrives and a
 * CountdownTask is pending, the task is put on the Timer and ticks each second, updating the radar
 * text; at zero it stops the radar and opens SearchDevicesResultActivity. remainingSeconds,
 * timerTask and isSearching are written both from the Timer thread and from UI-thread callbacks.
 * onPause tears the timer down, and onResume resets the count and builds a new Timer.
 */
package com.soldavel.ilightsinv2.activity.Device

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.RadarView
import app.model3.Gateway
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.databinding.RadarPanelBinding
import app.databinding.ToolbarCardBinding
import app.model2.StartSearchDeviceEvent
import app.model2.DaliSearchDeviceFinishEvent
import event.SearchDeviceResultEvent
import app.device.settings.SearchBackClickListener
import app.device.settings.SearchToggleClickListener
import java.util.Timer
import java.util.TimerTask

class SearchDevicesActivity : BaseActivity() {
    /**
     * Assigned only in getViewBinding; as a lateinit it throws if any method reads it before that.
     */
    lateinit var ui : RadarPanelBinding
    /**
     * Set from the "Gateway" extra in onCreate, then passed to startDeviceSearch and
     * onColumnGroup.
     */
    private lateinit var gateway: Gateway
    /**
     * Modes 1 and 2 choose the long countdown and a subtitle; only mode 0 repeats
     * startDeviceSearch during the countdown.
     */
    var searchMode: Int = 0
    var isSearching: Boolean = false
    val shortCountdown : Int = 180 // short mode Time
    val longCountdown: Int = 480   // long mode Time
    /**
     * In mode 0 a tick calls startDeviceSearch again whenever the count is a multiple of this: at
     * 170, 160, … 10 and 0, but not at the starting 180.
     */
    val scanInterval :Int = 10
    val tickPeriod: Long = 1000
    var startTime: Long = 0
    var remainingSeconds = 0
    /**
     * onStartSearchDeviceEvent schedules this only when it is non-null; event 255 and the zero
     * tick set it to null.
     */
    var timerTask: TimerTask? = null
    /**
     * onPause cancels and clears this, because a cancelled Timer cannot schedule again; onResume
     * then builds a new one.
     */
    var timer: Timer? = null

    // Binds the layout's child views; throws if a required one is missing
    override fun getViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131492903, null, false)
        // Holds the ID currently being looked up, so the exception below names the first view that
        // is missing.
        var id = 2131296706
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131296706)
        if (imageView != null) {
            id = 2131297081
            val newAddLabel = ViewBindings.findChildViewById<TextView>(view, 2131297081)
            if (newAddLabel != null) {
                id = 2131297082
                val newAddNumberTv = ViewBindings.findChildViewById<TextView>(view, 2131297082)
                if (newAddNumberTv != null) {
                    id = 2131297133
                    val radarView = ViewBindings.findChildViewById<RadarView>(view, 2131297133)
                    if (radarView != null) {
                        id = 2131297236
                        val searchDeviceTv = ViewBindings.findChildViewById<Button>(view, 2131297236)
                        if (searchDeviceTv != null) {
                            id = 2131297370
                            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131297370)
                            if (toolbarView != null) {
                                // The toolbar is a nested layout with its own ToolbarCardBinding.
                                val toolbarBinding = ToolbarCardBinding.bind(toolbarView)
                                id = 2131297393
                                val updateLabel = ViewBindings.findChildViewById<TextView>(view, 2131297393)
                                if (updateLabel != null) {
                                    id = 2131297394
                                    val updateNumberTv = ViewBindings.findChildViewById<TextView>(view, 2131297394)
                                    if (updateNumberTv != null) {
                                        ui = RadarPanelBinding(view as ConstraintLayout, imageView, newAddLabel,
                                            newAddNumberTv, radarView, searchDeviceTv, toolbarBinding, updateLabel,
                                            updateNumberTv)
                                        return ui
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // Ticks once per second; opens the result screen when the countdown reaches zero
    inner class CountdownTask : TimerTask() {
        /**
         * Runs on the Timer's background thread, so every view change goes through runOnUiThread.
         */
        override fun run() {
            val remaining = remainingSeconds
            if (remaining!=shortCountdown && remaining % scanInterval == 0 && searchMode==0) {
                presenter.deviceManager.startDeviceSearch(getGateway(),remainingSeconds,searchMode)
            }
            // Starting from 180, ticks show 179 down to 0, and the 181st tick takes the else
            // branch, about 180 seconds after the first tick.
            if (remainingSeconds>0){
                remainingSeconds--
            }else{
                isSearching = false
                runOnUiThread { ui.radarView.stopScan() }
                remainingSeconds = 0
                // Cancelling from inside run stops further ticks of this task only; the Timer
                // itself lives until onPause.
                timerTask?.cancel()
                timerTask = null
                // Called from the Timer thread; this screen closes once the result screen is
                // started.
                startActivity(Intent(this@SearchDevicesActivity, SearchDevicesResultActivity::class.java))
                finish()
            }
            runOnUiThread {
                ui.radarView.setText(remainingSeconds.toString())
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(intent.hasExtra("Gateway") && intent.hasExtra("SearchDeviceMode")){
            gateway = intent.getSerializableExtra("Gateway") as Gateway
            searchMode = intent.getIntExtra("SearchDeviceMode", 0)
            // A missing "SearchDeviceMode" extra reads as 0, which gives the 180-second countdown.
            remainingSeconds = if(searchMode == 1 || searchMode == 2) longCountdown else shortCountdown
        } else{
            finish()
        }
        ui.cardBinding.toolbar.setLeftText(getString(R.string.Text_Cancel))
        ui.cardBinding.toolbar.setCenterTitleText(getString(R.string.Title_Search_Devices))
        // Any mode other than 1 or 2 shows the main title with no subtitle.
        when(searchMode){
            1 -> ui.cardBinding.toolbar.setCenterSmallTitleText(getString(R.string.Title_Auto_Search_Devices))
            2 -> ui.cardBinding.toolbar.setCenterSmallTitleText(getString(R.string.Title_Smart_Search_Devices))
        }
        ui.cardBinding.toolbar.setLeftBackClickListener(SearchBackClickListener(this))
        // No task is scheduled here; counting starts only when the start event arrives.
        timer = Timer()
        ui.radarView.setText("$remainingSeconds")
        ui.searchDeviceTv.setOnClickListener(SearchToggleClickListener(this))
    }

    /**
     * CountdownTask calls this for each repeated search; gateway is a lateinit, so this throws if
     * it was never set.
     */
    fun getGateway() : Gateway
    {
        return gateway
    }


    /**
     * With no threadMode, EventBus delivers on the posting thread, so the view work is wrapped in
     * runOnUiThread.
     */
    @Subscribe
    fun onStartSearchDeviceEvent(event: StartSearchDeviceEvent) {
        when(event.data){
            // All three values are handled the same way, and either branch re-enables the button
            // at full opacity.
            180,181,182 -> {
                runOnUiThread {
                    if(timerTask != null){
                        ui.radarView.setText("$remainingSeconds")
                        if(!ui.radarView.isScanning) {
                            ui.radarView.isScanning = true
                            ui.radarView.invalidate()
                        }
                        // Delay 0 makes the first tick run at once; a TimerTask can be scheduled
                        // only once, so this needs a task that has not been scheduled before.
                        timer?.schedule(timerTask, 0, 1000)
                        isSearching = true
                        ui.searchDeviceTv.text = getString(2131821280)
                        ui.searchDeviceTv.isClickable = true
                        ui.searchDeviceTv.isEnabled = true
                        ui.searchDeviceTv.alpha = 1.0f
                    }
                    else{
                        ui.searchDeviceTv.isClickable = true
                        ui.searchDeviceTv.isEnabled = true
                        ui.searchDeviceTv.alpha = 1.0f
                    }
                }
            }
            // Drops any pending task, restores the start label and shows the requestScanFail text
            // in a dialog.
            255 -> {
                runOnUiThread {
                    timerTask = null
                    ui.searchDeviceTv.text = getString(R.string.Text_Start)
                    ui.searchDeviceTv.isClickable = true
                    ui.searchDeviceTv.isEnabled = true
                    ui.searchDeviceTv.alpha = 1.0f
                    val msg: String = getString(R.string.requestScanFail)
                    showContentDialog(msg)
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the counters are set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchDeviceResultEvent(event: SearchDeviceResultEvent){
        ui.newAddNumberTv.text = event.newAddress
        ui.updateNumberTv.text = event.updated
    }

    @Subscribe
    fun onDaliSearchDeviceFinishEvent(event : DaliSearchDeviceFinishEvent) {
        runOnUiThread {
            // Only channels 1 and 2 show a toast; any other value shows nothing.
            when(event.actual){
                1 -> showToastMessage(this,"Search DALI Channel-1 Finish")
                2 -> showToastMessage(this,"Search DALI Channel-2 Finish")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground shows the search's full length again, and makes anew the
        // timer onPause cancelled, so that the next start counts down.
        isSearching = false
        remainingSeconds = if (searchMode == 1 || searchMode == 2) longCountdown else shortCountdown
        if (timer == null) timer = Timer()
        ui.radarView.setText("$remainingSeconds")
    }
    override fun onPause() {
        super.onPause()
        // Cancelling first keeps the task from ticking while the rest of the state is reset.
        timerTask?.cancel()
        // A cancelled task cannot be scheduled again, so a pending one is replaced with a fresh task.
        if (timerTask != null) timerTask = CountdownTask()
        // Timer.cancel also drops any task still scheduled on it.
        timer?.cancel()
        timer = null
        isSearching = false
        remainingSeconds = 0
        ui.radarView.stopScan()
        ui.radarView.setText("$remainingSeconds")
        // Runs on every pause, whether or not a search was in progress.
        presenter.deviceManager.onColumnGroup(gateway,searchMode)
    }
}
