/*
 * Shows the settings of one device that arrives as the "Device" intent extra, and reacts to device
 * events from EventBus. getViewBinding builds the binding by hand, and onCreate fills the views
 * and attaches click listeners that take this activity. The EventBus handlers update the shared
 * device, the update button text or the address and delete dialogs. The ui property is assigned
 * only in getViewBinding, so that method must have run before onCreate reads ui after
 * super.onCreate.
 */
package com.soldavel.ilightsinv2.activity.Device

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.databinding.DeviceEditBinding
import app.databinding.ToolbarCardBinding
import app.device.FormatHelper
import androidx.viewbinding.ViewBindings
import app.device.settings.DeviceCheckAddressClickListener
import app.device.settings.DeviceClearBindClickListener
import app.device.settings.DeviceDeleteClickListener
import app.device.settings.DeviceEditCloseClickListener
import app.device.settings.DeviceEditRemoteBindClickListener
import app.device.settings.DeviceEditSaveClickListener
import app.device.settings.DeviceNameTextWatcher
import app.device.settings.DeviceRefreshClickListener
import app.device.settings.DeviceSettingOpenClickListener
import app.device.settings.TwoInOneModeSwitchClickListener
import app.model2.DeviceCC2530InstallStateEvent
import app.model2.DeviceDeleteEvent
import app.model2.DeviceUpdateNetworkAddressTimeOutEvent
import app.model2.DeviceRecord
import app.model2.DownloadFileProgressEvent
import app.model2.LastVersionEvent
import app.model2.DeviceCC2530InstallFileProgressEvent
import app.ui.dialog.MessageDialog
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.model3.DeviceInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceEditActivity : BaseActivity() {
    /**
     * Assigned only when every required child view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ui: DeviceEditBinding

    /**
     * Set from the intent in onCreate; incoming DeviceRecord events are matched against its MAC
     * address and endpoint, and a successful address update writes the new deviceAddress back into
     * it.
     */
    lateinit var device: DeviceInfo
    /**
     * Holds the display name put into the name field in onCreate.
     */
    var deviceName: String = ""


    var isDeleting = false

    var isAddressUpdating = false
    var hasPendingChange = false

    /**
     * The handlers that use these dialogs do nothing while the dialog is null.
     */
    var deleteDialog: MessageDialog? = null
    var addressDialog: MessageDialog? = null


    companion object {
        /**
         * Serves as the lower bound of the reversed MAC loop in onCreate.
         */
        const val DEFAULT_VALUE: Int = 0

    }

    /**
     * Inflates the layout without a parent and looks up each required child in a fixed order,
     * casting it to its expected type; a null result leaves the run block through return@run and
     * falls through to the exception.
     */
    override fun getViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_device_edit, null, false)
        // id of the view that is looked up; reported if it is missing
        var missingId = 2131296532
        run {
            val deviceBelongGatewayNameTv = ViewBindings.findChildViewById(view, 2131296532) as TextView? ?: return@run
            missingId = 2131296533
            val deviceBelongGatewayLayout = ViewBindings.findChildViewById(view, 2131296533) as FrameLayout? ?: return@run
            missingId = 2131296534
            val deviceCheckUpdateBtn = ViewBindings.findChildViewById(view, 2131296534) as Button? ?: return@run
            missingId = 2131296536
            val deviceClearBindLayout = ViewBindings.findChildViewById(view, 2131296536) as FrameLayout? ?: return@run
            missingId = 2131296546
            val deviceDeleteLayout = ViewBindings.findChildViewById(view, 2131296546) as FrameLayout? ?: return@run
            missingId = 2131296561
            val deviceMacAddressTv = ViewBindings.findChildViewById(view, 2131296561) as TextView? ?: return@run
            missingId = 2131296562
            val deviceNameLayout = ViewBindings.findChildViewById(view, 2131296562) as FrameLayout? ?: return@run
            missingId = 2131296563
            val deviceNameEt = ViewBindings.findChildViewById(view, 2131296563) as EditText? ?: return@run
            missingId = 2131296565
            val deviceNetworkAddressTv = ViewBindings.findChildViewById(view, 2131296565) as TextView? ?: return@run
            missingId = 2131296566
            val deviceNetworkAddressUpdateBtn = ViewBindings.findChildViewById(view, 2131296566) as Button? ?: return@run
            missingId = 2131296567
            val deviceSettingParamsLayout = ViewBindings.findChildViewById(view, 2131296567) as FrameLayout? ?: return@run
            missingId = 2131296594
            val deviceTwoInOneModeLayout = ViewBindings.findChildViewById(view, 2131296594) as FrameLayout? ?: return@run
            missingId = 2131296608
            val deviceRemoteBindLayout = ViewBindings.findChildViewById(view, 2131296608) as FrameLayout? ?: return@run
            missingId = 2131296609
            val deviceRemoteBindBtn = ViewBindings.findChildViewById(view, 2131296609) as Button? ?: return@run
            missingId = 2131296611
            val deviceTitleTv = ViewBindings.findChildViewById(view, 2131296611) as TextView? ?: return@run
            missingId = 2131296612
            val deviceImageIv = ViewBindings.findChildViewById(view, 2131296612) as ImageView? ?: return@run
            missingId = 2131296613
            val deviceTypeLayout = ViewBindings.findChildViewById(view, 2131296613) as FrameLayout? ?: return@run
            missingId = 2131296614
            val deviceTypeTv = ViewBindings.findChildViewById(view, 2131296614) as TextView? ?: return@run
            missingId = 2131296615
            val deviceInfoLayout = ViewBindings.findChildViewById(view, 2131296615) as LinearLayout? ?: return@run
            missingId = 2131296617
            val deviceVersionLayout = ViewBindings.findChildViewById(view, 2131296617) as RelativeLayout? ?: return@run
            missingId = 2131296618
            val deviceVersionTv = ViewBindings.findChildViewById(view, 2131296618) as TextView? ?: return@run
            missingId = 2131296703
            val arrowIv = ViewBindings.findChildViewById(view, 2131296703) as ImageView? ?: return@run
            missingId = 2131296815
            val contentLayout = ViewBindings.findChildViewById(view, 2131296815) as FrameLayout? ?: return@run
            missingId = 2131297370
            // The toolbar is taken as a plain View and then wrapped with ToolbarCardBinding.bind,
            // which gives access to ui.toolbar.titleBar.
            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131297370) ?: return@run
            val toolbar = ToolbarCardBinding.bind(toolbarView)
            // The root view must be a LinearLayout, or this cast throws ClassCastException.
            this.ui = DeviceEditBinding(
                view as LinearLayout, deviceBelongGatewayNameTv,
                deviceBelongGatewayLayout, deviceCheckUpdateBtn, deviceClearBindLayout, deviceDeleteLayout, deviceMacAddressTv,
                deviceNameLayout, deviceNameEt, deviceNetworkAddressTv, deviceNetworkAddressUpdateBtn, deviceSettingParamsLayout,
                deviceTwoInOneModeLayout, deviceRemoteBindLayout, deviceRemoteBindBtn, deviceTitleTv, deviceImageIv,
                deviceTypeLayout, deviceTypeTv, deviceInfoLayout, deviceVersionLayout, deviceVersionTv,
                arrowIv, contentLayout, toolbar
            )
            return ui
        }
        // getResourceName turns the numeric id into its resource name for the message, and throws
        // Resources.NotFoundException for an unknown id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Without the extra, the activity finishes and returns at once, so the lateinit device is
        // never read before it is set.
        if (intent.hasExtra("Device")) {
            // Throws ClassCastException if the extra is not a DeviceInfo.
            this.device = intent.getSerializableExtra("Device") as DeviceInfo
        } else {
            finish()
            return
        }
        ui.toolbar.titleBar.setLeftText(getString(R.string.common_cancel))
        ui.toolbar.titleBar.setCenterTitleText(getString(R.string.menu_set))
        ui.toolbar.titleBar.setLeftBackClickListener(DeviceEditCloseClickListener(this))
        ui.toolbar.titleBar.setRightSaveText(getString(R.string.common_save))
        ui.toolbar.titleBar.setRightSaveClickListener(DeviceEditSaveClickListener(this))

        deviceName = device.getDisplayName(this)
        ui.deviceNameEt.setText(deviceName)
        ui.deviceImageIv.setImageResource(device.getDisplayImage())
        ui.deviceTypeTv.setText(device.getDeviceTypeName(this))
        ui.deviceVersionTv.setText(FormatHelper.formatNumber(device.deviceVersion))
        ui.deviceNetworkAddressTv.setText(FormatHelper.formatNumber(device.deviceAddress))
        val sb: StringBuilder = StringBuilder()
        val macAddress = device.deviceMacAddress
        // Walks the bytes from last to first; for bytes [A, B, C], i starts at 3 and --i yields 2,
        // 1, 0, giving "C B A " with a trailing space. An empty array gives an empty string.
        var i: Int = macAddress.size
        // MAC bytes are shown in reverse order
        while (i > DEFAULT_VALUE) {
            sb.append(FormatHelper.formatByte(macAddress[--i]))
            sb.append(" ")
        }
        ui.deviceMacAddressTv.setText(sb.toString())
        ui.deviceBelongGatewayNameTv.setText(device.belongGatewayName)
        // The clear-bind row is shown only when the device can bind other devices or is a
        // six-scene touch panel, and its gateway is not remotely online.
        if ((device.isCanBindOtherDevice || device.isSixSceneTouchPanel) && !device.isGatewayRemoteOnline) {
            ui.deviceClearBindLayout.visibility = View.VISIBLE
        } else {
            ui.deviceClearBindLayout.visibility = View.GONE
        }

        // Only this device type hides the parameter settings row; for other types the row keeps
        // its layout visibility.
        if (device.deviceType == 14) {
            ui.deviceSettingParamsLayout.visibility = View.GONE
        }

        if (presenter.deviceStateManager.canCheckUpdate(device)) {
            ui.deviceCheckUpdateBtn.visibility = View.VISIBLE
        } else {
            ui.deviceCheckUpdateBtn.visibility = View.GONE
        }

        if (device.isDaliDevice()) {
            ui.deviceNetworkAddressUpdateBtn.visibility = View.GONE
        }
        // The listeners are attached after the fields are filled, so the setText on the name field
        // above does not reach DeviceNameTextWatcher.
        ui.deviceNameEt.addTextChangedListener(DeviceNameTextWatcher(this))
        ui.deviceRemoteBindLayout.setOnClickListener(DeviceEditRemoteBindClickListener(this))
        ui.deviceDeleteLayout.setOnClickListener(DeviceDeleteClickListener(this))
        ui.deviceSettingParamsLayout.setOnClickListener(DeviceSettingOpenClickListener(this))
        ui.deviceClearBindLayout.setOnClickListener(DeviceClearBindClickListener(this))
        ui.deviceCheckUpdateBtn.setOnClickListener(DeviceRefreshClickListener(this))
        ui.deviceNetworkAddressUpdateBtn.setOnClickListener(DeviceCheckAddressClickListener(this))
        ui.deviceTwoInOneModeLayout.setOnClickListener(TwoInOneModeSwitchClickListener(this))
    }


    /**
     * Uses the default posting thread, so view changes go through runOnUiThread. Records for other
     * devices are ignored: both the MAC bytes (compared by content) and the endpoint must match.
     * The !! operators throw NullPointerException if the record has no device or no MAC address.
     */
    @Subscribe
    fun onDeviceUpdateNetworkAddressEvent(event: DeviceRecord) {
        val deviceMacAddress = event.device!!.deviceMacAddress!!
        if (deviceMacAddress.contentEquals(device.deviceMacAddress) && event.device.endpoint == device.endpoint
        ) {
            runOnUiThread {
                // On success the new address is stored and shown; in both cases the dialog text is
                // set before showMessage displays it.
                if (event.connected) {
                    device.deviceAddress = event.deviceAddress
                    ui.deviceNetworkAddressTv.setText(FormatHelper.formatNumber(device.deviceAddress))
                    if (addressDialog != null) {
                        addressDialog!!.content = getString(R.string.deviceAddressChanged)
                    }
                } else {
                    if (addressDialog != null) {
                        addressDialog!!.content = getString(R.string.deviceAddressHasNoChange)
                    }
                }
                if (addressDialog != null) {
                    addressDialog!!.showMessage()
                }
            }
        }
    }

    /**
     * Any DeviceUpdateNetworkAddressTimeOutEvent event counts as a timeout, with no check for which device it belongs to, and it
     * only has an effect while an address dialog exists.
     */
    @Subscribe
    fun onDeviceUpdateNetworkAddressTimeOutEvent(event: DeviceUpdateNetworkAddressTimeOutEvent) {
        // The subscriber runs on the posting thread, so the warning is shown on the UI thread.
        runOnUiThread {
            if (addressDialog != null) {
                addressDialog!!.showWarning()
            }
        }
    }

    /**
     * Delivered on the main thread, so the dialogs are changed directly. When save is true, the
     * dialog shows its message. Otherwise it shows a warning, and its click listener deletes the
     * device through deviceStateManager, dismisses the dialog and finishes the dialog's activity
     * when finishOnConfirm is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceDeleteEvent(event: DeviceDeleteEvent) {
        if (event.save) {
            if (deleteDialog != null) {
                deleteDialog!!.showMessage()
            }
        } else {
            if (deleteDialog != null) {
                deleteDialog!!.showWarning()
                deleteDialog!!.setOnClickListener {
                    var i = DEFAULT_VALUE
                    presenter.deviceStateManager.deleteDevice(device)
                    if (deleteDialog != null) {
                        deleteDialog!!.dismissDialog()
                    }
                    if (deleteDialog != null) {
                        if (deleteDialog!!.finishOnConfirm) {
                            deleteDialog!!.activity.finish()
                        }
                        deleteDialog!!.dismissDialog()
                    }

                }
            }
        }
    }


    /**
     * Puts the download progress on the update button as the download label, a space, the number
     * and "%", for example "<label> 42%" for progress 42.
     */
    @Subscribe
    fun onDeviceCC2530DownloadFileProgressEvent(event: DownloadFileProgressEvent) {
        runOnUiThread {
            val sb = StringBuilder()
            ui.deviceCheckUpdateBtn.setText(sb.append(getString(R.string.common_download)).append(" ").append(event.progress).append("%").toString())
        }
    }

    /**
     * data true shows the install-completed text, and false shows the install-failed text.
     */
    @Subscribe
    fun onDeviceCC2530InstallStateEvent(event: DeviceCC2530InstallStateEvent) {
        runOnUiThread {
            if (event.data) {
                ui.deviceCheckUpdateBtn.setText(getString(R.string.common_install_completed))
            } else {
                ui.deviceCheckUpdateBtn.setText(getString(R.string.common_install_failed))
            }
        }
    }

    /**
     * Same format as the download progress, with the install label and event.value; a value of 75
     * gives "<label> 75%".
     */
    @Subscribe
    fun onDeviceCC2530InstallFileProgressEvent(event: DeviceCC2530InstallFileProgressEvent) {
        runOnUiThread {
            val sb = StringBuilder()
            ui.deviceCheckUpdateBtn.setText(sb.append(getString(R.string.common_install)).append(" ").append(event.value).append("%").toString())
        }
    }

    /**
     * Shows the lastVersion string in a content dialog on the UI thread.
     */
    @Subscribe
    fun onDeviceCC2530LastVersionEvent(event: LastVersionEvent) {
        runOnUiThread { showContentDialog(getString(R.string.lastVersion)) }
    }

}
