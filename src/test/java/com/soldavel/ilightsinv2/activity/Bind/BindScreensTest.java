package com.soldavel.ilightsinv2.activity.Bind;

import static com.soldavel.ilightsinv2.Screens.await;
import static com.soldavel.ilightsinv2.Screens.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.soldavel.ilightsinv2.GatewayScreenTest;
import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity;
import com.soldavel.ilightsinv2.activity.Device.DeviceListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.bind.BindNavigationListener;
import app.gateway.GatewayController;
import app.model3.DeviceInfo;

/** The bind list and the touch panel and sensor bind screens, driven as a user would, against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class BindScreensTest extends GatewayScreenTest {
    /**
     * Raw view id passed to Screens.pressInDialog to confirm the dialog a save or a clear opens.
     */
    private static final int CONFIRM = 2131296636;
    /**
     * Bind list screen built fresh before each test. row and open read from it, and the other
     * screens are started with it as their context.
     */
    private BindListActivity list;

    @Before
    public void logIn() throws Exception {
        Screens.logInAndDownload();
        // Logs in and downloads before the list is built, so its first refresh already sees the
        // gateway's devices.
        list = Robolectric.buildActivity(BindListActivity.class).setup().get();
    }

    /**
     * Refreshes before each lookup so that rows changed by a save or a clear show up. It returns
     * null when the device has no row, which the clear test relies on.
     */
    private app.model.DeviceInfo row(String name) {
        list.refreshList();
        for (app.model.DeviceInfo d : list.getDevices()) if (name.equals(d.deviceName)) return d;
        return null;
    }

    /**
     * Matches on the display name computed with the bind list as context, and returns the
     * app.model3 device or null.
     */
    private DeviceInfo stored(String name) {
        for (DeviceInfo d : GatewayController.getInstance().getDeviceList(true, false)) if (name.equals(d.getDisplayName(list))) return d;
        return null;
    }

    /** Opens the bind list's row of [name] as a tap does, and the screen it starts. */
    private <T extends android.app.Activity> T open(String name, Class<T> screen) {
        new BindNavigationListener(list).onStatusChanged(row(name));
        // Screens.next builds the screen the list started, of the given class.
        return Screens.next(list, screen);
    }

    private TouchPanelBindActivity openPanel() {
        return open("Four-key touch panel", TouchPanelBindActivity.class);
    }

    /**
     * Taps the key, then answers the activity it started with result code 1 and the chosen light
     * under the Device extra, as the light picker would.
     */
    private void pick(TouchPanelBindActivity panel, android.view.View key, String light) {
        key.performClick();
        shadowOf(panel).receiveResult(shadowOf(panel).getNextStartedActivity(), 1, new Intent().putExtra("Device", stored(light)));
    }

    @Test
    public void touchPanelKeysBoundToTwoLightsStandAtTheGatewayAndShowWhenReopened() throws Exception {
        assertNotNull(row("Six-scene touch panel"));
        TouchPanelBindActivity panel = openPanel();
        // Key 1 gets the dimmable light and key 2 the CCT light, so each appears in its own slot
        // at the gateway.
        pick(panel, panel.binding.getChannel1FL(), "Dimmable light");
        pick(panel, panel.binding.getChannel2FL(), "CCT light");
        panel.binding.getToolbarCard().toolbar.getRightSaveTv().performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), panel.getString(R.string.createBindOK)) != null);
        // The gateway's binding for 0x100A endpoint 1 holds three bytes per key in key order: 0x10
        // 0x01 1 for the dimmable light, 0x10 0x02 1 for the CCT light, and zeros for the two
        // unbound keys.
        assertArrayEquals(new byte[]{0x10, 0x01, 1, 0x10, 0x02, 1, 0, 0, 0, 0, 0, 0}, standIn.getBinding(0x100A, 1));
        TouchPanelBindActivity reopened = openPanel();
        assertEquals("Dimmable light", reopened.binding.getChannel1Tv().getText().toString());
        assertEquals("CCT light", reopened.binding.getChannel2Tv().getText().toString());
        // The third key was never picked, so its label is empty.
        assertEquals("", reopened.binding.getChannel3Tv().getText().toString());
    }

    @Test
    public void anUnansweredTouchPanelBindShowsTheFailure() throws Exception {
        // With 0x4C left unanswered, the save must end in the failure dialog.
        standIn.unanswered.add(0x4C);
        TouchPanelBindActivity panel = openPanel();
        pick(panel, panel.binding.getChannel1FL(), "Dimmable light");
        panel.binding.getToolbarCard().toolbar.getRightSaveTv().performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), panel.getString(R.string.createBindFailed)) != null);
    }

    /** Binds the sensor to the light on the sensor's bind screen, saves, and waits for the bind list to show it. */
    private void bind(String sensorName, String light) throws Exception {
        DeviceInfo sensor = stored(sensorName);
        // The sensor's bind screen takes an app.model.DeviceInfo under BindDevice, so the fields
        // it needs are copied from the stored app.model3 device.
        app.model.DeviceInfo master = new app.model.DeviceInfo();
        master.deviceInfoIndex = sensor.getDeviceInfoIndex();
        master.gatewayInfoIndex = sensor.getGatewayInfoIndex();
        master.deviceType = sensor.getDeviceType();
        master.deviceAddress = sensor.getDeviceAddress();
        master.endpoint = sensor.getEndpoint();
        BindSelectDeviceActivity screen = Robolectric.buildActivity(BindSelectDeviceActivity.class,
                new Intent(list, BindSelectDeviceActivity.class).putExtra("BindDevice", master)).setup().get();
        // Waits for the screen's device list before marking the light.
        await(() -> !screen.getAllDevices().isEmpty());
        // Adds the light's unique id to the screen's bound set directly, instead of ticking its
        // checkbox.
        screen.getBoundUniqueIds().add(stored(light).getUniqueId());
        screen.ui.getCardBinding().toolbar.getRightSaveTv().performClick();
        Screens.pressInDialog(CONFIRM);
        // Done once the refreshed bind list shows the sensor with exactly one bound device.
        await(() -> row(sensorName) != null && row(sensorName).bindList.size() == 1);
    }

    /** Whether the sensor's bind screen, opened from the bind list, shows the light's row ticked. */
    private boolean showsTicked(String sensor, String light) throws Exception {
        // Scrolls the screen's list until the light's name is laid out, then reads the checkbox in
        // that name's parent row.
        View name = Screens.scrollTo(open(sensor, BindSelectDeviceActivity.class).ui.getRecycleListView(), light);
        return ((CheckBox) ((View) name.getParent()).findViewById(R.id.deviceCheckbox)).isChecked();
    }

    @Test
    public void aSensorBoundToALightStandsAtTheGatewayAndInTheBindList() throws Exception {
        bind("Motion sensor", "Dimmable light");
        // The motion sensor at 0x1005 holds the light in its second three-byte slot, 0x10 0x01 1,
        // with the first slot empty.
        assertArrayEquals(new byte[]{0, 0, 0, 0x10, 0x01, 1, 0, 0, 0, 0, 0, 0}, standIn.getBinding(0x1005, 1));
    }

    @Test
    public void aBoundSensorsBindScreenOpenedFromTheBindListShowsItsLightAlsoAfterANewLogin() throws Exception {
        bind("Daylight sensor", "CCT light");
        assertTrue(showsTicked("Daylight sensor", "CCT light"));
        // A new login downloads again, so the tick must still show after that fresh download.
        Screens.logInAndDownload();
        assertTrue(showsTicked("Daylight sensor", "CCT light"));
    }

    @Test
    public void clearingASensorsBindingsUnbindsItInTheAppTheBindListAndTheGatewayAlsoAfterANewLogin() throws Exception {
        bind("Daylight sensor", "CCT light");
        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        // Clearing goes through the device list and the device's edit screen, not through the bind
        // screens.
        Screens.tap(devices.getWindow().getDecorView(), "Daylight sensor");
        DeviceEditActivity edit = Screens.next(devices, DeviceEditActivity.class);
        edit.ui.deviceClearBindLayout.performClick();
        Screens.pressInDialog(CONFIRM);
        await(() -> row("Daylight sensor") == null);
        assertFalse(GatewayController.getInstance().isBound(stored("Daylight sensor")));
        assertNull(standIn.getBinding(0x1006, 1));
        Screens.logInAndDownload();
        assertNull(row("Daylight sensor"));
        assertFalse(GatewayController.getInstance().isBound(stored("Daylight sensor")));
    }

    private SixScenePanelBindActivity openSixScene() {
        return open("Six-scene touch panel", SixScenePanelBindActivity.class);
    }

    /** Taps a key of the panel screen, picks the scene on the scene screen, saves, and waits for [result]. */
    private void saveKey(SixScenePanelBindActivity panel, android.view.View key, String scene, int result) throws Exception {
        key.performClick();
        // The scene picker is built from the intent that the key tap started.
        SixScenePanelSelectSceneActivity pick = Robolectric.buildActivity(SixScenePanelSelectSceneActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        Screens.tap(pick.binding.getRoot(), scene);
        pick.binding.getCardBinding().toolbar.getRightSaveTv().performClick();
        // The picker's own dialog must show the expected result text before its confirm button is
        // pressed.
        await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pick.getString(result)) != null);
        Screens.pressInDialog(CONFIRM);
    }

    @Test
    public void twoSixSceneKeysBoundToScenesStandAtTheGatewayAndShowWhenReopened() throws Exception {
        SixScenePanelBindActivity panel = openSixScene();
        saveKey(panel, panel.binding.scene1Frame, "All on", R.string.saveSuccess);
        saveKey(panel, panel.binding.scene2Frame, "All on", R.string.saveSuccess);
        // getSceneKeys for 0x100B endpoint 1 gives one int per key: 1 for the two saved keys and 0
        // for the other four.
        assertArrayEquals(new int[]{1, 1, 0, 0, 0, 0}, standIn.getSceneKeys(0x100B, 1));
        assertEquals(2, row("Six-scene touch panel").bindSceneList.size());
        SixScenePanelBindActivity reopened = openSixScene();
        assertEquals("All on", reopened.binding.scene1Tv.getText().toString());
        assertEquals("All on", reopened.binding.scene2Tv.getText().toString());
        assertEquals("", reopened.binding.scene3Tv.getText().toString());
        saveKey(reopened, reopened.binding.scene2Frame, "All on", R.string.deleteSuccess); // picked again: none
        // Only key 1 is left, both at the gateway and in the list's bindSceneList.
        assertArrayEquals(new int[]{1, 0, 0, 0, 0, 0}, standIn.getSceneKeys(0x100B, 1));
        assertEquals(1, row("Six-scene touch panel").bindSceneList.size());
    }

    @Test
    public void aDownloadedSixSceneKeyShowsAndAnUnansweredSaveFails() throws Exception {
        standIn.getSceneKeys(0x100B, 1)[2] = 1; // as another phone left it: a new login brings it
        Screens.logInAndDownload();
        SixScenePanelBindActivity panel = openSixScene();
        // Key 3, set only at the gateway before the login, shows its scene name after the
        // download.
        assertEquals("All on", panel.binding.scene3Tv.getText().toString());
        panel.binding.deviceFrame.performClick(); // the panel's device: its loading dialog closes on the answer
        SixScenePanelSelectDeviceActivity device = Robolectric.buildActivity(SixScenePanelSelectDeviceActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        // Sets the panel's device on the picker directly, instead of tapping a row.
        device.setDevice(stored("Dimmable light"));
        device.binding.getCardBinding().toolbar.getRightSaveTv().performClick();
        // Done only once the progress dialog is gone and the latest dialog reports the bind as
        // made.
        await(() -> device.getProgressDialog() == null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), device.getString(R.string.createBindOK)) != null);
        // Only the first three bytes are checked: the dimmable light, 0x10 0x01 1, in the first
        // slot.
        assertArrayEquals(new byte[]{0x10, 0x01, 1}, java.util.Arrays.copyOf(standIn.getBinding(0x100B, 1), 3));
        // With 0xFFEE left unanswered, the next key save must end in the save-failed dialog.
        standIn.unanswered.add(0xFFEE);
        saveKey(panel, panel.binding.scene1Frame, "All on", R.string.saveFailed);
    }
}
