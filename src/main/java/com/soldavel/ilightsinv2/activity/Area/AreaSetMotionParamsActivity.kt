/*
 * Shows and edits the lighting parameters of a motion sensor device or group, and decides which
 * controls apply to it. onCreate copies the DeviceInfo from the intent into plain fields, calls
 * refreshViews to fill the form and set what is visible, and hands this activity to the listener
 * objects wired to the toolbar and controls. Apart from the bind notice, each EventBus handler
 * first matches a reply to the device by address, endpoint and gateway index. The first params,
 * distance and daylight replies each overwrite the fields once, guarded by pending flags, while
 * later params replies only refresh the lux reading. Group replies are written back into the
 * DeviceInfo and reposted as distance and fade time events.
 */
package com.soldavel.ilightsinv2.activity.Area

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.area.handler.CloseActivityListener
import app.area.handler.DeviceBindListener
import app.area.handler.MotionBrightnessClickListener
import app.area.handler.MotionModeClickListener
import app.area.handler.MotionRefreshClickListener
import app.area.handler.MotionResponseDistanceListener
import app.area.handler.MotionSecondSwitchListener
import app.area.handler.MotionSettingsSaveListener
import app.area.handler.MotionSwitchListener
import app.source.CommandSource
import app.databinding.FormPanelBinding
import app.databinding.MotionAutoLayout
import app.databinding.ToolbarCardBinding
import app.device.FormatHelper
import app.model2.DeviceAddressInfo
import app.model2.DeviceBindNotice
import app.model2.DeviceSettings
import app.model2.DeviceSettingsCommand
import app.model2.MicrowaveDeviceParamsBackEvent
import app.model2.MicrowaveGroupSensorFadeTimeEvent
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.IOSSwitch
import app.model3.DeviceInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen for editing a motion sensor device's brightness, keep-time, distance and fade settings.
 * It is filled first from the DeviceInfo passed in the intent, then again from the first matching
 * device reply.
 */
class AreaSetMotionParamsActivity : BaseActivity() {

    /**
     * Read from the "Device" intent extra in onCreate. Every reply handler compares its address,
     * endpoint and gateway index with this object, and onMicrowaveGroupParamsBackEvent changes its
     * fields in place.
     */
    lateinit var device: DeviceInfo

    // Reading flags
    var isMicrowaveDayLightSensorMode = false

    /** Single microwave */
    var isSingleMicrowave = false

    /** New single microwave */
    var isSingleMicrowaveNew = false

    /** Supports the constant brightness work mode */
    var isConstantBrightnessSupported = false

    /** Response brightness keep time is set automatically */
    var isResponseBrightnessKeepTimeSet: Boolean = false

    /** Wait brightness keep time is set automatically */
    var isWaitBrightnessKeepTimeSet: Boolean = false

    // Data
    var maxBrightness: Int = 0 // Response brightness
    var midBrightness: Int = 0 // Wait brightness
    var maxBrightnessKeepTime: Int = 0 // Response brightness keep time
    var midBrightnessKeepTime: Int = 0 // Wait brightness keep time
    var minBrightness: Int = 0 // Background brightness
    var adValue: Int = 0 // Constant brightness AD value

    var currentAdValue: Int = 0 // Current lux reading

    var responseDistance: Int = 1 // Response distance, 1-based index into distanceLabels

    var responseCountWaitTime: Int = 0 // Response count wait time

    var responseCount: Int = 0 // Response count

    /**
     * Loaded from the device in onCreate, then from the first params reply. For groups,
     * onMicrowaveGroupParamsBackEvent copies this screen's value back into the device instead of
     * taking one from the reply.
     */
    var fadeTime: Int = 0 // fade time

    /** Light with microwave and infrared daylight sensor */
    var isDualLightSensor = false

    var daylightSetConstantAd: Int = 0

    /**
     * Not loaded in onCreate, so it stays 0 until the first params reply sets it. On version 50 or
     * higher, 0 shows the percent input and any other value shows the lux label with the detect
     * mode icon.
     */
    var responseBrightnessMode: Int = 0

    var isDaylightEventHandled: Boolean = false
    var isMicrowaveEventHandled: Boolean = false
    var isParamsEventHandled: Boolean = false
    var isLuxEventHandled: Boolean = false
    var isInitialized: Boolean = false
    var isFirstParamsEvent: Boolean = false
    var isFirstLuxEvent: Boolean = false

    /** Only the first reply of each kind initializes the values */
    var isFirstParamsPending: Boolean = false
    var isDistanceEventPending: Boolean = false
    var isDaylightEventPending: Boolean = false

    /** Bound to another sensor device */
    var isOtherDeviceBound: Boolean = false

    /** The names the save handler (MotionSettingsSaveListener) reads the flags above by. */
    val isMicrowaveSensor: Boolean get() = isSingleMicrowave
    val isMicrowaveNew: Boolean get() = isSingleMicrowaveNew
    val isMicroLightWaveSensor: Boolean get() = isMicrowaveDayLightSensorMode
    val isInfraredSensor: Boolean get() = isDualLightSensor

