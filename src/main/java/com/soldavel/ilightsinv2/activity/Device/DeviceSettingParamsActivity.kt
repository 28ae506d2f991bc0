/*
 * Shows the parameters stored on a lighting device and lets the user edit them, for the DeviceInfo
 * passed in the "Device" intent extra. onCreate wires the toolbar, the range checks and the
 * listener objects, each built with this activity, then shows a loading dialog and posts
 * BindDataResetRunnable. Results come back as EventBus events on the main thread. A state event
 * reveals only the rows the device reported and copies each value into the public fields the
 * listeners share. A timeout event instead closes the dialog and offers to leave the screen, while
 * separate events reveal the life and window cover sections.
 */
package com.soldavel.ilightsinv2.activity.Device

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding.DeviceSetLifeBinding
import app.databinding.DeviceSettingParamsBinding
import app.databinding.WindowCoverParamsBinding
import app.device.settings.BaudRateClickListener
import app.device.settings.BindDataResetRunnable
import app.device.settings.BindModeClickListener
import app.device.settings.DeviceSetLifeSwitchListener
import app.device.settings.DeviceSettingSaveClickListener
import app.device.settings.FinishClickListener
import app.device.settings.InputVoltageClickListener
import app.device.settings.ResetTimeClickListener
import app.device.settings.ResetWindowCoverClickListener
import app.device.settings.SaveOffStateSwitchListener
import app.device.settings.SensorTimeVisibilityListener
import app.device.settings.ValueSwitchListener
import app.event.BooleanResponse
import app.event.DeviceLifeSettingEvent
import app.model2.ExtendedDeviceState
import app.model2.ReadDeviceStateTimeoutEvent
import app.ui.dialog.MessageDialog
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.model3.DeviceInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * State is kept in public vars because every listener object gets this activity as its only
 * argument and works through these fields.
 */
class DeviceSettingParamsActivity : BaseActivity() {
    /**
     * Each flag is set true only by its own event handler below; neither is ever reset here.
     */
    var lifeSettingShown = false
    var windowCoverSettingShown = false

    /**
     * Set from ExtendedDeviceState, where any non-zero stairwayMode means true.
     */
    var stairwayMode = false
    /**
     * Unlike the -1 defaults below, these start at 0 and hold the device's reported value once the
     * state event arrives.
     */
    var twoInOneModeSent = 0
    var inputVoltageSent = 0
    var baudRateSent = 0

    /**
     * Nulled by both the state and timeout handlers, so whichever event comes second skips the
     * dismiss through the safe call.
     */
    var loadingDialog: MessageDialog? = null
    var lastActionTime = 0L
    val timeoutMillis = 3000L

    /**
     * All three bindings wrap the same inflated root, so the life and window cover sections are
     * views inside the one params layout.
     */
    lateinit var ui: DeviceSettingParamsBinding
    lateinit var uiDeviceSetLife: DeviceSetLifeBinding
    lateinit var uiWindowCover: WindowCoverParamsBinding

    lateinit var device: DeviceInfo

    // ---- device config values ----
    companion object {
        const val NO_VALUE = 0
    }

    /**
     * -1 means the device did not report the value; the state handler stores a field only when the
     * event's value differs from -1.
     */
    var deviceLife     = -1
    var saveState      = -1
    /**
     * Each xxxSent field is set equal to its partner when the state is read, so both hold the
     * device's value at that point.
     */
    var saveStateSent  = -1
    var saveOffState   = -1
    var saveOffStateSent = -1
    var sensorControl  = -1
    var dayLightMinBrightness = -1
    var dischargeTime  = -1
    var baudRate       = -1
    var inputVoltage   = -1
    var resetTime      = -1
    /**
     * Starts at 4 rather than -1 and keeps that until the device reports a reset time.
     */
    var resetTimeSent  = 4
    var commandInterval = -1
    var twoInOneMode   = -1

    /**
     * Indexed by the device's inputVoltage code: 0 gives "1-10V" and 1 gives "0-10V".
     */
    var inputVoltageOptions: ArrayList<String> =
        arrayListOf("1-10V", "0-10V")

