/*
 * Builds a scene by listing areas and devices, where each device row shows and edits a byte array,
 * sceneState, that holds the state the device takes in the scene. The fragment reads one of two
 * lists. While showAll is true it shows allAreaAndDeviceList, which mixes areas and devices.
 * Otherwise it shows showAreaDeviceList, which tapping an area row fills with that area's devices.
 * SceneAdapter binds each row by device type: it reads sceneState bytes to set the on/off switch,
 * the parameter texts and the icon, and the switch listener writes bytes back. Tapping a row opens
 * a dialog from baseActivity with a callback that snapshots sceneState, writes changes into the
 * same array and calls notifyItemChanged, so the row rebinds from the new bytes.
 */
package app.scene.listeners

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.ui.holder.AreaViewHolder
import app.ui.holder.SceneDeviceHolder
import app.dialog.BaseFragment
import app.device.control.CurtainControl
import app.device.control.CurtainStateController
import app.device.control.DeviceSwitchGroupControl
import app.device.control.LightControl
import app.device.control.LightControlBase
import app.device.control.SingleLightBrightnessControl
import app.device.control.SwitchPanelController
import app.util.DeviceTypeUtils
import app.model.AreaInfo
import app.model.DeviceListItem
import app.device.DeviceControlImpl
import app.device.FormatHelper
import app.text.EditTextUtils
import app.databinding.SceneListBinding
import app.theme.DeviceNameFormatter
import java.util.ArrayList

/**
 * Both lists are used in place rather than copied. showAreaDeviceList is cleared and refilled when
 * an area is tapped, and the rows change isChecked and sceneState on the items themselves, so
 * whoever passed the lists sees every edit. listener receives onGroupSelected, onDeviceAdded and
 * isDeviceSelected calls from the rows.
 */
