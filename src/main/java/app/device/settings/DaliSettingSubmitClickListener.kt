package app.device.settings

import android.text.TextUtils
import android.view.View
import app.util.DeviceTypeUtils
import app.text.EditTextUtils
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DaliSettingParamsActivity
import kotlin.math.ceil

class DaliSettingSubmitClickListener(
    private val activity: DaliSettingParamsActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showLoadingDialog(activity.getString(R.string.settingInProgress))
        // The curtain branch is chosen by factory and firmware IDs together, not by the device
        // type field.
        if (DeviceTypeUtils.isCurtainDevice(
                activity.device.factoryID,
                activity.device.firmwareID
            )
        ) {
            // An empty field ends the click without sending a command.
            if (TextUtils.isEmpty(activity.ui.daliCurtainET.text.toString())) {
                DaliSettingParamsActivity.dismissLoadingDialog(activity)
                return
            }
            val curtainTime = EditTextUtils.readInt(activity.ui.daliCurtainET, "ui.daliCurtainET")
            // Accepted curtain values are 10..254
            if (curtainTime < 10 || curtainTime > 254) {
                DaliSettingParamsActivity.dismissLoadingDialog(activity)
                return
            }
            // The curtain time is sent only after the range check above has passed.
            activity.presenter.deviceStateManager.setCurtain(
                activity.device,
                1,
                17,
                curtainTime
            )
        } else {
            // All three power fields must be filled before any of them is read.
            if (TextUtils.isEmpty(activity.ui.daliMaxPowerET.text.toString()) ||
                TextUtils.isEmpty(activity.ui.daliMinPowerET.text.toString()) ||
                TextUtils.isEmpty(activity.ui.daliPowerOnET.text.toString())
            ) {
                DaliSettingParamsActivity.dismissLoadingDialog(activity)
                return
            }
            val maxPower =
                EditTextUtils.readInt(activity.ui.daliMaxPowerET, "ui.daliMaxPowerET")
            val minPower =
                EditTextUtils.readInt(activity.ui.daliMinPowerET, "ui.daliMinPowerET")
            val powerLevel =
                EditTextUtils.readInt(activity.ui.daliPowerOnET, "ui.daliPowerOnET")
            // The ranges the screen's tips give: levels 1..254, the power-on level 0..100 (%).
            val outOfRange = activity.checkValueInRange(maxPower.toString(), activity.ui.secondLabel, 1, 254, false) or
                activity.checkValueInRange(minPower.toString(), activity.ui.thirdLabel, 1, 254, false) or
                activity.checkValueInRange(powerLevel.toString(), activity.ui.fourthLabel, 0, 100, false)
            if (outOfRange) {
                DaliSettingParamsActivity.dismissLoadingDialog(activity)
                return
            }
            // Nothing to send when all values are unchanged
            if (maxPower == activity.maxPower &&
                minPower == activity.minPower &&
                powerLevel == activity.powerOnLevel
            ) {
                DaliSettingParamsActivity.dismissLoadingDialog(activity)
                return
            }
            // The three levels go out in one call, so changing one level also resends the other
            // two.
            // The power-on level is shown as a percent of the range from the minimum to the
            // maximum level (the -93 reply): the level that percent stands for goes out.
            val powerOnLevel = if (powerLevel == 0) 0 else minPower + ceil(powerLevel * (maxPower - minPower) / 100.0).toInt()
            activity.presenter.deviceStateManager.setPower(
                activity.device, maxPower, minPower, powerOnLevel
            )
        }
    }
}
