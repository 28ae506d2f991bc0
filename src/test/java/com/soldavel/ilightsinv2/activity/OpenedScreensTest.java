/*
 * Checks that screens started by a click in another screen show what was tapped: device edit,
 * schedule edit, the sub-account list and the energy view. Each test finds a row by its text,
 * climbs to the first clickable ancestor and clicks it. It then builds the started activity from
 * the intent the opener recorded, so whatever the opener put in that intent is all the new screen
 * gets. The @Before logs in and waits for the schedule tab, so the gateway's data has arrived
 * before any list screen opens.
 */
package com.soldavel.ilightsinv2.activity;

import static com.soldavel.ilightsinv2.Screens.await;
import static com.soldavel.ilightsinv2.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.soldavel.ilightsinv2.GatewayScreenTest;
import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.Account.AccountListActivity;
import com.soldavel.ilightsinv2.activity.Account.AccountManagerActivity;
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity;
import com.soldavel.ilightsinv2.activity.Device.DeviceListActivity;
import com.soldavel.ilightsinv2.activity.Energy.EnergyConsumeActivity;
import com.soldavel.ilightsinv2.activity.Energy.EnergyDeviceListActivity;
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleAddOrEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** Screens opened by their opener's click, as the app opens them, show the words of what was tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough for every list row to be laid out and tapped
public class OpenedScreensTest extends GatewayScreenTest {

    @Before
    public void logIn() throws Exception {
        main = Screens.logIn();
        // Seeing "Evening" on the schedule tab shows that the login's data reads were answered
        // before a test builds its list screen.
        await(() -> shows(main.scheduleFragment.getView(), "Evening") != null);
    }

    /** Clicks the row showing the text, as a finger on it does, and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, View row, Class<T> screen) {
        // A text view is seldom clickable itself. Climbing to the first clickable ancestor clicks
        // the whole row, as a finger on it would.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The opener only records the intent. Building the screen from that intent with setup()
        // runs its create, start and resume steps on it.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static <T extends Activity> T openRow(Activity from, String text, Class<T> screen) throws Exception {
        // Waits until the screen shows the text, then looks it up again to get the view to click.
        await(() -> shows(from.getWindow().getDecorView(), text) != null);
        return open(from, shows(from.getWindow().getDecorView(), text), screen);
    }

    @Test
    public void theDeviceEditScreenShowsTheTappedDevice() throws Exception {
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        // The device edit screen must stay open and fill its name field from the tapped row.
        DeviceEditActivity edit = openRow(list, "Motion sensor", DeviceEditActivity.class);
        assertFalse(edit.isFinishing());
        assertEquals("Motion sensor", edit.ui.deviceNameEt.getText().toString());
        // Its title is the menu_set string, which is the title this screen shows when it is opened
        // for an existing device.
        assertEquals(edit.getString(R.string.menu_set), edit.ui.toolbar.titleBar.getCenterTitleTv().getText());
    }

    @Test
    public void theScheduleEditScreenShowsTheLongPressedSchedule() throws Exception {
        View row = shows(main.scheduleFragment.getView(), "Evening");
        // Schedule rows react to long presses, so this climbs to the first long-clickable ancestor
        // instead.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // The first choice of the long-press dialog starts the schedule edit screen, which is
        // built from the intent main recorded.
        choice.findViewById(R.id.tvPercentPicker0).performClick();
        ScheduleAddOrEditActivity edit = Robolectric.buildActivity(ScheduleAddOrEditActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertFalse(edit.isFinishing());
        assertEquals("Evening", edit.binding.timerNameET.getText().toString());
        assertEquals(edit.getString(R.string.scheduler_edit), edit.binding.titleLayout.titleBar.getCenterTitleTv().getText());
    }

    @Test
    public void theSubAccountListOpensFromTheAdminsAccountScreen() {
        AccountManagerActivity account = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        // The account screen's footer is the view that starts the sub-account list.
        AccountListActivity list = open(account, account.binding.getFooterLayout(), AccountListActivity.class);
        assertFalse(list.isFinishing());
        assertNotNull(shows(list.getWindow().getDecorView(), list.getString(R.string.manager)));
        // The list started from the footer must show the manager text and hide its own footer.
        assertEquals(View.GONE, list.binding.getFooterLayout().getVisibility());
    }

    @Test
    public void theEnergyScreenOpensForTheTappedDevice() throws Exception {
        EnergyDeviceListActivity list = Robolectric.buildActivity(EnergyDeviceListActivity.class).setup().get();
        EnergyConsumeActivity consume = openRow(list, "Dimmable light", EnergyConsumeActivity.class);
        assertFalse(consume.isFinishing());
        // Opened from a single device's row, the energy screen is not in all-device mode. It names
        // that device, and its total ends with the energy unit.
        assertFalse(consume.isAllDevice());
        assertEquals("Dimmable light", consume.getDevice().getDisplayName(consume));
        assertTrue(consume.ui.totalUsedEnergyTv.getText().toString().endsWith(consume.getString(R.string.text_energy_unit)));
    }
}
