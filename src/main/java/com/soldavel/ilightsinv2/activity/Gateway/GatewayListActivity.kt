/*
 * Shows every gateway the presenter returns in a vertical RecyclerView, with the gateway count in
 * the toolbar subtitle. onCreate reads two intent flags and loads the list through
 * reloadGatewayList. Only then does it build the GatewayAdapter from that list and showGateway.
 * Each DeviceUpdateEvent or GatewayListChangedEvent reloads the list and gives the new list object
 * to the adapter before redrawing.
 */
package com.soldavel.ilightsinv2.activity.Gateway

import app.adapter.GatewayAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.model3.Gateway
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.databinding.AreaDeviceListBinding
import app.model2.DeviceUpdateEvent
import app.model2.GatewayListChangedEvent
import app.gateway.listeners.GatewayListBackListener
import app.gateway.listeners.GatewayListItemClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Collections

class GatewayListActivity : BaseActivity() {

    lateinit var ui: AreaDeviceListBinding
    var viewGatewayDetail = false

    /**
     * Defaults to true, and only an explicit "Gateway" extra replaces it, so the false fallback of
     * getBooleanExtra is never used.
     */
    var showGateway = true

    var gatewayList: MutableList<Gateway> = Collections.synchronizedList(ArrayList<Gateway>())

    lateinit var adapter: GatewayAdapter

    override fun getViewBinding(): ViewBinding {
        ui = AreaDeviceListBinding.inflate(layoutInflater)
        return ui
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("Gateway")) {
            showGateway = intent.getBooleanExtra("Gateway", false)
        }

        if (intent.hasExtra("ViewGatewayDetail")) {
            // The extra only has to be present; its value is not read.
            viewGatewayDetail = true
        }

        val toolbar = ui.innerBinding.toolbar
        toolbar.setLeftText(getString(R.string.titleBack))
        toolbar.setCenterTitleText(getString(R.string.gatewayList))
        toolbar.setLeftBackClickListener(GatewayListBackListener(this))

        // This must run before the adapter is built, because it replaces gatewayList and the
        // adapter gets whatever list the field holds then.
        reloadGatewayList()

        val recyclerView = ui.recycleListView as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )

        adapter = GatewayAdapter(this, gatewayList, showGateway)
        (ui.recycleListView as androidx.recyclerview.widget.RecyclerView).adapter = adapter
        adapter.setOnClickListener(GatewayListItemClickListener(this))
    }

    override fun handlePrivateAction(actionId: String) {
        when (actionId) {
            "logout" -> {
                logInfo("------------------------------ onAction GatewayListActivity finish ---------------------------")
                finish()
            }

        }
    }

    /**
     * Both handlers are delivered on the main thread, so they can rebuild the list and update
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceUpdateEvent(deviceUpdateEvent: DeviceUpdateEvent) {
        refreshAdapter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGatewayEvent(gatewayListChangedEvent: GatewayListChangedEvent) {
        refreshAdapter()
    }

    fun reloadGatewayList() {
        // clear() empties the list object the adapter still holds, and then the field points at
        // the presenter's list.
        gatewayList.clear()
        gatewayList = presenter.getAllGateways()
        val toolbar = ui.innerBinding.toolbar
        toolbar.setCenterSmallTitleText(gatewayList.size.toString() + " " + getString(R.string.gateway))
    }

    fun refreshAdapter() {
        reloadGatewayList()

        // This is needed because reloadGatewayList swaps in a new list object; without it the
        // adapter keeps the cleared old one.
        adapter.gateways = gatewayList
        adapter.notifyDataSetChanged()
    }
}
