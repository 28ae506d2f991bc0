/*
 * Lets the user check devices belonging to one gateway, filtered by type codes passed in the
 * launching intent, and shows how many are checked. onCreate reads the gateway, mode, group index
 * and filter from the intent, then initData builds the list. It loads the gateway's devices from
 * the presenter's repository, expands, filters and sorts them, and may narrow them through
 * presenter.canTransfer. Devices already held in `devices` are pre-checked through preDeviceMap,
 * which initData seeds only from whatever `devices` holds when it runs. Later check changes reach
 * onItemRemoved, which keeps preDeviceMap and the count label in sync.
 */
package com.soldavel.ilightsinv2.activity.Group

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.group.click.GroupSelectCheckedListener
import app.group.click.GroupSearchTextWatcher
import app.group.click.SearchFocusChangeListener
import app.group.click.SearchCancelClickListener
import app.group.click.GroupSelectBackClickListener
import app.group.click.GroupSelectConfirmClickListener

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity

import app.adapter.CheckableDeviceAdapter

import app.device.DeviceListFactory

import app.databinding.SettingsPanelBinding

import app.event.DeviceListState

import app.callback.RemovalCallback

import app.model3.DeviceInfo
import app.model3.Gateway

import org.greenrobot.eventbus.Subscribe
import androidx.viewbinding.ViewBinding

import app.text.EditTextUtils

/**
 * Picks devices under one gateway for a group; selection lives in preDeviceMap, keyed by
 * deviceInfoIndex, so each device is counted once.
 */
class GroupSelectDevicesActivity : BaseActivity(), RemovalCallback {
    // Binding
    lateinit var ui: SettingsPanelBinding
    lateinit var adapter: CheckableDeviceAdapter
    var selectMode = -1
    var filter = IntArray(0)
    var groupInfoIndex = -1
    var gateway = Gateway()
    var devices = arrayListOf<DeviceInfo>()
    var selectedDevices = arrayListOf<DeviceInfo>()
    var allDevices = arrayListOf<DeviceInfo>()
    var filteredDevices = arrayListOf<DeviceInfo>()
    val preDeviceMap = hashMapOf<Int, DeviceInfo>()

    override fun getViewBinding(): ViewBinding {
        ui = SettingsPanelBinding.inflate(layoutInflater)
        return ui
    }

    //#region life cycle

    override fun onItemRemoved(device: DeviceInfo?) {
        // A null device is ignored, so neither the map nor the count changes.
        if (device == null) return
        refreshDevice(device)
        // This only ever sets the select-all box to checked, never clears it. For example, with 3
        // listed devices and 3 map entries, 3 == 3 checks the box.
        if (allDevices.size == preDeviceMap.size)
            ui.selectAllCheckbox.isChecked = true
        updateSelectCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui.actionBinding.toolbar.setLeftText(getString(R.string.Cancel))
        ui.actionBinding.toolbar.setCenterTitleText(getString(R.string.Devices))
        ui.actionBinding.toolbar.setLeftBackClickListener(GroupSelectBackClickListener(this))
        ui.actionBinding.toolbar.setRightSaveText(getString(R.string.Save))
        ui.actionBinding.toolbar.setRightSaveClickListener(GroupSelectConfirmClickListener(this))
        // The extras are read only when "Filter" is present. Without it, filter stays empty and
        // the check below finishes the activity.
        if(intent.hasExtra("Filter")) {
            if (intent.hasExtra("Gateway")) {
                gateway = intent.getSerializableExtra("Gateway") as Gateway
            } else {
                finish()
            }
            selectMode = intent.getIntExtra("Type", -1)
            groupInfoIndex = intent.getIntExtra("GroupInfoIndex", 0)
            val intArrayExtra = intent.getIntArrayExtra("Filter")
            if (intArrayExtra != null) {
                filter = intArrayExtra
            } else {
                finish()
            }
        }
        // Returning here keeps initData from running, since initData reads filter[0] and would
        // fail on an empty array.
        if (filter.isEmpty()) {
            finish()
            return
        }
        initData()
    }

