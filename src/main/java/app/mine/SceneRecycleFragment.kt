/*
 * Shows areas and devices as read-only rows in a RecyclerView, each device showing either its
 * stored scene state or its stored timer state. allAreaAndDeviceList is the fixed source.
 * displayList is what SceneAdapter actually indexes: it starts as a copy of the source and is
 * rebuilt whenever an area row is tapped, so that each expanded area is followed by its devices.
 * For each device row, SceneAdapter decodes the chosen state byte array by device type into a
 * switch position, up to three parameter labels and an on or off image. binding is dereferenced
 * with !!, so it is valid only between onCreateView and onDestroyView.
 */
package app.mine

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SceneListBinding
import app.device.DeviceControlImpl
import app.util.DeviceTypeUtils
import app.device.FormatHelper
import app.dialog.BaseFragment
import app.model.AreaInfo
import app.model.DeviceListItem
import app.ui.holder.AreaViewHolder
import app.ui.holder.SceneDeviceHolder
import com.soldavel.ilightsinv2.R
import kotlin.experimental.and
import kotlin.jvm.internal.Ref

/**
 * Entries are used as AreaInfo or DeviceListItem. sceneMode true makes device rows read sceneState
 * and false makes them read timerState; it also changes which byte a sensor's switch uses.
 */
