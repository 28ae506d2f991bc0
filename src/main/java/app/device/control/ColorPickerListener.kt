/*
 * Shows each picked color on rgbColorCV at once, but passes it to onColorPicked only after
 * animationDuration has passed since lastTimestamp, a timestamp it shares with
 * BrightnessSeekBarListener.
 */
package app.device.control

import com.soldavel.ilightsinv2.view.ColorPickerView

// 颜色选择器监听器
class ColorPickerListener(private val lightControl: LightControlBase) : ColorPickerView.OnColorChangedListener {
    override fun onColorChanged(red: Int, green: Int, blue: Int, hexColor: Int, x: Int, y: Int) {
        // 更新当前颜色显示
        lightControl.rgbColorCV.setCardBackgroundColor(hexColor)

        // 距上次触发超过间隔时才触发对应事件
        val currentTime = System.currentTimeMillis()
        // Changes inside the gap are dropped, not queued.
        if (currentTime - lightControl.lastTimestamp <= lightControl.animationDuration) {
            return
        }
        lightControl.onColorPicked(hexColor, x, y, red, green, blue)
        lightControl.lastTimestamp = System.currentTimeMillis()
    }
}