    @Subscribe(sticky = true)
    fun onSelectDeviceEvent(event: DeviceListState){
        logInfo("- - SelectGroupDeviceEvent - -")
        // Replaces the list wholesale; initData seeds preDeviceMap from it, so only items set before
        // initData runs start checked.
        devices = event.items
    }

    private fun initData() {
        logInfo("- - initData - -")
        for (device in devices) {
            // Entries are keyed by deviceInfoIndex, so a repeated index overwrites the earlier
            // entry and the last one wins.
            preDeviceMap[device.deviceInfoIndex] = device
        }
        val tempList = ArrayList<DeviceInfo>().apply {
            addAll(presenter.deviceRepo.getDevicesByGateway(gateway.gatewayInfoIndex))
        }
        logInfo("tempList " + tempList.size)
        val deviceList = DeviceListFactory.ofDevices(tempList)
        deviceList.expandDevices(
            this,
            true,
            4,
            5,
            6,
            7
        )
        // The whole filter array is spread into the vararg, so every code in it takes part in
        // filtering.
        deviceList.filterByType(false, true, *filter)
        deviceList.sortDevices()
        val formattedList: ArrayList<DeviceInfo> = deviceList.devices

        // Only the first filter entry chooses the branch below. For example, filter [5, 9] takes
        // the canTransfer path because filter[0] is 5.
        logInfo("filterType " + filter[0])
        // These types only keep devices the presenter accepts for this gateway and group
        when (filter[0]){
            4, 5, 6, 7, 40001, 50001, 60001, 70001 -> {
                for (device in formattedList){
                    if (presenter.canTransfer(device.deviceInfoIndex, gateway.gatewayInfoIndex, groupInfoIndex)){
                        allDevices.add(device)
                    }
                }
            }
            else -> allDevices = formattedList
        }
        // This restores checkmarks for devices that were already selected, matching them by index
        // rather than by object identity.
        for (device in allDevices) {
            if (preDeviceMap.containsKey(device.deviceInfoIndex)) {
                device.isChecked = true
            }
        }
        if (allDevices.isEmpty()) {
            ui.notDataTipLayout.visibility = View.VISIBLE
        } else {
            ui.notDataTipLayout.visibility = View.GONE
        }
        // The count comes from preDeviceMap, so it can be nonzero before the adapter exists.
        updateSelectCount()
        ui.addDeviceOrAddGroupLayout.visibility = View.GONE
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        ui.recycleListView.layoutManager = layoutManager
        // The adapter receives allDevices itself, so its rows and this activity's list are one
        // object.
        adapter = CheckableDeviceAdapter(
            this,
            allDevices,
            ""
        ).apply {
            // The activity implements RemovalCallback, and passing it here lets it receive the
            // adapter's selection callbacks.
            selectListener = this@GroupSelectDevicesActivity
        }
        ui.recycleListView.adapter = adapter
        // Each listener gets the activity so it can act on the public fields and methods here.
        ui.selectAllCheckbox.setOnCheckedChangeListener(GroupSelectCheckedListener(this))
        val searchText = ui.hintView
        searchText.addTextChangedListener(GroupSearchTextWatcher(this))
        searchText.onFocusChangeListener = SearchFocusChangeListener(this)
        ui.subtitleView.setOnClickListener(SearchCancelClickListener(this))
    }

    //#endregion

    //#region internal methods

    fun refreshDevice(device: DeviceInfo) {
        // This mirrors the device's isChecked flag into preDeviceMap. The containsKey guards mean
        // calling it twice with the same state changes nothing.
        if (device.isChecked) {
            if (!preDeviceMap.containsKey(device.deviceInfoIndex)) {
                preDeviceMap[device.deviceInfoIndex] = device
            }
        } else {
            if (preDeviceMap.containsKey(device.deviceInfoIndex)) {
                preDeviceMap.remove(device.deviceInfoIndex)
            }
        }
    }

    /**
     * The count is taken from the map size, not from how many rows in allDevices are checked.
     */
    fun updateSelectCount() {
        EditTextUtils.showSelectedCount(preDeviceMap,ui.selectNumberTv)
    }

    //#endregion
}
