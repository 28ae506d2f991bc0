/*
 * Applies preset 5: paints rgbColorCV with TabColors.presetColor5, sends the fixed pair 11298 and
 * 48522 to onColorChanged, then marks selection 5.
 */
package app.device.control

import android.view.View
import app.theme.TabColors

// 预设颜色5 Listener
class PresetColor5Listener(private val lightControl: LightControlBase) : View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        lightControl.rgbColorCV.setCardBackgroundColor(TabColors.presetColor5)
        lightControl.onColorChanged(11298, 48522)
        lightControl.setRgbSelection(5)
    }
}
