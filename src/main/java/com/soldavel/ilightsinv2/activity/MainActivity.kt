/*
 * Hosts four tab fragments (area, scene, schedule, settings) in a ViewPager fed by an inner
 * adapter over fragmentArray; the four tab buttons share one TabClickListener, and page changes go
 * to TabPageChangeListener. If the data manager is downloading when the activity is created, a
 * loading dialog is built and kept in loadingDialogHolder. DownloadGatewaysDataFinishEvent
 * dismisses that dialog and starts a cloud sync, but on API 23 and above only when the active
 * network is validated. Other main-thread events show an update prompt or timeout toasts. Back
 * asks for confirmation before closing gateways, and the "logout" action finishes every activity.
 */
package com.soldavel.ilightsinv2.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.soldavel.ilightsinv2.base.DialogCallback
import androidx.fragment.app.FragmentPagerAdapter
import app.model2.FoundUpdateAbleGatewayEvent
import app.model2.GatewayDataState
import app.model2.GetDataFromGatewayStateEvent
import androidx.viewbinding.ViewBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewayListActivity
import com.soldavel.ilightsinv2.base.BaseActivity
import app.device.control.ConfirmDialogClickListener
import app.device.control.ConfirmDialogHolder
import app.model2.DownloadDataTypeEvent
import app.model2.DownloadGatewaysDataFinishEvent
import org.greenrobot.eventbus.Subscribe
import app.dialog.BaseFragment
import app.mine.AreaListFragment
import app.mine.SceneListFragment
import app.mine.ScheduleListFragment
import app.mine.SettingsFragment
import ui.main.ActivityReleaser
import ui.main.TabClickListener
import ui.main.TabPageChangeListener
import org.greenrobot.eventbus.ThreadMode
import app.databinding.HomeItemBinding

class MainActivity : BaseActivity() {

    /**
     * Built on first access; the id order (area, scene, timer, settings) matches the fragment
     * order in fragmentArray.
     */
    val buttonIds by lazy {
        arrayOf(R.id.area_tab_item, R.id.scene_tab_item, R.id.timer_tab_item, R.id.settings_tab_item)
    }
    lateinit var ui: HomeItemBinding
    /**
     * The array order fixes the page positions: 0 area, 1 scene, 2 schedule, 3 settings.
     */
    lateinit var fragmentArray: Array<BaseFragment>
    override fun getViewBinding(): ViewBinding {
        ui = HomeItemBinding.bind(layoutInflater.inflate(R.layout.activity_main_2, null, false))
        return ui
    }

