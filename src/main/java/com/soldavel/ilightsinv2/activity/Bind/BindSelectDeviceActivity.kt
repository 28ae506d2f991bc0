/*
 * Lets the user pick devices to go with the device passed in the BindDevice extra, then save
 * through BindCreateListener. The device list loads with RxJava: BindDevicesLoader runs on the io
 * scheduler and BindDevicesObserver receives the result on the main thread. The subscription stays
 * in disposables until onDestroy disposes it and empties the state collections. A row is checked
 * when its uniqueId is in boundUniqueIds or selectedUniqueIds, and the search box feeds
 * BindSelectSearchWatcher.
 */
package com.soldavel.ilightsinv2.activity.Bind

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.bind.BindCreateListener
import app.bind.BindDevicesLoader
import app.bind.BindDevicesObserver
import app.bind.BindSelectCloseListener
import app.bind.BindSelectSearchWatcher
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.model.*
import app.gateway.GatewayController
import app.databinding.HomeItemBinding
import app.model3.DeviceInfo
import app.theme.DeviceNameFormatter
import app.theme.TabColors
import app.ui.holder.DeviceCheckBoxViewHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BindSelectDeviceActivity : BaseActivity() {
    lateinit var ui: HomeItemBinding
    /**
     * This is a getter, so each read returns the current presenter typed as GatewayController.
     */
    val manager: GatewayController get() = presenter
    /**
     * Typed as app.model.DeviceInfo, unlike the list items, which are app.model3.DeviceInfo.
     */
    lateinit var bindDevice: app.model.DeviceInfo
    lateinit var adapter: BindSelectDeviceAdapter
    var allDevices = ArrayList<DeviceInfo>()
    var filteredDevices = ArrayList<DeviceInfo>()
    var selectedIds = HashSet<Int>()
    var pendingIds = HashSet<Int>()
    /**
     * Together with boundUniqueIds, this decides each row's checkbox; it is keyed by uniqueId, so
     * the state follows the device rather than its row position.
     */
    var selectedUniqueIds = HashSet<Long>()
    var boundUniqueIds = HashSet<Long>()
    var deviceTypeById = HashMap<Long, Int>()
    val disposables = CompositeDisposable()
    override fun getViewBinding(): ViewBinding {
        ui = HomeItemBinding.inflate(layoutInflater)
        return ui
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ui.cardBinding.toolbar.setLeftText(getString(R.string.action_back))
        ui.cardBinding.toolbar.setCenterTitleText(getString(R.string.media_list))
        ui.cardBinding.toolbar.setLeftBackClickListener(BindSelectCloseListener(this))

        ui.cardBinding.toolbar.setRightSaveText(getString(R.string.action_save))
        ui.cardBinding.toolbar.setRightSaveClickListener(BindCreateListener(this))

        if (intent.hasExtra("BindDevice")) {
            bindDevice = intent.getSerializableExtra("BindDevice") as app.model.DeviceInfo
        } else {
            // finish() does not leave onCreate, so the setup below still runs, and bindDevice
            // stays unset in that case.
            finish()
        }
        // The adapter starts on the allDevices reference with an empty search text.
        adapter = BindSelectDeviceAdapter(this, allDevices, "")
        ui.recycleListView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        ui.recycleListView.adapter = adapter

        ui.searchEdit.addTextChangedListener(BindSelectSearchWatcher(this))
        // load the device list asynchronously
        val devicesObserver = BindDevicesObserver(this)
        Observable.fromCallable(BindDevicesLoader<Any>(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(devicesObserver)
        // The observer is kept here so onDestroy can cancel a load that has not yet delivered.
        disposables.add(devicesObserver)

    }
    override fun onDestroy() {
        super.onDestroy()
        // Disposal comes before the collections are emptied, so a load that is still running does
        // not deliver to this destroyed screen.
        disposables.dispose()
        allDevices.clear()
        filteredDevices.clear()
        selectedIds.clear()
        pendingIds.clear()
        selectedUniqueIds.clear()
        boundUniqueIds.clear()
        deviceTypeById.clear()
    }
    inner class BindSelectDeviceAdapter(
        val context: Context,
        var items: List<DeviceInfo>,
        var searchText: String
    ) : RecyclerView.Adapter<DeviceCheckBoxViewHolder>() {
        val activity get() = this@BindSelectDeviceActivity

        /**
         * 获取总数据项数
         */
        override fun getItemCount(): Int = items.size


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceCheckBoxViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.bind_select_device_item_layout, parent, false)
            return DeviceCheckBoxViewHolder(view)
        }

        /**
         * 获取item元素控件对象，并绑定数据
         */
        override fun onBindViewHolder(holder: DeviceCheckBoxViewHolder, position: Int) {
            val curDeviceInfo = items[position]
            val deviceType = curDeviceInfo.deviceType
            // For example, a device whose uniqueId is in boundUniqueIds shows as checked even when
            // it is absent from selectedUniqueIds.
            holder.deviceCheckBox.isChecked = boundUniqueIds.contains(curDeviceInfo.uniqueId) || selectedUniqueIds.contains(curDeviceInfo.uniqueId)
            val displayName = curDeviceInfo.getDisplayName(context)
            val nameFormatter = DeviceNameFormatter(context, displayName, searchText, TabColors.KEYWORD)
            val result = nameFormatter.format()
            // A null formatter result falls back to the plain display name; otherwise the
            // formatter's built text, made from searchText and TabColors.KEYWORD, is shown.
            if (result != null) {
                holder.deviceName.text = result.build()
            } else {
                holder.deviceName.text = displayName
            }
            holder.deviceImage.setImageResource(curDeviceInfo.displayImage)
            // A new listener is created on every bind, holding this adapter, the row's device and
            // its type.
            holder.deviceWithCheckBoxLayout.setOnClickListener(DeviceSelectClickListener(this, curDeviceInfo, deviceType))
        }

    }
}
