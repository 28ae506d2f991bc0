/*
 * Shows the list of faulty devices. onCreate sets up the toolbar and a vertical list backed by an
 * initially empty deviceStates. It then either reports a missing network, or opens a loading
 * dialog and posts ErrorListRefreshRunnable one second later. Results come back through two
 * main-thread EventBus subscribers: a state event replaces the adapter's data and toggles the
 * empty-state layout, while a timeout event only shows that layout. Both subscribers dismiss and
 * clear loadingDialog, so whichever arrives first closes it and the other finds null.
 */
package com.soldavel.ilightsinv2.activity.Energy

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ErrorDeviceAdapter
import app.databinding.AreaDeviceListBinding
import app.energy.ui.ErrorListBackClickListener
import app.energy.ui.ErrorListDialogDismissListener
import app.energy.ui.ErrorListRefreshRunnable
import app.model.ErrorDevice
import app.model2.DeviceStateInfoTimeOutEvent
import app.model2.DeviceStateInfoEvent
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class EnergyDeviceErrorListActivity : BaseActivity() {
    private lateinit var binding: AreaDeviceListBinding
    private lateinit var adapter: ErrorDeviceAdapter
    var loadingDialog: Dialog? = null
    var deviceStates = ArrayList<ErrorDevice>()

    companion object {
        @JvmField
        val INITIAL_VALUE = 0
    }

    /**
     * binding is lateinit and read in onCreate after super.onCreate, so this inflation has to have
     * run during that call.
     */
    override fun getViewBinding(): androidx.viewbinding.ViewBinding {
        binding = AreaDeviceListBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbarCard.toolbar.setLeftText(getString(R.string.back))
        binding.toolbarCard.toolbar.setCenterTitleText(getString(R.string.fault_list))
        binding.toolbarCard.toolbar.setLeftBackClickListener(ErrorListBackClickListener(this))
        adapter = ErrorDeviceAdapter(this,deviceStates)
        (binding.recycleListView as RecyclerView).layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false)
        (binding.recycleListView as RecyclerView).adapter = adapter
        logInfo("currentDay " + Calendar.getInstance().get(Calendar.DATE))
        // Check if device is connected to the network
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Only on API levels above M; older devices go straight to loading.
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // No capabilities means no active network, and an unvalidated network is treated the
            // same way: the user gets a dialog and the empty-state layout, and no refresh is
            // scheduled.
            if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                val errorMessage = getString(R.string.pleaseConnectToNetwork)
                showContentDialog(errorMessage)
                binding.notDataTipLayout.visibility = View.VISIBLE
                return
            }
        }
        val loadingMessage = getString(R.string.loading)
        // Kept in a field so whichever event arrives first can dismiss it.
        loadingDialog = showTipDialog(loadingMessage, ErrorListDialogDismissListener(this))
        uiHandler.postDelayed(ErrorListRefreshRunnable(this), 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStateInfoEvent(event: DeviceStateInfoEvent) {
        loadingDialog?.dismiss()
        loadingDialog = null
        if (event.items.isNotEmpty()) {
            binding.notDataTipLayout.visibility = View.GONE
        } else {
            binding.notDataTipLayout.visibility = View.VISIBLE
        }

        // Replaces the adapter's data with the event's items and rebinds every row.
        adapter.errorDevices = event.items
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStateInfoTimeOutEvent(event: DeviceStateInfoTimeOutEvent) {
        loadingDialog?.dismiss()
        loadingDialog = null
        // Rows already in the adapter stay; only the tip layout is made visible.
        binding.notDataTipLayout.visibility = View.VISIBLE
    }

}
