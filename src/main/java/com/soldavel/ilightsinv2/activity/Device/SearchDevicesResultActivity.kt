/*
 * Lists the devices the search found in a vertical RecyclerView. onCreate takes the list from
 * presenter.deviceManager.getDetectedDevices(), gives it to a DeviceListAdapter and routes row
 * clicks to SearchResultDeviceListener. Each DeviceUpdateEvent, delivered on the main thread,
 * fetches the list again, swaps it into the adapter and redraws every row. The toolbar's left
 * button closes the screen through SearchResultCloseClickListener.
 */
package com.soldavel.ilightsinv2.activity.Device

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.adapter.DeviceListAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.databinding.ListCardBinding
import app.databinding.ToolbarCardBinding
import app.model2.DeviceUpdateEvent
import app.device.settings.SearchResultCloseClickListener
import app.device.settings.SearchResultDeviceListener
import app.model3.DeviceInfo
import java.util.Collections

class SearchDevicesResultActivity : BaseActivity() {

    /**
     * Replaced in onCreate by the list from getDetectedDevices(); the synchronized wrapper is used only
     * until then.
     */
    private var deviceList = Collections.synchronizedList(mutableListOf<DeviceInfo>())
    /**
     * Built in onCreate and reused by every DeviceUpdateEvent.
     */
    private lateinit var adapter: DeviceListAdapter
    lateinit var ui : ListCardBinding

    // Binds the layout's child views; throws if a required one is missing
    override fun getViewBinding(): ViewBinding {
        // Inflated without a parent; the root is cast to ConstraintLayout when the binding is
        // built.
        val view = layoutInflater.inflate(2131492904, null, false)
        // Holds the ID currently being looked up, so the exception names the first view that is
        // missing.
        var id = 2131297235
        val searchDeviceResultRecycleView = ViewBindings.findChildViewById<RecyclerView>(view, 2131297235)
        if (searchDeviceResultRecycleView != null) {
            id = 2131297370
            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131297370)
            if (toolbarView != null) {
                val toolbarBinding = ToolbarCardBinding.bind(toolbarView)
                ui = ListCardBinding(view as ConstraintLayout, searchDeviceResultRecycleView, toolbarBinding)
                return ui
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui.cardBinding.toolbar.setLeftText(getString(R.string.Text_Cancel))
        ui.cardBinding.toolbar.setCenterTitleText(getString(R.string.Title_Result))
        ui.cardBinding.toolbar.setLeftBackClickListener(SearchResultCloseClickListener(this))
        // The adapter is built from the list that getDetectedDevices() returns here.
        deviceList = presenter.deviceManager.getDetectedDevices()
        ui.searchDeviceResultRecycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter is given the same list reference as the field.
        adapter = DeviceListAdapter(this,deviceList,false,true)
        ui.searchDeviceResultRecycleView.adapter = adapter
        adapter.setOnClickListener(SearchResultDeviceListener(this))
    }

    /**
     * Fetches a fresh list instead of trusting the earlier reference, then keeps the field and the
     * adapter pointing at the same list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceUpdateEvent(event: DeviceUpdateEvent){
        val deviceList = presenter.deviceManager.getDetectedDevices()
        this.deviceList = deviceList
        adapter.devices = deviceList
        // The event carries no per-row detail, so every row is rebound.
        adapter.notifyDataSetChanged()
    }
}
