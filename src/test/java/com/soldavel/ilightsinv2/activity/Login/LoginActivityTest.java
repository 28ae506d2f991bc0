/*
 * Drives the login screen under Robolectric against one gateway server, standIn, which is started
 * once for the class and shared by every test. The tests cover the first-run privacy dialog and
 * permission request, the toasts for empty fields and for no known gateway, a real login through a
 * found gateway, and the demo account. GatewayManager's static maps are cleared before each test,
 * so no test inherits a gateway that another test found. Tests that wait on network replies poll
 * with Screens.await, while the rest read results straight after the click.
 */
package com.soldavel.ilightsinv2.activity.Login;

import static com.soldavel.ilightsinv2.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.text.Spanned;
import android.widget.TextView;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.MainActivity;
import com.soldavel.ilightsinv2.activity.Test.AppPrivacyActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.dialog.TextLinkSpan;
import app.gateway.GatewayManager;
import standin.StandInGateway;

/** The login screen's jobs, driven as a user drives them, against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Started in startStandIn and stopped in stopStandIn. A test must not stop or replace it,
     * because every later test in the class uses the same instance.
     */
    private static StandInGateway standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Runs before the server is built and started, so that the same setup holds for every test
        // in the class.
        Screens.pointAtThisMachine();
        standIn = new StandInGateway();
        standIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Before
    public void noGatewayKnown() {
        // Both maps are static and survive between tests. Without clearing them, a gateway found
        // by the search in one test would stop the no-gateway toast from appearing in another, and
        // the result would depend on test order.
        GatewayManager.allGatewaysByMac.clear();
        GatewayManager.onlineGatewayMacMap.clear();
    }

    private static String toast() {
        // Runs every task queued on the main looper before reading, because a click may post its
        // toast instead of showing it at once.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theFirstRunShowsThePrivacyDialogThenAsksForLocation() {
        // The active network is marked validated before the screen is built, so the login screen's
        // first-run setup sees a working connection.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The privacy dialog is the latest dialog that setup() showed.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        // The dialog's text holds TextLinkSpan links. Clicking the first one must start
        // AppPrivacyActivity, which is read from the intent the login screen recorded.
        TextView text = privacy.findViewById(2131297129);
        Spanned policy = (Spanned) text.getText();
        policy.getSpans(0, policy.length(), TextLinkSpan.class)[0].onClick(text);
        assertEquals(AppPrivacyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Clicking the view with this id must close the dialog and then ask for permissions, with
        // fine location second in the requested array, and must leave the login button visible.
        privacy.findViewById(2131296636).performClick();
        assertFalse(privacy.isShowing());
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[1]);
        assertTrue(login.loginBtn.isShown());
    }

    @Test
    public void eachEmptyFieldAndAMissingGatewayShowTheirOwnToast() {
        // Each click checks one thing at a time: the account first, then the password, then
        // whether any gateway is known. Because the maps were cleared before the test, the third
        // click can only give the no-gateway toast.
        LoginActivity login = Screens.startLogin();
        login.loginAccountEt.setText("");
        login.loginBtn.performClick();
        assertEquals(login.getString(R.string.pleaseEnterAccountName), toast());
        login.loginAccountEt.setText("Admin");
        login.loginPasswordEt.setText("");
        login.loginBtn.performClick();
        assertEquals(login.getString(R.string.pleaseEnterPassword), toast());
        login.loginPasswordEt.setText("00000000");
        login.loginBtn.performClick();
        assertEquals(login.getString(R.string.addGatewayFirst), toast());
    }

    @Test
    public void theFoundGatewaysAccountOpensTheMainScreenAndAWrongPasswordDoesNot() throws Exception {
        LoginActivity login = Screens.startLogin();
        // The search from the login screen is what puts the server's gateway into GatewayManager's
        // maps. Without it, this click would give the no-gateway toast seen in the test above.
        Screens.leave(Screens.searchFrom(login));
        login.loginAccountEt.setText("Admin");
        login.loginPasswordEt.setText("12345678");
        login.loginBtn.performClick();
        // The wrong password is rejected by the gateway over the network, so both the failure
        // toast and the button's reappearance are awaited rather than read at once.
        await(() -> ShadowToast.showedToast(login.getString(R.string.loginFailedPassword)));
        await(login.loginBtn::isShown);

        login.loginPasswordEt.setText("00000000");
        login.loginBtn.performClick();
        // Polls with peek so that the intent stays queued for getNextStartedActivity on the next
        // line.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen built from the recorded intent must show four pages in its pager.
        assertEquals(4, main.ui.getMainViewPager().getAdapter().getCount());
    }

    @Test
    public void theDemoAccountOpensTheMainScreenWithoutAGateway() {
        LoginActivity login = Screens.startLogin();
        // The demo pair test and 8888 starts MainActivity at once, with no gateway and no wait,
        // and finishes the login screen.
        login.loginAccountEt.setText("test");
        login.loginPasswordEt.setText("8888");
        login.loginBtn.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
