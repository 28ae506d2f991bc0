/*
 * Draws a grid of devices, each cell listing what is bound to it. A scene control device (type 19)
 * shows up to six numbered scenes plus one bound device; any other device shows up to four bound
 * devices. List items use app.model.DeviceInfo, while bound devices use the app.model3 type
 * imported as BindDeviceInfo. A tap on a cell goes through BindDeviceClickListener to
 * onBindDeviceClickListener, which setOnClickListener must set first.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldavel.ilightsinv2.R
import app.callback.StatusCallback
import app.model.DeviceInfo
import app.ui.holder.BindViewHolder
import app.model3.DeviceInfo as BindDeviceInfo

/**
 * 场景设备綁定親子設備列表的宫格列表适配器
 */
class DeviceBindingAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and starts empty; the caller fills or replaces it and then notifies the adapter.
     */
    var items: ArrayList<DeviceInfo> = arrayListOf()
    /**
     * Late-initialised: a tap on a cell before setOnClickListener runs throws.
     */
    lateinit var onBindDeviceClickListener: StatusCallback

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_binding_master, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindViewHolder

        val deviceListBean = items[position]

        holder.bindImage.setImageResource(deviceListBean.deviceDisplayImage)
        holder.bindMasterDeviceName.text = deviceListBean.deviceName

        // 19：场景控制设备
        if (deviceListBean.deviceType == 19) {

            if (deviceListBean.bindSceneList.isNotEmpty()) {
                // 有綁定场景，依綁定序号显示对应的场景
                holder.hideDevices()
                // Each scene lands in the slot given by its beBindNumber, not by its order in
                // bindSceneList; numbers outside 1 to 6 match no branch and are not shown.
                // Example: a scene with beBindNumber 4 fills bindDevice4Tv with the scene_text
                // string followed by 4, a colon and the scene name.
                deviceListBean.bindSceneList.forEach {
                    when (it.beBindNumber) {
                        1 -> {
                            holder.bindDevice1Tv.visibility = View.VISIBLE
                            holder.bindDevice1Tv.text = formatSceneText(1, it.sceneName)
                        }
                        2 -> {
                            holder.bindDevice2Tv.visibility = View.VISIBLE
                            holder.bindDevice2Tv.text = formatSceneText(2, it.sceneName)
                        }
                        3 -> {
                            holder.bindDevice3Tv.visibility = View.VISIBLE
                            holder.bindDevice3Tv.text = formatSceneText(3, it.sceneName)
                        }
                        4 -> {
                            holder.bindDevice4Tv.visibility = View.VISIBLE
                            holder.bindDevice4Tv.text = formatSceneText(4, it.sceneName)
                        }
                        5 -> {
                            holder.bindDevice5Tv.visibility = View.VISIBLE
                            holder.bindDevice5Tv.text = formatSceneText(5, it.sceneName)
                        }
                        6 -> {
                            holder.bindDevice6Tv.visibility = View.VISIBLE
                            holder.bindDevice6Tv.text = formatSceneText(6, it.sceneName)
                        }
                    }
                }
            } else {
                // 没有綁定场景，隐藏所有綁定项
                holder.hideDevices()
            }

            // The seventh slot shows the single device bound to a scene controller, formatted with
            // index 1; without one, the slot is set to GONE.
            deviceListBean.bindSceneDevice?.let { bindDevice ->
                holder.bindDevice7Tv.run {
                    visibility = View.VISIBLE
                    text = formatBindText(deviceListBean, bindDevice, 1)
                }
            } ?: run {
                holder.bindDevice7Tv.visibility = View.GONE
            }
        } else {
            // All slots start hidden. Each of bindDevice1 to bindDevice4 that is non-null is then
            // shown in the slot with its own number, so a recycled cell never keeps stale entries.
            holder.hideDevices()

            // bindList only gates the block. The texts shown come from bindDevice1 to bindDevice4,
            // so a non-empty bindList with all four null shows nothing.
            if (deviceListBean.bindList.isNotEmpty()) {
                deviceListBean.bindDevice1?.let {
                    holder.bindDevice1Tv.run {
                        visibility = View.VISIBLE
                        text = formatBindText(deviceListBean, it, 1)
                    }
                } ?: run { holder.bindDevice1Tv.visibility = View.GONE }
                deviceListBean.bindDevice2?.let {
                    holder.bindDevice2Tv.run {
                        visibility = View.VISIBLE
                        text = formatBindText(deviceListBean, it, 2)
                    }
                } ?: run { holder.bindDevice2Tv.visibility = View.GONE }
                deviceListBean.bindDevice3?.let {
                    holder.bindDevice3Tv.run {
                        visibility = View.VISIBLE
                        text = formatBindText(deviceListBean, it, 3)
                    }
                } ?: run { holder.bindDevice3Tv.visibility = View.GONE }
                deviceListBean.bindDevice4?.let {
                    holder.bindDevice4Tv.run {
                        visibility = View.VISIBLE
                        text = formatBindText(deviceListBean, it, 4)
                    }
                } ?: run { holder.bindDevice4Tv.visibility = View.GONE }
            } else {
                // 非场景控制设备且没有綁定设备
                holder.hideDevices()
            }
        }
        // The listener is created anew on each bind, so a tap always reports the device this cell
        // currently shows.
        holder.bindLayout.setOnClickListener(BindDeviceClickListener(this, deviceListBean))
    }

    /**
     * 格式化綁定設備名稱文字
     *          touch panel類型：按鍵標題加序号：綁定設備名稱
     *          sensor：sensor標題：綁定設備名稱
     *          其他：綁定標題：綁定設備名稱
     */
    private fun formatBindText(
        deviceListBean: DeviceInfo,
        bindDevice: BindDeviceInfo,
        index: Int
    ): String {
        // Example: a touch panel with a device in slot 2 gives the title_text string, then 2, a
        // colon and the device's display name. For any other device, the sensor or bind string is
        // used and the index is dropped.
        val deviceText = if (deviceListBean.isTouchPanelType) {
            "${context.getString(R.string.title_text)}$index: ${bindDevice.getDisplayName(context)}"
        } else {
            when {
                bindDevice.isSensor -> "${context.getString(R.string.sensor)}: ${bindDevice.getDisplayName(context)}"
                else -> "${context.getString(R.string.bind)}: ${bindDevice.getDisplayName(context)}"
            }
        }
        return deviceText
    }

    /**
     * Builds a scene slot label from the scene_text string, the slot number and the name; index 3
     * with name Night gives that string followed by "3: Night".
     */
    fun formatSceneText(index: Int, name: String): String = "${context.getString(R.string.scene_text)}$index: $name"

    fun setOnClickListener(onBindDeviceClickListener: StatusCallback) {
        this.onBindDeviceClickListener = onBindDeviceClickListener
    }
}
