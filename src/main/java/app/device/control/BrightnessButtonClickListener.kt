/*
 * Steps the single-light brightness bar from its two buttons. The low button calls adjustProgress
 * with true, the height button with false, and each then shows the new percent and reports it
 * through updateBrightnessPercent. Clicks on other views do nothing.
 */
package app.device.control

import android.view.View

class BrightnessButtonClickListener(
    private val control: SingleLightBrightnessControl,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (view) {
            control.lowBrightnessBtn -> {
                // The bar is written first, so the text and the report read back the stored
                // progress, which a SeekBar keeps inside its own range.
                control.singleLightSeekBar.progress =
                    control.adjustProgress(control.singleLightSeekBar.progress, true)
                control.singleLightBrightnessPercentTv.text =
                    control.brightnessPercentText(control.singleLightSeekBar.progress)
                control.updateBrightnessPercent(control.singleLightSeekBar.progress)
            }
            control.heightBrightnessBtn -> {
                control.singleLightSeekBar.progress =
                    control.adjustProgress(control.singleLightSeekBar.progress, false)
                control.singleLightBrightnessPercentTv.text =
                    control.brightnessPercentText(control.singleLightSeekBar.progress)
                control.updateBrightnessPercent(control.singleLightSeekBar.progress)
            }
        }
    }
}