    /** Range check result of the infrared daylight brightness input (true = out of range). */
    var isTwoLightSensor: Boolean = false

    /** ui */
    lateinit var ui: FormPanelBinding
    /**
     * A second binding over the same inflated root, holding the keep-time switches and the
     * response count controls. It is filled in getViewBinding beside ui, but only ui is returned.
     */
    lateinit var uiMotionAuto: MotionAutoLayout

    companion object {

        private val percentLabels = arrayListOf("0%", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%")

        private val highPercentLabels = arrayListOf("100%", "90%", "80%", "70%", "60%")

        /**
         * Read as distanceLabels[responseDistance - 1], so distance 1 gives "100%", 3 gives "80%"
         * and 9 gives "20%". There are nine entries, so any distance outside 1..9 throws
         * IndexOutOfBoundsException.
         */
        val distanceLabels = arrayListOf("100%", "90%", "80%", "70%", "60%", "50%", "40%", "30%", "20%")

    }

    /**
     * Inflates form_panel with no parent and looks up each child by resource ID, failing on the
     * first one that is missing. It builds two bindings over the same root and assigns both ui and
     * uiMotionAuto as a side effect. Both fields are lateinit, so they must be set here before
     * onCreate reads them after super.onCreate.
     */
    override fun getViewBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.form_panel, null, false)

        // 缺少控件时抛出与生成的绑定类相同的异常
        fun <T : View> requireView(id: Int): T {
            return ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }

        val motionBackgroundBrightnessEt: EditText = requireView(2131297008)
        val backgroundBrightnessFrame: FrameLayout = requireView(2131297009)
        val motionBackgroundBrightnessRangeTipTv: TextView = requireView(2131297010)
        val motionBandOtherDeviceFL: FrameLayout = requireView(2131297011)
        val motionBandOtherDeviceTv: TextView = requireView(2131297012)
        val secondInput: EditText = requireView(2131297013)
        val motionFadeTimeFL: LinearLayout = requireView(2131297014)
        val fadeTimeLabel: TextView = requireView(2131297015)
        val motionInfraredDaylightBrightnessET: EditText = requireView(2131297016)
        val motionInfraredDaylightBrightnessLL: LinearLayout = requireView(2131297017)
        val motionInfraredDaylightBrightnessRangeTipTv: TextView = requireView(2131297018)
        val motionReadCurrentLuxFL: FrameLayout = requireView(2131297019)
        val motionReadCurrentLuxTv: TextView = requireView(2131297020)
        val fifthIcon: ImageView = requireView(2131297021)
        val motionResponseBrightnessBindTv: TextView = requireView(2131297022)
        val motionResponseBrightnessEt: EditText = requireView(2131297023)
        val motionResponseBrightnessFL: RelativeLayout = requireView(2131297024)
        val seventhRow: LinearLayout = requireView(2131297025)
        val motionResponseBrightnessRangeTipTv: TextView = requireView(2131297026)
        val responseBrightnessLabel: TextView = requireView(2131297027)
        val motionResponseBrightnessUnitTv: TextView = requireView(2131297028)
        val eighthFrame: FrameLayout = requireView(2131297035)
        val motionResponseDistanceTv: TextView = requireView(2131297036)
        val motionSelectDetectModeIv: ImageView = requireView(2131297037)
        val motionSetConstantBrightnessET: EditText = requireView(2131297038)
        val motionSetConstantBrightnessLL: LinearLayout = requireView(2131297039)
        val motionSetConstantBrightnessRangeTipTv: TextView = requireView(2131297040)
        val motionWaitBrightnessEt: EditText = requireView(2131297047)
        val waitBrightnessFrame: FrameLayout = requireView(2131297048)
        val motionWaitBrightnessRangeTipTv: TextView = requireView(2131297049)
        val waitBrightnessIcon: ImageView = requireView(2131297050)
        val motionWorkModeRL: RelativeLayout = requireView(2131297051)
        val workModeLabel: TextView = requireView(2131297052)
        val motionWorkModeTv: TextView = requireView(2131297053)
        val toolbarView: View = requireView(2131297370)
        // The toolbar is a nested layout, so it gets its own ToolbarCardBinding, which
        // FormPanelBinding then holds as toolbarCard.
        val toolbarCard = ToolbarCardBinding.bind(toolbarView)
        // The layout root must be a LinearLayout, or this cast throws ClassCastException before
        // either binding is built.
        val rootLayout = root as LinearLayout
        val binding = FormPanelBinding(
            rootLayout,
            motionBackgroundBrightnessEt, backgroundBrightnessFrame, motionBackgroundBrightnessRangeTipTv,
            motionBandOtherDeviceFL, motionBandOtherDeviceTv,
            secondInput, motionFadeTimeFL, fadeTimeLabel,
            motionInfraredDaylightBrightnessET, motionInfraredDaylightBrightnessLL,
            motionInfraredDaylightBrightnessRangeTipTv,
            motionReadCurrentLuxFL, motionReadCurrentLuxTv, fifthIcon,
            motionResponseBrightnessBindTv, motionResponseBrightnessEt, motionResponseBrightnessFL,
            seventhRow, motionResponseBrightnessRangeTipTv, responseBrightnessLabel,
            motionResponseBrightnessUnitTv,
            eighthFrame, motionResponseDistanceTv, motionSelectDetectModeIv,
            motionSetConstantBrightnessET, motionSetConstantBrightnessLL, motionSetConstantBrightnessRangeTipTv,
            motionWaitBrightnessEt, waitBrightnessFrame, motionWaitBrightnessRangeTipTv, waitBrightnessIcon,
            motionWorkModeRL, workModeLabel, motionWorkModeTv,
            toolbarCard
        )
        ui = binding

