/*
 * Edits which devices are bound to the up to four channels of a touch panel. The panel arrives as
 * the BindDevice extra. Its bindDevice1 to bindDevice4 entries seed the channel fields, and its
 * deviceType decides how many channel rows are visible. startDeviceSelect opens
 * TouchPanelSelectDeviceActivity for a slot. onActivityResult takes request codes 8 to 11 as
 * channels 1 to 4, stores the returned device and refreshes that row's label. Save and cancel go
 * through listener objects given this activity, and the save outcome comes back as EventBus events
 * that show a dialog.
 */
package com.soldavel.ilightsinv2.activity.Bind

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.bind.TouchPanelBindConfirmListener
import app.bind.TouchPanelButtonClickListener
import app.bind.TouchPanelCloseListener
import app.databinding.SwitchItemBinding
import app.databinding.ToolbarCardBinding
import app.model2.TouchPanelNotice
import app.model2.TouchPanelSetDeviceFailEvent
import app.model3.DeviceInfo
import org.greenrobot.eventbus.Subscribe
class TouchPanelBindActivity : BaseActivity() {

    lateinit var binding: SwitchItemBinding
    /**
     * bindDevice is an app.model.DeviceInfo, while the channel devices are the imported
     * app.model3.DeviceInfo.
     */
    var bindDevice = app.model.DeviceInfo()
    /**
     * These fields hold what rows 1 to 4 show and edit. onCreate replaces them from the panel's
     * saved bindings, and onActivityResult replaces them from selection results.
     */
    var channel1Device = DeviceInfo()
    var channel2Device = DeviceInfo()
    var channel3Device = DeviceInfo()
    var channel4Device = DeviceInfo()

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun getBinding(activity: TouchPanelBindActivity): SwitchItemBinding {
            return activity.binding
        }

