/*
 * Applies preset 1: paints rgbColorCV with TabColors.presetColor1, sends the fixed pair 45684 and
 * 19588 to onColorChanged, then marks selection 1.
 */
package app.device.control

import android.view.View
import app.theme.TabColors

// 预设颜色1 Listener
class PresetColor1Listener(private val lightControl: LightControlBase) : View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        lightControl.rgbColorCV.setCardBackgroundColor(TabColors.presetColor1)
        lightControl.onColorChanged(45684, 19588)
        lightControl.setRgbSelection(1)
    }
}
