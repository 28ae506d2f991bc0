/*
 * Drives the schedule tab against the gateway server. The tests create a weekday schedule and an
 * every-N-days schedule, rename one, switch one off and delete one, and also cover a delete the
 * gateway ignores. Each test logs in to the tab, opens edit and picker screens from the intents
 * the previous screen started, and checks the tab's rows and the schedule bytes that standIn
 * keeps. add and pickLight set fields directly where the week dialog, the time pickers and the
 * dimming dialog would.
 */
package com.soldavel.ilightsinv2.activity.Schedule;

import static com.soldavel.ilightsinv2.Screens.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Switch;

import com.soldavel.ilightsinv2.GatewayScreenTest;
import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.model.DeviceListItem;

/** The schedule tab's jobs against the stand-in gateway: create, edit, enable and delete. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreensTest extends GatewayScreenTest {
    /**
     * Each test sets this from logInToTab before any lookup uses it.
     */
    private View schedules;

    /** Picks the dimmable light at [level] in the device picker that [row] opens, and saves. */
    private static void pickLight(ScheduleAddOrEditActivity edit, View row, int level) throws Exception {
        // The row decides whether the start devices or the end devices are chosen. The picker is
        // built from the intent it starts.
        row.performClick();
        ScheduleSelectDeviceActivity pick = Screens.next(edit, ScheduleSelectDeviceActivity.class);
        // The device items are changed only once the picker's list has been filled.
        await(() -> !pick.getDisplayList().isEmpty());
        for (DeviceListItem device : pick.getAllDevices()) {
            // the row's check box, then the level its dimming dialog sets
            if (device.deviceName.equals("Dimmable light")) {
                device.isChecked = true;
                // The level is cast to a byte, so 254 is stored as -2 and reads back as 254
                // through & 0xFF.
                device.timerState[1] = (byte) level;
                pick.onDeviceAdded(device);
            }
        }
        // Saving the picker hands its devices back to the edit screen.
        pick.ui.innerBinding.titleBar.getRightSaveTv().performClick();
    }

    /** Opens the new-schedule screen from the tab's add button and names it. */
    private ScheduleAddOrEditActivity add(String name) {
        main.scheduleFragment.getBinding().toolbar.getRightAddIv().performClick();
        ScheduleAddOrEditActivity edit = Screens.next(main, ScheduleAddOrEditActivity.class);
        edit.getUi().timerNameET.setText(name);
        return edit;
    }

    @Test
    public void weekdayAndEveryNDaysSchedulesAreHeldAndListed() throws Exception {
        schedules = logInToTab(m -> m.scheduleFragment, "Evening");
        ScheduleAddOrEditActivity edit = add("Morning");
        // what the week dialog and the time pickers set: Monday and Wednesday, 07:15 to 21:45
        edit.setShowMon(true);
        edit.setShowWed(true);
        edit.setStartHour(7);
        edit.setStartMinute(15);
        edit.setEndHour(21);
        edit.setEndMinute(45);
        // The start devices get the dimmable light at 153 and the end devices get the same light
        // at 0.
        pickLight(edit, edit.getUi().startTimeDeviceFL, 153);
        pickLight(edit, edit.getUi().endTimeDeviceFL, 0);
        edit.getUi().titleLayout.titleBar.getRightSaveTv().performClick();
        ScheduleAddOrEditActivity days = add("Every 3 days");
        // After setRepeatWeekly, the days field gives the interval. The assertion below expects
        // flag 2 and interval 3 at bytes 26 and 27.
        days.setRepeatWeekly();
        days.getUi().timeRunDaysET.setText("3");
        pickLight(days, days.getUi().startTimeDeviceFL, 254);
        days.getUi().titleLayout.titleBar.getRightSaveTv().performClick();
        await(() -> Screens.shows(schedules, "Morning") != null && Screens.shows(schedules, "Every 3 days") != null);
        // on, repeat flag, weekday mask, 07:15 to 21:45, one device; its start level and end level
        byte[] morning = standIn.getSchedule("Morning");
        assertArrayEquals(new byte[]{1, 1, 0x0A, 7, 15, 21, 45, 1}, Arrays.copyOfRange(morning, 25, 33));
        assertEquals(153, morning[39] & 0xFF);
        assertEquals(0, morning[49]);
        assertArrayEquals(new byte[]{2, 3}, Arrays.copyOfRange(standIn.getSchedule("Every 3 days"), 26, 28));
    }

    @Test
    public void anEditedScheduleStandsUnderItsNewName() throws Exception {
        schedules = logInToTab(m -> m.scheduleFragment, "Evening");
        Screens.tap(schedules, "Evening", true);
        // The first choice of the long-press dialog opens the schedule's edit screen.
        Screens.pressInDialog(R.id.tvPercentPicker0);
        ScheduleAddOrEditActivity edit = Screens.next(main, ScheduleAddOrEditActivity.class);
        edit.getUi().timerNameET.setText("Night");
        edit.getUi().titleLayout.titleBar.getRightSaveTv().performClick();
        await(() -> Screens.shows(schedules, "Night") != null && Screens.shows(schedules, "Evening") == null);
        // The old name must be gone from the gateway as well as from the tab.
        assertEquals(null, standIn.getSchedule("Evening"));
        assertEquals(2, standIn.getSchedule("Night")[32]);
    }

    @Test
    public void aDisabledScheduleStaysOff() throws Exception {
        schedules = logInToTab(m -> m.scheduleFragment, "Evening");
        View row = Screens.shows(schedules, "Evening");
        // Walks up from the name's view to the row that holds the switch.
        while (row.findViewById(R.id.scheduleSwitch) == null) {
            row = (View) row.getParent();
        }
        Switch onOff = row.findViewById(R.id.scheduleSwitch);
        onOff.performClick();
        // The gateway's byte 25 for "Evening" must drop to 0 first. After that, the tab's model
        // and the switch must both agree that the schedule is off.
        await(() -> standIn.getSchedule("Evening")[25] == 0);
        await(() -> main.getPresenter().getSchedules().get(0).getOnOff() == 0 && !onOff.isChecked());
    }

    @Test
    public void aDeletedScheduleLeavesTheGatewayAndTheList() throws Exception {
        schedules = logInToTab(m -> m.scheduleFragment, "Evening");
        Screens.tap(schedules, "Evening", true);
        Screens.pressInDialog(R.id.tvPercentPicker2);
        // The first press chooses delete and the second confirms it.
        Screens.pressInDialog(2131296636);
        await(() -> ShadowToast.showedToast(main.getString(R.string.deleteSuccess)) && Screens.shows(schedules, "Evening") == null);
        assertEquals(null, standIn.getSchedule("Evening"));
    }

    @Test
    public void anUnansweredDeleteShowsTheFailureAndKeepsTheSchedule() throws Exception {
        // Set before login, so the delete request goes unanswered and the schedule must stay
        // listed.
        standIn.unanswered.add(0x12);
        schedules = logInToTab(m -> m.scheduleFragment, "Evening");
        Screens.tap(schedules, "Evening", true);
        Screens.pressInDialog(R.id.tvPercentPicker2);
        Screens.pressInDialog(2131296636);
        await(() -> ShadowToast.showedToast(main.getString(R.string.deleteFailed)));
        assertNotNull(Screens.shows(schedules, "Evening"));
    }
}
