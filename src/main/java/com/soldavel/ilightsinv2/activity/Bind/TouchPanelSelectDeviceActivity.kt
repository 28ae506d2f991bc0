/*
 * Shows a searchable list of devices that can be bound to the master device passed in the intent,
 * and returns the chosen device to the caller. onCreate reads the extras and wires the toolbar,
 * adapter, click listener and search watcher to this activity. It then loads the candidate list
 * through the presenter's bind device manager. The current choice lives in selectedDevice.
 */
package com.soldavel.ilightsinv2.activity.Bind

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.adapter.SelectDeviceAdapter
import app.bind.TouchPanelDeviceSearchWatcher
import app.bind.TouchPanelDeviceSelectListener
import app.bind.TouchPanelSelectDeviceConfirmListener
import app.model.*
import app.databinding.HomeItemBinding
import app.model3.DeviceInfo
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity

class TouchPanelSelectDeviceActivity : BaseActivity() {
    /**
     * Set in getViewBinding and read after super.onCreate, so the lateinit access throws if
     * getViewBinding has not run by then.
     */
    private lateinit var binding: HomeItemBinding
    private lateinit var masterDevice: app.model.DeviceInfo
    var selectedDevice = app.model3.DeviceInfo()
    var adapter: SelectDeviceAdapter? = null
    var beBindDevices = ArrayList<DeviceInfo>()
    var boundDevices = ArrayList<DeviceInfo>()

    override fun getViewBinding(): ViewBinding {
        binding = HomeItemBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * Going back always finishes with result code 1 and the current selectedDevice, even if it is
     * still the default instance created with the field.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("Device", selectedDevice)
        setResult(1, intent)
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbarBinding = binding.cardBinding
        toolbarBinding.toolbar.setLeftText(getString(R.string.back))
        toolbarBinding.toolbar.setCenterTitleText(getString(R.string.fph_key_scene_devices))
        toolbarBinding.toolbar.setLeftBackClickListener(TouchPanelSelectDeviceConfirmListener(this))

        // Without a BindDevice extra there is no master device to load cards for, so the activity
        // closes before building the list; the Device extra is optional.
        if (intent.hasExtra("BindDevice")) {
            masterDevice = intent.getSerializableExtra("BindDevice") as app.model.DeviceInfo
            if (intent.hasExtra("Device")) {
                selectedDevice = intent.getSerializableExtra("Device") as app.model3.DeviceInfo
            }
        } else {
            finish()
            return
        }
        adapter = SelectDeviceAdapter(this, beBindDevices, selectedDevice, "")
        binding.recycleListView.layoutManager = LinearLayoutManager(this, 1, false)
        binding.recycleListView.adapter = adapter
        adapter?.setOnClickListener(TouchPanelDeviceSelectListener(this))
        binding.searchEdit.addTextChangedListener(TouchPanelDeviceSearchWatcher(this))
        val mesh = presenter
        // The adapter still holds the empty list it was built with, so the loaded list has to be
        // handed over through setDevices before the redraw.
        beBindDevices = mesh.bindDeviceManager.loadPileCards(this, masterDevice)
        adapter?.setDevices(beBindDevices)
        adapter?.notifyDataSetChanged()
    }
}
