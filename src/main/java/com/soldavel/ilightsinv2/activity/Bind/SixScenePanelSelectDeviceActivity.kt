/*
 * Builds a device list for binding a six-scene panel. onCreate reads the panel and the current
 * device from the intent, fills deviceList from bindDeviceManager.loadPileCards, copies it into
 * selectedDeviceList, and wires the search box and row clicks to helper listeners. The toolbar
 * back and the system back both go through SixScenePanelConfirmListener, and save goes through
 * SixScenePanelSaveListener. EventBus success and failure events close the loading dialog on the
 * UI thread and show the matching result text.
 */
package com.soldavel.ilightsinv2.activity.Bind

import android.app.Dialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.adapter.SelectDeviceAdapter
import app.bind.SixScenePanelConfirmListener
import app.bind.SixScenePanelDeviceCallback
import app.bind.SixScenePanelDismissListener
import app.bind.SixScenePanelSaveListener
import app.bind.SixScenePanelSearchWatcher
import app.databinding.HomeItemBinding
import app.gateway.GatewayController
import app.model3.DeviceInfo
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.model2.TouchPanelNotice
import app.model2.TouchPanelSetDeviceFailEvent
import org.greenrobot.eventbus.Subscribe

/**
 * Picks the device a six-scene panel ("BindDevice") is bound to, starting from the current one
 * ("Device"). Save sends the binding through bindDeviceManager.addToPile; back returns the pick to
 * SixScenePanelBindActivity under "SixSceneDevice".
 */
class SixScenePanelSelectDeviceActivity : BaseActivity() {

    lateinit var binding: HomeItemBinding
    lateinit var masterDevice: app.model.DeviceInfo
    lateinit var adapter: SelectDeviceAdapter
    var device = DeviceInfo()
    /**
     * Every device the panel can be bound to, as loaded in onCreate.
     */
    var deviceList = ArrayList<DeviceInfo>()
    /**
     * The list the adapter was created with; onCreate makes it a full copy of deviceList.
     */
    var selectedDeviceList = ArrayList<DeviceInfo>()
    /**
     * Held here for the helper listeners; both result handlers call SixScenePanelDismissListener
     * before showing their text.
     */
    var progressDialog: Dialog? = null

    /**
     * The presenter, seen through its GatewayController type.
     */
    val manager: GatewayController get() = presenter

    override fun getViewBinding(): ViewBinding {
        binding = HomeItemBinding.inflate(layoutInflater)
        return binding
    }

    override fun onBackPressed() {
        // The system back takes the same path as the toolbar back, with the toolbar passed as the
        // clicked view.
        SixScenePanelConfirmListener(this).onClick(binding.cardBinding.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.cardBinding.toolbar.setLeftText(getString(R.string.back))
        binding.cardBinding.toolbar.setCenterTitleText(getString(R.string.selectDevice))
        binding.cardBinding.toolbar.setLeftBackClickListener(SixScenePanelConfirmListener(this))
        binding.cardBinding.toolbar.setRightSaveText(getString(R.string.save))
        binding.cardBinding.toolbar.setRightSaveClickListener(SixScenePanelSaveListener(this))

        // Without "BindDevice" the screen finishes and returns before masterDevice and adapter are
        // set. A missing "Device" keeps the empty DeviceInfo as the current pick.
        if (intent.hasExtra("BindDevice")) {
            masterDevice = intent.getSerializableExtra("BindDevice") as app.model.DeviceInfo
            if (intent.hasExtra("Device")) {
                device = intent.getSerializableExtra("Device") as DeviceInfo
            }
        } else {
            finish()
            return
        }

        adapter = SelectDeviceAdapter(this, selectedDeviceList, device, "")
        binding.recycleListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recycleListView.adapter = adapter
        adapter.setOnClickListener(SixScenePanelDeviceCallback(this))
        binding.searchEdit.addTextChangedListener(SixScenePanelSearchWatcher(this))

        // The devices the panel can be bound to, the same list the touch panel screen offers.
        deviceList = presenter.bindDeviceManager.loadPileCards(this, masterDevice)
        // The list is cleared and refilled in place, so the object the adapter was built with
        // stays the same one.
        selectedDeviceList.clear()
        selectedDeviceList.addAll(deviceList)
        adapter.setDevices(deviceList)
        adapter.notifyDataSetChanged()
    }

    /** The panel took the device (0x4C answered): the loading dialog closes on the result. */
    @Subscribe
    fun onTouchPanelSetDeviceSuccessEvent(event: TouchPanelNotice) {
        // With the default thread mode the event arrives on the posting thread, so the dialog work
        // is moved to the UI thread.
        runOnUiThread {
            SixScenePanelDismissListener(this).onClick(binding.root)
            showContentDialog(getString(R.string.createBindOK))
        }
    }

    @Subscribe
    fun onTouchPanelSetDeviceFailEvent(event: TouchPanelSetDeviceFailEvent) {
        runOnUiThread {
            SixScenePanelDismissListener(this).onClick(binding.root)
            showContentDialog(getString(R.string.createBindFailed))
        }
    }
}
