/*
 * Lets the user create a schedule or edit an existing one: its start and end times, the devices
 * used at each time, a repeat mode, a fade in/out switch and a name. onCreate reads the "Type" and
 * "Timer" extras and copies an edited schedule's values into the mutable fields. It then pushes
 * those fields into the views; with no schedule loaded the fields keep their defaults of 06:30 to
 * 18:30, repeat once, fade off. Click, text and save handlers in app.schedule.select receive this
 * activity. The two @Subscribe methods replace the start and end device selections whenever a
 * selection event arrives.
 */
package com.soldavel.ilightsinv2.activity.Schedule

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.Subscribe
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.IOSSwitch
import app.databinding.ScheduleAddUiBinding
import app.databinding.ToolbarCardBinding
import app.event.ItemListOwner
import app.event.ItemListReference
import app.schedule.select.DeviceTypeThreeClickListener
import app.schedule.select.DeviceTypeTwoClickListener
import app.schedule.select.EndTimeClickListener
import app.schedule.select.FinishClickListener
import app.schedule.select.ModeDialogClickListener
import app.schedule.select.ScheduleSaveClickListener
import app.schedule.select.StartTimeClickListener
import app.schedule.select.TimerNameTextWatcher
import app.schedule.select.WeekDialogClickListener
import app.model.DeviceListItem
import app.model.ScheduleInfo
import app.device.FormatHelper
import androidx.viewbinding.ViewBindings
class ScheduleAddOrEditActivity : BaseActivity() {
    /**
     * Screen mode from the "Type" extra: 1 titles the screen as add, and 0 (DEFAULT_VALUE) titles
     * it as edit and loads the passed schedule. The value is -1 when the extra is absent, and then
     * no title is set.
     */
    var type = -1

    /**
     * Schedule being edited; stays a fresh ScheduleInfo unless a "Timer" extra is passed.
     */
    var schedule = ScheduleInfo()

    /**
     * Day-of-week selections shown in the repeat-days text; copied from the schedule in edit mode
     * and read by updateRepeatDaysText.
     */
    var showMon: Boolean = false
    var showTue: Boolean = false
    var showWed: Boolean = false
    var showThu: Boolean = false
    var showFri: Boolean = false
    var showSat: Boolean = false
    var showSun: Boolean = false

    /**
     * Repeat mode: 0 never, 1 once, 2 weekly, as set by setRepeatNever, setRepeatOnce and
     * setRepeatWeekly. onCreate calls the matching setter for this value, so any other value
     * leaves the repeat rows as laid out.
     */
    var repeatFlag: Byte = 1
    var reservedByte: Byte = 0

    /**
     * Start and end time as 24-hour hour and minute, formatted into startTimeTv and endTimeTv by
     * onCreate.
     */
    var startHour = 6
    var startMinute = 30
    var endHour = 18
    var endMinute = 30
    var fadeInOut = false
    var scheduleName = ""

    var nameTooLong = false
    var unusedFlagS = false
    var unusedFlagT = false

    /**
     * Devices chosen for the start and end times; loaded from the schedule in edit mode and
     * replaced by the selection events.
     */
    var startTimeDevices = arrayListOf<DeviceListItem>()
    var endTimeDevices = arrayListOf<DeviceListItem>()

    /**
     * gatewayInfoIndex values of the selected start and end devices, rebuilt by each selection
     * event; being sets, devices sharing an index count once.
     */
    var startDeviceIndexes = HashSet<Int>()
    var endDeviceIndexes = HashSet<Int>()

    var selectedDeviceIndexes = HashSet<Int>()

    lateinit var binding: ScheduleAddUiBinding

