/*
 * Lists the devices of one area, lets the user control them through per-type dialogs and row
 * switches, and keeps the rows in step with incoming state. The initial load runs
 * AreaDeviceLoadTask off the main thread and hands the result to AreaDeviceStartObserver. The
 * @Subscribe methods pass each event to dispatchDeviceUpdate, which applies it to the matching
 * entries of areaDeviceList and rebinds them. Dialog callbacks change the same DeviceInfo objects,
 * send commands through presenter and stamp lastUpdateTimes, which holds back rebinding for two
 * seconds. recordVisibleDeviceReads and dispatchDeviceUpdate share deviceReadStates, which counts
 * unanswered reads so onBindViewHolder can mark a device offline.
 */
package com.soldavel.ilightsinv2.activity.Area

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity

import app.databinding.AreaDeviceListBinding
import app.dialog.ActionTargetClickListener
import command.PacketBuilder
import app.source.CommandSource
import app.util.DeviceTypeUtils
import app.device.control.SingleLightBrightnessControl
import app.device.control.LightControlBase
import app.device.control.LightControl
import app.device.control.CheckBoxHolder
import io.reactivex.disposables.CompositeDisposable
import app.model2.DaliPowerInfoEvent
import app.model2.ExtendedDeviceInfo
import app.model2.DeviceSceneSettings
import app.model2.DeviceSettings
import app.model2.ExtendedStringState
import app.model2.IndexedState
import app.model2.MicrowaveDeviceDistanceBackEvent
import app.model2.MicrowaveDeviceParamsBackEvent
import app.model2.DeviceSettingsCommand
import app.model2.MicrowaveGroupSensorFadeTimeEvent
import app.model2.PrivateDeviceStateBackEvent
import app.model2.StandardDeviceStateBackEvent
import org.greenrobot.eventbus.Subscribe
import app.device.DeviceControlImpl
import app.device.FormatHelper
import app.ui.holder.DeviceViewHolder
import app.area.handler.AreaDeviceLoadTask
import app.area.handler.AreaDeviceScrollListener
import app.area.handler.AreaDeviceStartObserver
import app.area.handler.BackClickListener
import app.area.handler.TipConfirmAction
import app.model3.DeviceInfo
import io.reactivex.Observable
import support.PrefHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.model.AreaInfo
import app.state.AppState
import androidx.viewbinding.ViewBinding
import java.util.Collections
import java.util.Timer
import java.util.TimerTask

/**
 * Needs an AreaInfo under the "Area" extra. Without it onCreate finishes the activity before any
 * view or adapter is set up, so the lateinit fields below stay unassigned.
 */
class AreaDeviceListActivity : BaseActivity() {
    /**
     * Set by getViewBinding. onCreate dereferences it right after super.onCreate, so
     * getViewBinding has to have run by then.
     */
    lateinit var ui : AreaDeviceListBinding
    /**
     * Read from the "Area" extra in onCreate and used for the toolbar title.
     */
    lateinit var area: AreaInfo
    /**
     * Created in onCreate. Dialog callbacks and dispatchDeviceUpdate call notifyItemChanged on it
     * with positions taken from areaDeviceList.
     */
    lateinit var adapter: DeviceListAdapter
    /**
     * Backing list for the adapter, so a row's position is its index here. dispatchDeviceUpdate
     * uses the same index into lastUpdateTimes, so both must follow the same ordering. The
     * Collections.synchronizedList wrapper makes single calls such as get and size synchronized.
     */
    var areaDeviceList: MutableList<DeviceInfo> = Collections.synchronizedList(ArrayList())
    /** areaDeviceList under the name the handlers use; setting it replaces the list with a copy. */
    var devices: List<DeviceInfo>
        get() = areaDeviceList
        set(value) { areaDeviceList = Collections.synchronizedList(ArrayList(value)) }
    var refreshing: Boolean = false
    lateinit var timer: Timer
    lateinit var timerTask: TimerTask
    /**
     * Milliseconds from System.currentTimeMillis of the latest user command or visible-row read.
     * Written by updateLastRefreshTime and recordVisibleDeviceReads.
     */
    var lastRefreshTime: Long = 0L
    lateinit var offlineRefreshTask: TimerTask
    /**
     * Per-position time of the last user change, written by recordUpdateTime. dispatchDeviceUpdate
     * still applies events to the DeviceInfo, but it does not redraw a row until 2000 ms after
     * that row's entry. The array starts with length zero, and recordUpdateTime ignores positions
     * outside it.
     */
    var lastUpdateTimes: LongArray = LongArray(0)
    /**
     * Holds the observer of the initial load. onDestroy clears it, which disposes that
     * subscription.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Assigned last in onCreate. handleDeviceClick reads the tip preferences through it.
     */
    lateinit var prefHelper : PrefHelper

    /**
     * Read bookkeeping for one device. readCount grows by one per counted read, up to 6, and drops
     * back to 0 when dispatchDeviceUpdate sees a reply. lastReadTime is set on each counted read
     * and on that reset.
     */
    private data class DeviceReadState(var lastReadTime: Long = 0L, var readCount: Int = 0)

    /**
     * Keyed by getDeviceKeyOf: the hex of the gateway index bytes, the device address and the
     * endpoint, concatenated. An entry exists only after recordVisibleDeviceReads has read that
     * device. dispatchDeviceUpdate drops events whose key is missing, except those for endpoint
     * 0xff.
     */
    private val deviceReadStates = HashMap<String, DeviceReadState>()
    /**
     * Inflates the layout once, keeps the binding in ui and returns it to BaseActivity.
     */
    override fun getViewBinding() : ViewBinding {
        ui = AreaDeviceListBinding.inflate(layoutInflater)
        return ui
    }
    /**
     * Setup order: read the area or finish, configure the toolbar and the list, start the
     * background load, then fetch prefHelper.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra, finish() and return skip everything below, so adapter, area and
        // prefHelper are never assigned.
        if (intent.hasExtra("Area")) {
            area = intent.getSerializableExtra("Area") as AreaInfo
        } else {
            finish()
            return
        }
        ui.titleLayout.toolbar.setLeftText(getString(2131820628))
        ui.titleLayout.toolbar.setCenterTitleText(area.areaName)
        ui.titleLayout.toolbar.setLeftBackClickListener(BackClickListener(this))
        // The adapter reads areaDeviceList directly. It shows whatever the list holds whenever it
        // is asked for a count or a row.
        adapter = DeviceListAdapter()
        ui.recycleListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        ui.recycleListView.adapter = adapter
        ui.recycleListView.addOnScrollListener(AreaDeviceScrollListener(this))
        // All animation durations are zero and change animations are off, so notifyItemChanged
        // rebinds a row in place with no crossfade. Rows are rebound often, by events and by
        // dialog callbacks.
        ui.recycleListView.itemAnimator!!.addDuration = 0L
        ui.recycleListView.itemAnimator!!.changeDuration = 0L
        ui.recycleListView.itemAnimator!!.moveDuration = 0L
        ui.recycleListView.itemAnimator!!.removeDuration = 0L
        (ui.recycleListView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // AreaDeviceLoadTask runs as a Callable on the io scheduler, and its result is delivered
        // on the main thread to AreaDeviceStartObserver. Nothing runs until subscribe is called
        // below.
        val c = Observable.fromCallable(AreaDeviceLoadTask(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val observer = AreaDeviceStartObserver(this)
        c.subscribe(observer)
        // The observer is itself the Disposable kept in compositeDisposable. Clearing that in
        // onDestroy stops a late result from reaching a destroyed activity.
        compositeDisposable.add(observer)
        // The load result is posted to the main thread, which is busy with onCreate until this
        // line has run. So prefHelper is set before the observer sees any data.
        prefHelper = PrefHelper.getInstance(this)
    }

    /**
     * Stamps the row's time in lastUpdateTimes. Positions outside the array are ignored rather
     * than throwing, including RecyclerView.NO_POSITION (-1) from a detached holder.
     */
    fun recordUpdateTime(position: Int) {
        if (position < lastUpdateTimes.size && position >= 0) {
            lastUpdateTimes[position] = System.currentTimeMillis()
        }
    }

    /**
     * Called by dialog callbacks after the commands they send.
     */
    fun updateLastRefreshTime() {
        lastRefreshTime = System.currentTimeMillis()
    }

