/*
 * Validates the group settings form, copies its fields into the activity's settingParams, and
 * after the user confirms sends them to the presenter and starts polling for the result. Six text
 * inputs across the ui and uiDeviceSetLife sections are range-checked first. Switches from ui,
 * uiDeviceSetLife and uiWindowCover are copied without checks. The confirmed path writes
 * activity.progressDialog, which DismissDialogClickListener later reads, so the two share that
 * field.
 */
package app.group.click

import android.view.View
import android.widget.EditText
import com.soldavel.ilightsinv2.base.DialogCallback
import app.text.EditTextUtils
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Group.GroupSettingParamsActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

class SaveParamsClickListener(val activity: GroupSettingParamsActivity) :View.OnClickListener{
    /**
     * Handles click events on the view.
     * @param view The View that triggered the click event
     */
    override fun onClick(view: View) {
        val deviceLifeStr = activity.ui.inputThree.text.toString()
        val deviceLifeStr2 = deviceLifeStr.trim()
        // Device life must fall in 10000..100000; for this and each check below, a true result
        // marks a rejected value.
        val deviceLife = activity.checkValueInRange(deviceLifeStr2 , activity.ui.captionView , 10000 , 100000 ,false)
        val changeLightMinStr = activity.ui.inputOne.text.toString()
        val changeLightMinStr2 = changeLightMinStr.trim()
        val changeLightMin = activity.checkValueInRange(changeLightMinStr2 , activity.ui.titleView , 0, 5000 , false)
        val changeLightMinBrightnessStr = activity.ui.inputTwo.text.toString()
        val changeLightMinBrightnessStr2 = changeLightMinBrightnessStr.trim()
        val changeLightMinBrightness = activity.checkValueInRange(changeLightMinBrightnessStr2 , activity.ui.labelView , 0,30 , false)
        // Inner views of uiDeviceSetLife are cast to EditText, and the cast throws
        // ClassCastException if the view is another type.
        val deviceStartBrightnessStr = EditTextUtils.textValue(activity.uiDeviceSetLife.innerBinding as EditText, "uiDeviceSetLife.deviceStartBrightnessET")
        val deviceStartBrightness = activity.checkValueInRange(deviceStartBrightnessStr , activity.uiDeviceSetLife.captionView , 1,99 , false)
        val dIntervalLifeStr = EditTextUtils.textValue(activity.uiDeviceSetLife.panelThree as EditText, "uiDeviceSetLife.deviceIntervalLifeET")
        val dIntervalLife = activity.checkValueInRange(dIntervalLifeStr , activity.uiDeviceSetLife.subtitleView , 1,59999 , false)
        val dIntervalBrightnessStr =  EditTextUtils.textValue(activity.uiDeviceSetLife.panelFour as EditText, "uiDeviceSetLife.deviceIntervalBrightnessET")
        val dIntervalBrightness = activity.checkValueInRange(dIntervalBrightnessStr , activity.uiDeviceSetLife.titleView , 1,99 , false)
        // All six checks run before this test, so every field is evaluated even when an earlier
        // one fails; any true result aborts without touching settingParams.
        if (deviceLife || changeLightMin || changeLightMinBrightness || deviceStartBrightness|| dIntervalLife || dIntervalBrightness ){
            return
        }
        // Mapping: inputThree (10000..100000) goes to timeoutMs, inputTwo (0..30) to retryCount,
        // and inputOne (0..5000) to heartbeatSeconds.
        activity.settingParams.timeoutMs = EditTextUtils.intValue(activity.ui.inputThree, "ui.groupSetDeviceLifeET")
        // footerView holds the reset time picked in ResetTimeClickListener and is not
        // range-checked above; toInt() throws NumberFormatException on non-integer text.
        activity.settingParams.threadCount = activity.ui.footerView.text.toString().toInt()
        activity.settingParams.retryCount = EditTextUtils.intValue(activity.ui.inputTwo, "ui.groupDSensorChangeLightMinBrightnessET")
        activity.settingParams.heartbeatSeconds = EditTextUtils.intValue(activity.ui.inputOne, "ui.groupAutoRecoverSensorControlTimeET")
        activity.settingParams.enableCompression = activity.ui.switchOne.isChecked
        activity.settingParams.enableRetry = activity.ui.switchThree.isChecked
        activity.settingParams.enableEncryption = activity.ui.switchTwo.isChecked
        activity.settingParams.enableLogging = activity.ui.switchFour.isChecked
        // settingParams is changed in place before the confirmation dialog, so cancelling the
        // dialog still leaves these values on it.
        activity.settingParams.enableSsl = (activity.uiDeviceSetLife.panelOne as FixIOSSwitch).isChecked
        activity.settingParams.qualityPercent = EditTextUtils.intValue(activity.uiDeviceSetLife.innerBinding as EditText, "uiDeviceSetLife.deviceStartBrightnessET")
        activity.settingParams.intervalMs = EditTextUtils.intValue(activity.uiDeviceSetLife.panelThree as EditText, "uiDeviceSetLife.deviceIntervalLifeET")
        activity.settingParams.priority = EditTextUtils.intValue(activity.uiDeviceSetLife.panelFour as EditText, "uiDeviceSetLife.deviceIntervalBrightnessET")
        activity.settingParams.enableCache = (activity.uiWindowCover.windowCoverOpenHandPullFS as FixIOSSwitch).isChecked
        activity.settingParams.enableDebug = (activity.uiWindowCover.windowCoverOpenReverseFS as FixIOSSwitch).isChecked
        val dialogCallback = object : DialogCallback() {
            override fun onConfirm() {
                // The tip dialog is stored before the request is sent, so
                // DismissDialogClickListener can close it through activity.progressDialog.
                activity.progressDialog = activity.showTipDialog(activity.getString(R.string.settingInProgress), DismissDialogClickListener(activity))
                activity.presenter.setGroupParams(activity.group, activity.settingParams)
                // The first poll for the outcome runs one second after the request is sent.
                activity.uiHandler.postDelayed(activity.PollSettingResultTask() , 1000L)
            }
        }
        val message: String = activity.getString(R.string.sureToSaveParamsSetting)
        activity.showConfirmDialog(message, true, dialogCallback)
    }

}
