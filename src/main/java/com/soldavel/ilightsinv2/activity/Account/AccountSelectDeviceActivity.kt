/*
 * Presents devices for selection, either as a root list mixing areas and devices or as the devices
 * inside one area, with a live selected count and a select-all checkbox. Devices are loaded by
 * running DeviceLoader on an IO thread and delivering the result to DeviceLoadObserver on the main
 * thread. The inner adapter reads isTopLevel to choose between showItems and showAreaDeviceList,
 * so every change to that flag must be followed by notifyDataSetChanged. Each checkbox tap writes
 * isChecked on the shared DeviceListItem or AreaInfo objects, then updateDeviceSelection brings
 * selectedDeviceMap in line and updateSelectedCount refreshes the label and select-all state.
 */
package com.soldavel.ilightsinv2.activity.Account

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.databinding.AccountSelectDeviceBinding
import app.event.CheckedItemListHolder
import account.handlers.AccountSelectDoneClickListener
import account.handlers.BackClickListener
import account.handlers.DeviceLoadObserver
import account.handlers.DeviceLoader
import account.handlers.SearchCancelClickListener
import account.handlers.SearchFocusListener
import account.handlers.SearchTextWatcher
import account.handlers.SelectAllClickListener
import app.theme.DeviceNameFormatter
import app.ui.holder.AreaViewHolder
import app.ui.holder.SceneDeviceHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.model.AreaInfo
import app.model.DeviceListItem
import org.greenrobot.eventbus.Subscribe

class AccountSelectDeviceActivity : BaseActivity() {


    /**
     * Assigned only in getViewBinding; onCreate reads it after super.onCreate, and any read before
     * that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AccountSelectDeviceBinding
    lateinit var adapter: AccountDeviceAdapter

    var selectedDevices = ArrayList<DeviceListItem>()
    /**
     * Holds the checked devices keyed by uniqueId, so each id appears at most once; its size feeds
     * the count label and the select-all comparison.
     */
    val selectedDeviceMap: HashMap<Long, DeviceListItem> = hashMapOf()
    var positionToId: HashMap<Int, Long?> = hashMapOf()
    var idToDevice = hashMapOf<Long, DeviceListItem>()
    var selectedIds: HashSet<Long> = hashSetOf()
    var areas = arrayListOf<AreaInfo>()
    var searchResults = arrayListOf<DeviceListItem>()
    var filteredDevices: ArrayList<DeviceListItem> = arrayListOf()
    /**
     * Rows shown while drilled into an area; refilled with the tapped area's devices, which are
     * the same objects as in the area's own list.
     */
    var showAreaDeviceList = arrayListOf<DeviceListItem>()
    /**
     * Root-level rows, which may hold AreaInfo or DeviceListItem entries; getItemViewType tells
     * them apart by type.
     */
    var showItems = arrayListOf<Any>()
    /**
     * Compared by size with selectedDeviceMap to decide whether select-all shows as checked.
     */
    var allDevices = arrayListOf<DeviceListItem>()
    var unfilteredDevices = ArrayList<DeviceListItem>()
    /**
     * True while the root list is shown; it decides both which list the adapter reads and what
     * back does.
     */
    var isTopLevel = true
    var currentArea = AreaInfo()
    var areaById = hashMapOf<Int, AreaInfo?>()
    val disposables = CompositeDisposable()

    companion object {
        const val ZERO = 0
    }

    override fun getViewBinding(): ViewBinding {
            binding = AccountSelectDeviceBinding.inflate(layoutInflater)
            return binding
        }

