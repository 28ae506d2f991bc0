/*
 * Robolectric tests that drive the scene tab through its real activities and then check what the
 * gateway object standIn holds. Each test logs in, opens the scene fragment and waits for the "All
 * on" tile. It moves between screens with Screens.next and polls with await until the list or the
 * gateway reaches the expected state. Scene records come back from standIn as byte arrays, and
 * devices are looked up by address, so the assertions compare raw bytes and levels. The helpers
 * choose, picker and setBrightness rely on the scenes view, so each test sets it through
 * logInToTab before calling them.
 */
package com.soldavel.ilightsinv2.activity.Scene;

import static com.soldavel.ilightsinv2.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavel.ilightsinv2.GatewayScreenTest;
import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.DeviceListItem;

/** The scene tab's jobs against the stand-in gateway: create, edit, run, detail and delete. */
@RunWith(RobolectricTestRunner.class)
public class SceneScreensTest extends GatewayScreenTest {
    /**
     * Root view of the scene tab, set at the start of each test; choose searches it for tiles, so
     * it must be set first.
     */
    private View scenes;

    /** Long-presses the scene's tile and picks a row of its choice dialog. */
    private void choose(String scene, int row) {
        Screens.tap(scenes, scene, true);
        // As the tests use them, tvPercentPicker0 opens the edit screen, tvPercentPicker1 opens
        // the detail and tvPercentPicker2 leads to the delete confirmation.
        Screens.pressInDialog(row);
    }

    @Test
    public void aNewSceneWithItsDeviceStatesIsHeldAndListed() throws Exception {
        scenes = logInToTab(m -> m.sceneFragment, "All on");
        main.sceneFragment.getBinding().getTitleBar().getRightAddIv().performClick();
        // Screens.next returns the activity the click started, so the test can fill that
        // instance's fields directly.
        SceneAddOrEditActivity edit = Screens.next(main, SceneAddOrEditActivity.class);
        edit.getUi().getSceneNameEditTv().setText("Reading");
        edit.getUi().getSceneSelectLayout().performClick();
        SceneSelectDeviceActivityNew select = Screens.next(edit, SceneSelectDeviceActivityNew.class);
        // The picker loads its device fragment asynchronously, so getPendingDevices is read only
        // after the fragment exists.
        await(() -> select.getActiveDeviceFragment() != null);
        for (DeviceListItem device : select.getPendingDevices()) {
            // the row's check box, then the level its dimming dialog sets: 60 %
            if (device.deviceName.equals("Dimmable light")) {
                device.isChecked = true;
                // 153 of 255 is 0.6, which is the 60 % the dialog would set.
                device.sceneState[1] = (byte) 153;
                // The check flag and the level are set before onDeviceAdded, so the device is
                // handed over already carrying both.
                select.onDeviceAdded(device);
            }
        }
        // The picker saves first so that its chosen device is back on the edit screen before that
        // screen saves the scene.
        select.getUi().innerBinding.titleBar.getRightSaveTv().performClick();
        edit.binding.innerBinding.toolbar.getRightSaveTv().performClick();
        // The wait covers both the tile and the gateway record because the two are updated
        // separately.
        await(() -> Screens.shows(scenes, "Reading") != null && standIn.getScene("Reading") != null);
        // index, name, count, then the entry: flag, address, endpoint, state (level first)
        assertEquals(153, standIn.getScene("Reading")[31] & 0xFF);
    }

    /** Opens the scene's device picker from its edit screen, at the devices of its area. */
    private RecyclerView picker(SceneAddOrEditActivity edit) throws Exception {
        // Waits until the edit screen has loaded the scene's devices before it opens the picker.
        await(() -> !edit.getSelectedDevices().isEmpty());
        edit.getUi().getSceneSelectLayout().performClick();
        View shown = Screens.next(edit, SceneSelectDeviceActivityNew.class).getWindow().getDecorView();
        // The picker first lists areas; tapping "Living room" opens its device rows, which
        // Screens.list returns.
        await(() -> Screens.shows(shown, "Living room") != null);
        Screens.tap(shown, "Living room", false);
        return Screens.list(shown);
    }

