/*
 * Checks the daylight sensor form and sends the settings through the presenter's
 * deviceStateManager. Which fields are checked depends on the device. 901 devices check the max
 * and min color temperature, while other devices check the AD value and the command interval. Each
 * checkValueInRange result is stored in an activity flag, and a true result stops the save before
 * any text is parsed to a number. When the send is reached, a settingDone dialog follows.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Area.AreaSetDayLightSensorParamsActivity

class DayLightSaveClickListener(private val activity: AreaSetDayLightSensorParamsActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.is901Device) {
            val text = activity.ui.dayLightSetMaxColorTemperatureET.text.toString()
            // Both color temperatures must lie in 2000 to 7500. Both checks run before the early
            // return, so each field gets its own check and tip view.
            activity.isPendingSaveFlag = activity.checkValueInRange(
                text,
                activity.ui.dayLightSetMaxColorTemperatureRangeTipTv,
                2000, 7500, false
            )

            val minText = activity.ui.dayLightSetMinColorTemperatureET.text.toString()
            activity.isEditingFlag = activity.checkValueInRange(
                minText,
                activity.ui.dayLightSetMinColorTemperatureRangeTipTv,
                2000, 7500, false
            )

            if (activity.isPendingSaveFlag || activity.isEditingFlag) return

            activity.daylightMaxColorTemperature = activity.ui.dayLightSetMaxColorTemperatureET.text.toString().toInt()
            activity.daylightMinColorTemperature = activity.ui.dayLightSetMinColorTemperatureET.text.toString().toInt()

            // Max must exceed min by at least 100. Max 5000 and min 4950 differ by 50 and show
            // differMinError formatted with 100, while 5000 and 4900 pass. This branch does not
            // set the AD value or the interval, so the later send uses whatever the activity
            // already holds.
            if (activity.daylightMaxColorTemperature < activity.daylightMinColorTemperature || activity.daylightMaxColorTemperature - activity.daylightMinColorTemperature < 100) {
                activity.showContentDialog(
                    String.format(
                        activity.getString(R.string.differMinError),
                        100
                    )
                )
                return
            }
        } else if (activity.hasLightAndInfraredSensor) {
            val lux = activity.ui.dayLightSetConstantADET.text.toString()
            // Devices with the light and infrared sensor accept an AD value of 0 to 600 and a
            // command interval of 10 to 3600.
            activity.isSwitchModeFlag = activity.checkValueInRange(
                lux,
                activity.ui.dayLightSetConstantADRangeTipTv,
                0, 600, false
            )

            val commandTime = activity.ui.dayLightSetCommandTimeET.text.toString()
            activity.isBindingFlag = activity.checkValueInRange(
                commandTime,
                activity.ui.dayLightSetCommandTimeRangeTipTv,
                10, 3600, false
            )

            if (activity.isSwitchModeFlag || activity.isBindingFlag) return

            activity.daylightSensorADValue = activity.ui.dayLightSetConstantADET.text.toString().toInt()
            activity.daylightCommandIntervalTime = activity.ui.dayLightSetCommandTimeET.text.toString().toInt()
        } else {
            // Other devices accept values up to 60000. The floor is 0 when the device's
            // isDaylightMinLuxIsZero is set and 51 otherwise, so a value of 50 fails unless that
            // flag is set.
            if (activity.device.isDaylightMinLuxIsZero) {
                val lux = activity.ui.dayLightSetConstantADET.text.toString()
                activity.isSwitchModeFlag = activity.checkValueInRange(
                    lux,
                    activity.ui.dayLightSetConstantADRangeTipTv,
                    0, 60000, false
                )
            } else {
                val lux = activity.ui.dayLightSetConstantADET.text.toString()
                activity.isSwitchModeFlag = activity.checkValueInRange(
                    lux,
                    activity.ui.dayLightSetConstantADRangeTipTv,
                    51, 60000, false
                )
            }

            val commandTime = activity.ui.dayLightSetCommandTimeET.text.toString()
            activity.isBindingFlag = activity.checkValueInRange(
                commandTime,
                activity.ui.dayLightSetCommandTimeRangeTipTv,
                10, 3600, false
            )

            if (activity.isSwitchModeFlag || activity.isBindingFlag) return

            activity.daylightSensorADValue = activity.ui.dayLightSetConstantADET.text.toString().toInt()
            activity.daylightCommandIntervalTime = activity.ui.dayLightSetCommandTimeET.text.toString().toInt()
        }

        // hasLightAndInfraredSensor is tested again here. A 901 device that also has it validates
        // only color temperatures but still goes through onCardAnimate. The AD value must be
        // strictly above daylightSensorMinADValue, and equal values are refused.
        if (activity.hasLightAndInfraredSensor) {
            if (activity.daylightSensorADValue <= activity.daylightSensorMinADValue) {
                // "daylight max lux must be greater than min lux" message
                activity.showContentDialog(activity.getString(2131820727))
                return
            }
            activity.presenter.deviceStateManager.onCardAnimate(
                activity.device,
                activity.daylightSensorADValue,
                activity.daylightSensorMinADValue,
                activity.daylightCommandIntervalTime
            )
        } else {
            // Every other device sends constantMode together with the AD value, the interval and
            // both color temperatures in one onCardLayout call.
            activity.presenter.deviceStateManager.onCardLayout(
                activity.device,
                activity.constantMode,
                activity.daylightSensorADValue,
                activity.daylightCommandIntervalTime,
                activity.daylightMaxColorTemperature,
                activity.daylightMinColorTemperature
            )
        }
        activity.showContentDialog(activity.getString(R.string.settingDone))
    }
}
