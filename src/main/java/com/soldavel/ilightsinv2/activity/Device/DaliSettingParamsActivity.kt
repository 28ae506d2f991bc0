/*
 * Reads and edits a Dali device's power settings: maximum, minimum and power-on level, plus a
 * value shown in the first input. onCreate takes the device from the intent, sets up the toolbar
 * save and back actions, hides rows that do not apply to curtain devices and starts reading.
 * Replies arrive as DeviceInfoHolder events in onDaliParamsEvent, which stores maxPower and
 * minPower, asks for the next parameter and finally turns the power-on level into a percentage.
 * One loading dialog stays open across that chain and is closed through the companion helper.
 */
package com.soldavel.ilightsinv2.activity.Device

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.databinding.DaliSettingParamsBinding
import app.databinding.ToolbarCardBinding
import app.util.DeviceTypeUtils
import app.device.settings.DaliBackClickListener
import app.device.settings.DaliRenameClickListener
import app.device.settings.DaliSettingSubmitClickListener
import org.greenrobot.eventbus.Subscribe as EventHandler
import app.model2.DeviceInfoHolder
import app.model3.DeviceInfo
import app.ui.dialog.MessageDialog
import androidx.viewbinding.ViewBindings
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity

class DaliSettingParamsActivity : BaseActivity() {
    /**
     * powerOnLevel ends up as a 0 to 100 percentage after the -93 reply, not the raw level;
     * maxPower and minPower keep the raw values it is computed from.
     */
    var powerOnLevel = 0
    var maxPower = 0
    var minPower = 0
    private lateinit var binding: DaliSettingParamsBinding
    val ui: DaliSettingParamsBinding get() = binding
    /**
     * Holds the dialog opened by showLoadingDialog, and becomes null once dismissLoadingDialog has
     * run.
     */
    var loadingDialog: MessageDialog? = null
    /**
     * Set from the Device extra in onCreate; any access before that throws because the field is
     * lateinit.
     */
    lateinit var device: DeviceInfo
    /**
     * Binds the layout by hand, looking up each required child in turn. missingId is updated just
     * before each lookup, so when a view is absent the exception names the first one not found.
     * For example, if firstInput exists but secondRow does not, the message carries the resource
     * name of R.id.secondRow. Binding is assigned and returned only when every view, the toolbar
     * card included, is found.
     */
    override fun getViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_dali_setting_params, null, false)
        var missingId = R.id.firstInput
        val firstInput = ViewBindings.findChildViewById(view, R.id.firstInput) as EditText?
        if (firstInput != null) {
            missingId = R.id.secondRow
            val secondRow = ViewBindings.findChildViewById(view, R.id.secondRow) as LinearLayout?
            if (secondRow != null) {
                missingId = R.id.firstLabel
                val firstLabel = ViewBindings.findChildViewById(view, R.id.firstLabel) as TextView?
                if (firstLabel != null) {
                    missingId = R.id.secondInput
                    val secondInput = ViewBindings.findChildViewById(view, R.id.secondInput) as EditText?
                    if (secondInput != null) {
                        missingId = R.id.thirdRow
                        val thirdRow = ViewBindings.findChildViewById(view, R.id.thirdRow) as LinearLayout?
                        if (thirdRow != null) {
                            missingId = R.id.secondLabel
                            val secondLabel = ViewBindings.findChildViewById(view, R.id.secondLabel) as TextView?
                            if (secondLabel != null) {
                                missingId = R.id.thirdInput
                                val thirdInput = ViewBindings.findChildViewById(view, R.id.thirdInput) as EditText?
                                if (thirdInput != null) {
                                    missingId = R.id.fourthRow
                                    val fourthRow = ViewBindings.findChildViewById(view, R.id.fourthRow) as LinearLayout?
                                    if (fourthRow != null) {
                                        missingId = R.id.thirdLabel
                                        val thirdLabel = ViewBindings.findChildViewById(view, R.id.thirdLabel) as TextView?
                                        if (thirdLabel != null) {
                                            missingId = R.id.fourthInput
                                            val fourthInput = ViewBindings.findChildViewById(view, R.id.fourthInput) as EditText?
                                            if (fourthInput != null) {
                                                missingId = R.id.fifthRow
                                                val fifthRow = ViewBindings.findChildViewById(view, R.id.fifthRow) as LinearLayout?
                                                if (fifthRow != null) {
                                                    missingId = R.id.fourthLabel
                                                    val fourthLabel = ViewBindings.findChildViewById(view, R.id.fourthLabel) as TextView?
                                                    if (fourthLabel != null) {
                                                        missingId = R.id.frameView
                                                        val frameView = ViewBindings.findChildViewById(view, R.id.frameView) as FrameLayout?
                                                        if (frameView != null) {
                                                            missingId = R.id.actionButton
                                                            val actionButton = ViewBindings.findChildViewById(view, R.id.actionButton) as Button?
                                                            if (actionButton != null) {
                                                                missingId = R.id.cardBinding
                                                                val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.cardBinding)
                                                                if (toolbarView != null) {
                                                                    // The toolbar child view gets its own
                                                                    // ToolbarCardBinding, which goes in as the last
                                                                    // constructor argument.
                                                                    val cardBinding = ToolbarCardBinding.bind(toolbarView)
                                                                    // The cast requires the layout's root to be a
                                                                    // LinearLayout, otherwise it throws here.
                                                                    binding = DaliSettingParamsBinding(
                                                                        view as LinearLayout, firstInput,
                                                                        secondRow, firstLabel, secondInput, thirdRow, secondLabel, thirdInput,
                                                                        fourthRow, thirdLabel, fourthInput, fifthRow, fourthLabel,
                                                                        frameView, actionButton, cardBinding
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
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a Device extra nothing can be read, so the activity closes and returns before
        // touching the toolbar or the device.
        if (intent.hasExtra("Device")) {
            device = intent.getSerializableExtra("Device") as DeviceInfo
        } else {
            finish()
            return
        }
        binding.cardBinding.toolbar.setLeftText(getString(R.string.back))
        binding.cardBinding.toolbar.setCenterTitleText(getString(R.string.fph_key_dali_setting_params))
        binding.cardBinding.toolbar.setLeftBackClickListener(DaliBackClickListener(this))

        binding.cardBinding.toolbar.setRightSaveText(getString(R.string.save))
        binding.cardBinding.toolbar.setRightSaveClickListener(DaliSettingSubmitClickListener(this))

        val factoryId = device.factoryID
        // For curtain devices the third, fourth and fifth rows are hidden and the second row is
        // forced visible.
        if (DeviceTypeUtils.isCurtainDevice(factoryId, device.firmwareID)) {
            binding.thirdRow.visibility = View.GONE
            binding.fifthRow.visibility = View.GONE
            binding.fourthRow.visibility = View.GONE
            binding.secondRow.visibility = View.VISIBLE
        }
        // Starts the read chain; the replies handled in onDaliParamsEvent fill the inputs.
        readDaliParams(getString(R.string.loading))
        binding.actionButton.setOnClickListener(DaliRenameClickListener(this))
        // Bounds passed per input: 1 to 254 for the second and third, 0 to 100 for the fourth,
        // which shows the power-on percentage, and 10 to 254 for the first.
        watchNumberRange(binding.secondInput, binding.secondLabel, 1, 254, false)
        watchNumberRange(binding.thirdInput, binding.thirdLabel, 1, 254, false)
        watchNumberRange(binding.fourthInput, binding.fourthLabel, 0, 100, false)
        watchNumberRange(binding.firstInput, binding.firstLabel, 10, 254, false)
    }

    /**
     * Dispatches on event.type. View changes are wrapped in runOnUiThread so they run on the main
     * thread whatever thread delivers the event. The -95, -94 and -93 cases form a chain: -95
     * stores maxPower and requests parameter 2, -94 stores minPower and requests parameter 3, and
     * -93 uses both stored values.
     */
    @EventHandler
    fun onDaliParamsEvent(event: DeviceInfoHolder) {
        when (event.type) {
            25 -> {
                runOnUiThread {
                    dismissLoadingDialog(this@DaliSettingParamsActivity)
                    binding.firstInput.setText(event.channel.toString())
                }
            }
            -95 -> {
                // maxPower is stored outside the UI block, before the next read is requested, so
                // it is already set when the -93 case computes the percentage.
                maxPower = event.channel
                runOnUiThread {
                    binding.secondInput.setText(maxPower.toString())
                }
                presenter.bindingManager.readDaliParam(device, 2)
            }
            -94 -> {
                // Like maxPower, minPower must be in place before the -93 reply arrives.
                minPower = event.channel
                runOnUiThread {
                    binding.thirdInput.setText(minPower.toString())
                }
                presenter.bindingManager.readDaliParam(device, 3)
            }
            -93 -> {
                val level = event.channel
                powerOnLevel = level
                val max = maxPower
                val min = minPower
                // Converts the raw level between min and max power into a percentage.
                powerOnLevel = if (min != 254 && min != max) {
                    // Example with max 254, min 1 and level 128: 254 / 253 × 127 × 0.003937008 ×
                    // 100 ≈ 50.2, truncated to 50. A level of 0 always gives 0.
                    if (level == 0) 0 else (254.0f / (max - min) * (level - min) * 0.003937008f * 100.0f).toInt()
                } else {
                    100
                }
                runOnUiThread {
                    dismissLoadingDialog(this@DaliSettingParamsActivity)
                    // Curtain devices do not show the power-on level and send another query
                    // instead. Other devices get their hidden rows and frame shown and the
                    // percentage filled in.
                    if (DeviceTypeUtils.isCurtainDevice(device.factoryID, device.firmwareID)) {
                        presenter.bindingManager.queryDeviceParam(device, 1, 17)
                    } else {
                        binding.thirdRow.visibility = View.VISIBLE
                        binding.fourthRow.visibility = View.VISIBLE
                        binding.fifthRow.visibility = View.VISIBLE
                        binding.frameView.visibility = View.VISIBLE
                        binding.fourthInput.setText(powerOnLevel.toString())
                    }
                }
            }
            // 42, 43 and 45 confirm that max, min and power-on level were written; only 45 closes
            // the loading dialog.
            42 -> runOnUiThread {
                showToastMessage(
                    this@DaliSettingParamsActivity, getString(R.string.updatedMaxPowerLevel)
                )
            }
            43 -> runOnUiThread {
                showToastMessage(
                    this@DaliSettingParamsActivity, getString(R.string.updatedMinPowerLevel)
                )
            }
            45 -> runOnUiThread {
                showToastMessage(
                    this@DaliSettingParamsActivity, getString(R.string.updatedPowerOnLevel)
                )
                dismissLoadingDialog(this@DaliSettingParamsActivity)
            }
            34 ->
                runOnUiThread {
                    dismissLoadingDialog(this@DaliSettingParamsActivity)
                    // After a setting is applied, curtain devices also have their state refreshed.
                    if (DeviceTypeUtils.isCurtainDevice(
                            device.factoryID,
                            device.firmwareID
                        )
                    ) {
                        presenter.deviceStateManager.refreshDeviceState(device, 1)
                    }
                    showToastMessage(
                        this@DaliSettingParamsActivity, getString(R.string.settingDone)
                    )
                }
            // After a reset the values are read again from the start, with a different loading
            // message.
            32 -> runOnUiThread {
                showLongToast(this@DaliSettingParamsActivity, getString(R.string.resetToDefaultParams))
                readDaliParams(getString(R.string.readDaliParamsSettingAgain))
            }
            else -> {
                // Any other event type is treated as a failure: the dialog is closed, and
                // confirming the message finishes the activity.
                runOnUiThread {
                    dismissLoadingDialog(this@DaliSettingParamsActivity)
                    showContentDialogWithCallback(getString(R.string.checkDeviceAddressFail),
                        object : com.soldavel.ilightsinv2.base.DialogCallback() {
                            override fun onConfirm() {
                                finish()
                            }
                        })
                }
            }
        }
    }

    /**
     * Shows a loading dialog with the given tip and requests parameter 1, which begins the chain
     * handled in onDaliParamsEvent. It is called from onCreate and again after event 32.
     */
    fun readDaliParams(readingTip: String) {
        showLoadingDialog(readingTip)
        val factoryId = device.factoryID
        if (DeviceTypeUtils.isCurtainDevice(factoryId, device.firmwareID)) {
            presenter.bindingManager.readDaliParam(device, 1)
        } else {
            presenter.bindingManager.readDaliParam(device, 1)
        }
    }

    /**
     * Builds a new MessageDialog and keeps it in loadingDialog so dismissLoadingDialog can find
     * it, then passes it to the two-argument showLoadingDialog to display.
     */
    fun showLoadingDialog(readingTip: String) {
        loadingDialog = MessageDialog(
            this@DaliSettingParamsActivity,
            readingTip,
            "",
            getString(R.string.checkDeviceAddressFail),
            true
        )
        showLoadingDialog(readingTip, loadingDialog!!)
    }

    companion object {
        /**
         * Dismisses and forgets the activity's loading dialog. The safe call and reset to null
         * make repeated calls do nothing, for example when both the 25 and -93 cases close it.
         */
        fun dismissLoadingDialog(activity: DaliSettingParamsActivity) {
            activity.loadingDialog?.dismissDialog()
            activity.loadingDialog = null
        }
    }
}
