package app.device.settings

import android.text.TextUtils
import android.view.View
import app.util.DeviceTypeUtils
import app.text.EditTextUtils
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DaliSettingParamsActivity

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
            if (TextUtils.isEmpty(activity.ui.daliCurtainET.text.toString())) return
            val curtainTime = EditTextUtils.readInt(activity.ui.daliCurtainET, "ui.daliCurtainET")
            // Accepted curtain values are 10..254
            if (curtainTime < 10 || curtainTime > 254) return
            // The curtain time is sent only after the range check above has passed.
            activity.presenter.deviceStateManager.setCurtain(
                activity.device,
                1,
                17,
                curtainTime
            )
        } else {
            // All three power fields must be filled before any of them is read.
            if (TextUtils.isEmpty(activity.ui.daliMaxPowerET.text.toString())) return
            if (TextUtils.isEmpty(activity.ui.daliMinPowerET.text.toString())) return
            if (TextUtils.isEmpty(activity.ui.daliPowerOnET.text.toString())) return
            val maxPower =
                EditTextUtils.readInt(activity.ui.daliMaxPowerET, "ui.daliMaxPowerET")
            val minPower =
                EditTextUtils.readInt(activity.ui.daliMinPowerET, "ui.daliMinPowerET")
            val powerLevel =
                EditTextUtils.readInt(activity.ui.daliPowerOnET, "ui.daliPowerOnET")
            // Nothing to send when all values are unchanged
            if (maxPower == activity.maxPower &&
                minPower == activity.minPower &&
                powerLevel == activity.powerOnLevel
            ) return
            // The three levels go out in one call, so changing one level also resends the other
            // two.
            activity.presenter.deviceStateManager.setPower(
                activity.device, maxPower, minPower, powerLevel
            )
        }
    }
}
