/*
 * Drives a screen that sets five DALI channels (red, green, blue, cold and warm) and a total power
 * value on the DeviceInfo passed in the intent. onCreate loads that device, then initViews binds
 * the widgets and listeners, and applyInitialState fills them in; the order matters because the
 * lateinit fields must exist first. A seek bar change reaches handleSeekBarChange, which mirrors
 * the bar into its text field, refreshes the colour card and sends the value only when the change
 * came from the user. Five preset buttons store "r-g-b-cw-ww-power" strings in shared preferences.
 * EventBus replies from the device overwrite the fields, and leaving the screen saves a DALI group
 * and broadcasts its values.
 */
package com.soldavel.ilightsinv2.activity.Area

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.ColorButton
import com.soldavel.ilightsinv2.view.ColorPickerView
import com.soldavel.ilightsinv2.view.CustomToolbar
import app.model3.DeviceInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.command.SpecialModeCommand
import app.area.handler.DaliAddress
import app.area.handler.FiveChannelColorListener
import command.PacketBuilder
import app.util.DeviceTypeUtils
import app.area.handler.LedColor
import app.gateway.GatewayController
import app.databinding.ActivityDimDaliFiveChannelBinding
import app.databinding.ToolbarCardBinding
import event.DaliRgbEvent
import event.DevicePrivateParamsEvent
import support.PrefHelper
import app.area.handler.FiveChannelClickListener
import app.area.handler.FiveChannelLongClickListener
import app.area.handler.FiveChannelSeekBarListener

class AreaDimDaliFiveChannelActivity : BaseActivity() {
    lateinit var prefHelper: PrefHelper

    lateinit var activityToolbar: CustomToolbar
    lateinit var rgbColorPicker: ColorPickerView
    lateinit var rgbColorCV: CardView

    lateinit var rgbRedBtn: ColorButton
    lateinit var rgbGreenBtn: ColorButton
    lateinit var rgbBlueBtn: ColorButton
    lateinit var rgbColdBtn: ColorButton
    lateinit var rgbWarmBtn: ColorButton

    lateinit var redSeekBar: SeekBar
    lateinit var greenSeekBar: SeekBar
    lateinit var blueSeekBar: SeekBar
    lateinit var coldSeekBar: SeekBar
    lateinit var warmSeekBar: SeekBar
    lateinit var powerSeekBar: SeekBar

    lateinit var redET: EditText
    lateinit var greenET: EditText
    lateinit var blueET: EditText
    lateinit var coldET: EditText
    lateinit var warmET: EditText
    lateinit var powerET: EditText
    lateinit var executeBtn: Button

    /**
     * Replaced by the intent's DeviceInfo in onCreate. For DALI groups the send methods also write
     * each new value onto it, and saveAndExit persists it.
     */
    var device = DeviceInfo()
    var lastSentTime: Long = 0L
    val delayMs = 200L

    /**
     * initViews must run before applyInitialState, because the latter reads the lateinit widget
     * fields that initViews assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() does not return, so initViews and applyInitialState still run, with the default
        // DeviceInfo().
        if (intent.hasExtra("DeviceInfo")) {
            device = intent.getSerializableExtra("DeviceInfo") as DeviceInfo
        } else {
            finish()
        }
        initViews()
        applyInitialState()
    }

    /**
     * Picks the portrait or landscape layout and checks that every required child exists before
     * building the binding. A missing child throws a NullPointerException naming its resource. The
     * second constructor argument is 1 for landscape and 0 for portrait.
     */
    override fun getViewBinding(): ViewBinding {
        // 横屏和竖屏使用不同的布局
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val root = layoutInflater.inflate(if (landscape) R.layout.activity_dim_dali_five_channel_land else R.layout.activity_dim_dali_five_channel, null, false)

        // 检查布局中必需的控件
        fun requireChild(id: Int): View =
            ViewBindings.findChildViewById<View>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        requireChild(R.id.blueET)
        requireChild(R.id.blueSeekBar)
        requireChild(R.id.coldET)
        requireChild(R.id.coldSeekBar)
        requireChild(R.id.executeBtn)
        requireChild(R.id.greenET)
        requireChild(R.id.greenSeekBar)
        requireChild(R.id.powerET)
        requireChild(R.id.powerSeekBar)
        requireChild(R.id.redET)
        requireChild(R.id.redSeekBar)
        requireChild(2131297396)
        requireChild(R.id.rgbBlueBtn)
        requireChild(R.id.rgbColdBtn)
        requireChild(R.id.rgbColorCV)
        requireChild(2131297402)
        requireChild(R.id.rgbColorPicker)
        requireChild(R.id.rgbGreenBtn)
        requireChild(R.id.rgbRedBtn)
        requireChild(R.id.rgbWarmBtn)
        ToolbarCardBinding.bind(requireChild(2131297686))
        requireChild(R.id.warmET)
        requireChild(R.id.warmSeekBar)

        // Both layouts must have a LinearLayout as their root, or this cast throws.
        return ActivityDimDaliFiveChannelBinding(root as LinearLayout, if (landscape) 1 else 0)
    }

