/*
 * Lets the user pick devices for the ScheduleInfo passed in the intent, and edit for each device
 * the state bytes in item.timerState that go with the schedule. onCreate reads the Type and Timer
 * extras and connects the title bar, search field and select-all box to handler objects from
 * app.schedule.select, each built with this activity. It then loads devices off the main thread
 * and delivers them to DeviceLoadObserver. The inner DeviceListAdapter shows either displayList,
 * which mixes areas and devices, or one area's showAreaDeviceList after an area row is tapped;
 * showAllDevices picks which list, and onBackPressed switches back. A checkbox tick goes through
 * onDeviceAdded into selectedDeviceMap, while the row switch and the per-type dialogs write
 * straight into timerState and then rebind the row.
 */
package com.soldavel.ilightsinv2.activity.Schedule

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.databinding.TabPagerBinding
import app.util.DeviceTypeUtils
import app.device.control.CurtainControl
import app.device.control.CurtainModeControl
import app.device.control.LightControl
import app.device.control.LightControlBase
import app.device.control.SingleLightBrightnessControl
import app.device.control.SwitchPanelController
import app.device.control.showModeSelectDialog
import app.device.control.showSwitchModeDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.device.control.SwitchModeControl
import app.event.ItemListSnapshot
import app.device.DeviceControlImpl
import app.device.FormatHelper
import app.text.EditTextUtils
import app.ui.holder.AreaViewHolder
import app.ui.holder.SceneDeviceHolder
import org.greenrobot.eventbus.Subscribe
import app.scene.listeners.SceneDeviceActionListener
import app.model.AreaInfo
import app.model.DeviceListItem
import app.model.ScheduleInfo
import app.schedule.select.BackClickListener
import app.schedule.select.ConfirmClickListener
import app.schedule.select.DeviceLoadObserver
import app.schedule.select.DeviceLoadTask
import app.schedule.select.SearchCancelListener
import app.schedule.select.SearchFocusListener
import app.schedule.select.SearchTextWatcher
import app.schedule.select.SelectAllCheckListener
import app.theme.DeviceNameFormatter
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

// The views of the device-select page (TabPagerBinding.inflateRecycler, viewType 2) under the
// names this screen and its app.schedule.select handlers use.
val TabPagerBinding.commonRecyclerView get() = recyclerOrTabs as RecyclerView
/**
 * Both accessors are unchecked casts: if the inflated page holds another view class at
 * recyclerOrTabs or panelTwo, the first access throws ClassCastException instead of returning
 * null.
 */
val TabPagerBinding.notDataTipLayout get() = panelTwo as LinearLayout

/**
 * Acts as its own SceneDeviceActionListener. The adapter is built with this activity as its
 * listener, so row clicks call back into onDeviceAdded, onGroupSelected and isDeviceSelected
 * below. Most state is public, and each handler object from app.schedule.select is constructed
 * with this activity.
 */
class ScheduleSelectDeviceActivity : BaseActivity(), SceneDeviceActionListener {
    /**
     * This is lateinit and is assigned only in getViewBinding, so reading it before that has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ui: TabPagerBinding

    /**
     * Assigned in onCreate. showAllDevicesList calls into it, so that method must not run before
     * onCreate.
     */
    lateinit var adapter: DeviceListAdapter
    /**
     * Copied from the "Type" intent extra. -1 is the value used when the extra is absent, and it
     * makes onCreate call finish().
     */
    var type = -1

    //上一页传进来的提醒对象
    var timer: ScheduleInfo = ScheduleInfo()

    /**
     * Replaced as a whole by onSelectScheduleDeviceEvent with the list carried by an
     * ItemListSnapshot; nothing else in this class reads it.
     */
    var selectedDevices = ArrayList<DeviceListItem>()
    /**
     * Holds the ticked devices and is looked up by uniqueId. updateDeviceSelection keeps it in
     * step with each row's isChecked, and isSensorLimitReached receives it when checking the
     * sensor limit. updateSelectedCount passes it to EditTextUtils.showSelectedCount, and other
     * classes can reach it as preDeviceMap.
     */
    val selectedDeviceMap = HashMap<Long, DeviceListItem>()

    /**
     * Within this class, areaDeviceIdsMap, deviceMapById, selectedDeviceIds, allDevices,
     * allDevicesInArea, areaList, selectedAreaDevices and filteredDevices are touched only by the
     * clear() calls in onDestroy.
     */
    var areaDeviceIdsMap = HashMap<Int, ArrayList<Long>>()

    var deviceMapById = HashMap<Long, DeviceListItem>()

    var selectedDeviceIds: MutableSet<Long> = HashSet()

    var allDevices = ArrayList<DeviceListItem>()

    var allDevicesInArea = ArrayList<DeviceListItem>()

    var areaList = ArrayList<AreaInfo>()

    var selectedAreaDevices = ArrayList<DeviceListItem>()

    var filteredDevices = ArrayList<DeviceListItem>()

    //该界面用于展示
    var showAreaDeviceList = ArrayList<DeviceListItem>()
    //用于对适配器的显示
    var displayList = ArrayList<Any>()

    //当前选中的区域
    var currentArea = AreaInfo()

    //当前选择了哪些区域
    var areaSelectedMap = HashMap<Int, AreaInfo>()

    //标记是否显示所有设备
    var showAllDevices = true

    /**
     * Holds the device-load observer added in onCreate and is disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Also reachable as countDevicesMap. In this class it is only cleared, in onDestroy.
     */
    var areaDeviceIndexMap = HashMap<Int, ArrayList<Int>>()

    var pendingDevices = ArrayList<DeviceListItem>()

    // Names the app.schedule.select handlers use for the fields above.
    val preDeviceMap get() = selectedDeviceMap
    /**
     * Each of these getters reads the field again on every call. So schedule follows a later
     * reassignment of timer, and anything done through preDeviceMap or countDevicesMap acts on the
     * same maps this class uses.
     */
    val countDevicesMap get() = areaDeviceIndexMap
    val schedule get() = timer
    val manager get() = presenter
    val currentClickArea get() = currentArea

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Inflates the page with TabPagerBinding.inflateRecycler and stores it in ui before returning
     * it to the base class. Every later ui access in this class depends on this having run.
     */
    override fun getViewBinding(): androidx.viewbinding.ViewBinding {
        ui = TabPagerBinding.inflateRecycler(layoutInflater)
        return ui
    }

    /**
     * Called from the row checkbox for both ticking and unticking. updateDeviceSelection decides
     * from item.isChecked whether to add or remove the device. The count is refreshed afterwards,
     * so it also reflects a tick undone by the sensor-limit check.
     */
    override fun onDeviceAdded(simpleDevice: DeviceListItem) {
        updateDeviceSelection(simpleDevice)
        updateSelectedCount()
    }

    override fun onDeviceRemoved(simpleSchedule: DeviceListItem) {
    }

    /**
     * Called by an area row click after the adapter has already copied that area's devices into
     * showAreaDeviceList. Setting showAllDevices to false here makes getItemCount and
     * onBindViewHolder switch to that list on the notifyDataSetChanged that follows.
     */
    override fun onGroupSelected(simpleArea: AreaInfo) {
        showAllDevices = false
        currentArea = simpleArea
        ui.selectAllCheckbox.apply {
            // The select-all box shows whether this area's areaInGatewayInfoIndex is a key of
            // areaSelectedMap, so moving between areas shows each area's own state.
            isChecked = areaSelectedMap.containsKey(currentArea.areaInGatewayInfoIndex)
        }
    }

