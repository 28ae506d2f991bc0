package app.device.control

import android.view.View
import app.theme.TabColors

// 预设颜色7 Listener
class PresetColor7Listener(private val lightControl: LightControlBase) : View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        // Shows the swatch, sends this preset's fixed pair, then records slot 7.
        LightControlBase.getRgbColorCv(lightControl).setCardBackgroundColor(TabColors.presetColor7)
        lightControl.onRgbChanged(20480, 21845)
        LightControlBase.setRgbSelection(lightControl, 7)
    }
}