        // These views come from the same root but go into MotionAutoLayout rather than
        // FormPanelBinding.
        val responseBrightnessKeepTimeFrame: FrameLayout = requireView(2131297004)
        val responseBrightnessKeepTimeSwitch: IOSSwitch = requireView(2131297005)
        val motionAutoSetWaitBrightnessKeepTimeFL: FrameLayout = requireView(2131297006)
        val waitBrightnessKeepTimeSwitch: IOSSwitch = requireView(2131297007)
        val motionResponseCountET: EditText = requireView(2131297029)
        val motionResponseCountFL: LinearLayout = requireView(2131297030)
        val motionResponseCountRangeTipTv: TextView = requireView(2131297031)
        val motionResponseCountWaitTimeET: EditText = requireView(2131297032)
        val motionResponseCountWaitTimeLL: LinearLayout = requireView(2131297033)
        val motionResponseCountWaitTimeRangeTipTv: TextView = requireView(2131297034)
        val motionSetResponseBrightnessKeepTimeET: EditText = requireView(2131297041)
        val motionSetResponseBrightnessKeepTimeLL: LinearLayout = requireView(2131297042)
        val responseBrightnessKeepTimeRangeTip: TextView = requireView(2131297043)
        val motionSetWaitBrightnessKeepTimeET: EditText = requireView(2131297044)
        val motionSetWaitBrightnessKeepTimeLL: LinearLayout = requireView(2131297045)
        val waitBrightnessKeepTimeRangeTip: TextView = requireView(2131297046)
        uiMotionAuto = MotionAutoLayout(
            rootLayout,
            responseBrightnessKeepTimeFrame, responseBrightnessKeepTimeSwitch,
            motionAutoSetWaitBrightnessKeepTimeFL, waitBrightnessKeepTimeSwitch,
            motionResponseCountET, motionResponseCountFL, motionResponseCountRangeTipTv,
            motionResponseCountWaitTimeET, motionResponseCountWaitTimeLL, motionResponseCountWaitTimeRangeTipTv,
            motionSetResponseBrightnessKeepTimeET, motionSetResponseBrightnessKeepTimeLL,
            responseBrightnessKeepTimeRangeTip,
            motionSetWaitBrightnessKeepTimeET, motionSetWaitBrightnessKeepTimeLL,
            waitBrightnessKeepTimeRangeTip
        )