    /**
     * Chooses a dialog by device.deviceType. Type 13 opens showRgbColorDialog with true and false.
     * Types 2, 50002 and 70002 open it with false and isTwoWayColorTemperature. Types 1, 40002 and
     * 60002 get a three-way, two-way or single-brightness dialog, and any other type returns
     * without a dialog. Each control object copies the device's values when it is built. Its
     * getters seed the dialog with the state at opening, while its callbacks change device and
     * send commands through presenter.
     */
    fun showDeviceControlDialog(device: DeviceInfo, holder: DeviceViewHolder) {
        when (device.deviceType) {
            13 -> {
                val name = FormatHelper.byteArrayToString(device.deviceName)
                showRgbColorDialog(name, true, false, object : LightControlBase() {
                    // Snapshots taken when the dialog opens. The getters keep returning these even
                    // after the callbacks have changed device.
                    private val initialXValue = device.xValue
                    private val initialYValue = device.yValue
                    private val initialBrightness = device.brightness
                    private val initialColorTemperature = device.colorTemperature
                    private val initialColorTemperatureRange = device.colorTemperatureRange

                    // Choosing a colour temperature clears rgbColor, and onColorPicked clears
                    // colorTemperature, so after either callback at most one of the two is
                    // nonzero. onBindViewHolder shows temperature text only when rgbColor is 0,
                    // and the RGB triple only when colorTemperature is 0.
                    override fun onColorTemperatureChanged(progress: Int) {
                        device.rgbColor = 0
                        device.colorTemperature = FormatHelper.progressToColorTemperature(progress)
                        presenter.deviceStateManager.setColorTemperature(device, device.colorTemperature)
                        recordUpdateTime(holder.bindingAdapterPosition)
                    }

                    // Redraws the row. It passes the device to syncGroupState, stamps the update
                    // time so events do not redraw the row for two seconds, and rebinds at the
                    // holder's current position.
                    override fun refreshUi() {
                        presenter.deviceStateManager.syncGroupState(device)
                        recordUpdateTime(holder.bindingAdapterPosition)
                        adapter.notifyItemChanged(holder.bindingAdapterPosition)
                    }

                    // Stores the picked xy coordinates and the RGB value, zeroes colorTemperature,
                    // and sends the red, green and blue components with the current brightness. It
                    // does not stamp lastUpdateTimes, so an event arriving within two seconds can
                    // still redraw the row.
                    override fun onColorPicked(rgbColor: Int, colorX: Int, colorY: Int, red: Int, green: Int, blue: Int) {
                        device.xValue = colorX
                        device.yValue = colorY
                        device.rgbColor = rgbColor
                        device.colorTemperature = 0
                        presenter.deviceStateManager.setColor(device, device.brightness, red, green, blue)
                    }

                    override fun getBrightness(): Int {
                        return initialBrightness
                    }

                    override fun getColorTemperature(): Int {
                        return initialColorTemperature
                    }

                    override fun getColorTemperatureRange(): Int {
                        return initialColorTemperatureRange
                    }

                    override fun getPickX(): Int {
                        return initialXValue
                    }

                    override fun getPickY(): Int {
                        return initialYValue
                    }

                    // Sends each brightness change made while dragging. onBrightnessSet sends the
                    // same value and also stamps the update time.
                    override fun onBrightnessChanged(progress: Int) {
                        device.brightness = progress
                        presenter.deviceStateManager.setBrightness(device, progress)
                    }

                    override fun onBrightnessSet(progress: Int) {
                        device.brightness = progress
                        presenter.deviceStateManager.setBrightness(device, progress)
                        recordUpdateTime(holder.bindingAdapterPosition)
                    }

                    // Only previews the xy position through previewColor. device keeps its stored
                    // xy until onColorPicked runs.
                    override fun onColorChanged(colorX: Int, colorY: Int) {
                        presenter.deviceStateManager.previewColor(device, device.brightness, colorX, colorY)
                    }
                })
            }
            // Here the second argument is false and the third says whether the light has a second
            // colour temperature. The second temperature and the third slider are sent as private
            // commands built directly in the callbacks below.
            2, 50002, 70002 -> { // 色温灯
                val name = FormatHelper.byteArrayToString(device.deviceName)
                showRgbColorDialog(name, false, device.isTwoWayColorTemperature, object : LightControlBase() {
                    private val initialBrightness = device.brightness
                    private val initialColorTemperature = device.colorTemperature
                    private val initialColorTemperature2 = device.colorTemperature2
                    private val initialColorTemperatureBrightnessPercent = device.colorTemperatureBrightnessPercent
                    private val initialColorTemperaturePercent = device.colorTemperaturePercent
                    private val initialColorTemperatureRange = device.colorTemperatureRange

                    // Builds a nine-byte private payload: current brightness at index 0, percent +
                    // 1 at index 5, and zeros elsewhere. For percent 40 the byte is 41. The packet
                    // is marked priority and sent to the gateway at device.gatewayInfoIndex. If no
                    // gateway is found, neither the stored percent nor any command changes.
                    override fun onColorTemperature3Changed(percent: Int) {
                        val gateway = presenter.getGatewayInfo(device.gatewayInfoIndex)
                        if (gateway != null) {
                            device.colorTemperatureBrightnessPercent = percent
                            val packet = PacketBuilder.buildPrivateCommand(gateway, device.deviceAddress, device.endpoint,
                                byteArrayOf(device.brightness.toByte(), 0, 0, 0, 0, (percent + 1).toByte(), 0, 0, 0))
                            packet.isPriority = true
                            presenter.sendPacket(gateway, packet, false)
                        }
                    }

                    // Stores the converted temperature, sends it, and stamps both the row time and
                    // lastRefreshTime.
                    override fun onColorTemperatureChanged(progress: Int) {
                        device.colorTemperature = FormatHelper.progressToColorTemperature(progress)
                        presenter.deviceStateManager.setColorTemperature(device, device.colorTemperature)
                        recordUpdateTime(holder.bindingAdapterPosition)
                        updateLastRefreshTime()
                    }

                    // Group state is synced only for group entries. Then both timestamps are set
                    // and the row is rebound.
                    override fun refreshUi() {
                        if (device.isGroup) {
                            presenter.deviceStateManager.syncGroupState(device)
                        }
                        updateLastRefreshTime()
                        recordUpdateTime(holder.bindingAdapterPosition)
                        adapter.notifyItemChanged(holder.bindingAdapterPosition)
                    }

                    // The dialog works in percent while brightness is stored raw. Values are
                    // converted with brightnessToPercent on the way in and with progressToValue on
                    // the way out.
                    override fun getBrightness(): Int {
                        return FormatHelper.brightnessToPercent(initialBrightness.toByte())
                    }

                    override fun getColorTemperature(): Int {
                        return initialColorTemperature
                    }

                    override fun getColorTemperature2(): Int {
                        return initialColorTemperature2
                    }

                    override fun getColorTemperature3(): Int {
                        return initialColorTemperatureBrightnessPercent
                    }

                    override fun getColorTemperatureRange(): Int {
                        return initialColorTemperatureRange
                    }

                    // While dragging, the converted value is sent, but device.brightness stays
                    // unchanged until onBrightnessSet.
                    override fun onBrightnessChanged(progress: Int) {
                        presenter.deviceStateManager.setBrightness(device, progressToValue(progress))
                    }

                    override fun onBrightnessSet(progress: Int) {
                        device.brightness = progressToValue(progress)
                        presenter.deviceStateManager.setBrightness(device, device.brightness)
                        recordUpdateTime(holder.bindingAdapterPosition)
                        updateLastRefreshTime()
                    }

                    // Converts progress to a temperature stored in device.colorTemperature2, and
                    // to a byte pair placed in the payload in reverse order. bytes[1] goes at
                    // index 3 and bytes[0] at index 4, after the brightness at index 0. Like the
                    // third slider, it stores and sends nothing when the gateway lookup fails.
                    override fun onColorTemperature2Changed(progress: Int) {
                        val gateway = presenter.getGatewayInfo(device.gatewayInfoIndex)
                        if (gateway != null) {
                            device.colorTemperature2 = FormatHelper.progressToColorTemperature(progress)
                            val bytes = FormatHelper.progressToColorTemperatureBytes(progress)
                            val packet = PacketBuilder.buildPrivateCommand(gateway, device.deviceAddress, device.endpoint,
                                byteArrayOf(device.brightness.toByte(), 0, 0, bytes[1], bytes[0], 0, 0, 0, 0))
                            packet.isPriority = true
                            presenter.sendPacket(gateway, packet, false)
                        }
                    }
                })
            }
            // Three-way lights are checked first, then two-way lights; anything else gets the
            // single brightness dialog.
            1, 40002, 60002 -> {
                if (device.isThreeWayLightType) {
                    val name = FormatHelper.byteArrayToString(device.deviceName)
                    // showLightDialog's second argument is true here for three ways and false in
                    // the two-way branch below.
                    showLightDialog(name, true, object : LightControl() {
                        private val initialOnOff1 = device.isActive
                        private val initialOnOff2 = device.onOff2
                        private val initialOnOff3 = device.onOff3
                        private val initialBrightness1 = device.brightness
                        private val initialBrightness2 = device.brightness2
                        private val initialBrightness3 = device.brightness3

                        // setMultiWayOnOff takes the three-way flag, then a flag and a state for
                        // each way. Here the flag is true only for way one, and only way one's
                        // field on device is updated. The other switch callbacks follow the same
                        // pattern for their own way.
                        override fun applySwitchOneStates(on1: Boolean, on2: Boolean, on3: Boolean) {
                            device.isActive = if (on1) 1.toByte() else 0.toByte()
                            presenter.setMultiWayOnOff(device, true, true, on1, false, on2, false, on3)
                            updateLastRefreshTime()
                        }

                        override fun applySwitchTwoStates(on1: Boolean, on2: Boolean, on3: Boolean) {
                            device.onOff2 = if (on2) 1.toByte() else 0.toByte()
                            presenter.setMultiWayOnOff(device, true, false, on1, true, on2, false, on3)
                            updateLastRefreshTime()
                        }

                        override fun applySwitchThreeStates(on1: Boolean, on2: Boolean, on3: Boolean) {
                            device.onOff3 = if (on3) 1.toByte() else 0.toByte()
                            presenter.setMultiWayOnOff(device, true, false, on1, false, on2, true, on3)
                            updateLastRefreshTime()
                        }

                        // These three getters return the snapshot brightness of ways one, two and
                        // three. getLightCode1 to getLightCode3 return the snapshot on/off bytes.
                        override fun getMinLevel(): Int {
                            return initialBrightness1
                        }

                        override fun getMaxLevel(): Int {
                            return initialBrightness2
                        }

                        override fun getDefaultLevel(): Int {
                            return initialBrightness3
                        }

                        override fun getLightCode1(): Byte {
                            return initialOnOff1
                        }

                        override fun getLightCode2(): Byte {
                            return initialOnOff2
                        }

                        override fun getLightCode3(): Byte {
                            return initialOnOff3
                        }

                        // Moving a way's slider sets that way's on/off byte to 1 in the model,
                        // stores its brightness, and sends it with only that way's flag set. The
                        // Progress and Changed variants of each way do the same thing, and none of
                        // them stamps lastUpdateTimes.
                        override fun onLightOneProgress(progress: Int) {
                            device.isActive = 1
                            device.brightness = progress
                            presenter.setMultiWayBrightness(device, progress, true, false, false)
                            updateLastRefreshTime()
                        }

                        override fun onLightOneChanged(progress: Int) {
                            device.isActive = 1
                            device.brightness = progress
                            presenter.setMultiWayBrightness(device, progress, true, false, false)
                            updateLastRefreshTime()
                        }

                        override fun onLightTwoProgress(progress: Int) {
                            device.onOff2 = 1
                            device.brightness2 = progress
                            presenter.setMultiWayBrightness(device, progress, false, true, false)
                            updateLastRefreshTime()
                        }

                        override fun onLightTwoChanged(progress: Int) {
                            device.onOff2 = 1
                            device.brightness2 = progress
                            presenter.setMultiWayBrightness(device, progress, false, true, false)
                            updateLastRefreshTime()
                        }

                        override fun onLightThreeProgress(progress: Int) {
                            device.onOff3 = 1
                            device.brightness3 = progress
                            presenter.setMultiWayBrightness(device, progress, false, false, true)
                            updateLastRefreshTime()
                        }

                        override fun onLightThreeChanged(progress: Int) {
                            device.onOff3 = 1
                            device.brightness3 = progress
                            presenter.setMultiWayBrightness(device, progress, false, false, true)
                            updateLastRefreshTime()
                        }

                        // Redraws the row after syncing group entries and stamping both
                        // timestamps.
                        override fun refreshState() {
                            if (device.isGroup) {
                                presenter.deviceStateManager.syncGroupState(device)
                            }
                            updateLastRefreshTime()
                            recordUpdateTime(holder.bindingAdapterPosition)
                            adapter.notifyItemChanged(holder.bindingAdapterPosition)
                        }
                    })
                } else if (device.isTwoWayLightType) {
                    // Two-way lights use the same callbacks, with false as the three-way flag and
                    // no third way.
                    val name = FormatHelper.byteArrayToString(device.deviceName)
                    showLightDialog(name, false, object : LightControl() {
                        private val initialOnOff1 = device.isActive
                        private val initialOnOff2 = device.onOff2
                        private val initialBrightness1 = device.brightness
                        private val initialBrightness2 = device.brightness2

                        // on3 is passed through as received. Its flag stays false, so only way one
                        // changes.
                        override fun applySwitchOneStates(on1: Boolean, on2: Boolean, on3: Boolean) {
                            device.isActive = if (on1) 1.toByte() else 0.toByte()
                            presenter.setMultiWayOnOff(device, false, true, on1, false, on2, false, on3)
                            updateLastRefreshTime()
                        }

                        override fun applySwitchTwoStates(on1: Boolean, on2: Boolean, on3: Boolean) {
                            device.onOff2 = if (on2) 1.toByte() else 0.toByte()
                            presenter.setMultiWayOnOff(device, false, false, on1, true, on2, false, on3)
                            updateLastRefreshTime()
                        }

                        override fun getMinLevel(): Int {
                            return initialBrightness1
                        }

                        override fun getMaxLevel(): Int {
                            return initialBrightness2
                        }

                        override fun getLightCode1(): Byte {
                            return initialOnOff1
                        }

                        override fun getLightCode2(): Byte {
                            return initialOnOff2
                        }

                        override fun onLightOneProgress(progress: Int) {
                            device.isActive = 1
                            device.brightness = progress
                            presenter.setMultiWayBrightness(device, progress, true, false, false)
                            updateLastRefreshTime()
                        }

                        override fun onLightOneChanged(progress: Int) {
                            device.isActive = 1
                            device.brightness = progress
                            presenter.setMultiWayBrightness(device, progress, true, false, false)
                            updateLastRefreshTime()
                        }

                        override fun onLightTwoProgress(progress: Int) {
                            device.onOff2 = 1
                            device.brightness2 = progress
                            presenter.setMultiWayBrightness(device, progress, false, true, false)
                            updateLastRefreshTime()
                        }

                        override fun onLightTwoChanged(progress: Int) {
                            device.onOff2 = 1
                            device.brightness2 = progress
                            presenter.setMultiWayBrightness(device, progress, false, true, false)
                            updateLastRefreshTime()
                        }

                        override fun refreshState() {
                            if (device.isGroup) {
                                presenter.deviceStateManager.syncGroupState(device)
                            }
                            updateLastRefreshTime()
                            recordUpdateTime(holder.bindingAdapterPosition)
                            adapter.notifyItemChanged(holder.bindingAdapterPosition)
                        }
                    })
                } else {
                    val name = FormatHelper.byteArrayToString(device.deviceName)
                    // Single-brightness lights: showSingleLightDialog takes false first, then the
                    // name.
                    showSingleLightDialog(false, name, object : SingleLightBrightnessControl() {
                        private val initialBrightness = device.brightness

                        // Returns the brightness captured when the dialog opened, converted to
                        // percent.
                        override fun getMinProgress(): Int {
                            return FormatHelper.brightnessToPercent(initialBrightness.toByte())
                        }

                        // updateBrightnessPercent and onBrightnessCommitted both store the
                        // converted value, send it and stamp both timestamps.
                        override fun updateBrightnessPercent(progress: Int) {
                            device.brightness = progressToValue(progress)
                            presenter.deviceStateManager.setBrightness(device, device.brightness)
                            recordUpdateTime(holder.bindingAdapterPosition)
                            updateLastRefreshTime()
                        }

                        // Drag updates send the converted value without storing it, so
                        // device.brightness keeps the last committed value.
                        override fun onBrightnessDragging(bar: SeekBar, progress: Int, fromUser: Boolean) {
                            presenter.deviceStateManager.setBrightness(device, progressToValue(progress))
                        }

                        override fun onBrightnessCommitted(progress: Int) {
                            device.brightness = progressToValue(progress)
                            presenter.deviceStateManager.setBrightness(device, device.brightness)
                            recordUpdateTime(holder.bindingAdapterPosition)
                            updateLastRefreshTime()
                        }

                        // Redraws the row, first syncing group state for group entries.
                        override fun onBrightnessReset() {
                            if (device.isGroup) {
                                presenter.deviceStateManager.syncGroupState(device)
                            }
                            updateLastRefreshTime()
                            recordUpdateTime(holder.bindingAdapterPosition)
                            adapter.notifyItemChanged(holder.bindingAdapterPosition)
                        }
                    })
                }
            }
            else -> return
        }
    }

