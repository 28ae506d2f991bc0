package app.device.control

import android.view.View
import app.theme.TabColors

// 预设颜色2 Listener
class PresetColor2Listener(private val lightControl: LightControlBase) : View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        // Shows the swatch, sends this preset's fixed pair, then records slot 2.
        LightControlBase.getRgbColorCv(lightControl).setCardBackgroundColor(TabColors.presetColor2)
        lightControl.onRgbChanged(19196, 9424)
        LightControlBase.setRgbSelection(lightControl, 2)
    }
}