    /**
     * Looks each widget up by id in the current content view, then wires the toolbar, the preset
     * buttons, the colour picker and the seek bars to their listeners.
     */
    private fun initViews() {
        activityToolbar = findViewById(R.id.toolbar_004e)
        executeBtn = findViewById(R.id.executeBtn)

        rgbColorPicker = findViewById(R.id.rgbColorPicker)
        rgbColorCV = findViewById(R.id.rgbColorCV)

        rgbRedBtn = findViewById(R.id.rgbRedBtn)
        rgbGreenBtn = findViewById(R.id.rgbGreenBtn)
        rgbBlueBtn = findViewById(R.id.rgbBlueBtn)
        rgbColdBtn = findViewById(R.id.rgbColdBtn)
        rgbWarmBtn = findViewById(R.id.rgbWarmBtn)

        redSeekBar = findViewById(R.id.redSeekBar)
        greenSeekBar = findViewById(R.id.greenSeekBar)
        blueSeekBar = findViewById(R.id.blueSeekBar)
        coldSeekBar = findViewById(R.id.coldSeekBar)
        warmSeekBar = findViewById(R.id.warmSeekBar)
        powerSeekBar = findViewById(R.id.powerSeekBar)

        redET = findViewById(R.id.redET)
        greenET = findViewById(R.id.greenET)
        blueET = findViewById(R.id.blueET)
        coldET = findViewById(R.id.coldET)
        warmET = findViewById(R.id.warmET)
        powerET = findViewById(R.id.powerET)

        // The click listener is built with a different mode number for each use: 2 for the back
        // text, 3 for the confirm icon, 0 for the execute button and 1 for the preset buttons.
        activityToolbar.let {
            it.setLeftText(getString(R.string.back))
            it.setCenterTitleText(DaliAddress.getDisplayName(device.getDeviceName()))
            it.setLeftBackClickListener(FiveChannelClickListener(this, 2))
            it.setRightAddImage(R.drawable.icon_confirm)
            it.setRightAddClickListener(
                FiveChannelClickListener(
                    this,
                    3
                )
            )
        }

        // prefHelper must be assigned before loadButtonColor, which reads shared preferences
        // through it.
        prefHelper = PrefHelper.getInstance(this)
        // Preset keys color1 to color5 belong to the red, green, blue, cold and warm buttons in
        // that order.
        loadButtonColor(rgbRedBtn, "color1")
        loadButtonColor(rgbGreenBtn, "color2")
        loadButtonColor(rgbBlueBtn, "color3")
        loadButtonColor(rgbColdBtn, "color4")
        loadButtonColor(rgbWarmBtn, "color5")

        // One listener instance serves all six bars; handleSeekBarChange tells them apart by
        // comparing the bar against each field.
        val seekBarListener = FiveChannelSeekBarListener(this)

        rgbColorPicker.setOnColorChangedListener(
            FiveChannelColorListener(
                this,
                3
            )
        )
        executeBtn.setOnClickListener(
            FiveChannelClickListener(
                this,
                0
            )
        )
        redSeekBar.setOnSeekBarChangeListener(seekBarListener)
        greenSeekBar.setOnSeekBarChangeListener(seekBarListener)
        blueSeekBar.setOnSeekBarChangeListener(seekBarListener)
        coldSeekBar.setOnSeekBarChangeListener(seekBarListener)
        warmSeekBar.setOnSeekBarChangeListener(seekBarListener)
        powerSeekBar.setOnSeekBarChangeListener(seekBarListener)

        val clickListener = FiveChannelClickListener(this, 1)
        val longClickListener = FiveChannelLongClickListener(this)
        rgbRedBtn.setOnClickListener(clickListener)
        rgbGreenBtn.setOnClickListener(clickListener)
        rgbBlueBtn.setOnClickListener(clickListener)
        rgbColdBtn.setOnClickListener(clickListener)
        rgbWarmBtn.setOnClickListener(clickListener)
        rgbRedBtn.setOnLongClickListener(longClickListener)
        rgbGreenBtn.setOnLongClickListener(longClickListener)
        rgbBlueBtn.setOnLongClickListener(longClickListener)
        rgbColdBtn.setOnLongClickListener(longClickListener)
        rgbWarmBtn.setOnLongClickListener(longClickListener)
    }

