/*
 * Lists movable device cards. refreshDeviceList loads them from the presenter and, when any exist,
 * puts a blank DeviceInfo in front of them; otherwise it shows the empty-state layout. onCreate
 * fills the list before creating the adapter. Each DeviceUpdateEvent reloads the list and hands
 * the new one to the adapter. The whole-list click and the per-item click each get their own
 * DeviceListItemCallback.
 */
package com.soldavel.ilightsinv2.activity.Energy

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AllDeviceAdapter
import app.databinding.AreaDeviceListBinding
import app.energy.ui.DeviceListBackClickListener
import app.energy.ui.DeviceListItemCallback
import app.model2.DeviceUpdateEvent
import app.model3.DeviceInfo
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

class EnergyDeviceListActivity : BaseActivity() {
    private lateinit var binding: AreaDeviceListBinding
    var deviceList: MutableList<DeviceInfo> = Collections.synchronizedList(ArrayList<DeviceInfo>())
    private lateinit var adapter: AllDeviceAdapter

    override fun getViewBinding(): androidx.viewbinding.ViewBinding {
        binding = AreaDeviceListBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbarCard.toolbar.setLeftText(getString(R.string.back))
        binding.toolbarCard.toolbar.setCenterTitleText(getString(R.string.device_list))
        binding.toolbarCard.toolbar.setLeftBackClickListener(DeviceListBackClickListener(this))

        // Filled before the adapter is built, so the adapter starts with the loaded list.
        refreshDeviceList()
        (binding.recycleListView as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        adapter = AllDeviceAdapter(this, deviceList)
        (binding.recycleListView as RecyclerView).adapter = adapter
        adapter.setOnAllDeviceClickListener(DeviceListItemCallback(this))
        adapter.setOnClickListener(DeviceListItemCallback(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceUpdateEvent(event: DeviceUpdateEvent) {
        refreshDeviceList()
        // refreshDeviceList swaps deviceList for a new object, so the adapter is handed it again.
        adapter.devices = deviceList
        adapter.notifyDataSetChanged()
    }

    fun refreshDeviceList() {
        deviceList.clear()
        // Replaces the list created at construction with the presenter's result.
        deviceList = presenter.getMovableCards(false, true)
        if (deviceList.isNotEmpty()) {
            // A blank DeviceInfo sits at index 0 ahead of the real devices; it is added only when
            // at least one device exists.
            deviceList.add(0, DeviceInfo())
        } else {
            // Only the empty case touches the tip layout.
            binding.notDataTipLayout.visibility = View.VISIBLE
        }
    }
}
