package com.soldavel.ilightsinv2.activity.Bind;

import static com.soldavel.ilightsinv2.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.soldavel.ilightsinv2.GatewayScreenTest;
import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.Area.AreaDimDaliFiveChannelActivity;
import com.soldavel.ilightsinv2.activity.Bind.greenpower.GreenPowerSixPanelNewActivity;
import com.soldavel.ilightsinv2.activity.Bind.greenpower.GreenPowerSixPanelSelectDeviceActivity;
import com.soldavel.ilightsinv2.activity.Bind.greenpower.GreenPowerSixPanelSelectFunctionActivity;
import com.soldavel.ilightsinv2.activity.Bind.greenpower.GreenPowerSixPanelSelectSceneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.device.FormatHelper;
import app.gateway.GatewayController;
import app.model3.DeviceInfo;
import model.BindGreenPanel;

import java.util.Arrays;

/** The DALI five-channel screen and the green-power six-key panel screens, opened as their openers would. */
@RunWith(RobolectricTestRunner.class)
public class GreenPowerAndFiveChannelScreensTest extends GatewayScreenTest {

    /**
     * Logs in without the download helper and keeps the main screen in the inherited main field.
     * It then waits until the download has stopped and the device is in the store.
     */
    private DeviceInfo logInAndFind(String name) throws Exception {
        main = Screens.logIn();
        GatewayController facade = GatewayController.getInstance();
        await(() -> !facade.dataManager.isDownloading() && stored(name) != null);
        return stored(name);
    }

    private static DeviceInfo stored(String name) {
        GatewayController facade = GatewayController.getInstance();
        // Searches only the first online gateway's devices, comparing each name as
        // FormatHelper.formatName gives it; it returns null when there is no match.
        for (DeviceInfo d : facade.deviceRepo.listDevices(facade.getOnlineGatewayList().get(0).getGatewayInfoIndex())) {
            if (name.equals(FormatHelper.formatName(d.getDeviceName()))) return d;
        }
        return null;
    }

    @Test
    public void theFiveChannelScreenShowsTheLevelTheDaliLightReportsAndExecuteSendsTheFields() throws Exception {
        // The gateway is put in DALI mode and device 1's level is set to 120 before the login.
        standIn.runAsDali();
        standIn.getDevice(1).level = 120;
        DeviceInfo light = logInAndFind("DALI light 1");
        AreaDimDaliFiveChannelActivity screen = Robolectric.buildActivity(AreaDimDaliFiveChannelActivity.class,
                new Intent().putExtra("DeviceInfo", light)).setup().get();
        // The reported level 120 must show in the green field, while red stays 0.
        await(() -> "120".contentEquals(screen.greenET.getText()));
        assertEquals("0", screen.redET.getText().toString());

        screen.redET.setText("11");
        screen.blueET.setText("33");
        screen.coldET.setText("44");
        screen.warmET.setText("55");
        screen.powerET.setText("66");
        screen.executeBtn.performClick();
        // Execute must send two DALI test commands: one whose data starts 0, 66 and one that
        // starts 11, 120, 0x1E, 33, 44, 55.
        await(() -> daliTestSent(0, 66) && daliTestSent(11, 120, 0x1E, 33, 44, 55));
    }

    /** Whether the stand-in got a DALI test command whose data after the address and endpoint starts with [values]. */
    private boolean daliTestSent(int... values) {
        // The data after the address and endpoint begins at frame byte 47, and the length check
        // keeps every index in range. For example, values 0, 66 need a frame of at least 49 bytes,
        // with byte 47 equal to 0 and byte 48 equal to 66.
        return standIn.getReceived().stream().anyMatch(r -> r.command == 0x89 && r.frame.length >= 47 + values.length
                && java.util.stream.IntStream.range(0, values.length).allMatch(i -> (r.frame[47 + i] & 0xFF) == values[i]));
    }

