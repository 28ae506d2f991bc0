/*
 * Shows a scene's schedules in a RecyclerView, one row per item of allSceneScheduleList. The inner
 * ScheduleAdapter binds name, times, on/off switch and repeat text. In editable mode it attaches
 * ScheduleCheckClickListener and ScheduleSwitchListener, which reach this fragment's listener
 * through adapter.owner. With readOnly, the checkbox is hidden and the switch is dimmed and not
 * clickable.
 */
package app.scene.listeners

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SceneListBinding
import app.device.FormatHelper
import app.dialog.BaseFragment
import app.energy.ui.Helpers
import app.model.DeviceListItem
import app.ui.holder.ScheduleItemHolder
import com.soldavel.ilightsinv2.R

class ScheduleFragment(val allSceneScheduleList: ArrayList<DeviceListItem> = ArrayList(),
                       val listener: SceneDeviceActionListener? = null,
                       val readOnly: Boolean = false) : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only usable while the view
     * exists.
     */
    var binding: SceneListBinding? = null

    lateinit var adapter: ScheduleAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SceneListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The empty tip is decided once here, from the list's size when the view is created.
        if (allSceneScheduleList.isEmpty()){
            binding!!.notDataTipLayout.visibility = View.VISIBLE
        } else{
            binding!!.notDataTipLayout.visibility = View.GONE
        }
        binding!!.sceneFragmentRecyclerView.layoutManager = LinearLayoutManager(baseActivity)
        // Assigned here, so adapter must not be read before onViewCreated.
        adapter = ScheduleAdapter(baseActivity)
        binding!!.sceneFragmentRecyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    inner class ScheduleAdapter(private val mContext: Context) : RecyclerView.Adapter<ScheduleItemHolder>() {
        // the fragment this adapter belongs to
        val owner: ScheduleFragment
            get() = this@ScheduleFragment

        override fun getItemCount(): Int {
            return allSceneScheduleList.size
        }

        override fun onBindViewHolder(holder: ScheduleItemHolder, position: Int) {
            val scheduleItem = allSceneScheduleList[position]
            if (!readOnly) {
                holder.itemCheckbox.visibility = View.VISIBLE
            } else {
                holder.itemCheckbox.visibility = View.GONE
            }
            holder.nameText.text = scheduleItem.scheduleName
            holder.itemCheckbox.setChecked(scheduleItem.isChecked)
            holder.itemSwitch.setCheck(scheduleItem.scheduleOnOff)
            holder.startTimeText.text = scheduleItem.startTime
            holder.endTimeText.text = scheduleItem.endingTime
            // Read-only rows drop the info click listener and make the switch non-clickable at
            // half alpha; editable rows get fresh listeners bound to this item.
            if (readOnly){
                holder.itemSwitch.isClickable = false
                holder.itemSwitch.alpha = 0.5f
                holder.infoLayout.setOnClickListener(null)
            }else{
                holder.itemSwitch.isClickable = true
                holder.infoLayout.setOnClickListener(ScheduleCheckClickListener(this, scheduleItem, holder))
                holder.itemSwitch.setOnCheckChangeListener(ScheduleSwitchListener(this, scheduleItem))
            }
            // repeatFlag 0 shows a one-time schedule, 1 a weekly list of the flagged days in
            // Sunday-to-Saturday order, and 2 a repeat every repeatCycle days; any other value
            // sets neither text nor image.
            when (scheduleItem.repeatFlag.toInt()) {
                0 -> {
                    holder.dayParamsText.text = mContext.getString(R.string.once)
                    holder.repeatImage.setImageResource(R.drawable.schedule_once)
                }
                1 -> {
                    val mDayText = StringBuffer()
                    // For example, with Monday and Friday flagged, the two day names are appended
                    // through Helpers.appendResString with a three-space separator.
                    if (scheduleItem.isShowSun) {
                        Helpers.appendResString(mContext, R.string.sunday, mDayText, "   ")
                    }
                    if (scheduleItem.isShowMon) {
                        Helpers.appendResString(mContext, R.string.monday, mDayText, "   ")
                    }
                    if (scheduleItem.isShowTue) {
                        Helpers.appendResString(mContext, R.string.tuesday, mDayText, "   ")
                    }
                    if (scheduleItem.isShowWen) {
                        Helpers.appendResString(mContext, R.string.wednesday, mDayText, "   ")
                    }
                    if (scheduleItem.isShowThu) {
                        Helpers.appendResString(mContext, R.string.thursday, mDayText, "   ")
                    }
                    if (scheduleItem.isShowFri) {
                        Helpers.appendResString(mContext, R.string.friday, mDayText, "   ")
                    }
                    if (scheduleItem.isShowSat) {
                        Helpers.appendResString(mContext, R.string.saturday, mDayText, "   ")
                    }
                    holder.dayParamsText.text = mDayText.toString()
                    holder.repeatImage.setImageResource(R.drawable.schedule_week)
                }
                2 -> {
                    // repeatCycle is a byte, so it is placed after a zero byte and converted with
                    // FormatHelper.bytesToInt before being formatted into the every-days string.
                    holder.dayParamsText.text = java.lang.String.format(mContext.getString(R.string.schedule_every_days, FormatHelper.bytesToInt(byteArrayOf(0, scheduleItem.repeatCycle))))
                    holder.repeatImage.setImageResource(R.drawable.schedule_daily)
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleItemHolder {
            // Rows use the item_schedule layout, inflated with the adapter's context.
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_schedule, parent, false)
            return ScheduleItemHolder(view)
        }

    }
}
