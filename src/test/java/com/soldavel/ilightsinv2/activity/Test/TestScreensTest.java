/*
 * Drives two screens under Robolectric: TestActivity's colour-mode buttons and toolbar back
 * action, and TestRemoteActivity's online gateway and file-creation picker.
 * Screens.pointAtThisMachine runs once before both tests, and the second test expects the first
 * online gateway's server address to read 127.0.0.1.
 */
package com.soldavel.ilightsinv2.activity.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soldavel.ilightsinv2.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.device.FormatHelper;
import app.gateway.GatewayController;
import app.model3.Gateway;

/** The two test screens: colour modes, and the command screen's gateway and file picker. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {
    /**
     * Static and run once per class, so whatever it sets stays in place for both tests and their
     * activities.
     */
    @BeforeClass
    public static void pointAtThisMachine() {
        Screens.pointAtThisMachine();
    }

    @Test
    public void aModeButtonChecksItsColourAloneAndBackFinishes() {
        // setup() takes the activity through create, start and resume, so its views are bound and
        // clickable.
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.ui.redBtn.performClick();
        assertTrue(test.ui.redBtn.isChecked());
        // Red checked with blue unchecked shows the mode buttons act as one exclusive group.
        assertFalse(test.ui.blueBtn.isChecked());
        test.ui.innerBinding.toolbar.getLeftTv().performClick();
        assertTrue(test.isFinishing());
    }

    @Test
    public void theCommandScreensGatewayIsOnlineAtTheSetAddressAndTheFileButtonOpensThePicker() {
        TestRemoteActivity remote = Robolectric.buildActivity(TestRemoteActivity.class).setup().get();
        // get(0) throws on an empty list, so this test also fails if starting the screen brought
        // no gateway online.
        Gateway gateway = GatewayController.getInstance().gatewayRegistry.getOnlineGatewayList().get(0);
        assertEquals("127.0.0.1", FormatHelper.bytesToString(gateway.getServerIp1()));
        remote.ui.createFileButton.performClick();
        // Robolectric returns null here when no activity was started, and the next line then
        // throws.
        Intent picker = shadowOf(remote).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertEquals("MacAddress.xml", picker.getStringExtra(Intent.EXTRA_TITLE));
    }
}