    /** Taps the light's row, drags its brightness bar [bar] to [percent] and closes the dialog. */
    private static void setBrightness(RecyclerView rows, String light, int bar, int percent) {
        // A click on sceneDeviceLL opens the light's dialog, and getLatestDialog then finds that
        // dialog.
        Screens.row(rows, light).findViewById(R.id.sceneDeviceLL).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.commit(dialog.findViewById(bar), percent);
        // After the dialog is cancelled, idling the main looper lets the row text update before
        // the caller checks it.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks both lights' rows at once; the tests assert it directly and also await it after the
     * picker is reopened.
     */
    private static boolean rowsShow(RecyclerView rows, String dimmable, String cct) {
        return Screens.shows(Screens.row(rows, "Dimmable light"), dimmable) != null
                && Screens.shows(Screens.row(rows, "CCT light"), cct) != null;
    }

    @Test
    public void aScenesLightsTakeTheLevelsOfThePercentsChosen() throws Exception {
        scenes = logInToTab(m -> m.sceneFragment, "All on");
        choose("All on", R.id.tvPercentPicker0);
        SceneAddOrEditActivity edit = Screens.next(main, SceneAddOrEditActivity.class);
        RecyclerView rows = picker(edit);
        // the gateway's "All on" holds level 254
        assertTrue(rowsShow(rows, "100%", "100%"));
        setBrightness(rows, "Dimmable light", R.id.singleLightSeekBar, 80);
        setBrightness(rows, "CCT light", R.id.brightnessSeekBar, 40);
        assertTrue(rowsShow(rows, "80%", "40%"));
        ((SceneSelectDeviceActivityNew) rows.getContext()).getUi().innerBinding.titleBar.getRightSaveTv().performClick();
        edit.binding.innerBinding.toolbar.getRightSaveTv().performClick();
        // 80 % and 40 % of the highest level, 254: the first entry's level, then the run's
        await(() -> (standIn.getScene("All on")[31] & 0xFF) == 203);
        Screens.tap(scenes, "All on", false);
        Screens.pressInDialog(2131296636);
        // Running the scene must send the edited levels to both devices, not the original 254.
        await(() -> standIn.getDevice(0x1001).level == 203 && standIn.getDevice(0x1002).level == 102);

        choose("All on", R.id.tvPercentPicker1);
        View detail = Screens.next(main, SceneDetailActivity.class).getWindow().getDecorView();
        Screens.tap(detail, "Living room", false);
        // The detail screen has to show the saved percents, which it reads from the gateway's
        // record.
        await(() -> Screens.shows(detail, "80%") != null && Screens.shows(detail, "40%") != null);
        choose("All on", R.id.tvPercentPicker0);
        RecyclerView reopened = picker(Screens.next(main, SceneAddOrEditActivity.class));
        // A fresh edit screen shows the same percents, so the edit carries over to later screens.
        await(() -> rowsShow(reopened, "80%", "40%"));
    }

    @Test
    public void anEditedSceneStandsUnderItsNewName() throws Exception {
        scenes = logInToTab(m -> m.sceneFragment, "All on");
        choose("All on", R.id.tvPercentPicker0);
        SceneAddOrEditActivity edit = Screens.next(main, SceneAddOrEditActivity.class);
        await(() -> !edit.getSelectedDevices().isEmpty());
        edit.getUi().getSceneNameEditTv().setText("Bright");
        edit.binding.innerBinding.toolbar.getRightSaveTv().performClick();
        // Waits until the new tile is listed and the old one is gone.
        await(() -> Screens.shows(scenes, "Bright") != null && Screens.shows(scenes, "All on") == null);
        assertEquals(null, standIn.getScene("All on"));
        // The byte at offset 25 of the record under the new name is checked to be 2.
        assertEquals(2, standIn.getScene("Bright")[25]);
    }

    @Test
    public void runningASceneSetsTheGatewaysDevicesToItsStates() throws Exception {
        scenes = logInToTab(m -> m.sceneFragment, "All on");
        Screens.tap(scenes, "All on", false);
        Screens.pressInDialog(2131296636);
        // Running "All on" switches both lights on, and the first one takes the stored level 254.
        await(() -> standIn.getDevice(0x1001).onOff == 1 && standIn.getDevice(0x1002).onOff == 1);
        assertEquals(254, standIn.getDevice(0x1001).level);
    }

    @Test
    public void aSwitchPanelsSecondSwitchSetsItsSecondChannelInTheScene() throws Exception {
        scenes = logInToTab(m -> m.sceneFragment, "All on");
        choose("All on", R.id.tvPercentPicker0);
        RecyclerView rows = picker(Screens.next(main, SceneAddOrEditActivity.class));
        Screens.row(rows, "Switch panel").findViewById(R.id.sceneDeviceLL).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The click toggles only the panel's second switch; its row's second parameter column must
        // then read yes.
        dialog.findViewById(R.id.deviceSwitchTwo).performClick();
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        View row = Screens.row(rows, "Switch panel");
        assertEquals(main.getString(R.string.common_yes), ((TextView) row.findViewById(R.id.sceneDeviceParams2)).getText().toString());
    }

    @Test
    public void theDetailShowsTheScenesDevices() throws Exception {
        scenes = logInToTab(m -> m.sceneFragment, "All on");
        choose("All on", R.id.tvPercentPicker1);
        // The activity is built by hand from the next started intent so that the controller can
        // drive its lifecycle.
        ActivityController<SceneDetailActivity> screen = Robolectric.buildActivity(SceneDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        View shown = screen.get().getWindow().getDecorView();
        // the scene's devices stand under their area, which opens on a tap
        await(() -> Screens.shows(shown, "Living room") != null);
        Screens.tap(shown, "Living room", false);
        await(() -> Screens.shows(shown, "Dimmable light") != null && Screens.shows(shown, "CCT light") != null);
        // the app goes to the background and back: the rows stay
        screen.pause().stop().restart().start().resume();
        RecyclerView rows = Screens.list(shown);
        // The layout request and the looper idle rebind the list after resume, so the assertion
        // reads current rows.
        rows.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Screens.shows(rows, "Dimmable light"));
        // a rotation makes the screen again
        screen.recreate();
        await(() -> Screens.shows(screen.get().getWindow().getDecorView(), screen.get().getString(R.string.scene_devices)) != null);
    }

    @Test
    public void aDeletedSceneLeavesTheGatewayAndTheList() throws Exception {
        scenes = logInToTab(m -> m.sceneFragment, "All on");
        choose("All on", R.id.tvPercentPicker2);
        Screens.pressInDialog(2131296636);
        // A confirmed delete must show the success toast and remove the tile.
        await(() -> ShadowToast.showedToast(main.getString(R.string.deleteSuccess)) && Screens.shows(scenes, "All on") == null);
        assertEquals(null, standIn.getScene("All on"));
    }

    @Test
    public void anUnansweredDeleteShowsTheFailureAndKeepsTheScene() throws Exception {
        // Added before login, so the gateway already leaves 0x1C unanswered when the delete is
        // sent; the app must then show the failure toast and keep the tile.
        standIn.unanswered.add(0x1C);
        scenes = logInToTab(m -> m.sceneFragment, "All on");
        choose("All on", R.id.tvPercentPicker2);
        Screens.pressInDialog(2131296636);
        await(() -> ShadowToast.showedToast(main.getString(R.string.deleteFailed)));
        assertNotNull(Screens.shows(scenes, "All on"));
    }
}
