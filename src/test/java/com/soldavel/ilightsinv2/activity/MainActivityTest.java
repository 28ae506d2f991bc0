/*
 * Logs in through Screens.logIn against the server held by GatewayScreenTest. One test checks that
 * the area, scene and schedule tabs fill with the gateway's names; the other checks that a silent
 * gateway gives the area-data timeout toast.
 */
package com.soldavel.ilightsinv2.activity;

import static com.soldavel.ilightsinv2.Screens.await;

import android.view.View;

import com.soldavel.ilightsinv2.GatewayScreenTest;
import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** After login the main screen's tabs fill with the gateway's data, or tell of its silence. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GatewayScreenTest {
    private static boolean shows(View view, String text) {
        // Screens.shows returns the view showing the text, or null, so this is true once any view
        // under the given one shows it.
        return Screens.shows(view, text) != null;
    }

    @Test
    public void theTabsShowTheGatewaysAreasScenesAndSchedules() throws Exception {
        MainActivity main = Screens.logIn();
        View areas = main.areaFragment.getView();
        View scenes = main.sceneFragment.getView();
        View schedules = main.scheduleFragment.getView();
        await(() -> shows(areas, "Living room") && shows(scenes, "All on") && shows(schedules, "Evening"));
    }

    @Test
    public void aGatewayThatDoesNotAnswerGivesTheTimeoutToast() throws Exception {
        // Set before login, so that 0x61 is never answered from the first request on and the area
        // data read ends in the timeout toast.
        standIn.unanswered.add(0x61);
        MainActivity main = Screens.logIn();
        await(() -> ShadowToast.showedToast(main.getString(R.string.getAreaDataTimeout)));
    }
}
