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
 * Picks devices under one gateway for a group; selection lives in selected, keyed by
 * deviceInfoIndex, so each device is counted once.
 */
class GroupSelectDevicesActivity : BaseActivity(), RemovalCallback {
    // Binding
    lateinit var binding: SettingsPanelBinding
    lateinit var adapter: CheckableDeviceAdapter
    var type = -1
    var filter = IntArray(0)
    var groupInfoIndex = -1
    var gateway = Gateway()
    var devices = arrayListOf<DeviceInfo>()
    var candidates = arrayListOf<DeviceInfo>()
    var filteredDevices = arrayListOf<DeviceInfo>()
    var extraDevices = arrayListOf<DeviceInfo>()
    val selected = hashMapOf<Int, DeviceInfo>()

    override fun getViewBinding(): a_2 {
        binding = SettingsPanelBinding.inflate(layoutInflater)
        return binding
    }

    //#region life cycle

    override fun onItemRemoved(device: DeviceInfo) {
        // Sync the map first so the size check and counter below see the new state.
        updateSelection(device)
        // Compares counts only, and only ever ticks select-all; unticking is left to other
        // handlers.
        if (filteredDevices.size == selected.size)
            binding.selectAllCheckbox.isChecked = true
        updateSelectedCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.actionBinding.toolbar.setLeftText(getString(R.string.Cancel))
        binding.actionBinding.toolbar.setCenterTitleText(getString(R.string.Devices))
        binding.actionBinding.toolbar.setLeftBackClickListener(GroupSelectBackClickListener(this))
        binding.actionBinding.toolbar.setRightSaveText(getString(R.string.Save))
        binding.actionBinding.toolbar.setRightSaveClickListener(GroupSelectConfirmClickListener(this))
        // Gateway and filter are read only when a "Filter" extra is present; otherwise the
        // defaults stay.
        if(intent.hasExtra("Filter")) {
            if (intent.hasExtra("Gateway")) {
                gateway = intent.getSerializableExtra("Gateway") as Gateway
            } else {
                finish()
            }
            type = intent.getIntExtra("Type", -1)
            groupInfoIndex = intent.getIntExtra("GroupInfoIndex", 0)
            val intArrayExtra = intent.getIntArrayExtra("Filter")
            if (intArrayExtra != null) {
                filter = intArrayExtra
            } else {
                finish()
            }
        }
        initData()
    }

    @Subscribe(sticky = true)
    fun onSelectDeviceEvent(event: DeviceListState){
        logInfo("- - SelectGroupDeviceEvent - -")
        // Replaces the list wholesale; initData seeds selected from it, so only items set before
        // initData runs start checked.
        devices = event.items
    }

    private fun initData() {
        logInfo("- - initData - -")
        for (device in devices) {
            // Duplicate indexes collapse to the last device seen.
            selected[device.deviceInfoIndex] = device
        }
        val tempList = ArrayList<DeviceInfo>().apply {
            addAll(presenter.deviceManager.getDevicesByGateway(gateway))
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
        // filter[0] is read below, so this list is expected to hold at least one type.
        deviceList.filterByType(false, true, filter)
        deviceList.sortDevices()
        val formattedList: ArrayList<DeviceInfo> = deviceList.toList()

        logInfo("filterType " + filter[0])
        // These types only keep devices the presenter accepts for this gateway and group
        when (filter[0]){
            4, 5, 6, 7, 40001, 50001, 60001, 70001 -> {
                for (device in formattedList){
                    // Keep only devices the presenter accepts for this gateway and group.
                    if (presenter.canTransfer(device.deviceInfoIndex, gateway.gatewayInfoIndex, groupInfoIndex)){
                        filteredDevices.add(device)
                    }
                }
            }
            else -> filteredDevices = formattedList
        }
        for (device in filteredDevices) {
            // Restore check marks by index, since the formatted list may hold different instances
            // from the preselected ones.
            if (selected.containsKey(device.deviceInfoIndex)) {
                device.isChecked = true
            }
        }
        if (filteredDevices.isEmpty()) {
            binding.notDataTipLayout.visibility = View.VISIBLE
        } else {
            binding.notDataTipLayout.visibility = View.GONE
        }
        updateSelectedCount()
        binding.addDeviceOrAddGroupLayout.visibility = View.GONE
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recycleListView.layoutManager = layoutManager
        adapter = CheckableDeviceAdapter(
            this,
            filteredDevices,
            ""
        ).apply {
            // Lets the adapter report changes back through onItemRemoved.
            selectListener = this@GroupSelectDevicesActivity
        }
        binding.recycleListView.adapter = adapter
        binding.selectAllCheckbox.setOnCheckedChangeListener(GroupSelectCheckedListener(this))
        val searchText = binding.hintView
        searchText.addTextChangedListener(GroupSearchTextWatcher(this))
        searchText.onFocusChangeListener = SearchFocusChangeListener(this)
        binding.subtitleView.setOnClickListener(SearchCancelClickListener(this))
    }

    //#endregion

    //#region internal methods

    fun updateSelection(device: DeviceInfo) {
        if (device.isChecked) {
            // Adds only when absent, so the first instance stored for an index is kept.
            if (!selected.containsKey(device.deviceInfoIndex)) {
                selected[device.deviceInfoIndex] = device
            }
        } else {
            if (selected.containsKey(device.deviceInfoIndex)) {
                selected.remove(device.deviceInfoIndex)
            }
        }
    }

    fun updateSelectedCount() {
        EditTextUtils.showSelectedCount(selected,binding.selectNumberTv)
    }

    //#endregion
}
