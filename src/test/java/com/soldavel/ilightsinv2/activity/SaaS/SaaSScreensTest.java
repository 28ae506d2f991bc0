/*
 * Checks that the two SaaS screens keep what their confirm button saves and fill their fields from
 * it when built again. The second activity in each test is a new instance, so only stored
 * preferences can bring the values back.
 */
package com.soldavel.ilightsinv2.activity.SaaS;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.databinding.SaaSBinDingBinding;

/** The SaaS screens keep what is confirmed as preferences and show it when opened again. */
@RunWith(RobolectricTestRunner.class)
public class SaaSScreensTest {
    @Test
    public void theConfirmedServerAndAccountShowWhenTheScreenOpensAgain() {
        SaaSBinDingBinding ui = Robolectric.buildActivity(SaaSBindingGatewayActivity.class).setup().get().ui;
        ui.ipEt.setText("127.0.0.1");
        ui.portEt.setText("8443");
        ui.emailEt.setText("user@example.org");
        ui.pwdEt.setText("secret");
        // Clearing the e-mail before confirming means an empty e-mail is what gets saved, so the
        // reopened screen must show that field empty while the other fields keep their text.
        ui.emailClearIv.performClick();
        ui.confirmBtn.performClick();
        // The saved toast is checked by its literal text.
        assertEquals("Save success", ShadowToast.getTextOfLatestToast());
        SaaSBinDingBinding again = Robolectric.buildActivity(SaaSBindingGatewayActivity.class).setup().get().ui;
        assertEquals("127.0.0.1", again.ipEt.getText().toString());
        assertEquals("8443", again.portEt.getText().toString());
        assertEquals("", again.emailEt.getText().toString());
        assertEquals("secret", again.pwdEt.getText().toString());
    }

    @Test
    public void theBindingScreenKeepsTheAddressAndPasswordItConfirmed() {
        // SaaSBinDingActivity exposes the same binding type as a field named binding, not ui.
        SaaSBinDingBinding ui = Robolectric.buildActivity(SaaSBinDingActivity.class).setup().get().binding;
        ui.ipEt.setText("127.0.0.1");
        ui.pwdEt.setText("secret");
        ui.confirmBtn.performClick();
        SaaSBinDingBinding again = Robolectric.buildActivity(SaaSBinDingActivity.class).setup().get().binding;
        assertEquals("127.0.0.1", again.ipEt.getText().toString());
        assertEquals("secret", again.pwdEt.getText().toString());
    }
}