    /**
     * Inside an area, back returns to the root list instead of closing the screen.
     */
    override fun onBackPressed() {
        if (!isTopLevel) {
            showRootList()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleLayout.titleBar.setLeftText(getString(R.string.Back))
        binding.titleLayout.titleBar.setCenterTitleText(getString(R.string.UpdateDevice))
        binding.titleLayout.titleBar.setLeftBackClickListener(BackClickListener(this))
        binding.titleLayout.titleBar.setRightSaveText(getString(R.string.save))
        binding.titleLayout.titleBar.setRightSaveClickListener(
            AccountSelectDoneClickListener(this)
        )
        // The keyword is handed to DeviceNameFormatter for every device row that is bound.
        adapter = AccountDeviceAdapter(this, "")
        binding.commonRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.commonRecyclerView.adapter = adapter
        binding.selectAllCheckbox.setOnClickListener(
            SelectAllClickListener(this)
        )
        binding.searchEditText.addTextChangedListener(
            SearchTextWatcher(this)
        )

        binding.searchEditText.onFocusChangeListener = SearchFocusListener(this)
        binding.searchCancel.setOnClickListener(
            SearchCancelClickListener(this)
        )
        // fromCallable runs DeviceLoader on the IO scheduler; observing on the main thread lets
        // DeviceLoadObserver touch views.
        val subscribe = Observable.fromCallable(DeviceLoader(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val deviceObserver = DeviceLoadObserver(this)
        subscribe.subscribe(deviceObserver)
        // The observer goes into disposables so onDestroy can stop a load that has not finished
        // yet.
        disposables.add(deviceObserver)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposing first stops a late load result from arriving after the lists below have been
        // emptied.
        disposables.dispose()
        selectedDevices.clear()
        selectedDeviceMap.clear()
        positionToId.clear()
        idToDevice.clear()
        selectedIds.clear()
        areas.clear()
        searchResults.clear()
        filteredDevices.clear()
        showAreaDeviceList.clear()
        showItems.clear()
        allDevices.clear()
        unfilteredDevices.clear()
        areaById.clear()
    }

    /**
     * As a sticky EventBus subscriber it receives the last posted CheckedItemListHolder even if
     * that event was posted before registration.
     */
    @Subscribe(sticky = true)
    fun onSelectScheduleDeviceEvent(event: CheckedItemListHolder) {
        // The clear acts on the old list, which the assignment on the next line then replaces with
        // the event's list.
        selectedDevices.clear()
        selectedDevices = event.items
    }

    /**
     * Returns to the root list; currentArea and showAreaDeviceList are left as they were, because
     * the adapter stops reading them once isTopLevel is true.
     */
    fun showRootList() {
        isTopLevel = true
        binding.selectAllCheckbox.visibility = View.VISIBLE
        adapter.notifyDataSetChanged()
    }

    /**
     * Adds a checked device if its id is absent and removes an unchecked one if present, so
     * repeated calls with the same state change nothing.
     */
    fun updateDeviceSelection(device: DeviceListItem) {
        if (device.isChecked) {
            if (!selectedDeviceMap.containsKey(device.uniqueId)) {
                selectedDeviceMap[device.uniqueId] = device
            }
        } else {
            if (selectedDeviceMap.containsKey(device.uniqueId)) {
                selectedDeviceMap.remove(device.uniqueId)
            }
        }
        // Only when nothing at all is selected are area flags cleared: an area whose devices are
        // all unchecked (three of three, for example) loses its check. An area with an empty
        // device list also matches, since 0 equals 0.
        if (selectedDeviceMap.size == ZERO) {
            for (area in areas) {
                var index = 0
                for (deviceListBean in area.areaDeviceList) {
                    if (!deviceListBean.isChecked) {
                        index++
                    }
                }
                if (index == area.areaDeviceList.size) {
                    area.isChecked = false
                }
            }
        }
    }

    /**
     * Example: with 5 devices loaded and 5 selected, select-all shows checked; at 4 selected it is
     * unchecked. With no devices and no selection, 0 equals 0, so it also shows checked.
     */
    fun updateSelectedCount() {
        binding.selectNumberTv.text = selectedDeviceMap.size.toString()
        if (allDevices.size == selectedDeviceMap.size) {
            binding.selectAllCheckbox.isChecked = true
        } else {
            binding.selectAllCheckbox.isChecked = false
        }
    }

    /**
     * View types are 1 for an area, 2 for a group device and 3 for any other device; types 2 and 3
     * share one layout and holder.
     */
    inner class AccountDeviceAdapter(
        val context: Context,
        var keyword: String
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            if (isTopLevel) {
                if (showItems[position] is AreaInfo) {
                    return 1
                } else if (showItems[position] is DeviceListItem) {
                    return if ((showItems[position] as DeviceListItem).isGroup()) 2 else 3
                }
                // Any other row type falls back to 3; binding then skips it, because the item is
                // not a DeviceListItem.
                return 3

            } else {
                // Inside an area every row is a device, so type 1 never appears here.
                return if (showAreaDeviceList[position].isGroup()) 2 else 3
            }
        }

        override fun getItemCount(): Int {
            return if (isTopLevel) showItems.size else showAreaDeviceList.size
        }

        /**
         * Any view type other than 2 or 3 gets the area layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 2 || viewType == 3) {
                val deviceView =
                    LayoutInflater.from(context).inflate(R.layout.item_scene_area_device, parent, false)
                return SceneDeviceHolder(deviceView)
            } else {
                val areaView =
                    LayoutInflater.from(context).inflate(R.layout.item_scene_area, parent, false)
                return AreaViewHolder(areaView)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = if (isTopLevel) showItems[position] else showAreaDeviceList[position]
            // The divider is hidden on the last row and shown again on the others, because
            // recycled holders keep their earlier visibility.
            if (position == itemCount - 1) {
                if (holder is AreaViewHolder) {
                    holder.sceneAreaImageLine.visibility = View.GONE
                } else if (holder is SceneDeviceHolder) {
                    holder.deviceImageLine.visibility = View.GONE
                }
            } else {
                if (holder is AreaViewHolder) {
                    holder.sceneAreaImageLine.visibility = View.VISIBLE
                } else if (holder is SceneDeviceHolder) {
                    holder.deviceImageLine.visibility = View.VISIBLE
                }
            }
            if (holder is AreaViewHolder) {
                if (item is AreaInfo) {
                    val area = item
                    holder.areaCheckBox.visibility = View.VISIBLE
                    holder.areaCheckBox.isChecked = area.isChecked
                    // Toggling an area applies its new state to every device in it, updates the
                    // map for each one, and refreshes the count once at the end.
                    holder.areaCheckboxLayout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            area.isChecked = !area.isChecked
                            holder.areaCheckBox.isChecked = area.isChecked
                            for (device in area.areaDeviceList) {
                                device.isChecked = area.isChecked
                                updateDeviceSelection(device)
                            }
                            updateSelectedCount()
                        }
                    })
                    holder.sceneAreaNameText.text = area.areaName
                    // Tapping the area row drills in: it copies the area's devices, hides
                    // select-all, and rebinds the whole list.
                    holder.sceneAreaFrameLayout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            isTopLevel = false
                            currentArea = area
                            binding.selectAllCheckbox.visibility = View.GONE
                            showAreaDeviceList.clear()
                            showAreaDeviceList.addAll(area.areaDeviceList)
                            notifyDataSetChanged()
                        }
                    })
                }
            } else if (holder is SceneDeviceHolder) {
                if (item is DeviceListItem) {
                    holder.hideSwitch()
                    val device = item
                    val fullName = device.deviceName
                    // Matches of keyword in the name are highlighted in a fixed blue; when
                    // highlight returns null, the plain name is shown.
                    val formatter = DeviceNameFormatter(this.context, fullName, keyword, Color.parseColor("#60ADF6"))
                    val result = formatter.highlight()
                    if (result != null) {
                        // 如果 result 不为空
                        holder.deviceNameText.text = result.spannable()
                    } else {
                        // 如果 result 为空
                        holder.deviceNameText.text = fullName
                    }
                    holder.deviceImage.setImageResource(device.deviceDisplayImage)
                    holder.checkbox.isChecked = device.isChecked
                    // Toggling mutates the shared item, so the new state also shows in the area's
                    // list and after switching levels.
                    holder.deviceLayout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            device.isChecked = !device.isChecked
                            holder.checkbox.setChecked(device.isChecked)
                            updateDeviceSelection(device)
                            updateSelectedCount()
                        }
                    })
                }
            }
        }
    }

}
