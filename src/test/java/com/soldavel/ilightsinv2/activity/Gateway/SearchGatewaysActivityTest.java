package com.soldavel.ilightsinv2.activity.Gateway;

import static com.soldavel.ilightsinv2.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.Login.LoginActivity;
import com.soldavel.ilightsinv2.activity.MainActivity;
import com.soldavel.ilightsinv2.view.CustomToolbar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInGateway;

/** The search screen, opened from the login screen, finds and counts the stand-in and logs in. */
@RunWith(RobolectricTestRunner.class)
public class SearchGatewaysActivityTest {
    private static StandInGateway standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        Screens.pointAtThisMachine();
        standIn = new StandInGateway();
        standIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void theStandInIsFoundAndCountedAndCompleteLogsIn() throws Exception {
        LoginActivity login = Screens.startLogin();
        ActivityController<SearchGatewaysActivity> screen = Screens.searchFrom(login);
        SearchGatewaysActivity search = screen.get();
        assertEquals("Admin", search.account);
        assertEquals("1", ((TextView) search.findViewById(R.id.searchResultNumTv)).getText().toString());

        // After this tap the toolbar's right button must read Complete.
        search.loginGatewayTv.performClick();
        TextView complete = ((CustomToolbar) search.findViewById(R.id.activityToolbar)).getRightSaveTv();
        assertEquals(search.getString(R.string.complete), complete.getText().toString());
        complete.performClick();
        assertTrue(search.isFinishing());
        // The finished search screen is ended through its controller; the login screen starts the
        // main screen only afterwards, so the check polls.
        Screens.leave(screen);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
