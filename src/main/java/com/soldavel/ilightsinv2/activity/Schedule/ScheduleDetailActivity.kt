/*
 * Shows the details of a stored schedule: the devices it uses at its start time and at its end
 * time, grouped under the areas they belong to. onCreate requires a "Timer" extra and hides the
 * edit controls. It then runs ScheduleDataLoader on an io thread and hands the result to
 * ScheduleDetailObserver on the main thread. buildAreaDeviceList turns a set of device maps into
 * area groups, and onDestroy drops the load and empties every map and list.
 */
package com.soldavel.ilightsinv2.activity.Schedule

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.databinding.AccountSelectDeviceBinding
import io.reactivex.disposables.CompositeDisposable
import app.schedule.select.CloseClickListener
import app.schedule.select.ScheduleDataLoader
import app.schedule.select.ScheduleDetailObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import app.mine.SceneRecycleFragment
import app.model.AreaInfo
import app.model.DeviceListItem
import app.model.ScheduleInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.device.DeviceListFactory

class ScheduleDetailActivity : BaseActivity() {

    var schedule = ScheduleInfo()

    lateinit var binding: AccountSelectDeviceBinding

    // The handlers in app.schedule.select call the binding ui and the facade manager.
    val ui: AccountSelectDeviceBinding get() = binding
    val manager get() = presenter

    lateinit var startDeviceFragment: SceneRecycleFragment

    lateinit var endDeviceFragment: SceneRecycleFragment

    /**
     * Start-time devices kept in the shape buildAreaDeviceList takes: ids per device info index,
     * items per id, and a set of ids. The end-time fields below mirror them.
     */
    var startDeviceIdsByIndex = HashMap<Int, ArrayList<Long>>()

    var startDevicesById = HashMap<Long, DeviceListItem>()

    var startDeviceIdSet = HashSet<Long>()

    var endDeviceIdsByIndex = HashMap<Int, ArrayList<Long>>()

    var endDevicesById = HashMap<Long, DeviceListItem>()

    var endDeviceIdSet = HashSet<Long>()

    var startItems = ArrayList<Any>()

    var endItems = ArrayList<Any>()

    /**
     * Holds the detail observer so that onDestroy can stop a load that is still running.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    override fun getViewBinding(): ViewBinding {
        binding = AccountSelectDeviceBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleLayout.titleBar.setLeftText(resources.getString(R.string.cancel))
        binding.titleLayout.titleBar.setCenterTitleText(resources.getString(R.string.scheduler_detail))
        binding.titleLayout.titleBar.setLeftBackClickListener(CloseClickListener(this))
        // Without a schedule there is nothing to show. finish() does not return, so the setup
        // below still runs with an empty ScheduleInfo.
        if (intent.hasExtra("Timer")) {
            schedule = intent.getSerializableExtra("Timer") as ScheduleInfo
        } else {
            finish()
        }

        (binding.selectEditLayout as LinearLayout).visibility = View.GONE

        val loader = ScheduleDataLoader(this)

        // The loader runs off the main thread, and its result is observed on the main thread,
        // where views may be touched.
        val observable = Observable.fromCallable(loader)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ScheduleDetailObserver(this)
        observable.subscribe(observer)
        // The observer itself is added, so it is also a Disposable; clearing disposables cancels
        // it.
        disposables.add(observer)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes the subscription but leaves the container usable.
        disposables.clear()
        startDeviceIdsByIndex.clear()
        startDevicesById.clear()
        startDeviceIdSet.clear()
        endDeviceIdsByIndex.clear()
        endDevicesById.clear()
        endDeviceIdSet.clear()
        startItems.clear()
        endItems.clear()
    }

    /**
     * @param deviceIdSet ids of the devices; ids found in an area are removed
     * @param deviceIdsByIndex device ids keyed by device info index
     * @param devicesById devices keyed by device id
     */
    fun buildAreaDeviceList(
        deviceIdSet: HashSet<Long>,
        deviceIdsByIndex: HashMap<Int, ArrayList<Long>>,
        devicesById: HashMap<Long, DeviceListItem>,
    ): ArrayList<AreaInfo> {
        val areas = ArrayList<AreaInfo>() //all areas those contain devices

        // For each area, every area with the same name is gathered, so devices from all of them
        // are collected under this one entry.
        val allGatewaysAreas = presenter.areaManager.listAreas(this)

        allGatewaysAreas.forEach {
            val deviceList = ArrayList<DeviceListItem>()
            val areasByName = presenter.getAreasByName(it.areaName)
            areasByName.forEach { area ->
                val deviceIndexes = presenter.getDeviceIndexes(area)

                deviceIndexes.forEach { infoIndex ->
                    if (deviceIdsByIndex.containsKey(infoIndex)) {
                        // An index can map to several ids, and ids with no item in devicesById are
                        // skipped. For example, index 3 mapped to [10, 11] with only 10 known adds
                        // device 10 and removes 10 from deviceIdSet, leaving 11. belongArea is set
                        // on the shared item, so it stays set after the call, and the ids left in
                        // deviceIdSet are those found in no area.
                        deviceIdsByIndex[infoIndex]?.forEach { deviceId ->
                            if (devicesById.containsKey(deviceId)) {
                                devicesById[deviceId]?.apply {
                                    belongArea = true
                                    deviceList.add(this)
                                    deviceIdSet.remove(deviceId)
                                }
                            }
                        }
                    }
                }
            }
            // Areas with no matching devices are left out; the others get their devices grouped
            // and sorted.
            if (deviceList.isNotEmpty()) {
                val deviceGroupsManager = DeviceListFactory.ofGroups(deviceList)
                deviceGroupsManager.sortGroups()
                val deviceGroups = deviceGroupsManager.groups
                it.setAreaDeviceList(deviceGroups)
                areas.add(it)
            }
        }

        return areas
    }
}
