/*
 * Validates the add or edit form of a schedule when its save button is clicked, then hands the
 * values to the activity's manager and closes the screen. Checks run in a fixed order, and the
 * first failure shows a tip or dialog and returns without saving: name, device selection, fade
 * rules, repeat settings, time order, then clashes with existing schedule times and names. The
 * repeat step writes activity.reservedByte, which the later checks and the save call read, so it
 * must come before them. Type 0 compares against the stored schedule; any other type checks every
 * selected index.
 */
package app.schedule.select

import android.view.View
import app.device.FormatHelper
import app.text.EditTextUtils
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleAddOrEditActivity

class ScheduleSaveClickListener(private val activity: ScheduleAddOrEditActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // An empty name or a set unusedFlagS shows the empty-name tip under the name field.
        if (activity.unusedFlagS || EditTextUtils.isEmpty(activity.ui.timerNameET, "ui.timerNameET")) {
            activity.ui.timerNameTipTv.visibility = View.VISIBLE
            activity.ui.timerNameTipTv.text = activity.getString(R.string.scene_name_cannot_empty)
            return
        }
        // nameTooLong is read as already computed; the length limit itself is not checked here.
        if (activity.nameTooLong) {
            activity.ui.timerNameTipTv.visibility = View.VISIBLE
            activity.ui.timerNameTipTv.text = activity.getString(R.string.timer_name_limit)
            return
        }
        // At least one of the two device lists must be non-empty.
        if (activity.startTimeDevices.isEmpty() && activity.endTimeDevices.isEmpty()) {
            activity.showContentDialog(activity.getString(R.string.pleaseSelectAtLeastOneDevice))
            return
        }
        // Fading needs end-time devices: a start-only selection switches fading off before
        // reporting, so the switch state changes even though the save is refused.
        if (activity.ui.fadeInOutSwitch.isOn) {
            if (activity.startTimeDevices.isNotEmpty() && activity.endTimeDevices.isEmpty()) {
                activity.ui.fadeInOutSwitch.setOn(false)
                activity.showContentDialog(activity.getString(R.string.canNotSelectFadeInFadeOut))
                return
            }
            // With fading on, the end must be strictly after the start on the same day; 08:30 to
            // 08:30 and 09:00 to 08:00 are both refused.
            if (activity.startHour > activity.endHour
                || (activity.startHour == activity.endHour && activity.startMinute >= activity.endMinute)) {
                activity.showContentDialog(activity.getString(R.string.scheduleFadeTimeWarn))
                return
            }
        }
        // repeatFlag chooses how reservedByte is filled: 0 clears it, 1 stores a weekday mask, 2
        // stores a day count, and other values leave it as it was.
        when (activity.repeatFlag.toInt()) {
            0 -> {
                activity.reservedByte = 0x00.toByte()
            }
            1 -> {
                if (!activity.showMon && !activity.showTue && !activity.showWed &&
                    !activity.showThu && !activity.showFri && !activity.showSat && !activity.showSun) {
                    activity.showContentDialog(activity.getString(R.string.pleaseChooseDate))
                    return
                }
                // One bit per weekday, Sunday in bit 0
                var flag = 0
                if (activity.showSun) flag = flag or 0x01
                if (activity.showMon) flag = flag or 0x02
                if (activity.showTue) flag = flag or 0x04
                if (activity.showWed) flag = flag or 0x08
                if (activity.showThu) flag = flag or 0x10
                if (activity.showFri) flag = flag or 0x20
                if (activity.showSat) flag = flag or 0x40
                // Monday and Friday alone give 0x02 | 0x20 = 0x22; the top bit stays 0 because
                // only seven days are used.
                activity.reservedByte = flag.toByte()
            }
            2 -> {
                // An empty day-count field aborts the save without showing a dialog here.
                if (EditTextUtils.isEmpty(activity.ui.timeRunDaysET, "ui.timeRunDaysET")) {
                    return
                }
                val runDays = EditTextUtils.getText(activity.ui.timeRunDaysET, "ui.timeRunDaysET")
                // A true result from checkValueInRange aborts the save; the allowed range is 1 to
                // 0xFF.
                if (activity.checkValueInRange(runDays, activity.ui.timeRunDaysTipTv, 1, 0xFF, false)) {
                    return
                }
                // toByte keeps the low eight bits, so 255 is stored as the signed byte -1 with the
                // same bit pattern.
                activity.reservedByte = EditTextUtils.getInt(activity.ui.timeRunDaysET, "ui.timeRunDaysET").toByte()
            }
            else -> {}
        }
        // Time order is checked again after the repeat step. With fading off, only same-hour
        // ranges are refused, so an overnight range such as 22:00 to 06:00 is accepted while 22:30
        // to 22:10 is not.
        if (activity.ui.fadeInOutSwitch.isOn) {
            if (activity.startHour > activity.endHour
                || (activity.startHour == activity.endHour && activity.startMinute >= activity.endMinute)) {
                activity.showContentDialog(activity.getString(R.string.scheduleFadeTimeWarn))
                return
            }
        } else {
            if (activity.startHour == activity.endHour && activity.startMinute >= activity.endMinute) {
                activity.showContentDialog(activity.getString(R.string.scheduleFadeTimeWarn))
                return
            }
        }
        // The new settings are compared against the stored schedule so the clash checks can be
        // told what changed.
        if (activity.type == 0) {
            val oldReserved = activity.reservedByte
            val oldRepeat = activity.schedule.getRepeatCycle()
            var repeatChanged = false
            // Compares bits 0 to 6 of the new reservedByte with the schedule's stored repeat
            // cycle; the first differing weekday bit marks the repeat as changed.
            for (week in 0..6) {
                val oldFlag = FormatHelper.getBitAt(oldReserved, week)
                val newFlag = FormatHelper.getBitAt(oldRepeat, week)
                if (oldFlag != newFlag) {
                    repeatChanged = true
                    break
                }
            }
            // A differing hour or minute counts as a changed start time; the end time is compared
            // the same way.
            val startTimeChanged = activity.startHour != activity.schedule.getStartingHour().toInt()
                    || activity.startMinute != activity.schedule.getStartingMinute().toInt()
            val endTimeChanged = activity.endHour != activity.schedule.getEndingHour().toInt()
                    || activity.endMinute != activity.schedule.getEndingMinute().toInt()
            // Each time is checked with the final flag both true and false, passing this
            // schedule's own gateway and schedule indexes and the change flags; a hit in either
            // call counts as a clash.
            val hasStartOnResult = activity.manager.checkResult(
                activity.reservedByte, activity.startHour.toByte(), activity.startMinute.toByte(),
                activity.schedule.getGatewayInfoIndex(), activity.schedule.getScheduleInfoIndex(),
                true, startTimeChanged, repeatChanged, true
            )
            val hasStartOffResult = activity.manager.checkResult(
                activity.reservedByte, activity.startHour.toByte(), activity.startMinute.toByte(),
                activity.schedule.getGatewayInfoIndex(), activity.schedule.getScheduleInfoIndex(),
                true, startTimeChanged, repeatChanged, false
            )
            val hasEndOffResult = activity.manager.checkResult(
                activity.reservedByte, activity.endHour.toByte(), activity.endMinute.toByte(),
                activity.schedule.getGatewayInfoIndex(), activity.schedule.getScheduleInfoIndex(),
                true, endTimeChanged, repeatChanged, false
            )
            val hasEndOnResult = activity.manager.checkResult(
                activity.reservedByte, activity.endHour.toByte(), activity.endMinute.toByte(),
                activity.schedule.getGatewayInfoIndex(), activity.schedule.getScheduleInfoIndex(),
                true, endTimeChanged, repeatChanged, true
            )
            // Start clashes are reported before end clashes, so only one dialog appears.
            if (hasStartOnResult || hasStartOffResult) {
                activity.showContentDialog(activity.getString(R.string.existsStartScheduleTime))
                return
            }
            if (hasEndOffResult || hasEndOnResult) {
                activity.showContentDialog(activity.getString(R.string.existsEndScheduleTime))
                return
            }
            // The name is looked up for duplicates only when unusedFlagT is set and the text
            // differs from scheduleName, so keeping the old name never clashes with the schedule
            // itself.
            val hasName = activity.unusedFlagT &&
                    activity.scheduleName != activity.ui.timerNameET.text.toString()
            if (hasName && activity.manager.hasScheduleNamed(activity.ui.timerNameET.text.toString())) {
                activity.ui.timerNameTipTv.visibility = View.VISIBLE
                activity.ui.timerNameTipTv.text = activity.getString(R.string.scene_has_exist)
                return
            }
        } else {
            // ADD mode
            activity.selectedDeviceIndexes.clear()
            activity.selectedDeviceIndexes.addAll(activity.startDeviceIndexes)
            activity.selectedDeviceIndexes.addAll(activity.endDeviceIndexes)
            var sure = true
            var end = true
            // Each index is checked against the start time and then the end time, with -1 as the
            // schedule index and every change flag false. return@forEach only leaves the current
            // lambda, so a start clash skips that index's end check and the loop goes on to the
            // next index.
            activity.selectedDeviceIndexes.forEach { gatewayIndex ->
                if (activity.manager.checkResult(
                        activity.reservedByte, activity.startHour.toByte(), activity.startMinute.toByte(),
                        gatewayIndex, -1, false, false, false, true
                    ) || activity.manager.checkResult(
                        activity.reservedByte, activity.startHour.toByte(), activity.startMinute.toByte(),
                        gatewayIndex, -1, false, false, false, false
                    )
                ) {
                    sure = false
                    return@forEach
                }
                if (activity.manager.checkResult(
                        activity.reservedByte, activity.endHour.toByte(), activity.endMinute.toByte(),
                        gatewayIndex, -1, false, false, false, true
                    ) || activity.manager.checkResult(
                        activity.reservedByte, activity.endHour.toByte(), activity.endMinute.toByte(),
                        gatewayIndex, -1, false, false, false, false
                    )
                ) {
                    end = false
                    return@forEach
                }
            }
            // A start clash at any index is reported in preference to an end clash.
            if (!sure) {
                activity.showContentDialog(activity.getString(R.string.existsStartScheduleTime))
                return
            }
            if (!end) {
                activity.showContentDialog(activity.getString(R.string.existsEndScheduleTime))
                return
            }
            // New schedules always check the name for duplicates.
            if (activity.manager.hasScheduleNamed(activity.ui.timerNameET.text.toString())) {
                activity.ui.timerNameTipTv.visibility = View.VISIBLE
                activity.ui.timerNameTipTv.text = activity.getString(R.string.scene_has_exist)
                return
            }
        }
        // The first argument is true only for type 1; the schedule's current name is passed with
        // the new text from the field, along with the repeat data, times, fade state and both
        // device lists.
        activity.manager.saveResult(
            activity.type == 1, activity.schedule.getScheduleName(),
            EditTextUtils.getText(activity.ui.timerNameET, "ui.timerNameET"), activity.repeatFlag,
            activity.reservedByte, activity.startHour, activity.startMinute,
            activity.endHour, activity.endMinute, activity.ui.fadeInOutSwitch.isOn,
            activity.startTimeDevices, activity.endTimeDevices
        )
        // The screen closes right after the save call returns.
        activity.finish()
    }
}