        return binding
    }

    /**
     * Uses the default EventBus thread mode, so it runs on the posting thread. That is why the
     * text update at the end goes through runOnUiThread.
     */
    @Subscribe
    fun onDaylightSensorParamsBackEvent(event: DeviceSettings) {
        // 验证地址是否一致
        if (!device.deviceAddress.contentEquals(event.deviceAddress)) {
            return
        }

        // 验证端点是否一致
        if (device.endpoint != event.endpoint) {
            return
        }

        // 验证网关索引是否一致
        if (device.gatewayInfoIndex != event.gatewayInfoIndex) {
            return
        }

        // 只处理第一次日光参数回包
        if (!isDaylightEventPending) {
            // The flag is cleared before the sensor-type check below. The first matching reply
            // therefore consumes it even when the device has no infrared daylight sensor and
            // nothing is shown.
            return
        }

        // 标记事件已处理
        isDaylightEventPending = false

        // 检查是否带红外日光传感器
        if (!device.isSingleLightAndMicrowaveAndInfraredDaylightSensor &&
            !device.isDuelLightAndMicrowaveAndInfraredDaylightSensor
        ) {
            return
        }

        // 保存日光恒定AD值
        this.daylightSetConstantAd = event.daylightSetConstantAd

        // 记录信息
        logInfo("isReadDaylight dayLightSetConstantAD ${this.daylightSetConstantAd}")

        // 在UI线程上更新界面
        runOnUiThread {
            // 显示红外日光亮度
            ui.motionInfraredDaylightBrightnessET.setText(daylightSetConstantAd.toString())
        }
    }

    /**
     * 微波设备响应距离回包
     */
    @Subscribe
    fun onMicrowaveDeviceDistanceBackEvent(event: DeviceAddressInfo) {
        // 检查地址是否匹配
        if (!device.deviceAddress.contentEquals(event.deviceAddress)) {
            return
        }

        // 检查端点是否匹配
        if (device.endpoint != event.endpoint) {
            return
        }

        // 检查网关信息索引是否匹配
        if (device.gatewayInfoIndex != event.gatewayInfoIndex) {
            return
        }

        // 如果距离事件待处理
        if (isDistanceEventPending) {
            // Only the first matching reply is applied. This can also be the DeviceAddressInfo
            // that onMicrowaveGroupParamsBackEvent posts for this same device, if it arrives while
            // the flag is still set. The value must be 1..9 for the label lookup that follows.
            isDistanceEventPending = false

            // 保存响应距离
            responseDistance = event.responseDistance

            // 运行在UI线程中更新UI
            runOnUiThread {
                ui.motionResponseDistanceTv.setText(distanceLabels[responseDistance - 1])
            }
        }
    }

    /**
     * 微波设备参数回包
     *
     * 第一次回包用于初始化界面, 之后只刷新当前照度
     *
     * @param event 微波设备参数回包事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMicrowaveDeviceParamsBackEvent(event: MicrowaveDeviceParamsBackEvent) {
        // 检查设备地址和端点是否匹配
        if (!device.deviceAddress.contentEquals(event.deviceAddress) ||
            device.endpoint != event.endpoint
        ) {
            return
        }

        // 检查网关信息索引是否匹配
        if (device.gatewayInfoIndex != event.gatewayInfoIndex) {
            return
        }

        // The first matching reply overwrites every editable field and re-renders the whole form.
        // Any later reply only replaces currentAdValue and the lux text, and it logs the old value
        // before overwriting it. This handler runs on the main thread, so it touches the views
        // directly.
        if (isFirstParamsPending) {
            isFirstParamsPending = false
            // 记录最大亮度信息
            logInfo("event.microwaveSensorMaxBrightness ${event.microwaveSensorMaxBrightness}")
            logInfo("event.microwaveSensorFadeTime ${event.microwaveSensorFadeTime}")

            // 更新最大亮度，并限制在100以内
            maxBrightness = event.microwaveSensorMaxBrightness
            // Same clamp as in onCreate, for example 150 becomes 100, which keeps the value inside
            // the 0..100 range of the percent input.
            if (maxBrightness > 100) {
                maxBrightness = 100
            }

            // 更新其他亮度和时间参数
            midBrightness = event.microwaveSensorMidBrightness
            minBrightness = event.microwaveSensorMinBrightness
            maxBrightnessKeepTime = event.microwaveSensorMaxBrightnessKeepTime
            midBrightnessKeepTime = event.microwaveSensorMidBrightnessKeepTime
            adValue = event.microwaveSensorADValue
            currentAdValue = event.microwaveSensorCurrentADValue
            responseCountWaitTime = event.microwaveResponseCountWaitTime
            responseCount = event.microwaveResponseCount

            // 根据设备类型更新其他参数
            when (device.deviceType) {
                // These device types take fade time and response brightness mode from the
                // secondary fields of the reply. Every other type takes them from the primary
                // fields.
                4, 5, 40001, 50001 -> {
                    fadeTime = event.secondaryFadeTime
                    responseBrightnessMode = event.secondaryResponseBrightnessMode
                }
                else -> {
                    fadeTime = event.microwaveSensorFadeTime
                    responseBrightnessMode = event.responseBrightnessMode
                }
            }

            // Besides filling the inputs, refreshViews applies visibility again, so a work mode or
            // keep-time flag change in the reply's data is reflected too.
            refreshViews()
        } else {
            // 记录当前照度
            logInfo("$currentAdValue LUX")

            // 更新当前照度
            currentAdValue = event.microwaveSensorCurrentADValue

            // 更新UI显示
            ui.motionReadCurrentLuxTv.setText("$currentAdValue LUX")
        }
    }

    /**
     * Runs on the posting thread. It continues only for the listed motion sensor types and only
     * when the device is a group, after the same address, endpoint and gateway checks.
     */
    @Subscribe
    fun onMicrowaveGroupParamsBackEvent(event: DeviceSettingsCommand) {
        // Compare device address
        if (!device.deviceAddress.contentEquals(event.deviceAddress)) {
            return
        }

        // Compare device endpoint
        if (device.endpoint != event.endpoint) {
            return
        }

        // Compare device gateway info index
        if (device.gatewayInfoIndex != event.gatewayInfoIndex) {
            return
        }

        // Only motion sensor device types
        when (device.deviceType) {
            4, 5, 6, 7, 40001, 50001, 60001, 70001 -> {}
            else -> return
        }

        // Only groups
        if (!device.isGroup) {
            return
        }

        // Update the device parameters
        if (event.success) {
            // The device is updated only when the reply reports success. The fade time comes from
            // this screen's fadeTime field, not from the reply.
            device.microwaveSensorMaxBrightness = event.microwaveSensorMaxBrightness
            device.microwaveSensorMidBrightness = event.microwaveSensorMidBrightness
            device.microwaveSensorMinBrightness = event.microwaveSensorMinBrightness
            device.microwaveSensorMaxBrightnessKeepTime = event.microwaveSensorMaxBrightnessKeepTime
            device.microwaveSensorMidBrightnessKeepTime = event.microwaveSensorMidBrightnessKeepTime
            device.microwaveSensorADValue = event.microwaveSensorADValue
            device.microwaveSensorFadeTime = fadeTime
        }
        // Runs whether or not the reply succeeded. The two events posted after it carry the
        // device's stored response distance and its fade time, which the success branch may just
        // have changed.
        presenter.deviceControl.resetDeviceState(device)

        // Post the group's response distance and fade time
        postEvent(
            DeviceAddressInfo(
                device.deviceAddress,
                device.endpoint,
                device.gatewayInfoIndex,
                device.microwaveSensorResponseDistance
            )
        )
        // Carries device.microwaveSensorFadeTime. After a successful reply this equals this
        // screen's fadeTime.
        postEvent(
            MicrowaveGroupSensorFadeTimeEvent(
                device.deviceAddress,
                device.endpoint,
                device.gatewayInfoIndex,
                device.microwaveSensorFadeTime
            )
        )
    }

    /**
     * 当设备绑定事件时，更新视图
     *
     * @param event 设备绑定通知对象
     */
    @Subscribe
    fun onBindUpdateEvent(event: DeviceBindNotice) {
        // Every bind notice triggers this, with no device match, and updateOtherDeviceViews then
        // runs on the UI thread.
        runOnUiThread { updateOtherDeviceViews() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the extra, the activity finishes and returns before any view setup, leaving
        // device uninitialized. An extra of another type throws ClassCastException on the cast.
        if (intent.hasExtra("Device")) {
            device = intent.getSerializableExtra("Device") as DeviceInfo
        } else {
            finish()
            return
        }

        /** Title */
        ui.toolbarCard.toolbar.setLeftText(getString(R.string.back))
        ui.toolbarCard.toolbar.setCenterTitleText(FormatHelper.formatName(device.deviceName))
        ui.toolbarCard.toolbar.setLeftBackClickListener(CloseActivityListener(this))
        ui.toolbarCard.toolbar.setRightSaveText(getString(R.string.save))
        ui.toolbarCard.toolbar.setRightSaveClickListener(MotionSettingsSaveListener(this))

        // Armed before anything else can arrive. Each handler clears its own flag on the first
        // matching reply: later distance and daylight replies are then ignored, and later params
        // replies only refresh the lux reading.
        isFirstParamsPending = true
        isDistanceEventPending = true
        isDaylightEventPending = true

        presenter.deviceControl.onCardStyle(device, CommandSource.UNKNOWN)

        /** Reading flags */
        isMicrowaveDayLightSensorMode = device.isMicrowaveBindDayLightSensorMode
        isSingleMicrowave = device.isSingleMicrowave
        isSingleMicrowaveNew = device.isSingleMicrowaveNew
        isConstantBrightnessSupported = device.isMotionAndSupportSetConstantBrightness
        isResponseBrightnessKeepTimeSet = device.isMicrowaveAutoSetResponseBrightnessKeepTime
        isWaitBrightnessKeepTimeSet = device.isMicrowaveAutoSetWaitBrightnessKeepTime
        maxBrightness = device.microwaveSensorMaxBrightness

        // Same clamp to 100 as the first params reply applies.
        if (maxBrightness > 100) {
            maxBrightness = 100
        }

        /** Data */
        midBrightness = device.microwaveSensorMidBrightness
        minBrightness = device.microwaveSensorMinBrightness
        maxBrightnessKeepTime = device.microwaveSensorMaxBrightnessKeepTime
        midBrightnessKeepTime = device.microwaveSensorMidBrightnessKeepTime
        adValue = device.microwaveSensorADValue
        currentAdValue = device.microwaveSensorCurrentADValue
        // Must be 1..9 before refreshViews runs below, because refreshViews indexes distanceLabels
        // with it.
        responseDistance = device.microwaveSensorResponseDistance
        responseCountWaitTime = device.microwaveResponseCountWaitTime
        responseCount = device.microwaveResponseCount
        // Every field refreshViews reads, including isDualLightSensor set just below, must be
        // assigned before it runs, because the show mode methods branch on it.
        fadeTime = device.microwaveSensorFadeTime

        /** Infrared daylight sensor */
        isDualLightSensor =
            device.isSingleLightAndMicrowaveAndInfraredDaylightSensor || device.isDuelLightAndMicrowaveAndInfraredDaylightSensor

        // 刷新界面
        refreshViews()

        // 切换工作模式
        ui.motionWorkModeRL.setOnClickListener(MotionModeClickListener(this))

        // The refresh icon and the controls below each get a listener object that receives this
        // activity.
        ui.motionRefreshCurrentLuxIv.setOnClickListener(MotionRefreshClickListener(this))

        // 响应亮度保持时间开关
        uiMotionAuto.responseBrightnessKeepTimeSwitch.setOnSwitchStateChangeListener(MotionSwitchListener(this))

        // 等待亮度保持时间开关
        uiMotionAuto.waitBrightnessKeepTimeSwitch.setOnSwitchStateChangeListener(MotionSecondSwitchListener(this))

        ui.motionResponseBrightnessLL.setOnClickListener(MotionBrightnessClickListener(this))

        /** Input range checks */
        // 响应亮度
        ui.motionResponseBrightnessEt.watchNumberRange(ui.motionResponseBrightnessRangeTipTv, 0, 100, false)

        // 等待亮度
        ui.motionWaitBrightnessEt.watchNumberRange(ui.motionWaitBrightnessRangeTipTv, 0, 100, false)

        // 背景亮度
        ui.motionBackgroundBrightnessEt.watchNumberRange(ui.motionBackgroundBrightnessRangeTipTv, 0, 100, false)

        // 响应距离
        ui.motionResponseDistanceFL.setOnClickListener(MotionResponseDistanceListener(this))

        // 恒定亮度
        ui.motionSetConstantBrightnessET.watchNumberRange(ui.motionSetConstantBrightnessRangeTipTv, 0, 1950, false)

        // 响应亮度保持时间
        uiMotionAuto.motionSetResponseBrightnessKeepTimeET.watchNumberRange(
            uiMotionAuto.responseBrightnessKeepTimeRangeTip, 10, 2540, true
        )

        // 等待亮度保持时间
        uiMotionAuto.motionSetWaitBrightnessKeepTimeET.watchNumberRange(
            uiMotionAuto.waitBrightnessKeepTimeRangeTip, 0, 2540, true
        )

        // 响应计数等待时间
        uiMotionAuto.motionResponseCountWaitTimeET.watchNumberRange(
            uiMotionAuto.motionResponseCountWaitTimeRangeTipTv, 10, 2540, true
        )

        // 响应计数
        uiMotionAuto.motionResponseCountET.watchNumberRange(uiMotionAuto.motionResponseCountRangeTipTv, 10, 50000, false)

        // 红外日光亮度输入, 仅带红外日光传感器时
        if (isDualLightSensor) {
            // The infrared daylight input is range-checked (0..600) only when the device has the
            // infrared daylight sensor. Otherwise no watcher is attached.
            ui.motionInfraredDaylightBrightnessET.watchNumberRange(ui.motionInfraredDaylightBrightnessRangeTipTv, 0, 600, false)
        }

        // 绑定其他设备
        ui.motionBandOtherDeviceFL.setOnClickListener(DeviceBindListener(this))
    }

    /** Range check of an input, shown in its tip view (BaseActivity.watchNumberRange). */
    @JvmName("watchInputRange")
    private fun EditText.watchNumberRange(tip: TextView, min: Int, max: Int, countInTen: Boolean) =
        watchNumberRange(this, tip, min, max, countInTen)

    /** 更新视图 */
    fun refreshViews() {
        // Called from onCreate and again on the first params reply. It first writes the fields
        // into the inputs, then sets visibility in steps where later steps can override earlier
        // ones. The last step, the bind card update, can hide the response brightness input shown
        // by the version 50 block.
        ui.motionReadCurrentLuxTv.setText("$currentAdValue LUX")
        ui.motionSetConstantBrightnessET.setText(adValue.toString())
        ui.motionResponseBrightnessEt.setText(maxBrightness.toString())
        ui.motionWaitBrightnessEt.setText(midBrightness.toString())
        ui.motionBackgroundBrightnessEt.setText(minBrightness.toString())
        // Keep times are shown as ten times the stored value, for example 25 shows as "250". The
        // stored maximum of 254 shows as 2540, the top of the input's range.
        uiMotionAuto.motionSetResponseBrightnessKeepTimeET.setText((maxBrightnessKeepTime * 10).toString())
        uiMotionAuto.motionSetWaitBrightnessKeepTimeET.setText((midBrightnessKeepTime * 10).toString())
        // Throws IndexOutOfBoundsException when responseDistance is outside 1..9.
        ui.motionResponseDistanceTv.setText(distanceLabels[responseDistance - 1])

        // 支持恒定亮度时显示工作模式选择
        if (isConstantBrightnessSupported) {
            // The work mode row is shown only when the device supports constant brightness.
            // Otherwise response brightness mode is forced.
            ui.motionWorkModeRL.visibility = View.VISIBLE

            // The daylight sensor mode flag picks constant brightness mode. Without it, response
            // brightness mode is used.
            if (isMicrowaveDayLightSensorMode) {
                showConstantBrightnessMode()
            } else {
                showResponseBrightnessMode()
            }
        } else {
            ui.motionWorkModeRL.visibility = View.GONE
            showResponseBrightnessMode()
        }

        /** Single microwave with version >= 20, or new single microwave with version >= 34 */
        if ((isSingleMicrowave && device.version >= 20) ||
            isSingleMicrowaveNew && device.version >= 34
        ) {
            /** Response brightness keep time switch.  */
            if (isResponseBrightnessKeepTimeSet || isWaitBrightnessKeepTimeSet) {
                // If either auto flag is set, the response count controls are shown and each
                // manual keep-time input is hidden when its own flag is set. For example, response
                // auto on and wait auto off hides only the response keep-time input. With both
                // flags off, both inputs are shown and the count controls are hidden.
                showResponseCountWaitTime()
                setResponseBrightnessKeepTimeVisible(isResponseBrightnessKeepTimeSet)
                setWaitBrightnessKeepTimeVisible(isWaitBrightnessKeepTimeSet)
            } else {
                // 隐藏：响应计数等待控件
                hideResponseCountWaitTime()
                // 显示：响应亮度保持时间控件
                uiMotionAuto.motionSetResponseBrightnessKeepTimeLL.visibility = View.VISIBLE
                // 显示：等待亮度保持时间控件
                uiMotionAuto.motionSetWaitBrightnessKeepTimeLL.visibility = View.VISIBLE
            }

            /** Response count wait time.  */
            uiMotionAuto.motionResponseCountWaitTimeET.setText((responseCountWaitTime * 10).toString())

            /** Response count.  */
            uiMotionAuto.motionResponseCountET.setText(responseCount.toString())

            /** Fade time.  */
            if (device.version >= 37) {
                // Inside this branch fade time needs version 37 or higher. For example, a new
                // single microwave at version 35 gets the keep-time controls but no fade time,
                // unless it is a group.
                ui.motionFadeTimeFL.visibility = View.VISIBLE
                ui.motionFadeTimeET.setText(fadeTime.toString())
            } else {
                ui.motionFadeTimeFL.visibility = View.GONE
            }
        } else {
            // Devices that fail the version checks get neither the response count controls nor
            // either auto keep-time switch frame.
            hideResponseCountWaitTime()
            uiMotionAuto.responseBrightnessKeepTimeFrame.visibility = View.GONE
            uiMotionAuto.motionAutoSetWaitBrightnessKeepTimeFL.visibility = View.GONE
        }

        /** Groups always show the fade time.  */
        if (device.isGroup) {
            // Runs after the version branches, so a group shows fade time even when those branches
            // hid it.
            ui.motionFadeTimeFL.visibility = View.VISIBLE
            ui.motionFadeTimeET.setText(fadeTime.toString())
        }

        // 响应亮度保持时间开关。
        uiMotionAuto.responseBrightnessKeepTimeSwitch.setOn(isResponseBrightnessKeepTimeSet)

        // 等待亮度保持时间。
        uiMotionAuto.waitBrightnessKeepTimeSwitch.setOn(isWaitBrightnessKeepTimeSet)

        /** 版本 >= 50 时按响应亮度模式显示单位 */
        if (device.version >= 50) {
            // Below version 50 the unit and detect mode views are left as the layout and earlier
            // steps set them.
            if (responseBrightnessMode == 0) {
                ui.motionResponseBrightnessEt.visibility = View.VISIBLE
                ui.motionResponseBrightnessUnitTv.visibility = View.VISIBLE
                ui.motionResponseBrightnessUnitTv.text = "%"
                ui.motionSelectDetectModeIv.visibility = View.GONE
            } else {
                ui.motionResponseBrightnessEt.visibility = View.GONE
                ui.motionResponseBrightnessUnitTv.visibility = View.VISIBLE
                ui.motionResponseBrightnessUnitTv.text = getString(R.string.str_lux)
                ui.motionSelectDetectModeIv.visibility = View.VISIBLE
            }
        }

        /** Other DeviceInfo Bind Card  */
        // 可以绑定其他设备时更新绑定相关视图，否则隐藏。
        if (presenter.isOtherDeviceBindable()) {
            // Only when the presenter allows binding. Otherwise the bind card is hidden and the
            // bound sensor name is not checked.
            updateOtherDeviceViews()
        } else {
            ui.motionBandOtherDeviceFL.visibility = View.GONE
        }
    }

    /** 响应亮度模式 */
    fun showResponseBrightnessMode() {
        // Hides the lux reading and the constant brightness input. The infrared row is hidden only
        // for dual sensor devices and is left as is for the others.
        ui.motionWorkModeTv.text = getString(R.string.duty_response_brightness_mode)
        ui.motionReadCurrentLuxFL.visibility = View.GONE
        ui.motionSetConstantBrightnessLL.visibility = View.GONE
        ui.motionResponseBrightnessFL.visibility = View.VISIBLE

        if (isDualLightSensor) {
            ui.motionInfraredDaylightBrightnessLL.visibility = View.GONE
        }
    }

    /** 恒定亮度控制 */
    fun showConstantBrightnessMode() {
        // For dual sensor devices the infrared daylight input replaces the constant brightness
        // input. The constant row made visible two lines below is therefore hidden again at the
        // end.
        ui.motionWorkModeTv.text = getString(R.string.duty_constant_brightness_mode)
        ui.motionReadCurrentLuxFL.visibility = View.VISIBLE
        ui.motionSetConstantBrightnessLL.visibility = View.VISIBLE

        ui.motionResponseBrightnessFL.visibility = View.GONE

        if (isDualLightSensor) {
            ui.motionInfraredDaylightBrightnessLL.visibility = View.VISIBLE
            ui.motionSetConstantBrightnessLL.visibility = View.GONE
        }
    }

    // 显示：响应次数等待时间控件
    fun showResponseCountWaitTime() {
        // Shows both the response count wait time row and the response count row.
        // hideResponseCountWaitTime is its exact inverse.
        uiMotionAuto.motionResponseCountWaitTimeLL.visibility = View.VISIBLE
        uiMotionAuto.motionResponseCountFL.visibility = View.VISIBLE
    }

    // 隐藏：响应计数等待控件
    fun hideResponseCountWaitTime() {
        uiMotionAuto.motionResponseCountWaitTimeLL.visibility = View.GONE
        uiMotionAuto.motionResponseCountFL.visibility = View.GONE
    }

    // 自动设置时隐藏：响应亮度保持时间控件
    fun setResponseBrightnessKeepTimeVisible(visible: Boolean) {
        // Here true means the auto switch is on, so the manual input is hidden. For example, true
        // gives GONE and false gives VISIBLE.
        if (visible) {
            uiMotionAuto.motionSetResponseBrightnessKeepTimeLL.visibility = View.GONE
        } else {
            uiMotionAuto.motionSetResponseBrightnessKeepTimeLL.visibility = View.VISIBLE
        }
    }

    // 自动设置时隐藏：等待亮度保持时间控件
    fun setWaitBrightnessKeepTimeVisible(visible: Boolean) {
        // Same inversion as setResponseBrightnessKeepTimeVisible: true, meaning auto set, hides
        // the manual wait keep-time input.
        if (visible) {
            uiMotionAuto.motionSetWaitBrightnessKeepTimeLL.visibility = View.GONE
        } else {
            uiMotionAuto.motionSetWaitBrightnessKeepTimeLL.visibility = View.VISIBLE
        }
    }

    /** 更新绑定其他设备相关视图 */
    fun updateOtherDeviceViews() {
        // The bind card is shown only for types 6, 7, 60001 and 70001 when deviceExists is true. The
        // text inside it is hidden when the device isMovable.
        logInfo("deviceType ${device.deviceType}")

        /** 绑定传感器配置 */
        if (device.deviceType == 6 || device.deviceType == 7 || device.deviceType == 60001 || device.deviceType == 70001) {
            if (presenter.deviceExists(device)) {
                ui.motionBandOtherDeviceFL.visibility = View.VISIBLE

                if (presenter.isMovable(device)) {
                    ui.motionBandOtherDeviceTv.visibility = View.GONE
                } else {
                    ui.motionBandOtherDeviceTv.visibility = View.VISIBLE
                }
            } else {
                ui.motionBandOtherDeviceFL.visibility = View.GONE
            }
        } else {
            ui.motionBandOtherDeviceFL.visibility = View.GONE
        }

        /** 绑定的传感器名称  */
        val sensorName: String = presenter.firstBoundDeviceName(device)
        // A non-empty bound sensor name replaces the response brightness input, its unit and the
        // detect icon with a title such as the associate text followed by the name in parentheses.
        if (!TextUtils.isEmpty(sensorName)) {
            isOtherDeviceBound = true

            val _title: String? = getString(R.string.associate_motion_title) + "(" + sensorName + ")"

            ui.motionResponseBrightnessBindTv.visibility = View.VISIBLE
            ui.motionResponseBrightnessBindTv.text = _title
            ui.motionResponseBrightnessEt.visibility = View.GONE
            ui.motionResponseBrightnessUnitTv.visibility = View.GONE
            ui.motionSelectDetectModeIv.visibility = View.GONE
            // Clears the MotionBrightnessClickListener attached in onCreate. onCreate is the only
            // place here that sets it, so the row stays unclickable after this.
            ui.motionResponseBrightnessFL.setOnClickListener(null)

            // Hides the bind card even if the type check above just showed it, because a bound
            // device no longer offers binding.
            ui.motionBandOtherDeviceFL.visibility = View.GONE
        } else {
            // Only the flag is cleared. Views hidden by an earlier bound state are not shown again
            // here.
            isOtherDeviceBound = false
        }
    }
}