    // The handlers in app.schedule.select call the binding ui and the facade manager.
    val ui: ScheduleAddUiBinding get() = binding
    val manager get() = presenter

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Binds the layout by hand: each required child is looked up in order, and the first one
     * missing ends the run block early with id still holding its id. For example, if
     * fadeInOutSwitch is absent, id is R.id.fadeInOutSwitch and the exception names that resource.
     * binding is assigned and returned only when every view is found.
     */
    override fun getViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_schedule_add_or_edit, null, false)
        // id of the view currently looked up, reported if it is missing
        var id = R.id.endTimeArrowIv
        run {
            val endTimeArrowIv = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.endTimeDeviceFL
            val endTimeDeviceFL = ViewBindings.findChildViewById(view, id) as FrameLayout? ?: return@run
            id = R.id.endTimeDeviceLL
            val endTimeDeviceLL = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = R.id.endTimeFL
            val endTimeFL = ViewBindings.findChildViewById(view, id) as FrameLayout? ?: return@run
            id = R.id.endTimeTv
            val endTimeTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.fadeInOutFL
            val fadeInOutFL = ViewBindings.findChildViewById(view, id) as FrameLayout? ?: return@run
            id = R.id.fadeInOutSwitch
            val fadeInOutSwitch = ViewBindings.findChildViewById(view, id) as IOSSwitch? ?: return@run
            id = R.id.nameTitleTv
            val nameTitleTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.startTimeDeviceFL
            val startTimeDeviceFL = ViewBindings.findChildViewById(view, id) as FrameLayout? ?: return@run
            id = R.id.startTimeDeviceLL
            val startTimeDeviceLL = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = R.id.startTimeFL
            val startTimeFL = ViewBindings.findChildViewById(view, id) as FrameLayout? ?: return@run
            id = R.id.startTimeTv
            val startTimeTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.timeRepeatTitleTv
            val timeRepeatTitleTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.timeRepeatTypeFL
            val timeRepeatTypeFL = ViewBindings.findChildViewById(view, id) as RelativeLayout? ?: return@run
            id = R.id.timeRepeatTypeIv
            val timeRepeatTypeIv = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.timeRepeatTypeTv
            val timeRepeatTypeTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.timeRunDateTimeFL
            val timeRunDateTimeFL = ViewBindings.findChildViewById(view, id) as RelativeLayout? ?: return@run
            id = R.id.timeRunDateTimeIv
            val timeRunDateTimeIv = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.timeRunDateTimeTitleTv
            val timeRunDateTimeTitleTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.timeRunDateTimeTv
            val timeRunDateTimeTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.timeRunDaysET
            val timeRunDaysET = ViewBindings.findChildViewById(view, id) as EditText? ?: return@run
            id = R.id.timeRunDaysFL
            val timeRunDaysFL = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = R.id.timeRunDaysTipTv
            val timeRunDaysTipTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.timerNameET
            val timerNameET = ViewBindings.findChildViewById(view, id) as EditText? ?: return@run
            id = R.id.timerNameTv
            val timerNameTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.titleLayout
            val titleLayout = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // The title layout is an included toolbar, so it is bound as its own
            // ToolbarCardBinding rather than cast to a view type.
            val titleBinding = ToolbarCardBinding.bind(titleLayout)
            return ScheduleAddUiBinding(
                view as ConstraintLayout,
                endTimeArrowIv, endTimeDeviceFL, endTimeDeviceLL, endTimeFL, endTimeTv,
                fadeInOutFL, fadeInOutSwitch, nameTitleTv, startTimeDeviceFL, startTimeDeviceLL,
                startTimeFL, startTimeTv, timeRepeatTitleTv, timeRepeatTypeFL, timeRepeatTypeIv,
                timeRepeatTypeTv, timeRunDateTimeFL, timeRunDateTimeIv, timeRunDateTimeTitleTv, timeRunDateTimeTv,
                timeRunDaysET, timeRunDaysFL, timeRunDaysTipTv, timerNameET, timerNameTv,
                titleBinding
            ).also {
                binding = it
            }
        }
        // Reached only when a lookup above returned null, so id names the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Handles the start-time device selection: the old list is cleared and replaced by the event's
     * list, and the index set is rebuilt from that list.
     */
    @Subscribe
    fun onSelectScheduleStartTimeDeviceBackEvent(event: ItemListReference) {
        startTimeDevices.clear()
        startDeviceIndexes.clear()
        startTimeDevices = event.items
        startTimeDevices.forEach {
            startDeviceIndexes.add(it.gatewayInfoIndex)
        }
    }

    /**
     * Same as the start-time handler, but for the end-time devices, driven by the ItemListOwner
     * event.
     */
    @Subscribe
    fun onSelectScheduleEndTimeDeviceBackEvent(event: ItemListOwner) {
        endTimeDevices.clear()
        endDeviceIndexes.clear()
        endTimeDevices = event.items
        endTimeDevices.forEach {
            endDeviceIndexes.add(it.gatewayInfoIndex)
        }
    }

    /**
     * Builds the selected day names from Sunday through Saturday, each followed by three spaces
     * except Saturday. With Sunday and Wednesday set, the text is those two names, each followed
     * by three spaces. With no day set, the text is empty.
     */
    fun updateRepeatDaysText() {
        val str = StringBuilder()
        if (showSun) {
            str.append(resources.getString(R.string.sunday)).append("   ")
        }
        if (showMon) {
            str.append(resources.getString(R.string.monday)).append("   ")
        }
        if (showTue) {
            str.append(resources.getString(R.string.tuesday)).append("   ")
        }
        if (showWed) {
            str.append(resources.getString(R.string.wednesday)).append("   ")
        }
        if (showThu) {
            str.append(resources.getString(R.string.thursday)).append("   ")
        }
        if (showFri) {
            str.append(resources.getString(R.string.friday)).append("   ")
        }
        if (showSat) {
            str.append(resources.getString(R.string.saturday))
        }
        binding.timeRunDateTimeTv.text = str.toString()
    }

    /**
     * Bounds are set to 60 by 60 pixels because setCompoundDrawables draws a drawable at its
     * bounds, and a newly loaded drawable has empty bounds.
     */
    fun loadIconDrawable(iconId: Int): Drawable? {
        val drawable = resources.getDrawable(iconId, null)
        drawable?.setBounds(0, 0, 60, 60)
        return drawable
    }

    /**
     * Repeat never: hides both the date-time row and the run-days row, and shows the never icon.
     */
    fun setRepeatNever() {
        binding.timeRunDateTimeFL.visibility = View.GONE
        binding.timeRunDaysFL.visibility = View.GONE

        binding.timeRepeatTypeTv.text = resources.getString(R.string.never)
        binding.timeRepeatTypeTv.setCompoundDrawables(loadIconDrawable(R.drawable.ic_schedule_repeat_00), null, null, null)
        repeatFlag = 0
    }

    /**
     * Repeat once: shows only the date-time row.
     */
    fun setRepeatOnce() {
        binding.timeRunDateTimeFL.visibility = View.VISIBLE
        binding.timeRunDaysFL.visibility = View.GONE

        binding.timeRepeatTypeTv.text = resources.getString(R.string.one_time)
        binding.timeRepeatTypeTv.setCompoundDrawables(loadIconDrawable(R.drawable.ic_schedule_repeat_01), null, null, null)
        repeatFlag = 1
    }

    /**
     * 设置循环周
     */
    fun setRepeatWeekly() {
        // Weekly shows the run-days row, whose count onCreate fills from repeatCycle, and hides
        // the date-time row.
        binding.timeRunDateTimeFL.visibility = View.GONE
        binding.timeRunDaysFL.visibility = View.VISIBLE

        binding.timeRepeatTypeTv.text = resources.getString(R.string.weekly)
        binding.timeRepeatTypeTv.setCompoundDrawables(loadIconDrawable(R.drawable.ic_schedule_repeat_02), null, null, null)
        repeatFlag = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The default of -1 for a missing extra matches neither mode below.
        type = intent.getIntExtra("Type", -1)
        if (intent.hasExtra("Timer")) {
            schedule = intent.getSerializableExtra("Timer") as ScheduleInfo
        }

        // In edit mode, a schedule whose scheduleInGatewayIndex is 0 makes the activity finish.
        // finish() does not return, so the rest of onCreate still runs.
        if (type == DEFAULT_VALUE) {
            if (schedule.scheduleInGatewayIndex == 0.toByte()) {
                finish()
            } else {
                binding.timerNameET.setText(schedule.scheduleName)
            }
        }

        if (type == 1) {
            binding.titleLayout.titleBar.setCenterTitleText(resources.getString(R.string.scheduler_add))
        } else if (type == 0) {
            binding.titleLayout.titleBar.setCenterTitleText(resources.getString(R.string.scheduler_edit))
        }
        binding.titleLayout.titleBar.setLeftText(resources.getString(R.string.cancel))
        binding.titleLayout.titleBar.setLeftBackClickListener(FinishClickListener(this))
        binding.titleLayout.titleBar.setRightSaveText(resources.getString(R.string.save))
        binding.titleLayout.titleBar.setRightSaveClickListener(ScheduleSaveClickListener(this))

        // Edit mode copies the schedule into the fields before any view is filled, so the view
        // updates below show the stored values; in add mode they show the field defaults.
        if (type == DEFAULT_VALUE) {
            showMon = schedule.isShowMon
            showTue = schedule.isShowTue
            showWed = schedule.isShowWen
            showThu = schedule.isShowThu
            showFri = schedule.isShowFri
            showSat = schedule.isShowSat
            showSun = schedule.isShowSun

            startHour = schedule.startingHour.toInt()
            startMinute = schedule.startingMinute.toInt()
            endHour = schedule.endingHour.toInt()
            endMinute = schedule.endingMinute.toInt()

            repeatFlag = schedule.repeatFlag
            // The fade state is read through the presenter's scheduleManager rather than from a
            // schedule field.
            fadeInOut = presenter.scheduleManager.isFadeInOut(schedule)
            scheduleName = schedule.scheduleName

            startTimeDevices = presenter.getScheduleStartTimeDevices(schedule)
            endTimeDevices = presenter.getScheduleEndTimeDevices(schedule)
        }

        binding.startTimeTv.text = FormatHelper.formatTime(startHour, startMinute)
        binding.endTimeTv.text = FormatHelper.formatTime(endHour, endMinute)

        when (repeatFlag) {
            0.toByte() -> setRepeatNever()
            2.toByte() -> {
                setRepeatWeekly()
                // The byte is masked with 0xff so it displays as 0 to 255; a stored byte of -56
                // displays as 200.
                binding.timeRunDaysET.setText((schedule.repeatCycle.toInt() and 0xff).toString())
            }
            1.toByte() -> setRepeatOnce()
        }

        // Called in both modes; in add mode no day is set, so the text is empty.
        updateRepeatDaysText()
        binding.fadeInOutSwitch.setOn(fadeInOut)

        // Listeners are attached after the initial values are set, so the name text set in edit
        // mode does not reach TimerNameTextWatcher.
        binding.timerNameET.addTextChangedListener(TimerNameTextWatcher(this))
        binding.startTimeFL.setOnClickListener(StartTimeClickListener(this))
        binding.startTimeDeviceFL.setOnClickListener(DeviceTypeTwoClickListener(this))
        binding.endTimeFL.setOnClickListener(EndTimeClickListener(this))
        binding.endTimeDeviceFL.setOnClickListener(DeviceTypeThreeClickListener(this))
        binding.timeRepeatTypeFL.setOnClickListener(ModeDialogClickListener(this))
        binding.timeRunDateTimeFL.setOnClickListener(WeekDialogClickListener(this))

        // Limits the run-days input to 1 through 255, inside the 0 to 255 range the mask above
        // displays, with timeRunDaysTipTv passed alongside.
        watchNumberRange(binding.timeRunDaysET, binding.timeRunDaysTipTv, 1, 255, false)
    }
}
