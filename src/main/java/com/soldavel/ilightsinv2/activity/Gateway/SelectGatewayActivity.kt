/*
 * Lets the user pick a gateway from a name-sorted, searchable list, in one of several modes chosen
 * by intent extras: group mode, backup mode carrying a Gateway extra, or copy mode carrying two
 * gateways. onCreate reads the extras and loads the gateways, from the device repository in backup
 * mode or from the presenter otherwise. It fills both the adapter and selectedList from that list,
 * and wires the search box, clear button and item clicks to listener objects that each receive
 * this activity. When a source gateway is present, GatewayDataLoader runs on a separate thread.
 * During a backup, EventBus step events on the main thread update the progress dialog held in
 * backupDialog.
 */
package com.soldavel.ilightsinv2.activity.Gateway

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.adapter.GatewaySearchAdapter
import app.databinding.HomeItemBinding
import app.device.control.ProgressDialogController
import app.gateway.listeners.GatewayDataLoader
import app.gateway.listeners.GatewayOfflineCallback
import app.gateway.listeners.GatewaySearchTextWatcher
import app.gateway.listeners.GatewaySelectListener
import app.gateway.listeners.ModeSwitchMap
import app.gateway.listeners.SearchClearClickListener
import app.gateway.listeners.SelectGatewayBackListener
import app.model2.SyncStepEvent
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.model3.Gateway
import enums.EnumIndex
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.device.DeviceListFactory
import java.util.ArrayList
import java.util.Collections

class SelectGatewayActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var gateway: Gateway? = null
    var dataBaseGateway: Gateway? = null
    lateinit var adapter: GatewaySearchAdapter
    /**
     * Replaced in onCreate by the list that the repository or presenter returns, so the
     * synchronized wrapper created here is only its initial value.
     */
    private var gatewayList = Collections.synchronizedList(ArrayList<Gateway>())
    lateinit var ui: HomeItemBinding
    var isGroupMode = false
    var isBackup = false
    private var isCopying = false
    val selectedList = ArrayList<Gateway>()
    val pendingList = ArrayList<Gateway>()
    /**
     * Stays null until something assigns a dialog; the step handler uses safe calls, so step
     * events that arrive before then change nothing.
     */
    var backupDialog: BackupProgressDialog? = null

    override fun getViewBinding(): ViewBinding {
        ui = HomeItemBinding.inflate(layoutInflater)
        return ui
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the presence of each extra is checked, never its value.
        if (intent.hasExtra("Group")) isGroupMode = true

        if (intent.hasExtra("GatewayBackup")) {
            isBackup = true
            val extra = intent.getSerializableExtra("Gateway")
            if (extra is Gateway) gateway = extra
        }

        // In copy mode the extras cross over: the "DataBaseGateway" extra fills gateway and the
        // "Gateway" extra fills dataBaseGateway.
        if (intent.hasExtra("GatewayBackupItSelf")) {
            val extra = intent.getSerializableExtra("DataBaseGateway")
            if (extra is Gateway) {
                gateway = extra
            }
            val extra2 = intent.getSerializableExtra("Gateway")
            if (extra2 is Gateway) {
                dataBaseGateway = extra2
            }
            if (gateway == null || dataBaseGateway == null) {
                finish()
            }
            isCopying = true
        }

        ui.cardBinding.toolbar.setLeftText(getString(R.string.cancel))
        ui.cardBinding.toolbar.setCenterTitleText(getString(R.string.select_gateway))
        ui.cardBinding.toolbar.setLeftBackClickListener(SelectGatewayBackListener(this))

        gatewayList.clear()
        selectedList.clear()
        // Backup mode reads from the device repository and every other mode reads from the
        // presenter.
        gatewayList = if (isBackup) presenter.deviceRepo.getAllGateways() else presenter.getAllGateways()
        Collections.sort(gatewayList, DeviceListFactory.NameComparator(4))
        if (gatewayList.isEmpty()) {
            ui.notDataTipLayout.visibility = View.VISIBLE
        }
        // selectedList starts out holding every loaded gateway, in the same sorted order as
        // gatewayList.
        selectedList.addAll(gatewayList)
        // The loader is started only when an extra supplied a gateway, and it runs on its own
        // thread rather than the main thread.
        if (gateway != null) {
            val gatewayThread = Thread(GatewayDataLoader(this))
            gatewayThread.start()
        }
        ui.selectEditLayout.visibility = View.GONE
        ui.searchEdit.addTextChangedListener(GatewaySearchTextWatcher(this))
        ui.clearButton.setOnClickListener(SearchClearClickListener(this))
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        ui.recycleListView.layoutManager = layoutManager
        adapter = GatewaySearchAdapter(this, gatewayList, "")
        ui.recycleListView.adapter = adapter
        adapter.setOnClickListener(GatewaySelectListener(this))
        // The done message is shown at once only in copy mode and only when both extras were
        // Gateways; GatewayOfflineCallback handles the reply to the dialog.
        if (isCopying) {
            if (null != gateway && dataBaseGateway != null) {
                val message = getString(R.string.gatewayDataCopyIsDone)
                showConfirmDialog(message, false, GatewayOfflineCallback(this))
            }
        }
    }

    /**
     * Runs on the main thread, so the dialog can be updated directly. The step is turned into a
     * number through EnumIndex.ordinalOf and ModeSwitchMap.modeOrdinals. For example, 3 reports
     * that the groups stage has ended and the binds stage is starting, and 8 also shows a warning
     * title with the success tip. Any value outside 1 to 8 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGatewayReplaceStateEvent(gatewayReplaceStateEvent: SyncStepEvent) {
        val state = gatewayReplaceStateEvent.step
        // Each backup stage reports its end and announces the next one
        when (ModeSwitchMap.modeOrdinals[EnumIndex.ordinalOf(state)]) {
            1 -> backupDialog?.showTip(getString(R.string.startToBackupDevices))
            2 -> backupDialog?.showSmallTip(getString(R.string.endToBackupDevices), getString(R.string.startToBackupGroups))
            3 -> backupDialog?.showSmallTip(getString(R.string.endToBackupGroups), getString(R.string.startToBackupBinds))
            4 -> backupDialog?.showSmallTip(getString(R.string.endToBackupBinds), getString(R.string.startToBackupSubAccount))
            5 -> backupDialog?.showSmallTip(getString(R.string.endToBackupSubAccount), getString(R.string.startToBackupScenes))
            6 -> backupDialog?.showSmallTip(getString(R.string.endToBackupScenes), getString(R.string.startToBackupAreas))
            7 -> backupDialog?.showSmallTip(getString(R.string.endToBackupAreas), getString(R.string.startToBackupTimers))
            8 -> backupDialog?.run {
                showSmallTip(getString(R.string.endToBackupTimers), getString(R.string.backupDataToGatewayOK))
                showTitleAndTip(getString(R.string.warning), getString(R.string.backupDataToGatewayOK))
            }
            else -> {
            }
        }
    }

    /**
     * Inner class so that onConfirm can finish the enclosing activity after dismissing the dialog;
     * confirming closes the whole selection screen.
     */
    inner class BackupProgressDialog : ProgressDialogController() {

        override fun onConfirm() {
            dismissDialog()
            finish()
        }
    }
}