class SceneListFragment(var showAreaDeviceList: ArrayList<DeviceListItem> = ArrayList(),
                        val allAreaAndDeviceList: ArrayList<Any> = ArrayList(),
                        private val listener: SceneDeviceActionListener? = null) : BaseFragment(), SceneSelectNavigator {
   
    /**
     * Valid only between onCreateView and onDestroyView. The !! uses in onViewCreated rely on that
     * window.
     */
    private var binding: SceneListBinding? = null
    /**
     * Assigned in onViewCreated. Because it is lateinit, calling setShowSelectedOnly before that
     * point throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: SceneAdapter

    /**
     * Every adapter method reads this flag to choose between the two lists, so any change must be
     * followed by notifyDataSetChanged or the item count and view types go stale.
     */
    var showAll = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = SceneListBinding.inflate(inflater, container, false)
        
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive while
        // it sits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ui = binding!!
        // The empty tip is decided once, when the view is created, and only when both lists are
        // empty. Later changes to the lists do not update it.
        if (showAreaDeviceList.isEmpty() && allAreaAndDeviceList.isEmpty()) {
            ui.notDataTipLayout.visibility = View.VISIBLE
        } else {
            ui.notDataTipLayout.visibility = View.GONE
        }
        // The adapter reads the fragment's lists and showAll directly, so it holds no copy of the
        // data.
        adapter = SceneAdapter(baseActivity, "")
        binding!!.sceneFragmentRecyclerView.layoutManager = LinearLayoutManager(baseActivity)
        binding!!.sceneFragmentRecyclerView.adapter = adapter
        // DEFAULT_FLAG is 0, so every add, change, move and remove animation lasts 0 ms and
        // rebinding after each edit shows no fade.
        binding!!.sceneFragmentRecyclerView.itemAnimator!!.addDuration = DEFAULT_FLAG.toLong()
        binding!!.sceneFragmentRecyclerView.itemAnimator!!.changeDuration = DEFAULT_FLAG.toLong()
        binding!!.sceneFragmentRecyclerView.itemAnimator!!.moveDuration = DEFAULT_FLAG.toLong()
        binding!!.sceneFragmentRecyclerView.itemAnimator!!.removeDuration = DEFAULT_FLAG.toLong()
        (binding!!.sceneFragmentRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        adapter.notifyDataSetChanged()
    }

    /**
     * 是否配置 只显示已选中的设备
     */
    override fun setShowSelectedOnly(selected: Boolean) {
        // Passing true makes the adapter read showAreaDeviceList. Passing false returns to the
        // full area and device list.
        showAll = !selected
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Used as the animation duration in milliseconds for the RecyclerView.
         */
        const val DEFAULT_FLAG = 0
    }
    
    /**
     * filterName is handed to DeviceNameFormatter on every device bind to highlight matches in the
     * name. It is mutable, so a new filter only shows after a rebind.
     */
    inner class SceneAdapter (val context: Context, var filterName: String?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * 根据显示状态返回正确的列表大小
         */
        override fun getItemCount(): Int {
            // Returns the size of whichever list showAll selects, matching the list that
            // getItemViewType and onBindViewHolder index into.
            return if (showAll) {
                allAreaAndDeviceList.size
            } else {
                showAreaDeviceList.size
            }
        }

        /**
         * 根据显示状态判断正确的类型
         */
        override fun getItemViewType(position: Int): Int {
            if (showAll) {
                // View types: 1 for an AreaInfo, 2 for a group DeviceListItem, 3 for a single
                // DeviceListItem and for any other object. onCreateViewHolder maps 2 and 3 to
                // SceneDeviceHolder and everything else to AreaViewHolder, so a group device and a
                // single device share one layout.
                return if (allAreaAndDeviceList[position] is AreaInfo) {
                    1
                } else if (allAreaAndDeviceList[position] is DeviceListItem) {
                    if (!(allAreaAndDeviceList[position] as DeviceListItem).isGroup()) 3 else 2
                } else {
                    3
                }
            } else {
                // showAreaDeviceList holds only DeviceListItem, so this branch never yields type 1
                // and never builds an area row.
                return if (!showAreaDeviceList[position].isGroup()) 3 else 2
            }
        }

        /**
         * 将数据和视图进行绑定
         *
         * @param holder 前面onCreateViewHolder中返回的holder
         * @param position 数据列表中的第position项数据
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Despite its name, this is the single item at position, taken from the list that
            // showAll selects.
            val list: Any = if (showAll) allAreaAndDeviceList[position] else showAreaDeviceList[position]
            // The divider is set in both branches because holders are recycled. A holder that was
            // last in an earlier bind would otherwise keep its line hidden. For example, with 5
            // items only position 4 hides its line.
            val bottomHeight = itemCount - 1
            //为最后一个视图布局隐藏分割线，其余的都显示出来
            if (position == bottomHeight) {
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
            // An AreaViewHolder only comes from view type 1, which is given only to AreaInfo, so
            // the inner check always passes for area rows.
            if (holder is AreaViewHolder) {
                if (list is AreaInfo) {
                    holder.sceneAreaNameText.text = list.areaName
                    // Tapping an area drills into it. It switches to the second list, replaces its
                    // contents with the area's devices, tells the listener, then rebinds the whole
                    // list. showAll must change before notifyDataSetChanged, or the count would
                    // still come from the full list.
                    holder.sceneAreaFrameLayout.setOnClickListener {
                        showAll = false
                        showAreaDeviceList.clear()
                        showAreaDeviceList.addAll(list.areaDeviceList)
                        // listener must be non-null here, because !! throws a NullPointerException
                        // if it is null.
                        listener!!.onGroupSelected(list)
                        adapter.notifyDataSetChanged()
                    }
                }
            } else if (holder is SceneDeviceHolder && list is DeviceListItem) {
                //设备类型
                val deviceType = list.deviceType
                //设备备注名
                val nickname = list.deviceName
                // highlight may return null. In that case the plain nickname is shown, otherwise
                // the formatter's result with the filterName match coloured.
                val showNickname = DeviceNameFormatter(this@SceneListFragment.context, nickname, filterName, Color.parseColor("#60ADF6")).highlight()
                showNickname?.let {
                    holder.deviceNameText.text = it.getResult()
                } ?: kotlin.run {
                    holder.deviceNameText.text = nickname
                }
                //设备图片
                holder.deviceImage.setImageResource(list.deviceDisplayImage)
                // Captured for the checkbox click, which reports this exact item to the listener.
                val device = list
                // The checkbox is set from the item on every bind, so a recycled holder never
                // keeps another row's tick.
                holder.checkbox.setChecked(list.isChecked)
                // The toggle flips isChecked on the shared item and reports it to the listener for
                // both a check and an uncheck, then rebinds the row.
                holder.checkboxLayout.setOnClickListener {
                    list.isChecked = !list.isChecked
                    holder.checkbox.setChecked(list.isChecked)
                    listener!!.onDeviceAdded(device)
                    notifyItemChanged(holder.adapterPosition)
                }
                // 17: 窗帘
                if (deviceType == 17) {
                    // Rows of type 17 get no scene switch and no hint. Their state is edited only
                    // through the curtain dialogs opened from the info area.
                    holder.hideSwitch()
                    holder.setHintVisible(false)
                } else {
                    // The switch shows on when the relevant sceneState bytes say any part of the
                    // device is on. Which bytes count depends on the device kind tested below.
                    holder.showSwitch()
                    if (list.isSwitch()) {
                        // Single-state switches use byte 1. One-switch devices use byte 2,
                        // two-switch devices use bytes 2 or 3, and all others use any of bytes 2
                        // to 4. For example, a two-switch with bytes 2 and 3 equal to 0 and 1
                        // shows on.
                        if (DeviceTypeUtils.isSingleStateSwitch(list.factoryID, list.firmwareID)) {
                            //设置显示开关
                            holder.deviceSwitch.setCheck(list.sceneState[1] != 0.toByte())
                            // Logs the switch state after setCheck, for single-state switches
                            // only.
                            Log.i(SceneListFragment::class.java.simpleName, "holder.switch.isCheck " + holder.deviceSwitch.isState)
                        } else if (list.isOneSwitch()) {
                            //设置显示开关
                            holder.deviceSwitch.setCheck(list.sceneState[2] != 0.toByte())
                        } else if (list.isTwoSwitch()) {
                            //设置显示开关
                            holder.deviceSwitch.setCheck(list.sceneState[2] != 0.toByte() || list.sceneState[3] != 0.toByte())
                        } else {
                            //设置显示开关
                            holder.deviceSwitch.setCheck(
                                list.sceneState[2] != 0.toByte() ||
                                        list.sceneState[3] != 0.toByte() ||
                                        list.sceneState[4] != 0.toByte()
                            )
                        }
                    } else if (list.isSensor()) {
                        // A sensor's scene state lives in byte 4. Any nonzero value shows the
                        // switch on.
                        holder.deviceSwitch.setCheck(list.sceneState[4] != 0.toByte())
                    } else if (deviceType == 16) {
                        //设置显示开关
                        holder.deviceSwitch.setCheck(list.sceneState[2] != 0.toByte())
                    } else if (deviceType == 17) {
                        if (!DeviceTypeUtils.isPositionCurtain(list.factoryID, list.firmwareID)) {
                            //设置显示开关
                            holder.deviceSwitch.setCheck(list.sceneState[1] != 0.toByte() && list.sceneState[1] != 3.toByte())
                        }
                    } else if (deviceType == 1) {
                        // 0xFF 表示该路关闭
                        if (list.isThreeWayLightType()) {
                            // For dimmers, 0xFF in a channel byte marks that channel as off. Bytes
                            // 1 to 3 equal to 0xFF, 0x40 and 0xFF give on, because channel 2 is
                            // not 0xFF.
                            holder.deviceSwitch.setCheck(list.sceneState[1] != 0xFF.toByte() || list.sceneState[2] != 0xFF.toByte() || list.sceneState[3] != 0xFF.toByte())
                        } else if (list.isTwoWayLightType()) {
                            holder.deviceSwitch.setCheck(list.sceneState[1] != 0xFF.toByte() || list.sceneState[2] != 0xFF.toByte())
                        } else {
                            // A single light tests byte 1 against 0 here, while its parameter text
                            // below tests the same byte against 0xFF.
                            holder.deviceSwitch.setCheck(list.sceneState[1] != 0.toByte())
                        }
                    } else {
                        //显示其他类型设备开关。根据sceneState[1]赋值
                        holder.deviceSwitch.setCheck(list.sceneState[1] != 0.toByte())
                    }
                    // A row that ends up on hides only the hint. A row that ends up off hides the
                    // parameters layout, so off devices show no levels.
                    if (holder.deviceSwitch.isState) {
                        holder.setHintVisible(false)
                    } else {
                        holder.hideParamsLayout()
                    }
                }
                //开关监控
                holder.deviceSwitch.setOnCheckChangeListener(object : FixIOSSwitch.OnCheckChangeListener {
                    override fun onCheckChanged(isChecked: Boolean, isUserTouched: Boolean) {
                        // Only user touches write sceneState. Calls with isUserTouched false, such
                        // as setCheck during bind, are ignored.
                        if (isUserTouched) {
                            //check if user is in remote control model
                            if (list.isGatewayRemoteOnline) {
                                sendCommand(R.string.not_allow_control_in_remote_view)
                                return
                            } else {
                                if (deviceType == 17) {
                                    // The curtain byte 1 takes 0x01 for on and 0x03 for off. These
                                    // are the values CurtainControlCallback writes in onOpen and
                                    // onStop, and the bind shows them as up and stop.
                                    list.sceneState[1] = if (isChecked) 0x01.toByte() else 0x03.toByte()
                                } else if (list.isThreeWayLightType()) {
                                    // Each dimmer channel gets 254 when on and 255 (0xFF, the off
                                    // marker) when off. The bind then shows 254 through
                                    // appendWithSuffix as a percent text.
                                    list.sceneState[1] = if (isChecked) (254).toByte() else (255).toByte()
                                    list.sceneState[2] = if (isChecked) (254).toByte() else (255).toByte()
                                    list.sceneState[3] = if (isChecked) (254).toByte() else (255).toByte()
                                } else if (list.isTwoWayLightType()) {
                                    list.sceneState[1] = if (isChecked) (254).toByte() else (255).toByte()
                                    list.sceneState[2] = if (isChecked) (254).toByte() else (255).toByte()
                                } else if (list.isSensor()) {
                                    // Turning a sensor on writes 0 to byte 4 if the listener
                                    // already reports the device selected, otherwise 1. Turning it
                                    // off always writes 0. For example, an unselected sensor
                                    // switched on gets byte 4 = 1.
                                    if (isChecked) {
                                        //如果当前设备被选中
                                        if (listener!!.isDeviceSelected(list)) {
                                            list.sceneState[4] = 0x00.toByte()
                                        } else {
                                            list.sceneState[4] = 0x01.toByte()
                                        }
                                    } else {
                                        list.sceneState[4] = 0x00.toByte()
                                    }
                                } else if (deviceType == 12 || deviceType == 16) {
                                    // A single-state switch writes 0xFE or 0 into byte 1. Other
                                    // switches write 0x07 into byte 1 and set bytes 2 to 4
                                    // together to 1 or 0, so every gang follows the one row
                                    // switch.
                                    if (DeviceTypeUtils.isSingleStateSwitch(list.factoryID, list.firmwareID)) {
                                        list.sceneState[1] = if (isChecked) 0xfe.toByte() else 0x00.toByte()
                                    } else {
                                        list.sceneState[1] = 0x07.toByte()
                                        list.sceneState[2] = if (isChecked) 0x01.toByte() else 0x00.toByte()
                                        list.sceneState[3] = if (isChecked) 0x01.toByte() else 0x00.toByte()
                                        list.sceneState[4] = if (isChecked) 0x01.toByte() else 0x00.toByte()
                                    }
                                } else {
                                    // The remaining types write 1 or 0 into byte 1. For types 13
                                    // and 2/50002/70002, a still-empty colour field gets 0x99 in
                                    // byte 2 on either toggle. A type 13 row with bytes 2 to 5 all
                                    // zero thus gets byte 2 = 0x99, and bytes 4 and 5 stay zero,
                                    // so it still binds in colour temperature mode.
                                    list.sceneState[1] = if (isChecked) 0x01.toByte() else 0x00.toByte()
                                    when (list.deviceType) {
                                        13 -> if (list.sceneState[2] == 0x00.toByte() && list.sceneState[3] == 0x00.toByte() && list.sceneState[4] == 0x00.toByte() && list.sceneState[5] == 0x00.toByte()) {
                                            list.sceneState[2] = 0x99.toByte()
                                        }
                                        2, 50002, 70002 -> if (list.sceneState[2] == 0x00.toByte() && list.sceneState[3] == 0x00.toByte()) {
                                            list.sceneState[2] = 0x99.toByte()
                                        }
                                    }
                                }
                                // Rebinds this row so the parameter texts and the icon reflect the
                                // bytes just written.
                                notifyItemChanged(holder.adapterPosition)
                            }
                        }
                    }
                })
                // Each branch picks the click listener that opens that type's dialog and fills the
                // three parameter slots from sceneState. It runs after the switch is set, so the
                // icon choices below see the switch state from this bind.
                when (deviceType) {
                    1, 40002, 60002 -> {
                        // Dimmer types open the dimmer dialogs through LightClickListener, which
                        // picks the three-way, two-way or single variant.
                        holder.deviceInfoLayout.setOnClickListener(LightClickListener(list, holder))
                        if (list.isThreeWayLightType()) {
                            // Each channel shows its byte as a percent with no conversion, or the
                            // off string with no icon when the byte is 0xFF.
                            holder.setParams1(context,
                                if (list.sceneState[1] != 0xFF.toByte()) EditTextUtils.appendWithSuffix(list.sceneState[1], StringBuilder(), '%') else context.getString(R.string.off), if (list.sceneState[1] != 0xFF.toByte()) R.drawable.ic_light_grey_20dp else 0)
                            holder.setParams2(context,
                                if (list.sceneState[2] != 0xFF.toByte()) EditTextUtils.appendWithSuffix(list.sceneState[2], StringBuilder(), '%') else context.getString(R.string.off), if (list.sceneState[2] != 0xFF.toByte()) R.drawable.ic_light_grey_20dp else 0)
                            holder.setParams3(context,
                                if (list.sceneState[3] != 0xFF.toByte()) EditTextUtils.appendWithSuffix(list.sceneState[3], StringBuilder(), '%') else context.getString(R.string.off), if (list.sceneState[3] != 0xFF.toByte()) R.drawable.ic_light_grey_20dp else 0)
                        } else if (list.isTwoWayLightType()) {
                            holder.setParams1(context,
                                if (list.sceneState[1] != 0xFF.toByte()) EditTextUtils.appendWithSuffix(list.sceneState[1], StringBuilder(), '%') else context.getString(R.string.off), if (list.sceneState[1] != 0xFF.toByte()) R.drawable.ic_light_grey_20dp else 0)
                            holder.setParams2(context,
                                if (list.sceneState[2] != 0xFF.toByte()) EditTextUtils.appendWithSuffix(list.sceneState[2], StringBuilder(), '%') else context.getString(R.string.off), if (list.sceneState[2] != 0xFF.toByte()) R.drawable.ic_light_grey_20dp else 0)
                            holder.setParams3(context, "", 0)
                        } else {
                            // A single dimmer converts byte 1 through brightnessToPercent, unlike
                            // the multi-channel rows, and clears the other two slots.
                            holder.setParams1(context,
                                if (list.sceneState[1] != 0xFF.toByte()) "${FormatHelper.brightnessToPercent(list.sceneState[1])}%" else context.getString(R.string.off), if (list.sceneState[1] != 0xFF.toByte()) R.drawable.ic_light_grey_20dp else 0)
                            holder.setParams2(context, "", 0)
                            holder.setParams3(context, "", 0)
                        }
                        // The icon follows the switch state set earlier in this bind, with group
                        // and single variants. It replaces the deviceDisplayImage set at the top
                        // of the bind.
                        if (holder.deviceSwitch.isState) {
                            if (list.isGroup()) {
                                holder.deviceImage.setImageResource(R.drawable.ic_light_group_p)
                            } else {
                                holder.deviceImage.setImageResource(R.drawable.ic_light_single_p)
                            }
                        } else {
                            if (list.isGroup()) {
                                holder.deviceImage.setImageResource(R.drawable.ic_light_group_n)
                            } else {
                                holder.deviceImage.setImageResource(R.drawable.ic_light_single_n)
                            }
                        }
                    }
                    // Colour temperature types show brightness from byte 1 and temperature from
                    // bytes 2 and 3.
                    2, 50002, 70002 -> {
                        holder.deviceInfoLayout.setOnClickListener(ColorTempClickListener(list, holder))
                        holder.setParams1(context,
                            "${FormatHelper.brightnessToPercent(list.sceneState[1])}%", R.drawable.ic_light_grey_20dp)
                        // The temperature is bytesToInt over byte 3 then byte 2. This is the same
                        // order ColorTempCallback writes: element 0 of colorTemperatureToBytes
                        // into byte 3 and element 1 into byte 2, so a written value reads back
                        // unchanged.
                        holder.setParams2(context,
                            FormatHelper.colorTemperatureToString(FormatHelper.bytesToInt(byteArrayOf(list.sceneState[3], list.sceneState[2])), list.colorTemperatureRange), R.drawable.ic_color_tempture)
                        holder.setParams3(context, "", 0)
                        if (holder.deviceSwitch.isState) {
                            if (list.isGroup()) {
                                holder.deviceImage.setImageResource(2131230902)
                            } else {
                                holder.deviceImage.setImageResource(2131230903)
                            }
                        } else {
                            if (list.isGroup()) {
                                holder.deviceImage.setImageResource(2131230901)
                            } else {
                                holder.deviceImage.setImageResource(2131230900)
                            }
                        }
                    }
                    // Plain switch types have nothing to adjust: no dialog, and the parameters
                    // layout is hidden.
                    3, 4, 5, 6, 7, 40001, 50001, 60001, 70001 -> {
                        holder.deviceInfoLayout.setOnClickListener(null)
                        holder.hideParamsLayout()
                    }
                    12 -> {
                        // Single-state switches show the mode in byte 1, read unsigned (0..255)
                        // through switchModeText, and open the mode dialog.
                        if (DeviceTypeUtils.isSingleStateSwitch(list.factoryID, list.firmwareID)) {
                            holder.deviceInfoLayout.setOnClickListener(SingleLightClickListener(list, holder))
                            holder.setParams1(context, DeviceControlImpl.switchModeText(context, list.sceneState[1].toInt() and 0xFF), 0)
                        } else {
                            // A one-switch device has no per-gang parameters, so its row has no
                            // dialog.
                            if (list.isOneSwitch()) {
                                holder.hideParamsLayout()
                                holder.deviceInfoLayout.setOnClickListener(null)
                            } else {
                                holder.deviceInfoLayout.setOnClickListener(SwitchGroupClickListener(list, holder))
                                // Gang texts show common_yes only when the byte is exactly 1,
                                // which is the value the switch group setters and the row switch
                                // write for on.
                                holder.setParams1(context,
                                    if (list.sceneState[2] == 0x01.toByte()) context.getString(R.string.common_yes) else context.getString(R.string.off), R.drawable.ic_many_light_p_42dp)
                                holder.setParams2(context, if (list.sceneState[3] == 0x01.toByte()) context.getString(R.string.common_yes) else context.getString(R.string.off), R.drawable.ic_many_light_3_42dp)
                                if (list.isThreeSwitch()) {
                                    holder.setParams3(context,
                                        if (list.sceneState[4] == 0x01.toByte()) context.getString(R.string.common_yes) else context.getString(R.string.off),
                                        R.drawable.ic_many_light_fan_42dp)
                                } else {
                                    holder.setParams3(context, "", 0)
                                }
                                // The third card is hidden whatever setParams3 was given just
                                // above.
                                holder.params3Card.visibility = View.GONE
                            }
                        }
                    }
                    // Colour lights open the colour picker dialog and show brightness from byte 1.
                    13 -> {
                        holder.deviceInfoLayout.setOnClickListener(ColorPickerClickListener(list, holder))
                        holder.setParams1(context,
                            "${FormatHelper.brightnessToPercent(list.sceneState[1])}%", R.drawable.ic_light_grey_20dp)
                        val sceneState = list.sceneState
                        // For a colour light, zero in bytes 4-5 marks colour temperature mode:
                        // bytes 2-3 hold the temperature. Any nonzero byte in 4-5 makes bytes 2-3
                        // and 4-5 two colour values converted to RGB. ColorPickerCallback keeps
                        // this rule: onColorTemperatureChanged zeroes 4-5, and the colour setters fill
                        // them.
                        if (sceneState[4] == 0.toByte() && sceneState[5] == 0.toByte()) {
                            if (sceneState[4] == 0.toByte() && sceneState[5] == 0.toByte()) {
                                holder.setParams2(context,
                                    FormatHelper.colorTemperatureToString(FormatHelper.bytesToInt(byteArrayOf(sceneState[3], sceneState[2])), list.colorTemperatureRange), R.drawable.ic_color_tempture)
                                holder.setParams3(context, "", 0)
                            }
                        } else {
                            // Each colour value is bytesToInt over a high and a low byte: bytes 3
                            // and 2 for the first value, bytes 5 and 4 for the second. This
                            // matches how onColorChanged and onColorPicked store them. Two exact
                            // value pairs map to fixed RGB triples, and every other pair goes
                            // through colorValuesToRgb.
                            val firstValue = FormatHelper.bytesToInt(byteArrayOf(sceneState[3], sceneState[2]))
                            val secondValue = FormatHelper.bytesToInt(byteArrayOf(list.sceneState[5], list.sceneState[4]))
                            val rgb = if (firstValue == 11298 && secondValue == 48522) {
                                intArrayOf(0, 255, 0)
                            } else if (firstValue == 20480 && secondValue == 21845) {
                                intArrayOf(255, 255, 255)
                            } else {
                                FormatHelper.colorValuesToRgb(firstValue, secondValue)
                            }
                            holder.setParams2(context, "", 0)
                            // The swatch text is the triple joined by commas, for example 0,255,0,
                            // and the swatch colour is built from the same triple.
                            holder.setParams3WithColor("${rgb[0]},${rgb[1]},${rgb[2]}", Color.rgb(rgb[0], rgb[1], rgb[2]))
                        }
                        // Colour light icons come from DeviceTypeUtils by group versus single and
                        // by the switch state set earlier in this bind.
                        if (holder.deviceSwitch.isState) {
                            if (list.isGroup()) {
                                holder.deviceImage.setImageResource(DeviceTypeUtils.colorLightGroupOnIcon())
                            } else {
                                holder.deviceImage.setImageResource(DeviceTypeUtils.colorLightSingleOnIcon())
                            }
                        } else {
                            if (list.isGroup()) {
                                holder.deviceImage.setImageResource(DeviceTypeUtils.colorLightGroupOffIcon())
                            } else {
                                holder.deviceImage.setImageResource(DeviceTypeUtils.colorLightSingleOffIcon())
                            }
                        }
                    }
                    17 -> {
                        // Position curtains keep a position in byte 1, read unsigned (0..255)
                        // through curtainPositionText, and open the dual curtain dialog.
                        if (DeviceTypeUtils.isPositionCurtain(list.factoryID, list.firmwareID)) {
                            holder.deviceInfoLayout.setOnClickListener(CurtainClickListener(list, holder))
                            holder.setParams1(context, DeviceControlImpl.curtainPositionText(context, list.sceneState[1].toInt() and 0xFF), 0)
                        } else {
                            holder.deviceInfoLayout.setOnClickListener(CurtainControlClickListener(list, holder))
                            // Other curtains use byte 1 as a command: 0xFF means percent mode with
                            // the percent in byte 2, and 1, 2 and 3 mean up, down and stop. Any
                            // other value sets no text, so the slot keeps what the holder last
                            // showed.
                            when (list.sceneState[1]) {
                                0xFF.toByte() -> {
                                    holder.setParams1(context, "${list.sceneState[2]}%", 0)
                                }
                                0x01.toByte() -> {
                                    holder.setParams1(context, getString(R.string.up), 0)
                                }
                                0x02.toByte() -> {
                                    holder.setParams1(context, getString(R.string.down), 0)
                                }
                                0x03.toByte() -> {
                                    holder.setParams1(context, getString(R.string.stop), 0)
                                }
                            }
                        }
                        // Curtains use only the first slot, so the other two are cleared for
                        // recycled holders.
                        holder.setParams2(context, "", 0)
                        holder.setParams3(context, "", 0)
                    }
                    else -> {
                        // Unlisted types get no dialog and no parameters.
                        holder.deviceInfoLayout.setOnClickListener(null)
                        holder.hideParamsLayout()
                    }
                }
            }
        }


        /**
         * 根据视图类型返回对应的holder
         *
         * @param parent 父容器
         * @param type 视图类型
         */
        override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
            // Types 2 and 3 inflate the device row layout. Any other type, in practice 1 for
            // areas, inflates the area row.
            if (type == 2 || type == 3) {
                val view = LayoutInflater.from(context).inflate(R.layout.item_scene_area_device, parent, false)
                return SceneDeviceHolder(view)
            } else {
                val view = LayoutInflater.from(context).inflate(R.layout.item_scene_area, parent, false)
                return AreaViewHolder(view)
            }
        }

        /**
         * 调光灯（单路、双路、三路）点击控制的监听类
         *
         * @param holder 关联的View
         */
        inner class LightClickListener(
            private val item: DeviceListItem,
            private val holder: RecyclerView.ViewHolder) : View.OnClickListener {

            /**
             * Every dialog listener first checks remote mode and refuses the same way the row
             * switch does. Otherwise it opens the dialog that matches the light's channel count.
             */
            override fun onClick(view: View) {
                if (item.isGatewayRemoteOnline) {
                    sendCommand(R.string.not_allow_control_in_remote_view)
                    return
                }
                if (item.isThreeWayLightType()) {
                    baseActivity.showLightDialog(item.deviceName, true, ThreeWayLightCallback())
                } else if (item.isTwoWayLightType()) {
                    baseActivity.showLightDialog(item.deviceName, false, TwoWayLightCallback())
                } else {
                    baseActivity.showSingleLightDialog(false, item.deviceName, SingleLightCallback())
                }
            }

            /**
             * Snapshots the three channel bytes once, when the dialog opens. The dialog's edits go
             * straight into item.sceneState, and refreshState settles all three bytes when the
             * dialog closes.
             */
            private inner class ThreeWayLightCallback : LightControl() {
                private val brightness1: Int
                private val brightness2: Int
                private val brightness3: Int
                // 1 表示该路开启，0 表示关闭
                private var state1: Byte
                private var state2: Byte
                private var state3: Byte

                init {
                    val sceneState = item.sceneState
                    // Masked to 0..255, so an off channel (0xFF) snapshots as brightness 255.
                    this.brightness1 = sceneState[1].toInt() and 0xFF
                    this.brightness2 = sceneState[2].toInt() and 0xFF
                    this.brightness3 = sceneState[3].toInt() and 0xFF
                    this.state1 = if (sceneState[1] != 0xFF.toByte()) 1.toByte() else 0.toByte()
                    this.state2 = if (sceneState[2] != 0xFF.toByte()) 1.toByte() else 0.toByte()
                    this.state3 = if (sceneState[3] == 0xFF.toByte()) 0.toByte() else 1.toByte()
                }

                /**
                 * Switching a channel off writes 0xFF at once. Switching it on leaves the byte
                 * alone until a slider moves or the dialog closes (refreshState).
                 */
                override fun applySwitchOneStates(first: Boolean, second: Boolean, third: Boolean) {
                    if (!first) {
                        item.sceneState[1] = 0xFF.toByte()
                    }
                }

                override fun applySwitchTwoStates(first: Boolean, second: Boolean, third: Boolean) {
                    if (!second) {
                        item.sceneState[2] = 0xFF.toByte()
                    }
                }

                override fun applySwitchThreeStates(first: Boolean, second: Boolean, third: Boolean) {
                    if (!third) {
                        item.sceneState[3] = 0xFF.toByte()
                    }
                }

                /**
                 * The three level getters return the snapshot brightnesses of channels 1, 2 and 3
                 * in that order.
                 */
                override fun getMinLevel(): Int {
                    return brightness1
                }

                override fun getMaxLevel(): Int {
                    return brightness2
                }

                override fun getDefaultLevel(): Int {
                    return brightness3
                }

                /**
                 * The light code getters return the per-channel on flags, which the slider
                 * callbacks below can raise from 0 to 1.
                 */
                override fun getLightCode1(): Byte {
                    return state1
                }

                override fun getLightCode2(): Byte {
                    return state2
                }

                override fun getLightCode3(): Byte {
                    return state3
                }

                /**
                 * Moving a slider writes the raw value into the channel byte and forces that
                 * channel's switch and flag on. A value of 255 would land on the 0xFF off marker,
                 * so slider values are expected to stay below it.
                 */
                override fun onLightOneProgress(value: Int) {
                    item.sceneState[1] = value.toByte()
                    lightSwitch1.setOn(true)
                    if (state1 == 0.toByte()) {
                        state1 = 1
                    }
                }

                /**
                 * The committed value is handled exactly like a live progress step, so the last
                 * one written wins until refreshState.
                 */
                override fun onLightOneChanged(value: Int) {
                    item.sceneState[1] = value.toByte()
                    lightSwitch1.setOn(true)
                    if (state1 == 0.toByte()) {
                        state1 = 1
                    }
                }

                override fun onLightTwoProgress(value: Int) {
                    item.sceneState[2] = value.toByte()
                    lightSwitch2.setOn(true)
                    if (state2 == 0.toByte()) {
                        state2 = 1
                    }
                }

                override fun onLightTwoChanged(value: Int) {
                    item.sceneState[2] = value.toByte()
                    lightSwitch2.setOn(true)
                    if (state2 == 0.toByte()) {
                        state2 = 1
                    }
                }

                override fun onLightThreeProgress(value: Int) {
                    item.sceneState[3] = value.toByte()
                    lightSwitch3.setOn(true)
                    if (state3 == 0.toByte()) {
                        state3 = 1
                    }
                }

                override fun onLightThreeChanged(value: Int) {
                    item.sceneState[3] = value.toByte()
                    lightSwitch3.setOn(true)
                    if (state3 == 0.toByte()) {
                        state3 = 1
                    }
                }

                /**
                 * Closing the dialog rebuilds every channel from it: the seek bar value through
                 * progressToValue when the switch is on, 0xFF when it is off. This overwrites
                 * whatever the progress callbacks wrote.
                 */
                override fun refreshState() {
                    if (lightSwitch1.isOn) {
                        item.sceneState[1] = progressToValue(lightSeekBar1.progress).toByte()
                    } else {
                        item.sceneState[1] = 0xFF.toByte()
                    }
                    if (lightSwitch2.isOn) {
                        item.sceneState[2] = progressToValue(lightSeekBar2.progress).toByte()
                    } else {
                        item.sceneState[2] = 0xFF.toByte()
                    }
                    if (lightSwitch3.isOn) {
                        item.sceneState[3] = progressToValue(lightSeekBar3.progress).toByte()
                    } else {
                        item.sceneState[3] = 0xFF.toByte()
                    }
                    // Rebinds the row so it shows the levels just written.
                    notifyItemChanged(holder.adapterPosition)
                }
            }

            /**
             * Same scheme as ThreeWayLightCallback, limited to channels 1 and 2. Byte 3 is never
             * written.
             */
            private inner class TwoWayLightCallback : LightControl() {
                private val brightness1: Int
                private val brightness2: Int
                // 1 表示该路开启，0 表示关闭
                private var state1: Byte
                private var state2: Byte

                init {
                    val sceneState = item.sceneState
                    // Masked to 0..255, so an off channel snapshots as 255, and the flags below
                    // mark 0xFF as off.
                    this.brightness1 = sceneState[1].toInt() and 0xFF
                    this.brightness2 = sceneState[2].toInt() and 0xFF
                    this.state1 = if (sceneState[1] != 0xFF.toByte()) 1.toByte() else 0.toByte()
                    this.state2 = if (sceneState[2] == 0xFF.toByte()) 0.toByte() else 1.toByte()
                }

                override fun applySwitchOneStates(first: Boolean, second: Boolean, third: Boolean) {
                    if (!first) {
                        item.sceneState[1] = 0xFF.toByte()
                    }
                }

                override fun applySwitchTwoStates(first: Boolean, second: Boolean, third: Boolean) {
                    if (!second) {
                        item.sceneState[2] = 0xFF.toByte()
                    }
                }

                /**
                 * Min and max return the snapshot brightness of channels 1 and 2 respectively.
                 */
                override fun getMinLevel(): Int {
                    return brightness1
                }

                override fun getMaxLevel(): Int {
                    return brightness2
                }

                override fun getLightCode1(): Byte {
                    return state1
                }

                override fun getLightCode2(): Byte {
                    return state2
                }

                /**
                 * Each slider move writes its channel byte and turns that channel on, as in the
                 * three-way callback.
                 */
                override fun onLightOneProgress(value: Int) {
                    item.sceneState[1] = value.toByte()
                    lightSwitch1.setOn(true)
                    if (state1 == 0.toByte()) {
                        state1 = 1
                    }
                }

                override fun onLightOneChanged(value: Int) {
                    item.sceneState[1] = value.toByte()
                    lightSwitch1.setOn(true)
                    if (state1 == 0.toByte()) {
                        state1 = 1
                    }
                }

                override fun onLightTwoProgress(value: Int) {
                    item.sceneState[2] = value.toByte()
                    lightSwitch2.setOn(true)
                    if (state2 == 0.toByte()) {
                        state2 = 1
                    }
                }

                override fun onLightTwoChanged(value: Int) {
                    item.sceneState[2] = value.toByte()
                    lightSwitch2.setOn(true)
                    if (state2 == 0.toByte()) {
                        state2 = 1
                    }
                }

                /**
                 * When the dialog closes, each switch decides its channel: the converted seek bar
                 * value if on, 0xFF if off. Earlier progress writes are overwritten.
                 */
                override fun refreshState() {
                    if (lightSwitch1.isOn) {
                        item.sceneState[1] = progressToValue(lightSeekBar1.progress).toByte()
                    } else {
                        item.sceneState[1] = 0xFF.toByte()
                    }
                    if (lightSwitch2.isOn) {
                        item.sceneState[2] = progressToValue(lightSeekBar2.progress).toByte()
                    } else {
                        item.sceneState[2] = 0xFF.toByte()
                    }
                    notifyItemChanged(holder.adapterPosition)
                }
            }

            /**
             * A single light has no off marker: every slider percent goes into byte 1 as its level.
             * onBrightnessReset rebinds the row.
             */
            private inner class SingleLightCallback : SingleLightBrightnessControl() {
                /**
                 * Converted to a percent once, when the dialog opens. The dialog starts from this
                 * value through getMinProgress.
                 */
                private val currentBrightness: Int = FormatHelper.brightnessToPercent(item.sceneState[1])

                override fun getMinProgress(): Int {
                    return currentBrightness
                }

                override fun updateBrightnessPercent(value: Int) {
                    // progressToValue turns the dialog's percent back into the stored level, the
                    // inverse of brightnessToPercent used for the snapshot and the row text.
                    item.sceneState[1] = progressToValue(value).toByte()
                }

                override fun onBrightnessCommitted(value: Int) {
                    item.sceneState[1] = progressToValue(value).toByte()
                }

                override fun onBrightnessReset() {
                    notifyItemChanged(holder.adapterPosition)
                }
            }
        }

        /**
         * 彩灯点击控制的监听类
         *
         * @param holder 关联的View
         */
        inner class ColorPickerClickListener(
            private val item: DeviceListItem,
            private val holder: RecyclerView.ViewHolder) : View.OnClickListener {

            /**
             * The getter builds a new callback on each access, so every dialog opening snapshots
             * the current sceneState.
             */
            private val callback: LightControlBase
                get() = ColorPickerCallback()

            override fun onClick(view: View) {
                if (item.isGatewayRemoteOnline) {
                    sendCommand(R.string.not_allow_control_in_remote_view)
                    return
                }
                // Opens the RGB dialog with the flags true and false. ColorTempClickListener
                // passes false and false for the same two flags.
                baseActivity.showRgbColorDialog(item.deviceName, true, false, callback)
            }

            private inner class ColorPickerCallback : LightControlBase() {
                private val brightness: Int
                private val colorTemperature: Int
                private val colorRange: Int

                init {
                    // Brightness, temperature and range are taken once, when the callback is
                    // built. The temperature is read as bytesToInt over byte 3 then byte 2.
                    this.brightness = FormatHelper.brightnessToPercent(item.sceneState[1])
                    this.colorTemperature = FormatHelper.bytesToInt(byteArrayOf(item.sceneState[3], item.sceneState[2]))
                    this.colorRange = item.colorTemperatureRange
                }

                /**
                 * Despite the parameter name, the value is a colour temperature passed to
                 * colorTemperatureToBytes. Zeroing bytes 4 and 5 puts the row into temperature
                 * mode for the type 13 bind.
                 */
                override fun onColorTemperatureChanged(brightness: Int) {
                    val data = FormatHelper.colorTemperatureToBytes(brightness)
                    item.sceneState[2] = data[1]
                    item.sceneState[3] = data[0]
                    item.sceneState[4] = 0x00
                    item.sceneState[5] = 0x00
                }

                override fun getBrightness(): Int {
                    return brightness
                }

                override fun getColorTemperature(): Int {
                    return colorTemperature
                }

                override fun getColorTemperatureRange(): Int {
                    return colorRange
                }

                override fun onBrightnessChanged(value: Int) {
                    // Live and committed brightness both convert the percent through
                    // progressToValue into byte 1.
                    item.sceneState[1] = progressToValue(value).toByte()
                }

                override fun onBrightnessSet(value: Int) {
                    item.sceneState[1] = progressToValue(value).toByte()
                }

                override fun refreshUi() {
                    // Only rebinds the row. The colour and brightness bytes were already written
                    // by the other callbacks.
                    notifyItemChanged(holder.adapterPosition)
                }

                /**
                 * Stores x in bytes 2 and 3 and y in bytes 4 and 5, with element 1 of intToBytes
                 * in the lower index. The bind then rebuilds each value from the higher index
                 * first.
                 */
                override fun onColorChanged(x: Int, y: Int) {
                    val data = FormatHelper.intToBytes(x)
                    val data1 = FormatHelper.intToBytes(y)
                    item.sceneState[2] = data[1]
                    item.sceneState[3] = data[0]
                    item.sceneState[4] = data1[1]
                    item.sceneState[5] = data1[0]
                }

                /**
                 * Converts the picked RGB into two colour values: data[0] goes into bytes 2 and 3
                 * and data[1] into bytes 4 and 5, the same layout onColorChanged uses. The first,
                 * second and third arguments are not read.
                 */
                override fun onColorPicked(first: Int, second: Int, third: Int, r: Int, g: Int, b: Int) {
                    val data = FormatHelper.rgbToColorValues(r, g, b)
                    val red = FormatHelper.intToBytes(data[0])
                    val green = FormatHelper.intToBytes(data[1])
                    item.sceneState[2] = red[1]
                    item.sceneState[3] = red[0]
                    item.sceneState[4] = green[1]
                    item.sceneState[5] = green[0]
                }
            }
        }

        /**
         * 冷暖光控制的监听类
         *
         * @param holder 关联的View
         */
        inner class ColorTempClickListener(
            private val item: DeviceListItem,
            private val holder: RecyclerView.ViewHolder) : View.OnClickListener {

            /**
             * As with the colour picker, each access builds a fresh callback, so each opening
             * snapshots the current bytes.
             */
            private val callback: LightControlBase
                get() = ColorTempCallback()

            override fun onClick(view: View) {
                if (item.isGatewayRemoteOnline) {
                    sendCommand(R.string.not_allow_control_in_remote_view)
                    return
                }
                baseActivity.showRgbColorDialog(item.deviceName, false, false, callback)
            }

            private inner class ColorTempCallback : LightControlBase() {
                private val brightness: Int
                private val colorTemperature: Int
                private val colorRange: Int

                init {
                    this.brightness = FormatHelper.brightnessToPercent(item.sceneState[1])
                    this.colorTemperature = FormatHelper.bytesToInt(byteArrayOf(item.sceneState[3], item.sceneState[2]))
                    this.colorRange = item.colorTemperatureRange
                }

                /**
                 * Writes only bytes 2 and 3. Colour temperature rows never read bytes 4 and 5.
                 */
                override fun onColorTemperatureChanged(brightness: Int) {
                    val data = FormatHelper.colorTemperatureToBytes(brightness)
                    item.sceneState[2] = data[1]
                    item.sceneState[3] = data[0]
                }

                override fun getBrightness(): Int {
                    return brightness
                }

                override fun getColorTemperature(): Int {
                    return colorTemperature
                }

                override fun getColorTemperatureRange(): Int {
                    return colorRange
                }

                override fun onBrightnessChanged(value: Int) {
                    item.sceneState[1] = progressToValue(value).toByte()
                }

                override fun onBrightnessSet(value: Int) {
                    item.sceneState[1] = progressToValue(value).toByte()
                }

                /**
                 * Stores the slider's final temperature before the rebind, so the last position is
                 * kept even without an onColorTemperatureChanged call.
                 */
                override fun refreshUi() {
                    val data = FormatHelper.colorTemperatureToBytes(colorTemperatureSeekBar.progress)
                    item.sceneState[2] = data[1]
                    item.sceneState[3] = data[0]
                    notifyItemChanged(holder.adapterPosition)
                }
            }
        }
        
        /**
         * 单火线开关模式的监听类
         */
        inner class SingleLightClickListener(private val item: DeviceListItem, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    
            /**
             * A fresh SwitchModeCallback per opening snapshots byte 1 at click time.
             */
            private val callback: DeviceSwitchGroupControl
                get() = SwitchModeCallback()

            override fun onClick(view: View) {
                if (item.isGatewayRemoteOnline) {
                    sendCommand(R.string.not_allow_control_in_remote_view)
                    return
                } else {
                    baseActivity.showFourSwitchDialog(item.deviceName, callback)
                }

            }

            /**
             * The mode is byte 1, and applyPowerState stores the chosen mode back there.
             */
            private inner class SwitchModeCallback : DeviceSwitchGroupControl() {
                /**
                 * The mode is read unsigned, so 0xFE snapshots as 254 rather than -2.
                 */
                private val currentMode: Int = item.sceneState[1].toInt() and 0xFF

                /**
                 * The dialog receives the stored mode through getSwitchCount.
                 */
                override fun getSwitchCount(): Int {
                    return currentMode
                }

                /**
                 * Rebinds the row so switchModeText shows the new mode.
                 */
                override fun onSwitchesChanged() {
                    notifyItemChanged(holder.adapterPosition)
                }

                override fun applyPowerState(mode: Int) {
                    // The chosen mode is stored directly as byte 1, which the bind reads back
                    // unsigned.
                    item.sceneState[1] = mode.toByte()
                }
            }
        }
        
        /**
         * Both lateinit fields are set in the only constructor, so they are always initialised
         * before onClick runs.
         */
        inner class SwitchGroupClickListener : View.OnClickListener {
            private lateinit var holder: RecyclerView.ViewHolder
            private lateinit var item: DeviceListItem
        
            
            constructor(item: DeviceListItem, holder: RecyclerView.ViewHolder) {
                this.item = item
                this.holder = holder
            }

            override fun onClick(view: View) {
                if (item.isGatewayRemoteOnline) {
                    sendCommand(R.string.not_allow_control_in_remote_view)
                    return
                }
                // The dialog is told whether a third gang exists, matching the isThreeSwitch check
                // that fills params3 in the bind.
                baseActivity.showDeviceSwitchDialog(item.deviceName, item.isThreeSwitch(),
                    SwitchGroupCallback())
            }

            /**
             * Switch states are read once when the dialog opens. The setters write sceneState
             * immediately, and refreshSwitches only rebinds the row.
             */
            private inner class SwitchGroupCallback : SwitchPanelController() {
                /**
                 * Bytes 2 to 4 map to switches 1 to 3. Byte 4 is read even for a two-switch
                 * device.
                 */
                private val switch1State: Byte = item.sceneState[2]
                private val switch2State: Byte = item.sceneState[3]
                private val switch3State: Byte = item.sceneState[4]

                override fun getSwitch1Value(): Byte {
                    return switch1State
                }

                override fun getSwitch2Value(): Byte {
                    return switch2State
                }

                override fun getSwitch3Value(): Byte {
                    return switch3State
                }

                override fun refreshSwitches() {
                    notifyItemChanged(holder.adapterPosition)
                }

                override fun setSwitch1Checked(on: Boolean) {
                    // Each setter writes 1 for on and 0 for off, the only values the bind's
                    // common_yes test accepts as on.
                    item.sceneState[2] = (if (on) 1 else 0).toByte()
                }

                override fun setSwitch3Checked(on: Boolean) {
                    item.sceneState[4] = (if (on) 1 else 0).toByte()
                }

                override fun setSwitch2Checked(on: Boolean) {
                    item.sceneState[3] = (if (on) 1 else 0).toByte()
                }
            }
        }
        
        /**
         * Both lateinit fields are assigned in the constructor before any click can reach onClick.
         */
        inner class CurtainClickListener : View.OnClickListener {
            private lateinit var holder: RecyclerView.ViewHolder
            private lateinit var item: DeviceListItem
           
            
            constructor(item: DeviceListItem, holder: RecyclerView.ViewHolder) {
                this.item = item
                this.holder = holder
    
            }

            /**
             * Each access builds a fresh CurtainCallback, so every opening reads the current byte
             * 1.
             */
            private val callback: CurtainStateController
                get() = CurtainCallback()

            override fun onClick(view: View) {
                if (item.isGatewayRemoteOnline) {
                    sendCommand(R.string.not_allow_control_in_remote_view)
                    return
                }
                // Opens the dual curtain dialog for position curtains, those for which
                // isPositionCurtain is true in the bind.
                baseActivity.showDualCurtainDialog(item.deviceName, callback)
            }

            /**
             * The position is read once, masked to 0..255, and written back only when the dialog closes
             * (refreshCurtains).
             */
            private inner class CurtainCallback : CurtainStateController() {
                /**
                 * The position is taken unsigned from byte 1 once, when the callback is built.
                 */
                private val currentPosition: Int = item.sceneState[1].toInt() and 0xFF

                override fun getSelectedMode(): Int {
                    return currentPosition
                }

                override fun refreshCurtains() {
                    // Stores the dialog's result in byte 1 with toByte, so only the low 8 bits are
                    // kept. The rebind then shows it through curtainPositionText.
                    item.sceneState[1] = getCurtainState().toByte()
                    notifyItemChanged(holder.adapterPosition)
                }
            }
        }
        
        /**
         * Both lateinit fields are assigned in the constructor, so onClick always has an item and
         * a holder.
         */
        inner class CurtainControlClickListener : View.OnClickListener {
           
            private lateinit var holder: RecyclerView.ViewHolder
            private lateinit var item: DeviceListItem
            
            constructor(item: DeviceListItem, holder: RecyclerView.ViewHolder) {
                this.item = item
                this.holder = holder
          
            }
            override fun onClick(view: View) {
                if (item.isGatewayRemoteOnline) {
                    sendCommand(R.string.not_allow_control_in_remote_view)
                    return
                }
                // The second argument is true when either isHasHandPullAndReverseFunctionCurtain
                // or isGroup holds for the item.
                baseActivity.showCurtainDialog(
                    item.deviceName,
                    item.isHasHandPullAndReverseFunctionCurtain() || item.isGroup(),
                    CurtainControlCallback()
                )
                
            }

            private inner class CurtainControlCallback : CurtainControl() {
                // 0xFF 表示按百分比控制，百分比保存在 sceneState[2]
                private val currentState: Byte = if (item.sceneState[1] != 0xFF.toByte()) item.sceneState[1] else 0x03.toByte()
                /**
                 * Byte 1 equal to 0xFF means percent mode. In that case the state is reported as
                 * 0x03 and the percent comes from byte 2. Otherwise byte 1 is the state and the
                 * percent is 0. For example, bytes 0xFF and 40 give state 0x03 and percent 40,
                 * while byte 0x01 gives state 0x01 and percent 0.
                 */
                private var currentPercent: Int = if (item.sceneState[1] == 0xFF.toByte()) item.sceneState[2].toInt() else 0

                override fun getCurtainPosition(): Int {
                    return currentPercent
                }

                override fun getCurtainId(): Byte {
                    return currentState
                }

                override fun setCurtainPosition(percent: Int) {
                    // Setting a percent switches byte 1 to the 0xFF marker so the bind shows byte
                    // 2 as the percent.
                    item.sceneState[1] = 0xFF.toByte()
                    item.sceneState[2] = percent.toByte()
                }

                override fun onClose() {
                    // The command values match the bind: 0x01 shows up, 0x02 down and 0x03 stop.
                    item.sceneState[1] = 0x02.toByte()
                }

                override fun onStop() {
                    item.sceneState[1] = 0x03.toByte()
                }

                override fun onOpen() {
                    item.sceneState[1] = 0x01.toByte()
                }

                override fun onReset() {
                    // Only rebinds the row. The command or percent is already in sceneState.
                    notifyItemChanged(holder.adapterPosition)
                }

                /**
                 * Changes only this callback's copy. sceneState is written only by
                 * setCurtainPosition.
                 */
                override fun onPositionChanged(percent: Int) {
                    this.currentPercent = percent
                }
            }
           
        }

    }
   
}
