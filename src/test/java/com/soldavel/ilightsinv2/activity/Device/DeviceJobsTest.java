package com.soldavel.ilightsinv2.activity.Device;

import static com.soldavel.ilightsinv2.Screens.await;
import static com.soldavel.ilightsinv2.Screens.shows;
import static com.soldavel.ilightsinv2.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.Area.AreaSetDayLightSensorParamsActivity;
import com.soldavel.ilightsinv2.activity.Area.AreaSetMotionParamsActivity;
import com.soldavel.ilightsinv2.activity.Gateway.SelectGatewayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.device.FormatHelper;
import app.gateway.GatewayController;
import app.gateway.GatewayManager;
import app.model3.DeviceInfo;
import standin.StandInGateway;

/** Adding, editing and setting up devices, from the screens the settings tab opens, against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * A fresh instance per test, built in clearGateways, started in logIn and stopped in
     * stopStandIn.
     */
    private StandInGateway standIn;

    @BeforeClass
    public static void pointAtThisMachine() {
        Screens.pointAtThisMachine();
    }

    @Before
    public void clearGateways() {
        // The gateway maps are static and outlive a test, so they are emptied before each one to
        // keep an earlier test's gateway from being found.
        GatewayManager.allGatewaysByMac.clear();
        GatewayManager.onlineGatewayMacMap.clear();
        // Built but not started, so that a test can call runAsDali before logIn starts it.
        standIn = new StandInGateway();
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    /** Starts the stand-in, searches and logs in from the login screen, and waits for the data download. */
    private void logIn() throws Exception {
        standIn.start();
        Screens.logInAndDownload();
        // Waits until the store holds the dimmable light, so the tests can look it up right away.
        await(() -> stored("Dimmable light") != null);
    }

    private static DeviceInfo stored(String name) {
        // Searches only the first online gateway's devices, comparing formatted names; it returns
        // null when there is no match.
        for (DeviceInfo d : GatewayController.getInstance().deviceRepo.listDevices(GatewayController.getInstance().getOnlineGatewayList().get(0).getGatewayInfoIndex())) {
            if (name.equals(FormatHelper.formatName(d.getDeviceName()))) return d;
        }
        return null;
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        // The next screen may be started only after background work, so this waits for a started
        // intent to be queued. It then takes the intent and checks that it names the expected
        // class.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void confirm() {
        // Presses view 2131296636 in the latest dialog, so it must be called while the dialog it
        // means is the latest one.
        ShadowDialog.getLatestDialog().findViewById(2131296636).performClick();
    }

    /** Picks the gateway, starts the search, waits for the device to join and stops: the result screen. */
    private SearchDevicesResultActivity search(String joining, boolean dali) throws Exception {
        SelectGatewayActivity select = Robolectric.buildActivity(SelectGatewayActivity.class).setup().get();
        // Tapping the gateway starts the next screen: the search mode picker for DALI, otherwise
        // the search screen directly.
        tap(select.getWindow().getDecorView(), "StandIn Gateway");
        SearchDevicesActivity search;
        if (dali) {
            SelectSearchModeActivity mode = next(select, SelectSearchModeActivity.class);
            mode.ui.searchDali1Layout.performClick();
            search = next(mode, SearchDevicesActivity.class);
        } else {
            search = next(select, SearchDevicesActivity.class);
        }
        search.ui.searchDeviceTv.performClick();
        // Waits until the search counts one new device and is still running.
        await(() -> "1".contentEquals(search.ui.newAddNumberTv.getText()) && search.isSearching());
        Thread.sleep(1100); // a second tap within a second is not taken
        // The second tap stops the search and opens the result screen, where the joined device
        // must be listed.
        search.ui.searchDeviceTv.performClick();
        SearchDevicesResultActivity result = next(search, SearchDevicesResultActivity.class);
        await(() -> shows(result.ui.searchDeviceResultRecycleView, joining) != null);
        return result;
    }

    @Test
    public void aZigBeeSearchListsTheDeviceThatJoined() throws Exception {
        logIn();
        // The device is switched on before the search, so it is there to join.
        standIn.switchOn("Hall light", 0x0101, 0);
        search("Hall light", false);
        // The joined device is stored with device id 0x0101, read back as an int.
        assertEquals(0x0101, FormatHelper.bytesToInt(stored("Hall light").getDeviceID()));
    }

    @Test
    public void aDaliSearchOnADaliGatewayListsTheDaliDevice() throws Exception {
        standIn.runAsDali();
        logIn();
        standIn.switchOn("DALI spot", 0x0101, 1);
        search("DALI spot", true);
        // The DALI device is stored with endpoint 0xFC. The byte cast is needed because
        // getEndpoint is compared as a byte, where 0xFC is -4 rather than 252.
        assertEquals((byte) 0xFC, stored("DALI spot").getEndpoint());
    }

    @Test
    public void aRenameAndADeleteChangeTheListTheStoreAndTheGateway() throws Exception {
        logIn();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        tap(list.getWindow().getDecorView(), "CCT light");
        DeviceEditActivity edit = next(list, DeviceEditActivity.class);
        ((EditText) edit.ui.deviceNameEditTv).setText("Desk lamp");
        edit.ui.toolbar.titleBar.getRightSaveTv().performClick();
        await(() -> shows(list.getWindow().getDecorView(), "Desk lamp") != null);
        assertEquals("Desk lamp", standIn.getDevice(0x1002).name);

        tap(list.getWindow().getDecorView(), "Desk lamp");
        DeviceEditActivity again = next(list, DeviceEditActivity.class);
        // Deleting asks for confirmation. The toast must then show, and the list, the store and
        // the gateway must all lose the device.
        again.ui.deviceDeleteLayout.performClick();
        confirm();
        await(() -> ShadowToast.showedToast(again.getString(R.string.deviceDeleted)));
        await(() -> shows(list.getWindow().getDecorView(), "Desk lamp") == null);
        assertNull(stored("Desk lamp"));
        assertNull(standIn.getDevice(0x1002));
    }

    @Test
    public void aDevicesParametersAreReadChangedAndReadBack() throws Exception {
        logIn();
        Intent intent = new Intent().putExtra("Device", stored("Dimmable light"));
        DeviceSettingParamsActivity params = Robolectric.buildActivity(DeviceSettingParamsActivity.class, intent).setup().get();
        // The screen reads the parameters on opening; the life field shows 50000 once the answer
        // arrives.
        await(() -> "50000".contentEquals(params.ui.deviceLifeET.getText()));
        params.ui.deviceLifeET.setText("80000");
        params.ui.toolbarLayout.toolbar.getRightSaveTv().performClick();
        // Parameter 0x0030 of device 0x1001 at the gateway must become 80000.
        await(() -> standIn.getParameter(0x1001, 0x0030) == 80000);
        DeviceSettingParamsActivity reopened = Robolectric.buildActivity(DeviceSettingParamsActivity.class, intent).setup().get();
        await(() -> "80000".contentEquals(reopened.ui.deviceLifeET.getText()));
    }

    @Test
    public void anUnansweredParameterReadTellsOfTheTimeOut() throws Exception {
        logIn();
        // With 0xFFEE left unanswered, the read on opening must end in the timeout dialog.
        standIn.unanswered.add(0xFFEE);
        Intent intent = new Intent().putExtra("Device", stored("Dimmable light"));
        DeviceSettingParamsActivity params = Robolectric.buildActivity(DeviceSettingParamsActivity.class, intent).setup().get();
        await(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), params.getString(R.string.readDeviceParamsTimeOut)) != null);
    }

    @Test
    public void aDaliDevicesLevelsAreReadChangedAndReadBack() throws Exception {
        standIn.runAsDali();
        logIn();
        Intent intent = new Intent().putExtra("Device", stored("DALI light 1"));
        DaliSettingParamsActivity dali = Robolectric.buildActivity(DaliSettingParamsActivity.class, intent).setup().get();
        // Waits until both DALI fields show what device 1 reports: 100 for power-on and 254 for
        // max.
        await(() -> "100".contentEquals(dali.getUi().daliPowerOnET.getText()) && "254".contentEquals(dali.getUi().daliMaxPowerET.getText()));
        dali.getUi().daliMaxPowerET.setText("300");
        dali.getUi().cardBinding.toolbar.getRightSaveTv().performClick();
        // A max of 300 must not be sent: within 1500 ms, parameter 0x0050 of device 1 must stay at
        // 254.
        assertFalse(Screens.waitFor(() -> standIn.getParameter(1, 0x0050) != 254, 1500));
        dali.getUi().daliMaxPowerET.setText("201");
        dali.getUi().daliPowerOnET.setText("50");
        dali.getUi().cardBinding.toolbar.getRightSaveTv().performClick();
        // With max 201 and power-on 50, the save is done once parameter 0x0052 reads 101.
        await(() -> standIn.getParameter(1, 0x0052) == 101);
        DaliSettingParamsActivity reopened = Robolectric.buildActivity(DaliSettingParamsActivity.class, intent).setup().get();
        await(() -> "50".contentEquals(reopened.getUi().daliPowerOnET.getText()) && "201".contentEquals(reopened.getUi().daliMaxPowerET.getText()));
    }

    @Test
    public void aDaylightSensorsParametersAreReadChangedAndReadBack() throws Exception {
        logIn();
        Intent intent = new Intent().putExtra("Device", stored("Motion sensor"));
        // The daylight screen is opened here for the device named Motion sensor, at 0x1005.
        AreaSetDayLightSensorParamsActivity daylight = Robolectric.buildActivity(AreaSetDayLightSensorParamsActivity.class, intent).setup().get();
        await(() -> "300".contentEquals(daylight.ui.dayLightSetConstantADET.getText()));
        daylight.ui.dayLightSetConstantADET.setText("450");
        daylight.ui.dayLightSetCommandTimeET.setText("120");
        daylight.ui.toolbarLayout.toolbar.getRightSaveTv().performClick();
        // Parameters 0x0040 and 0x0042 of 0x1005 must take the two new values, 450 and 120.
        await(() -> standIn.getParameter(0x1005, 0x0040) == 450 && standIn.getParameter(0x1005, 0x0042) == 120);
        AreaSetDayLightSensorParamsActivity reopened = Robolectric.buildActivity(AreaSetDayLightSensorParamsActivity.class, intent).setup().get();
        await(() -> "450".contentEquals(reopened.ui.dayLightSetConstantADET.getText()) && "120".contentEquals(reopened.ui.dayLightSetCommandTimeET.getText()));
    }

    @Test
    public void aMotionSensorsParametersAreReadChangedAndReadBack() throws Exception {
        logIn();
        standIn.switchOn("Microwave sensor", 0x0175, 0);
        // The search is started straight through the device manager rather than the screens, which
        // brings the sensor into the store.
        GatewayController.getInstance().deviceManager.startDeviceSearch(GatewayController.getInstance().getOnlineGatewayList().get(0), 180, 0);
        await(() -> stored("Microwave sensor") != null);
        Intent intent = new Intent().putExtra("Device", stored("Microwave sensor"));
        // The gateway's parameters are keyed by the stored address, read as an int.
        int address = FormatHelper.bytesToInt(stored("Microwave sensor").getDeviceAddress());
        AreaSetMotionParamsActivity motion = Robolectric.buildActivity(AreaSetMotionParamsActivity.class, intent).setup().get();
        await(() -> "30".contentEquals(motion.uiMotionAuto.motionSetResponseBrightnessKeepTimeET.getText()));
        motion.ui.motionResponseBrightnessEt.setText("80");
        motion.uiMotionAuto.motionSetResponseBrightnessKeepTimeET.setText("60");
        motion.ui.toolbarCard.toolbar.getRightSaveTv().performClick();
        // Brightness 80 must reach parameter 0x0065 as 80, while the keep time of 60 must reach
        // 0x0066 as 6.
        await(() -> standIn.getParameter(address, 0x0065) == 80 && standIn.getParameter(address, 0x0066) == 6);
        AreaSetMotionParamsActivity reopened = Robolectric.buildActivity(AreaSetMotionParamsActivity.class, intent).setup().get();
        // The reopened screen must read back 60 and 80 into the same two fields.
        await(() -> "60".contentEquals(reopened.uiMotionAuto.motionSetResponseBrightnessKeepTimeET.getText())
                && "80".contentEquals(reopened.ui.motionResponseBrightnessEt.getText()));
    }
}
