/*
 * Loads, shows and edits the daylight sensor settings of one device, which arrives as the "Device"
 * intent extra. getViewBinding resolves every view into ui. onCreate then sets up the toolbar and
 * asks the device controller to read the sensor parameters. While that request is in flight, it
 * fills the screen from the cached DeviceInfo values. Matching DeviceSettings replies come back
 * over EventBus: the first one replaces the working fields and redraws through refreshUi, and
 * every one updates the live reading. The mode, refresh, bind, save and exit click handlers are
 * separate classes that receive this activity.
 */
package com.soldavel.ilightsinv2.activity.Area

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.databinding.ActivityUi
import app.databinding.ToolbarCardBinding
import app.area.handler.WorkModeClickListener
import app.area.handler.OpenBindDeviceClickListener
import app.area.handler.RefreshClickListener
import app.area.handler.ExitDayLightClickListener
import app.area.handler.DayLightSaveClickListener
import app.model2.DeviceBindNotice
import app.model2.DeviceSettings
import app.model3.DeviceInfo
import app.device.FormatHelper
import androidx.viewbinding.ViewBindings
import app.source.CommandSource
import java.util.Arrays

class AreaSetDayLightSensorParamsActivity : BaseActivity() {
    /**
     * Lateinit and assigned only in getViewBinding, so that method must have run before onCreate
     * touches ui.
     */
    lateinit var ui: ActivityUi
    /**
     * Working copies of the editable parameters; refreshUi writes them into the edit boxes, and
     * they are non-private so other classes can reach them.
     */
    var daylightSensorADValue = NO_VALUE
    var daylightSensorMinADValue = NO_VALUE
    var daylightCommandIntervalTime = NO_VALUE
    var daylightMaxColorTemperature = NO_VALUE
    var daylightMinColorTemperature = NO_VALUE
    lateinit var device: DeviceInfo
    /**
     * Set just before the read request; the first matching reply clears it, so only that reply
     * overwrites the working fields and later replies only update the live reading.
     */
    private var initialParamsPending = false
    var isSwitchModeFlag = false
    var isBindingFlag = false
    var isPendingSaveFlag = false
    var isEditingFlag = false
    /**
     * Picks the colour-temperature panel over the lux panel, and decides which live reading a
     * reply updates.
     */
    var is901Device = false

    /**
     * True for any of the three infrared-capable sensor kinds; selects the 0–600 range for the
     * constant value box.
     */
    var hasLightAndInfraredSensor = false

    /**
     * Assigned by refreshUi only for switchable sensors; otherwise it keeps its previous value,
     * false at start.
     */
    var constantMode = false

