package com.soldavel.ilightsinv2.activity.Group

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.adapter.DeviceListAdapter
import app.databinding.AreaDeviceListBinding
import app.group.click.GroupDeviceListLoader
import app.group.click.GroupDevicesBackClickListener
import app.group.click.GroupDevicesSubscriber
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.model3.DeviceInfo
import java.util.ArrayList
import java.util.HashSet

class GroupDevicesListActivity : BaseActivity() {

    private lateinit var group: DeviceInfo
    private lateinit var ui: AreaDeviceListBinding
    private lateinit var adapter: DeviceListAdapter
    private var deviceList = ArrayList<DeviceInfo>()
    private var selectedIds = HashSet<Int>()
    private var selectedIndex = -1
    private val disposables: a5.a_2 = a5.a_2(0)

    override fun getViewBinding(): ViewBinding {
        ui = AreaDeviceListBinding.inflate(layoutInflater)
        return ui
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("DeviceInfo")) {
            // The extra must deserialize to a DeviceInfo; the cast throws otherwise.
            group = intent.getSerializableExtra("DeviceInfo") as DeviceInfo
        } else {
            finish()
        }
        ui.toolbarCard.toolbar.setLeftText(getString(R.string.cancel))
        ui.toolbarCard.toolbar.setCenterTitleText(group.getDisplayName(this))
        ui.toolbarCard.toolbar.setLeftBackClickListener(GroupDevicesBackClickListener(this))
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        ui.recycleListView.layoutManager = layoutManager
        // The adapter is built on the still-empty deviceList.
        adapter = DeviceListAdapter(this, deviceList, false, false)
        ui.recycleListView.adapter = adapter
        // The subscriber is added to disposables so that disposables.c() in onDestroy reaches it.
        val subscriber = GroupDevicesSubscriber(this)
        h5.b_2(GroupDeviceListLoader(this))
            .e(n5.a_2.a)
            .c(y4.b_2.a())
            .b(subscriber)
        disposables.b(subscriber)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscriber is released after super.onDestroy(), and only then are both lists
        // emptied.
        disposables.c()
        deviceList.clear()
        selectedIds.clear()
    }
}
