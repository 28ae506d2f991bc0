package app.device.control

import com.soldavel.ilightsinv2.view.IOSSwitch

// 开关监听器
class SwitchListener2(private val switchPanel: SwitchPanelController) : IOSSwitch.OnCheckedChangeListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        // Routes to setSwitch3Checked, so listener and switch numbers differ here.
        switchPanel.setSwitch3Checked(isChecked)
    }
}
