/*
 * Drives the gateway protocol end to end from the JVM: discovery, login, a device command, retries
 * and the gateway's own reports. It goes through `GatewayController` and a `StandInGateway`
 * listening on loopback. `StandInGateway` is started once for the whole class, so its record of
 * received frames builds up across tests, and counts are taken as differences or with fresh
 * baselines. Each test posts its traffic through the process-wide UDP workers and then polls
 * shared state (`GatewayManager`'s maps, the device repository, `StandInGateway`'s fields) until
 * the expected change shows up. Results that come back as EventBus events are collected while this
 * test object is registered on the default bus.
 */
package app.gateway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.command.OutgoingPacket;
import app.dali.lookup.CommandIndex;
import app.device.FormatHelper;
import app.io.ByteWriter;
import app.model2.LoginStateEvent;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import app.text.EditTextUtils;
import android.widget.TextView;
import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.Login.LoginActivity;
import com.soldavel.ilightsinv2.application.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInGateway;
import support.PrefHelper;

/**
 * The protocol jobs through the facade, wired the way MyApplication's onCreate wires it, against
 * the stand-in gateway on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayProtocolTest {
    /**
     * The gateway MAC that `StandInGateway` answers discovery with. `discover` waits for exactly
     * this key to show up.
     */
    private static final String MAC = "02:11:22:33:44:55";
    private static StandInGateway standIn;
    /**
     * Thread-safe lists, because EventBus delivers these events on the posting worker thread while
     * the test thread reads them.
     */
    private final List<Integer> loginStates = new CopyOnWriteArrayList<>();
    private final List<app.ble.base.Packet> timedOut = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Set before `StandInGateway` starts and before the first application reads the broadcast
        // address, so discovery frames go to loopback.
        System.setProperty("ilights.broadcastAddress", "127.0.0.1");
        standIn = new StandInGateway();
        standIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    /**
     * Robolectric creates the manifest's MyApplication and runs its onCreate before each test,
     * which wires the facade's managers; the UDP workers the first onCreate started keep running
     * for the whole process, so the test relies on them.
     */
    @Before
    public void wire() {
        // Checks that Robolectric built the manifest's application, since all the wiring these
        // tests rely on happens in its `onCreate`.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        com.soldavel.ilightsinv2.Screens.stopLaterParsers();
        com.soldavel.ilightsinv2.Screens.dropEarlierTestsMainThreadEvents();
        // Clearing both maps makes `discover` wait for a fresh answer instead of passing at once
        // on an entry from an earlier test.
        GatewayManager.allGatewaysByMac.clear();
        GatewayManager.onlineGatewayMacMap.clear();
    }

    @Subscribe
    public void onLoginState(LoginStateEvent state) {
        loginStates.add(state.getStateCode());
    }

    /** What the send worker posts for a command whose retries ran out. */
    @Subscribe
    public void onTimedOut(app.ble.base.Packet packet) {
        timedOut.add(packet);
    }

    /**
     * Counts every frame `StandInGateway` has recorded since it started, across all tests in the
     * class. Callers compare against a baseline or expect a frame sent only once.
     */
    private int sent(int type, int command) {
        int count = 0;
        for (StandInGateway.Received r : standIn.getReceived()) {
            if (r.type == type && r.command == command) count++;
        }
        return count;
    }

    /** What SearchGatewaysActivity's search task queues: the discovery frame, broadcast. */
    private static void discover() throws Exception {
        Gateway search = new Gateway();
        // Account and password are padded to the fixed widths of the frame's fields.
        search.setGatewayAccount(FormatHelper.fixLength("Admin", 24));
        search.setGatewayPassword(FormatHelper.fixLength("00000000", 16));
        ByteWriter writer = EditTextUtils.createContainerPacketWriter(10, (byte) 1);
        EditTextUtils.writeGateway(search, writer, (byte) 120);
        byte[] frame = EditTextUtils.build(writer, new byte[]{0, 0}, search);
        // Queued straight onto the send queue, so the search screen isn't needed.
        GatewayController.getInstance().getCacheStore().getPacketQueue()
                .add(new OutgoingPacket(frame, search.getIp(), search.getLocalPort(), search));
        await(() -> GatewayManager.onlineGatewayMacMap.containsKey(MAC));
    }

    /**
     * Polls every 50 ms for up to 10 s and then checks once more, so a condition that became true
     * at the last moment still passes. Unlike `Screens.await`, it does not run the main looper, so
     * it only suits state changed by worker threads.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private int login(String account, String password) throws Exception {
        // Each login discovers first, so the gateway is online and stored before the login command
        // is sent.
        discover();
        loginStates.clear();
        // Registered only while logging in, and unregistered in `finally`. The default bus
        // outlives the test, and a leftover registration would break the next `register` call.
        EventBus.getDefault().register(this);
        try {
            GatewayController.getInstance().gatewayRegistry.login(account, password, true);
            await(() -> !loginStates.isEmpty());
            // Only the first state code posted after the login counts.
            return loginStates.get(0);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void discoveryFindsTheGatewayAndStoresIt() throws Exception {
        discover();
        Gateway found = GatewayManager.onlineGatewayMacMap.get(MAC);
        assertEquals("StandIn Gateway", FormatHelper.formatName(found.getGatewayName()));
        assertEquals(StandInGateway.DEFAULT_PORT, found.getLocalPort());
        // The found gateway must also have been saved in the repository under the same info index,
        // with the sender's loopback address.
        Gateway stored = GatewayController.getInstance().deviceRepo.findGatewayByInfoIndex(found.getGatewayInfoIndex());
        assertEquals(FormatHelper.macToString(found.getGatewayMacAddress()), FormatHelper.macToString(stored.getGatewayMacAddress()));
        assertEquals("127.0.0.1", stored.getIp());
    }

    @Test
    public void loginSucceedsOnlyWithTheRightPassword() throws Exception {
        // A wrong password comes first, then the right one. Each call rediscovers and clears the
        // states, so the codes don't mix.
        assertEquals(CommandIndex.LOGIN_ACCOUNT_OR_PASSWORD_ERROR, login("Admin", "12345678"));
        assertEquals(CommandIndex.LOGIN_SUCCESS, login("Admin", "00000000"));
    }

    @Test
    public void aDeviceCommandReachesTheGatewayAndItsStateComesBack() throws Exception {
        assertEquals(CommandIndex.LOGIN_SUCCESS, login("Admin", "00000000"));
        GatewayController controller = GatewayController.getInstance();
        Gateway gateway = GatewayManager.onlineGatewayMacMap.get(MAC);
        // Waits until the repository lists as many devices as `StandInGateway` holds, leaving out
        // its devices whose endpoint is `0xFF`, which the app does not list.
        await(() -> controller.deviceRepo.getDeviceList(gateway, false).size() == standIn.getDevices().stream().filter(d -> d.endpoint != (byte) 0xFF).count());
        DeviceInfo light = controller.deviceRepo.getDeviceList(gateway, false).get(0);
        int address = FormatHelper.bytesToInt(light.getDeviceAddress());
        controller.deviceStateManager.switchDevice(light, true);
        // First the command must reach `StandInGateway`'s device. Then the state it reports back
        // must land in the repository's copy of the device.
        await(() -> standIn.getDevice(address).onOff == 1);
        await(() -> controller.deviceRepo.findDevice(light.getDeviceInfoIndex()).getDeviceParams()[0] == 1);
    }

    /**
     * An order-byte acknowledged command (ZigbeeIdsCommand) and a ZigBee command tracked by its
     * device address (setPayload) are each sent once and never posted as timed out; a later
     * discovery answer keeps the logged-in account and admin flag.
     */
    @Test
    public void answeredCommandsAreNotResentAndDiscoveryKeepsTheLogin() throws Exception {
        assertEquals(CommandIndex.LOGIN_SUCCESS, login("Admin", "00000000"));
        GatewayController controller = GatewayController.getInstance();
        Gateway gateway = GatewayManager.onlineGatewayMacMap.get(MAC);
        await(() -> controller.deviceRepo.getDeviceList(gateway, false).size() == standIn.getDevices().stream().filter(d -> d.endpoint != (byte) 0xFF).count());
        DeviceInfo light = controller.deviceRepo.getDeviceList(gateway, false).get(0);
        // Baseline for the report frames already counted, because `StandInGateway`'s record spans
        // the whole class.
        int reports = sent(4, 0x03);
        app.ble.base.Packet reset = event.ZigbeeIdsCommand.createIdCommand(gateway, light.getFactoryID(), light.getFirmwareID(), (byte) 1);
        app.ble.base.Packet scene = packet.LoginPacket.buildSession(gateway, light.getDeviceAddress(), light.getEndpoint(), new byte[9]);
        // Setting the device address as payload makes the send worker track this command by
        // address rather than by order byte.
        scene.setPayload(light.getDeviceAddress());
        EventBus.getDefault().register(this);
        try {
            controller.enqueueCommand(gateway, reset, false);
            controller.enqueueCommand(gateway, scene, false);
            // `timestampA` turns non-zero once the command has been sent. No longer tracked means
            // its answer was matched, for both commands.
            await(() -> scene.timestampA != 0 && !TaskManager.getInstance().isTracked(scene) && !TaskManager.getInstance().isTracked(reset));
            // Gives any resend time to happen before the frames are counted, so a missing
            // acknowledgment would show up as a count above one.
            Thread.sleep(2500);
            assertEquals(1, sent(1, 0x44));
            assertEquals(reports + 1, sent(4, 0x03));
            assertTrue(timedOut.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // A discovery answer after login rewrites the gateway's entry, which must not wipe the
        // account or admin flag set by the login.
        discover();
        Gateway again = GatewayManager.onlineGatewayMacMap.get(MAC);
        assertTrue(again.getAccount() != null && again.isAdmin());
    }

    /**
     * After a login the gateway reports its supply under voltage, which the screen in front shows,
     * and its location lost, which the phone's stored location answers.
     */
    @Test
    public void theGatewaysReportsShowUnderVoltageAndBringItTheLocation() throws Exception {
        PrefHelper prefs = PrefHelper.getInstance(RuntimeEnvironment.getApplication());
        // Keys "21" and "22" hold the phone's latitude and longitude, which are sent to the
        // gateway when it reports its location lost.
        prefs.putString("21", "31.23");
        prefs.putString("22", "121.47");
        standIn.underVoltage = true;
        standIn.location = null;
        // Key "4" is the first-run flag. Committed synchronously so the login screen reads it as
        // false and does not show the first-run dialog.
        prefs.getPreferences().edit().putBoolean("4", false).commit();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            assertEquals(CommandIndex.LOGIN_SUCCESS, login("Admin", "00000000"));
            // `Screens.await` is needed here instead of the local `await`, because the dialog is
            // shown by a message on the main looper, which only `Screens.await` runs.
            Screens.await(() -> ShadowDialog.getLatestDialog() != null);
            TextView text = ShadowDialog.getLatestDialog().findViewById(2131296638);
            // The dialog text is the gateway's name, a space and the under-voltage string.
            assertEquals("StandIn Gateway " + screen.get().getString(R.string.gateway_is_under_voltage), text.getText().toString());
            await(() -> standIn.location != null);
            // The expected bytes carry 31 and 23 from "31.23" and 121 and 47 from "121.47", each
            // pair led by a 1.
            assertArrayEquals(new byte[]{1, 31, 23, 1, 121, 47}, standIn.location);
        } finally {
            // the screen and the stored location would outlive this test's application
            standIn.underVoltage = false;
            // Closes the screen and removes the stored location so neither carries over into later
            // tests.
            Screens.leave(screen);
            prefs.getPreferences().edit().remove("21").remove("22").commit();
        }
    }

    @Test
    public void anUnansweredCommandIsResentThenGivenUp() throws Exception {
        // A socket on a free loopback port that never answers, so every copy of the command goes
        // unanswered. The 3 s timeout ends the receive loop once resends stop.
        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            silent.setSoTimeout(3000);
            Gateway gateway = new Gateway();
            gateway.setIp("127.0.0.1");
            gateway.setLocalPort(silent.getLocalPort());
            ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
            EditTextUtils.writeHeader(gateway, writer, (byte) 53);
            byte[] frame = EditTextUtils.build(writer, new byte[]{0, 0}, gateway);
            app.ble.base.GatewayPacket command = new packet.CommandPacket(frame, "127.0.0.1", silent.getLocalPort(), gateway, 1);
            // Read before sending, because the send worker counts `maxRetries` down with each try,
            // as the later `<= 0` check shows.
            int tries = command.maxRetries;
            EventBus.getDefault().register(this);
            GatewayController.getInstance().enqueueCommand(gateway, command, false);
            byte[] buffer = new byte[1024];
            int received = 0;
            try {
                // Counts every datagram until 3 s pass with none, which marks the end of the
                // resends.
                while (true) {
                    silent.receive(new DatagramPacket(buffer, buffer.length));
                    received++;
                }
            } catch (java.net.SocketTimeoutException end) {
                // nothing more came
            }
            assertEquals(tries, received);
            assertTrue(command.maxRetries <= 0);
            // Once the retries are used up, the worker posts the packet itself, which `onTimedOut`
            // collects.
            await(() -> timedOut.contains(command));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
