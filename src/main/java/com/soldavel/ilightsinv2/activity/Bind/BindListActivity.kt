/*
 * Shows the devices returned by presenter.bindDeviceManager.listBindDevices in a vertical list,
 * with a no-data tip when that list is empty. refreshList rebuilds the list and notifies the
 * adapter. It runs once in onCreate and again whenever a DeviceBindNotice arrives on the main
 * thread, while a TouchPanelSetDeviceFailEvent only shows a long toast. Row taps go to
 * BindNavigationListener.
 */
package com.soldavel.ilightsinv2.activity.Bind

import android.os.Bundle
import android.view.View
import app.adapter.DeviceBindingAdapter
import androidx.viewbinding.ViewBinding
import app.bind.BindListCloseListener
import app.bind.BindNavigationListener
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.adapter.layout.RecycleViewLinearLayoutManager
import com.soldavel.ilightsinv2.base.BaseActivity
import app.model.*
import app.databinding.ImageTextItemBinding
import app.model2.DeviceBindNotice
import app.model2.TouchPanelSetDeviceFailEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindListActivity : BaseActivity() {
    lateinit var ui: ImageTextItemBinding
    lateinit var adapter: DeviceBindingAdapter
    public var devices = ArrayList<app.model.DeviceInfo>()

    override fun getViewBinding(): ViewBinding {
        ui = ImageTextItemBinding.inflate(layoutInflater)
        return ui
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui.innerBinding.toolbar.setLeftText(getString(R.string.action_back))
        ui.innerBinding.toolbar.setCenterTitleText(getString(R.string.mode_link))
        ui.innerBinding.toolbar.setLeftBackClickListener(BindListCloseListener(this))
        adapter = DeviceBindingAdapter(this)
        ui.recycleListView.layoutManager = RecycleViewLinearLayoutManager(this)
        ui.recycleListView.adapter = adapter
        // The adapter must be created and attached before this call, because refreshList writes
        // adapter.items.
        refreshList()
        adapter.setOnClickListener(BindNavigationListener(this))
    }

    public fun refreshList() {
        devices.clear()
        // The list is replaced rather than refilled, so the cleared old list and the new one are
        // different objects, and the adapter is handed the new reference below.
        devices = presenter.bindDeviceManager.listBindDevices(this)
        if (devices.isEmpty()) {
            ui.notDataTipLayout.visibility = View.VISIBLE
        } else {
            ui.notDataTipLayout.visibility = View.GONE
        }
        adapter.items = devices
        adapter.notifyDataSetChanged()
    }

    @Subscribe
    public fun onTouchPanelSetDeviceFailEvent(event: TouchPanelSetDeviceFailEvent) {
        // This subscriber uses the default EventBus thread mode, which runs on the posting thread,
        // so the toast is moved onto the UI thread.
        runOnUiThread {
            showLongToast(
                this@BindListActivity,
                getString(R.string.createBindFailed)
            )
        }
    }

    /**
     * MAIN delivery lets refreshList change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onBindListUpdateEvent(event: DeviceBindNotice) {
        refreshList()
    }
}
