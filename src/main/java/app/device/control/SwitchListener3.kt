package app.device.control

import com.soldavel.ilightsinv2.view.IOSSwitch

// 开关监听器
class SwitchListener3(private val switchPanel: SwitchPanelController) : IOSSwitch.OnCheckedChangeListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        // Routes to setSwitch2Checked, the reverse of SwitchListener2's pairing.
        switchPanel.setSwitch2Checked(isChecked)
    }
}