    @Subscribe
    fun onStandardSwitchEleEvent(event: ExtendedDeviceInfo) {
        dispatchDeviceUpdate(event.deviceAddress, event.endpoint, event.gatewayIndex, PowerInfoUpdate(event))
    }

    @Subscribe
    fun onBreakerStateEvent(event: ExtendedStringState) {
        dispatchDeviceUpdate(event.deviceAddress, event.endpoint, event.gatewayIndex, DeviceStateUpdate(event))
    }

    @Subscribe
    fun onPrivateDeviceStateBackEvent(event: PrivateDeviceStateBackEvent) {
        dispatchDeviceUpdate(event.deviceAddress, event.endpoint, event.gatewayIndex, DischargeUpdate(event))
    }

    @Subscribe
    fun onMicrowaveGroupParamsBackEvent(event: DeviceSettingsCommand) {
        // Applied only to group entries of the listed sensor types. On/off is copied and the group
        // synced when hasOnOff is set. The brightness levels, keep times and AD value are copied
        // when hasParams is set. Non-group sensors are updated by MicrowaveSensorUpdate from a
        // different event type.
        dispatchDeviceUpdate(event.deviceAddress, event.endpoint, event.gatewayIndex, fun(light: DeviceInfo) {
            when (light.deviceType) {
                // The empty branch lets these types continue. Any other type returns from the
                // anonymous function, and for an anonymous fun that ends only this call, not
                // dispatchDeviceUpdate.
                4, 5, 6, 7, 40001, 50001, 60001, 70001 -> {
                }
                else -> return
            }
            if (light.isGroup) {
                if (event.hasOnOff) {
                    light.isActive = event.onOff // 开/关
                    presenter.deviceStateManager.syncGroupState(light)
                }
                if (event.hasParams) {
                    light.microwaveSensorMaxBrightness = event.microwaveSensorMaxBrightness // 最大亮度
                    light.microwaveSensorMidBrightness = event.microwaveSensorMidBrightness // 中等亮度
                    light.microwaveSensorMinBrightness= event.microwaveSensorMinBrightness // 最小亮度
                    light.microwaveSensorMaxBrightnessKeepTime =event.microwaveSensorMaxBrightnessKeepTime // 最大亮度保持时间
                    light.microwaveSensorMidBrightnessKeepTime = event.microwaveSensorMidBrightnessKeepTime // 中等亮度保持时间
                    light.microwaveSensorADValue = event.microwaveSensorADValue // AD 门限
                }
            }
        })
    }

    @Subscribe
    fun onMicrowaveGroupSensorFadeTimeEvent(event: MicrowaveGroupSensorFadeTimeEvent) {
        dispatchDeviceUpdate(event.deviceAddress, event.endpoint, event.gatewayIndex, MicrowaveFadeUpdate(event))
    }

    @Subscribe
    fun onMicrowaveDeviceDistanceBackEvent(event: MicrowaveDeviceDistanceBackEvent) {
        dispatchDeviceUpdate(event.deviceAddress, event.endpoint, event.gatewayIndex, MicrowaveDistanceUpdate(event))
    }

    @Subscribe
    fun onMicrowaveDeviceParamsBackEvent(event: MicrowaveDeviceParamsBackEvent) {
        dispatchDeviceUpdate(event.deviceAddress, event.endpoint, event.gatewayIndex, MicrowaveSensorUpdate(event))
    }