    /**
     * Indexed by the baud rate code 0..4, so for example a code of 2 shows "38400 Bd".
     */
    var baudRateOptions: ArrayList<String> = arrayListOf(
        "9600 Bd", "19200 Bd", "38400 Bd", "57600 Bd", "115200 Bd"
    )

    // false when the private device state could not be read from the device
    var readSucceeded = true

    // ===============================
    // Inflate ViewBinding
    // ===============================
    override fun getViewBinding(): ViewBinding =
        DeviceSettingParamsBinding.inflate(layoutInflater).also {
            // The two sub-bindings look up their views in the same root.
            ui = it
            uiDeviceSetLife = DeviceSetLifeBinding.bind(it.root)
            uiWindowCover = WindowCoverParamsBinding.bind(it.root)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the extra, finish() is called, but the rest of onCreate still runs.
        if (intent.hasExtra("Device")) {
            device = intent.getSerializableExtra("Device") as DeviceInfo
        } else finish()

        // ---- toolbar ----
        ui.toolbarLayout.toolbar.setLeftText(getString(R.string.back))
        ui.toolbarLayout.toolbar.setCenterTitleText(getString(R.string.device_params_toobar_title))
        ui.toolbarLayout.toolbar.setLeftBackClickListener(FinishClickListener(this))
        ui.toolbarLayout.toolbar.setRightSaveText(getString(R.string.save))
        ui.toolbarLayout.toolbar.setRightSaveClickListener(DeviceSettingSaveClickListener(this))

        // ---- loading dialog ----
        val content  = getString(R.string.operationComplete)
        // The dialog object is built with the completion text and a timeout label, and
        // showLoadingDialog then shows it with the "editing" text.
        val btnOk    = getString(R.string.readDeviceParamsTimeOut)
        loadingDialog = MessageDialog(this, content, "", btnOk, false)
        showLoadingDialog(getString(R.string.editing), loadingDialog!!)

        // Runs BindDataResetRunnable on the UI handler one second after creation.
        uiHandler.postDelayed(BindDataResetRunnable(this), 1000)

        // ---- device life switch ----
        (uiDeviceSetLife.deviceSetLifeSwitch as FixIOSSwitch)
            .setOnCheckChangeListener(DeviceSetLifeSwitchListener(
                this))

        // Ranges are inclusive bounds per field, e.g. device life must lie between 10000 and
        // 100000, and each tip view belongs to its edit text.
        watchNumberRange(ui.deviceLifeET, ui.deviceLifeTipTv, 10000, 100000, false)
        watchNumberRange(ui.deviceDayLightChangeMinBrightnessET, ui.deviceDayLightChangeMinBrightnessTipTv, 0, 30, false)
        watchNumberRange(ui.deviceDischargeTimeET, ui.deviceDischargeTimeTipTv, 5, 600, false)
        watchNumberRange(ui.deviceSensorControlTimeET, ui.deviceSensorControlTimeTipTv, 0, 5000, false)
        // ---- ui switches ----
        ui.deviceSaveStateSwitch.setOnCheckChangeListener(SaveOffStateSwitchListener(this))
        ui.deviceSaveOffStateSwitch.setOnCheckChangeListener(ValueSwitchListener(this))
        ui.deviceSensorControlSwitch.setOnCheckChangeListener(SensorTimeVisibilityListener(this))

        // ---- clickable picker rows ----
        ui.deviceSetResetTimeLayout.setOnClickListener(ResetTimeClickListener(this))
        ui.deviceSetBindOrTwoInOneModeLayout.setOnClickListener(BindModeClickListener(this))
        ui.deviceInputVoltageLayout.setOnClickListener(InputVoltageClickListener(this))
        ui.deviceBaudRateLayout.setOnClickListener(BaudRateClickListener(this))

        // ---- value range checks ----
        watchNumberRange(ui.deviceCommandIntervalET, ui.deviceCommandIntervalTipTv, 5, 254, false)
        watchNumberRange(uiDeviceSetLife.deviceStartBrightnessET, uiDeviceSetLife.deviceStartBrightnessTipTv, 1, 99, false)
        watchNumberRange(uiDeviceSetLife.deviceIntervalLifeET, uiDeviceSetLife.deviceIntervalLifeTipTv, 1, 59999, false)
        watchNumberRange(uiDeviceSetLife.deviceIntervalBrightnessET, uiDeviceSetLife.deviceIntervalBrightnessTipTv, 1, 99, false)

        // ---- window cover reset ----
        uiWindowCover.resetWindowCoverLengthTv.setOnClickListener(ResetWindowCoverClickListener(this))
    }

