/*
 * Shows settings for a DALI occupancy sensor passed in the intent as "DeviceInfo". onCreate takes
 * the device first, then sends title bar clicks to DaliSensorClickListener codes 0 and 1. It shows
 * the motion and keep-time sections only when isOccupiedSensorSupported holds, and passes the
 * device to presenter.bindDevice. Parameter events from EventBus are filtered to this device and
 * sent to the UI thread as EventRunnable code 21. getViewBinding binds the views by hand, in the
 * same nested style as AddDevicesActivity.
 */
package com.soldavel.ilightsinv2.activity.device

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch
import org.greenrobot.eventbus.Subscribe
import app.databinding.SearchDevicesBinding
import app.databinding.ToolbarCardBinding
import app.model3.DeviceInfo
import androidx.viewbinding.ViewBinding
import app.device.settings.EventRunnable
import app.device.settings.DaliSensorClickListener
import app.model2.DaliSensorParamsEvent
import app.util.DeviceTypeUtils
import java.util.Arrays

class DaliOccupiedSensorActivity : BaseActivity() {
    lateinit var ui: SearchDevicesBinding

    lateinit var device: DeviceInfo

    /**
     * This follows the same manual binding scheme, with this layout's own ids in its own order.
     * The layout is named: this screen's version numbers it 2131492904, the number the search
     * result screen's layout holds in the build.
     */
    override fun getViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_dali_occupied_sensor, null, false)
        // Views are bound one by one; the id checked last is reported when its view is missing
        var id = 2131297195
        val firstSwitchLayout: FrameLayout? = ViewBindings.findChildViewById(view, 2131297195)
        if (firstSwitchLayout != null) {
            id = 2131297196
            val firstSwitch: FixIOSSwitch? = ViewBindings.findChildViewById(view, 2131297196)
            if (firstSwitch != null) {
                id = 2131297197
                val secondSwitchLayout: FrameLayout? = ViewBindings.findChildViewById(view, 2131297197)
                if (secondSwitchLayout != null) {
                    id = 2131297198
                    val secondSwitch: FixIOSSwitch? = ViewBindings.findChildViewById(view, 2131297198)
                    if (secondSwitch != null) {
                        id = 2131297205
                        val motionKeepTimeET: EditText? = ViewBindings.findChildViewById(view, 2131297205)
                        if (motionKeepTimeET != null) {
                            id = 2131297206
                            val motionKeepTimeLayout: LinearLayout? = ViewBindings.findChildViewById(view, 2131297206)
                            if (motionKeepTimeLayout != null) {
                                id = 2131297207
                                val motionKeepTimeTipTv: TextView? = ViewBindings.findChildViewById(view, 2131297207)
                                if (motionKeepTimeTipTv != null) {
                                    id = 2131297686
                                    val titleView: View? = ViewBindings.findChildViewById(view, 2131297686)
                                    if (titleView != null) {
                                        val titleBinding = ToolbarCardBinding.bind(titleView)
                                        // The root, cast to LinearLayout, and the eight found
                                        // views are passed in lookup order, so this order must
                                        // match the binding's constructor.
                                        ui = SearchDevicesBinding(
                                            view as LinearLayout,
                                            firstSwitchLayout,
                                            firstSwitch,
                                            secondSwitchLayout,
                                            secondSwitch,
                                            motionKeepTimeET,
                                            motionKeepTimeLayout,
                                            motionKeepTimeTipTv,
                                            titleBinding
                                        )
                                        return ui
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The device has to be read before the rest of setup, because isOccupiedSensorSupported
        // reads it. The return after finish() keeps the rest of onCreate from touching the
        // unassigned lateinit device.
        if (intent.hasExtra("DeviceInfo")) {
            device = intent.getSerializableExtra("DeviceInfo") as DeviceInfo
        } else {
            finish()
            return
        }

        ui.titleLayout.titleBar.setLeftText(getString(R.string.back))
        ui.titleLayout.titleBar.setCenterTitleText(getString(R.string.dali_occupied_sensor_title))
        ui.titleLayout.titleBar.setLeftBackClickListener(
            DaliSensorClickListener(
                this,
                0
            )
        )
        ui.titleLayout.titleBar.setRightSaveText(getString(R.string.refresh))
        ui.titleLayout.titleBar.setRightSaveClickListener(
            DaliSensorClickListener(
                this,
                1
            )
        )

        // When supported, the keep-time field is watched with the range 10 to 2400 and its tip
        // view. Otherwise both sections are set to GONE, so they take no space in the layout.
        if (isOccupiedSensorSupported) {
            ui.motionLayout.visibility = View.VISIBLE
            ui.keepTimeLayout.visibility = View.VISIBLE
            watchNumberRange(
                ui.motionKeepTimeET,
                ui.motionKeepTimeTipTv,
                10,
                2400,
                true
            )
        } else {
            ui.motionLayout.visibility = View.GONE
            ui.keepTimeLayout.visibility = View.GONE
        }

        presenter.bindDevice(this.device)
    }

    /**
     * This is computed from the device on each read. The first branch needs a known factory,
     * firmwareID[0] equal to 0x12 and firmwareID[1] equal to 1 or 2. Because && short-circuits,
     * firmwareID is indexed only after isKnownFactory passes, and then it must hold at least two
     * bytes. && binds tighter than ||, so the endpoint test applies only to the matchesFirmware
     * branch. For example, firmware bytes 0x12, 0x02 from a known factory give true for any
     * endpoint. With 0x12, 0x03 the result depends on matchesFirmware and an endpoint byte of -13
     * or -12.
     */
    val isOccupiedSensorSupported: Boolean
        get() {
            val factoryID = device.factoryID
            val firmwareID = device.firmwareID
            val isDevicePlaYn =
                DeviceTypeUtils.isKnownFactory(factoryID) && firmwareID[0] == 0x12.toByte() && firmwareID[1] >= 1 && firmwareID[1] <= 2
            return isDevicePlaYn || DeviceTypeUtils.matchesFirmware(
                device.factoryID,
                device.firmwareID
            ) && (device.getEndpoint() == (-13).toByte() || device.getEndpoint() == (-12).toByte())
        }

    /**
     * Events for other devices are dropped. The address is compared by content with Arrays.equals,
     * and the endpoint and gateway index must also match. In EventBus's default thread mode the
     * handler runs on the posting thread, so the update goes through runOnUiThread.
     */
    @Subscribe
    fun onDaliSensorParamsEvent(event: DaliSensorParamsEvent) {
        if (Arrays.equals(
                event.deviceAddress,
                device.deviceAddress
            ) && event.endpoint == device.getEndpoint() && event.gatewayInfoIndex == device.gatewayInfoIndex
        ) {
            this.runOnUiThread(EventRunnable(this, event, 21))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
