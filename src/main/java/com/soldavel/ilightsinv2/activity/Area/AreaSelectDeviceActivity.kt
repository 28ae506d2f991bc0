/*
 * Lets the user pick devices for an area from a checkable list, keeping the checked ones in a map
 * keyed by deviceInfoIndex. onCreate points the toolbar, search, select-all and navigation views
 * at handler objects, then calls loadDevices. loadDevices works on an IO thread: it seeds the map
 * from the preselected devices, which come from a sticky event or from the area's stored devices,
 * and builds a filtered, sorted list with seeded entries checked. Back on the main thread it hands
 * that list to the adapter and refreshes the count. Item callbacks from the adapter reach
 * onItemRemoved, which syncs the map with the device's checked flag, and device or group update
 * events trigger a full reload.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.adapter.CheckableDeviceAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.RemovalCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.databinding.SettingsPanelBinding
import app.model3.DeviceInfo
import app.model2.DeviceEndReply
import app.model2.DeviceUpdateEvent
import app.device.DeviceListFactory
import app.area.handler.ConfirmSelectClickListener
import app.area.handler.ExitSelectDeviceClickListener
import app.area.handler.OpenGatewayClickListener
import app.area.handler.OpenGroupClickListener
import app.area.handler.SearchCancelClickListener
import app.area.handler.SearchFocusListener
import app.area.handler.SearchTextWatcher
import app.area.handler.SelectAllClickListener
import app.event.DeviceListWrapper
import app.model.AreaInfo
import app.text.EditTextUtils
import app.observer.ResultObserver
import app.result.Result
import app.task.TaskCallable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AreaSelectDeviceActivity : BaseActivity(), RemovalCallback {
    lateinit var ui: SettingsPanelBinding
    val compositeDisposable = CompositeDisposable()
    lateinit var adapter: CheckableDeviceAdapter

    var selectedIndex = -1
    var preselectedDevices = arrayListOf<DeviceInfo>()
    var allDevices = arrayListOf<DeviceInfo>()
    var displayedDevices = arrayListOf<DeviceInfo>()
    var filteredDevices = arrayListOf<DeviceInfo>()
    /**
     * Checked devices keyed by deviceInfoIndex; its size drives the selected count and the
     * select-all checkbox.
     */
    val selectedDevicesMap = HashMap<Int, DeviceInfo>()
    var area = AreaInfo()
    var selectedIds: HashSet<Int> = HashSet()
    var deviceIdsByGroup = HashMap<Int, ArrayList<Int>>()
    private val seededPreselectedIndices = HashSet<Int>()

    override fun getViewBinding(): androidx.viewbinding.ViewBinding {
        ui = SettingsPanelBinding.inflate(layoutInflater)
        return ui
    }

    override fun onItemRemoved(device: DeviceInfo?) {
        // A null device changes neither the map nor the count.
        if (device == null) return
        // Sensor-type devices get a warning when they are not bound
        if ((device.deviceType == 3 || device.deviceType == 60001 || device.deviceType == 70001 || device.deviceType == 6 || device.deviceType == 7)) {
            if (!presenter.isBound(device)) {
                var msg = getString(R.string.sensorNotBindDevice)
                showLongToast(this, msg)
            }
        }
        // The map follows the device's isChecked flag in both directions, so the count refreshed
        // next matches the list.
        updateSelection(device)
        refreshSelectionCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ui.actionBinding.toolbar.setLeftText(getString(R.string.cancel))
        ui.actionBinding.toolbar.setCenterTitleText(getString(R.string.select_devices))
        ui.actionBinding.toolbar.setLeftBackClickListener(ExitSelectDeviceClickListener(this))
        ui.actionBinding.toolbar.setRightSaveText(getString(R.string.f_confirm))
        ui.actionBinding.toolbar.setRightSaveClickListener(ConfirmSelectClickListener(this))

        // The area extra shows the add layout, but the isEditable branch below sets its visibility
        // again, so that branch's result is what stays.
        if (intent.hasExtra("Area")) {
            area = intent.getSerializableExtra("Area") as AreaInfo
            ui.addDeviceOrAddGroupLayout.setVisibility(View.VISIBLE)
        }

        if (presenter.isEditable()) {
            ui.addDeviceOrAddGroupLayout.setVisibility(View.VISIBLE)
        } else {
            ui.addDeviceOrAddGroupLayout.setVisibility(View.GONE)
        }

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)


        ui.recycleListView.layoutManager = layoutManager
        // The list is still empty here; loadDevices later gives the adapter its new list through
        // setDevices.
        adapter = CheckableDeviceAdapter(this, displayedDevices, "")
        adapter.selectListener = this

        ui.recycleListView.adapter = adapter

        ui.selectAllCheckbox.setOnClickListener(SelectAllClickListener(this))


        ui.hintView.addTextChangedListener(SearchTextWatcher(this))
        ui.hintView.setOnFocusChangeListener(SearchFocusListener(this))

        ui.subtitleView.setOnClickListener(SearchCancelClickListener(this))

        ui.iconView.setOnClickListener(OpenGatewayClickListener(this))

        ui.statusView.setOnClickListener(OpenGroupClickListener(this))
        loadDevices()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the load observer keeps a load that is still running from updating the views
        // afterwards.
        compositeDisposable.dispose()
        displayedDevices.clear()
        filteredDevices.clear()
        selectedDevicesMap.clear()
        selectedIds.clear()
        deviceIdsByGroup.clear()
    }

    @org.greenrobot.eventbus.Subscribe
    fun onDeviceUpdateEvent(event: DeviceUpdateEvent) {
        logInfo("DeviceUpdateEvent")
        loadDevices()
    }

    @org.greenrobot.eventbus.Subscribe
    fun onGroupUpdateEvent(event: DeviceEndReply) {
        loadDevices()
    }

    /**
     * Sticky, so a device list posted before this activity subscribed is still delivered;
     * loadDevices reads the area's stored devices only when this list is empty.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true)
    fun onSelectDeviceEvent(event: DeviceListWrapper) {
        logInfo("- - onSelectDeviceEvent - -")
        preselectedDevices = event.items
    }

    /**
     * Builds the list off the main thread and applies it to the views on the main thread; every
     * call replaces displayedDevices with a new list.
     */
    fun loadDevices() {
        val loadTask = object : TaskCallable<Result<String>> {
            override fun call(): Result<String> {
                // Stored area devices are used only for a named area and only when no list came
                // from the event.
                if (area.areaName.isNotEmpty()) {
                    if (preselectedDevices.isEmpty()) {
                        preselectedDevices.addAll(presenter.areaManager.getAreaDevices(this@AreaSelectDeviceActivity, area))
                    }
                }

                // The map is filled before the display list is built so preselected devices come
                // up checked. The map is not cleared here, so a reload keeps earlier entries.
                // Each preselected device is put in only once, so later unchecks are kept.
                preselectedDevices.forEach {
                    if (seededPreselectedIndices.add(it.deviceInfoIndex)) {
                        selectedDevicesMap[it.deviceInfoIndex] = it
                    }
                }
                val onlineDevices = ArrayList(presenter.getDeviceList(true, false))
                var deviceList = DeviceListFactory.ofDevices(onlineDevices)
                deviceList.filterByType(true, false, 9, 10, 11, 8, 15, 14, 19)
                deviceList.sortDevices()
                // Because this is a new list object, the adapter still holds the old one until
                // setDevices runs in onComplete.
                displayedDevices = deviceList.devices
                // Devices found in the map are marked checked; the others are not unchecked here,
                // so they keep whatever isChecked they already had.
                displayedDevices.forEach {
                    if (selectedDevicesMap.containsKey(it.deviceInfoIndex)) {
                        it.isChecked = true
                    }
                }

                return Result("ok")
            }

        }
        val rxLoadTask = Observable.fromCallable(loadTask)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val loadDisposable = object : ResultObserver<Result<String>>() {
            override fun onError(e: Throwable) {

            }

            override fun onComplete() {
                // An empty filtered list shows the no-data tip instead of a blank list.
                if (displayedDevices.isEmpty()) {
                    ui.notDataTipLayout.setVisibility(View.VISIBLE)
                } else {
                    ui.notDataTipLayout.setVisibility(View.GONE)
                }
                // The count is refreshed against the new list size before the adapter redraws.
                refreshSelectionCount()
                adapter.setDevices(displayedDevices)
                adapter.notifyDataSetChanged()
            }

            override fun onNext(data: Result<String>) {
            }
        }
        rxLoadTask.subscribe(loadDisposable)
        // Adding the observer to the composite ties it to onDestroy's dispose; each reload adds
        // one more entry.
        compositeDisposable.add(loadDisposable)
    }

    /**
     * A check adds the device only if its index is absent, so a seeded entry keeps its original
     * object; an uncheck removes the index.
     */
    fun updateSelection(device: DeviceInfo) {
        if (device.isChecked) {
            if (!selectedDevicesMap.containsKey(device.deviceInfoIndex)) {
                selectedDevicesMap[device.deviceInfoIndex] = device
            }
        } else {
            if (selectedDevicesMap.containsKey(device.deviceInfoIndex)) {
                selectedDevicesMap.remove(device.deviceInfoIndex)
            }
        }
    }

    fun refreshSelectionCount() {
        EditTextUtils.setSelectedCount(selectedDevicesMap, ui.selectNumberTv)
        // Select-all shows checked only when the map size equals the list size and the list is not
        // empty: 3 selected with 3 shown checks it, while 0 with 0 leaves it unchecked.
        ui.selectAllCheckbox.setChecked(selectedDevicesMap.size == displayedDevices.size && displayedDevices.size != 0)
    }

}
