/*
 * Lets the user pick the devices and schedules that belong to a scene, using a tabbed pager.
 * onCreate reads the scene from the "Scene" extra, runs SceneDataLoader on an io thread and hands
 * its result to SceneSetupObserver on the main thread, while the listener objects route clicks and
 * search input back into this activity. Checked devices live in preDeviceMap and checked schedules
 * in preScheduleMap. refreshSceneLists turns both maps into deviceResult and scheduleResult,
 * adjusts each device's sceneState bytes, sets hasChanged and fills the per-gateway index.
 * exceedsGatewayLimit and dispatchLists read what it builds, so it must run before either of them.
 */
package com.soldavel.ilightsinv2.activity.Scene

import android.os.Bundle
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.dialog.BaseFragment
import app.event.ItemListState
import app.event.ItemListWithFlag
import app.event.ItemListWithFlagState
import app.event.ItemListWrapper
import app.device.FormatHelper
import app.model.AreaInfo
import app.model.DeviceListItem
import app.model.SceneInfo
import app.scene.listeners.ConfirmClickListener
import app.scene.listeners.SceneDataLoader
import app.scene.listeners.SceneDeviceActionListener
import app.scene.listeners.SceneDeviceConfirmClickListener
import app.scene.listeners.SceneListFragment
import app.scene.listeners.SceneSelectNavigator
import app.scene.listeners.SceneSetupObserver
import app.scene.listeners.ScheduleFragment
import app.scene.listeners.SearchCancelClickListener
import app.scene.listeners.SearchFocusListener
import app.scene.listeners.SearchTextWatcher
import app.scene.listeners.SelectAllClickListener
import app.databinding.TabPagerBinding
import androidx.viewbinding.ViewBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.util.DeviceTypeUtils
import app.text.EditTextUtils

class SceneSelectDeviceActivityNew : BaseActivity(), SceneDeviceActionListener {

    /**
     * getCount uses fragments.size, so titles needs at least as many entries as fragments, or
     * getPageTitle would index past the end of titles.
     */
    inner class SceneSelectPagerAdapter(
        private val titles: Array<String>,
        private val fragments: Array<BaseFragment>,
        fm: FragmentManager,
    ) :
        // behavior flag 1: only the current fragment is resumed
        FragmentPagerAdapter(fm, 1) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Assigned in getViewBinding; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ui: TabPagerBinding

    var scene: SceneInfo? = null
    var selectedSchedules = ArrayList<DeviceListItem>()
    var selectedDevices: ArrayList<DeviceListItem> = ArrayList()
    /**
     * Checked devices keyed by getUniqueId(); refreshSceneLists builds the scene's device list
     * from this map.
     */
    val preDeviceMap: HashMap<Long, DeviceListItem> = HashMap()
    /**
     * Checked schedules keyed by scheduleInfoIndex, so checking the same schedule again replaces
     * its entry.
     */
    val preScheduleMap: HashMap<Int, DeviceListItem> = HashMap()

    var deviceIdsByGateway: HashMap<Int, ArrayList<Long>> = HashMap()
    var previousDevices: HashMap<Long, DeviceListItem> = HashMap()

    var deviceIdSet = HashSet<Long>()
    var pendingDevices = ArrayList<DeviceListItem>()
    var pendingSchedules = ArrayList<DeviceListItem>()

    var areas: ArrayList<AreaInfo> = ArrayList()
    var deviceList: ArrayList<DeviceListItem> = ArrayList()
    var scheduleList: ArrayList<DeviceListItem> = ArrayList()
    var allDevices: ArrayList<DeviceListItem> = ArrayList()

    var selectedItems: ArrayList<Any> = arrayListOf()
    val lockedDevices = ArrayList<DeviceListItem>()

    var selectedArea: AreaInfo = AreaInfo()
    /**
     * Keyed by areaInGatewayInfoIndex; onGroupSelected ticks the select-all box when the opened
     * area has an entry here.
     */
    var areaMap: HashMap<Int?, AreaInfo?> = HashMap()

    /**
     * Becomes false while an area is open, which changes how back behaves on the first tab.
     */
    var showingDevices = true
    val disposables = CompositeDisposable()

    // The device tab is the navigator that leaves an opened area.
    val listener: SceneSelectNavigator get() = deviceFragment
    var hasChanged = false

