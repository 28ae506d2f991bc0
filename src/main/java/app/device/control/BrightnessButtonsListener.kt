package app.device.control

import android.view.View

// 按钮点击监听器
class BrightnessButtonsListener(private val lightControl: LightControlBase) : View.OnClickListener {
    override fun onClick(view: View?) {
        // stepBrightness gets true for the decrease button. The label and setColorTemperatureValue
        // then read the bar back, so they see the value SeekBar kept after clamping to 0..max.
        if (view == lightControl.lowBrightnessBtn) {
            // 点击减少亮度
            lightControl.getBrightnessSeekBar()
                .progress = lightControl.stepBrightness(lightControl.getBrightnessSeekBar().progress, true)
            lightControl.getBrightnessTv().text =
                lightControl.formatBrightness(lightControl.getBrightnessSeekBar().progress)
            lightControl.setColorTemperatureValue(lightControl.getBrightnessSeekBar().progress)
        } else if (view == lightControl.heightBrightnessBtn) {
            // 点击增加亮度
            lightControl.getBrightnessSeekBar()
                .progress = lightControl.stepBrightness(lightControl.getBrightnessSeekBar().progress, false)
            lightControl.getBrightnessTv().text =
                lightControl.formatBrightness(lightControl.getBrightnessSeekBar().progress)
            lightControl.setColorTemperatureValue(lightControl.getBrightnessSeekBar().progress)
        } else if (view == lightControl.lowColorTemperatureBtn) {
            // 点击减小色温进度
            val currentColor = lightControl.getColorTemperatureSeekBar().progress - 1
            lightControl.getColorTemperatureSeekBar().progress = currentColor
            lightControl.getColorTemperatureTv().text =
                LightControlBase.formatColorTemperature(lightControl, lightControl.getColorTemperatureSeekBar().progress, lightControl.getBrightnessValue())
            lightControl.getColorTemperatureSeekBar().progress
        } else if (view == lightControl.heightColorTemperatureBtn) {
            // 点击增大色温进度
            val currentColor = lightControl.getColorTemperatureSeekBar().progress + 1
            lightControl.getColorTemperatureSeekBar().progress = currentColor
            lightControl.getColorTemperatureTv().text =
                LightControlBase.formatColorTemperature(lightControl, lightControl.getColorTemperatureSeekBar().progress, lightControl.getBrightnessValue())
            lightControl.getColorTemperatureSeekBar().progress
        }
    }
}
