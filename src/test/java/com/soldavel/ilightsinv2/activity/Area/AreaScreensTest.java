package com.soldavel.ilightsinv2.activity.Area;

import static com.soldavel.ilightsinv2.Screens.await;
import static com.soldavel.ilightsinv2.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.soldavel.ilightsinv2.GatewayScreenTest;
import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.Group.GroupDevicesListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.device.FormatHelper;
import app.model2.DeviceUpdateEvent;

import standin.StandInGateway;

/** The area tab and an area's device list, driven as a user would, against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class AreaScreensTest extends GatewayScreenTest {
    /**
     * Number of devices the picker showed the last time saveArea picked through it; the edit path
     * leaves it unchanged.
     */
    private int picked;

    @Before
    public void logIn() throws Exception {
        main = Screens.logIn();
        // Every test below relies on this tile being shown first.
        await(() -> shows(main.areaFragment.getView(), "Living room") != null);
    }

    /** Opens the area screen from the tab's add button (or with the edit intent), names it, picks every device, saves. */
    private void saveArea(Intent edit, String name) throws Exception {
        // A null intent means a new area made from the tab's add button; otherwise the screen is
        // built straight from the intent, without the tab.
        if (edit == null) {
            main.areaFragment.getBinding().getTitleBar().getRightAddIv().performClick();
        }
        AreaAddOrEditActivity screen = edit == null ? Screens.next(main, AreaAddOrEditActivity.class)
                : Robolectric.buildActivity(AreaAddOrEditActivity.class, edit).setup().get();
        screen.ui.areaNameEditTv.setText(name);
        if (edit == null) {
            screen.ui.frameView.performClick();
            AreaSelectDeviceActivity picker = Screens.next(screen, AreaSelectDeviceActivity.class);
            // The list is awaited before counting, so picked holds the full number that select-all
            // then checks.
            await(() -> !picker.getDisplayedDevices().isEmpty());
            picked = picker.getDisplayedDevices().size();
            picker.ui.getSelectAllCheckbox().performClick();
            picker.ui.getActionBinding().toolbar.getRightSaveTv().performClick();
        } else {
            // Editing keeps the area's devices and only waits for them to load before saving under
            // the new name.
            await(() -> !screen.getDevices().isEmpty());
        }
        screen.ui.cardBinding.toolbar.getRightSaveTv().performClick();
        await(() -> shows(main.areaFragment.getView(), name) != null);
    }

    @Test
    public void newAreasAndAnEditAreStoredShownAndHeldByTheGateway() throws Exception {
        saveArea(null, "Kitchen");
        saveArea(null, "Bedroom");
        // The new areas are looked up under 2 and 3; Living room's area is looked up under 1
        // below, and the list is empty once it is deleted, so it is the only area at the start.
        assertEquals("Kitchen", standIn.getAreas().get(2).name);
        assertEquals("Bedroom", standIn.getAreas().get(3).name);
        assertEquals(picked, standIn.getAreas().get(3).members.size());
        // The edit intent carries "Type" 0 and the tab's own Kitchen area object; saving it as
        // Lounge replaces the name held under 2 and removes the Kitchen tile.
        Intent edit = new Intent(main, AreaAddOrEditActivity.class).putExtra("Type", 0)
                .putExtra("Area", main.areaFragment.getAreaList().stream().filter(a -> a.getAreaName().equals("Kitchen")).findFirst().get());
        saveArea(edit, "Lounge");
        assertEquals("Lounge", standIn.getAreas().get(2).name);
        await(() -> shows(main.areaFragment.getView(), "Kitchen") == null);
    }

    private View tile(String area) {
        // Climbs from the text view to the first long-clickable ancestor, which is the tile; a
        // name that is not shown makes tile null and the loop throws.
        View tile = shows(main.areaFragment.getView(), area);
        while (!tile.isLongClickable()) {
            tile = (View) tile.getParent();
        }
        return tile;
    }

    /** The tile's long-press sheet, then one of its rows. */
    private Dialog areaSheetRow(String area, int row) {
        // The long press opens the sheet; after the row is clicked, the latest dialog is whatever
        // that row opened.
        tile(area).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aWholeAreaIsSwitchedDimmedAndDeleted() throws Exception {
        Dialog control = areaSheetRow("Living room", R.id.dialog_area_control_tv);
        StandInGateway.Device light = standIn.getDevice(0x1001);
        control.findViewById(R.id.lightSwitch1).performClick();
        // the area's dimmable group takes it: the dimmable and the discharge light
        await(() -> light.onOff == 1 && standIn.getDevice(0x10A3).onOff == 1);
        Screens.commit(control.findViewById(R.id.singleLightSeekBar), 50);
        await(() -> light.level == 127);
        control.findViewById(R.id.lightSwitch1).performClick();
        await(() -> light.onOff == 0);
        control.dismiss();
        // Presses the view with that id in the dialog the delete row opens, then expects the
        // success toast, the tile gone and no areas left at the gateway.
        areaSheetRow("Living room", R.id.dialog_area_delete_tv).findViewById(2131296636).performClick();
        await(() -> ShadowToast.showedToast(main.getString(R.string.deleteSuccess)));
        await(() -> shows(main.areaFragment.getView(), "Living room") == null && standIn.getAreas().isEmpty());
    }

    @Test
    public void aDeleteTheGatewayDoesNotAnswerFailsAndKeepsTheTile() throws Exception {
        // The delete goes unanswered, so the failure toast is awaited with the longer limit and
        // the tile keeps its text.
        standIn.unanswered.add(0x21);
        areaSheetRow("Living room", R.id.dialog_area_delete_tv).findViewById(2131296636).performClick();
        awaitRow(() -> ShadowToast.showedToast(main.getString(R.string.deleteFailed)));
        assertEquals("Living room", ((TextView) shows(main.areaFragment.getView(), "Living room")).getText().toString());
    }

    @Test
    public void aPreselectedDeviceUncheckedInThePickerStaysOutAfterTheListReloadsAndLeavesTheArea() throws Exception {
        areaSheetRow("Living room", R.id.dialog_area_edit_tv);
        AreaAddOrEditActivity edit = Screens.next(main, AreaAddOrEditActivity.class);
        await(() -> !edit.getDevices().isEmpty());
        edit.ui.frameView.performClick();
        AreaSelectDeviceActivity picker = Screens.next(edit, AreaSelectDeviceActivity.class);
        await(() -> !picker.getDisplayedDevices().isEmpty());
        Screens.tap(picker.getWindow().getDecorView(), "Dimmable light"); // uncheck it
        // The list object is kept so a reload can be told apart by identity: the wait below ends
        // when the picker holds a different list.
        java.util.List<?> shown = picker.getDisplayedDevices();
        // Posting the event makes the picker reload, which is the point where a preselected device
        // could be checked again.
        EventBus.getDefault().post(new DeviceUpdateEvent()); // as the gateway's device reports do
        await(() -> picker.getDisplayedDevices() != shown);
        View row = Screens.row(picker.ui.getRecycleListView(), "Dimmable light");
        assertFalse("checked again by the reload", ((CheckBox) row.findViewById(R.id.deviceCheckbox)).isChecked());
        picker.ui.getActionBinding().toolbar.getRightSaveTv().performClick();
        edit.ui.cardBinding.toolbar.getRightSaveTv().performClick();
        java.util.List<byte[]> members = standIn.getAreas().get(1).members; // the dimmable light is 0x1001
        // Members are byte arrays whose first two bytes are compared with 0x10 and 0x01, the
        // device's address split high byte first; the screen must also be finishing.
        await(() -> edit.isFinishing() && members.stream().noneMatch(m -> m[0] == 0x10 && m[1] == 0x01));
    }

    /** Scrolls the area's device list to the row that names the device. */
    private static View row(AreaDeviceListActivity list, String name) {
        // May return null when no row names the device, which rowShows and isOn check for.
        return Screens.row(list.ui.recycleListView, name);
    }

    private AreaDeviceListActivity openLivingRoom() throws Exception {
        tile("Living room").performClick();
        AreaDeviceListActivity list = Screens.next(main, AreaDeviceListActivity.class);
        await(() -> list.getDevices().size() >= standIn.getDevices().size());
        return list;
    }

    /** Taps a light row and confirms the tip, which opens the light's control dialog. */
    private static Dialog lightDialog(AreaDeviceListActivity list, String name) throws Exception {
        // The row tap opens a tip; pressing the view with that id in it opens the control dialog,
        // which is then the latest dialog.
        row(list, name).findViewById(R.id.deviceLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(2131296637).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static boolean rowShows(AreaDeviceListActivity list, String name, String text) {
        View row = row(list, name);
        return row != null && shows(row, text) != null;
    }

    @Test
    public void theAreasLightsAndGroupAreSwitchedDimmedAndShowWhatTheGatewayReports() throws Exception {
        AreaDeviceListActivity list = openLivingRoom();
        row(list, "Dimmable light").findViewById(R.id.deviceSwitch).performClick();
        await(() -> standIn.getDevice(0x1001).onOff == 1);
        Screens.commit(lightDialog(list, "Dimmable light").findViewById(R.id.singleLightSeekBar), 50);
        // The gateway takes the level at once, but the row shows "50%" only after the list's next
        // read, hence awaitRow.
        awaitRow(() -> standIn.getDevice(0x1001).level == 127 && rowShows(list, "Dimmable light", "50%"));
        row(list, "CCT light").findViewById(R.id.deviceSwitch).performClick();
        Screens.commit(lightDialog(list, "CCT light").findViewById(R.id.colorTemperatureSeekBar), 100);
        // The expected row text is built with the app's own FormatHelper.colorTemperatureToText
        // and the range of the type-2 device, so it follows the screen's formatting exactly.
        awaitRow(() -> standIn.getDevice(0x1002).colorTemperature == 270
                && rowShows(list, "CCT light", FormatHelper.colorTemperatureToText(270, list.getDevices().stream().filter(d -> d.getDeviceType() == 2).findFirst().get().getColorTemperatureRange())));
        row(list, "Light group").findViewById(R.id.deviceSwitch).performClick();
        await(() -> standIn.getDevice(0x10A3).onOff == 1);
        // A second press on the group row turns the group off, and both its lights must then be
        // off at the gateway and shown off in their rows.
        row(list, "Light group").findViewById(R.id.deviceSwitch).performClick();
        await(() -> standIn.getDevice(0x1001).onOff == 0 && standIn.getDevice(0x10A3).onOff == 0);
        awaitRow(() -> !isOn(list, "Dimmable light") && !isOn(list, "Discharge light"));
    }

    @Test
    public void theLightGroupsPictureListsItsTwoLights() throws Exception {
        AreaDeviceListActivity list = openLivingRoom();
        row(list, "Light group").findViewById(R.id.deviceImageIv).performClick();
        View members = Screens.next(list, GroupDevicesListActivity.class).getWindow().getDecorView();
        await(() -> shows(members, "Dimmable light") != null && shows(members, "Discharge light") != null);
    }

    /** A row shows a reported state by the list's next read (every 10 s) at the latest. */
    private static void awaitRow(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" when the condition is still false after 60 000 ms.
        org.junit.Assert.assertTrue("timed out", Screens.waitFor(condition, 60_000));
    }

    private static boolean isOn(AreaDeviceListActivity list, String name) {
        View row = row(list, name);
        return row != null && ((android.widget.Switch) row.findViewById(R.id.deviceSwitch)).isChecked();
    }

    @Test
    public void theAreasCurtainsAndSwitchPanelMoveAndShowWhatTheGatewayReports() throws Exception {
        AreaDeviceListActivity list = openLivingRoom();
        row(list, "ZigBee curtain").findViewById(R.id.deviceLayout).performClick();
        Dialog curtain = ShadowDialog.getLatestDialog();
        curtain.findViewById(R.id.curtainViewDown).performClick();
        // Down leaves the position at 0 and up at 100, each also named in the row.
        awaitRow(() -> standIn.getDevice(0x10A2).position == 0 && rowShows(list, "ZigBee curtain", list.getString(R.string.down)));
        curtain.findViewById(R.id.curtainViewUp).performClick();
        awaitRow(() -> standIn.getDevice(0x10A2).position == 100 && rowShows(list, "ZigBee curtain", list.getString(R.string.up)));
        curtain.findViewById(R.id.curtainViewStop).performClick();
        awaitRow(() -> rowShows(list, "ZigBee curtain", list.getString(R.string.stop)));
        curtain.dismiss();
        row(list, "Curtain").findViewById(R.id.deviceLayout).performClick();
        // This curtain's dialog uses its own button id, and its row shows the position as a
        // percentage, so 100 shows as "100%".
        ShadowDialog.getLatestDialog().findViewById(R.id.curtainViewUp1).performClick();
        awaitRow(() -> standIn.getDevice(0x1003).position == 100 && rowShows(list, "Curtain", "100%"));
        ShadowDialog.getLatestDialog().dismiss();
        row(list, "Switch panel").findViewById(R.id.deviceLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deviceSwitchTwo).performClick();
        // The press must set channel 0 of the switch panel to 1 and change the row's text.
        awaitRow(() -> standIn.getChannels(standIn.getDevice(0x1004))[0] == 1 && rowShows(list, "Switch panel", list.getString(2131821061)));
    }

    @Test
    public void theDischargeRowIsSwitchedOnAndShowsTheStateAndTimeTheGatewayReports() throws Exception {
        AreaDeviceListActivity list = openLivingRoom();
        // The row's label is the device name, " - " and the dischargeOnOff string, and it must
        // show both the normal state and the time text followed by " 60 M".
        String discharge = "Discharge light - " + list.getString(R.string.dischargeOnOff);
        row(list, discharge).findViewById(R.id.deviceSwitch).performClick();
        awaitRow(() -> standIn.getDevice(0x10A3).onOff == 1 && rowShows(list, discharge, list.getString(R.string.dischargeNormal))
                && rowShows(list, discharge, list.getString(R.string.discharge_time) + " 60 M"));
    }

    @Test
    public void theSwitchPanelRowShowsTheElectricReadingTheGatewayReports() throws Exception {
        // Set before the list opens, so its reads already carry the reading. 0.5 shows as "0.50
        // A", with two decimals, two spaces between parts and a trailing space.
        standIn.getDevice(0x1004).electric = new float[]{0.5f, 230f, 115f};
        AreaDeviceListActivity list = openLivingRoom();
        awaitRow(() -> rowShows(list, "Switch panel", "I: 0.50 A  V: 230.00 V  P: 115.00 W "));
    }

    @Test
    public void theDaliTwoWayColourTemperatureRowShowsWhatTheGatewayHoldsAndSetsIt() throws Exception {
        // Switched before logging in again, so main from the @Before login is replaced and the new
        // download carries the DALI device's two values.
        standIn.runAsDali();
        StandInGateway.Device light = standIn.getDevices().stream().filter(d -> d.name.equals("DALI CCT light")).findFirst().get();
        light.colorTemperature2 = 250;
        light.colorTemperaturePercent = 40;
        main = Screens.logIn();
        await(() -> !app.gateway.GatewayController.getInstance().dataManager.isDownloading() && shows(main.areaFragment.getView(), "Living room") != null);
        tile("Living room").performClick();
        AreaDeviceListActivity list = Screens.next(main, AreaDeviceListActivity.class);
        awaitRow(() -> row(list, "DALI CCT light") != null && list.getDevices().stream().anyMatch(d -> d.getColorTemperature2() == 250));
        row(list, "DALI CCT light").findViewById(R.id.deviceSwitch).performClick();
        await(() -> light.onOff == 1);
        Dialog control = lightDialog(list, "DALI CCT light");
        int range = list.getDevices().stream().filter(d -> d.getColorTemperature2() == 250).findFirst().get().getColorTemperatureRange();
        // The dialog's text must match FormatHelper.formatColorTemperature for 250 with the
        // device's own range, and the percent shows as "40%".
        assertEquals(FormatHelper.formatColorTemperature(250, range), ((TextView) control.findViewById(R.id.colorTemperature2Tv)).getText().toString());
        assertEquals("40%", ((TextView) control.findViewById(R.id.colorTemperature3Tv)).getText().toString());
        Screens.commit(control.findViewById(R.id.colorTemperatureSeekBar3), 60);
        // The bar's value goes to the gateway unchanged: 60 on the bar makes the percent 60.
        await(() -> light.colorTemperaturePercent == 60);
    }
}
