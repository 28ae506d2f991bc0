/*
 * Handles the six step buttons of the light dialog, a low and a height button for each of lights
 * one to three. Each branch follows the same order: it steps that light's bar through
 * adjustProgress, shows the percent of the stored progress, turns that light's switch on and
 * reports the new level through the light's onLight*Changed hook. A click on any other view
 * matches no branch and does nothing.
 */
package app.device.control

import android.view.View

class LightButtonClickListener(
    private val control: LightControl,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (view) {
            // Low buttons pass true to adjustProgress. The height buttons below pass false.
            control.lightLowBtn1 -> {
                control.lightSeekBar1.progress = control.adjustProgress(control.lightSeekBar1.progress, true)
                control.lightBrightnessPercentTv1.text = control.brightnessPercentText(control.lightSeekBar1.progress)
                // A step implies the light is lit, so the switch is shown on before the level is
                // reported.
                control.lightSwitch1.setOn(true)
                control.onLightOneChanged(control.lightSeekBar1.progress)
            }
            control.lightLowBtn2 -> {
                control.lightSeekBar2.progress = control.adjustProgress(control.lightSeekBar2.progress, true)
                control.lightBrightnessPercentTv2.text = control.brightnessPercentText(control.lightSeekBar2.progress)
                control.lightSwitch2.setOn(true)
                control.onLightTwoChanged(control.lightSeekBar2.progress)
            }
            control.lightLowBtn3 -> {
                control.lightSeekBar3.progress = control.adjustProgress(control.lightSeekBar3.progress, true)
                control.lightBrightnessPercentTv3.text = control.brightnessPercentText(control.lightSeekBar3.progress)
                control.lightSwitch3.setOn(true)
                control.onLightThreeChanged(control.lightSeekBar3.progress)
            }

            // Height buttons follow the same order as the low buttons but step the other way.
            control.lightHeightBtn1 -> {
                control.lightSeekBar1.progress = control.adjustProgress(control.lightSeekBar1.progress, false)
                control.lightBrightnessPercentTv1.text = control.brightnessPercentText(control.lightSeekBar1.progress)
                control.lightSwitch1.setOn(true)
                control.onLightOneChanged(control.lightSeekBar1.progress)
            }
            control.lightHeightBtn2 -> {
                control.lightSeekBar2.progress = control.adjustProgress(control.lightSeekBar2.progress, false)
                control.lightBrightnessPercentTv2.text = control.brightnessPercentText(control.lightSeekBar2.progress)
                control.lightSwitch2.setOn(true)
                control.onLightTwoChanged(control.lightSeekBar2.progress)
            }
            control.lightHeightBtn3 -> {
                control.lightSeekBar3.progress = control.adjustProgress(control.lightSeekBar3.progress, false)
                control.lightBrightnessPercentTv3.text = control.brightnessPercentText(control.lightSeekBar3.progress)
                control.lightSwitch3.setOn(true)
                control.onLightThreeChanged(control.lightSeekBar3.progress)
            }
        }
    }
}