    /**
     * Only DALI groups start from the values stored on the DeviceInfo; otherwise the fields keep
     * their layout defaults until a reply event fills them.
     */
    private fun applyInitialState() {
        if (device.isDaliGroup()) {
            redET.setText(device.getBrightness().toString())
            greenET.setText(device.getBrightness2().toString())
            blueET.setText(device.getBrightness3().toString())
            coldET.setText(device.getBrightness4().toString())
            warmET.setText(device.getBrightness5().toString())
            powerET.setText(device.getTotalPower().toString())

            redSeekBar.progress = device.getBrightness()
            greenSeekBar.progress = device.getBrightness2()
            blueSeekBar.progress = device.getBrightness3()
            coldSeekBar.progress = device.getBrightness4()
            warmSeekBar.progress = device.getBrightness5()
            powerSeekBar.progress = device.getTotalPower()

            updateRgbPreview()
        }
        // The watchers are attached after the prefill, so the setText calls above are not clamped.
        // Only powerET gets the minimum of 10.
        attachLimitWatcher(redET, false)
        attachLimitWatcher(greenET, false)
        attachLimitWatcher(blueET, false)
        attachLimitWatcher(coldET, false)
        attachLimitWatcher(warmET, false)
        attachLimitWatcher(powerET, true)
        // For a DALI device the live state is requested, and the reply events later overwrite the
        // fields.
        if (device.isDaliDevice()) {
            queryDeviceStatus()
        }
    }

    /**
     * Clamps typed input in place. Empty becomes "0", anything above 254 becomes "254", and with
     * minimumTenEnabled a value from 1 to 9 becomes "10". For example, typing "300" leaves "254"
     * with the cursor at 3, and typing "5" in powerET leaves "10". The setText inside
     * afterTextChanged runs this watcher again, but the new text is already in range, so the
     * second pass changes nothing.
     */
    fun attachLimitWatcher(
        editText: EditText,
        minimumTenEnabled: Boolean
    ) {
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        return
                    }
                    // An empty field is turned into "0" rather than left blank. For power, 0 is
                    // kept, because 0 lies outside 1..9.
                    if (s.isEmpty()) {
                        editText.setText("0")
                        return
                    }

                    // 👉 用户试图输入超过254
                    if (s.toString().toInt() > 254) {
                        editText.setText("254")
                        editText.setSelection(3) // 光标移动到末尾
                        return
                    }

