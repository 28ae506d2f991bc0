/*
 * Validates the device settings form and sends changed values to the device through the
 * presenter's deviceStateManager, then shows a completion dialog whose confirm closes the
 * activity. Most settings are compared with a stored value and sent only when they differ, and
 * several are skipped entirely when their stored value is -1. Settings go out one at a time in a
 * fixed order, so an input that fails validation stops the click midway: commands already issued
 * stay issued and no completion dialog appears. All state read and updated here belongs to the
 * activity.
 */
package app.device.settings

import android.view.View
import android.widget.EditText
import com.soldavel.ilightsinv2.base.DialogCallback
import app.text.EditTextUtils
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DeviceSettingParamsActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

class DeviceSettingSaveClickListener(
    @JvmField val activity: DeviceSettingParamsActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val timestamp = System.currentTimeMillis()
        // Ignores clicks that come within timeoutMillis of the last accepted one; with
        // timeoutMillis at 1000, a click 800 ms after the previous one returns here. The timestamp
        // is recorded before the read check below, so a click rejected for a failed read still
        // starts a new window.
        if (timestamp - activity.lastActionTime <= activity.timeoutMillis) {
            return
        }
        activity.lastActionTime = timestamp

        // When readSucceeded is false the click shows the read-timeout message and sends nothing.
        if (!activity.readSucceeded) {
            activity.showContentDialog(activity.getString(R.string.readDeviceParamsTimeOut))
            return
        }

        // An empty life field leaves device life untouched; otherwise a true result from the
        // 10,000 to 100,000 range check stops the whole save, and the value is sent only if it
        // differs from deviceLife, so 50000 typed against a stored 50000 sends nothing.
        if (!EditTextUtils.isEmptyInput(activity.ui.deviceLifeET, "ui.deviceLifeET")) {
            val lifeText = EditTextUtils.readText(activity.ui.deviceLifeET, "ui.deviceLifeET")
            val invalidLife = activity.checkValueInRange(lifeText, activity.ui.deviceLifeTipTv, 10_000, 100_000, false)
            if (invalidLife) {
                return
            }
            if (activity.deviceLife != EditTextUtils.readInt(activity.ui.deviceLifeET, "ui.deviceLifeET") && !invalidLife) {
                activity.presenter.deviceStateManager.setDeviceLife(
                    activity.device,
                    EditTextUtils.readInt(activity.ui.deviceLifeET, "ui.deviceLifeET")
                )
            }
        }

        // Whenever the two save-state fields differ, the switch's current state is sent, not
        // saveStateSent itself.
        if (activity.saveState != activity.saveStateSent) {
            activity.presenter.deviceStateManager.setSaveState(activity.device, activity.ui.deviceSaveStateSwitch.isChecked)
        }

        var hasCustomSetting = false
        // When saveStateSent is 0 the save-off state is sent as false whenever saveOffState is not
        // -1, whatever the switch shows; otherwise the switch value is sent only when saveOffState
        // differs from saveOffStateSent.
        if (activity.saveStateSent == 0) {
            if (activity.saveOffState != -1) {
                activity.presenter.deviceStateManager.setSaveOffState(activity.device, false)
            }
        } else if (activity.saveOffState != -1 && activity.saveOffState != activity.saveOffStateSent) {
            activity.presenter.deviceStateManager.setSaveOffState(activity.device, activity.ui.deviceSaveOffStateSwitch.isChecked)
        }

        // The switch is compared directly with the stored stairwayMode.
        if (activity.ui.deviceStairwayModeSwitch.isChecked != activity.stairwayMode) {
            activity.presenter.deviceStateManager.setStairwayMode(activity.device, activity.ui.deviceStairwayModeSwitch.isChecked)
        }

        if (activity.sensorControl != -1) {
            // With the switch on, the time text must pass the 0 to 5000 range check and be
            // non-empty or the save stops; with it off the value is 0, so a stored 300 with the
            // switch off sends 0.
            val sensorValue = if (activity.ui.deviceSensorControlSwitch.isChecked) {
                val sensorText = EditTextUtils.readText(activity.ui.deviceSensorControlTimeET, "ui.deviceSensorControlTimeET")
                if (activity.checkValueInRange(sensorText, activity.ui.deviceSensorControlTimeTipTv, 0, 5000, false)) {
                    return
                }
                if (EditTextUtils.isEmptyInput(activity.ui.deviceSensorControlTimeET, "ui.deviceSensorControlTimeET")) {
                    return
                }
                EditTextUtils.readInt(activity.ui.deviceSensorControlTimeET, "ui.deviceSensorControlTimeET")
            } else {
                0
            }
            if (sensorValue != activity.sensorControl) {
                activity.presenter.deviceStateManager.setSensorControl(activity.device, sensorValue)
            }
        }

        // Daylight minimum brightness follows the device-life rule: empty input skips it, a failed
        // 0 to 30 check stops the save, and only a changed value is sent.
        if (activity.dayLightMinBrightness != -1) {
            if (!EditTextUtils.isEmptyInput(activity.ui.deviceDayLightChangeMinBrightnessET, "ui.deviceDayLightChangeMinBrightnessET")) {
                val brightnessText = EditTextUtils.readText(activity.ui.deviceDayLightChangeMinBrightnessET, "ui.deviceDayLightChangeMinBrightnessET")
                if (activity.checkValueInRange(brightnessText, activity.ui.deviceDayLightChangeMinBrightnessTipTv, 0, 30, false)) {
                    return
                }
                if (activity.dayLightMinBrightness != EditTextUtils.readInt(activity.ui.deviceDayLightChangeMinBrightnessET, "ui.deviceDayLightChangeMinBrightnessET")) {
                    activity.presenter.deviceStateManager.setDayLightMinBrightness(
                        activity.device,
                        EditTextUtils.readInt(activity.ui.deviceDayLightChangeMinBrightnessET, "ui.deviceDayLightChangeMinBrightnessET")
                    )
                }
            }
        }

        if (activity.dischargeTime != -1) {
            // Unlike the fields above, an empty discharge time ends the whole save instead of
            // skipping the field; the allowed range is 5 to 600.
            if (EditTextUtils.isEmptyInput(activity.ui.deviceDischargeTimeET, "ui.deviceDischargeTimeET")) {
                return
            }
            val dischargeText = EditTextUtils.readText(activity.ui.deviceDischargeTimeET, "ui.deviceDischargeTimeET")
            if (activity.checkValueInRange(dischargeText, activity.ui.deviceDischargeTimeTipTv, 5, 600, false)) {
                return
            }
            if (activity.dischargeTime != EditTextUtils.readInt(activity.ui.deviceDischargeTimeET, "ui.deviceDischargeTimeET")) {
                activity.presenter.deviceStateManager.setDischargeTime(
                    activity.device,
                    EditTextUtils.readInt(activity.ui.deviceDischargeTimeET, "ui.deviceDischargeTimeET")
                )
            }
        }

        // For baud rate, input voltage and reset time the *Sent fields carry the value to send,
        // and each goes out only when it differs from its stored counterpart; none of the three is
        // range-checked here.
        if (activity.baudRateSent != activity.baudRate) {
            activity.presenter.deviceStateManager.setBaudRate(activity.device, activity.baudRateSent)
        }
        if (activity.inputVoltageSent != activity.inputVoltage) {
            activity.presenter.deviceStateManager.setInputVoltage(activity.device, activity.inputVoltageSent)
        }
        if (activity.resetTimeSent != activity.resetTime) {
            activity.presenter.deviceStateManager.setResetTime(activity.device, activity.resetTimeSent)
        }

        // Command interval uses the same rule as device life, with a range of 5 to 254: empty
        // skips, a failed check stops, and only a changed value is sent.
        if (activity.commandInterval != -1) {
            if (!EditTextUtils.isEmptyInput(activity.ui.deviceCommandIntervalET, "ui.deviceCommandIntervalET")) {
                val intervalText = EditTextUtils.readText(activity.ui.deviceCommandIntervalET, "ui.deviceCommandIntervalET")
                val invalidInterval = activity.checkValueInRange(intervalText, activity.ui.deviceCommandIntervalTipTv, 5, 254, false)
                if (invalidInterval) {
                    return
                }
                if (activity.commandInterval != EditTextUtils.readInt(activity.ui.deviceCommandIntervalET, "ui.deviceCommandIntervalET") && !invalidInterval) {
                    activity.presenter.deviceStateManager.setCommandInterval(
                        activity.device,
                        EditTextUtils.readInt(activity.ui.deviceCommandIntervalET, "ui.deviceCommandIntervalET")
                    )
                }
            }
        }

        // Runs only while the life-setting panel is shown, and then always sends the life
        // settings, changed or not.
        if (activity.lifeSettingShown) {
            val lifeSwitch = activity.uiDeviceSetLife.deviceSetLifeSwitch as FixIOSSwitch
            if (lifeSwitch.isChecked) {
                // All three range checks run before the combined test, so every tip view is passed
                // to checkValueInRange even when the first value already fails.
                val startBrightness = EditTextUtils.readText(
                    activity.uiDeviceSetLife.deviceStartBrightnessET as EditText,
                    "uiDeviceSetLife.deviceStartBrightnessET"
                )
                val invalidStart = activity.checkValueInRange(startBrightness, activity.uiDeviceSetLife.deviceStartBrightnessTipTv, 1, 99, false)

                val lifeValue = EditTextUtils.readText(
                    activity.uiDeviceSetLife.deviceIntervalLifeET as EditText,
                    "uiDeviceSetLife.deviceIntervalLifeET"
                )
                val invalidLifeValue = activity.checkValueInRange(lifeValue, activity.uiDeviceSetLife.deviceIntervalLifeTipTv, 1, 59999, false)

                val brightnessValue = EditTextUtils.readText(
                    activity.uiDeviceSetLife.deviceIntervalBrightnessET as EditText,
                    "uiDeviceSetLife.deviceIntervalBrightnessET"
                )
                val invalidBrightness = activity.checkValueInRange(brightnessValue, activity.uiDeviceSetLife.deviceIntervalBrightnessTipTv, 1, 99, false)

                if (invalidStart || invalidLifeValue || invalidBrightness) {
                    return
                }

                // Arguments go in the order start brightness, interval brightness, interval life,
                // the last parsed with String.toInt instead of EditTextUtils.readInt.
                activity.presenter.setLifeSettings(
                    activity.device,
                    (activity.uiDeviceSetLife.deviceSetLifeSwitch as FixIOSSwitch).isChecked,
                    EditTextUtils.readInt(activity.uiDeviceSetLife.deviceStartBrightnessET as EditText, "uiDeviceSetLife.deviceStartBrightnessET"),
                    EditTextUtils.readInt(activity.uiDeviceSetLife.deviceIntervalBrightnessET as EditText, "uiDeviceSetLife.deviceIntervalBrightnessET"),
                    (activity.uiDeviceSetLife.deviceIntervalLifeET as EditText).text.toString().toInt()
                )
            } else {
                // With the switch off, the three values are sent as 0.
                activity.presenter.setLifeSettings(
                    activity.device,
                    (activity.uiDeviceSetLife.deviceSetLifeSwitch as FixIOSSwitch).isChecked,
                    0,
                    0,
                    0
                )
            }
        }

        // Sent only when twoInOneMode is not -1 and differs from twoInOneModeSent, and this marks
        // the save for the extra mode-change dialog.
        if (activity.twoInOneMode != -1 && activity.twoInOneModeSent != activity.twoInOneMode) {
            activity.presenter.deviceStateManager.setTwoInOneMode(activity.device, activity.twoInOneModeSent)
            hasCustomSetting = true
        }

        // Window cover options are sent whenever the panel is shown, with no comparison against
        // earlier values.
        if (activity.windowCoverSettingShown) {
            activity.presenter.deviceStateManager.setWindowCover(
                activity.device,
                (activity.uiWindowCover.windowCoverOpenHandPullFS as FixIOSSwitch).isChecked,
                (activity.uiWindowCover.windowCoverOpenReverseFS as FixIOSSwitch).isChecked
            )
        }

        // A two-in-one change shows the mode-change tip first and the done dialog only after it is
        // confirmed; both paths call finish only from the done dialog's confirm.
        if (hasCustomSetting) {
            activity.showContentDialogWithCallback(
                activity.getString(R.string.changeModeSuccessTip),
                object : DialogCallback() {
                    override fun onConfirm() {
                        activity.showContentDialogWithCallback(
                            activity.getString(R.string.settingDone),
                            object : DialogCallback() {
                                override fun onConfirm() {
                                    activity.finish()
                                }
                            }
                        )
                    }
                }
            )
        } else {
            activity.showContentDialogWithCallback(
                activity.getString(R.string.settingDone),
                object : DialogCallback() {
                    override fun onConfirm() {
                        activity.finish()
                    }
                }
            )
        }
    }
}