    lateinit var areaFragment: AreaListFragment
    lateinit var sceneFragment: SceneListFragment
    lateinit var scheduleFragment: ScheduleListFragment
    lateinit var pagerAdapter: MainPagerAdapter
    var loadingDialogHolder: ConfirmDialogHolder? = null
    /**
     * Only "logout" is handled; any other action string does nothing.
     */
    override fun handlePrivateAction(action: String) {
        when(action){
            "logout" ->{
                logInfo("------------------------------ onAction MainActivity finish ---------------------------")
                finish()
                myApplication.finishAllActivities()
            }
        }

    }
    /**
     * super is not called, so back leaves only through the dialog's confirm, and cancelling keeps
     * the activity open.
     */
    override fun onBackPressed() {
            val content = getString(R.string.areYouSureToExitApplication)
            showConfirmDialog(content, false, object : DialogCallback() {
                override fun onConfirm() {
                    // Gateways are closed before finish so the exit does not leave them open.
                    presenter.gatewayManager.closeAll()
                    finish()
                }

            })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        areaFragment = AreaListFragment()
        sceneFragment = SceneListFragment()
        scheduleFragment = ScheduleListFragment()
        // The settings fragment lives only in the array, while the other three also get fields.
        val settingFragment = SettingsFragment()
        fragmentArray = arrayOf(areaFragment, sceneFragment, scheduleFragment, settingFragment)


        val listener = TabClickListener(this)
        ui.areaTabButton.setOnClickListener(listener)
        ui.sceneTabButton.setOnClickListener(listener)
        ui.timerTabButton.setOnClickListener(listener)
        ui.settingTabButton.setOnClickListener(listener)

        // fragmentArray must already be assigned here, because the adapter's getItem() and
        // getCount() read it.
        pagerAdapter = MainPagerAdapter(supportFragmentManager, 1)
        ui.mainViewPager.adapter = pagerAdapter
        ui.mainViewPager.addOnPageChangeListener(TabPageChangeListener(this))
        // Four pages sit at most 3 positions apart, so a limit of 4 keeps every page attached;
        // from page 0, page 3 is 3 away and is never destroyed.
        ui.mainViewPager.offscreenPageLimit = 4

        // prepare the loading dialog while gateway data is still downloading
        if(presenter.dataManager.isDownloading()){

            loadingDialogHolder = ActivityReleaser(this)
            val message = getString(R.string.loading)
            val holder = loadingDialogHolder!!
            // A layout resource is inflated and shown centred, and its three TextViews are stored
            // on the holder for later use.
            val view = inflateLayout(2131492972)
            val dialog = showCenterDialog(view)
            holder.dialog = dialog
            holder.titleText = view.findViewById<TextView>(R.id.dialogTitle)
            holder.messageText = view.findViewById<TextView>(R.id.dialogTipTv)
            holder.confirmText = view.findViewById<TextView>(R.id.dialogLoadCancel)
            // Only the title is set; the message view keeps its layout text.
            holder.titleText.text = message
            holder.confirmText.setOnClickListener(ConfirmDialogClickListener(holder, dialog))
            // Outside touches do not close the dialog, so it ends through the confirm view's
            // listener or the download finish event.
            dialog.setCanceledOnTouchOutside(false)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        logInfo("- - - - MainActivity onDestroy - - - -")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadGatewaysDataFinishEvent(event: DownloadGatewaysDataFinishEvent){
        if(loadingDialogHolder != null){
            // Any exception from dismiss is swallowed so that the sync check below still runs.
            try {
                loadingDialogHolder!!.dialog.dismiss()
            }catch (ignored: Exception){
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network the capabilities are null, which the elvis operator turns
            // into false, so no sync is started.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            val internet = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
            if(internet) presenter.dataManager.syncCloudData()
        } else {
            // Below API 23 there is no validated-network check, so the sync always runs.
            presenter.dataManager.syncCloudData()
        }
        // Cleared so that a second finish event does not try to dismiss the same dialog again.
        loadingDialogHolder = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFoundUpdateAbleGatewayEvent(event: FoundUpdateAbleGatewayEvent) {
            val title = getString(R.string.findUpdateAbleGateway)
            showConfirmDialog(title, false, object : DialogCallback() {
                override fun onConfirm() {
                    val goToUpdateActivity = Intent(this@MainActivity, GatewayListActivity::class.java)
                    goToUpdateActivity.putExtra("Gateway", false)
                    startActivity(goToUpdateActivity)
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetDataFromGatewayStateEvent(event: GetDataFromGatewayStateEvent){
            // Each of the three timeout states shows its own long toast; every other state is
            // ignored.
            when (event.state) {
                GatewayDataState.AREA_DATA_TIMEOUT -> {
                    val title = getString(R.string.getAreaDataTimeout)
                    showLongToast(this, title)
                }
                GatewayDataState.SCENE_DATA_TIMEOUT -> {
                    val title = getString(R.string.getSceneDataTimeout)
                    showLongToast(this, title)
                }
                GatewayDataState.TIMER_DATA_TIMEOUT -> {
                    val title = getString(R.string.getTimerDataTimeout)
                    showLongToast(this, title)
                }
                else -> {

                }
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadDataTypeEvent(event: DownloadDataTypeEvent){
        throw NullPointerException()
    }

    /**
     * Inner so that it can read the activity's fragmentArray; FragmentPagerAdapter calls getItem
     * only for a position whose fragment is not already in the FragmentManager.
     */
    inner class MainPagerAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
        /**
         * position runs from 0 to getCount() - 1, which is 0 to 3 for the four fragments.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentArray[position]
        }

        /**
         * Follows the array length, which is 4, so the pager never requests a position beyond 3.
         */
        override fun getCount(): Int {
            return fragmentArray.size
        }
    }

}
