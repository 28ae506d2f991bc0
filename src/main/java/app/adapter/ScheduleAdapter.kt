/*
 * Binds ScheduleInfo entries to item_schedule rows, showing the name, the start and end times, an
 * on/off switch, and a repeat description with its icon. The repeat description depends on
 * repeatFlag. Switch changes go through ScheduleSwitchListener to switchChangeListener. Long
 * presses go through ScheduleLongClickListener to onLongClickListener. Both callbacks are lateinit
 * and must be set through their setter methods before the user touches a row. showCheckbox
 * switches the selection checkbox on every row.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.device.FormatHelper
import app.energy.ui.Helpers
import app.model.ScheduleInfo
import app.ui.holder.ScheduleItemHolder
import com.soldavel.ilightsinv2.R

class ScheduleAdapter(private val context: Context, var schedules: List<ScheduleInfo>, private var showCheckbox: Boolean)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The setter is private, so outside code assigns this only through setOnLongClickListener.
     */
    lateinit var onLongClickListener: OnScheduleLongClickListener
        private set
    lateinit var switchChangeListener: OnScheduleSwitchChangeListener

    override fun getItemCount(): Int {
        return schedules.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ScheduleItemHolder
        val schedule = schedules[position]

        vh.nameText.text = schedule.scheduleName
        vh.startTimeText.text = schedule.startTime
        vh.endTimeText.text = schedule.endingTime
        // The switch is on only when onOff equals byte 1, and any other value shows it off. This
        // runs while a reused row may still hold its old switch listener, which
        // ScheduleSwitchListener ignores unless the change came from the user.
        vh.itemSwitch.setCheck(schedule.onOff == 1.toByte())
        // Flag 0 means the schedule runs once, and flag 1 means it repeats weekly. For flag 1,
        // each enabled day is added in Sunday-to-Saturday order through Helpers.appendResString
        // with a two-space argument. For example, only isShowMon and isShowFri give Monday then
        // Friday.
        if (schedule.repeatFlag.toInt() == 0) {
            vh.dayParamsText.text = context.getString(R.string.date_day_once)
            vh.repeatImage.setImageResource(R.drawable.date_detail_once_icon)
        } else if (schedule.repeatFlag.toInt() == 1) {
            val weekBuffer = StringBuffer()
            if (schedule.isShowSun)
                Helpers.appendResString(context, R.string.day_sunday, weekBuffer, "  ")
            if (schedule.isShowMon)
                Helpers.appendResString(context, R.string.day_monday, weekBuffer, "  ")
            if (schedule.isShowTue)
                Helpers.appendResString(context, R.string.day_tuesday, weekBuffer, "  ")
            if (schedule.isShowWen)
                Helpers.appendResString(context, R.string.day_wednesday, weekBuffer, "  ")
            if (schedule.isShowThu)
                Helpers.appendResString(context, R.string.day_thursday, weekBuffer, "  ")
            if (schedule.isShowFri)
                Helpers.appendResString(context, R.string.day_friday, weekBuffer, "  ")
            if (schedule.isShowSat)
                Helpers.appendResString(context, R.string.day_saturday, weekBuffer, "  ")
            vh.dayParamsText.text = weekBuffer.toString()
            vh.repeatImage.setImageResource(R.drawable.date_detail_week_icon)
        } else if (schedule.repeatFlag.toInt() == 2) {
            vh.dayParamsText.text = String.format(context.getString(R.string.period_mode, FormatHelper.bytesToInt(byteArrayOf(0, schedule.repeatCycle))))
            vh.repeatImage.setImageResource(R.drawable.date_detail_period_icon)
        }

        // Both branches set visibility, so a reused row never keeps the previous mode.
        if (showCheckbox) {
            vh.itemCheckbox.visibility = View.VISIBLE
        } else {
            vh.itemCheckbox.visibility = View.GONE
        }

        vh.itemSwitch.setOnCheckChangeListener(ScheduleSwitchListener(this, vh, schedule))

        vh.itemLayout.setOnLongClickListener(ScheduleLongClickListener(this, vh, schedule))
    }

    /**
     * Every row uses the same layout and holder type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_schedule, parent, false)
        return ScheduleItemHolder(itemView)
    }

    fun setOnLongClickListener(onLongClickListener: OnScheduleLongClickListener) {
        this.onLongClickListener = onLongClickListener
    }

    fun setOnSwitchStateChangeListener(scheduleSwitchChangeListener: OnScheduleSwitchChangeListener) {
        this.switchChangeListener = scheduleSwitchChangeListener
    }

    interface OnScheduleSwitchChangeListener {
        fun onScheduleSwitchChange(scheduleInfo: ScheduleInfo, newValue: Boolean)
    }

    interface OnScheduleLongClickListener {
        fun onScheduleLongClick(scheduleInfo: ScheduleInfo)
    }
}