    /**
     * Disposing the subscription stops SceneSetupObserver from being called after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        disposables.dispose()
        selectedDevices.clear()
        selectedSchedules.clear()
        preDeviceMap.clear()
        preScheduleMap.clear()
        deviceIdsByGateway.clear()
        previousDevices.clear()
        deviceIdSet.clear()
        pendingDevices.clear()
        pendingSchedules.clear()
        areas.clear()
        deviceList.clear()
        scheduleList.clear()
        allDevices.clear()
        selectedItems.clear()
        lockedDevices.clear()
        areaMap.clear()
        originalDeviceIndexes.clear()
        originalScheduleIndexes.clear()
        gatewayIndexes.clear()
        deviceIndexesByGateway.clear()
    }

    lateinit var deviceFragment: SceneListFragment
    lateinit var scheduleFragment: ScheduleFragment
    // The tab page shown first; the device tab.
    var activeDeviceFragment: BaseFragment? = null

    // The names the loader and handlers use for the selection maps and the presenter.
    val checkedDevices get() = preDeviceMap
    val checkedSchedules get() = preScheduleMap
    val gatewayController get() = presenter

    override fun getViewBinding(): ViewBinding {
        ui = TabPagerBinding.inflate(layoutInflater)
        return ui
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ui.innerBinding.titleBar.setLeftText(getString(R.string.back))
        ui.innerBinding.titleBar.setCenterTitleText(getString(R.string.scene_devices))
        ui.innerBinding.titleBar.setLeftBackClickListener(ConfirmClickListener(this))
        ui.innerBinding.titleBar.setRightSaveText(getString(R.string.save))
        ui.innerBinding.titleBar.setRightSaveClickListener(SceneDeviceConfirmClickListener(this))

        // The scene comes from a serializable extra; when it is absent the activity finishes.
        if (intent.hasExtra("Scene")) {
            scene = intent.getSerializableExtra("Scene") as SceneInfo
        } else {
            finish()
        }

        val observer = SceneSetupObserver(this)
        // The loader runs on an io thread and its result reaches the observer on the main thread.
        // The observer goes into disposables so that onDestroy can cancel it.
        Observable.fromCallable(SceneDataLoader<Any>(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        disposables.add(observer)

        (ui.selectAllCheckbox as CheckBox).setOnClickListener(SelectAllClickListener(this))

        ui.inputView.addTextChangedListener(SearchTextWatcher(this))
        ui.inputView.onFocusChangeListener = SearchFocusListener(this)
        ui.titleView.setOnClickListener(SearchCancelClickListener(this))
    }

    override fun onBackPressed() {
        // On the first tab with an area open, back returns to the device list instead of closing
        // the screen.
        when ((ui.sceneViewPager as ViewPager).currentItem) {
            0 -> {
                if (!showingDevices) {
                    exitWithoutSaving()
                } else {
                    super.onBackPressed()
                }
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * Compares each gateway's entry count in deviceIndexesByGateway with a limit: 64 for a DALI
     * gateway whose parsed stm32 version is above 36, otherwise 20. For example, a DALI gateway at
     * version 37 with 30 entries passes, while one at version 36 with 21 entries returns true.
     * Gateways that presenter cannot find are skipped.
     */
    fun exceedsGatewayLimit(): Boolean {
        for (gw in gatewayIndexes) {
            if (!deviceIndexesByGateway.containsKey(gw)) {
                continue
            }
            val deviceIds = deviceIndexesByGateway[gw]
            val gateway = presenter.findGateway(gw) ?: continue

            // DALI gateways with STM32 firmware above 36 allow more devices
            val max = if (gateway.isDaliGateway) {
                when {
                    FormatHelper.parseVersion(gateway.stm32Version) > 36 -> 64
                    else -> 20
                }
            } else {
                20
            }

            if (deviceIds != null) {
                if (deviceIds.size > max) {
                    return true
                }
            }
        }
        return false
    }