    // =======================================================
    // EVENT BUS: DeviceInfo life settings
    // =======================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceLifeSettingEvent(event: DeviceLifeSettingEvent) {
        // Marks that the device supports life settings before the section is made visible.
        lifeSettingShown = true

        uiDeviceSetLife.deviceSetLifeLayout.visibility = View.VISIBLE
        (uiDeviceSetLife.deviceSetLifeSwitch as FixIOSSwitch).setCheck(event.lifeEnabled)
        uiDeviceSetLife.deviceStartBrightnessET.setText(event.startBrightness.toString())
        uiDeviceSetLife.deviceIntervalLifeET.setText(event.intervalLife.toString())
        uiDeviceSetLife.deviceIntervalBrightnessET.setText(event.intervalBrightness.toString())

        // Reads the switch back after setCheck, so the sub-section shows only when lifeEnabled was
        // applied as on.
        if ((uiDeviceSetLife.deviceSetLifeSwitch as FixIOSSwitch).isChecked) {
            uiDeviceSetLife.deviceSetLifeSubLayout.visibility = View.VISIBLE
        } else {
            uiDeviceSetLife.deviceSetLifeSubLayout.visibility = View.GONE
        }
    }

    // =======================================================
    // EVENT BUS: Private device state
    // =======================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivateDeviceStateBackEvent(event: ExtendedDeviceState) {
        // A state reply ends the wait, so the loading dialog is closed first.
        loadingDialog?.dismissDialog()
        loadingDialog = null

        // Each row follows the same pattern, e.g. deviceLife 50000 shows the row with "50000",
        // while -1 leaves the row at its layout default and the field unchanged.
        if (event.deviceLife != -1) {
            ui.deviceLifeLL.visibility = View.VISIBLE
            ui.deviceLifeET.setText(event.deviceLife.toString())
            deviceLife = event.deviceLife
        }
        if (event.usedHours != -1) {
            ui.deviceCurrentLifeFL.visibility = View.VISIBLE
            ui.deviceUsedHourTv.text = event.usedHours.toString()
        }
        // The save-off row depends on both values: saveState 1 with saveOffState 0 shows the row
        // with its switch off, and saveState 0 hides it whatever saveOffState is.
        if (event.saveState != -1) {
            ui.deviceSaveStateLayout.visibility = View.VISIBLE
            ui.deviceSaveStateSwitch.setCheck(event.saveState != 0)
            saveState = event.saveState
            saveStateSent = saveState
            if (event.saveOffState != -1) {
                ui.deviceSaveOffStateSwitch.setCheck(event.saveOffState != 0)
                saveOffState = event.saveOffState
                saveOffStateSent = saveOffState
            } else ui.deviceSaveOffStateLayout.visibility = View.GONE
            if (ui.deviceSaveStateSwitch.isChecked) {
                if (event.saveOffState != -1) ui.deviceSaveOffStateLayout.visibility = View.VISIBLE
            } else ui.deviceSaveOffStateLayout.visibility = View.GONE
        }
        if (event.stairwayMode != -1) {
            ui.deviceStairwayModeLayout.visibility = View.VISIBLE
            ui.deviceStairwayModeSwitch.setCheck(event.stairwayMode != 0)
            stairwayMode = event.stairwayMode != 0
        }
        // One number drives both controls: 120 turns the switch on and fills the time field with
        // "120", while 0 turns it off and hides the time row.
        if (event.sensorControl != -1) {
            ui.deviceSensorControlLayout.visibility = View.VISIBLE
            ui.deviceSensorControlSwitch.setCheck(event.sensorControl != 0)
            sensorControl = event.sensorControl
            if (ui.deviceSensorControlSwitch.isChecked) {
                ui.deviceSensorControlTimeLayout.visibility = View.VISIBLE
                ui.deviceSensorControlTimeET.setText(event.sensorControl.toString())
            } else ui.deviceSensorControlTimeLayout.visibility = View.GONE
        }
        if (event.dayLightMinBrightness != -1) {
            ui.deviceDayLightChangeMinBrightnessLayout.visibility = View.VISIBLE
            ui.deviceDayLightChangeMinBrightnessET.setText(event.dayLightMinBrightness.toString())
            dayLightMinBrightness = event.dayLightMinBrightness
        }
        if (event.dischargeTime != -1) {
            ui.deviceDischargeTimeLayout.visibility = View.VISIBLE
            ui.deviceDischargeTimeET.setText(event.dischargeTime.toString())
            dischargeTime = event.dischargeTime
        }
        // Uses a range test instead of the -1 check, so any code outside 0..4 leaves the row
        // hidden and cannot index past baudRateOptions.
        if (event.baudRate in 0..4) {
            ui.deviceBaudRateLayout.visibility = View.VISIBLE
            ui.deviceBaudRateTv.text = baudRateOptions[event.baudRate]
            baudRate = event.baudRate
            baudRateSent = baudRate
        }
        // Only codes 0 and 1 are accepted, matching the two entries of inputVoltageOptions.
        if (event.inputVoltage != -1 && event.inputVoltage in 0..1) {
            ui.deviceInputVoltageLayout.visibility = View.VISIBLE
            ui.deviceInputVoltageTv.text = inputVoltageOptions[event.inputVoltage]
            inputVoltage = event.inputVoltage
            inputVoltageSent = inputVoltage
        }
        if (event.resetTime != -1) {
            ui.deviceSetResetTimeLayout.visibility = View.VISIBLE
            // The reset time is shown as its raw number.
            ui.deviceSetResetTimeTv.text = event.resetTime.toString()
            resetTime = event.resetTime
            resetTimeSent = resetTime
        }
        if (event.commandInterval != -1) {
            ui.deviceCommandIntervalLL.visibility = View.VISIBLE
            ui.deviceCommandIntervalET.setText(event.commandInterval.toString())
            commandInterval = event.commandInterval
        }
        logInfo("device.isCanSwitchTwoInOneMode ${device.isCanSwitchTwoInOneMode}")
        // Needs both device support and a reported mode: 0 shows the CAN bus label and any other
        // value shows the common label.
        if (device.isCanSwitchTwoInOneMode && event.twoInOneMode != -1) {
            ui.deviceSetBindOrTwoInOneModeLayout.visibility = View.VISIBLE
            if (event.twoInOneMode == 0) {
                ui.deviceSetBindOrTwoInOneModeTv.text = getString(R.string.can_bus)
            } else {
                ui.deviceSetBindOrTwoInOneModeTv.text = getString(R.string.common)
            }
            twoInOneMode = event.twoInOneMode
            twoInOneModeSent = twoInOneMode
        }
    }

    // =======================================================
    // EVENT BUS: Read timeout
    // =======================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadPrivateDeviceStateBackOverTimeEvent(event: ReadDeviceStateTimeoutEvent) {
        loadingDialog?.dismissDialog()
        loadingDialog = null

        // Records the failed read before asking the user; confirming the dialog closes the
        // activity.
        readSucceeded = false
        showContentDialogWithCallback(getString(R.string.readDeviceParamsTimeOut), object : com.soldavel.ilightsinv2.base.DialogCallback() {
            override fun onConfirm() {
                finish()
            }
        })
    }

    // =======================================================
    // EVENT BUS: Window cover settings
    // =======================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWindowCoverSettingEvent(event: BooleanResponse) {
        // Marks the section as present and shows it before the switches are set from the event.
        windowCoverSettingShown = true
        uiWindowCover.deviceSetWindowCoverParamsLayout.visibility = View.VISIBLE
        // Devices without the hand-pull and reverse feature lose both the length-reset and
        // hand-pull rows, and nothing here shows them again.
        if (!device.isHasHandPullAndReverseFunctionCurtain) {
            uiWindowCover.resetWindowCoverLengthFL.visibility = View.GONE
            uiWindowCover.windowCoverOpenHandPullFL.visibility = View.GONE
        }
        (uiWindowCover.windowCoverOpenHandPullFS as FixIOSSwitch).setCheck(event.openHandPull)
        (uiWindowCover.windowCoverOpenReverseFS as FixIOSSwitch).setCheck(event.openReverse)
    }
}
