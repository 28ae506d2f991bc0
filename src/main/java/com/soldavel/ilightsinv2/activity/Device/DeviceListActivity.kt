/*
 * Lists the devices returned by the presenter so the user can pick one, and shows the device count
 * and an empty-list tip. refreshDeviceList rebuilds the sorted list, and each DeviceUpdateEvent
 * refreshes it again and hands the new list to the adapter.
 */
package com.soldavel.ilightsinv2.activity.Device

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.adapter.DeviceListAdapter
import app.databinding.ImageTextItemBinding
import app.device.DeviceListFactory
import app.device.settings.DeviceListCloseClickListener
import app.device.settings.DeviceListSelectListener
import app.model2.DeviceUpdateEvent
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.model3.DeviceInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

class DeviceListActivity : BaseActivity() {
    /**
     * Starts as a synchronized list, but refreshDeviceList replaces it with the factory's list, so
     * after the first refresh it holds whatever list DeviceListFactory returns.
     */
    var deviceList: MutableList<DeviceInfo> = Collections.synchronizedList(
        ArrayList<DeviceInfo>()
    )
    lateinit var adapter: DeviceListAdapter

    lateinit var ui: ImageTextItemBinding

    override fun getViewBinding(): ViewBinding {
        this.ui = ImageTextItemBinding.inflate(layoutInflater)
        return ui
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ui.innerBinding.toolbar.setLeftText(getString(R.string.common_cancel))
        ui.innerBinding.toolbar.setCenterTitleText(getString(R.string.menu_select_device))
        ui.innerBinding.toolbar.setLeftBackClickListener(DeviceListCloseClickListener(this))
        // Runs before the adapter is created, so the adapter starts with the sorted list.
        refreshDeviceList()

        ui.recycleListView.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        adapter = DeviceListAdapter(this, deviceList, true, true)
        ui.recycleListView.setAdapter(adapter)
        adapter.setOnClickListener(DeviceListSelectListener(this))

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceUpdateEvent(event: DeviceUpdateEvent) {
        refreshDeviceList()
        // refreshDeviceList swaps in a new list object, so the adapter must be given that
        // reference again before the full redraw.
        adapter.devices = deviceList
        adapter.notifyDataSetChanged()
    }

    /**
     * Clears the current list, then replaces it with the presenter's devices sorted by
     * DeviceListFactory. It toggles the empty tip and puts the count after the amount label; three
     * devices give the label followed by "3".
     */
    fun refreshDeviceList() {
        deviceList.clear()
        val deviceListFactory =
            DeviceListFactory.ofDevices(presenter.queryDevices(false, true))
        deviceListFactory.sortDevices()
        deviceList = deviceListFactory.devices

        if (deviceList.isEmpty()) {
            ui.notDataTipLayout.setVisibility(View.VISIBLE)
        } else {
            ui.notDataTipLayout.setVisibility(View.GONE)
        }

        ui.innerBinding.toolbar.setCenterSmallTitleText(getString(R.string.common_amount) + deviceList.size)

    }
}