                    // 👉 只有powerET要最小10
                    if (minimumTenEnabled) {
                        val inputValue = s.toString().toInt()
                        if (inputValue in 1..9) {
                            editText.setText("10")
                            editText.setSelection(2) // 光标移动到末尾
                        }
                    }
                }
            }
        )
    }

    /**
     * Reads the colour from the red, green and blue fields. If any of them is empty it falls back
     * to rgb(254, 254, 254), so a blank green field with red 10 and blue 30 still yields that
     * grey-white.
     */
    fun getCurrentColor(): Int {
        return if (redET.text.isNotEmpty() &&
            greenET.text.isNotEmpty() &&
            blueET.text.isNotEmpty()
        ) {
            Color.rgb(
                redET.text.toString().toInt(),
                greenET.text.toString().toInt(),
                blueET.text.toString().toInt()
            )
        } else {
            Color.rgb(254, 254, 254)
        }

    }

    /**
     * Produces the six-part preset string; for example rgb(10, 20, 30) with cw 254, ww 254 and
     * power 10 gives "10-20-30-254-254-10".
     */
    fun buildPreferenceValue(color: Int, cw: Int, ww: Int, power: Int): String {
        return "${Color.red(color)}-${Color.green(color)}-${Color.blue(color)}-${cw}-${ww}-${power}"
    }

    /**
     * When the key is missing, the default string yields an rgb(254, 254, 254) button. A stored
     * value with dashes but not exactly six parts leaves the button as it is. A value with no dash
     * is overwritten with the button's current colour and cw 254, ww 254, power 10.
     */
    fun loadButtonColor(button: ColorButton, key: String) {
        val value = prefHelper.sharedPreferences.getString(key, "254-254-254-254-254-10")!!
        if (value.indexOf("-") != -1) {
            val rgb = value.split("-")
            if (rgb.size == 6) {
                button.setBtnColor(
                    Color.rgb(
                        Integer.parseInt(rgb[0]),
                        Integer.parseInt(rgb[1]),
                        Integer.parseInt(rgb[2])
                    )
                )
            }
        } else {
            prefHelper.sharedPreferences.edit().putString(
                key, buildPreferenceValue(
                    button.getBtnColor(),
                    254,
                    254,
                    10
                )
            ).apply()
        }
    }

    /**
     * Applies a stored preset. values must hold at least six entries: r, g, b, cold, warm and
     * power.
     */
    fun applyStoredValues(key: String) {
        val values = prefHelper.getColorValues(key)

        // The card uses the raw stored RGB, while the bars below are capped at 254.
        rgbColorCV.setCardBackgroundColor(Color.rgb(values[0], values[1], values[2]))

        redSeekBar.progress = if (values[0] > 254) 254 else values[0]
        greenSeekBar.progress = if (values[1] > 254) 254 else values[1]
        blueSeekBar.progress = if (values[2] > 254) 254 else values[2]
        coldSeekBar.progress = if (values[3] > 254) 254 else values[3]
        warmSeekBar.progress = if (values[4] > 254) 254 else values[4]
        powerSeekBar.progress = if (values[5] > 254) 254 else values[5]

        // Text is taken from the capped progress, so a stored 255 shows as 254.
        redET.setText(redSeekBar.progress.toString())
        greenET.setText(greenSeekBar.progress.toString())
        blueET.setText(blueSeekBar.progress.toString())
        coldET.setText(coldSeekBar.progress.toString())
        warmET.setText(warmSeekBar.progress.toString())
        powerET.setText(powerSeekBar.progress.toString())

        // Total power is sent before the channels, and the channels get the raw stored values
        // rather than the capped ones.
        sendTotalPower(powerSeekBar.progress)
        sendFiveChannelCommand(values[0], values[1], values[2], values[3], values[4])
    }

    fun sendChannelBrightness(channel: Int, value: Int) {
        // Only DALI groups keep channel values on the DeviceInfo. Channels 1..5 are red, green, blue,
        // cold and warm. Any other channel updates nothing locally but is still sent.
        if (device.isDaliGroup()) {
            when (channel) {
                1 -> device.setBrightness(value)
                2 -> device.setBrightness2(value)
                3 -> device.setBrightness3(value)
                4 -> device.setBrightness4(value)
                5 -> device.setBrightness5(value)
            }
        }
        presenter.sendChannelBrightness(device, channel, value)
    }

    /**
     * For a DALI group the five values are written onto the DeviceInfo first. A single
     * special-mode packet then carries all five channels to the device's gateway.
     */
    fun sendFiveChannelCommand(r: Int, g: Int, b: Int, cold: Int, warm: Int) {
        if (device.isDaliGroup()) {
            device.setBrightness(r)
            device.setBrightness2(g)
            device.setBrightness3(b)
            device.setBrightness4(cold)
            device.setBrightness5(warm)
        }

        // With no gateway at this index nothing is sent. A group still keeps the new values on the
        // DeviceInfo, because they were stored above.
        val gatewayInfo = presenter.getGateway(device.getGatewayInfoIndex())
        if (gatewayInfo != null) {
            val appInstance = GatewayController.getInstance()
            // Payload order is the address byte (the group address for groups, the short address
            // otherwise), then the endpoint, r, g, the constant 0x1E, b, cold and warm. toByte
            // keeps the low eight bits, so 254 goes out as 0xFE.
            val packet = SpecialModeCommand.create(
                gatewayInfo, SpecialModeCommand.SpecialModeType.DALI_TEST_COMMAND, byteArrayOf(
                    (if (device.isGroup()) DaliAddress.getGroupAddress(device.getDeviceAddress()) else DaliAddress.getShortAddress(
                        device.getDeviceAddress()
                    ))
                        .toByte(),
                    if (device.isGroup()) device.getDaliGroupEndpoint() else device.getEndpoint(),
                    r.toByte(), g.toByte(), (0x1E).toByte(), b.toByte(), cold.toByte(),
                    warm.toByte()
                )
            )
            // The packet asks for an acknowledgement and allows one retry.
            packet.acknowledged = true
            packet.maxRetries = 1
            appInstance.sendPacket(gatewayInfo, packet, false)
        }
    }

    fun sendTotalPower(power: Int) {
        // As with the channels, only groups keep total power on the DeviceInfo.
        if (device.isDaliGroup()) {
            device.setTotalPower(power)
        }
        presenter.sendTotalPower(device, power)
    }

    /**
     * Stores the button's current colour as RGB, together with the cold, warm and power fields.
     * Empty fields fall back to 254, 254 and 10, so a red button with all three fields blank saves
     * "254-0-0-254-254-10" (assuming the button colour is rgb(254, 0, 0)).
     */
    fun saveColorPreset(btn: ColorButton, key: String) {
        val coldValue = if (TextUtils.isEmpty(coldET.getText())) 254 else
            coldET.text.toString().toInt()
        val warmValue = if (TextUtils.isEmpty(warmET.getText())) 254 else
            warmET.text.toString().toInt()
        val powerValue = if (TextUtils.isEmpty(powerET.getText())) 10 else
            powerET.text.toString().toInt()
        prefHelper.sharedPreferences.edit().putString(
            key, buildPreferenceValue(
                btn.getBtnColor(),
                coldValue,
                warmValue,
                powerValue
            )
        ).apply()
    }

    /**
     * Only a DALI group is saved to the repository and announced as a DaliRgbEvent carrying all
     * five channels and the total power; any other device just closes the screen.
     */
    fun saveAndExit() {
        if (device.isDaliGroup()) {
            presenter.deviceRepo.saveDevice(device)
            val rgbEvent = DaliRgbEvent(
                device.getGatewayInfoIndex(),
                device.getDeviceAddress(),
                device.getEndpoint(),
                device.getBrightness(),
                device.getBrightness2(),
                device.getBrightness3(),
                device.getBrightness4(),
                device.getBrightness5()
            )
            rgbEvent.totalPower = device.getTotalPower()
            EventBus.getDefault().post(rgbEvent)
        }
        finish()
    }

    /**
     * Checks at most one preset button: ids 1 to 5 select red to warm, and 0 clears them all.
     */
    fun updateRgbSelection(selectedId: Int) {
        rgbRedBtn.setChecked(selectedId == 1)
        rgbGreenBtn.setChecked(selectedId == 2)
        rgbBlueBtn.setChecked(selectedId == 3)
        rgbColdBtn.setChecked(selectedId == 4)
        rgbWarmBtn.setChecked(selectedId == 5)
    }

    /**
     * Leaves the card unchanged while any of red, green or blue is empty. Cold and warm never
     * affect the preview.
     */
    fun updateRgbPreview() {
        if (TextUtils.isEmpty(redET.getText()) ||
            TextUtils.isEmpty(greenET.getText()) ||
            TextUtils.isEmpty(blueET.getText()))
            return
        rgbColorCV.setCardBackgroundColor(
            Color.rgb(
                redET.text.toString().toInt(),
                greenET.text.toString().toInt(),
                blueET.text.toString().toInt()
            )
        )
    }

    /**
     * Sends two acknowledged packets to the device's gateway: a special-mode packet built from the
     * short address, the endpoint, the amber LED value, 0 and 0x32, then a private-parameter
     * query. The reply to the query is matched in onDevicePrivateParamsBackEvent. Without a
     * gateway, nothing is sent.
     */
    fun queryDeviceStatus() {
        val gateway = presenter.getGateway(device.getGatewayInfoIndex())
        if (device.isDaliDevice()) {
            if (gateway != null) {
                val appInstance = presenter
                val packet = SpecialModeCommand.create(
                    gateway, SpecialModeCommand.SpecialModeType.DALI_TEST_COMMAND,
                    byteArrayOf(
                        DaliAddress.getShortAddress(device.getDeviceAddress()).toByte(),
                        device.getEndpoint(),
                        LedColor.AMBER.value,
                        0,
                        0x32
                    )
                )
                packet.acknowledged = true
                packet.maxRetries = 1
                appInstance.sendPacket(gateway, packet, false)
            }
            if (gateway != null) {
                val appInstance = presenter
                val packet = PacketBuilder.queryPrivateParams(
                    gateway,
                    device.getDeviceAddress(),
                    device.getEndpoint()
                )
                packet.acknowledged = true
                packet.maxRetries = 1
                appInstance.sendPacket(gateway, packet, false)
            }
        }
    }

    /**
     * Accepts the event only when the address bytes match this device and its factory and firmware
     * IDs support DALI RGB. The UI work is moved onto the main thread.
     */
    @Subscribe
    fun onDaliRGBValueEvent(event: DaliRgbEvent) {
        if (device.getDeviceAddress().contentEquals(event.address)
            && DeviceTypeUtils.isDaliRgbSupported(device.getFactoryID(), device.getFirmwareID())
        ) {
            runOnUiThread {
                updateRgbSelection(0)

                redET.setText(event.r.toString())
                greenET.setText(event.g.toString())
                blueET.setText(event.b.toString())
                coldET.setText(event.cw.toString())
                warmET.setText(event.ww.toString())

                // The power bar is only raised from 0 to 10 and otherwise keeps its value, while
                // the power field shows event.totalPower.
                powerSeekBar.progress = if (0 == powerSeekBar.progress) {
                    10
                } else {
                    powerSeekBar.progress
                }
                powerET.setText(event.totalPower.toString())

                redSeekBar.progress = event.r
                greenSeekBar.progress = event.g
                blueSeekBar.progress = event.b
                coldSeekBar.progress = event.cw
                warmSeekBar.progress = event.ww
                updateRgbPreview()
            }
        }
    }

    /**
     * A reply counts only when the gateway index, the address bytes and the endpoint all match
     * this device.
     */
    @Subscribe
    fun onDevicePrivateParamsBackEvent(event: DevicePrivateParamsEvent) {
        if (event.gatewayIndex == device.getGatewayInfoIndex()
            && event.address.contentEquals(device.getDeviceAddress())
            && event.endpoint == device.getEndpoint()
        ) {
            log("brightness: " + event.brightness)
            // Selects the green preset, shows the reported brightness in the green field and
            // zeroes the other four fields; the seek bars are left as they are.
            runOnUiThread {
                updateRgbSelection(2)

                redET.setText("0")
                greenET.setText(event.brightness.toString())
                blueET.setText("0")
                coldET.setText("0")
                warmET.setText("0")
            }
        }
    }

    /**
     * Back navigation goes through saveAndExit, which calls finish() itself.
     */
    override fun onBackPressed() {
        saveAndExit()
    }

    companion object {
        /**
         * Mirrors one bar's progress into its text field. Red, green and blue also refresh the
         * colour card. A value is sent only when isFromUser is true, so bars set by code update
         * the display without sending anything.
         */
        @JvmStatic
        fun handleSeekBarChange(
            activity: AreaDimDaliFiveChannelActivity,
            seekBar: SeekBar,
            isFromUser: Boolean
        ) {
            when (seekBar) {
                activity.redSeekBar -> {
                    activity.redET.setText(seekBar.progress.toString())
                    activity.updateRgbPreview()
                    if (isFromUser) activity.sendChannelBrightness(1, seekBar.progress)
                }

                activity.greenSeekBar -> {
                    activity.greenET.setText(seekBar.progress.toString())
                    activity.updateRgbPreview()
                    if (isFromUser) activity.sendChannelBrightness(2, seekBar.progress)
                }

                activity.blueSeekBar -> {
                    activity.blueET.setText(seekBar.progress.toString())
                    activity.updateRgbPreview()
                    if (isFromUser) activity.sendChannelBrightness(3, seekBar.progress)
                }

                activity.coldSeekBar -> {
                    activity.coldET.setText(seekBar.progress.toString())
                    if (isFromUser) activity.sendChannelBrightness(4, seekBar.progress)
                }

                activity.warmSeekBar -> {
                    activity.warmET.setText(seekBar.progress.toString())
                    if (isFromUser) activity.sendChannelBrightness(5, seekBar.progress)
                }

                // For example, dragging power to 5 sets the bar to 10, shows "10" and sends 10;
                // dragging it to 0 keeps 0.
                activity.powerSeekBar -> {
                    // powerSeekBar 特殊处理
                    if (seekBar.progress in 1..9) {
                        seekBar.progress = 10 // 只有 <=9 且 >=1 的时候才改成 10
                    }
                    activity.powerET.setText(seekBar.progress.toString())
                    if (isFromUser) activity.sendTotalPower(seekBar.progress)
                }
            }
        }
    }
}
