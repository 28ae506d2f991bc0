package com.soldavel.ilightsinv2.activity;

import static com.soldavel.ilightsinv2.Screens.await;

import android.view.View;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInGateway;

/** After login the main screen's tabs fill with the gateway's data, or tell of its silence. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInGateway standIn;

    @BeforeClass
    public static void pointAtThisMachine() {
        Screens.pointAtThisMachine();
    }

    @Before
    public void startStandIn() throws Exception {
        standIn = Screens.startStandIn();
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    /** Searches from the login screen, presses complete, and opens the screen that login starts. */
    static MainActivity logIn() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, Screens.logInFrom(Screens.startLogin())).setup().get();
    }

    private static boolean shows(View view, String text) {
        return Screens.shows(view, text) != null;
    }

    @Test
    public void theTabsShowTheGatewaysAreasScenesAndSchedules() throws Exception {
        MainActivity main = logIn();
        View areas = main.areaFragment.getView();
        View scenes = main.sceneFragment.getView();
        View schedules = main.scheduleFragment.getView();
        await(() -> shows(areas, "Living room") && shows(scenes, "All on") && shows(schedules, "Evening"));
    }

    @Test
    public void aGatewayThatDoesNotAnswerGivesTheTimeoutToast() throws Exception {
        standIn.unanswered.add(0x61);
        MainActivity main = logIn();
        await(() -> ShadowToast.showedToast(main.getString(R.string.getAreaDataTimeout)));
    }
}
