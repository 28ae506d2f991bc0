package app.privacy.ui

import com.soldavel.ilightsinv2.activity.Setting.PrivacySettingActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

/**
 * Forwards the switch state to every online gateway as its report-to-cloud flag (the same command
 * a gateway's own report switch sends); fromClick is ignored.
 */
class PrivacySwitchListener(private val activity: PrivacySettingActivity) : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(isChecked: Boolean, fromClick: Boolean) {
        activity.presenter.deviceManager.setBoardActive(isChecked)
    }
}
