/*
 * Applies preset 2: paints rgbColorCV with TabColors.presetColor2, sends the fixed pair 19196 and
 * 9424 to onColorChanged, then marks selection 2.
 */
package app.device.control

import android.view.View
import app.theme.TabColors

// 预设颜色2 Listener
class PresetColor2Listener(private val lightControl: LightControlBase) : View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        lightControl.rgbColorCV.setCardBackgroundColor(TabColors.presetColor2)
        lightControl.onColorChanged(19196, 9424)
        lightControl.setRgbSelection(2)
    }
}