    fun refreshSceneLists() {
        // Results and gateway indexes are cleared first, so calling this again rebuilds them and
        // does not add to them.
        deviceResult.clear()
        scheduleResult.clear()
        gatewayIndexes.clear()
        deviceIndexesByGateway.clear()
        for (device in preDeviceMap.values) {
           // action codes 42 and 34 force full levels and mark the device active
           when (device!!.sceneState[0]) {
                // Each of level bytes 1 to 3 becomes 255, whatever it held.
                42.toByte(), 34.toByte() -> {
                    device.sceneState[1] = 255.toByte()
                    device.sceneState[2] = 255.toByte()
                    device.sceneState[3] = 255.toByte()
                    device.sceneActiveFlag = 1
                }
                else -> {
                    device.sceneActiveFlag = 0
                    // A zero level becomes 255. Three-way lights check bytes 1 to 3 and two-way
                    // lights check bytes 1 and 2; for example, [5,0,128,0] on a three-way light
                    // ends as [5,255,128,255].
                    when {
                        device.isThreeWayLightType -> {
                            if (device.sceneState[1].compareTo(0) == 0) {
                                device.sceneState[1] = 255.toByte()
                            }
                            if (device.sceneState[2].compareTo(0) == 0) {
                                device.sceneState[2] = 255.toByte()
                            }
                            if (device.sceneState[3].compareTo(0) == 0) {
                                device.sceneState[3] = 255.toByte()
                            }
                        }
                        device.isTwoWayLightType -> {
                            if (device.sceneState[1].compareTo(0) == 0) {
                                device.sceneState[1] = 255.toByte()
                            }
                            if (device.sceneState[2].compareTo(0) == 0) {
                                device.sceneState[2] = 255.toByte()
                            }
                        }
                    }
                    when (device.deviceType) {
                        // Runs after the zero-to-255 step, so when that step has already raised
                        // byte 1, bytes 4 and 5 are kept.
                        2, 13, 50002, 70002 -> {
                            if (device.sceneState[1].compareTo(0) == 0) {
                                device.sceneState[4] = 0
                                device.sceneState[5] = 0
                            }
                        }
                        // Byte 1 is forced to 7 only when the factory and firmware ids fail the
                        // scene-mode check.
                        12, 16 -> {
                            if (!DeviceTypeUtils.isSceneModeSupported(device.factoryID, device.firmwareID)) {
                                device.sceneState[1] = 7.toByte()
                            }
                        }
                        // A zero byte 1 becomes 3 only when the ids fail the scene-level check.
                        17 -> {
                            if (device.sceneState[1].compareTo(0) == 0 && !DeviceTypeUtils.isSceneLevelSupported(
                                    device.factoryID,
                                    device.firmwareID
                                )
                            ) {
                                device.sceneState[1] = 3.toByte()
                            }
                        }
                    }
                }
            }

            // DALI group items take their group endpoint; all other items keep the endpoint they
            // have.
            device.endpoint = if (device.isDaliGroup) {
                device.daliGroupEndpoint
            } else {
                device.endpoint
            }
            deviceResult.add(device)
            // Any device index missing from the starting set counts as a change. For example,
            // starting indexes {1,2} and a result of {1,3} set hasChanged here for index 3, and
            // again at the containsAll check for the removed index 2.
            if (!originalDeviceIndexes.contains(device.deviceInfoIndex)) {
                hasChanged = true
            }
            addToGatewayIndex(device)
        }
        for (schedule in preScheduleMap.values) {
            // Every schedule is marked with active flag 2 before it is added to the result.
            schedule!!.sceneActiveFlag = 2
            scheduleResult.add(schedule)
            when {
                !originalScheduleIndexes.contains(schedule.scheduleInfoIndex) -> hasChanged = true
            }
            addToGatewayIndex(schedule)
        }
        // These checks catch removals, since a removed index never passes through the loops above.
        if (!deviceResult.map { it.deviceInfoIndex }.containsAll(originalDeviceIndexes)) hasChanged = true
        if (!scheduleResult.map { it.scheduleInfoIndex }.containsAll(originalScheduleIndexes)) hasChanged = true
    }

    /**
     * Starting indexes that refreshSceneLists compares against. hasChanged is only ever set to
     * true in this class, never back to false.
     */
    var originalDeviceIndexes = HashSet<Int>()
    var originalScheduleIndexes = HashSet<Int>()

    var gatewayIndexes = HashSet<Int>()
    /**
     * Maps a gateway index to the deviceInfoIndex of each entry. Schedules are added too, so the
     * count that exceedsGatewayLimit checks covers both kinds.
     */
    var deviceIndexesByGateway = HashMap<Int, ArrayList<Int>>()

    /**
     * Appends to a list, not a set, so an index added twice for one gateway counts twice.
     */
    fun addToGatewayIndex(device: DeviceListItem) {
        gatewayIndexes.add(device.gatewayInfoIndex)
        when {
            deviceIndexesByGateway.containsKey(device.gatewayInfoIndex) -> {
                val strings = deviceIndexesByGateway[device.gatewayInfoIndex]
                strings?.add(device.deviceInfoIndex)
            }
            else -> deviceIndexesByGateway[device.gatewayInfoIndex] = arrayListOf(device.deviceInfoIndex)
        }
    }

