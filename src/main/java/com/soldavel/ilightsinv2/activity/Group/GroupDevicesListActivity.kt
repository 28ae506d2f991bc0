/*
 * Shows the devices of the single group passed in the "Device" extra, with the group's display
 * name as the toolbar title. GroupDeviceListLoader builds the list on an RxJava io thread, and the
 * result is delivered on the main thread to GroupDevicesSubscriber. Both receive this activity, so
 * they can reach deviceList, selectedIds, selectedIndex and the adapter. onDestroy disposes the
 * subscription and empties these collections.
 */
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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class GroupDevicesListActivity : BaseActivity() {

    lateinit var group: DeviceInfo
    private lateinit var ui: AreaDeviceListBinding
    lateinit var adapter: DeviceListAdapter
    var deviceList = ArrayList<DeviceInfo>()
    var selectedIds = HashSet<Int>()
    /**
     * Starts at -1, which lies outside every list position.
     */
    var selectedIndex = -1
    private val disposables = CompositeDisposable()

    override fun getViewBinding(): ViewBinding {
        ui = AreaDeviceListBinding.inflate(layoutInflater)
        return ui
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("Device")) {
            // The extra must deserialize to a DeviceInfo; the cast throws otherwise.
            group = intent.getSerializableExtra("Device") as DeviceInfo
        } else {
            // Returning here keeps the lateinit group, which is never set on this path, from being
            // read by the code below.
            finish()
            return
        }
        ui.toolbarCard.toolbar.setLeftText(getString(R.string.cancel))
        ui.toolbarCard.toolbar.setCenterTitleText(group.getDisplayName(this))
        ui.toolbarCard.toolbar.setLeftBackClickListener(GroupDevicesBackClickListener(this))
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        ui.recycleListView.layoutManager = layoutManager
        // The adapter is built on deviceList while it is still empty; the loaded devices arrive
        // later through the subscriber.
        adapter = DeviceListAdapter(this, deviceList, false, false)
        ui.recycleListView.adapter = adapter
        // The subscriber is added to disposables so that disposables.dispose() in onDestroy reaches it.
        val subscriber = GroupDevicesSubscriber(this)
        Observable.fromCallable(GroupDeviceListLoader(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        disposables.add(subscriber)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing before clearing stops a pending load from reaching the subscriber once the
        // collections have been emptied.
        disposables.dispose()
        deviceList.clear()
        selectedIds.clear()
    }
}