    @Subscribe
    fun onDevicePrivateParamsBackEvent(event: DeviceSceneSettings) {
        // Applies a parameter reply according to device type. errorCode is copied first for every
        // type, including 18, whose branch is empty, and onBindViewHolder reads it for the timeout
        // tip. Each return below exits only this anonymous function.
        dispatchDeviceUpdate(event.deviceAddress, event.endpoint, event.gatewayIndex, fun(light: DeviceInfo) {
            light.errorCode = event.errorCode
            log("device name ${FormatHelper.byteArrayToString(light.deviceName)} device ID ${FormatHelper.byteArrayToHexString(light.deviceID)}")
            when (light.deviceType) {
                3 -> { // 日光感应器
                    // On/off is copied only while the gateway is remote-online and the sensor is
                    // not divisible; otherwise isActive is left alone.
                    if (light.isGatewayRemoteOnline && !light.isMicrowaveSensorCanDivide) {
                        light.isActive = event.onOff
                    }
                }
                4, 5, 6, 7, 40001, 50001, 70001 -> { // 二合一微波人体感应器
                    // Divisible sensors of these types take the state only when
                    // isDividedSensorActive agrees. Type 60001 has its own branch, which checks
                    // only remote-online.
                    if (light.isGatewayRemoteOnline &&
                        (!light.isMicrowaveSensorCanDivide || presenter.deviceStateManager.isDividedSensorActive(light))) {
                        log("二合一 远程 ${light.getDisplayName(this@AreaDeviceListActivity)} onOff: ${event.onOff}")
                        light.isActive = event.onOff
                    }
                }
                60001 -> {
                    if (light.isGatewayRemoteOnline) {
                        log("远程 ${FormatHelper.byteArrayToString(light.deviceName)} onOff: ${event.onOff}")
                        light.isActive = event.onOff
                    }
                }
                12, 16 -> {
                    // For DALI four-path switches the level decides on/off: 0 and 1 count as off,
                    // and anything else as on. The raw level is kept in brightness, so level 1
                    // stores isActive 0 and level 254 stores 1. Other panels copy their three
                    // switch states instead.
                    if (event.hasState) {
                        if (light.isDALIFourPathSwitch) {
                            val level = event.brightness
                            light.isActive = if (level != 0 && level != 1) {
                                1
                            } else 0
                            light.brightness = event.brightness
                            log("DALIFourPathSwitch  ${event.brightness} ${FormatHelper.brightnessToPercent(event.brightness.toByte())}%")
                        } else {
                            light.isActive = event.switchOnOff1 // 开/关
                            light.onOff2 = event.switchOnOff2 // 开/关
                            light.onOff3 = event.switchOnOff3 // 开/关
                        }
                    }
                    // When electric data is present it is copied and ends the function; otherwise
                    // the flag is cleared for these types.
                    if (event.hasElectricInfo) {
                        light.isHasElectricInfo = true
                        light.current = event.current
                        light.voltage = event.voltage
                        light.power = event.power
                        light.runningState = event.runningState
                        return
                    }
                    light.isHasElectricInfo = false
                }
                17 -> { // 窗帘
                    // Position curtains store the reported value in brightness, which
                    // onBindViewHolder shows through curtainPositionText. They return before the
                    // state and electric fields are touched.
                    if (DeviceTypeUtils.isPositionCurtain(light.factoryID, light.firmwareID)) {
                        log("brightness: " + event.brightness)
                        light.brightness = event.brightness
                        return
                    }
                    // Other curtains take state and progress only when the reply carries state.
                    // The electric flag is copied, but no electric values are.
                    if (event.hasState) {
                        light.curtainState = event.curtainState
                        light.curtainStateProgress = event.curtainStateProgress
                    }
                    light.isHasElectricInfo = event.hasElectricInfo
                }
                18 -> {
                }
                else -> {
                    // Every other type copies on/off and brightness when the reply has state, then
                    // whichever per-way or colour fields that kind of light uses.
                    if (event.hasState) {
                        light.isActive = event.onOff
                        light.brightness = event.brightness
                        if (light.isThreeWayLightType) {
                            light.brightness2 = event.brightness2
                            light.brightness3 = event.brightness3
                            light.onOff2 = event.onOff2
                            light.onOff3 = event.onOff3
                        } else if (light.isTwoWayLightType) {
                            light.brightness2 = event.brightness2
                            light.onOff2 = event.onOff2
                        } else if (light.deviceType == 13) {
                            val data = event.colorData
                            val zero = 0.toByte()
                            // Because && binds tighter than ||, the outer test is true when bytes
                            // 0-1 are both zero or when either of bytes 2-3 is nonzero. Inside, xy
                            // is decoded only when both pairs are nonzero, for example [1,0,5,0].
                            // Data like [0,0,5,0] or [0,0,0,0] changes nothing. The else branch
                            // handles a nonzero temperature with zero xy, for example [1,0,0,0]:
                            // it stores the temperature and clears rgbColor.
                            if (data[0] == zero && data[1] == zero || data[2] != zero || data[3] != zero) {
                                // 前两字节为色温，后两字节为 xy 色坐标
                                if ((data[0] != zero || data[1] != zero) && (data[2] != zero || data[3] != zero)) {
                                    light.colorTemperature = 0
                                    // Each coordinate is rebuilt from its two bytes in reverse
                                    // order, higher index first, before bytesToInt.
                                    val colorX = FormatHelper.bytesToInt(byteArrayOf(event.colorData[1], event.colorData[0]))
                                    val colorY = FormatHelper.bytesToInt(byteArrayOf(event.colorData[3], event.colorData[2]))
                                    // Two exact xy pairs map to fixed RGB values instead of going
                                    // through xyToRgb. Any other pair is converted and packed with
                                    // Color.rgb.
                                    if (colorX == 11298 && colorY == 48522) {
                                        light.rgbColor = Color.rgb(0, 255, 0)
                                    } else if (colorX == 20480 && colorY == 21845) {
                                        light.rgbColor = Color.rgb(255, 255, 255)
                                    } else {
                                        val rgb = FormatHelper.xyToRgb(colorX, colorY)
                                        light.rgbColor = Color.rgb(rgb[0], rgb[1], rgb[2])
                                    }
                                }
                            } else {
                                light.colorTemperature = FormatHelper.bytesToInt(byteArrayOf(data[1], data[0]))
                                light.rgbColor = 0
                            }
                        } else {
                            // Non-DALI devices take colour temperature from bytes 1 and 0. Two-way
                            // devices also take colorTemperature2 from bytes 3 and 2, and a
                            // percent from byte 4. DALI devices keep whatever temperature
                            // ColorTemperatureUpdate set. rgbColor is cleared in both cases.
                            if (!light.isDaliDevice) {
                                light.colorTemperature = FormatHelper.bytesToInt(byteArrayOf(event.colorData[1], event.colorData[0]))
                                if (light.isTwoWayColorTemperature) {
                                    light.colorTemperature2 = FormatHelper.bytesToInt(byteArrayOf(event.colorData[3], event.colorData[2]))
                                    light.colorTemperatureBrightnessPercent = event.colorData[4].toInt()
                                }
                            }
                            light.rgbColor = 0
                        }
                    }
                    // When electric data is present it is copied and ends the function. Otherwise
                    // the flag is cleared for non-DALI devices only, so a DALI device keeps the
                    // value ElectricInfoUpdate last set.
                    if (event.hasElectricInfo) {
                        light.isHasElectricInfo = true
                        light.current = event.current
                        light.voltage = event.voltage
                        light.power = event.power
                        light.runningState = event.runningState
                        return
                    }
                    if (!light.isDaliDevice) {
                        light.isHasElectricInfo = false
                    }
                }
            }
        })
    }

    @Subscribe
    fun onStandardDeviceStateBackEvent(event: StandardDeviceStateBackEvent) {
        dispatchDeviceUpdate(event.deviceAddress, event.endpoint, event.gatewayIndex, DeviceOnOffUpdate(event))
    }

    @Subscribe
    fun onDaylightSensorParamsBackEvent(event: DeviceSettings) {
        dispatchDeviceUpdate(event.deviceAddress, event.endpoint, event.gatewayIndex, DaylightSensorUpdate(event))
    }

    /**
     * DALI power and colour-temperature replies go through ElectricInfoUpdate and
     * ColorTemperatureUpdate.
     */
    @Subscribe
    fun onDaliPowerInfoEvent(event: DaliPowerInfoEvent) {
        dispatchDeviceUpdate(event.deviceAddress, event.endpoint, event.gatewayIndex, ElectricInfoUpdate(event))
    }

    @Subscribe
    fun onDaliColorTemperatureEvent(event: IndexedState) {
        dispatchDeviceUpdate(event.deviceAddress, event.endpoint, event.gatewayIndex, ColorTemperatureUpdate(event))
    }

    /**
     * Finds entries by gateway index, address bytes and endpoint, and applies updateBlock to each
     * match on the calling thread. It then posts a rebind unless the user changed that row within
     * the last 2000 ms. Several entries may match, and each of them is updated.
     */
    private fun dispatchDeviceUpdate(
        deviceAddress: ByteArray,
        endPointHub: Byte,
        gatewayIndex: Int,
        updateBlock: (DeviceInfo) -> Unit
    ) {
        val now = System.currentTimeMillis()
        // Endpoint 0xff skips the read bookkeeping and goes straight to matching. For any other
        // endpoint, an event is dropped unless this screen has read the device, that is, unless it
        // has a deviceReadStates entry. A reply resets readCount to 0 and stamps lastReadTime, so
        // a device shown as offline returns to normal on its next bind.
        if (endPointHub != 0xff.toByte()) {
            // Must be built exactly like getDeviceKeyOf; otherwise replies would never find the
            // entries that recordVisibleDeviceReads creates.
            val deviceKey = FormatHelper.byteArrayToHexString(FormatHelper.intToByteArray(gatewayIndex)) +
                    FormatHelper.byteArrayToHexString(deviceAddress) + FormatHelper.byteToHexString(endPointHub)
            if (!deviceReadStates.containsKey(deviceKey)) {
                return
            }
            val state = deviceReadStates[deviceKey]
            if (state != null && state.readCount > 0) {
                log("gatewayIndex $gatewayIndex deviceAddress ${FormatHelper.byteArrayToHexString(deviceAddress)} endPoint ${endPointHub.toInt()}  已读次数 ${state.readCount}")
                state.readCount = 0
                state.lastReadTime = now
            }
        }
        for ((index, device) in areaDeviceList.withIndex()) {
            // Addresses are compared by content, because == on ByteArray compares identity.
            if (device.gatewayInfoIndex == gatewayIndex && deviceAddress.contentEquals(device.deviceAddress) &&
                endPointHub == device.endpoint) {
                updateBlock(device)
                // Example: the user's change was stamped at t = 10000 ms. An event at 11500
                // updates the model but does not rebind; one at 12100 rebinds. updateBlock runs
                // either way; only the redraw is held back.
                if (now - lastUpdateTimes[index] > 2000) { // 2s
                    // Adapter changes are posted to the UI thread with runOnUiThread, whichever
                    // thread delivered the event. index comes from this iteration.
                    runOnUiThread {
                        adapter.notifyItemChanged(index)
                        log("更新了#$index ," + " ${device.getDisplayName(this)} onOff " + "${device.isActive}")
                    }
                }
            }
        }
    }

