/*
 * Applies preset 3: paints rgbColorCV with TabColors.presetColor3, sends the fixed pair 8900 and
 * 2621 to onColorChanged, then marks selection 3.
 */
package app.device.control

import android.view.View
import app.theme.TabColors

// 预设颜色3 Listener
class PresetColor3Listener(private val lightControl: LightControlBase) : View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        lightControl.rgbColorCV.setCardBackgroundColor(TabColors.presetColor3)
        lightControl.onColorChanged(8900, 2621)
        lightControl.setRgbSelection(3)
    }
}
