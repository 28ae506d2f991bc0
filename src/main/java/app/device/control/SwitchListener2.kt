package app.device.control

import com.soldavel.ilightsinv2.view.IOSSwitch

// 开关监听器
class SwitchListener2(private val switchPanel: SwitchPanelController) : IOSSwitch.OnCheckedChangeListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        // Forwards the new state unchanged to setSwitch2Checked.
        switchPanel.setSwitch2Checked(isChecked)
    }
}