    /**
     * Handles only non-group entries of types 40001, 50001, 60001 and 70001. With hasParams it
     * copies on/off and all of the event's sensor, daylight, mode, timing and radar fields.
     * Electric values are copied when present and the flag is cleared when not, independently of
     * hasParams.
     */
    class MicrowaveSensorUpdate(private val event: MicrowaveDeviceParamsBackEvent) : (DeviceInfo) -> Unit {
        override fun invoke(light: DeviceInfo) {
            if (light.deviceType != 40001 &&
                light.deviceType != 50001 &&
                light.deviceType != 60001 &&
                light.deviceType != 70001) {
                return
            }
            if (!light.isGroup) {
                if (event.hasParams) {
                    light.isActive = event.onOff

                    light.microwaveSensorMaxBrightness = event.microwaveSensorMaxBrightness
                    light.microwaveSensorMidBrightness = event.microwaveSensorMidBrightness
                    light.microwaveSensorMinBrightness= event.microwaveSensorMinBrightness
                    light.microwaveSensorMaxBrightnessKeepTime =event.microwaveSensorMaxBrightnessKeepTime
                    light.microwaveSensorMidBrightnessKeepTime = event.microwaveSensorMidBrightnessKeepTime
                    light.microwaveSensorADValue = event.microwaveSensorADValue

                    light.microwaveSensorDayLightSensorStatus = event.dayLightSensorStatus
                    light.microwaveSensorDayLightSensorStatusOnOff1 =event.dayLightSensorOnOff1
                    // Narrowed to Byte with toInt().toByte(), which keeps the low eight bits; an
                    // Int of 300 would become 44.
                    light.microwaveSensorMaxLevel = event.maxLevel.toInt().toByte()
                    light.microwaveSensorMinLevel = event.minLevel.toInt().toByte()
                    light.microwaveSensorDayLightSensorThreshold = event.dayLightSensorThreshold
                    light.microwaveSensorDayLightSensorOnOff2 =event.dayLightSensorOnOff2

                    light.microwaveSensorAutomaticMode =event.automaticMode
                    light.microwaveSensorOnStayWorkingMode =event.onStayWorkingMode
                    light.microwaveSensorOffStayWorkingMode =event.offStayWorkingMode

                    light.microwaveSensorOpenLightTime = event.openLightTime
                    light.microwaveSensorOffLightTime = event.offLightTime

                    light.microwaveSensorSensitivity = event.sensitivity.toInt().toByte()
                    light.microwaveSensorRadarScanFactor = event.radarScanFactor.toInt().toByte()
                    light.microwaveSensorStartLightStopLightTime = event.startLightStopLightTime.toInt().toByte()
                }
                if (event.hasElectricInfo) {
                    light.isHasElectricInfo = true
                    light.current = event.current
                    light.voltage = event.voltage
                    light.power = event.power
                    light.runningState = event.runningState
                } else {
                    light.isHasElectricInfo = false
                }
            }
        }
    }

    /**
     * Same four types, non-group entries only: stores the remote distance and the induction time.
     */
    class MicrowaveDistanceUpdate(private val event: MicrowaveDeviceDistanceBackEvent) : (DeviceInfo) -> Unit {
        override fun invoke(light: DeviceInfo) {
            if (light.deviceType != 40001 &&
                light.deviceType != 50001 &&
                light.deviceType != 60001 &&
                light.deviceType != 70001) {
                return
            }
            if (!light.isGroup) {
                light.microwaveSensorRemoteDistance = event.remoteDistance
                light.microwaveSensorRemoteInductionHourMinuteSecond = event.remoteInductionTime
            }
        }
    }

    /**
     * Same four types, but group entries only: stores the fade time.
     */
    class MicrowaveFadeUpdate(private val event: MicrowaveGroupSensorFadeTimeEvent) : (DeviceInfo) -> Unit {
        override fun invoke(light: DeviceInfo) {
            if (light.deviceType != 40001 &&
                light.deviceType != 50001 &&
                light.deviceType != 60001 &&
                light.deviceType != 70001) {
                return
            }
            if (light.isGroup) {
                light.microwaveSensorFadeTime = event.fadeTime
            }
        }
    }

    /**
     * Copies three event fields into the discharge switch, state and time, all of which the type
     * 18 branch of onBindViewHolder reads.
     */
    class DischargeUpdate(private val event: PrivateDeviceStateBackEvent) : (DeviceInfo) -> Unit {
        override fun invoke(light: DeviceInfo) {
            light.dischargeOnOff = event.EE
            light.dischargeState = event.FF
            light.dischargeTime = event.dischargeTime
        }
    }

    /**
     * Sets the electric flag and copies current, voltage, power and running state, with no type or
     * group check.
     */
    class DeviceStateUpdate(private val event: ExtendedStringState) : (DeviceInfo) -> Unit {
        override fun invoke(light: DeviceInfo) {
            light.isHasElectricInfo = true
            light.current = event.current
            light.voltage = event.voltage
            light.power = event.power
            light.runningState = event.runningState
        }
    }

    /**
     * Like DeviceStateUpdate, but runningState is left as it was.
     */
    class PowerInfoUpdate(private val event: ExtendedDeviceInfo) : (DeviceInfo) -> Unit {
        override fun invoke(light: DeviceInfo) {
            light.isHasElectricInfo = true
            light.current = event.current
            light.voltage = event.voltage
            light.power = event.power
        }
    }

    /**
     * Mode 0xff sets colorTemperature to 0, builds colorTemperature2 from data[1] then data[0],
     * and takes data[2] as the percent. Mode 0 sets colorTemperature to 1 when level is 1, and to
     * 0 for any other level. Other modes change nothing.
     */
    class ColorTemperatureUpdate(private val event: IndexedState) : (DeviceInfo) -> Unit {
        override fun invoke(light: DeviceInfo) {
            if (event.mode == 0xff.toByte()) {
                light.colorTemperature = 0
                light.colorTemperature2 = FormatHelper.bytesToInt(byteArrayOf(event.data[1], event.data[0]))
                light.colorTemperatureBrightnessPercent = event.data[2].toInt()
            } else if (event.mode == 0.toByte()) {
                if (event.level == 1.toByte()) {
                    light.colorTemperature = 1
                } else {
                    light.colorTemperature = 0
                }
            }
        }
    }

    /**
     * Sets or clears the electric flag from hasElectricInfo, and copies the values only when it is
     * set.
     */
    class ElectricInfoUpdate(private val event: DaliPowerInfoEvent) : (DeviceInfo) -> Unit {
        override fun invoke(light: DeviceInfo) {
            if (event.hasElectricInfo) {
                light.isHasElectricInfo = true
                light.current = event.current
                light.voltage = event.voltage
                light.power = event.power
                light.runningState = event.runningState
            } else {
                light.isHasElectricInfo = false
            }
        }
    }

    /**
     * Copies the daylight sensor's automatic mode, stay modes and threshold, with no type check.
     */
    class DaylightSensorUpdate(private val event: DeviceSettings) : (DeviceInfo) -> Unit {
        override fun invoke(light: DeviceInfo) {
            light.daylightSensorAutomaticMode = event.automaticMode
            light.daylightSensorOnStayWorkingMode = event.onStayWorkingMode
            light.daylightSensorOffStayWorkingMode = event.offStayWorkingMode
            light.daylightSensorThreshold = event.threshold
        }
    }

    /**
     * Copies the three on/off bytes, with no type check.
     */
    class DeviceOnOffUpdate(private val event: StandardDeviceStateBackEvent) : (DeviceInfo) -> Unit {
        override fun invoke(light: DeviceInfo) {
            light.isActive = event.onOff
            light.onOff2 = event.onOff2
            light.onOff3 = event.onOff3
        }
    }

