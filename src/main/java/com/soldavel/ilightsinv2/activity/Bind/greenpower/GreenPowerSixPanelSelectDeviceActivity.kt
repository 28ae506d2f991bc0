/*
 * Lists the gateway's devices of type 1, 2 or 13 so the user can pick a target device for a
 * six-panel binding, then hands the choice back to the caller. onCreate reads the bound device and
 * the current selection from the intent extras, filters the presenter's device list into
 * deviceList and installs DeviceAdapter. DeviceAdapter checks the row whose deviceInfoIndex
 * matches selectedDevice. Row clicks go to DeviceItemClickListener with the adapter, the holder,
 * this activity and the row's device. The title bar buttons go to DeviceBarListener with 0 or 1,
 * and Back returns selectedDevice under "SixSceneDevice" with result code 1.
 */
package com.soldavel.ilightsinv2.activity.Bind.greenpower

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.model.*
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.databinding.ListCardBinding
import app.databinding.ToolbarCardBinding
import app.bind.DeviceItemClickListener
import app.bind.DeviceBarListener
import app.model3.DeviceInfo
import app.ui.holder.SelectItemViewHolder

class GreenPowerSixPanelSelectDeviceActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set only in getViewBinding; every read of binding in this class assumes that call has
     * already happened.
     */
    lateinit var binding: ListCardBinding
    /**
     * The current choice. It starts empty, is replaced by the DeviceInfo extra, and its
     * deviceInfoIndex decides which row is checked.
     */
    var selectedDevice = DeviceInfo()
    /**
     * The device being bound; its gatewayInfoIndex picks which gateway's devices are listed.
     */
    var bindDevice = app.model.DeviceInfo()
    /**
     * Filtered devices that the adapter reads by position, so their order is the row order on
     * screen.
     */
    var deviceList = ArrayList<DeviceInfo>()
    /**
     * Stays -1 until the intent supplies a selection, then holds that device's deviceInfoIndex.
     */
    var selectedIndex = -1

    override fun getViewBinding(): ViewBinding {
        binding = ListCardBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * Backing out still returns selectedDevice, so the caller receives the current choice, or the
     * empty default if no DeviceInfo extra arrived.
     */
    override fun onBackPressed() {
        val backIntent = Intent()
        backIntent.putExtra("SixSceneDevice", selectedDevice)
        setResult(1, backIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding.titleBarBinding as ToolbarCardBinding).titleBar.setLeftText(getString(R.string.ok))
        (binding.titleBarBinding as ToolbarCardBinding).titleBar.setCenterTitleText(getString(R.string.toTarget))
        (binding.titleBarBinding as ToolbarCardBinding).titleBar.setLeftBackClickListener(
            DeviceBarListener(this@GreenPowerSixPanelSelectDeviceActivity, 0)
        )
        (binding.titleBarBinding as ToolbarCardBinding).titleBar.setRightSaveText(getString(R.string.save))
        (binding.titleBarBinding as ToolbarCardBinding).titleBar.setRightSaveClickListener(
            DeviceBarListener(this@GreenPowerSixPanelSelectDeviceActivity, 1)
        )
        if (intent.hasExtra("BindDevice")) {
            bindDevice = intent.getSerializableExtra("BindDevice") as app.model.DeviceInfo
            selectedDevice = intent.getSerializableExtra("DeviceInfo") as DeviceInfo
            selectedIndex = selectedDevice.deviceInfoIndex
        } else {
            finish()
        }
        // Emptied before filling so the list holds only this pass's filtered devices.
        deviceList.clear()
        // only device types 1, 2 and 13 are offered as targets
        for (device in presenter.getDeviceList(bindDevice.gatewayInfoIndex, false)) {
            if (device.deviceType == 1 || device.deviceType == 2 || device.deviceType == 13) {
                deviceList.add(device)
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = DeviceAdapter(this)
    }

    inner class DeviceAdapter(val context: Context) :
        RecyclerView.Adapter<SelectItemViewHolder>() {
        var checkedIndex = -1
        var boundDevice = DeviceInfo()
        var boundIndex = -1

        override fun getItemCount(): Int {
            return deviceList.size
        }

        override fun onBindViewHolder(holder: SelectItemViewHolder, position: Int) {
            val device = deviceList[position]
            val name = device.getDisplayName(context)

            // Rows are matched by deviceInfoIndex, not by object identity. Both branches set the
            // box, so a recycled holder never keeps an earlier row's check state.
            if (selectedDevice.deviceInfoIndex == device.deviceInfoIndex) {
                holder.checkBox.isChecked = true
            } else {
                holder.checkBox.isChecked = false
            }

            holder.name.text = name
            holder.icon.visibility = View.VISIBLE
            holder.icon.setImageResource(device.getDisplayImage())

            // A new listener is made on each bind, so each click carries the device and holder of
            // the row now shown.
            holder.itemLayout.setOnClickListener(
                DeviceItemClickListener(
                    this,
                    holder,
                    this@GreenPowerSixPanelSelectDeviceActivity,
                    device
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectItemViewHolder {
            return SelectItemViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_listview_select, parent, false)
            )
        }
    }
}