    /** The touch panel as the green-power screens are given their panel, its buttons bound to [light]. */
    private static app.model.DeviceInfo panel(DeviceInfo light, BindGreenPanel... buttons) {
        DeviceInfo touch = stored("Touch panel");
        app.model.DeviceInfo panel = new app.model.DeviceInfo();
        // Copies the stored touch panel's indexes, address and endpoint into the app.model form
        // the screens read from BindDevice.
        panel.gatewayInfoIndex = touch.getGatewayInfoIndex();
        panel.deviceInfoIndex = touch.getDeviceInfoIndex();
        panel.deviceAddress = touch.getDeviceAddress();
        panel.endpoint = touch.getEndpoint();
        panel.deviceName = "Touch panel";
        // Every button is bound to this light; a test can set it back to null to make the screen
        // ask for a device.
        panel.bindDevice1 = light;
        panel.bindGreenPanelList.addAll(Arrays.asList(buttons));
        return panel;
    }

    /**
     * As the tests use it, function 11 carries a percentage value, and functions 0, 1 and 2 carry
     * 0.
     */
    private static BindGreenPanel button(int number, int functionType, int value) {
        BindGreenPanel button = new BindGreenPanel();
        button.setBtnNum(number);
        button.setFunctionType(functionType);
        button.setValue(value);
        return button;
    }

    /** What the stand-in holds for the touch panel's [button]: the command's data. */
    private byte[] held(int button) {
        // The key is the panel's bytes 0x10, 0x08 and endpoint 1, packed to 0x100801, times 8 plus
        // the button number. For button 1 that is 8405000 + 1 = 8405001.
        return standIn.greenPanels.get(((0x10 << 16) | (0x08 << 8) | 1) * 8 + button);
    }

    @Test
    public void thePanelScreenBindsItsButtonsAndShowsThemAgainFromTheStore() throws Exception {
        DeviceInfo light = logInAndFind("Dimmable light");
        app.model.DeviceInfo panel = panel(light, button(1, 11, 40), button(2, 1, 0), button(3, 0, 0),
                button(4, 0, 0), button(5, 0, 0), button(6, 2, 0));
        GreenPowerSixPanelNewActivity screen = Robolectric.buildActivity(GreenPowerSixPanelNewActivity.class,
                new Intent().putExtra("BindDevice", panel)).setup().get();
        // Button 1's function 11 with value 40 shows as 40%.
        assertEquals("40%", ((TextView) screen.findViewById(R.id.checkboxTipTv1)).getText().toString());
        screen.findViewById(R.id.bindCL).performClick();
        GatewayController facade = GatewayController.getInstance();
        // Binding sends all six buttons. It is done once the gateway holds six entries and the
        // store holds six scene rows for the panel.
        await(() -> standIn.greenPanels.size() == 6 && facade.deviceRepo.querySceneInfoList(panel.deviceInfoIndex, panel.gatewayInfoIndex).size() == 6);
        // In a held entry, byte 5 is the function type and byte 6 the value, the same layout as
        // the entry the download test puts in.
        assertEquals(11, held(1)[5]);
        assertEquals(40, held(1)[6]);
        assertEquals(40, facade.deviceRepo.querySceneInfoList(panel.deviceInfoIndex, panel.gatewayInfoIndex).get(0).getValue());
    }