    /**
     * An inner class, so rows read areaDeviceList, presenter and the activity's dialogs directly.
     * Row listeners receive the adapter and reach the activity through its activity property.
     */
    inner class DeviceListAdapter : RecyclerView.Adapter<DeviceViewHolder>() {
        /** The activity, as the row listeners reach it. */
        val activity: AreaDeviceListActivity get() = this@AreaDeviceListActivity

        /**
         * Handles a row tap by device type. Lights may show a tip first. Sensors open a settings
         * screen unless the gateway is remote-online. Panels and curtains open their dialogs, and
         * other types do nothing.
         */
        fun handleDeviceClick(device: DeviceInfo, holder: DeviceViewHolder) {
            val activity = this@AreaDeviceListActivity
            when (device.deviceType) {
                1, 2, 13, 40002, 50002, 60002, 70002 -> {
                    // When the boolean preference "17" is set, the tip is skipped and the control
                    // dialog opens at once.
                    if (prefHelper.prefs.getBoolean("17", false)) {
                        activity.showDeviceControlDialog(device, holder)
                        return
                    }
                    // The never-show checkbox is offered only once the int preference "16" reaches
                    // 3.
                    val showNeverShowTips = prefHelper.prefs.getInt("16", 0) >= 3
                    val tipCallback: CheckBoxHolder = TipConfirmAction(activity, device, holder)
                    val view = activity.inflateView(2131492963)
                    val dialog = activity.createDialog(view)
                    dialog.setCanceledOnTouchOutside(false)
                    val neverShowTipsCheckbox = view.findViewById<CheckBox>(2131297079)
                    val okView = view.findViewById<TextView>(2131296637)
                    if (showNeverShowTips) {
                        neverShowTipsCheckbox.visibility = View.VISIBLE
                    } else {
                        neverShowTipsCheckbox.visibility = View.GONE
                    }
                    // The OK view runs tipCallback, together with the dialog, through
                    // ActionTargetClickListener. The checkbox is handed to the callback on the
                    // next line, before any click can happen.
                    okView.setOnClickListener(ActionTargetClickListener(tipCallback, dialog))
                    tipCallback.neverShowTipsCheckbox = neverShowTipsCheckbox
                }
                3 -> {
                    // In remote mode only a toast is shown. Otherwise the device is passed under
                    // "Device" to AreaSetDayLightSensorParamsActivity.
                    if (device.isGatewayRemoteOnline) {
                        activity.showToast(activity, R.string.canNotModifyDeviceInRemoteMode)
                        return
                    }
                    val intent = Intent(activity, AreaSetDayLightSensorParamsActivity::class.java)
                    intent.putExtra("Device", device)
                    activity.startActivity(intent)
                }
                4, 5, 6, 7, 40001, 50001, 60001, 70001 -> {
                    activity.log("device.isGatewayRemoteOnline ${device.isGatewayRemoteOnline}")
                    if (device.isGatewayRemoteOnline) {
                        activity.showToast(activity, R.string.canNotModifyDeviceInRemoteMode)
                        return
                    }
                    // Sensors combined with a daylight or infrared daylight sensor, with single or
                    // dual lights, open the daylight settings screen; the rest open the motion
                    // settings screen.
                    val intent = if (!device.isSingleLightAndDaylightSensor && !device.isSingleLightAndInfraredDaylightSensor
                        && !device.isDuelLightAndDaylightSensor && !device.isDuelLightAndInfraredDaylightSensor) {
                        Intent(activity, AreaSetMotionParamsActivity::class.java)
                    } else {
                        Intent(activity, AreaSetDayLightSensorParamsActivity::class.java)
                    }
                    intent.putExtra("Device", device)
                    activity.startActivity(intent)
                }
                12 -> {
                    activity.log("firmwareID ${FormatHelper.byteArrayToHexString(device.firmwareID)} isThreeSwitch ${device.isThreeSwitch}")
                    // Four-path DALI switches get the four-switch dialog. Two- and three-switch
                    // panels get the switch dialog, told by isThreeSwitch which kind they are. A
                    // panel that is neither returns without any dialog.
                    if (device.isDALIFourPathSwitch) {
                        val name = FormatHelper.byteArrayToString(device.deviceName)
                        activity.showFourSwitchDialog(name, DaliSwitchDialogListener(this, device, holder))
                        return
                    }
                    if (!device.isTwoSwitch && !device.isThreeSwitch) {
                        return
                    }
                    val name = FormatHelper.byteArrayToString(device.deviceName)
                    activity.showDeviceSwitchDialog(name, device.isThreeSwitch, SwitchPanelDialogListener(this, device, holder))
                }
                17 -> {
                    // Position curtains open the dual curtain dialog. Others open the plain
                    // curtain dialog, whose second argument is true for hand-pull curtains and for
                    // groups.
                    if (DeviceTypeUtils.isPositionCurtain(device.factoryID, device.firmwareID)) {
                        val name = FormatHelper.byteArrayToString(device.deviceName)
                        activity.showDualCurtainDialog(name, CurtainPositionDialogListener(this, device, holder))
                        return
                    }
                    val name = FormatHelper.byteArrayToString(device.deviceName)
                    activity.showCurtainDialog(name, device.isHasHandPullAndReverseFunctionCurtain || device.isGroup,
                        CurtainDialogListener(this, device, holder))
                }
                else -> {
                }
            }
        }

        /**
         * Every row uses the same layout, so there is a single view type.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DeviceViewHolder {
            val view = layoutInflater.inflate(2131492988, viewGroup, false)
            return DeviceViewHolder(view)
        }

        override fun getItemCount(): Int {
            return areaDeviceList.size
        }

        /**
         * Rows are recycled, so this method first resets click state and the parameter layout, and
         * each type branch then sets the views it uses. After the branch, electric info, the
         * offline check and the timeout tip are applied on top and may override what the branch
         * set.
         */
        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            val activity = this@AreaDeviceListActivity
            val device = areaDeviceList[position]

            holder.itemView.isClickable = true
            holder.itemView.isFocusable = true
            if (device.isGroup) {
                holder.deviceParamLayout.visibility = View.GONE
            } else {
                holder.deviceParamLayout.visibility = View.VISIBLE
            }
            holder.deviceName.text = device.getDisplayName(activity)
            holder.deviceImage.setImageResource(device.displayImage)

            // The switch is hidden for types 17 and 22; type 21 hides it again in its own branch.
            if (device.deviceType != 17 && device.deviceType != 22) {
                holder.deviceSwitch.visibility = View.VISIBLE
            } else {
                holder.deviceSwitch.visibility = View.GONE
            }
            // Listeners are replaced on every bind so that they hold the device and holder of this
            // position.
            holder.deviceLayout.setOnClickListener(DeviceItemClickListener(this, device, holder))
            holder.deviceImage.setOnClickListener(DeviceImageClickListener(this, device))

            var runningStateTip = ""
            when (device.deviceType) {
                1, 40002, 60002 -> {
                    if (device.isThreeWayLightType) {
                        // The switch shows as on if any way is on. For example, a three-way light
                        // with only way two on is checked, way one reads off, and way two shows
                        // its percent. The parameter layout is shown only while the switch is
                        // checked.
                        holder.deviceSwitch.setCheck(device.isActive == 1.toByte() || device.onOff2 == 1.toByte() || device.onOff3 == 1.toByte())
                    } else if (device.isTwoWayLightType) {
                        holder.deviceSwitch.setCheck(device.isActive == 1.toByte() || device.onOff2 == 1.toByte())
                    } else {
                        holder.deviceSwitch.setCheck(device.isActive == 1.toByte())
                    }
                    if (holder.deviceSwitch.checked) {
                        holder.deviceParamLayout.visibility = View.VISIBLE
                        holder.deviceParamsContainer.visibility = View.VISIBLE
                        holder.deviceParams4.visibility = View.GONE
                    } else {
                        holder.deviceParamLayout.visibility = View.GONE
                    }
                    holder.deviceParams4.visibility = View.GONE
                    if (device.isThreeWayLightType) {
                        // Each way shows its brightness in percent with an icon while it is on, or
                        // the off string with no icon.
                        val l1: String = if (device.isActive == 1.toByte()) "${FormatHelper.brightnessToPercent(device.brightness.toByte())}%" else activity.getString(R.string.off)
                        holder.setParam1(activity, l1, if (device.isActive == 1.toByte()) 2131230872 else 0)

                        val l2: String = if (device.onOff2 == 1.toByte()) "${FormatHelper.brightnessToPercent(device.brightness2.toByte())}%" else activity.getString(R.string.off)
                        holder.setParam2(activity, l2, if (device.onOff2 == 1.toByte()) 2131230872 else 0)

                        val l3: String = if (device.onOff3 == 1.toByte()) "${FormatHelper.brightnessToPercent(device.brightness3.toByte())}%" else activity.getString(R.string.off)
                        holder.setParam3(activity, l3, if (device.onOff3 == 1.toByte()) 2131230872 else 0)
                    } else if (device.isTwoWayLightType) {
                        val l1: String = if (device.isActive == 1.toByte()) "${FormatHelper.brightnessToPercent(device.brightness.toByte())}%" else activity.getString(R.string.off)
                        holder.setParam1(activity, l1, if (device.isActive == 1.toByte()) 2131230872 else 0)

                        val l2: String = if (device.onOff2 == 1.toByte()) "${FormatHelper.brightnessToPercent(device.brightness2.toByte())}%" else activity.getString(R.string.off)
                        holder.setParam2(activity, l2, if (device.onOff2 == 1.toByte()) 2131230872 else 0)
                        holder.deviceParams3.visibility = View.GONE
                    } else {
                        val l1: String = if (device.isActive == 1.toByte()) "${FormatHelper.brightnessToPercent(device.brightness.toByte())}%" else activity.getString(R.string.off)
                        holder.setParam1(activity, l1, if (device.isActive == 1.toByte()) 2131230872 else 0)
                        holder.deviceParams2.visibility = View.GONE
                        holder.deviceParams3.visibility = View.GONE
                    }

                    holder.deviceSwitch.setOnCheckChangeListener(DimmableLightSwitchListener(this, device, holder))
                    // The icon follows both the switch state and whether the entry is a group.
                    if (holder.deviceSwitch.isChecked()) {
                        if (device.isGroup) {
                            holder.deviceImage.setImageResource(2131230972)
                        } else {
                            holder.deviceImage.setImageResource(2131230973)
                        }
                    } else {
                        if (device.isGroup) {
                            holder.deviceImage.setImageResource(2131230971)
                        } else {
                            holder.deviceImage.setImageResource(2131230970)
                        }
                    }
                }
                2, 70002, 50002 -> { // 色温灯
                    // The brightness percent and the colour-temperature text are always filled in,
                    // and param3 is emptied. The layout holding them is shown only while the
                    // switch is on.
                    holder.deviceSwitch.setCheck(device.isActive == 1.toByte())
                    if (holder.deviceSwitch.checked) {
                        holder.deviceParamLayout.visibility = View.VISIBLE
                        holder.deviceParamsContainer.visibility = View.VISIBLE
                        holder.deviceParams4.visibility = View.GONE
                    } else {
                        holder.deviceParamLayout.visibility = View.GONE
                    }
                    holder.setParam1(activity, "${FormatHelper.brightnessToPercent(device.brightness.toByte())}%", 2131230872)
                    val s: String = FormatHelper.colorTemperatureToText(device.colorTemperature, device.colorTemperatureRange)
                    holder.setParam2(activity, s, 2131230873)
                    holder.setParam3(activity, "", 0)

                    holder.deviceSwitch.setOnCheckChangeListener(ColorTemperatureLightSwitchListener(this, device, holder))
                    if (holder.deviceSwitch.isChecked()) {
                        if (device.isGroup) {
                            holder.deviceImage.setImageResource(2131230902)
                        } else {
                            holder.deviceImage.setImageResource(2131230903)
                        }
                    } else {
                        if (device.isGroup) {
                            holder.deviceImage.setImageResource(2131230901)
                        } else {
                            holder.deviceImage.setImageResource(2131230900)
                        }
                    }
                }
                3 -> { // 日光感应器 开/关
                    // Only the on/off switch is used; the row's parameters stay hidden.
                    holder.deviceSwitch.isClickable = true
                    holder.deviceSwitch.isFocusable = true
                    holder.deviceParamLayout.visibility = View.GONE
                    holder.deviceSwitch.setCheck(device.isActive == 1.toByte())
                    holder.deviceSwitch.setOnCheckChangeListener(DaylightSensorSwitchListener(this, device))
                }
                4, 5, 6, 7, 40001, 50001, 60001, 70001 -> { // 二合一微波人体感应器
                    // The parameter area appears only for a sensor error, with red text in param1;
                    // otherwise it is hidden. The switch reflects isActive either way.
                    holder.deviceSwitch.setOnCheckChangeListener(SensorLightSwitchListener(this, device))

                    if (device.microwaveSensorHasError == 1) {
                        holder.deviceParamLayout.visibility = View.VISIBLE
                        holder.deviceParamsContainer.visibility = View.VISIBLE
                        holder.setParam1(activity, activity.getString(R.string.sensorDeviceError), 0)
                        holder.deviceParamsTv1.setTextColor(Color.RED)
                        holder.deviceParams2.visibility = View.GONE
                        holder.deviceParams3.visibility = View.GONE
                        holder.deviceParams4.visibility = View.GONE
                    } else {
                        holder.deviceParamLayout.visibility = View.GONE
                    }
                    holder.deviceSwitch.setCheck(device.isActive == 1.toByte())
                }
                12 -> {
                    // DALI four-path switches show their level as text from daliSwitchLevelText.
                    // Other panels show as on if any of their switches is on.
                    if (device.isDALIFourPathSwitch) {
                        holder.deviceSwitch.setCheck(device.isActive == 1.toByte())
                        if (holder.deviceSwitch.checked) {
                            holder.deviceParamLayout.visibility = View.VISIBLE
                            holder.deviceParamsContainer.visibility = View.VISIBLE
                            holder.deviceParams4.visibility = View.GONE
                        } else {
                            holder.deviceParamLayout.visibility = View.GONE
                        }
                        holder.setParam1(activity, DeviceControlImpl.daliSwitchLevelText(activity, device.brightness), 0)
                    } else {
                        if (device.isOneSwitch) {
                            holder.deviceSwitch.setCheck(device.isActive == 1.toByte())
                        } else if (device.isTwoSwitch) {
                            holder.deviceSwitch.setCheck(device.isActive == 1.toByte() || device.onOff2 == 1.toByte())
                        } else {
                            holder.deviceSwitch.setCheck(device.isActive == 1.toByte() || device.onOff2 == 1.toByte() || device.onOff3 == 1.toByte())
                        }
                        // One-switch panels get no tap handling on the row. With electric info and
                        // the switch on, the layout is shown but the parameter container stays
                        // hidden.
                        if (device.isOneSwitch) {
                            if (device.isHasElectricInfo) {
                                if (holder.deviceSwitch.isChecked()) {
                                    holder.deviceParamLayout.visibility = View.VISIBLE
                                    holder.deviceParamsContainer.visibility = View.GONE
                                } else {
                                    holder.deviceParamLayout.visibility = View.GONE
                                    holder.deviceParamsContainer.visibility = View.GONE
                                }
                            } else {
                                holder.deviceParamLayout.visibility = View.GONE
                            }

                            holder.itemView.setOnClickListener(null)
                            holder.itemView.isClickable = false
                            holder.itemView.isFocusable = false
                        } else {
                            if (holder.deviceSwitch.isChecked()) {
                                holder.deviceParamLayout.visibility = View.VISIBLE
                                holder.deviceParamsContainer.visibility = View.VISIBLE
                                holder.deviceParams4.visibility = View.GONE
                            } else {
                                holder.deviceParamLayout.visibility = View.GONE
                            }

                            // Each switch line shows one string when on and the off string
                            // otherwise, with a fixed icon per line. The third line is set only
                            // for three-switch panels.
                            val l1: String = if (device.isActive == 1.toByte()) activity.getString(2131821061) else activity.getString(R.string.off)
                            holder.setParam1(activity, l1, 2131230978)

                            val l2: String = if (device.onOff2 == 1.toByte()) activity.getString(2131821061) else activity.getString(R.string.off)
                            holder.setParam2(activity, l2, 2131230982)

                            if (device.isThreeSwitch) {
                                val l3: String = if (device.onOff3 == 1.toByte()) activity.getString(2131821061) else activity.getString(R.string.off)
                                holder.setParam3(activity, l3, 2131230980)
                            }
                        }
                    }

                    holder.deviceSwitch.setOnCheckChangeListener(PanelSwitchListener(this, device, holder))
                }
                13 -> {
                    holder.deviceSwitch.setCheck(device.isActive == 1.toByte())
                    if (holder.deviceSwitch.checked) {
                        holder.deviceParamLayout.visibility = View.VISIBLE
                        holder.deviceParamsContainer.visibility = View.VISIBLE
                    } else {
                        holder.deviceParamLayout.visibility = View.GONE
                    }
                    holder.setParam1(activity, "${FormatHelper.brightnessToPercent(device.brightness.toByte())}%", 2131230872)
                    // Shows colour-temperature text when only colorTemperature is nonzero. Shows
                    // an "r,g,b" string in the colour view when only rgbColor is nonzero;
                    // Color.rgb(255, 128, 0) gives "255,128,0". When both are zero, or both
                    // nonzero, neither is set.
                    if (device.colorTemperature != 0 && device.rgbColor == 0) {
                        val s: String = FormatHelper.colorTemperatureToDisplayText(device.colorTemperature, device.colorTemperatureRange)
                        holder.setParam2(activity, s, 2131230873)
                        holder.deviceParams3.visibility = View.GONE
                        holder.deviceParams4.visibility = View.GONE
                        if (device.isTwoWayColorTemperature) {
                            holder.setParam3Text("")
                        }
                    } else if (device.colorTemperature == 0 && device.rgbColor != 0){
                        holder.deviceParams2.visibility = View.GONE
                        holder.setColorParam(Color.red(device.rgbColor).toString() + "," + Color.green(device.rgbColor) + "," + Color.blue(device.rgbColor), device.rgbColor)
                    }

                    holder.deviceSwitch.setOnCheckChangeListener(RgbLightSwitchListener(this, device, holder))
                    if (holder.deviceSwitch.isChecked()) {
                        if (device.isGroup) {
                            holder.deviceImage.setImageResource(DeviceTypeUtils.rgbLightGroupOnImage())
                        } else {
                            holder.deviceImage.setImageResource(DeviceTypeUtils.rgbLightOnImage())
                        }
                    } else {
                        if (device.isGroup) {
                            holder.deviceImage.setImageResource(DeviceTypeUtils.rgbLightGroupOffImage())
                        } else {
                            holder.deviceImage.setImageResource(DeviceTypeUtils.rgbLightOffImage())
                        }
                    }
                }
                16 -> {
                    // Plain on/off devices: no row tap and no parameters, only the switch.
                    holder.itemView.setOnClickListener(null)
                    holder.itemView.isClickable = false
                    holder.itemView.isFocusable = false
                    holder.deviceParamLayout.visibility = View.GONE
                    holder.deviceSwitch.setCheck(device.isActive == 1.toByte())
                    holder.deviceSwitch.setOnCheckChangeListener(OnOffDeviceSwitchListener(this, device, holder))
                }
                17 -> { // 窗帘
                    // Position curtains show only the position text built from brightness.
                    if (DeviceTypeUtils.isPositionCurtain(device.factoryID, device.firmwareID)) {
                        holder.deviceParamLayout.visibility = View.VISIBLE
                        holder.deviceParamsContainer.visibility = View.VISIBLE
                        holder.deviceParamsTv1.visibility = View.VISIBLE
                        holder.deviceParams2.visibility = View.GONE
                        holder.deviceParams3.visibility = View.GONE
                        holder.deviceParams4.visibility = View.GONE

                        holder.setParam1(activity, DeviceControlImpl.curtainPositionText(activity, device.brightness), 0)
                    } else {
                        // A state and a progress of zero hide the layout. States 1, 2 and 3 set
                        // the param1 text. State 3 also shows the progress as a percent for
                        // hand-pull curtains and groups, so 45 gives "45%".
                        if (device.curtainState == 0.toByte() && device.curtainStateProgress == 0.toByte()) {
                            holder.deviceParamLayout.visibility = View.GONE
                        } else {
                            holder.deviceParamLayout.visibility = View.VISIBLE
                            holder.deviceParamsContainer.visibility = View.VISIBLE
                            holder.deviceParamsTv1.visibility = View.VISIBLE
                            holder.deviceParams2.visibility = View.GONE
                            holder.deviceParams3.visibility = View.GONE
                            holder.deviceParams4.visibility = View.GONE
                        }
                        when (device.curtainState.toInt()) {
                            1 -> holder.setParam1(activity, activity.getString(R.string.up), 0)
                            2 -> holder.setParam1(activity, activity.getString(R.string.down), 0)
                            3 -> {
                                holder.setParam1(activity, activity.getString(R.string.stop), 0)
                                if (device.isHasHandPullAndReverseFunctionCurtain || device.isGroup) {
                                    holder.deviceParams2.visibility = View.VISIBLE
                                    holder.setParam2(activity, device.curtainStateProgress.toInt().toString() + "%", 0)
                                } else {
                                    holder.deviceParams2.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
                18 -> { // 放电箱
                    // Hidden when the state is at most 0 and the box is not both switched on and
                    // given a positive time. Example: state 0, switch on, time 30 is shown with
                    // the state 0 text and an extra line ending in "30 M". States 1 and 2 show
                    // their own text and hide the extra line.
                    if (device.dischargeState <= 0 && (device.dischargeOnOff != 1 || device.dischargeTime <= 0)) {
                        holder.deviceParamLayout.visibility = View.GONE
                        holder.deviceParamsContainer.visibility = View.GONE
                    } else {
                        holder.deviceParamLayout.visibility = View.VISIBLE
                        holder.deviceParamsContainer.visibility = View.VISIBLE
                        holder.deviceParamsTv1.visibility = View.VISIBLE
                        holder.deviceParams2.visibility = View.GONE
                        holder.deviceParams3.visibility = View.GONE
                        holder.deviceParams4.visibility = View.GONE

                        when (device.dischargeState) {
                            0 -> holder.setParam1(activity, activity.getString(R.string.dischargeNormal), 0)
                            1 -> holder.setParam1(activity, activity.getString(R.string.dischargeError), 0)
                            2 -> holder.setParam1(activity, activity.getString(R.string.dischargeOver), 0)
                        }
                        if (device.dischargeState == 0 && device.dischargeTime > 0) {
                            holder.extraInfoText.text = activity.getString(2131820779) + " " + device.dischargeTime + " M"
                            holder.extraInfoText.visibility = View.VISIBLE
                        } else {
                            holder.extraInfoText.visibility = View.GONE
                        }
                    }

                    // The switch follows dischargeOnOff, not isActive.
                    holder.deviceSwitch.setCheck(device.dischargeOnOff == 1)
                    holder.deviceSwitch.setOnCheckChangeListener(DischargeSwitchListener(this, device, holder))
                }
                21 -> { // 温度传感器
                    holder.deviceSwitch.visibility = View.GONE
                    holder.itemView.setOnClickListener(null)
                    holder.itemView.isClickable = false
                    holder.itemView.isFocusable = false

                    // The values are hidden only while temperature and humidity are both zero; the
                    // text is written either way.
                    if (device.temperature.toFloat() == 0f && device.humidity == 0) {
                        holder.deviceParamLayout.visibility = View.GONE
                        holder.deviceParamsContainer.visibility = View.GONE
                    } else {
                        holder.deviceParamLayout.visibility = View.VISIBLE
                        holder.deviceParamsContainer.visibility = View.VISIBLE
                    }
                    holder.deviceParamsTv1.visibility = View.VISIBLE
                    holder.deviceParamsTv1.text = activity.getString(2131821300) + " " + device.temperature + "℃  " + activity.getString(2131820904) + " " + device.humidity + "%"
                    holder.deviceParams2.visibility = View.GONE
                    holder.deviceParams3.visibility = View.GONE
                    holder.deviceParams4.visibility = View.GONE
                }
                22 -> {
                    // Type 22: no tap and no parameter container; the switch was already hidden
                    // above.
                    holder.itemView.setOnClickListener(null)
                    holder.itemView.isClickable = false
                    holder.itemView.isFocusable = false
                    holder.deviceParamsContainer.visibility = View.GONE
                }
                else -> {
                    // Any other type: no tap handling and no parameters.
                    holder.itemView.setOnClickListener(null)
                    holder.itemView.isClickable = false
                    holder.itemView.isFocusable = false
                    holder.deviceParamLayout.visibility = View.GONE
                }
            }

            // 更新电量信息
            if (device.isHasElectricInfo) {
                // Running state 1 appends an extra line and turns the info red; otherwise the
                // colour is reset to #666666. Example: current 0.5, voltage 220 and power 110 give
                // "I: 0.5 A  V: 220 V  P: 110 W ".
                if (device.runningState == 1.toByte()) {
                    runningStateTip = "\n" + activity.getString(2131821116)
                    holder.extraInfoText.setTextColor(Color.RED)
                } else {
                    holder.extraInfoText.setTextColor(Color.parseColor("#666666"))
                }
                holder.setExtraInfo("I: " + device.current + " A" + "  V: " + device.voltage + " V" + "  P: " + device.power + " W " + runningStateTip)
            } else if (device.deviceType != 18) {
                holder.extraInfoText.visibility = View.GONE
            }

            // 连续多次读取无响应则显示离线
            if (device.isDevice) {
                // A device counts as offline once six counted reads have gone without a reply,
                // which is the cap recordVisibleDeviceReads stops at. The offline text then
                // replaces every parameter, the row stops taking taps, and presenter is told on
                // each such bind.
                val deviceKey = getDeviceKeyOf(device)
                val isOffline = deviceReadStates.containsKey(deviceKey) &&
                        deviceReadStates[deviceKey].let { it != null && it.readCount >= 6 }
                if (isOffline) {
                    holder.deviceParamLayout.visibility = View.VISIBLE
                    holder.deviceParamsContainer.visibility = View.VISIBLE
                    holder.deviceParamsTv1.visibility = View.VISIBLE
                    holder.setParam1(activity, activity.getString(R.string.deviceOffline), 0)
                    holder.deviceParams2.visibility = View.GONE
                    holder.deviceParams3.visibility = View.GONE
                    holder.deviceParams4.visibility = View.GONE
                    holder.extraInfoText.visibility = View.GONE
                    holder.loadTimeoutTips.visibility = View.GONE

                    // This is set after the click listener above, because setting a click listener
                    // makes a view clickable again.
                    holder.deviceLayout.isClickable = false
                    presenter.reportDeviceOffline(device)
                } else {
                    holder.deviceLayout.isClickable = true
                }

                if (!isOffline) {
                    // Error code 1, copied by the parameter reply handler, shows the timeout tip
                    // in red.
                    if (device.errorCode == 1.toByte()) {
                        holder.loadTimeoutTips.visibility = View.VISIBLE
                        holder.loadTimeoutTips.text = activity.getString(2131820729)
                        holder.loadTimeoutTips.setTextColor(Color.RED)
                    } else if (device.deviceType != 18) {
                        holder.loadTimeoutTips.visibility = View.GONE
                    }
                }
            } else {
                holder.loadTimeoutTips.visibility = View.GONE
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    /**
     * For each visible non-group row, asks presenter to read the device's state and counts the
     * read in deviceReadStates. A new key starts at 1. Later reads count only when more than 2000
     * ms have passed since the last counted one, up to 6. Reads at 0, 1000, 2500 and 5000 ms give
     * counts 1, 1, 2, 3. No row is rebound here, so an offline mark appears on the row's next
     * bind.
     */
    fun recordVisibleDeviceReads() {
        // Nothing is read while the list is empty, which also keeps the indexing below from
        // running on an empty list.
        if (areaDeviceList.isEmpty()) {
            return
        }

        val layoutManager = ui.recycleListView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // findFirstVisibleItemPosition and findLastVisibleItemPosition return
            // RecyclerView.NO_POSITION (-1) when nothing is laid out. Coercing to 0 turns that
            // case into a read of item 0 alone.
            var firstVisibleItemPosition =
                layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
            val lastVisibleItemPosition =
                layoutManager.findLastVisibleItemPosition().coerceAtLeast(0)

            // Walks from the first to the last visible position inclusive, stopping at the break
            // when the two meet.
            while (firstVisibleItemPosition <= lastVisibleItemPosition) {
                val device = areaDeviceList[firstVisibleItemPosition]
                if (!device.isGroup) {
                    // A read request goes out for every visible non-group entry. Only the counting
                    // below is limited to isDevice entries and the 2000 ms window.
                    presenter.deviceStateManager.readDeviceState(device, CommandSource.AREA)
                    lastRefreshTime = System.currentTimeMillis()
                    if (device.isDevice) {
                        val deviceKey = getDeviceKeyOf(device)
                        if (deviceReadStates.containsKey(deviceKey)) {
                            val state = deviceReadStates[deviceKey]
                            val now = System.currentTimeMillis()
                            if (state != null && now - state.lastReadTime > 2000L) { // 过滤掉两秒内的重复请求
                                state.lastReadTime = System.currentTimeMillis()
                                if (state.readCount < 6) {
                                    state.readCount += 1
                                }
                            }
                        } else {
                            deviceReadStates[deviceKey] = DeviceReadState().apply {
                                lastReadTime = System.currentTimeMillis()
                                readCount = 1
                            }
                        }
                    }
                }
                if (firstVisibleItemPosition == lastVisibleItemPosition) {
                    break
                }
                firstVisibleItemPosition++
            }
        }
    }

    /**
     * Hex of the gateway index bytes, then the address, then the endpoint. dispatchDeviceUpdate
     * builds the same string inline.
     */
    private fun getDeviceKeyOf(device: DeviceInfo) = FormatHelper.byteArrayToHexString(
        FormatHelper.intToByteArray(device.gatewayInfoIndex)
    ) + FormatHelper.byteArrayToHexString(device.deviceAddress) + FormatHelper.byteToHexString(device.endpoint)

    /**
     * timerTask, offlineRefreshTask and timer are lateinit. Each is cancelled only if it has been
     * assigned. The tasks are cancelled before the timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::timerTask.isInitialized) timerTask.cancel()
        if (::offlineRefreshTask.isInitialized) offlineRefreshTask.cancel()
        if (::timer.isInitialized) timer.cancel()
        // With the list and the read states cleared, a late event has nothing to match or count.
        areaDeviceList.clear()
        deviceReadStates.clear()
        // Disposes the load subscription, so AreaDeviceStartObserver receives no result after
        // destruction.
        compositeDisposable.clear()
        // presenter stops its reads and drops queued commands, and isAreaPageShowing is reset
        // last.
        presenter.stopReadingDeviceStates()
        presenter.clearCommandQueue()
        AppState.isAreaPageShowing = false
    }

}
