/*
 * Applies preset 7: paints rgbColorCV with TabColors.presetColor7, sends the fixed pair 20480 and
 * 21845 to onColorChanged, then marks selection 7.
 */
package app.device.control

import android.view.View
import app.theme.TabColors

// 预设颜色7 Listener
class PresetColor7Listener(private val lightControl: LightControlBase) : View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        lightControl.rgbColorCV.setCardBackgroundColor(TabColors.presetColor7)
        lightControl.onColorChanged(20480, 21845)
        lightControl.setRgbSelection(7)
    }
}