    var deviceResult = ArrayList<DeviceListItem>()
    var scheduleResult = ArrayList<DeviceListItem>()

    /**
     * Both events carry the same hasChanged flag, taken from the latest refreshSceneLists run.
     */
    fun dispatchLists() {
        postEvent(ItemListWithFlag(deviceResult, hasChanged))
        postEvent(
            ItemListWithFlagState(scheduleResult, hasChanged)
        )
    }

    /**
     * Turns off show-selected-only on the device tab and marks the device list as shown, so the
     * next back press leaves the screen.
     */
    fun exitWithoutSaving() {
        listener.setShowSelectedOnly(false)
        showingDevices = true
    }

    /**
     * Sticky, so a list posted before registration is still delivered, and it replaces
     * selectedDevices as a whole.
     */
    @Subscribe(sticky = true)
    fun onSelectSceneDeviceEvent(event: ItemListWrapper) {
        selectedDevices = event.items
    }

    @Subscribe(sticky = true)
    fun onSelectSceneScheduleEvent(event: ItemListState) {
        selectedSchedules = event.items
    }

    /**
     * Shows the sensor notice and returns true when restoreBoard returns true for this device
     * against preDeviceMap; otherwise returns false and shows nothing.
     */
    override fun isDeviceSelected(simpleDevice: DeviceListItem): Boolean {
        return when {
            presenter.bindDeviceManager.restoreBoard(
                simpleDevice,
                preDeviceMap,
                true
            ) -> {
                val message = getString(R.string.selectSensorNotice)
                showContentDialog(message)
                true
            }
            else -> false
        }
    }

    override fun onDeviceAdded(simpleDevice: DeviceListItem) {
        toggleDeviceSelection(simpleDevice)
        refreshSelectionState()
    }

    /**
     * A checked device that is not yet in the map is added unless restoreBoard returns true; in
     * that case the notice is shown and the device is unchecked again. A checked device already in
     * the map is left as is, an unchecked one is removed, and a null argument throws at the !!
     * check.
     */
    fun toggleDeviceSelection(device: DeviceListItem?) {
        when {
            device!!.isChecked -> {
                when {
                    !preDeviceMap.containsKey(device.getUniqueId()) -> {
                        when {
                            presenter.bindDeviceManager.restoreBoard(
                                device,
                                preDeviceMap,
                                true
                            ) -> {
                                val message = getString(R.string.selectSensorNotice)
                                showContentDialog(message)
                                device.isChecked = false
                            }
                            else -> EditTextUtils.putDevice(device, preDeviceMap, device)
                        }
                    }
                }
            }
            else -> {
                when {
                    preDeviceMap.containsKey(device.getUniqueId()) -> {
                        preDeviceMap.remove(device.getUniqueId())
                    }
                }
            }
        }
    }

    /**
     * Stores the opened area and marks that an area is showing; the select-all box then shows
     * whether areaMap holds that area.
     */
    override fun onGroupSelected(simpleArea: AreaInfo) {
        selectedArea = simpleArea
        showingDevices = false
        (ui.selectAllCheckbox as CheckBox).isChecked = areaMap.containsKey(selectedArea.areaInGatewayInfoIndex)
    }

    /**
     * Works on the schedule map: a checked item is stored under its scheduleInfoIndex and an
     * unchecked one is removed.
     */
    override fun onDeviceRemoved(simpleSchedule: DeviceListItem) {
        when {
            simpleSchedule.isChecked -> {
                preScheduleMap[simpleSchedule.scheduleInfoIndex] = simpleSchedule
            }
            else -> {
                when {
                    preScheduleMap.containsKey(simpleSchedule.scheduleInfoIndex) -> {
                        preScheduleMap.remove(simpleSchedule.scheduleInfoIndex)
                    }
                }
            }
        }
        refreshScheduleCount()
    }

    /**
     * The select-all box is ticked when the sizes match; for example, 5 selected items and 5 map
     * entries tick it, but the contents are not compared.
     */
    fun refreshSelectionState() {
        EditTextUtils.showSelectedCount(preDeviceMap, ui.selectNumberTv)
        (ui.selectAllCheckbox as CheckBox).isChecked = selectedItems.size == preDeviceMap.size
    }

    /**
     * Writes the schedule count into the same text view that refreshSelectionState uses for
     * devices.
     */
    fun refreshScheduleCount() {
        EditTextUtils.showSelectedCount(preScheduleMap, ui.selectNumberTv)
    }
}