        @JvmStatic
        fun startDeviceSelect(activity: TouchPanelBindActivity, type: Int, device: DeviceInfo, resultCode: Int) {
            val intent = Intent(activity, TouchPanelSelectDeviceActivity::class.java)
            intent.putExtra("BindDevice", activity.bindDevice)
            intent.putExtra("Type", type)
            intent.putExtra("Device", device)
            activity.startActivityForResult(intent, resultCode)
        }
    }

    /**
     * Instance shortcut that forwards to the companion version with this activity.
     */
    fun startDeviceSelect(type: Int, device: DeviceInfo, resultCode: Int) = startDeviceSelect(this, type, device, resultCode)

    override fun getViewBinding(): ViewBinding {
        val contentView = layoutInflater.inflate(R.layout.switch_item, null, false)
        // Builds the binding by hand by looking up each required child in turn. id always holds
        // the last ID tried, so when a lookup returns null, the thrown message names the first
        // missing view.
        var id = R.id.channel1FL
        val channel1FL = ViewBindings.findChildViewById<FrameLayout>(contentView, id)
        if (channel1FL != null) {
            id = R.id.channel1Tv
            val channel1Tv = ViewBindings.findChildViewById<TextView>(contentView, id)
            if (channel1Tv != null) {
                id = R.id.channel2FL
                val channel2FL = ViewBindings.findChildViewById<FrameLayout>(contentView, id)
                if (channel2FL != null) {
                    id = R.id.channel2Tv
                    val channel2Tv = ViewBindings.findChildViewById<TextView>(contentView, id)
                    if (channel2Tv != null) {
                        id = R.id.channel3FL
                        val channel3FL = ViewBindings.findChildViewById<FrameLayout>(contentView, id)
                        if (channel3FL != null) {
                            id = R.id.channel3Tv
                            val channel3Tv = ViewBindings.findChildViewById<TextView>(contentView, id)
                            if (channel3Tv != null) {
                                id = R.id.channel4FL
                                val channel4FL = ViewBindings.findChildViewById<FrameLayout>(contentView, id)
                                if (channel4FL != null) {
                                    id = R.id.channel4Tv
                                    val channel4Tv = ViewBindings.findChildViewById<TextView>(contentView, id)
                                    if (channel4Tv != null) {
                                        id = R.id.toolbarCard
                                        val toolbarCard = ViewBindings.findChildViewById<View>(contentView, id)
                                        if (toolbarCard != null) {
                                            // The toolbar card gets its own ToolbarCardBinding,
                                            // reached later as binding.toolbarCard.
                                            val toolbarCardBinding = ToolbarCardBinding.bind(toolbarCard)
                                            // The cast requires the inflated root of switch_item
                                            // to be a LinearLayout.
                                            binding = SwitchItemBinding(
                                                contentView as LinearLayout, channel1FL, channel1Tv, channel2FL, channel2Tv,
                                                channel3FL, channel3Tv, channel4FL, channel4Tv, toolbarCardBinding
                                            )
                                            return binding
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the saved id into its resource
        // name for the message.
        val resourceName = contentView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result only counts when its code is 1 and data is present, so a cancelled selection
        // keeps the previous device and label. Request codes outside 8 to 11 are ignored.
        when (requestCode) {
            8 -> {
                if (resultCode == 1 && data != null) {
                    channel1Device = data.getSerializableExtra("Device") as DeviceInfo
                    showDeviceName(binding.channel1Tv, channel1Device)
                }
            }
            9 -> {
                if (resultCode == 1 && data != null) {
                    channel2Device = data.getSerializableExtra("Device") as DeviceInfo
                    showDeviceName(binding.channel2Tv, channel2Device)
                }
            }
            10 -> {
                if (resultCode == 1 && data != null) {
                    channel3Device = data.getSerializableExtra("Device") as DeviceInfo
                    showDeviceName(binding.channel3Tv, channel3Device)
                }
            }
            11 -> {
                if (resultCode == 1 && data != null) {
                    channel4Device = data.getSerializableExtra("Device") as DeviceInfo
                    showDeviceName(binding.channel4Tv, channel4Device)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("BindDevice")) {
            this.bindDevice = intent.getSerializableExtra("BindDevice") as app.model.DeviceInfo
        } else {
            // No return follows, so the setup below still runs on the default-constructed
            // bindDevice while the activity finishes.
            finish()
        }

        this.binding.toolbarCard.toolbar.setLeftText(this.getString(R.string.cancel))
        this.binding.toolbarCard.toolbar.setCenterTitleText(this.getString(R.string.touchPanel))

        this.binding.toolbarCard.toolbar.setLeftBackClickListener(TouchPanelCloseListener(this))
        this.binding.toolbarCard.toolbar.setRightSaveText(this.getString(R.string.save))
        this.binding.toolbarCard.toolbar.setRightSaveClickListener(TouchPanelBindConfirmListener(this))

        // Saved bindings are copied only when bindList is non-empty, and any null slot keeps its
        // default DeviceInfo.
        if (bindDevice.bindList.isNotEmpty()) {
            if (bindDevice.bindDevice1 != null) {
                this.channel1Device = bindDevice.bindDevice1!!
            }
            if (bindDevice.bindDevice2 != null) {
                this.channel2Device = bindDevice.bindDevice2!!
            }
            if (bindDevice.bindDevice3 != null) {
                this.channel3Device = bindDevice.bindDevice3!!
            }
            if (bindDevice.bindDevice4 != null) {
                this.channel4Device = bindDevice.bindDevice4!!
            }
        }

        // Types 8 and 10 leave only the first row, type 11 hides the fourth, and any other type
        // keeps all four visible. Hidden rows still get labels and listeners below.
        when (bindDevice.deviceType) {
            8, 10 -> {
                this.binding.channel2FL.visibility = View.GONE
                this.binding.channel3FL.visibility = View.GONE
                this.binding.channel4FL.visibility = View.GONE
            }
            11 -> this.binding.channel4FL.visibility = View.GONE
        }

        showDeviceName(binding.channel1Tv, channel1Device)
        showDeviceName(binding.channel2Tv, channel2Device)
        showDeviceName(binding.channel3Tv, channel3Device)
        showDeviceName(binding.channel4Tv, channel4Device)

        // One listener instance is shared by all four rows.
        val buttonListener = TouchPanelButtonClickListener(this)
        this.binding.channel1FL.setOnClickListener(buttonListener)
        this.binding.channel2FL.setOnClickListener(buttonListener)
        this.binding.channel3FL.setOnClickListener(buttonListener)
        this.binding.channel4FL.setOnClickListener(buttonListener)
    }

    fun showDeviceName(tv: TextView, device: DeviceInfo) {
        // An index above 0 counts as a chosen device. Otherwise the label is cleared; for example,
        // an index of 0 gives an empty string.
        if (device.deviceInfoIndex > DEFAULT_VALUE) {
            tv.text = device.getDisplayName(this)
        } else {
            tv.text = ""
        }
    }




    @Subscribe
    fun onTouchPanelSetDeviceSuccessEvent(event: TouchPanelNotice) {
        // EventBus delivers on the posting thread by default, so the dialog is opened on the UI
        // thread. After a successful bind, the activity closes only once the user confirms.
        runOnUiThread {
            showContentDialogWithCallback(getString(R.string.createBindOK), object : com.soldavel.ilightsinv2.base.DialogCallback() {
                override fun onConfirm() {
                    finish()
                }
            })
        }
    }

    @Subscribe
    fun onTouchPanelSetDeviceFailEvent(event: TouchPanelSetDeviceFailEvent) {
        // On failure the dialog has no callback, so the screen and the chosen channel devices stay
        // as they were for another attempt.
        runOnUiThread { showContentDialog(getString(R.string.createBindFailed)) }
    }
}
