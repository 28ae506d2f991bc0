package com.soldavel.ilightsinv2.activity.Gateway;

import static com.soldavel.ilightsinv2.Screens.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soldavel.ilightsinv2.GatewayScreenTest;
import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.Login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.device.FormatHelper;
import app.gateway.GatewayController;
import app.model3.Gateway;
import app.state.GatewayDataStorage;
import standin.StandInGateway;

/** Settings › Gateway: status, edit, settings, IP and replace, against the stand-in gateways. */
@RunWith(RobolectricTestRunner.class)
public class GatewayScreensTest extends GatewayScreenTest {
    private static final int CONFIRM = 2131296636;
    /**
     * Kept from logIn so open() can use it as the context of the intents it builds; open() must
     * therefore only run after logIn.
     */
    private LoginActivity login;

    private void logIn() throws Exception {
        login = Screens.startLogin();
        Screens.logInFrom(login);
    }

    private static Gateway gateway(StandInGateway g) {
        for (Gateway each : GatewayController.getInstance().getOnlineGatewayList()) {
            // Arrays.equals compares the MAC bytes by content, not by array identity.
            if (java.util.Arrays.equals(each.getGatewayMacAddress(), g.getMac())) return each;
        }
        throw new AssertionError("not online");
    }

    /** The screen, opened with the gateway as its openers pass it. */
    private <T extends Activity> T open(Class<T> screen, StandInGateway g) {
        Intent intent = new Intent(login, screen).putExtra("Gateway", gateway(g));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The view whose text starts with this text (a list row adds tags to a name), or null. */
    private static View find(View view, String text) {
        // Depth-first: the view itself is checked before its children, and the first match in
        // child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row that shows the text, and opens the screen it starts. */
    private static <T extends Activity> T tapRow(Activity list, String text, Class<T> next) {
        // The row is found by its text, then the walk climbs parents until one has a click
        // listener, since the text view itself is often not clickable.
        View view = find(list.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // A null screen class means tap only; otherwise the intent the list started is built into
        // that screen, as Android would.
        return next == null ? null : Robolectric.buildActivity(next, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // False while no dialog has been shown yet, so a poll can keep trying.
        return dialog != null && find(dialog.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void aSilentGatewayIsShownOffline() throws Exception {
        logIn();
        GatewayListActivity list = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        View rows = list.getWindow().getDecorView();
        assertTrue(find(rows, list.getString(R.string.gateway_online)) != null);
        standIn.stop();
        // The settings screen is opened for the now silent gateway; the test relies on its
        // unanswered traffic for the list to mark the gateway offline.
        open(GatewaySettingActivity.class, standIn);
        await(() -> find(rows, list.getString(R.string.gateway_offline)) != null);
    }

    @Test
    public void aDeletedGatewayLeavesTheGatewayListAtOnce() throws Exception {
        logIn();
        GatewayListActivity list = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        open(GatewayInfoActivity.class, standIn).ui.deleteBtn.performClick();
        // The row must disappear from the list built before the delete, without reopening it.
        await(() -> find(list.getWindow().getDecorView(), "StandIn Gateway") == null);
    }

    @Test
    public void channelPanIdAndNameStandAtTheGatewayAndShowAfterReopening() throws Exception {
        logIn();
        GatewayListActivity list = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        GatewayEditActivity edit = tapRow(list, "StandIn Gateway", GatewayEditActivity.class);
        edit.ui.panelOne.performClick();
        tapInDialog(2131297309); // the channel picker's confirm, on the current channel
        await(() -> standIn.getReceived().stream().anyMatch(r -> r.command == 0x40));
        assertEquals(0x1A2B, standIn.panId);

        edit.ui.panelSix.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.channel)).setText("20");
        ((EditText) dialog.findViewById(R.id.panid)).setText("4660");
        dialog.findViewById(R.id.primary_btn).performClick();
        // Both the done message and the channel 20 in the subtitle must appear before the test
        // goes on.
        await(() -> ShadowToast.showedToast(edit.getString(R.string.settingDone)) && "20".contentEquals(edit.ui.subtitleView.getText()));
        assertEquals(4660, standIn.panId);

        edit.ui.editField.setText("Hall");
        edit.ui.actionButton.performClick();
        edit.ui.innerBinding.toolbar.getRightSaveTv().performClick();
        await(() -> "Hall".equals(standIn.name) && "Hall".equals(FormatHelper.byteArrayToString(
                GatewayController.getInstance().deviceRepo.getAllGateways().get(0).getGatewayName())));
        // The channel set through the dialog is stored in the app as well.
        assertEquals(20, GatewayController.getInstance().deviceRepo.getAllGateways().get(0).getGatewayChannel());

        GatewayListActivity again = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        // A freshly built list and editor must read the name and channel back from what the app
        // stored.
        GatewayEditActivity reopened = tapRow(again, "Hall", GatewayEditActivity.class);
        assertEquals("Hall", reopened.ui.editField.getText().toString());
        assertEquals("20", reopened.ui.subtitleView.getText().toString());
    }

    @Test
    public void theSettingsScreenShowsTheGatewayStateAndEachSettingStands() throws Exception {
        standIn.runAsDali();
        logIn();
        GatewaySettingActivity settings = open(GatewaySettingActivity.class, standIn);
        await(() -> "1000".contentEquals(settings.ui.gatewayPowerET.getText())
                && "2700-6500".contentEquals(settings.ui.gatewayCCTRangeTv.getText()));

        settings.ui.gatewayPowerET.setText("1500");
        settings.ui.innerBinding.toolbar.getRightSaveTv().performClick();
        await(() -> standIn.power == 150 && ShadowToast.showedToast(settings.getString(R.string.settingDone)));

        settings.ui.reportGatewayDataToCloudSwitch.performClick();
        // The switch's starting state is not fixed, so the expected value follows it: 0 when it
        // ends checked, 1 when not; command 0x7A must also have arrived.
        await(() -> standIn.reportToCloud == (settings.ui.reportGatewayDataToCloudSwitch.isChecked() ? 0 : 1)
                && standIn.getReceived().stream().anyMatch(r -> r.command == 0x7A));

        settings.ui.gatewaySwitchTypeLayout.performClick();
        tapInDialog(2131296661); // the second contact type
        // This setting's done message shows in a dialog rather than a toast.
        await(() -> standIn.daliSwitchType == 1 && dialogShows(settings.getString(R.string.settingDone)));

        settings.ui.panelThree.performClick();
        tapInDialog(CONFIRM);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        await(() -> standIn.getReceived().stream().anyMatch(r -> r.command == 0xE1));
        assertTrue(GatewayController.getInstance().deviceRepo.getAllGateways().isEmpty());
    }

    @Test
    public void onADaliGatewayDeletingAndTestingReachTheDaliDevices() throws Exception {
        standIn.runAsDali();
        // Keys of 256 plus an address belong to channel 1, as the channel delete below shows by
        // leaving only 512 + 1; the values are what the test tap reports as used energy.
        standIn.daliDevices.put(256 + 3, 12.5f);
        standIn.daliDevices.put(256 + 4, 1f);
        standIn.daliDevices.put(512 + 1, 2f);
        logIn();
        GatewayEditActivity edit = open(GatewayEditActivity.class, standIn);
        edit.ui.panelThree.performClick();
        GatewayDeleteDaliActivity dali = Robolectric.buildActivity(GatewayDeleteDaliActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        dali.ui.enterDaliAddressET.setText("3");
        dali.ui.typeVgEv.performClick(); // test the address
        // Testing address 3 reports the 12.5 stored under 256 + 3.
        await(() -> ShadowToast.showedToast("used energy: 12.5"));
        dali.ui.channelSelected.performClick(); // delete every device of channel 1
        tapInDialog(CONFIRM);
        await(() -> dialogShows(dali.getString(R.string.deleteSuccess)));
        // Both channel-1 devices are gone; only 512 + 1 is left.
        assertEquals(java.util.Collections.singleton(512 + 1), standIn.daliDevices.keySet());
        dali.ui.enterDaliAddressET.setText("99999999999"); // too long for a number
        dali.ui.typeVgEnv.performClick(); // delete that address
        // Eleven digits do not fit an int, and the screen answers with the 1 to 64 range message.
        await(() -> ShadowToast.showedToast(String.format(dali.getString(R.string.rangeMustBetween), 1, 64)));
    }

    @Test
    public void aFixedIpAndDhcpAreSetWithTheirResultAndASilentGatewayFails() throws Exception {
        logIn();
        GatewaySettingIpActivity ip = open(GatewaySettingIpActivity.class, standIn);
        ip.requireBinding().gatewayIPEditTv.setText("127.0.0.1");
        ip.requireBinding().gatewayMaskEditTv.setText("255.255.255.0");
        ip.requireBinding().gatewayDefaultIpEditTv.setText("127.0.0.2");
        ip.requireBinding().cardBinding.toolbar.getRightSaveTv().performClick();
        await(() -> ShadowToast.showedToast(ip.getString(R.string.setGatewayIPSuccess)));
        // The typed mask arrives as four bytes, each 255 held as (byte) 255, and the fixed address
        // leaves DHCP off.
        assertArrayEquals(new byte[]{(byte) 255, (byte) 255, (byte) 255, 0}, standIn.mask);
        assertTrue(!standIn.dhcp);

        GatewaySettingActivity settings = open(GatewaySettingActivity.class, standIn);
        settings.ui.imageTwo.performClick();
        tapInDialog(R.id.ipBtn);
        await(() -> standIn.dhcp && settings.getString(R.string.ip_dhcp).contentEquals(settings.ui.gatewaySetIpModeTv.getText()));

        standIn.unanswered.add(0x47);
        // With command 0x47 unanswered, the still open IP screen saves again; toasts are cleared
        // first so earlier ones cannot satisfy the failure check.
        ShadowToast.reset();
        ip.requireBinding().cardBinding.toolbar.getRightSaveTv().performClick();
        await(() -> ShadowToast.showedToast(ip.getString(R.string.setGatewayIPFailed)));
    }

    @Test
    public void replacingCopiesTheStoredDataToTheSecondGatewayStageByStage() throws Exception {
        StandInGateway second = new StandInGateway(58908, "Second gateway", 0x56);
        second.getDevices().clear();
        second.start();
        System.arraycopy(new byte[]{0x10, 0x01, 1}, 0, standIn.getBinding(0x100A, 1), 0, 3); // the panel's first key, as another phone left it
        try {
            logIn();
            // The backup works from what the app stored, so the download must be complete first.
            await(() -> !GatewayController.getInstance().dataManager.isDownloading());
            standIn.shareBroadcastWith(second);
            open(GatewayEditActivity.class, standIn); // its channel query finds the second gateway
            // Two stored gateways show the app now knows the second one.
            await(() -> GatewayController.getInstance().deviceRepo.getAllGateways().size() == 2);
            GatewayInfoActivity info = open(GatewayInfoActivity.class, standIn);
            info.ui.backupBtn.performClick();
            SelectGatewayActivity select = Robolectric.buildActivity(SelectGatewayActivity.class,
                    shadowOf(info).getNextStartedActivity()).setup().get();
            // The target is picked only once the schedule list is filled.
            await(() -> !GatewayDataStorage.scheduleList.isEmpty());
            tapRow(select, "Second gateway", null);
            tapInDialog(CONFIRM);
            // The pick is followed by two confirmations, one after the other.
            tapInDialog(CONFIRM);
            await(() -> dialogShows(select.getString(R.string.backupDataToGatewayOK)));
            // The channel and pan id are copied to the second gateway, and commands 0x1A, 0x1F and
            // 0x10 must all have reached it.
            assertEquals(15, second.channel);
            assertEquals(0x1A2B, second.panId);
            for (int command : new int[]{0x1A, 0x1F, 0x10}) {
                assertTrue(second.getReceived().stream().anyMatch(r -> r.command == command));
            }
            for (StandInGateway.Device d : standIn.getDevices()) { // each device but the group
                // Addresses are looked up as unsigned numbers, so an address with the high bit set
                // finds the right device.
                if (d.endpoint != (byte) 0xFF) assertEquals(d.name, second.getDevice(FormatHelper.toUnsignedInt(d.address)).name);
            }
            assertArrayEquals(standIn.getBinding(0x100A, 1), second.getBinding(0x100A, 1));
        } finally {
            second.stop();
        }
    }
}