    /**
     * Inflates the layout without a parent and looks up each view by ID, throwing on the first one
     * that is absent; the root is cast to LinearLayout and the toolbar include is bound through
     * ToolbarCardBinding.
     */
    override fun getViewBinding(): ViewBinding {
        val rootView = layoutInflater.inflate(R.layout.activity_area_add_daysensor_params, null, false)

        // Every view of the layout is required; the first missing one is reported by its resource name
        fun requireChild(id: Int): View {
            val child: View? = ViewBindings.findChildViewById(rootView, id)
            return child ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id)
            )
        }

        val dayLightBindDeviceFL = requireChild(R.id.dayLightBindDeviceFL) as FrameLayout
        val dayLightBindDeviceTv = requireChild(R.id.dayLightBindDeviceTv) as TextView
        val dayLightReadCurrentADFL = requireChild(R.id.dayLightReadCurrentADFL) as FrameLayout
        val dayLightReadCurrentADTv = requireChild(R.id.dayLightReadCurrentADTv) as TextView
        val dayLightReadCurrentColorTemperatureFL = requireChild(R.id.dayLightReadCurrentColorTemperatureFL) as FrameLayout
        val dayLightReadCurrentColorTemperatureTv = requireChild(R.id.dayLightReadCurrentColorTemperatureTv) as TextView
        val dayLightRefreshADIv = requireChild(R.id.dayLightRefreshADIv) as ImageView
        val dayLightRefreshColorTemperatureIv = requireChild(R.id.dayLightRefreshColorTemperatureIv) as ImageView
        val dayLightSetCommandTimeET = requireChild(R.id.dayLightSetCommandTimeET) as EditText
        val dayLightSetCommandTimeLL = requireChild(R.id.dayLightSetCommandTimeLL) as LinearLayout
        val dayLightSetCommandTimeRangeTipTv = requireChild(R.id.dayLightSetCommandTimeRangeTipTv) as TextView
        val dayLightSetConstantADET = requireChild(R.id.dayLightSetConstantADET) as EditText
        val dayLightSetConstantADLL = requireChild(R.id.dayLightSetConstantADLL) as LinearLayout
        val dayLightSetConstantADRangeTipTv = requireChild(R.id.dayLightSetConstantADRangeTipTv) as TextView
        val dayLightSetConstantADTv = requireChild(R.id.dayLightSetConstantADTv) as TextView
        val dayLightSetMaxColorTemperatureET = requireChild(R.id.dayLightSetMaxColorTemperatureET) as EditText
        val dayLightSetMaxColorTemperatureLL = requireChild(R.id.dayLightSetMaxColorTemperatureLL) as LinearLayout
        val dayLightSetMaxColorTemperatureRangeTipTv = requireChild(R.id.dayLightSetMaxColorTemperatureRangeTipTv) as TextView
        val dayLightSetMinADET = requireChild(R.id.dayLightSetMinADET) as EditText
        val dayLightSetMinADLL = requireChild(R.id.dayLightSetMinADLL) as LinearLayout
        val dayLightSetMinADRangeTipTv = requireChild(R.id.dayLightSetMinADRangeTipTv) as TextView
        val dayLightSetMinADTv = requireChild(R.id.dayLightSetMinADTv) as TextView
        val dayLightSetMinColorTemperatureET = requireChild(R.id.dayLightSetMinColorTemperatureET) as EditText
        val dayLightSetMinColorTemperatureLL = requireChild(R.id.dayLightSetMinColorTemperatureLL) as LinearLayout
        val dayLightSetMinColorTemperatureRangeTipTv = requireChild(R.id.dayLightSetMinColorTemperatureRangeTipTv) as TextView
        val dayLightWorkModeFL = requireChild(R.id.dayLightWorkModeFL) as RelativeLayout
        val dayLightWorkModeIv = requireChild(R.id.dayLightWorkModeIv) as ImageView
        val dayLightWorkModeTitleTv = requireChild(R.id.dayLightWorkModeTitleTv) as TextView
        val dayLightWorkModeTv = requireChild(R.id.dayLightWorkModeTv) as TextView
        val normalDaylightLL = requireChild(R.id.normalDaylightLL) as LinearLayout
        val specialDaylightLL = requireChild(R.id.specialDaylightLL) as LinearLayout
        // Kept as a plain View because ToolbarCardBinding.bind resolves its children.
        val toolbarLayout = requireChild(R.id.toolbarLayout)
        ui = ActivityUi(
            rootView as LinearLayout,
            dayLightBindDeviceFL,
            dayLightBindDeviceTv,
            dayLightReadCurrentADFL,
            dayLightReadCurrentADTv,
            dayLightReadCurrentColorTemperatureFL,
            dayLightReadCurrentColorTemperatureTv,
            dayLightRefreshADIv,
            dayLightRefreshColorTemperatureIv,
            dayLightSetCommandTimeET,
            dayLightSetCommandTimeLL,
            dayLightSetCommandTimeRangeTipTv,
            dayLightSetConstantADET,
            dayLightSetConstantADLL,
            dayLightSetConstantADRangeTipTv,
            dayLightSetConstantADTv,
            dayLightSetMaxColorTemperatureET,
            dayLightSetMaxColorTemperatureLL,
            dayLightSetMaxColorTemperatureRangeTipTv,
            dayLightSetMinADET,
            dayLightSetMinADLL,
            dayLightSetMinADRangeTipTv,
            dayLightSetMinADTv,
            dayLightSetMinColorTemperatureET,
            dayLightSetMinColorTemperatureLL,
            dayLightSetMinColorTemperatureRangeTipTv,
            dayLightWorkModeFL,
            dayLightWorkModeIv,
            dayLightWorkModeTitleTv,
            dayLightWorkModeTv,
            normalDaylightLL,
            specialDaylightLL, ToolbarCardBinding.bind(toolbarLayout)
        )
        return ui
    }

    /**
     * Uses EventBus's default posting-thread delivery, so the view change is moved onto the UI
     * thread; the notice's contents are ignored and any bind notice re-evaluates visibility.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onBindUpdateEvent(deviceBindNotice: DeviceBindNotice) {
        runOnUiThread {
            updateBindDeviceVisibility()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra the activity closes and returns at once, leaving device uninitialised,
        // so none of the setup below may run.
        if (intent.hasExtra("Device")) device = intent.getSerializableExtra("Device") as DeviceInfo
        else {
            finish()
            return
        }
        ui.toolbarLayout.toolbar.setLeftText(getString(R.string.areasettings))
        ui.toolbarLayout.toolbar.setCenterTitleText(FormatHelper.formatName(device.deviceName))
        ui.toolbarLayout.toolbar.setLeftBackClickListener(ExitDayLightClickListener(this))
        ui.toolbarLayout.toolbar.setRightSaveText(getString(R.string.save))
        ui.toolbarLayout.toolbar.setRightSaveClickListener(DayLightSaveClickListener(this))
        // Set before the request so the reply is treated as the initial load.
        initialParamsPending = true
        presenter.deviceController.readParamsOfDaySensor(device, CommandSource.UNKNOWN)
        // Must be known before refreshUi, which uses it to choose between the two panels.
        is901Device = device.is901()

        hasLightAndInfraredSensor =
            (device.isInfraredDaylightSensor || device.isSingleLightAndInfraredDaylightSensor || device.isDuelLightAndInfraredDaylightSensor)

        // Seeds the fields from the cached device so the boxes are filled before any reply
        // arrives.
        daylightSensorADValue = device.daylightSensorADValue
        daylightSensorMinADValue = device.daylightSensorMinADValue
        // Keeps only the low 12 bits; for example, a decoded 0x1258 (4696) becomes 0x0258 (600).
        // The reply handler applies this mask only for switchable sensors.
        daylightCommandIntervalTime = FormatHelper.decodeIntervalTime(device.daylightSensorCommandIntervalTime) and 0x0FFF
        daylightMaxColorTemperature = device.daylightSensorMaxColorTemperature
        daylightMinColorTemperature = device.daylightSensorMinColorTemperature
        refreshUi()

        ui.dayLightWorkModeFL.setOnClickListener(
            WorkModeClickListener(
                this
            )
        )

        // Constant value limits: 0–600 for infrared-capable sensors, otherwise 0–60000 when the
        // device allows a zero minimum, and 51–60000 when it does not.
        if (hasLightAndInfraredSensor) {
            watchNumberRange(ui.dayLightSetConstantADET, ui.dayLightSetConstantADRangeTipTv, 0, 600, false)
        } else {
            if (device.isDaylightMinLuxIsZero) {
                watchNumberRange(ui.dayLightSetConstantADET, ui.dayLightSetConstantADRangeTipTv, 0, 60000, false)
            } else {
                watchNumberRange(ui.dayLightSetConstantADET, ui.dayLightSetConstantADRangeTipTv, 51, 60000, false)
            }
        }
        // Limits for the command interval and the two colour temperature boxes.
        watchNumberRange(ui.dayLightSetCommandTimeET, ui.dayLightSetCommandTimeRangeTipTv, 10, 3600, false)
        watchNumberRange(ui.dayLightSetMaxColorTemperatureET, ui.dayLightSetMaxColorTemperatureRangeTipTv, 2000, 7500, false)
        watchNumberRange(ui.dayLightSetMinColorTemperatureET, ui.dayLightSetMinColorTemperatureRangeTipTv, 2000, 7500, false)

        // One listener instance serves both refresh icons.
        val refreshClickListener = RefreshClickListener(
            this
        )
        ui.dayLightRefreshADIv.setOnClickListener(refreshClickListener)
        ui.dayLightRefreshColorTemperatureIv.setOnClickListener(refreshClickListener)
        ui.dayLightBindDeviceFL.setOnClickListener(OpenBindDeviceClickListener(this))
    }

    /**
     * Delivered on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDaylightSensorParamsBackEvent(item: DeviceSettings) {
        // Address arrays are compared by content; together with the endpoint and gateway index,
        // this drops replies meant for other devices.
        if (!Arrays.equals(device.deviceAddress, item.deviceAddress)) return
        if (device.endpoint != item.endpoint) return
        if (device.gatewayInfoIndex == item.gatewayInfoIndex) {
            // Only the first reply after onCreate replaces the working fields, so later refresh
            // replies do not overwrite values the user has typed.
            if (initialParamsPending) {
                initialParamsPending = false
                daylightSensorADValue = item.daylightSensorADValue
                daylightSensorMinADValue = item.daylightSensorMinADValue
                logInfo("最小Lux  $daylightSensorMinADValue")
                logInfo("最大Lux " + daylightSensorADValue)
                daylightCommandIntervalTime = FormatHelper.decodeIntervalTime(item.daylightSensorCommandIntervalTime)
                if (device.isCanSwitchModeDaylightSensor) {
                    daylightCommandIntervalTime = daylightCommandIntervalTime and 0x0FFF
                }
                logInfo("dayLightSetCommandTime $daylightCommandIntervalTime")
                daylightMaxColorTemperature = item.daylightSensorMaxColorTemperature
                daylightMinColorTemperature = item.daylightSensorMinColorTemperature
                // Stores the raw encoded interval back on the device, not the decoded value.
                device.daylightSensorCommandIntervalTime = item.daylightSensorCommandIntervalTime
                refreshUi()
            }
            // Every matching reply updates the live reading: colour temperature with a K suffix on
            // 901 devices, lux otherwise.
            if (is901Device) {
                ui.dayLightReadCurrentColorTemperatureTv.text = ("${item.daylightSensorCurrentColorTemperature} K")
            } else {
                logInfo("daylightSensorCurrentADValue ${item.daylightSensorCurrentADValue}")
                ui.dayLightReadCurrentADTv.text = ("${item.daylightSensorCurrentADValue} LUX")
            }
        }
    }

    /**
     * The tip text shows only while the device is unbound; the whole bind row is hidden for
     * devices that cannot bind others, whatever their binding state, and this method never shows
     * that row again.
     */
    private fun updateBindDeviceVisibility() {
        if (presenter.isBound(device)) {
            ui.dayLightBindDeviceTv.visibility= View.GONE
        } else {
            ui.dayLightBindDeviceTv.visibility= View.VISIBLE
        }
        if (device.isCanNotBindOtherDeviceDaylight) {
            ui.dayLightBindDeviceFL.visibility = View.GONE
        }
    }
    
    /**
     * Runs from onCreate and after the first reply; it sets panel visibility from device
     * capabilities and rewrites every edit box from the fields, discarding any text the user
     * typed.
     */
    private fun refreshUi() {
        if (device.isCanSwitchModeDaylightSensor) {
            ui.dayLightWorkModeFL.visibility = View.VISIBLE
            // The mode label and constant value caption follow the mode the device reports, and
            // constantMode mirrors it.
            if (device.isConstantModeDaylightSensor) {
                ui.dayLightWorkModeTv.text = (getString(R.string.csdy))
                ui.dayLightSetConstantADTv.text = (getString(R.string.csdy_tip))
                constantMode = true
            } else {
                ui.dayLightWorkModeTv.text = (getString(R.string.nomral_idle))
                ui.dayLightSetConstantADTv.text = (getString(R.string.normal_idle_tip))
                constantMode = false
            }
        } else {
            ui.dayLightWorkModeFL.visibility = View.GONE
            // For non-switchable sensors, infrared ones get their own caption and the rest lose
            // the minimum value row; nothing here makes that row visible again.
            if (device.isInfraredDaylightSensor) {
                ui.dayLightSetConstantADTv.text= (getString(R.string.tt_infrared_weg_daylightSensor))
            } else {
                ui.dayLightSetMinADLL.visibility = View.GONE
            }
        }

        // Groups have no single live reading, so both reading rows are hidden.
        if (device.isGroup) {
            ui.dayLightReadCurrentADFL.visibility = View.GONE
            ui.dayLightReadCurrentColorTemperatureFL.visibility = View.GONE
        }

        if (is901Device) {
            ui.normalDaylightLL.visibility = View.GONE
            ui.specialDaylightLL.visibility = View.VISIBLE
        } else {
            ui.normalDaylightLL.visibility = View.VISIBLE
            ui.specialDaylightLL.visibility = View.GONE
        }

        // Live readings here come from the cached device; the colour temperature is shown as a
        // plain number, while the reply handler appends K.
        ui.dayLightReadCurrentADTv.text = ("${device.daylightSensorCurrentADValue} LUX")
        ui.dayLightSetConstantADET.setText(daylightSensorADValue.toString())
        ui.dayLightSetMinADET.setText(daylightSensorMinADValue.toString())
        ui.dayLightSetCommandTimeET.setText(daylightCommandIntervalTime.toString())
        ui.dayLightReadCurrentColorTemperatureTv.text = (device.daylightSensorCurrentColorTemperature.toString())
        ui.dayLightSetMaxColorTemperatureET.setText(daylightMaxColorTemperature.toString())
        ui.dayLightSetMinColorTemperatureET.setText(daylightMinColorTemperature.toString())
        // When binding is unavailable, the bind row is hidden outright instead of being updated.
        if (presenter.canBindDevice()) {
            updateBindDeviceVisibility()
        } else {
            ui.dayLightBindDeviceFL.visibility = View.GONE
        }
    }


    companion object {
        /**
         * Zero placeholder for the working fields until they are seeded from the device.
         */
        const val NO_VALUE = 0
    }
}