class SceneRecycleFragment(val allAreaAndDeviceList: ArrayList<Any> = ArrayList(),
                                      val sceneMode: Boolean = false) : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no view after it is
     * destroyed.
     */
    var binding: SceneListBinding? = null
    lateinit var adapter: SceneAdapter
    /**
     * Top-level entries in source order. After an area click rebuilds it, each checked area is
     * followed by its device list.
     */
    var displayList = ArrayList<Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SceneListBinding.inflate(inflater, container, false)
        // The !! is safe only because the inflate call just before it assigned binding.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Cleared because onViewCreated appends the whole source again. Without this, a recreated
        // view would list every entry twice.
        displayList.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Plain copy of the source: devices of areas are inserted only by the rebuild in the area
        // click handler.
        displayList.addAll(allAreaAndDeviceList)
        binding!!.sceneFragmentRecyclerView.layoutManager = LinearLayoutManager(baseActivity)
        // Assigns the lateinit adapter before any row can be clicked, because the click handler
        // calls adapter.notifyDataSetChanged.
        adapter = SceneAdapter(baseActivity)
        binding!!.sceneFragmentRecyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * View type 1 is an area header, 2 a device inside an area, and 3 any other entry. Types 2 and
     * 3 differ only in layout and are bound by the same code.
     */
    inner class SceneAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1 -> {
                    val v = LayoutInflater.from(context).inflate(R.layout.item_scene_area, parent, false)
                    AreaViewHolder(v)
                }

                2 -> {
                    val v = LayoutInflater.from(context).inflate(R.layout.item_scene_area_device, parent, false)
                    SceneDeviceHolder(v)
                }

                else -> {
                    // Type 3 and any unexpected type use the global layout but the same
                    // SceneDeviceHolder as type 2.
                    val v = LayoutInflater.from(context).inflate(R.layout.item_scene_global, parent, false)
                    SceneDeviceHolder(v)
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Example: [AreaInfo, device with belongArea true, device with belongArea false] gives
            // types 1, 2, 3.
            return when (val item = displayList[position]) {
                is AreaInfo -> 1
                is DeviceListItem -> if (item.belongArea) {
                    2
                } else {
                    3
                }

                else -> 3
            }
        }

        override fun getItemCount(): Int {
            return displayList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // Switches on the holder's type rather than re-checking the item, relying on
            // getItemViewType having mapped the same position.
            when (holder.itemViewType) {

                1 -> {
                    val item = displayList[position] as AreaInfo
                    if (holder is AreaViewHolder) {
                        val area: AreaInfo = item
                        // The BooleanRef gives the click listener a mutable expansion flag that
                        // survives between clicks on this holder, so each click toggles the last
                        // value instead of reading the area again.
                        val isCheckedAreaInfo: Ref.BooleanRef = Ref.BooleanRef()
                        isCheckedAreaInfo.element = area.isChecked()
                        if (isCheckedAreaInfo.element) {
                            // An arrow at 90 degrees marks an expanded area, and 0 degrees a
                            // collapsed one.
                            holder.arrowIcon.setRotation(90f)
                        } else {
                            holder.arrowIcon.setRotation(0f)
                        }
                        holder.sceneAreaNameText.setText(area.getAreaName())
                        holder.sceneAreaFrameLayout
                            .setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // The arrow turns at once, before the layout check below.
                                    isCheckedAreaInfo.element = !isCheckedAreaInfo.element
                                    if (isCheckedAreaInfo.element) {
                                        holder.arrowIcon.setRotation(90f)
                                    } else {
                                        holder.arrowIcon.setRotation(0f)
                                    }

                                    // RecyclerView refuses notifyDataSetChanged while computing
                                    // layout. In that case the arrow turns, but the area flag and
                                    // the list stay as they were.
                                    if (!binding!!.sceneFragmentRecyclerView
                                            .isComputingLayout()
                                    ) {
                                        area.setChecked(isCheckedAreaInfo.element)
                                        // Rebuilds from the source in order: each entry, then the
                                        // device list of each checked area. With area A checked
                                        // and holding a1 and a2, and area B unchecked, [A, B, D]
                                        // becomes [A, a1, a2, B, D].
                                        displayList.clear()
                                        for (areaOrDevice in allAreaAndDeviceList) {
                                            displayList.add(areaOrDevice)
                                            if (areaOrDevice is AreaInfo) {
                                                val currentArea: AreaInfo = areaOrDevice
                                                if (currentArea.isChecked()) {
                                                    displayList
                                                        .addAll(currentArea.getAreaDeviceList())
                                                }
                                            }
                                        }
                                        // Full refresh, because one rebuild can insert or remove
                                        // many rows.
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                            })
                    }
                }

                // Device rows are made display-only and filled from one state byte array. Which
                // indices are read depends on the device type and kind.
                2, 3 -> {
                    val item = displayList[position]
                    val device: DeviceListItem = item as DeviceListItem
                    // Both arrays share the byte layout decoded below. Only which stored state is
                    // shown changes.
                    val ret: ByteArray = if (sceneMode) {
                        device.sceneState
                    } else {
                        device.timerState
                    }
                    val deviceType: Int = device.deviceType
                    if (holder is SceneDeviceHolder) {
                        // The checkbox is hidden, the switch is dimmed and not clickable, and any
                        // click listener a recycled holder carries is removed, so the row cannot
                        // change state.
                        holder.checkbox.setVisibility(View.GONE)
                        holder.deviceNameText.setText(device.deviceName)
                        holder.deviceImage.setImageResource(device.deviceDisplayImage)
                        holder.deviceSwitch.setClickable(false)
                        holder.deviceSwitch.setAlpha(0.5f)
                        holder.deviceInfoLayout.setOnClickListener(null)
                        // Type 17 rows get no switch and no hint; their state appears only as the
                        // first parameter label further down.
                        if (deviceType == 17) {
                            holder.hideSwitch()
                            holder.setHintVisible(false)

                        } else {

                            holder.showSwitch()
                            // A single-state switch uses ret[1]. One-, two- and other multi-gang
                            // switches use ret[2], ret[2..3] and ret[2..4], and any nonzero used
                            // byte shows on. Example: a two-gang switch with ret[2]=0 and ret[3]=1
                            // shows on.
                            if (device.isSwitch()) {
                                if (DeviceTypeUtils.isSingleStateSwitch(
                                        device.factoryID,
                                        device.firmwareID
                                    )
                                ) {
                                    holder.deviceSwitch.setCheck((ret[1] != 0.toByte()))
                                } else if (device.isOneSwitch()) {
                                    holder.deviceSwitch.setCheck((ret[2] != 0.toByte()))
                                } else if (device.isTwoSwitch()) {
                                    holder.deviceSwitch
                                        .setCheck((ret[2] != 0.toByte()) || (ret[3] != 0.toByte()))
                                } else {
                                    holder.deviceSwitch
                                        .setCheck((ret[2] != 0.toByte()) || (ret[3] != 0.toByte()) || (ret[4] != 0.toByte()))
                                }
                            } else if (device.isSensor()) {
                                // Sensors read ret[4] in scene mode and ret[2] in timer mode.
                                val checked: Boolean
                                checked = if (sceneMode) {
                                    (ret[4] != 0.toByte())
                                } else {
                                    (ret[2] != 0.toByte())
                                }
                                holder.deviceSwitch.setCheck(checked)
                            } else {
                                // Type 16 reads ret[2]. Plain type 1 lights and every remaining
                                // type read ret[1], where nonzero means on.
                                if (deviceType == 16) {
                                    holder.deviceSwitch.setCheck(ret[2] != 0.toByte())
                                } else if (deviceType == 17) {
                                    holder.deviceSwitch.setCheck(ret[1] != 0.toByte() && ret[1] != 3.toByte())
                                } else if (deviceType == 1) {
                                    if (device.isThreeWayLightType()) {
                                        // Masking a byte with 0xFF leaves it unchanged, so this
                                        // compares each channel with 0xFF, the value the labels
                                        // below show as off; one channel not at 0xFF is enough.
                                        // Example: ret[1]=0xFF, ret[2]=0x32, ret[3]=0xFF shows on.
                                        holder.deviceSwitch
                                            .setCheck(((ret[1] and 0xFF.toByte()) != 0xFF.toByte()) || ((ret[2] and 0xFF.toByte()) != 0xFF.toByte()) || ((ret[3] and 0xFF.toByte()) != 0xFF.toByte()))
                                    } else if (device.isTwoWayLightType()) {
                                        // Same rule as three-way lights, over ret[1] and ret[2]
                                        // only.
                                        holder.deviceSwitch
                                            .setCheck(((ret[1] and 0xFF.toByte()) != 0xFF.toByte()) || ((ret[2] and 0xFF.toByte()) != 0xFF.toByte()))
                                    } else {
                                        holder.deviceSwitch.setCheck((ret[1] != 0.toByte()))
                                    }
                                } else {
                                    holder.deviceSwitch.setCheck(ret[1] != 0.toByte())
                                }
                            }
                            // A checked switch hides the hint, and an unchecked one hides the
                            // parameter area.
                            if (holder.deviceSwitch.isChecked) {
                                holder.setHintVisible(false)
                            } else {
                                holder.hideParamsLayout()
                            }
                        }

                        // Sets parameter labels and image by device type. Types not listed here
                        // set no labels and keep the deviceDisplayImage set above.
                        when (deviceType) {
                            1, 40002, 60002 -> {
                                if (device.isThreeWayLightType()) {
                                    // For each channel, a byte of 0xFF shows the off text with no
                                    // icon. Any other value shows FormatHelper.brightnessPercent
                                    // of that byte plus a percent sign, with the brightness icon.
                                    val s1 =
                                        (if (ret[1] and 0xFF.toByte() != 0xFF.toByte()) FormatHelper.brightnessPercent(
                                            ret[1]
                                        ) + "%" else context.getString(R.string.off))
                                    val s2 =
                                        (if (ret[2] and 0xFF.toByte() != 0xFF.toByte()) FormatHelper.brightnessPercent(
                                            ret[2]
                                        ) + "%" else context.getString(R.string.off))
                                    val s3 =
                                        (if (ret[3] and 0xFF.toByte() != 0xFF.toByte()) FormatHelper.brightnessPercent(
                                            ret[3]
                                        ) + "%" else context.getString(R.string.off))
                                    holder.setParams1(
                                        context,
                                        s1,
                                        (if (ret[1] and 0xFF.toByte() != 0xFF.toByte()) R.drawable.device_bright_percent else 0)
                                    )
                                    holder.setParams2(
                                        context,
                                        s2,
                                        (if (ret[2] and 0xFF.toByte() != 0xFF.toByte()) R.drawable.device_bright_percent else 0)
                                    )
                                    holder.setParams3(
                                        context,
                                        s3,
                                        (if (ret[3] and 0xFF.toByte() != 0xFF.toByte()) R.drawable.device_bright_percent else 0)
                                    )
                                } else if (device.isTwoWayLightType()) {
                                    val s1 =
                                        (if (ret[1] and 0xFF.toByte() != 0xFF.toByte()) FormatHelper.brightnessPercent(
                                            ret[1]
                                        ) + "%" else context.getString(R.string.off))
                                    val s2 =
                                        (if (ret[2] and 0xFF.toByte() != 0xFF.toByte()) FormatHelper.brightnessPercent(
                                            ret[2]
                                        ) + "%" else context.getString(R.string.off))
                                    holder.setParams1(
                                        context,
                                        s1,
                                        (if (ret[1] and 0xFF.toByte() != 0xFF.toByte()) R.drawable.device_bright_percent else 0)
                                    )
                                    holder.setParams2(
                                        context,
                                        s2,
                                        (if ((ret[2] and 0xFF.toByte() == 0xFF.toByte())) 0 else R.drawable.device_bright_percent)
                                    )
                                    // Clears the unused third label with empty text and no icon,
                                    // so a recycled holder shows nothing left from another device.
                                    holder.setParams3(context, "", 0)
                                } else {
                                    val s1 =
                                        (if (ret[1] and 0xFF.toByte() != 0xFF.toByte()) FormatHelper.brightnessPercent(
                                            ret[1]
                                        ) + "%" else context.getString(R.string.off))
                                    holder.setParams1(
                                        context,
                                        s1,
                                        (if ((ret[1] and 0xFF.toByte() == 0xFF.toByte())) 0 else R.drawable.device_bright_percent)
                                    )
                                    // Single-channel lights use only the first label; the other
                                    // two are cleared.
                                    holder.setParams2(context, "", 0)
                                    holder.setParams3(context, "", 0)
                                }
                                // The image follows the switch state decoded above, with group
                                // variants for group devices.
                                if (!holder.deviceSwitch.isChecked) {
                                    if (device.isGroup()) {
                                        holder.deviceImage.setImageResource(R.drawable.device_island_group)
                                    } else {
                                        holder.deviceImage.setImageResource(R.drawable.device_island)
                                    }
                                } else {
                                    if (device.isGroup()) {
                                        holder.deviceImage.setImageResource(R.drawable.device_island_light_group)
                                    } else {
                                        holder.deviceImage.setImageResource(R.drawable.device_island_light)
                                    }
                                }
                            }

                            // Type 13 reads ret[1] for brightness and ret[2] to ret[5] for colour,
                            // so its state array must hold at least six bytes.
                            13 -> {
                                holder.setParams1(
                                    context,
                                    FormatHelper.brightnessPercent(ret[1]) + "%",
                                    R.drawable.device_bright_percent
                                )
                                // When ret[4] and ret[5] are both zero, the colour temperature is
                                // built from ret[3] then ret[2] and formatted within
                                // colorTemperatureRange. Otherwise the pairs ret[3],ret[2] and
                                // ret[5],ret[4] are decoded as a colour.
                                if ((ret[4] == 0.toByte()) && (ret[5] == 0.toByte())) {
                                    if ((ret[4] == 0.toByte()) && (ret[5] == 0.toByte())) {
                                        holder.setParams2(
                                            context, FormatHelper.colorTemperatureText(
                                                FormatHelper.bytesToInt(byteArrayOf(ret[3], ret[2])), device.colorTemperatureRange
                                            ),
                                            R.drawable.device_color_percent
                                        )
                                        holder.setParams3(context, "", 0)
                                    }
                                } else {
                                    // Each pair is passed high index first, the same order as the
                                    // colour temperature value.
                                    val c1 = FormatHelper.bytesToInt(byteArrayOf(ret[3], ret[2]))
                                    val c2 = FormatHelper.bytesToInt(byteArrayOf(ret[5], ret[4]))
                                    var rgb: IntArray = intArrayOf(0, 0, 0)
                                    // 两组固定色值直接对应绿色和白色
                                    if (c1 == 0x2C22 && c2 == 0xBD8A) {
                                        rgb = intArrayOf(0, 0xFF, 0)
                                    } else if (c1 == 0x5000 && c2 == 0x5555) {
                                        rgb = intArrayOf(255, 255, 255)
                                    } else {
                                        // Any other pair is converted by FormatHelper.colorToRgb
                                        // into three components.
                                        rgb = FormatHelper.colorToRgb(c1, c2)
                                    }
                                    holder.setParams2(context, "", 0)
                                    // Shows the colour both as text such as 255,255,255 and as a
                                    // swatch built with Color.rgb.
                                    holder.setParams3WithColor(
                                        rgb[0].toString() + "," + rgb[1] + "," + rgb[2],
                                        Color.rgb(rgb[0], rgb[1], rgb[2])
                                    )
                                }
                                // The image follows the decoded switch state, with group and
                                // single variants from DeviceTypeUtils.
                                if (holder.deviceSwitch.isChecked) {
                                    if (device.isGroup()) {
                                        holder.deviceImage
                                            .setImageResource(DeviceTypeUtils.rgbGroupOnImage())
                                    } else {
                                        holder.deviceImage
                                            .setImageResource(DeviceTypeUtils.rgbOnImage())
                                    }
                                } else {
                                    if (device.isGroup()) {
                                        holder.deviceImage
                                            .setImageResource(DeviceTypeUtils.rgbGroupOffImage())
                                    } else {
                                        holder.deviceImage
                                            .setImageResource(DeviceTypeUtils.rgbOffImage())
                                    }
                                }
                            }

                            // Brightness comes from ret[1], and colour temperature from ret[3]
                            // then ret[2], the same encoding type 13 uses when ret[4] and ret[5]
                            // are zero.
                            2, 50002, 70002 -> {
                                holder.setParams1(
                                    context,
                                    FormatHelper.brightnessPercent(ret[1]) + "%",
                                    R.drawable.device_bright_percent
                                )
                                holder.setParams2(
                                    context, FormatHelper.colorTemperatureText(
                                        FormatHelper.bytesToInt(
                                            byteArrayOf(
                                                ret[3],
                                                ret[2]
                                            )
                                        ),
                                        device.colorTemperatureRange
                                    ),
                                    R.drawable.device_color_percent
                                )
                                holder.setParams3(
                                    context,
                                    "",
                                    0
                                )
                                if (holder.deviceSwitch.isChecked) {
                                    if (device.isGroup()) {
                                        holder.deviceImage.setImageResource(R.drawable.device_brightness_temperature_group)
                                    } else {
                                        holder.deviceImage.setImageResource(R.drawable.device_brightness_temperature)
                                    }
                                } else {
                                    if (device.isGroup()) {
                                        holder.deviceImage
                                            .setImageResource(R.drawable.device_brightness_temperature_group_off)
                                    } else {
                                        holder.deviceImage
                                            .setImageResource(R.drawable.device_brightness_temperature_off)
                                    }
                                }
                            }

                            // These types show no parameter labels.
                            3, 4, 5, 6, 7, 40001, 50001, 60001, 70001 -> holder.hideParamsLayout()

                            12 -> {
                                // A single-state switch shows a mode text. Masking with 0xFF turns
                                // the signed byte into 0 to 255, so byte -1 reaches switchModeText
                                // as 255.
                                if (DeviceTypeUtils.isSingleStateSwitch(device.factoryID, device.firmwareID)) {
                                    val s1: String = DeviceControlImpl
                                            .switchModeText(context, ret[1].toInt() and 0xFF)
                                    holder.setParams1(context, s1, 0)
                                } else if (device.isOneSwitch()) {
                                    holder.hideParamsLayout()
                                } else {
                                    // Each gang label shows on only when its byte is exactly 0x01;
                                    // any other value, nonzero included, shows off. ret[4] is read
                                    // only for three-gang switches.
                                    val s1: String = if (ret[2] == 0x01.toByte()) context
                                        .getString(R.string.on) else context.getString(R.string.off)
                                    val s2: String = if (ret[3] == 0x01.toByte()) context
                                        .getString(R.string.on) else context.getString(R.string.off)
                                    holder.setParams1(context, s1, R.drawable.device_socket1)
                                    holder.setParams2(context, s2, R.drawable.device_socket2)
                                    if (device.isThreeSwitch()) {
                                        val s3: String = if (ret[4] == 0x01.toByte()) context
                                            .getString(R.string.on) else context.getString(R.string.off)
                                        holder.setParams3(context, s3, R.drawable.device_socket3)
                                    } else {
                                        holder.setParams3(context, "", 0)
                                    }
                                }
                            }

                            16 -> holder.hideParamsLayout()

                            17 -> {
                                // Single-state curtains get a hint text from ret[1]. Others read
                                // ret[1] as a signed value: -1 (byte 0xFF) means a position held
                                // in ret[2], so ret[2]=0x32 shows 50%, and 1, 2 and 3 show up,
                                // down and stop. Any other value sets no first label.
                                if (DeviceTypeUtils.isSingleStateCurtain(
                                        device.factoryID,
                                        device.firmwareID
                                    )
                                ) {
                                    val s1: String = DeviceControlImpl.buildHintText(context, ret[1])
                                    holder.setParams1(context, s1, 0)
                                } else {
                                    when (ret[1].toInt()) {
                                        -0x1 -> holder.setParams1(context, ret[2].toInt().toString() + "%", 0)
                                        0x01 -> holder.setParams1(context, getString(R.string.up), 0)

                                        0x02 -> holder.setParams1(context, getString(R.string.down), 0)
                                        0x03 -> holder.setParams1(context, getString(R.string.stop), 0)
                                    }
                                }
                                // Curtains use only the first label, so the other two are cleared.
                                holder.setParams2(context, "", 0)
                                holder.setParams3(context, "", 0)
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