    /**
     * Returns true when isSensorLimitReached reports the sensor limit for this device against
     * selectedDeviceMap; in that case it also shows the selectSensorNotice dialog. The sensor
     * switch handler below uses a true result to keep timerState[2] at 0.
     */
    override fun isDeviceSelected(simpleDevice: DeviceListItem): Boolean {
        val isSelected = presenter.deviceRepo.isSensorLimitReached(
            simpleDevice,
            selectedDeviceMap,
            false
        )
        if (isSelected) {
            val content = getString(R.string.selectSensorNotice)
            this.showContentDialog(content)
        }

        return isSelected
    }

    /**
     * Back first leaves an area view and returns to the full list; only from the full list does it
     * close the screen.
     */
    override fun onBackPressed() {
        if (!showAllDevices) {
            showAllDevicesList()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The extras are read first, then the title bar, list and search views are wired up. The
     * device load starts last, so its result, delivered on the main thread, finds the adapter
     * already in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.type = intent.getIntExtra("Type", -1)
        // finish() only asks the system to close the activity; the rest of onCreate still runs. In
        // that case timer keeps its default ScheduleInfo.
        if (type == -1) {
            finish()
        } else {
            if (intent.hasExtra("Timer")) {
                // The cast throws ClassCastException if the "Timer" extra holds another
                // Serializable type.
                this.timer = intent.getSerializableExtra("Timer") as ScheduleInfo
            } else {
                finish()
            }
        }

        ui.innerBinding.titleBar.apply {
            setLeftText(getString(R.string.string_return))
            setCenterTitleText(getString(R.string.string_add_device))
            // Back and save in the title bar are handled by separate listener objects, each given
            // this activity.
            setLeftBackClickListener(BackClickListener(this@ScheduleSelectDeviceActivity))
            setRightSaveText(getString(R.string.string_save))
            setRightSaveClickListener(ConfirmClickListener(this@ScheduleSelectDeviceActivity))
        }

        ui.commonRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter gets this activity twice, once as Context and once as
        // SceneDeviceActionListener, and starts with an empty filter string.
        adapter = DeviceListAdapter(
            this,
            this,
            ""
        )
        ui.commonRecyclerView.adapter = adapter
        // 关闭条目动画的时长
        EditTextUtils.itemAnimator(ui.commonRecyclerView, "ui.commonRecyclerView").addDuration = 0
        EditTextUtils.itemAnimator(ui.commonRecyclerView, "ui.commonRecyclerView").changeDuration = 0
        EditTextUtils.itemAnimator(ui.commonRecyclerView, "ui.commonRecyclerView").moveDuration = 0
        EditTextUtils.itemAnimator(ui.commonRecyclerView, "ui.commonRecyclerView").removeDuration = 0

        (ui.commonRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true

        // The box is hidden at start, yet onGroupSelected still sets its checked state, and any
        // change to it reaches SelectAllCheckListener.
        ui.selectAllCheckbox.visibility = View.GONE
        ui.selectAllCheckbox.setOnCheckedChangeListener(SelectAllCheckListener(this))
        // Search text changes, focus changes and the cancel footer each have their own listener
        // object built with this activity.
        ui.inputView.addTextChangedListener(SearchTextWatcher(this))
        ui.inputView.onFocusChangeListener = SearchFocusListener(this)
        ui.footerView.setOnClickListener(SearchCancelListener(this))

        // 加载设备
        val observable = Observable.fromCallable(DeviceLoadTask<String>(this))
        val subscription = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = DeviceLoadObserver(this)
        subscription.subscribe(observer)
        disposables.add(observer)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing before the clears stops a pending load result from being delivered after the
        // collections have been emptied.
        disposables.dispose()

        // The collections are emptied in place rather than replaced, so any other object holding a
        // reference to one of them sees it empty too.
        selectedDeviceMap.clear()
        areaDeviceIdsMap.clear()
        deviceMapById.clear()
        selectedDeviceIds.clear()
        allDevices.clear()
        allDevicesInArea.clear()
        areaList.clear()
        selectedAreaDevices.clear()
        filteredDevices.clear()
        showAreaDeviceList.clear()
        displayList.clear()
        areaSelectedMap.clear()
        areaDeviceIndexMap.clear()
    }

    /**
     * Because it is sticky, this handler also receives the last ItemListSnapshot that was posted
     * before the subscriber was registered.
     */
    @Subscribe(sticky = true)
    fun onSelectScheduleDeviceEvent(event: ItemListSnapshot) {
        selectedDevices.clear()
        // The clear() above empties the old list object, and then the field is replaced with
        // event.items.
        selectedDevices = event.items
    }

    /**
     * Returns from an area view to displayList. showAreaDeviceList is left as it is and is
     * refilled on the next area click.
     */
    fun showAllDevicesList() {
        showAllDevices = true
        adapter.notifyDataSetChanged()
    }

    /**
     * Keeps selectedDeviceMap in step with the row's isChecked flag. A newly ticked device is
     * first checked against the sensor limit; if the limit is reached, the tick is undone on the
     * item, and the row rebind after the click shows the box unticked again. Ticking a uniqueId
     * already present changes nothing, and unticking an absent one does nothing.
     */
    fun updateDeviceSelection(simpleDevice: DeviceListItem) {
        if (simpleDevice.isChecked) {
            if (!selectedDeviceMap.containsKey(simpleDevice.uniqueId)) {
                val isExceeded = presenter.deviceRepo.isSensorLimitReached(
                    simpleDevice,
                    selectedDeviceMap,
                    false
                )
                if (isExceeded) {
                    this.showContentDialog(getString(R.string.selectSensorNotice))
                    simpleDevice.isChecked = false
                } else {
                    // putDevice receives the device both as its first argument and as the value.
                    // The containsKey and remove calls around it look entries up by uniqueId.
                    EditTextUtils.putDevice(
                        simpleDevice,
                        selectedDeviceMap,
                        simpleDevice
                    )
                }
            }
        } else {
            if (selectedDeviceMap.containsKey(simpleDevice.uniqueId)) {
                selectedDeviceMap.remove(simpleDevice.uniqueId)
            }
        }
    }

    /**
     * Called after each onDeviceAdded, so selectNumberTv is refreshed from selectedDeviceMap.
     */
    fun updateSelectedCount() {
        EditTextUtils.showSelectedCount(
            selectedDeviceMap,
            ui.selectNumberTv
        )
    }

    /**
     * An inner class, so binding reads the activity's showAllDevices, displayList and
     * showAreaDeviceList directly. Those lists have to change on the main thread and be followed
     * by a notify call, or RecyclerView sees a count that does not match. filter is a var read
     * only at bind time, so a new value shows after the next rebind.
     */
    inner class DeviceListAdapter(
        private val context: Context,
        private val listener: SceneDeviceActionListener,
        var filter: String
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * showAllDevices chooses which list is counted: displayList in the full view,
         * showAreaDeviceList in an area view.
         */
        override fun getItemCount(): Int {
            return if (showAllDevices) showAllDevices.let { displayList?.size ?: 0 }
            else showAreaDeviceList?.size ?: 0
        }

        /**
         * 1 marks an area row, 2 a device whose isGroup is true and 3 any other device. In an area
         * view every entry is a DeviceListItem, so only 2 or 3 come back there. An entry of any
         * other class falls through to 3.
         */
        override fun getItemViewType(position: Int): Int {
            if (showAllDevices) {
                if (displayList[position] is AreaInfo) {
                    return 1
                } else if (displayList[position] is DeviceListItem) {
                    return if (!(displayList[position] as DeviceListItem).isGroup) 3 else 2
                }
            } else {
                return if (!showAreaDeviceList[position].isGroup) 3 else 2
            }
            return 3
        }

        /**
         * Binds one row from whichever list showAllDevices selects. Click listeners are set or
         * cleared on every device bind, because holders are recycled and would otherwise keep a
         * listener, text or icon from the item they showed before.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = if (showAllDevices) {
                displayList[position]
            } else {
                showAreaDeviceList[position]
            }

            // The divider is hidden on the last row and explicitly shown on all others, since a
            // recycled holder that was last before can come back in the middle of the list.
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

            when (holder) {
                is AreaViewHolder -> {
                    if (item is AreaInfo) {
                        holder.sceneAreaNameText.text = item.areaName

                        // Tapping an area copies its areaDeviceList into showAreaDeviceList,
                        // switches to area view through onGroupSelected, and then redraws the
                        // whole list. This order lets notifyDataSetChanged see the new list with
                        // showAllDevices already false.
                        holder.sceneAreaFrameLayout.setOnClickListener {
                            showAreaDeviceList.clear()
                            showAreaDeviceList.addAll(item.areaDeviceList)
                            listener.onGroupSelected(item)
                            notifyDataSetChanged()
                        }
                    }
                }

                is SceneDeviceHolder -> {
                    // A device holder bound to an entry that is not a DeviceListItem is left as it
                    // was. With the view types above, this happens only for an entry that is
                    // neither AreaInfo nor DeviceListItem.
                    if (item !is DeviceListItem) return
                    val deviceType = item.deviceType
                    val name = item.deviceName
                    val devHighlightColor: Int =
                        Color.parseColor("#60ADF6")
                    // When highlight() returns null the plain name is shown; otherwise the
                    // formatter's spannable is shown. The formatter is built from the current
                    // filter and a fixed highlight colour.
                    val highlightName: DeviceNameFormatter? =
                        DeviceNameFormatter(context, name, filter, devHighlightColor).highlight()
                    if (highlightName != null) {
                        holder.deviceNameText.text = highlightName.spannable()
                    } else {
                        holder.deviceNameText.text = name
                    }

                    // This default image comes from the item. The branches for types 1, 40002,
                    // 60002, 2, 50002, 70002 and 13 further down replace it according to the
                    // switch state and isGroup.
                    holder.deviceImage.setImageResource(item.deviceDisplayImage)
                    holder.checkbox.isChecked = item.isChecked

                    // onDeviceAdded can flip isChecked back to false when the sensor limit is
                    // reached. The notifyItemChanged that follows rebinds the row, so the checkbox
                    // shows the final value rather than the one set two lines earlier.
                    holder.checkboxLayout.setOnClickListener {
                        item.isChecked = !item.isChecked

                        holder.checkbox.isChecked = item.isChecked
                        // The log line is the device name, then a space, then
                        // FormatHelper.toHexString of the whole timerState array.
                        val deviceInfoText =
                            item.deviceName + " " + FormatHelper.toHexString(item.timerState)
                        logInfo(deviceInfoText)
                        listener.onDeviceAdded(item)
                        notifyItemChanged(holder.adapterPosition)
                    }

                    // Type 17 rows never show the row switch or the hint. Every other type gets
                    // the switch, whose checked state is derived from timerState below.
                    if (deviceType == 17) {
                        holder.hideSwitch()
                        holder.setHintVisible(false)
                    } else {
                        // 其他设备显示开关样式
                        holder.showSwitch()

                        // 设置开关状态
                        if (item.isSwitch) {
                            // For isSwitch devices the byte that is read depends on the variant. A
                            // mode switch is on when [1] is non-zero, a one-way switch when [2]
                            // is, and a two-way switch when [2] or [3] is; any other switch is on
                            // when any of [2], [3] or [4] is. Example: [2]=0 and [3]=1 give a
                            // checked switch for a two-way panel.
                            if (DeviceTypeUtils.isModeSwitch(
                                    item.factoryID,
                                    item.firmwareID
                                )
                            ) {
                                holder.deviceSwitch.setCheck(item.timerState[1].toInt() != 0)
                            } else if (item.isOneSwitch) {
                                holder.deviceSwitch.setCheck(item.timerState[2].toInt() != 0)
                            } else if (item.isTwoSwitch) {
                                holder.deviceSwitch.setCheck(
                                    item.timerState[2].toInt() != 0 || item.timerState[3].toInt() != 0
                                )
                            } else {
                                holder.deviceSwitch.setCheck(
                                    item.timerState[2].toInt() != 0 || item.timerState[3].toInt() != 0 || item.timerState[4].toInt() != 0
                                )
                            }
                        } else if (item.isSensor) {
                            // Sensors and type 16 both read their on state from timerState[2]
                            // rather than [1].
                            holder.deviceSwitch.setCheck(item.timerState[2].toInt() != 0)
                        } else if (deviceType == 16) {
                            holder.deviceSwitch.setCheck(item.timerState[2].toInt() != 0)
                        } else if (deviceType == 17) {
                            // 窗帘
                            holder.deviceSwitch.setCheck(item.timerState[1].toInt() != 0 && item.timerState[1].toInt() != 3)
                        } else if (deviceType == 1) {
                            // For type 1 lights, 0xFF in a channel byte counts as off. A three-way
                            // light shows on unless all three channel bytes are 0xFF, and a
                            // two-way light unless both are. Example: [1]=0xFF, [2]=0x32, [3]=0xFF
                            // leaves one channel on, so the switch is checked.
                            if (item.isThreeWayLightType) {
                                // 三路调光
                                holder.deviceSwitch.setCheck(
                                    !(item.timerState[1] == 255.toByte() && item.timerState[2] == 255.toByte() && item.timerState[3] == 255.toByte())
                                )
                            } else if (item.isTwoWayLightType) {
                                // 二路调光
                                holder.deviceSwitch.setCheck(
                                    !(item.timerState[1] == 255.toByte() && item.timerState[2] == 255.toByte())
                                )
                            } else {
                                // 一路调光
                                holder.deviceSwitch.setCheck(item.timerState[1].toInt() != 0)
                            }
                        } else {
                            // Every remaining type, including 2, 13, 40002 and 60002, is on when
                            // timerState[1] is non-zero.
                            holder.deviceSwitch.setCheck(item.timerState[1].toInt() != 0)
                        }

                        // 根据开关状态控制参数显示
                        if (holder.deviceSwitch.isChecked) {
                            // 开关打开时显示参数
                            holder.setHintVisible(false)
                        } else {
                            // With the switch off the parameter area is hidden; with it on, only
                            // the hint is hidden. The when(deviceType) block below fills in the
                            // parameter texts either way.
                            holder.hideParamsLayout()
                        }
                    }

                    // The listener is replaced on each bind, so it acts on the item this holder
                    // now shows. Only a call with isClick true writes to timerState; any other
                    // call of this listener is ignored.
                    holder.deviceSwitch.setOnCheckChangeListener(object :
                        FixIOSSwitch.OnCheckChangeListener {
                        /**
                         * 监听开关点击
                         *
                         * @param isOn
                         * @param isClick
                         */
                        override fun onCheckChanged(isOn: Boolean, isClick: Boolean) {
                            if (isClick) {

                                // Items whose gateway reports isGatewayRemoteOnline only get the
                                // cannotToast message and keep their bytes. The same guard sits in
                                // front of every parameter dialog below.
                                if (item.isGatewayRemoteOnline) {
                                    showToast(this@ScheduleSelectDeviceActivity, R.string.cannotToast)
                                    return
                                }
                                when {
                                    // Cases are tried in order. A type 17 item is handled as a
                                    // curtain before any light flag is looked at, and the
                                    // multi-way light flags are checked before the sensor and type
                                    // checks. Curtain on writes 1 and off writes 3, matching the
                                    // bind rule that treats [1] as on unless it is 0 or 3.
                                    deviceType == 17 -> item.timerState[1] =
                                        if (isOn) 1.toByte() else 3.toByte()

                                    // Each channel of a multi-way light gets 0xFE when turned on
                                    // and 0xFF when turned off. A three-way light at 0x32, 0xFF,
                                    // 0x10 becomes 0xFE, 0xFE, 0xFE when turned on, so the earlier
                                    // per-channel levels are not kept.
                                    item.isThreeWayLightType -> {
                                        item.timerState[1] =
                                            if (isOn) 0xfe.toByte() else 0xff.toByte()
                                        item.timerState[2] =
                                            if (isOn) 0xfe.toByte() else 0xff.toByte()
                                        item.timerState[3] =
                                            if (isOn) 0xfe.toByte() else 0xff.toByte()
                                    }

                                    item.isTwoWayLightType -> {
                                        item.timerState[1] =
                                            if (isOn) 0xfe.toByte() else 0xff.toByte()
                                        item.timerState[2] =
                                            if (isOn) 0xfe.toByte() else 0xff.toByte()
                                    }

                                    // Turning a sensor on asks isDeviceSelected, which shows the
                                    // limit dialog and returns true when the sensor limit is
                                    // reached. Then [2] stays 0, and the rebind shows the switch
                                    // off again.
                                    item.isSensor -> {
                                        if (isOn) {
                                            if (listener.isDeviceSelected(item)) {
                                                item.timerState[2] = 0
                                            } else {
                                                item.timerState[2] = 1
                                            }
                                        } else {
                                            item.timerState[2] = 0
                                        }
                                    }

                                    // For types 12 and 16, a mode switch stores 0xFE or 0 in [1].
                                    // Any other panel gets 7 in [1] and the same 1 or 0 in each of
                                    // [2] to [4], so all gangs follow the row switch.
                                    deviceType == 12 || deviceType == 16 -> {
                                        if (DeviceTypeUtils.isModeSwitch(
                                                item.factoryID,
                                                item.firmwareID
                                            )
                                        ) {

                                            item.timerState[1] =
                                                if (isOn) 0xfe.toByte() else 0.toByte()
                                        } else {
                                            item.timerState[1] = 7.toByte()
                                            item.timerState[2] = if (isOn) 1 else 0
                                            item.timerState[3] = if (isOn) 1 else 0
                                            item.timerState[4] = if (isOn) 1 else 0
                                        }
                                    }

                                    // Types 13, 50002 and 70002 keep on/off in [1]. Turning on
                                    // while [2] and [3] are both 0 puts 0x99 into [2]; otherwise
                                    // the stored value is kept. Turning off leaves [2] onward
                                    // untouched.
                                    deviceType == 13 || deviceType == 50002 || deviceType == 70002 -> {
                                        if (isOn) {
                                            item.timerState[1] = 1
                                            if (item.timerState[2].toInt() == 0 && item.timerState[3].toInt() == 0) {
                                                item.timerState[2] = 0x99.toByte()
                                            }
                                        } else {
                                            item.timerState[1] = 0
                                        }
                                    }

                                    else -> item.timerState[1] = if (isOn) 1 else 0
                                }
                                // Rebinding the row lets the switch, the parameter labels, the
                                // icons and the hint area follow the bytes just written.
                                notifyItemChanged(holder.adapterPosition)

                            }
                        }
                    })

                    // Sets up the parameter area for each device type: the texts and icons in
                    // params1 to params3, and the click that opens that type's editing dialog. The
                    // dialog callbacks write straight into item.timerState, and the refresh
                    // callbacks rebind the row.
                    when (deviceType) {
                        1, 40002, 60002 -> {
                            // Types 1, 40002 and 60002 open a dialog chosen by the light flags:
                            // three channels, two channels, or a single brightness slider.
                            holder.paramsLayout.setOnClickListener {
                                if (item.isGatewayRemoteOnline) {
                                    showToast(this@ScheduleSelectDeviceActivity, R.string.cannotToast)
                                    return@setOnClickListener
                                }
                                if (item.isThreeWayLightType) {
                                    // 三路调光
                                    this@ScheduleSelectDeviceActivity.showLightDialog(
                                        item.deviceName,
                                        true,
                                        object : LightControl() {
                                            // The starting levels are read once, when the dialog
                                            // object is built, and made unsigned with and 0xFF, so
                                            // a stored 0xFE (-2) is handed over as 254.
                                            // getMinLevel, getMaxLevel and getDefaultLevel return
                                            // channels one, two and three.
                                            private val levelOne = item.timerState[1].toInt() and 0xFF
                                            private val levelTwo = item.timerState[2].toInt() and 0xFF
                                            private val levelThree = item.timerState[3].toInt() and 0xFF
                                            // Each code is 1 when its channel is not at 0xFF and 0
                                            // when it is, which gives the dialog each channel's
                                            // starting switch state.
                                            private val codeOne: Byte =
                                                if (item.timerState[1] != 0xFF.toByte()) 1.toByte() else 0.toByte()
                                            private val codeTwo: Byte =
                                                if (item.timerState[2] != 0xFF.toByte()) 1.toByte() else 0.toByte()
                                            private val codeThree: Byte =
                                                if (item.timerState[3] == 0xFF.toByte()) 0.toByte() else 1.toByte()

                                            // Switching a channel off stores 0xFF in its byte.
                                            // Switching it on writes nothing here, so the channel
                                            // keeps its old byte until a slider callback or
                                            // refreshState writes a level.
                                            override fun applySwitchOneStates(
                                                oneOn: Boolean,
                                                twoOn: Boolean,
                                                threeOn: Boolean
                                            ) {
                                                if (!oneOn) {
                                                    item.timerState[1] = 0xFF.toByte()
                                                }
                                            }

                                            override fun applySwitchTwoStates(
                                                oneOn: Boolean,
                                                twoOn: Boolean,
                                                threeOn: Boolean
                                            ) {
                                                if (!twoOn) {
                                                    item.timerState[2] = 0xFF.toByte()
                                                }
                                            }

                                            override fun applySwitchThreeStates(
                                                oneOn: Boolean,
                                                twoOn: Boolean,
                                                threeOn: Boolean
                                            ) {
                                                if (!threeOn) {
                                                    item.timerState[3] = 0xFF.toByte()
                                                }
                                            }

                                            override fun getMinLevel(): Int = levelOne
                                            override fun getMaxLevel(): Int = levelTwo
                                            override fun getDefaultLevel(): Int = levelThree
                                            override fun getLightCode1(): Byte = codeOne
                                            override fun getLightCode2(): Byte = codeTwo
                                            override fun getLightCode3(): Byte = codeThree

                                            // Slider callbacks store value.toByte(), which keeps
                                            // only the low 8 bits: 200 is stored as -56 and reads
                                            // back as 200 through the and 0xFF used above.
                                            override fun onLightOneProgress(value: Int) {
                                                item.timerState[1] = value.toByte()
                                            }

                                            override fun onLightOneChanged(value: Int) {
                                                item.timerState[1] = value.toByte()
                                            }

                                            override fun onLightTwoProgress(value: Int) {
                                                item.timerState[2] = value.toByte()
                                            }

                                            override fun onLightTwoChanged(value: Int) {
                                                item.timerState[2] = value.toByte()
                                            }

                                            override fun onLightThreeProgress(value: Int) {
                                                item.timerState[3] = value.toByte()
                                            }

                                            override fun onLightThreeChanged(value: Int) {
                                                item.timerState[3] = value.toByte()
                                            }

                                            // Rebuilds all three channel bytes from the dialog's
                                            // current widgets. A channel that is switched on gets
                                            // progressToValue of its slider, one that is switched
                                            // off gets 0xFF. The row is then rebound so its labels
                                            // update.
                                            override fun refreshState() {
                                                if (lightSwitch1.isOn) {
                                                    item.timerState[1] = progressToValue(lightSeekBar1.progress).toByte()
                                                } else {
                                                    item.timerState[1] = 0xFF.toByte()
                                                }
                                                if (lightSwitch2.isOn) {
                                                    item.timerState[2] = progressToValue(lightSeekBar2.progress).toByte()
                                                } else {
                                                    item.timerState[2] = 0xFF.toByte()
                                                }
                                                if (lightSwitch3.isOn) {
                                                    item.timerState[3] = progressToValue(lightSeekBar3.progress).toByte()
                                                } else {
                                                    item.timerState[3] = 0xFF.toByte()
                                                }
                                                notifyItemChanged(holder.adapterPosition)
                                            }
                                        })
                                } else if (item.isTwoWayLightType) {
                                    // 二路调光
                                    this@ScheduleSelectDeviceActivity.showLightDialog(
                                        item.deviceName,
                                        false,
                                        object : LightControl() {
                                            // Same scheme as the three-way dialog, limited to
                                            // channels one and two; getMinLevel and getMaxLevel
                                            // return the two starting channel levels.
                                            private val levelOne = item.timerState[1].toInt() and 0xFF
                                            private val levelTwo = item.timerState[2].toInt() and 0xFF
                                            private val codeOne: Byte =
                                                if (item.timerState[1] != 0xFF.toByte()) 1.toByte() else 0.toByte()
                                            private val codeTwo: Byte =
                                                if (item.timerState[2] == 0xFF.toByte()) 0.toByte() else 1.toByte()

                                            override fun applySwitchOneStates(
                                                oneOn: Boolean,
                                                twoOn: Boolean,
                                                threeOn: Boolean
                                            ) {
                                                if (!oneOn) {
                                                    item.timerState[1] = 0xFF.toByte()
                                                }
                                            }

                                            override fun applySwitchTwoStates(
                                                oneOn: Boolean,
                                                twoOn: Boolean,
                                                threeOn: Boolean
                                            ) {
                                                if (!twoOn) {
                                                    item.timerState[2] = 0xFF.toByte()
                                                }
                                            }

                                            override fun getMinLevel(): Int = levelOne
                                            override fun getMaxLevel(): Int = levelTwo
                                            override fun getLightCode1(): Byte = codeOne
                                            override fun getLightCode2(): Byte = codeTwo

                                            override fun onLightOneProgress(value: Int) {
                                                item.timerState[1] = value.toByte()
                                            }

                                            override fun onLightOneChanged(value: Int) {
                                                item.timerState[1] = value.toByte()
                                            }

                                            override fun onLightTwoProgress(value: Int) {
                                                item.timerState[2] = value.toByte()
                                            }

                                            override fun onLightTwoChanged(value: Int) {
                                                item.timerState[2] = value.toByte()
                                            }

                                            override fun refreshState() {
                                                if (lightSwitch1.isOn) {
                                                    item.timerState[1] = progressToValue(lightSeekBar1.progress).toByte()
                                                } else {
                                                    item.timerState[1] = 0xFF.toByte()
                                                }
                                                if (lightSwitch2.isOn) {
                                                    item.timerState[2] = progressToValue(lightSeekBar2.progress).toByte()
                                                } else {
                                                    item.timerState[2] = 0xFF.toByte()
                                                }
                                                notifyItemChanged(holder.adapterPosition)
                                            }
                                        })
                                } else {
                                    // 一路调光
                                    this@ScheduleSelectDeviceActivity.showSingleLightDialog(
                                        false,
                                        item.deviceName,
                                        object : SingleLightBrightnessControl() {
                                            // The single slider starts from timerState[1] read as
                                            // unsigned. The progress and commit callbacks store
                                            // the raw value, and onBrightnessReset stores
                                            // progressToValue of the current slider progress
                                            // before rebinding.
                                            private val initialBrightness = item.timerState[1].toInt() and 0xFF

                                            override fun getMinProgress(): Int = initialBrightness

                                            override fun updateBrightnessPercent(value: Int) {
                                                item.timerState[1] = value.toByte()
                                            }

                                            override fun onBrightnessCommitted(value: Int) {
                                                item.timerState[1] = value.toByte()
                                            }

                                            override fun onBrightnessReset() {
                                                item.timerState[1] = progressToValue(singleLightSeekBar.progress).toByte()
                                                notifyItemChanged(holder.adapterPosition)
                                            }
                                        })
                                }
                            }

                            // The labels follow the same rule as the dialog. A channel byte other
                            // than 0xFF is shown through EditTextUtils.appendPercent with the
                            // proportion icon; 0xFF shows the off string with no icon. Unused
                            // slots get empty text and icon 0.
                            if (item.isThreeWayLightType) {
                                val param1 = if (item.timerState[1] != 0xFF.toByte()) {
                                    EditTextUtils.appendPercent(item.timerState[1], StringBuilder(), '%')
                                } else {
                                    context.getString(R.string.off)
                                }
                                holder.setParams1(
                                    context,
                                    param1,
                                    if (item.timerState[1] != 0xFF.toByte()) R.drawable.ic_proportion_black else 0
                                )
                                val param2 = if (item.timerState[2] != 0xFF.toByte()) {
                                    EditTextUtils.appendPercent(item.timerState[2], StringBuilder(), '%')
                                } else {
                                    context.getString(R.string.off)
                                }
                                holder.setParams2(
                                    context,
                                    param2,
                                    if (item.timerState[2] != 0xFF.toByte()) R.drawable.ic_proportion_black else 0
                                )
                                val param3 = if (item.timerState[3] != 0xFF.toByte()) {
                                    EditTextUtils.appendPercent(item.timerState[3], StringBuilder(), '%')
                                } else {
                                    context.getString(R.string.off)
                                }
                                holder.setParams3(
                                    context,
                                    param3,
                                    if (item.timerState[3] != 0xFF.toByte()) R.drawable.ic_proportion_black else 0
                                )
                            } else if (item.isTwoWayLightType) {
                                val param1 = if (item.timerState[1] != 0xFF.toByte()) {
                                    EditTextUtils.appendPercent(item.timerState[1], StringBuilder(), '%')
                                } else {
                                    context.getString(R.string.off)
                                }
                                holder.setParams1(
                                    context,
                                    param1,
                                    if (item.timerState[1] != 0xFF.toByte()) R.drawable.ic_proportion_black else 0
                                )
                                val param2 = if (item.timerState[2] != 0xFF.toByte()) {
                                    EditTextUtils.appendPercent(item.timerState[2], StringBuilder(), '%')
                                } else {
                                    context.getString(R.string.off)
                                }
                                holder.setParams2(
                                    context,
                                    param2,
                                    if (item.timerState[2] == 0xFF.toByte()) 0 else R.drawable.ic_proportion_black
                                )
                                holder.setParams3(context, "", 0)
                            } else {
                                val param1 = if (item.timerState[1] != 0xFF.toByte()) {
                                    EditTextUtils.appendPercent(item.timerState[1], StringBuilder(), '%')
                                } else {
                                    context.getString(R.string.off)
                                }
                                holder.setParams1(
                                    context,
                                    param1,
                                    if (item.timerState[1] == 0xFF.toByte()) 0 else R.drawable.ic_proportion_black
                                )
                                holder.setParams2(context, "", 0)
                                holder.setParams3(context, "", 0)
                            }

                            // For these lights the row image is chosen from the switch state set
                            // above and isGroup, replacing the default image bound earlier.
                            if (holder.deviceSwitch.isChecked) {
                                holder.deviceImage.setImageResource(
                                    if (item.isGroup) 2131230972 else 2131230973
                                )
                            } else {
                                holder.deviceImage.setImageResource(
                                    if (item.isGroup) 2131230971 else 2131230970
                                )
                            }
                        }

                        // Types 2, 50002 and 70002 edit brightness in [1] and a colour temperature
                        // kept in [2] and [3]. The pair is read back as byteArrayOf([3], [2]),
                        // which restores the order intToBytes returned, so writing and reading
                        // match.
                        2, 50002, 70002 -> {
                            holder.paramsLayout.setOnClickListener {
                                if (item.isGatewayRemoteOnline) {
                                    showToast(this@ScheduleSelectDeviceActivity, R.string.cannotToast)
                                    return@setOnClickListener
                                }
                                this@ScheduleSelectDeviceActivity.showRgbColorDialog(
                                    item.deviceName,
                                    false,
                                    false,
                                    object : LightControlBase() {
                                        // The starting values are captured once, when the dialog
                                        // object is built. colorTemperatureRange is passed through
                                        // unchanged.
                                        private val initialBrightness = item.timerState[1].toInt() and 0xFF
                                        private val initialColorTemperature =
                                            FormatHelper.bytesToInt(byteArrayOf(item.timerState[3], item.timerState[2]))
                                        private val initialColorTemperatureRange = item.colorTemperatureRange

                                        override fun onColorTemperatureChanged(progress: Int) {
                                            // Moving the temperature slider converts the progress
                                            // with progressToColorTemperature, splits the result
                                            // with intToBytes, and stores byte 1 in [2] and byte 0
                                            // in [3].
                                            val bytes = FormatHelper.intToBytes(FormatHelper.progressToColorTemperature(progress))
                                            item.timerState[2] = bytes[1]
                                            item.timerState[3] = bytes[0]
                                        }

                                        // On refresh, brightness and both temperature bytes are
                                        // rebuilt from the current brightness and temperature
                                        // sliders, and then the row is rebound.
                                        override fun refreshUi() {
                                            item.timerState[1] = progressToValue(brightnessSeekBar.progress).toByte()
                                            val bytes = FormatHelper.intToBytes(
                                                FormatHelper.progressToColorTemperature(colorTemperatureSeekBar.progress)
                                            )
                                            item.timerState[2] = bytes[1]
                                            item.timerState[3] = bytes[0]
                                            notifyItemChanged(holder.adapterPosition)
                                        }

                                        override fun getBrightness(): Int = initialBrightness

                                        override fun getColorTemperature(): Int = initialColorTemperature

                                        override fun getColorTemperatureRange(): Int = initialColorTemperatureRange

                                        override fun onBrightnessChanged(progress: Int) {
                                            item.timerState[1] = progress.toByte()
                                        }

                                        override fun onBrightnessSet(progress: Int) {
                                            item.timerState[1] = progress.toByte()
                                        }
                                    })
                            }

                            // The row shows brightness through FormatHelper.toPercent, and the
                            // colour temperature text built from [3], [2] and the item's range.
                            // The third slot is emptied.
                            holder.setParams1(
                                context,
                                "${FormatHelper.toPercent(item.timerState[1])}%",
                                R.drawable.ic_proportion_black
                            )
                            val colorTemperature = FormatHelper.colorTemperatureText(
                                FormatHelper.bytesToInt(byteArrayOf(item.timerState[3], item.timerState[2])),
                                item.colorTemperatureRange
                            )
                            holder.setParams2(context, colorTemperature, 2131230873)
                            holder.setParams3(context, "", 0)

                            if (holder.deviceSwitch.isChecked) {
                                holder.deviceImage.setImageResource(
                                    if (item.isGroup) 2131230902 else 2131230903
                                )
                            } else {
                                holder.deviceImage.setImageResource(
                                    if (item.isGroup) 2131230901 else 2131230900
                                )
                            }
                        }

                        // These types have no parameters: the area is hidden, and any click
                        // listener left on a recycled holder is removed.
                        3, 4, 5, 6, 7, 40001, 50001, 60001, 70001 -> {
                            holder.hideParamsLayout()
                            holder.paramsLayout.setOnClickListener(null)
                        }

                        // Type 12 has three layouts. A mode switch edits a mode byte in [1], a
                        // one-way switch has no parameters, and any other panel edits one on/off
                        // byte per gang in [2] to [4].
                        12 -> {
                            if (DeviceTypeUtils.isModeSwitch(
                                    item.factoryID,
                                    item.firmwareID
                                )
                            ) {
                                holder.paramsLayout.setOnClickListener {
                                    if (item.isGatewayRemoteOnline) {
                                        showToast(this@ScheduleSelectDeviceActivity, R.string.cannotToast)
                                        return@setOnClickListener
                                    }
                                    this@ScheduleSelectDeviceActivity.showSwitchModeDialog(
                                        item.deviceName,
                                        object : SwitchModeControl() {
                                            // The mode is read unsigned from [1] when the dialog
                                            // is built. onSwitchModeChanged stores each new mode
                                            // at once, and refreshUi only rebinds.
                                            private val initialMode = item.timerState[1].toInt() and 0xFF

                                            override fun getSwitchMode(): Int = initialMode

                                            override fun refreshUi() {
                                                notifyItemChanged(holder.adapterPosition)
                                            }

                                            override fun onSwitchModeChanged(mode: Int) {
                                                item.timerState[1] = mode.toByte()
                                            }
                                        })
                                }

                                // DeviceControlImpl.switchModeText turns the unsigned mode byte
                                // into the label, which is shown without an icon.
                                holder.setParams1(
                                    context,
                                    DeviceControlImpl.switchModeText(context, item.timerState[1].toInt() and 0xFF),
                                    0
                                )
                            } else if (item.isOneSwitch) {
                                holder.hideParamsLayout()
                                holder.paramsLayout.setOnClickListener(null)
                            } else {
                                holder.paramsLayout.setOnClickListener {
                                    if (item.isGatewayRemoteOnline) {
                                        showToast(this@ScheduleSelectDeviceActivity, R.string.cannotToast)
                                        return@setOnClickListener
                                    }
                                    this@ScheduleSelectDeviceActivity.showDeviceSwitchDialog(
                                        item.deviceName,
                                        item.isThreeSwitch,
                                        object : SwitchPanelController() {
                                            // The three gang bytes are captured when the dialog
                                            // opens. Each setSwitchNChecked writes 1 or 0 into
                                            // [2], [3] or [4] at once, and refreshSwitches rebinds
                                            // the row.
                                            private val stateOne = item.timerState[2]
                                            private val stateTwo = item.timerState[3]
                                            private val stateThree = item.timerState[4]

                                            override fun getSwitch1Value(): Byte = stateOne

                                            override fun getSwitch2Value(): Byte = stateTwo

                                            override fun getSwitch3Value(): Byte = stateThree

                                            override fun refreshSwitches() {
                                                notifyItemChanged(holder.adapterPosition)
                                            }

                                            override fun setSwitch1Checked(checked: Boolean) {
                                                item.timerState[2] = (if (checked) 1 else 0).toByte()
                                            }

                                            override fun setSwitch3Checked(checked: Boolean) {
                                                item.timerState[4] = (if (checked) 1 else 0).toByte()
                                            }

                                            override fun setSwitch2Checked(checked: Boolean) {
                                                item.timerState[3] = (if (checked) 1 else 0).toByte()
                                            }
                                        })
                                }
                                // 开关一
                                holder.setParams1(
                                    context,
                                    if (item.timerState[2].toInt() == 1) context.getString(
                                        R.string.string_on_txt
                                    ) else context.getString(R.string.off),
                                    R.drawable.ic_switch_one_ico
                                )

                                // 开关二
                                holder.setParams2(
                                    context,
                                    if (item.timerState[3].toInt() == 1) context.getString(
                                        R.string.string_on_txt
                                    ) else context.getString(R.string.off),
                                    R.drawable.ic_switch_two_ico
                                )
                                // A gang label shows the on string only when its byte is exactly
                                // 1, and the off string for any other value. params3Card is hidden
                                // here; the third slot then gets a label for a three-gang panel
                                // and empty text otherwise.
                                holder.params3Card.visibility = View.GONE

                                if (item.isThreeSwitch) {
                                    // 开关三
                                    holder.setParams3(
                                        context,
                                        if (item.timerState[4].toInt() == 1) context.getString(
                                            R.string.string_on_txt
                                        ) else context.getString(R.string.off),
                                        2131230980
                                    )
                                } else {
                                    // 二路、只显示两个按钮
                                    holder.setParams3(context, "", 0)
                                }
                            }
                        }

                        // Type 13 keeps brightness in [1] and two 16-bit values in [2]-[3] and
                        // [4]-[5]. When [4] and [5] are both 0 the row is shown in
                        // colour-temperature mode; otherwise it is shown in colour mode.
                        13 -> {
                            holder.paramsLayout.setOnClickListener {
                                if (item.isGatewayRemoteOnline) {
                                    showToast(this@ScheduleSelectDeviceActivity, R.string.cannotToast)
                                    return@setOnClickListener
                                }
                                this@ScheduleSelectDeviceActivity.showRgbColorDialog(
                                    item.deviceName,
                                    true,
                                    false,
                                    object : LightControlBase() {
                                        private val initialBrightness = item.timerState[1].toInt() and 0xFF
                                        private val initialColorTemperature =
                                            FormatHelper.bytesToInt(byteArrayOf(item.timerState[3], item.timerState[2]))
                                        private val initialColorTemperatureRange = item.colorTemperatureRange

                                        // Picking a temperature zeroes [4] and [5], which moves
                                        // the row back to temperature mode on the next bind.
                                        override fun onColorTemperatureChanged(progress: Int) {
                                            val bytes = FormatHelper.progressToColorTemperatureBytes(progress)
                                            item.timerState[2] = bytes[1]
                                            item.timerState[3] = bytes[0]
                                            item.timerState[4] = 0
                                            item.timerState[5] = 0
                                        }

                                        // Only brightness is read again from the slider here; the
                                        // colour and temperature bytes were already written by
                                        // their own callbacks.
                                        override fun refreshUi() {
                                            item.timerState[1] = progressToValue(brightnessSeekBar.progress).toByte()
                                            notifyItemChanged(holder.adapterPosition)
                                        }

                                        // Both colour callbacks store two ints, each split with
                                        // intToBytes so that byte 1 goes to the lower index and
                                        // byte 0 to the higher. The first value goes into [2] and
                                        // [3], the second into [4] and [5].
                                        override fun onColorPicked(
                                            color: Int,
                                            x: Int,
                                            y: Int,
                                            red: Int,
                                            green: Int,
                                            blue: Int
                                        ) {
                                            val values = FormatHelper.rgbToColorValues(red, green, blue)
                                            val first = FormatHelper.intToBytes(values[0])
                                            val second = FormatHelper.intToBytes(values[1])
                                            item.timerState[2] = first[1]
                                            item.timerState[3] = first[0]
                                            item.timerState[4] = second[1]
                                            item.timerState[5] = second[0]
                                        }

                                        override fun getBrightness(): Int = initialBrightness

                                        override fun getColorTemperature(): Int = initialColorTemperature

                                        override fun getColorTemperatureRange(): Int = initialColorTemperatureRange

                                        override fun onBrightnessChanged(progress: Int) {
                                            item.timerState[1] = progress.toByte()
                                        }

                                        override fun onBrightnessSet(progress: Int) {
                                            item.timerState[1] = progress.toByte()
                                        }

                                        override fun onColorChanged(firstValue: Int, secondValue: Int) {
                                            val first = FormatHelper.intToBytes(firstValue)
                                            val second = FormatHelper.intToBytes(secondValue)
                                            item.timerState[2] = first[1]
                                            item.timerState[3] = first[0]
                                            item.timerState[4] = second[1]
                                            item.timerState[5] = second[0]
                                        }
                                    })
                            }

                            // Brightness comes first for type 13, in both modes, with the
                            // proportion icon.
                            val param1 = "${FormatHelper.toPercent(item.timerState[1])}%"
                            holder.setParams1(context, param1, R.drawable.ic_proportion_black)
                            // Temperature mode shows the temperature text built from [3], [2] and
                            // the item's range, and empties slot three.
                            if (item.timerState[4] == 0.toByte() && item.timerState[5] == 0.toByte()) {
                                // 色温模式
                                if (item.timerState[4] == 0.toByte() && item.timerState[5] == 0.toByte()) {
                                    val colorTemperature = FormatHelper.colorTemperatureText(
                                        FormatHelper.bytesToInt(byteArrayOf(item.timerState[3], item.timerState[2])),
                                        item.colorTemperatureRange
                                    )
                                    holder.setParams2(context, colorTemperature, 2131230873)
                                    holder.setParams3(context, "", 0)
                                }
                            } else {
                                // 色轮模式
                                val colorTemp = FormatHelper.bytesToInt(
                                    byteArrayOf(
                                        item.timerState[3],
                                        item.timerState[2]
                                    )
                                )

                                // Colour mode reads colorTemp back from [3], [2] and h from [5],
                                // [4]. Two exact pairs, 11298/48522 and 20480/21845, skip
                                // FormatHelper.toRgb and map to the fixed triples (0,255,0) and
                                // (255,255,255); every other pair goes through toRgb.
                                val h: Int =
                                    FormatHelper.bytesToInt(byteArrayOf(item.timerState[5], item.timerState[4]))

                                // 特殊颜色处理
                                val color = if (colorTemp == 11298 && h == 48522) {
                                    intArrayOf(0, 255, 0)
                                } else if (colorTemp == 20480 && h == 21845) {
                                    intArrayOf(255, 255, 255)
                                } else {
                                    FormatHelper.toRgb(colorTemp, h)
                                }

                                // In colour mode slot two is emptied, and slot three shows the
                                // "r,g,b" text with a Color.rgb swatch of the same triple; for
                                // example, "255,255,255" comes with a white swatch.
                                holder.setParams2(context, "", 0)
                                holder.setParams3WithColor(
                                    "${color[0]},${color[1]},${color[2]}",
                                    Color.rgb(
                                        color[0],
                                        color[1],
                                        color[2]
                                    )
                                )

                            }

                            // The row image comes from the DeviceTypeUtils on/off and group/device
                            // helpers, chosen by the switch state set above.
                            if (holder.deviceSwitch.isChecked) {
                                holder.deviceImage.setImageResource(
                                    if (item.isGroup) DeviceTypeUtils.groupOnImage() else DeviceTypeUtils.deviceOnImage()
                                )
                            } else {
                                holder.deviceImage.setImageResource(
                                    if (item.isGroup) DeviceTypeUtils.groupOffImage() else DeviceTypeUtils.deviceOffImage()
                                )
                            }
                        }

                        // Type 17 is edited with curtain dialogs. A mode curtain edits a mode byte
                        // in [1]; any other curtain writes open, close and stop commands or a
                        // position into [1] and [2].
                        17 -> {
                            // 窗帘模式显示
                            if (DeviceTypeUtils.isModeCurtain(
                                    item.factoryID,
                                    item.firmwareID
                                )
                            ) {
                                holder.paramsLayout.setOnClickListener {
                                    if (item.isGatewayRemoteOnline) {
                                        showToast(this@ScheduleSelectDeviceActivity, R.string.cannotToast)
                                        return@setOnClickListener
                                    }
                                    this@ScheduleSelectDeviceActivity.showModeSelectDialog(
                                        item.deviceName,
                                        object : CurtainModeControl() {
                                            // The mode is read unsigned from [1]. onConfirm writes
                                            // selectedMode back to [1] and rebinds, so the label
                                            // changes only after confirming.
                                            private val initialMode = item.timerState[1].toInt() and 0xFF

                                            override fun getMode(): Int = initialMode

                                            override fun onConfirm() {
                                                item.timerState[1] = selectedMode().toByte()
                                                notifyItemChanged(holder.adapterPosition)
                                            }
                                        })
                                }
                                holder.setParams1(
                                    context,
                                    DeviceControlImpl.curtainModeText(context, item.timerState[1].toInt() and 0xFF),
                                    0
                                )
                            } else {
                                holder.paramsLayout.setOnClickListener {
                                    if (item.isGatewayRemoteOnline) {
                                        showToast(this@ScheduleSelectDeviceActivity, R.string.cannotToast)
                                        return@setOnClickListener
                                    }
                                    this@ScheduleSelectDeviceActivity.showCurtainDialog(
                                        item.deviceName,
                                        item.isHasHandPullAndReverseFunctionCurtain || item.isGroup,
                                        object : CurtainControl() {
                                            // The dialog starts from the command stored in [1], or
                                            // 3 when [1] holds the 0xFF position marker. The
                                            // starting position is [2] only in that marker case,
                                            // and 0 otherwise.
                                            private val curtainState: Byte =
                                                if (item.timerState[1] != 0xFF.toByte()) item.timerState[1] else 3.toByte()
                                            private var currentPosition: Int =
                                                if (item.timerState[1] == 0xFF.toByte()) item.timerState[2].toInt() else 0

                                            override fun getCurtainPosition(): Int = currentPosition

                                            override fun getCurtainId(): Byte = curtainState

                                            // A position is stored as 0xFF in [1] plus the value
                                            // in [2]. Open, stop and close instead write 2, 3 and
                                            // 1 into [1] and leave [2] as it was.
                                            override fun setCurtainPosition(value: Int) {
                                                item.timerState[1] = 0xFF.toByte()
                                                item.timerState[2] = value.toByte()
                                            }

                                            override fun onOpen() {
                                                item.timerState[1] = 2.toByte()
                                            }

                                            override fun onStop() {
                                                item.timerState[1] = 3.toByte()
                                            }

                                            override fun onClose() {
                                                item.timerState[1] = 1.toByte()
                                            }

                                            override fun onReset() {
                                                notifyItemChanged(holder.adapterPosition)
                                            }

                                            // Slider moves only update the dialog's local
                                            // position; nothing reaches timerState until
                                            // setCurtainPosition is called.
                                            override fun onPositionChanged(value: Int) {
                                                currentPosition = value
                                            }
                                        })
                                }
                                // 0xFF in [1] reads as -1 through toInt(), so that case shows the
                                // position byte: [1]=0xFF and [2]=40 give "40%". The values 1, 2
                                // and 3 show the up, down and stop strings.
                                when (item.timerState[1].toInt()) {
                                    -1 -> holder.setParams1(context, "${item.timerState[2]}%", 0)
                                    1 -> holder.setParams1(
                                        context,
                                        this@ScheduleSelectDeviceActivity.getString(R.string.up),
                                        0
                                    )

                                    2 -> holder.setParams1(
                                        context,
                                        this@ScheduleSelectDeviceActivity.getString(R.string.down),
                                        0
                                    )

                                    3 -> holder.setParams1(
                                        context,
                                        this@ScheduleSelectDeviceActivity.getString(R.string.stop),
                                        0
                                    )
                                }
                            }

                            // Both kinds of curtain leave slots two and three empty.
                            holder.setParams2(context, "", 0)
                            holder.setParams3(context, "", 0)
                        }

                        else -> {
                            // 其他设备，点击不显示参数
                            holder.hideParamsLayout()
                            // Types not listed get no parameter area and no click, so a recycled
                            // holder loses any listener from its previous item.
                            holder.paramsLayout.setOnClickListener(null)
                        }
                    }

                }
            }

        }



        /**
         * View types 2 and 3 share the device row layout and SceneDeviceHolder. Type 1, and any
         * other value, gets the area row layout and AreaViewHolder.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                2, 3 -> {
                    val itemView = LayoutInflater.from(context)
                        .inflate(R.layout.item_scene_area_device, parent, false)
                    SceneDeviceHolder(itemView)
                }

                else -> {
                    val itemView = LayoutInflater.from(context)
                        .inflate(R.layout.item_scene_area, parent, false)
                    AreaViewHolder(itemView)
                }
            }
        }

    }
}
