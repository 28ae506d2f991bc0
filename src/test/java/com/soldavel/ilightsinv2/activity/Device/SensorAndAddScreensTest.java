package com.soldavel.ilightsinv2.activity.Device;

import static com.soldavel.ilightsinv2.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.device.AddDevicesActivity;
import com.soldavel.ilightsinv2.activity.device.DaliOccupiedSensorActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.gateway.GatewayController;
import app.gateway.GatewayManager;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import standin.StandInGateway;

/** The DALI occupancy sensor screen shows the parameters the gateway answers; the add devices screen opens for a gateway. */
@RunWith(RobolectricTestRunner.class)
public class SensorAndAddScreensTest {
    private final StandInGateway standIn = new StandInGateway();

    @BeforeClass
    public static void pointAtThisMachine() {
        Screens.pointAtThisMachine();
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    private static Gateway logIn(StandInGateway standIn) throws Exception {
        // The gateway maps are static, so they are emptied first; otherwise gateways left by an
        // earlier test would still count as known and online.
        GatewayManager.allGatewaysByMac.clear();
        GatewayManager.onlineGatewayMacMap.clear();
        standIn.start();
        Screens.logInAndDownload();
        GatewayController facade = GatewayController.getInstance();
        // The download runs in the background, so the login only counts as done once the first
        // online gateway has at least one device stored.
        await(() -> !facade.deviceRepo.listDevices(facade.getOnlineGatewayList().get(0).getGatewayInfoIndex()).isEmpty());
        return facade.getOnlineGatewayList().get(0);
    }

    @Test
    public void theSensorScreenShowsTheKeepTimeAndSwitchesTheGatewayHolds() throws Exception {
        Gateway gateway = logIn(standIn);
        DeviceInfo sensor = GatewayController.getInstance().deviceRepo.listDevices(gateway.getGatewayInfoIndex()).get(0);
        DaliOccupiedSensorActivity screen = Robolectric.buildActivity(DaliOccupiedSensorActivity.class,
                new Intent().putExtra("DeviceInfo", sensor)).setup().get();
        // Polled rather than asserted, because the keep time is filled in only after the gateway
        // answers the screen's request.
        await(() -> "30".contentEquals(screen.ui.motionKeepTimeET.getText()));
        assertTrue(screen.ui.firstSwitch.isChecked() && screen.ui.secondSwitch.isChecked());
    }

    @Test
    public void theAddDevicesScreenOpensForTheGatewayItIsGivenAndBackCloses() {
        Gateway gateway = new Gateway();
        gateway.setGatewayInfoIndex(7);
        AddDevicesActivity screen = Robolectric.buildActivity(AddDevicesActivity.class,
                new Intent().putExtra("Gateway", gateway)).setup().get();
        assertFalse(screen.isFinishing());
        // The 7 set above must come through the "Gateway" extra unchanged.
        assertEquals(7, screen.gateway.getGatewayInfoIndex());
        screen.ui.titleLayout.titleBar.getLeftTv().performClick();
        assertTrue(screen.isFinishing());
    }
}
