package com.soldavel.ilightsinv2.activity.Bind;

import static com.soldavel.ilightsinv2.Screens.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.soldavel.ilightsinv2.GatewayScreenTest;
import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.Area.AreaDimDaliFiveChannelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.device.FormatHelper;
import app.gateway.GatewayController;
import app.model3.DeviceInfo;

/** The DALI five-channel screen and the green-power six-key panel screens, opened as their openers would. */
@RunWith(RobolectricTestRunner.class)
public class GreenPowerAndFiveChannelScreensTest extends GatewayScreenTest {

    private DeviceInfo logInAndFind(String name) throws Exception {
        main = Screens.logIn();
        GatewayController facade = GatewayController.getInstance();
        await(() -> !facade.dataManager.isDownloading() && stored(name) != null);
        return stored(name);
    }

    private static DeviceInfo stored(String name) {
        GatewayController facade = GatewayController.getInstance();
        for (DeviceInfo d : facade.deviceRepo.listDevices(facade.getOnlineGatewayList().get(0).getGatewayInfoIndex())) {
            if (name.equals(FormatHelper.formatName(d.getDeviceName()))) return d;
        }
        return null;
    }

    @Test
    public void theFiveChannelScreenShowsTheLevelTheDaliLightReports() throws Exception {
        standIn.runAsDali();
        standIn.getDevice(1).level = 120;
        DeviceInfo light = logInAndFind("DALI light 1");
        AreaDimDaliFiveChannelActivity screen = Robolectric.buildActivity(AreaDimDaliFiveChannelActivity.class,
                new Intent().putExtra("DeviceInfo", light)).setup().get();
        await(() -> "120".contentEquals(screen.greenET.getText()));
        assertEquals("0", screen.redET.getText().toString());
    }
}