    @Test
    public void aDevicePickedForAPanelWithNoBoundDeviceIsTheOneItsButtonsAreBoundTo() throws Exception {
        app.model.DeviceInfo panel = panel(logInAndFind("Dimmable light"), button(1, 11, 40), button(2, 1, 0),
                button(3, 0, 0), button(4, 0, 0), button(5, 0, 0), button(6, 2, 0));
        // With no bound device, the screen must get its light from the device picker.
        panel.bindDevice1 = null;
        GreenPowerSixPanelNewActivity screen = Robolectric.buildActivity(GreenPowerSixPanelNewActivity.class,
                new Intent().putExtra("BindDevice", panel)).setup().get();
        screen.findViewById(R.id.selectDeviceLL).performClick();
        Intent pickerIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        GreenPowerSixPanelSelectDeviceActivity picker = Robolectric.buildActivity(GreenPowerSixPanelSelectDeviceActivity.class, pickerIntent).setup().get();
        Screens.tap(picker.getWindow().getDecorView(), "Dimmable light");
        picker.binding.getTitleBarBinding().titleBar.getRightSaveTv().performClick();
        // Hands the picker's result back under the same request intent the screen started it with.
        shadowOf(screen).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.findViewById(R.id.bindCL).performClick();
        await(() -> held(1) != null);
        assertEquals(0x10, held(1)[2]); // the dimmable light's address 0x1001
        assertEquals(0x01, held(1)[3]);
        assertEquals(40, held(1)[6]);
    }

    @Test
    public void theFunctionScreenShowsTheButtonsBrightnessAndSavesIt() throws Exception {
        DeviceInfo light = logInAndFind("Dimmable light");
        // The function screen gets the panel, the light, button 2's current data and its number.
        Intent intent = new Intent().putExtra("BindDevice", panel(light)).putExtra("DeviceInfo", light)
                .putExtra("GreenPowerData", button(2, 11, 30)).putExtra("ButtonNumber", 2);
        GreenPowerSixPanelSelectFunctionActivity screen = Robolectric.buildActivity(GreenPowerSixPanelSelectFunctionActivity.class, intent).setup().get();
        assertEquals("30%", screen.binding.primaryValueText.getText().toString());
        screen.binding.titleBar.titleBar.getRightSaveTv().performClick();
        // The save must store button 2 at the gateway and close the screen.
        await(() -> held(2) != null && screen.isFinishing());
        assertEquals(11, held(2)[5]);
        assertEquals(30, held(2)[6]);
    }

    @Test
    public void theSceneScreenBindsTheButtonToThePickedScene() throws Exception {
        DeviceInfo light = logInAndFind("Dimmable light");
        GreenPowerSixPanelSelectSceneActivity screen = Robolectric.buildActivity(GreenPowerSixPanelSelectSceneActivity.class,
                new Intent().putExtra("BindDevice", panel(light)).putExtra("ButtonNumber", 3)).setup().get();
        // Index of the first listed scene, which must end up in byte 6 of button 3's entry.
        int scene = screen.getSceneList().get(0).getSceneInGatewayIndex();
        Screens.tap(screen.getWindow().getDecorView(), screen.getSceneList().get(0).getSceneName());
        screen.binding.getTitleBarBinding().titleBar.getRightSaveTv().performClick();
        await(() -> held(3) != null && screen.isFinishing());
        // Byte 1 of the entry must be 1 when a button is bound to a scene.
        assertEquals(1, held(3)[1]);
        assertEquals(scene, held(3)[6]);
    }

    @Test
    public void theButtonsTheGatewayHoldsComeBackWithTheDownloadAfterLogin() throws Exception {
        // the touch panel's button 4: function 11 (brightness) at 25% of the dimmable light (0x1001)
        standIn.greenPanels.put(((0x10 << 16) | (0x08 << 8) | 1) * 8 + 4, new byte[]{4, 0, 0x10, 0x01, 1, 11, 25});
        // The entry is put in before the login, so it can reach the store only through the
        // download.
        DeviceInfo light = logInAndFind("Dimmable light");
        DeviceInfo touch = stored("Touch panel");
        GatewayController facade = GatewayController.getInstance();
        // The touch panel's first scene row in the store must be that button: number 4, value 25,
        // tied to the dimmable light's device index.
        BindGreenPanel button = facade.deviceRepo.querySceneInfoList(touch.getDeviceInfoIndex(), touch.getGatewayInfoIndex()).get(0);
        assertEquals(4, button.getBtnNum());
        assertEquals(25, button.getValue());
        assertEquals(light.getDeviceInfoIndex(), button.getDeviceInfoIndex());
    }
}
