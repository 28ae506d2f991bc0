/*
 * Base class for screen tests that log in, running `StandInGateway` on this machine. The address
 * properties are set once per class, before the application reads them, and a fresh
 * `StandInGateway` is started and stopped around each test. `logInToTab` logs in and hands back a
 * tab of the main screen once it shows the expected text.
 */
package com.soldavel.ilightsinv2;

import static com.soldavel.ilightsinv2.Screens.await;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.soldavel.ilightsinv2.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import standin.StandInGateway;

import java.util.function.Function;

/** What the screen tests that log in share: the stand-in gateway, started and stopped per test. */
public abstract class GatewayScreenTest {
    protected StandInGateway standIn;
    protected MainActivity main;

    @BeforeClass
    public static void pointAtThisMachine() {
        Screens.pointAtThisMachine();
    }

    @Before
    public void startStandIn() throws Exception {
        // `Screens.startStandIn` also clears the gateways earlier tests found.
        standIn = Screens.startStandIn();
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    /** Logs in, and returns the view of the main screen's [tab] once it shows [text]. */
    protected View logInToTab(Function<MainActivity, Fragment> tab, String text) throws InterruptedException {
        main = Screens.logIn();
        View view = tab.apply(main).getView();
        // The tab's view is taken at once and then polled, because its rows fill in only after the
        // data arrives.
        await(() -> Screens.shows(view, text) != null);
        return view;
    }
}
