package com.soldavel.ilightsinv2.activity.Group;

import static com.soldavel.ilightsinv2.Screens.await;
import static com.soldavel.ilightsinv2.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.Gateway.SelectGatewayActivity;
import com.soldavel.ilightsinv2.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.gateway.GatewayController;
import app.gateway.GatewayManager;
import app.model3.DeviceInfo;
import standin.StandInGateway;

/** Settings › Add group and Edit group: what the gateway accepts stands in the app and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupAddOrEditActivityTest {
    private StandInGateway standIn;
    private MainActivity main;

    @BeforeClass
    public static void pointAtThisMachine() {
        Screens.pointAtThisMachine();
    }

    @Before
    public void startStandIn() throws Exception {
        // The gateway maps are static and would otherwise keep gateways from an earlier test.
        GatewayManager.allGatewaysByMac.clear();
        GatewayManager.onlineGatewayMacMap.clear();
        standIn = new StandInGateway();
        // A second light named "Hall light", so a group has more than one candidate member.
        standIn.getDevices().add(new StandInGateway.Device(0x16, 0x1016, 1, "Hall light", 0x0101,
                new byte[]{(byte) 0x86, (byte) 0x99}, new byte[]{0x00, 0x01}));
        standIn.getGroups().clear(); // it holds no group at first: its light group goes, and its members leave it
        standIn.getDevices().forEach(d -> d.groups.clear());
        standIn.start();
        main = Screens.logIn();
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    /** The screens opened, so that those finished end as Android ends them. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // setup() runs the create, start and resume steps; the controller is kept so save() can
        // end the screen later.
        ActivityController<T> screen = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The settings tab's row with this id, tapped; the screen it opens. */
    private <T extends Activity> T settingsRow(int id, Class<T> type) throws Exception {
        main.findViewById(R.id.settings_tab_item).performClick();
        // The tab's rows appear only after the tap, so the click waits until the row exists and is
        // visible.
        await(() -> main.findViewById(id) != null && main.findViewById(id).getVisibility() == View.VISIBLE);
        main.findViewById(id).performClick();
        return next(main, type);
    }

    /** In the device picker the editor opens, taps the devices named, then saves the choice. */
    private void pick(GroupAddOrEditActivity editor, String... devices) throws Exception {
        editor.binding.panelFour.performClick();
        GroupSelectDevicesActivity select = next(editor, GroupSelectDevicesActivity.class);
        for (String device : devices) {
            tap(select.getWindow().getDecorView(), device);
        }
        select.ui.getActionBinding().toolbar.getRightSaveTv().performClick();
    }

    /** Saves the editor and waits until it closes with the group's success message. */
    private void save(GroupAddOrEditActivity editor) throws Exception {
        // Toasts are cleared so a success message left by an earlier save cannot pass this one.
        ShadowToast.reset();
        editor.binding.innerBinding.toolbar.getRightSaveTv().performClick();
        // the success message names the kind of save: a new group (type 1) or an edit
        String done = editor.getString(editor.getType() == 1 ? R.string.add_device_to_dim_label_message : R.string.add_device_to_switch_label_message);
        await(() -> ShadowToast.showedToast(done));
        await(() -> editor.isFinishing());
        // Ends each finished screen through its controller and drops it from the list; destroy()
        // returns the controller, so the != null only turns the chain into a true condition.
        screens.removeIf(screen -> screen.get().isFinishing() && screen.pause().stop().destroy() != null);
    }

    /** Settings › Add group: gateway, name and one dimmable light; the editor is left open. */
    private GroupAddOrEditActivity startGroup(String name, String device) throws Exception {
        GroupAddOrEditActivity editor = settingsRow(R.id.add_group_layout, GroupAddOrEditActivity.class);
        editor.binding.panelTwo.performClick();
        SelectGatewayActivity gateways = next(editor, SelectGatewayActivity.class);
        tap(gateways.getWindow().getDecorView(), "StandIn Gateway");
        editor.binding.inputField.setText(name);
        pick(editor, device);
        return editor;
    }

    /** Settings › Edit group, the group's row tapped. */
    private GroupAddOrEditActivity edit(String name) throws Exception {
        GroupListActivity list = settingsRow(R.id.edit_group_layout, GroupListActivity.class);
        tap(list.getWindow().getDecorView(), name);
        return next(list, GroupAddOrEditActivity.class);
    }

    /** Settings › Edit group, the group's row tapped, then its parameters. */
    private GroupSettingParamsActivity params(String name) throws Exception {
        GroupAddOrEditActivity editor = edit(name);
        editor.binding.panelFive.performClick();
        return next(editor, GroupSettingParamsActivity.class);
    }

    /** The app's stored groups, as "name: members". */
    private static List<String> storedGroups() {
        List<String> groups = new ArrayList<>();
        GatewayController app = GatewayController.getInstance();
        // Groups of every gateway, each with its members by display name.
        for (DeviceInfo group : app.getAllGatewaysAllGroups()) {
            StringBuilder text = new StringBuilder(group.getDisplayName(app.context) + ":");
            for (DeviceInfo member : app.getGroupDevices(group)) {
                text.append(" ").append(member.getDisplayName(app.context));
            }
            groups.add(text.toString());
        }
        return groups;
    }

    /** The stand-in's groups, as "number name: members"; each member is in that ZigBee group. */
    private List<String> heldGroups() {
        List<String> groups = new ArrayList<>();
        standIn.getGroups().forEach((number, group) -> {
            StringBuilder text = new StringBuilder(number + " " + group.getName() + ":");
            for (StandInGateway.Device member : group.members) {
                assertTrue(member.groups.contains(number));
                text.append(" ").append(member.name);
            }
            groups.add(text.toString());
        });
        return groups;
    }

    @Test
    public void twoNewGroupsAreHeldStoredListedAndDownloadedAgain() throws Exception {
        save(startGroup("Hall lights", "Dimmable light"));
        save(startGroup("Stairs", "Hall light"));
        assertEquals(List.of("1 Hall lights: Dimmable light", "2 Stairs: Hall light"), heldGroups());
        assertTrue(storedGroups().containsAll(List.of("Hall lights: Dimmable light", "Stairs: Hall light")));
        GroupListActivity list = settingsRow(R.id.edit_group_layout, GroupListActivity.class);
        await(() -> Screens.shows(list.getWindow().getDecorView(), "Stairs") != null);

        // Deletes the app's stored devices for the gateway and logs in again, so the groups must
        // come back from the gateway's download.
        GatewayController.getInstance().deviceRepo.deleteDevicesInGateway(1, GatewayController.getInstance().getOnlineGatewayList().get(0).getGatewayInfoIndex());
        main = Screens.logIn();
        await(() -> storedGroups().containsAll(List.of("Hall lights: Dimmable light", "Stairs: Hall light")));
    }

    @Test
    public void aRenameStands() throws Exception {
        save(startGroup("Hall lights", "Dimmable light"));
        GroupAddOrEditActivity editor = edit("Hall lights");
        editor.binding.inputField.setText("Hallway");
        save(editor);
        assertEquals(List.of("1 Hallway: Dimmable light"), heldGroups());
        // The old name must be gone from the app, not only the new one present.
        assertTrue(storedGroups().contains("Hallway: Dimmable light") && !storedGroups().toString().contains("Hall lights"));
    }

    @Test
    public void aMemberChangeStands() throws Exception {
        save(startGroup("Hall lights", "Dimmable light"));
        GroupAddOrEditActivity editor = edit("Hall lights");
        // Tapping toggles: the chosen Dimmable light is deselected and Hall light selected,
        // leaving only Hall light.
        pick(editor, "Dimmable light", "Hall light");
        save(editor);
        assertEquals(List.of("1 Hall lights: Hall light"), heldGroups());
        assertTrue(standIn.getDevice(0x1001).groups.isEmpty());
        assertTrue(storedGroups().contains("Hall lights: Hall light"));
    }

    @Test
    public void aDeleteRemovesTheGroupEverywhere() throws Exception {
        save(startGroup("Hall lights", "Dimmable light"));
        GroupAddOrEditActivity editor = edit("Hall lights");
        editor.binding.panelThree.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_017c).performClick();
        await(() -> editor.isFinishing());
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.group_delete_success)));
        assertTrue(heldGroups().isEmpty() && standIn.getDevice(0x1001).groups.isEmpty());
        assertFalse(storedGroups().toString().contains("Hall lights"));
    }

    @Test
    public void aSavedReportPeriodShowsWhenTheParametersAreReopened() throws Exception {
        save(startGroup("Hall lights", "Dimmable light"));
        GroupSettingParamsActivity params = params("Hall lights");
        params.ui.inputThree.setText("30000");
        params.ui.toolbar.titleBar.getRightSaveTv().performClick();
        // The save asks for confirmation in a dialog, pressed here before the done toast can
        // appear.
        Screens.pressInDialog(2131296636);
        await(() -> ShadowToast.showedToast(params.getString(R.string.settingDone)));
        // A freshly opened parameters screen must read back the saved 30000.
        assertEquals("30000", params("Hall lights").ui.inputThree.getText().toString());
    }

    @Test
    public void anUnansweredGroupSettingTellsTheCommitFailed() throws Exception {
        standIn.unanswered.add(0x41);
        GroupAddOrEditActivity editor = startGroup("Hall lights", "Dimmable light");
        editor.binding.innerBinding.toolbar.getRightSaveTv().performClick();
        await(() -> ShadowToast.showedToast(editor.getString(R.string.commitToGatewayFail)));
        assertTrue(heldGroups().isEmpty() && !storedGroups().toString().contains("Hall lights"));
    }
}
