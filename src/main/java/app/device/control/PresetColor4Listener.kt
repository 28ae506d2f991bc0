/*
 * Applies preset 4: paints rgbColorCV with TabColors.presetColor4, sends the fixed pair 14999 and
 * 19711 to onColorChanged, then marks selection 4.
 */
package app.device.control

import android.view.View
import app.theme.TabColors

// 预设颜色4 Listener
class PresetColor4Listener(private val lightControl: LightControlBase) : View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        lightControl.rgbColorCV.setCardBackgroundColor(TabColors.presetColor4)
        lightControl.onColorChanged(14999, 19711)
        lightControl.setRgbSelection(4)
    }
}
