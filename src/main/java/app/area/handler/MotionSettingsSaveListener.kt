/*
 * Validates the motion sensor form and sends it to the device. Each checkValueInRange call returns
 * true for an out-of-range entry, and the code treats true as an error. Brightness is checked
 * first, then the two keep times, then the fields that depend on the sensor flags and version. A
 * failing check that matters ends onClick before the presenter call, so no done dialog appears.
 * Values parsed along the way are stored on the activity and sent together in one
 * setMicrowaveSensorParams call.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Area.AreaSetMotionParamsActivity

/**
 * 移动传感器保存按钮监听
 */
class MotionSettingsSaveListener(
    private val activity: AreaSetMotionParamsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {

        // The three brightness checks are separate statements, so each one runs even when an
        // earlier one fails; the values are parsed only when all three pass.
        val responseBrightnessError = activity.checkValueInRange(
            activity.ui.motionResponseBrightnessEt.text.toString(),
            activity.ui.motionResponseBrightnessRangeTipTv, 0, 100, false
        )

        val waitBrightnessError = activity.checkValueInRange(
            activity.ui.motionWaitBrightnessEt.text.toString(),
            activity.ui.motionWaitBrightnessRangeTipTv, 0, 100, false
        )

        val backgroundBrightnessError = activity.checkValueInRange(
            activity.ui.motionBackgroundBrightnessEt.text.toString(),
            activity.ui.motionBackgroundBrightnessRangeTipTv, 0, 100, false
        )

        //没有异常
        if (!responseBrightnessError && !waitBrightnessError && !backgroundBrightnessError) {

            //修改最大亮度
            activity.maxBrightness = activity.ui.motionResponseBrightnessEt.text.toString().toInt()
            //修改维持亮度
            activity.midBrightness = activity.ui.motionWaitBrightnessEt.text.toString().toInt()
            //修改最小亮度
            activity.minBrightness = activity.ui.motionBackgroundBrightnessEt.text.toString().toInt()


            activity.isMicrowaveEventHandled = activity.checkValueInRange(
                activity.uiMotionAuto.motionSetResponseBrightnessKeepTimeET.text.toString(),
                activity.uiMotionAuto.motionSetResponseBrightnessKeepTimeRangeTipTv, 10, 2540, true
            )

            // The response keep time (10–2540) was checked just above. The save goes on when that
            // check passed or when isResponseBrightnessKeepTimeSet is true.
            if (activity.isResponseBrightnessKeepTimeSet || !activity.isMicrowaveEventHandled) {//时间没错

                activity.isParamsEventHandled = activity.checkValueInRange(
                    activity.uiMotionAuto.motionSetWaitBrightnessKeepTimeET.text.toString(),
                    activity.uiMotionAuto.motionSetWaitBrightnessKeepTimeRangeTipTv, 0, 2540, true
                )
                // The wait keep time (0–2540) follows the same pattern. Both keep times are then
                // divided by 10 with truncation, so an entry of 125 stores 12.
                if (activity.isWaitBrightnessKeepTimeSet || !activity.isParamsEventHandled) {//时间没错

                    // The keep times are shown ×10 (refreshViews): they go back in the device's
                    // units, as the response count wait time below.
                    //修改最大亮度时间
                    activity.maxBrightnessKeepTime =
                        activity.uiMotionAuto.motionSetResponseBrightnessKeepTimeET.text.toString().toInt() / 10
                    //修改维持亮度时间
                    activity.midBrightnessKeepTime =
                        activity.uiMotionAuto.motionSetWaitBrightnessKeepTimeET.text.toString().toInt() / 10
                    //修改日光值
                    activity.isDaylightEventHandled = activity.checkValueInRange(
                        activity.ui.motionSetConstantBrightnessET.text.toString(),
                        activity.ui.motionSetConstantBrightnessRangeTipTv, 0, 1950, false
                    )
                    // Together with the constant brightness check above (0–1950), these four
                    // checks run before any of their fields is used. Each flag holds an error
                    // result under the name it has: isLuxEventHandled for the response count wait
                    // time (10–2540), isFirstParamsEvent for the response count (10–50000),
                    // isFirstLuxEvent for the fade time (0–254) and isTwoLightSensor for the
                    // infrared daylight field (0–600).
                    activity.isLuxEventHandled = activity.checkValueInRange(
                        activity.uiMotionAuto.motionResponseCountWaitTimeET.text.toString(),
                        activity.uiMotionAuto.motionResponseCountWaitTimeRangeTipTv, 10, 2540, true
                    )
                    activity.isFirstParamsEvent = activity.checkValueInRange(
                        activity.uiMotionAuto.motionResponseCountET.text.toString(),
                        activity.uiMotionAuto.motionResponseCountRangeTipTv, 10, 50000, false
                    )
                    activity.isFirstLuxEvent = activity.checkValueInRange(
                        activity.ui.motionFadeTimeET.text.toString(),
                        activity.ui.motionFadeTimeTipTv, 0, 254, false
                    )
                    activity.isTwoLightSensor = activity.checkValueInRange(
                        activity.ui.motionInfraredDaylightBrightnessET.text.toString(),
                        activity.ui.motionInfraredDaylightBrightnessRangeTipTv, 0, 600, false
                    )

                    // && binds tighter than ||, so this reads as (isMicrowaveSensor or
                    // isMicrowaveNew, and version at least 37) or device.isGroup. The fade time is
                    // sent to the device here, apart from the combined call below.
                    if ((activity.isMicrowaveSensor || activity.isMicrowaveNew) && activity.device.version >= 37 ||
                        activity.device.isGroup
                    ) {
                        if (activity.isFirstLuxEvent) {
                            return
                        }
                        activity.fadeTime = activity.ui.motionFadeTimeET.text.toString().toInt()
                        // 设置渐隐移
                        activity.device.setMicrowaveSensorFadeTime(activity.fadeTime)
                    }

                    // This reads as (neither isMicrowaveSensor nor isMicrowaveNew) or version at
                    // most 19. On that path adValue comes from the constant brightness field, and
                    // its range error stops the save only when isMicroLightWaveSensor is true.
                    if (!activity.isMicrowaveSensor && !activity.isMicrowaveNew || activity.device.version <= 19) {
                        if (activity.isMicroLightWaveSensor && activity.isDaylightEventHandled) {
                            return
                        }
                        activity.adValue = activity.ui.motionSetConstantBrightnessET.text.toString().toInt()
                    } else if (activity.isResponseBrightnessKeepTimeSet || activity.isWaitBrightnessKeepTimeSet) {
                        // Microwave devices above version 19 with either keep-time flag set need
                        // both response count fields in range. The wait time is divided by 10, so
                        // 300 stores 30.
                        if (activity.isLuxEventHandled || activity.isFirstParamsEvent) {
                            return
                        }
                        // 等待时间以10为单位保存
                        activity.responseCountWaitTime =
                            activity.uiMotionAuto.motionResponseCountWaitTimeET.text.toString().toInt() / 10
                        activity.responseCount =
                            activity.uiMotionAuto.motionResponseCountET.text.toString().toInt()
                    }

                    // When isInfraredSensor is true, an out-of-range daylight field stops the
                    // save.
                    if (activity.isInfraredSensor) {
                        if (activity.isTwoLightSensor) {
                            return
                        }
                        activity.daylightSetConstantAd =
                            activity.ui.motionInfraredDaylightBrightnessET.text.toString().toInt()
                    }

                    // Values skipped on this path, such as fadeTime or the response count fields,
                    // are sent as the activity last held them.
                    activity.presenter.setMicrowaveSensorParams(
                        activity.device,
                        activity.isMicroLightWaveSensor,
                        activity.responseDistance,
                        activity.minBrightness,
                        activity.midBrightness,
                        activity.midBrightnessKeepTime,
                        activity.maxBrightness,
                        activity.maxBrightnessKeepTime,
                        activity.adValue,
                        activity.isResponseBrightnessKeepTimeSet,
                        activity.isWaitBrightnessKeepTimeSet,
                        activity.responseCountWaitTime,
                        activity.responseCount,
                        activity.fadeTime,
                        activity.responseBrightnessMode
                    )

                    // An infrared sensor that reaches here passed the daylight check, so
                    // isTwoLightSensor is false and this runs whenever isInfraredSensor is true.
                    if (activity.isInfraredSensor && !activity.isTwoLightSensor) {
                        activity.presenter.deviceStateManager
                            .onCardAnimate(activity.device, activity.daylightSetConstantAd, 0, 30)
                    }

                    // No dialog follows any early return above.
                    activity.showContentDialog (
                        activity.getString(R.string.settingDone)
                    )
                }
            }
        }
    }
}
