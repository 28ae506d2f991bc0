package app.privacy.ui

import com.soldavel.ilightsinv2.activity.Setting.PrivacySettingActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

/**
 * Forwards only the enabled flag to the cloud manager; isChecked is ignored.
 */
class PrivacySwitchListener(private val activity: PrivacySettingActivity) : FixIOSSwitch.OnCheckChangeListener {
    override fun onSwitchChanged(enabled: Boolean, isChecked: Boolean) {
        activity.presenter.cloudManager.setPrivacySwitchState(enabled)
    }
}
