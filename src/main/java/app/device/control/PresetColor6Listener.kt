/*
 * Applies preset 6: paints rgbColorCV with TabColors.presetColor6, sends the fixed pair 30251 and
 * 31520 to onColorChanged, then marks selection 6.
 */
package app.device.control

import android.view.View
import app.theme.TabColors

// 预设颜色6 Listener
class PresetColor6Listener(private val lightControl: LightControlBase) : View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        lightControl.rgbColorCV.setCardBackgroundColor(TabColors.presetColor6)
        lightControl.onColorChanged(30251, 31520)
        lightControl.setRgbSelection(6)
    }
}
