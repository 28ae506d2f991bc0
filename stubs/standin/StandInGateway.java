// Stand-in for the lighting gateway (a device): listens on loopback and speaks the app's protocol; not the real gateway.
package standin;

import app.ble.base.GatewayPacket;
import app.device.DeviceControlImpl;
import app.device.FormatHelper;

import app.io.ByteWriter;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

/**
 * Listens on 127.0.0.1, UDP port 58907 (the one broadcast port no app receiver binds) and answers
 * the frames app.gateway.DeviceCommandHandler parses. Every datagram is AES-encrypted the way
 * DeviceControlImpl.aesEncrypt/aesDecrypt do it (same key and transformation).
 *
 * <p>Frames it reads: type 0x01 requests (account 24, password 16, command, length 2, order,
 * data) and type 0x04 frames. A type-0x04 frame whose command byte is 0x01 (0x04 through the
 * server) is a ZigBee cluster command (LoginPacket.buildAuth, ActivatePacket, NotifyPacket:
 * account 24, password 16, 0x01, order, address 2, endpoint, cluster 2, command, 4 frame bytes,
 * length, payload); the other type-0x04 frames (bindings 0x24, data transfer 0x16, ...) are
 * answered by their command byte like type-0x01 requests, their order byte where
 * GatewayPacket.orderAt finds it.
 *
 * <p>Where the code names no answer format, the answer mirrors its request: its data is the
 * request's data, followed by the fields of the event the screen waits for, in the order the event
 * declares them (as app.gateway.DeviceCommandHandler reads them). A command it holds nothing for is
 * answered with its own data and changes nothing.
 * Answers: type 0x15, MAC 6, account 24, password 16, command, length 2 (high first), the order
 * byte of the command answered, data, checksum.
 *
 * <p>Answers go to the sender's address, at the port of the setting {@code standin.replyPort}
 * (default 58888, the first app receiver); 0 means the sender's own port.
 */
public class StandInGateway {

    public static final int DEFAULT_PORT = 58907;


    /** One command as the gateway received it. */
    public static class Received {
        public final int type;
        public final int command;
        public final byte[] frame;

        Received(int type, int command, byte[] frame) {
            this.type = type;
            this.command = command;
            this.frame = frame;
        }
    }

    /** A device the gateway holds, with the state it was last told. */
    public static class Device {
        public final int index;
        public final byte[] address;
        public final byte endpoint;
        public volatile String name;
        public final byte[] profileId;
        public final byte[] deviceId;
        public final byte[] factoryId;
        public final byte[] firmwareId;
        public volatile int onOff;
        public volatile int level = 254;
        public volatile int colorTemperature = 370;
        public volatile int position;
        /** A discharge light's discharge state (0 normal, 1 error, 2 over); its on/off is the discharge on/off. */
        public volatile int dischargeState;
        /** A metered device's reading as its meter gives it: current (A), voltage (V), power (W); null without a meter. */
        public volatile float[] electric;
        /** The running state its meter reports (1 a fault). */
        public volatile int runningState;
        /** A DALI two-way colour-temperature light's (firmware 0x19 0x5E) second colour temperature (mired) and its brightness percent. */
        public volatile int colorTemperature2 = 370, colorTemperaturePercent;
        /** The ZigBee groups (group ids) the device is in, as the groups cluster 0x0004 set them. */
        public final Set<Integer> groups = ConcurrentHashMap.newKeySet();

        public Device(int index, int address, int endpoint, String name, int deviceId, byte[] factoryId, byte[] firmwareId) {
            this.index = index;
            this.address = new byte[]{(byte) (address >> 8), (byte) address};
            this.endpoint = (byte) endpoint;
            this.name = name;
            this.profileId = new byte[]{0x01, 0x04};
            this.deviceId = new byte[]{(byte) (deviceId >> 8), (byte) deviceId};
            this.factoryId = factoryId;
            this.firmwareId = firmwareId;
        }
    }

    /** A group the gateway holds: its record as the group setting (0x41) gave it, and its members. */
    public static class Group {
        public volatile byte[] record;
        public final List<Device> members = new CopyOnWriteArrayList<>();
        /** The group's own state at its address (record bytes 2-4): a command to it sets its members too. */
        public final Device state;

        Group(byte[] record) {
            this.record = record;
            state = new Device(record[1] & 0xFF, ((record[2] & 0xFF) << 8) | (record[3] & 0xFF), record[4] & 0xFF, "", 0x0101, new byte[2], new byte[2]);
        }

        public String getName() {
            return FormatHelper.bytesToString(Arrays.copyOfRange(record, 5, 29));
        }
    }

    /** The groups by group number (the low byte of the group address). */
    private final Map<Integer, Group> groups = new ConcurrentSkipListMap<>();

    /** An area the gateway holds. */
    public static class Area {
        public volatile String name;
        public final List<byte[]> members = Collections.synchronizedList(new ArrayList<>());

        Area(String name) {
            this.name = name;
        }
    }

    private final int port;
    /** What its discovery answer carries: its name, ZigBee channel and PAN id. */
    public volatile String name;
    public volatile int channel = 15;
    public volatile int panId = 0x1A2B;
    /** Its supply is under voltage: reported after each login. */
    public volatile boolean underVoltage;
    /** The location last sent to it (command 0x54's data); while it has none, it reports it lost after each login. */
    public volatile byte[] location;
    private final byte[] mac = {0x02, 0x11, 0x22, 0x33, 0x44, 0x55};
    /** Accounts by their index in the gateway: name, password. Index 1 is the admin. */
    private final Map<Integer, String[]> accounts = new LinkedHashMap<>();
    /**
     * The sub-accounts by their index, each the record a 0x30 command carries: index, name (24),
     * password (16), remote control flag, total (2), batch number, batch size, batch x (address 2,
     * endpoint). The 0x66 download sends them; their names and passwords are in [accounts] too.
     */
    private final Map<Integer, byte[]> accountRecords = new TreeMap<>();
    private final List<Device> devices = new ArrayList<>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private DatagramSocket socket;
    private Thread thread;
    private volatile boolean running;
    /**
     * Scenes by their index in the gateway, each the record a 0x1A command carries: index, name
     * (24), count, count x (flag, address 2, endpoint, state 10). The 0x62 download sends them.
     */
    private final Map<Integer, byte[]> scenes = new TreeMap<>();
    /**
     * Schedules by their index in the gateway, each the record a 0x10 command carries: index, name
     * (24), on/off, repeat flag, repeat cycle, start hour, minute, end hour, minute, count, part,
     * parts, count x (address 2, endpoint, start state 10, end state 10). The 0x63 download sends them.
     */
    private final Map<Integer, byte[]> schedules = new TreeMap<>();
    /** Areas by their index in the gateway: name and members (address 2, endpoint 1 each). */
    private final Map<Integer, Area> areas = new TreeMap<>();
    /** A ZigBee curtain's last movement (window covering command 0 up, 1 down, 2 stop). */
    private final Map<Device, Integer> curtainMovement = new ConcurrentHashMap<>();
    /** A switch panel's channels 2 and 3 (on/off each). */
    private final Map<Device, int[]> channels = new ConcurrentHashMap<>();
    /** Commands left unanswered, as by a gateway that stopped answering them. */
    public final Set<Integer> unanswered = ConcurrentHashMap.newKeySet();
    /** The other stand-in gateways on the same LAN: a discovery broadcast reaches them too. */
    private final List<StandInGateway> lan = new ArrayList<>();
    /**
     * Gateway settings (0x93 state, 0x71 power, 0x7A report to cloud, 0xA0 DALI contact type,
     * 0x47 IP): power in tens of watts, report flag as sent (0 reports), DHCP or the fixed
     * address, mask and default gateway.
     */
    public volatile int power = 100;
    public volatile int reportToCloud = 1;
    public volatile int daliSwitchType;
    public volatile boolean dhcp = true;
    public volatile byte[] ip = {127, 0, 0, 1};
    public volatile byte[] mask = {(byte) 255, 0, 0, 0};
    public volatile byte[] defaultGateway = {127, 0, 0, 1};
    /**
     * The green-power panel buttons it was given (0x4D: panel address (2), endpoint, count, then
     * per button 7 bytes), by panel (address, endpoint) * 8 + button: the button's number,
     * relation type, target address (2), endpoint, function type, value.
     */
    public final Map<Integer, byte[]> greenPanels = new ConcurrentHashMap<>();
    /** What it reported to the cloud: one record per command it handled while reporting (reportToCloud 0); 0x7B deletes them. */
    public volatile int cloudRecords;
    /** As a DALI gateway: its DALI devices, by channel (1, 2) * 256 + address, with the energy each used. */
    public final Map<Integer, Float> daliDevices = new ConcurrentHashMap<>();
    /** Whether it runs as a DALI gateway (see {@link #runAsDali()}); its discovery answer says so. */
    private volatile boolean dali;
    /** Devices switched on near the gateway that have not joined yet: name, device id, DALI channel (0: ZigBee). */
    private final List<Object[]> switchedOn = Collections.synchronizedList(new ArrayList<>());
    /** Device bindings by master (address and endpoint, [masterKey]): four targets of address (2) and endpoint (1). */
    private final Map<Integer, byte[]> bindings = new ConcurrentHashMap<>();
    /** A six-scene panel's keys (by master, [masterKey]): the scene index bound to each of its six keys, 0 none. */
    private final Map<Integer, int[]> sceneKeys = new ConcurrentHashMap<>();
    /** Each device's parameters (cluster 0xFFEE attributes) by device index: attribute id to type byte and value. */
    private final Map<Integer, Map<Integer, byte[]>> params = new ConcurrentHashMap<>();

    /**
     * Energy readings by device index: by day (year * 10000 + month * 100 + day), the kWh the
     * device used and the kWh it would have used before saving. Set with {@link #putEnergy}.
     */
    public final Map<Integer, Map<Integer, float[]>> energy = new ConcurrentHashMap<>();
    /** The faults it holds, oldest first: the device, and the "yyyy-MM-dd HH:mm:ss" it was reported. Set with {@link #addFault}. */
    public final List<Object[]> faults = new CopyOnWriteArrayList<>();

    public StandInGateway() {
        this(DEFAULT_PORT, "StandIn Gateway");
    }

    /** A further gateway on the same loopback LAN, with its own port and MAC (last byte). */
    public StandInGateway(int port, String name, int macLastByte) {
        this(port, name);
        mac[5] = (byte) macLastByte;
    }

    public StandInGateway(int port, String name) {
        this.port = port;
        this.name = name;
        accounts.put(1, new String[]{"Admin", "00000000"});
        byte[] factory = {(byte) 0x86, (byte) 0x99};
        // dimmable light, colour-temperature light, position curtain (firmware 0x10 0x03), two-way
        // switch panel, infrared daylight sensor
        devices.add(new Device(1, 0x1001, 1, "Dimmable light", 0x0101, factory, new byte[]{0x00, 0x01}));
        devices.add(new Device(2, 0x1002, 1, "CCT light", 0x0102, factory, new byte[]{0x00, 0x02}));
        devices.add(new Device(3, 0x1003, 1, "Curtain", 0x0202, factory, new byte[]{0x10, 0x03}));
        devices.add(new Device(4, 0x1004, 1, "Switch panel", 0x0006, factory, new byte[]{0x65, 0x15}));
        devices.add(new Device(5, 0x1005, 1, "Motion sensor", 0x0107, factory, new byte[]{0x00, 0x01}));
        // one scene, the lights on at full level; one schedule, every day 18:00 to 23:00
        ByteWriter scene = new ByteWriter(64);
        scene.writeByte((byte) 1);
        scene.writeBytes(FormatHelper.toFixedBytes("All on", 24));
        scene.writeByte((byte) 2);
        ByteWriter schedule = new ByteWriter(64);
        schedule.writeByte((byte) 1);
        schedule.writeBytes(FormatHelper.toFixedBytes("Evening", 24));
        schedule.writeBytes(new byte[]{1, 1, 0x7F, 18, 0, 23, 0, 2, 1, 2});
        for (int i = 0; i < 2; i++) {
            Device d = devices.get(i);
            scene.writeByte((byte) 0);
            scene.writeBytes(d.address);
            scene.writeByte(d.endpoint);
            scene.writeBytes(new byte[]{1, (byte) 254, 0, 0, 0, 0, 0, 0, 0, 0});
            schedule.writeBytes(d.address);
            schedule.writeByte(d.endpoint);
            schedule.writeBytes(new byte[]{1, (byte) 254, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        }
        scenes.put(1, scene.toBytes());
        schedules.put(1, schedule.toBytes());
        // daylight sensor (type 3), light with microwave sensor (type 4: a motion sensor row and a
        // light row), touch panel remote (type 14), six-scene on/off panel (a switch with the
        // firmware DeviceTypeUtils names; DeviceInfo gives type 19 to no device id)
        devices.add(new Device(6, 0x1006, 1, "Daylight sensor", 0x0106, factory, new byte[]{0x1C, 0x24}));
        devices.add(new Device(7, 0x1007, 1, "Microwave sensor", 0x0175, factory, new byte[]{0x65, 0x38}));
        devices.add(new Device(8, 0x1008, 1, "Touch panel", 0x0105, factory, new byte[]{0x00, 0x01}));
        devices.add(new Device(9, 0x1009, 1, "Six-scene panel", 0x0006, factory, new byte[]{0x66, 0x46}));
        // the area screens' ZigBee curtain (open, close, stop), discharge light (firmware 0x65 0x22:
        // a light row and a discharge row), and group 0xA1 of the two dimmable lights, held as the
        // groups the app creates (of one device type): its record, its members, and they in its
        // ZigBee group
        devices.add(new Device(0xA2, 0x10A2, 1, "ZigBee curtain", 0x0202, factory, new byte[]{0x00, 0x03}));
        devices.add(new Device(0xA3, 0x10A3, 1, "Discharge light", 0x0101, factory, new byte[]{0x65, 0x22}));
        ByteWriter group = new ByteWriter(51);
        writeRecord(group, new Device(0xA1, 0x00A1, 0xFF, "Light group", 0x0101, factory, new byte[]{0x00, 0x01}));
        groups.put(0xA1, new Group(Arrays.copyOf(group.toBytes(), 49)));
        for (Device d : List.of(devices.get(0), devices.get(devices.size() - 1))) {
            groups.get(0xA1).members.add(d);
            d.groups.add(0xA1);
        }
        // the bind screens' four-key touch panel (type 9) and six-scene panel (type 19), keys unbound
        devices.add(new Device(10, 0x100A, 1, "Four-key touch panel", 0x0104, factory, new byte[]{0x00, 0x01}));
        devices.add(new Device(11, 0x100B, 1, "Six-scene touch panel", 0x0004, factory, new byte[]{0x00, 0x01}));
        bindings.put(masterKey(devices.get(devices.size() - 2).address, 1), new byte[12]);
        Area living = new Area("Living room");
        for (Device d : devices) living.members.add(new byte[]{d.address[0], d.address[1], d.endpoint});
        living.members.add(new byte[]{0x00, (byte) 0xA1, (byte) 0xFF});
        areas.put(1, living);
    }

    public synchronized void start() throws SocketException {
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        running = true;
        thread = new Thread(this::serve, "stand-in-gateway");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        if (socket != null) socket.close();
        socket = null;
    }

    public static void main(String[] args) throws Exception {
        StandInGateway gateway = new StandInGateway();
        gateway.start();
        System.out.println("Stand-in gateway on 127.0.0.1:" + gateway.port);
        gateway.thread.join();
    }

    // ---- accessors for tests ----

    public List<Received> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public List<Device> getDevices() {
        return devices;
    }

    public Device getDevice(int address) {
        for (Device d : devices) {
            if ((((d.address[0] & 0xFF) << 8) | (d.address[1] & 0xFF)) == address) return d;
        }
        return null;
    }

    public Map<Integer, Group> getGroups() {
        return groups;
    }

    public Map<Integer, Area> getAreas() {
        return areas;
    }

    /** A switch panel's channels 2 and 3. */
    public int[] getChannels(Device d) {
        return channels.computeIfAbsent(d, k -> new int[2]);
    }

    public synchronized void putAccount(int index, String name, String password) {
        accounts.put(index, new String[]{name, password});
    }

    /** Puts the other gateway on this one's LAN: it hears the discovery broadcasts this one hears. */
    public void shareBroadcastWith(StandInGateway other) {
        lan.add(other);
    }

    /** The targets bound to a master (address 2, endpoint 1 each), or null. */
    public byte[] getBinding(int address, int endpoint) {
        return bindings.get((address << 8) | endpoint);
    }

    /** The scene indexes bound to a six-scene panel's six keys. */
    public int[] getSceneKeys(int address, int endpoint) {
        return sceneKeys.computeIfAbsent((address << 8) | endpoint, k -> new int[6]);
    }

    private static int masterKey(byte[] address, int endpoint) {
        return ((address[0] & 0xFF) << 16) | ((address[1] & 0xFF) << 8) | (endpoint & 0xFF);
    }

    /**
     * A binding (0x4C a touch panel's or remote's keys, 0x24 a sensor's or switch's lights), its
     * data master address (2), endpoint (1), four targets of address (2) and endpoint (1): kept,
     * and the answer mirrors the request (the code names no answer format).
     */
    private void bind(int command, byte[] d, byte[] account, byte[] password, byte order, InetAddress to, int toPort) throws Exception {
        bindings.put(masterKey(d, d[2]), Arrays.copyOfRange(d, 3, 15));
        send(command, account, password, order, d, to, toPort);
    }

    /**
     * Binding records (0x64), one per answer after total and number: master address (2),
     * endpoint (1), channel (1), then four targets (address 2, endpoint 1) for a device binding
     * (channel 0), the scene index (1) for a six-scene panel's key (channel 0xF0 + key).
     */
    private void sendBindings(int command, byte[] account, byte[] password, byte order, InetAddress to, int toPort) throws Exception {
        List<byte[]> records = new ArrayList<>();
        for (Map.Entry<Integer, byte[]> e : new TreeMap<>(bindings).entrySet()) {
            records.add(bindingRecord(e.getKey(), 0, e.getValue()));
        }
        for (Map.Entry<Integer, int[]> e : new TreeMap<>(sceneKeys).entrySet()) {
            for (int key = 0; key < 6; key++) {
                if (e.getValue()[key] != 0) records.add(bindingRecord(e.getKey(), 0xF0 + key, new byte[]{(byte) e.getValue()[key]}));
            }
        }
        if (records.isEmpty()) send(command, account, password, order, new byte[]{0, 0}, to, toPort);
        for (int i = 0; i < records.size(); i++) {
            ByteWriter w = new ByteWriter(20);
            w.writeBytes(new byte[]{(byte) records.size(), (byte) (i + 1)});
            w.writeBytes(records.get(i));
            send(command, account, password, order, w.toBytes(), to, toPort);
        }
    }

    private static byte[] bindingRecord(int master, int channel, byte[] rest) {
        byte[] r = Arrays.copyOf(new byte[]{(byte) (master >> 16), (byte) (master >> 8), (byte) master, (byte) channel}, 4 + rest.length);
        System.arraycopy(rest, 0, r, 4, rest.length);
        return r;
    }

    public byte[] getMac() {
        return mac.clone();
    }

    // ---- devices: search, DALI, names, parameters, deletion (the device screens) ----

    /**
     * Runs as a DALI gateway (before {@link #start()}): its discovery answer says so, and it holds
     * one addressed DALI light on each DALI channel (endpoint 0xFC channel 1, 0xFD channel 2; the
     * address is the DALI short address, 1 and 2).
     */
    public synchronized void runAsDali() {
        dali = true;
        for (int channel = 1; channel <= 2; channel++) {
            devices.add(new Device(devices.size() + 1, channel, 0xFB + channel, "DALI light " + channel, 0x0101,
                    new byte[]{(byte) 0x86, (byte) 0x99}, new byte[]{0x00, 0x01}));
        }
        Device twoWay = new Device(devices.size() + 1, devices.size() + 1, 0xFC, "DALI CCT light", 0x0102,
                new byte[]{(byte) 0x86, (byte) 0x99}, new byte[]{0x19, 0x5E});
        devices.add(twoWay);
        areas.get(1).members.add(new byte[]{twoWay.address[0], twoWay.address[1], twoWay.endpoint});
    }

    /**
     * A device is switched on near the gateway: it joins at the next search of its kind, a ZigBee
     * search (0x45) for channel 0, a DALI search (0x82) of that DALI channel otherwise.
     */
    public void switchOn(String name, int deviceId, int daliChannel) {
        switchedOn.add(new Object[]{name, deviceId, daliChannel});
    }

    /** A device's parameter (cluster 0xFFEE attribute) as it holds it, unsigned; -1 when it holds none. */
    public int getParameter(int address, int attribute) {
        Device d = getDevice(address);
        byte[] v = d == null ? null : paramsOf(d).get(attribute);
        int value = -1;
        if (v != null) {
            value = 0;
            for (int i = v.length - 1; i > 0; i--) value = (value << 8) | (v[i] & 0xFF);
        }
        return value;
    }

    /**
     * The parameters a device starts with (its factory settings), created on first use: the
     * device settings, lamp life settings, daylight (0x0040-0x0045), DALI level (0x0050-0x0052)
     * and microwave (0x0060-0x006D) attributes, and a curtain's window-cover options. Each value
     * is its ZigBee type byte followed by the value, low byte first (app.device.DeviceControlImpl).
     */
    private Map<Integer, byte[]> paramsOf(Device d) {
        return params.computeIfAbsent(d.index, i -> {
            Map<Integer, byte[]> m = new ConcurrentHashMap<>();
            int[][] factory = {{0x0000, 0x21, 50000}, {0x0030, 0x23, 50000}, {0x0002, 0x20, 1}, {0x0023, 0x20, 0},
                    {0x0016, 0x20, 0}, {0x0003, 0x21, 0}, {0x0017, 0x20, 10}, {0x0018, 0x21, 60}, {0x0019, 0x20, 2},
                    {0x001A, 0x20, 0}, {0x0022, 0x20, 4}, {0x001B, 0x20, 10}, {0x001C, 0x20, 0},
                    {0x0040, 0x21, 300}, {0x0041, 0x21, 100}, {0x0042, 0x21, 60}, {0x0043, 0x20, 0},
                    {0x0044, 0x21, 6500}, {0x0045, 0x21, 2700}, {0x0050, 0x20, 254}, {0x0051, 0x20, 1}, {0x0052, 0x20, 254},
                    {0x0060, 0x21, 0}, {0x0061, 0x21, 5}, {0x0062, 0x21, 10}, {0x0063, 0x21, 30}, {0x0064, 0x21, 6},
                    {0x0065, 0x21, 100}, {0x0066, 0x21, 3}, {0x0067, 0x21, 300}, {0x0068, 0x21, 0}, {0x0069, 0x21, 0},
                    {0x006A, 0x21, 1}, {0x006B, 0x21, 10}, {0x006C, 0x21, 2}, {0x006D, 0x21, 0}};
            for (int[] a : factory) {
                int size = a[1] == 0x20 ? 1 : a[1] == 0x21 ? 2 : 4;
                byte[] v = new byte[1 + size];
                v[0] = (byte) a[1];
                for (int b = 0; b < size; b++) v[1 + b] = (byte) (a[2] >> (8 * b));
                m.put(a[0], v);
            }
            // lamp life settings (0x00E0): off, start brightness 90, step 5 every 1000 hours
            m.put(0x00E0, new byte[]{0x41, 5, 0, 90, 5, 0x03, (byte) 0xE8});
            if (d.deviceId[0] == 0x02 && d.deviceId[1] == 0x02) m.put(0x00E1, new byte[]{0x41, 3, 0, 0, 0});
            // DALI occupancy sensor (0x0070-0x0072): sensor on, motion on, keep time 30
            m.put(0x0070, new byte[]{0x20, 1});
            m.put(0x0071, new byte[]{0x20, 1});
            m.put(0x0072, new byte[]{0x21, 30, 0});
            return m;
        });
    }

    /** Size of a ZigBee value of [type] at [at] (app.gateway.DeviceCommandHandler reads the same). */
    private static int valueSize(int type, byte[] b, int at) {
        switch (type) {
            case 0x21: return 2;
            case 0x23: return 4;
            case 0x42: return 24;
            case 0x41: return 1 + (b[at] & 0xFF);
            default: return 1;
        }
    }

    /**
     * A search: the devices switched on for it (ZigBee for channel 0, else that DALI channel) join
     * now. Each joined device is answered with [head] and the device record of the data download.
     */
    private void join(int channel, int command, byte[] head, byte[] account, byte[] password, byte order,
                      InetAddress to, int toPort) throws Exception {
        List<Object[]> joining = new ArrayList<>();
        synchronized (switchedOn) {
            for (Object[] each : switchedOn) if ((int) each[2] == channel) joining.add(each);
            switchedOn.removeAll(joining);
        }
        for (Object[] each : joining) {
            Device d;
            synchronized (this) {
                int index = devices.size() + 1;
                for (Device other : devices) index = Math.max(index, other.index + 1);
                d = new Device(index, channel == 0 ? 0x1000 + index : index, channel == 0 ? 1 : 0xFB + channel,
                        (String) each[0], (int) each[1], new byte[]{(byte) 0x86, (byte) 0x99}, new byte[]{0x00, 0x01});
                devices.add(d);
            }
            ByteWriter w = new ByteWriter(60);
            w.writeBytes(head);
            writeRecord(w, d);
            send(command, account, password, order, w.toBytes(), to, toPort);
        }
    }

    /**
     * A device's own commands: identify (cluster 0x0003) and the private cluster 0xFFEE (attribute
     * reads and writes, delete, life settings, window-cover options and the other cluster-specific
     * commands of app.device.DeviceControlImpl). Every answer is address (2), endpoint (1), cluster
     * (2), ZCL command (1), then:
     * identify: the device's MAC (8), its address (2) and whether that differs from the one the
     * command was sent to (1), the fields of DeviceRecord; read (0x00, answered as 0x01) and write
     * (0x02, answered as 0x04): one record per attribute, id (2, low first), status (1, 0 or
     * 0x86 for an attribute it does not hold, which ends the record), type (1), value; delete
     * (0xE6): 1 once the device is gone (DeviceDeleteEvent); the others mirror their request, and
     * clear bind (0xE3) forgets the device bindings the device is master of.
     */
    private void deviceCommand(Device d, int cluster, int command, boolean clusterSpecific, byte[] p, byte[] account,
                               byte[] password, byte order, InetAddress to, int toPort) throws Exception {
        Map<Integer, byte[]> m = paramsOf(d);
        int answer = command;
        ByteWriter w = new ByteWriter(64);
        if (cluster == 0x0003) {
            w.writeBytes(new byte[]{0, 0, 0, 0, 0, 0, 0x10, (byte) d.index});
            w.writeBytes(d.address);
            w.writeByte((byte) 0);
        } else if (!clusterSpecific && command == 0x00) {
            answer = 0x01;
            for (int at = 0; at + 1 < p.length; at += 2) {
                byte[] v = m.get((p[at] & 0xFF) | ((p[at + 1] & 0xFF) << 8));
                w.writeBytes(new byte[]{p[at], p[at + 1], (byte) (v == null ? 0x86 : 0)});
                if (v != null) w.writeBytes(v);
            }
        } else if (isTwoWayDali(d) && !clusterSpecific && command == 0x02 && p.length == 9) {
            // its private command (brightness, 0, 0, second colour temperature low first, percent + 1, 0, 0, 0): mirrored
            if (p[3] != 0 || p[4] != 0) d.colorTemperature2 = (p[3] & 0xFF) | ((p[4] & 0xFF) << 8);
            if (p[5] != 0) d.colorTemperaturePercent = (p[5] & 0xFF) - 1;
            w.writeBytes(p);
        } else if (!clusterSpecific && command == 0x02) {
            answer = 0x04;
            for (int at = 0; at + 2 < p.length; ) {
                int attribute = (p[at] & 0xFF) | ((p[at + 1] & 0xFF) << 8);
                int end = Math.min(p.length, at + 3 + valueSize(p[at + 2] & 0xFF, p, at + 3));
                byte[] v = Arrays.copyOfRange(p, at + 2, end);
                m.put(attribute, v);
                if (attribute == 0x0031) d.name = new String(v, 1, v.length - 1, java.nio.charset.StandardCharsets.UTF_8).trim();
                w.writeBytes(new byte[]{p[at], p[at + 1], 0});
                w.writeBytes(v);
                at = end;
            }
        } else if (command == 0xE6) {
            synchronized (this) {
                devices.remove(d);
                for (Group g : groups.values()) g.members.remove(d);
                for (Area a : areas.values()) {
                    a.members.removeIf(e -> e[0] == d.address[0] && e[1] == d.address[1] && e[2] == d.endpoint);
                }
            }
            params.remove(d.index);
            w.writeByte((byte) 1);
        } else if (cluster == 0xFFEE && clusterSpecific && (command == 0x42 || command == 0x43)) {
            w.writeBytes(p);
            w.writeByte((byte) (sceneKey(d, command, p) ? 1 : 0));
        } else {
            if (command == 0xE0 || command == 0xE1) {
                byte[] v = new byte[p.length + 2];
                v[0] = 0x41;
                v[1] = (byte) p.length;
                System.arraycopy(p, 0, v, 2, p.length);
                m.put(command, v);
            }
            if (command == 0xE3) bindings.remove(masterKey(d.address, d.endpoint));
            w.writeBytes(p);
        }
        ByteWriter head = new ByteWriter(8);
        head.writeBytes(d.address);
        head.writeByte(d.endpoint);
        head.writeBytes(FormatHelper.intToBytes(cluster));
        head.writeByte((byte) answer);
        head.writeBytes(w.toBytes());
        send(0x01, account, password, order, head.toBytes(), to, toPort);
    }

    /**
     * A six-scene panel's keys (DeviceCommandHandler.SCENE_KEY): 0x43 key (1), scene index (1),
     * name (24) puts a scene the gateway holds on one of the six keys; 0x42 a bit mask of the keys
     * whose scene is deleted. The answers mirror the request and add a result byte (1 taken, 0
     * refused); the scene's pages (0x41) before a 0x43 are mirrored only.
     */
    private boolean sceneKey(Device d, int command, byte[] p) {
        int[] keys = getSceneKeys(((d.address[0] & 0xFF) << 8) | (d.address[1] & 0xFF), d.endpoint & 0xFF);
        if (command == 0x43) {
            if (p.length < 2 || p[0] < 0 || p[0] >= 6 || !scenes.containsKey(p[1] & 0xFF)) return false;
            keys[p[0]] = p[1] & 0xFF;
            return true;
        }
        if (p.length < 1 || p[0] == 0 || (p[0] & ~0x3F) != 0) return false;
        for (int key = 0; key < 6; key++) if ((p[0] >> key & 1) == 1) keys[key] = 0;
        return true;
    }

    // ---- serving ----

    private void serve() {
        byte[] buffer = new byte[2048];
        while (running) {
            try {
                DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                socket.receive(in);
                byte[] frame = aes(Cipher.DECRYPT_MODE, Arrays.copyOf(in.getData(), in.getLength()));
                int replyPort = Integer.getInteger("standin.replyPort", 58888);
                handle(frame, in.getAddress(), replyPort == 0 ? in.getPort() : replyPort);
            } catch (Exception e) {
                if (running) e.printStackTrace();
            }
        }
    }

    private void handle(byte[] f, InetAddress to, int toPort) throws Exception {
        if (f.length < 42 || (f[0] != 0x01 && f[0] != 0x04)) return; // no command byte
        byte[] account = Arrays.copyOfRange(f, 1, 25);
        byte[] password = Arrays.copyOfRange(f, 25, 41);
        if (f[0] == 0x04 && f[41] == 0x24) { // a binding (BatchPacket): order at 42, then the 0x4C layout
            received.add(new Received(4, 0x24, f));
            if (f.length >= 58 && !unanswered.contains(0x24)) bind(0x24, Arrays.copyOfRange(f, 43, 58), account, password, f[42], to, toPort);
            return;
        }
        if (f[0] == 0x04 && f[41] == 0x16) { // DALI delete (TransferPacket): order at 42, no length
            received.add(new Received(4, 0x16, f));
            send(0x16, account, password, f[42], dali(0x16, Arrays.copyOfRange(f, 43, f.length)), to, toPort);
            return;
        }
        int command = f[41] & 0xFF;
        if (f[0] == 0x04 && (command == 0x01 || command == 0x04)) {
            received.add(new Received(4, f.length > 48 ? f[48] & 0xFF : -1, f));
            if (f.length >= 56 && f[46] == 0 && f[47] == 4) {
                groupsCluster(f, account, password, to, toPort);
                return;
            }
            zigbee(f, account, password, to, toPort);
            return;
        }
        int at = GatewayPacket.orderAt(f);
        byte order = at < f.length ? f[at] : 0;
        byte[] data = Arrays.copyOfRange(f, Math.min(at + 1, f.length), f.length);
        received.add(new Received(f[0], command, f));
        if (unanswered.contains(command)) return;
        if (reportToCloud == 0) cloudRecords++;
        switch (command) {
            case 0x78: { // discovery
                ByteWriter w = new ByteWriter(40);
                w.writeBytes(FormatHelper.toFixedBytes(name, 24));
                w.writeBytes(new byte[]{0x00, 0x1E, 0x00, 0x06}); // STM32 30, CC2538 6
                w.writeByte((byte) channel);
                w.writeBytes(new byte[]{(byte) (panId >> 8), (byte) panId});
                w.writeBytes(FormatHelper.intToBytes(port));
                w.writeByte((byte) (dali ? 1 : 0)); // gateway type: 1 a DALI gateway
                send(0x78, account, password, order, w.toBytes(), to, toPort);
                for (StandInGateway other : lan) other.handle(f, to, toPort);
                break;
            }
            case 0x17:
            case 0x31: { // login
                byte result = 2;
                int index = 0;
                synchronized (this) {
                    for (Map.Entry<Integer, String[]> e : accounts.entrySet()) {
                        if (Arrays.equals(FormatHelper.toFixedBytes(e.getValue()[0], 24), account)) {
                            index = e.getKey();
                            result = Arrays.equals(FormatHelper.toFixedBytes(e.getValue()[1], 16), password) ? (byte) 0 : (byte) 1;
                        }
                    }
                }
                ByteWriter w = new ByteWriter(4);
                w.writeByte(result);
                w.writeByte((byte) index);
                w.writeBytes(FormatHelper.intToBytes(port));
                send(command, account, password, order, w.toBytes(), to, toPort);
                if (result == 0 && underVoltage) send(0x90, account, password, (byte) 0, new byte[0], to, toPort);
                if (result == 0 && location == null) send(0x91, account, password, (byte) 0, new byte[0], to, toPort);
                break;
            }
            case 0x54: // location (DaliMultiCommand.createRangeCommand): kept, and mirrored
                location = data;
                send(command, account, password, order, data, to, toPort);
                break;
            case 0x60: // devices, one per answer
                for (int i = 0; i < devices.size(); i++) {
                    Device d = devices.get(i);
                    ByteWriter w = new ByteWriter(53);
                    w.writeByte((byte) devices.size());
                    w.writeByte((byte) (i + 1));
                    writeRecord(w, d);
                    send(command, account, password, order, w.toBytes(), to, toPort);
                }
                break;
            case 0x61: // the areas it holds, one per answer (total 0 when it holds none)
                sendAreas(command, account, password, order, to, toPort);
                break;
            case 0x1F: // area create or edit: one batch of its devices; the answer mirrors the request
            case 0x21: // area delete by index; the answer mirrors the request
                editArea(command, Arrays.copyOfRange(f, 45, f.length));
                send(command, account, password, order, Arrays.copyOfRange(f, 45, f.length), to, toPort);
                break;
            case 0x62: // the scenes held, one per answer
                sendRecords(command, scenes, account, password, order, to, toPort);
                break;
            case 0x63: // the schedules held, one per answer
                sendRecords(command, schedules, account, password, order, to, toPort);
                break;
            case 0x1A: // scene save: kept under its index; the answer mirrors the request
            case 0x10: // schedule save, the same
            case 0x1C: // scene delete (data: index); the answer mirrors the request
            case 0x12: // schedule delete, the same
            case 0x14: { // schedule on/off (data: index, name 24, on/off); the answer mirrors it
                synchronized (this) {
                    Map<Integer, byte[]> held = command == 0x1A || command == 0x1C ? scenes : schedules;
                    if (command == 0x1A || command == 0x10 && data.length > 26) held.put(data[0] & 0xFF, data);
                    if (command == 0x1C || command == 0x12) held.remove(data[0] & 0xFF);
                    if ((command == 0x14 || command == 0x10 && data.length == 26) && held.containsKey(data[0] & 0xFF)) held.get(data[0] & 0xFF)[25] = data[25];
                }
                send(command, account, password, order, data, to, toPort);
                break;
            }
            case 0x41:
            case 0x43:
            case 0x2C:
            case 0x64:
                groupCommand(command, Arrays.copyOfRange(f, 45, f.length), account, password, order, to, toPort);
                break;
            case 0x40: // ZigBee network: channel (1), PAN id (2, high first); the answer mirrors it
            case 0x47: // IP: 0, DHCP 0 / fixed 1, address (4), mask (4), default gateway (4); mirrored
            case 0x71: // name, and power in tens of watts when a byte follows it; mirrored
            case 0x7A: // report to cloud; mirrored
            case 0xA0: // DALI contact type; mirrored
            case 0x93: // gateway state
            case 0xE1: // factory reset: the settings go back to their first values
                send(command, account, password, order, gatewaySetting(command, Arrays.copyOfRange(f, 45, Math.min(f.length, 45 + (((f[42] & 0xFF) << 8) | (f[43] & 0xFF))))), to, toPort);
                break;
            case 0x7B: // delete what it reported to the cloud; the answer mirrors the request with the state, 0x0C deleted
                cloudRecords = 0;
                send(command, account, password, order, new byte[]{(byte) (cloudRecords == 0 ? 0x0C : 0)}, to, toPort);
                break;
            case 0x89: // DALI test: address, channel 0xFC/0xFD, two op codes, command type
                send(command, account, password, order, dali(command, Arrays.copyOfRange(f, 45, f.length)), to, toPort);
                break;
            case 0x4C: // a touch panel's or remote's keys
                if (f.length >= 60) bind(command, Arrays.copyOfRange(f, 45, 60), account, password, order, to, toPort);
                break;
            case 0x25: // a binding copied by a replace (DaliMultiCommand.buildBindCommand): index, mode, then the
                // 0x4C layout with a flag after the first target; kept like 0x4C, and the answer mirrors the request
                if (data.length >= 18) {
                    byte[] targets = Arrays.copyOfRange(data, 6, 18);
                    System.arraycopy(data, 5, targets, 0, 3); // the first target over the flag
                    bindings.put(masterKey(Arrays.copyOfRange(data, 2, 4), data[4]), targets);
                }
                send(command, account, password, order, data, to, toPort);
                break;
            case 0x4D: { // a green-power panel's buttons: each kept by panel and button; mirrored
                byte[] d = Arrays.copyOfRange(f, 45, f.length);
                for (int b = 4; d.length >= 4 && b + 7 <= d.length && b < 4 + 7 * (d[3] & 0xFF); b += 7) {
                    greenPanels.put(masterKey(d, d[2]) * 8 + d[b], Arrays.copyOfRange(d, b, b + 7));
                }
                send(command, account, password, order, d, to, toPort);
                break;
            }
            case 0x67: { // the green-power panels' buttons it holds: per panel, its address (2), endpoint, count, buttons
                Map<Integer, java.io.ByteArrayOutputStream> panels = new TreeMap<>();
                for (Map.Entry<Integer, byte[]> e : new TreeMap<>(greenPanels).entrySet()) {
                    int panel = e.getKey() / 8;
                    panels.computeIfAbsent(panel, k -> new java.io.ByteArrayOutputStream()).write(e.getValue(), 0, 7);
                }
                if (panels.isEmpty()) send(command, account, password, order, new byte[]{0, 0}, to, toPort);
                int number = 0;
                for (Map.Entry<Integer, java.io.ByteArrayOutputStream> e : panels.entrySet()) {
                    byte[] buttons = e.getValue().toByteArray();
                    ByteWriter w = new ByteWriter(6 + buttons.length);
                    w.writeBytes(new byte[]{(byte) panels.size(), (byte) ++number});
                    w.writeBytes(new byte[]{(byte) (e.getKey() >> 16), (byte) (e.getKey() >> 8), (byte) (int) e.getKey(), (byte) (buttons.length / 7)});
                    w.writeBytes(buttons);
                    send(command, account, password, order, w.toBytes(), to, toPort);
                }
                break;
            }
            case 0x42: // a device copied from another gateway (replace): type, address (2), total (2), part,
                // count, then count records of the type; type 0x60 the device download's record
                if (data.length >= 7 + 51 && data[0] == 0x60) {
                    byte[] r = Arrays.copyOfRange(data, 7, 7 + 51);
                    if (getDevice(((r[2] & 0xFF) << 8) | (r[3] & 0xFF)) == null) {
                        Device d = new Device(((r[0] & 0xFF) << 8) | (r[1] & 0xFF), ((r[2] & 0xFF) << 8) | (r[3] & 0xFF), r[4],
                                new String(r, 5, 24, java.nio.charset.StandardCharsets.UTF_8).trim(), ((r[31] & 0xFF) << 8) | (r[32] & 0xFF),
                                Arrays.copyOfRange(r, 33, 35), Arrays.copyOfRange(r, 35, 37));
                        devices.add(d);
                    }
                }
                send(command, account, password, order, data, to, toPort);
                break;
            case 0x30: // a sub-account with a batch of its devices, or (index, name) its rename
            case 0x32: // the login account's password: index, password (16)
            case 0x33: // sub-account delete: index
            case 0x36: // remote control: index, flag
            case 0x46: // sub-account password: index, password (16); each answer mirrors its request
                if (data.length > 0) editAccount(command, data);
                send(command, account, password, order, data, to, toPort);
                break;
            case 0x66: // the sub-accounts it holds, one per answer
                sendRecords(command, accountRecords, account, password, order, to, toPort);
                break;
            case 0x65: // the bindings it holds
                sendBindings(command, account, password, order, to, toPort);
                break;
            case 0x45: { // ZigBee device search: seconds to keep joining open (2), 0 closes
                // The answer mirrors the request (StartSearchDeviceEvent: the seconds, 180 when a search starts);
                // a device joining is answered with the same two bytes and its device record.
                byte[] seconds = Arrays.copyOfRange(f, 45, 47);
                send(command, account, password, order, seconds, to, toPort);
                if (((seconds[0] & 0xFF) << 8 | (seconds[1] & 0xFF)) > 0) join(0, command, seconds, account, password, order, to, toPort);
                break;
            }
            case 0x82: { // DALI search of the DALI channel (1): 180 + channel started, a record per device, channel when done
                int daliChannel = f[45];
                byte[] started = {(byte) (180 + daliChannel)};
                send(command, account, password, order, dali ? started : new byte[]{(byte) 255}, to, toPort);
                if (dali) {
                    join(daliChannel, command, started, account, password, order, to, toPort);
                    send(command, account, password, order, new byte[]{(byte) daliChannel}, to, toPort);
                }
                break;
            }
            case 0x48: // one device's energy of a year or month
            case 0x49: // all devices' energy of a month
            case 0x4A: // all devices' energy of a year
                send(command, account, password, order, energy(command, data), to, toPort);
                break;
            case 0x4B: { // the fault list
                ByteWriter w = new ByteWriter(30 * faults.size());
                for (Object[] fault : faults) {
                    Device d = (Device) fault[0];
                    w.writeBytes(new byte[]{0, 0, 0, 0, 0, 0, 0x10, (byte) d.index, d.endpoint});
                    w.writeBytes(FormatHelper.toFixedBytes((String) fault[1], 20));
                    w.writeByte((byte) 0);
                }
                send(command, account, password, order, w.toBytes(), to, toPort);
                break;
            }
            default: // any other command: acknowledged by its order byte, its data mirrored
                send(command, account, password, order, data, to, toPort);
        }
    }

    /** Each record held, after total (1) and number (1); a total of 0 when none is held. */
    private synchronized void sendRecords(int command, Map<Integer, byte[]> held, byte[] account, byte[] password, byte order,
                                          InetAddress to, int toPort) throws Exception {
        if (held.isEmpty()) send(command, account, password, order, new byte[]{0, 0}, to, toPort);
        int number = 0;
        for (byte[] record : held.values()) {
            ByteWriter w = new ByteWriter(record.length + 2);
            w.writeByte((byte) held.size());
            w.writeByte((byte) ++number);
            w.writeBytes(record);
            send(command, account, password, order, w.toBytes(), to, toPort);
        }
    }

    /** Keeps an account change (see the 0x30-0x46 cases of handle); a later batch of 0x30 adds its devices to the first's. */
    private synchronized void editAccount(int command, byte[] d) {
        int index = d[0] & 0xFF;
        byte[] r = accountRecords.get(index);
        if (command == 0x30 && d.length >= 46) {
            if (d[44] != 1 && r != null) {
                byte[] more = Arrays.copyOfRange(d, 46, d.length);
                d = Arrays.copyOf(r, r.length + more.length);
                System.arraycopy(more, 0, d, r.length, more.length);
                d[45] = (byte) ((d.length - 46) / 3);
            }
            accountRecords.put(index, d);
            accounts.put(index, new String[]{FormatHelper.bytesToString(Arrays.copyOfRange(d, 1, 25)),
                    FormatHelper.bytesToString(Arrays.copyOfRange(d, 25, 41))});
        } else if (command == 0x33) {
            accountRecords.remove(index);
            accounts.remove(index);
        } else if (accounts.containsKey(index) && d.length > 1) {
            // where the change stands in the record: the name, the remote control flag, the password
            int at = command == 0x30 ? 1 : command == 0x36 ? 41 : 25;
            if (r != null) System.arraycopy(d, 1, r, at, Math.min(d.length - 1, r.length - at));
            if (at != 41) accounts.get(index)[at == 1 ? 0 : 1] = FormatHelper.bytesToString(Arrays.copyOfRange(d, 1, d.length));
        }
    }

    /** The sub-account held under that name, its record as 0x30 set it; null when none. */
    public synchronized byte[] getAccount(String name) {
        return named(accountRecords, name);
    }

    /** The scene held under that name, its record as 0x1A set it; null when none. */
    public synchronized byte[] getScene(String name) {
        return named(scenes, name);
    }

    /** The schedule held under that name, its record as 0x10 set it; null when none. */
    public synchronized byte[] getSchedule(String name) {
        return named(schedules, name);
    }

    private static byte[] named(Map<Integer, byte[]> held, String name) {
        for (byte[] record : held.values()) {
            if (FormatHelper.formatName(Arrays.copyOfRange(record, 1, 25)).equals(name)) return record.clone();
        }
        return null;
    }

    /**
     * Keeps a gateway setting and gives the answer's data: the request's own data, or for 0x93 the
     * state in the order GatewayUpdateEvent's Gateway declares the fields: DALI gateway (1), mask (4),
     * default gateway (4), DALI contact type (1), report to cloud (1), CCT range lowest and
     * highest kelvin (2 each), power in tens of watts (1); then DHCP (1) for GatewayIpModeEvent.
     */
    private synchronized byte[] gatewaySetting(int command, byte[] d) {
        if (command == 0x40 && d.length >= 3) {
            channel = d[0] & 0xFF;
            panId = ((d[1] & 0xFF) << 8) | (d[2] & 0xFF);
        } else if (command == 0x47 && d.length >= 14) {
            dhcp = d[1] == 0;
            if (!dhcp) {
                ip = Arrays.copyOfRange(d, 2, 6);
                mask = Arrays.copyOfRange(d, 6, 10);
                defaultGateway = Arrays.copyOfRange(d, 10, 14);
            }
        } else if (command == 0x71 && d.length >= 29) {
            name = FormatHelper.byteArrayToString(Arrays.copyOfRange(d, 5, 29));
            if (d.length >= 30) power = d[29] & 0xFF;
        } else if (command == 0x7A && d.length >= 1) {
            reportToCloud = d[0];
        } else if (command == 0xA0 && d.length >= 1) {
            daliSwitchType = d[0];
        } else if (command == 0xE1) {
            power = 100;
            reportToCloud = 1;
            dhcp = true;
        } else if (command == 0x93) {
            ByteWriter w = new ByteWriter(20);
            w.writeByte((byte) (dali ? 1 : 0));
            w.writeBytes(mask);
            w.writeBytes(defaultGateway);
            w.writeByte((byte) daliSwitchType);
            w.writeByte((byte) reportToCloud);
            w.writeBytes(FormatHelper.intToBytes(2700));
            w.writeBytes(FormatHelper.intToBytes(6500));
            w.writeByte((byte) power);
            w.writeByte((byte) (dhcp ? 1 : 0));
            return w.toBytes();
        }
        return d;
    }

    /**
     * The DALI answers: the request mirrored, then for a delete the number of devices deleted (1),
     * for a test the energy the device used (a float's 4 bytes, high first) when it holds one.
     */
    private byte[] dali(int command, byte[] d) {
        if (d.length < 3) return d;
        int channel = (command == 0x16 ? d[2] : d[1]) == (byte) 0xFC ? 1 : 2;
        int address = d[0] & 0xFF;
        ByteWriter w = new ByteWriter(d.length + 4);
        w.writeBytes(d);
        if (command == 0x16) {
            int before = daliDevices.size();
            daliDevices.keySet().removeIf(k -> k >> 8 == channel && (address == 255 || (k & 0xFF) == address));
            w.writeByte((byte) (before - daliDevices.size()));
        } else {
            Float energy = daliDevices.get(channel * 256 + address);
            if (energy != null) w.writeBytes(java.nio.ByteBuffer.allocate(4).putFloat(energy).array());
        }
        return w.toBytes();
    }

    // ---- energy and faults (the energy screens) ----

    /** The device at [address] used [used] kWh on that day, and would have used [before] kWh before saving. */
    public void putEnergy(int address, int year, int month, int day, float used, float before) {
        energy.computeIfAbsent(getDevice(address).index, k -> new ConcurrentHashMap<>()).put(year * 10000 + month * 100 + day, new float[]{used, before});
    }

    /** The device at [address] reported a fault at [dateTime] ("yyyy-MM-dd HH:mm:ss"). */
    public void addFault(int address, String dateTime) {
        faults.add(new Object[]{getDevice(address), dateTime});
    }

    /**
     * An energy answer from the readings held (app.gateway.DeviceCommandHandler reads it; the code
     * names no format): the request mirrored (0x4A gateway MAC 6, year 2, gateway type x 10 2; 0x49
     * the month (1) after the year; 0x48 gateway MAC 6, device MAC 8, endpoint 1, year 2, the month
     * (1) for a month, type x 10 2), then MonthEnergyEvent's fields in its order: the used and the
     * before-saving readings added up by month of the year or by day of the month, each as count
     * (1) and count x (month or day 1, kWh 4), then the two totals (4); kWh as a float's bits.
     */
    private byte[] energy(int command, byte[] d) {
        int at = command == 0x48 ? 15 : 6;
        int year = FormatHelper.bytesToInt(Arrays.copyOfRange(d, at, at + 2));
        int month = command == 0x49 || command == 0x48 && d.length > 19 ? d[at + 2] : 0;
        int slots = month == 0 ? 12 : java.time.YearMonth.of(year, month).lengthOfMonth();
        float[][] sums = new float[2][slots + 1];
        // 0x48's one device: its MAC ends in its index (writeRecord), its endpoint follows
        int only = -1;
        for (Device each : devices) if (command == 0x48 && (byte) each.index == d[13] && each.endpoint == d[14]) only = each.index;
        for (Map.Entry<Integer, Map<Integer, float[]>> device : energy.entrySet()) {
            if (command == 0x48 && only != device.getKey()) continue;
            for (Map.Entry<Integer, float[]> day : device.getValue().entrySet()) {
                if (day.getKey() / 10000 != year || month != 0 && day.getKey() / 100 % 100 != month) continue;
                int slot = month == 0 ? day.getKey() / 100 % 100 : day.getKey() % 100;
                sums[0][slot] += day.getValue()[0];
                sums[1][slot] += day.getValue()[1];
            }
        }
        ByteWriter w = new ByteWriter(d.length + 10 * slots + 10);
        w.writeBytes(d);
        float[] totals = new float[2];
        for (int list = 0; list < 2; list++) {
            w.writeByte((byte) slots);
            for (int slot = 1; slot <= slots; slot++) {
                w.writeByte((byte) slot);
                w.writeBytes(java.nio.ByteBuffer.allocate(4).putFloat(sums[list][slot]).array());
                totals[list] += sums[list][slot];
            }
        }
        w.writeBytes(java.nio.ByteBuffer.allocate(8).putFloat(totals[0]).putFloat(totals[1]).array());
        return w.toBytes();
    }

    /** A device record of the data download (0x60) and of a device search's joined device. */
    private void writeRecord(ByteWriter w, Device d) {
        w.writeBytes(FormatHelper.intToBytes(d.index));
        w.writeBytes(d.address);
        w.writeByte(d.endpoint);
        w.writeBytes(FormatHelper.toFixedBytes(d.name, 24));
        w.writeBytes(d.profileId);
        w.writeBytes(d.deviceId);
        w.writeBytes(d.factoryId);
        w.writeBytes(d.firmwareId);
        w.writeBytes(new byte[]{0, 0, 0, 1});
        w.writeBytes(new byte[]{0, 0, 0, 0, 0, 0, 0x10, (byte) d.index});
        w.writeByte((byte) d.onOff);
        w.writeByte((byte) d.level);
    }

    private void writeEndpoints(ByteWriter w) {
        w.writeByte((byte) devices.size());
        for (Device d : devices) {
            w.writeBytes(d.address);
            w.writeByte(d.endpoint);
        }
    }

    /** Applies a cluster command to the device's state and answers with its on/off and level. */
    private void zigbee(byte[] f, byte[] account, byte[] password, InetAddress to, int toPort) throws Exception {
        byte order = f[42];
        if (f.length < 54) { // too short for a cluster command: acknowledged only
            send(0x01, account, password, order, new byte[0], to, toPort);
            return;
        }
        Device d = null;
        for (Device each : devices) {
            if (each.address[0] == f[43] && each.address[1] == f[44] && each.endpoint == f[45]) d = each;
        }
        for (Group g : groups.values()) {
            if (d == null && g.state.address[0] == f[43] && g.state.address[1] == f[44] && g.state.endpoint == f[45]) d = g.state;
        }
        int cluster = ((f[46] & 0xFF) << 8) | (f[47] & 0xFF);
        int command = f[48] & 0xFF;
        boolean clusterSpecific = f[49] == 1;
        byte[] p = Arrays.copyOfRange(f, 54, f.length);
        if (d != null && (cluster == 0xFFEE || cluster == 0x0003) && !isStateBlock(cluster, command, clusterSpecific, p)
                && !(cluster == 0xFFEE && command == 3 && clusterSpecific)) { // a scene's run: below
            if (unanswered.contains(cluster)) return; // a test may name a device cluster too
            deviceCommand(d, cluster, command, clusterSpecific, p, account, password, order, to, toPort);
            return;
        }
        if (d != null && clusterSpecific) {
            synchronized (d) {
                if (cluster == 0x0006) d.onOff = command == 1 ? 1 : command == 0 ? 0 : 1 - d.onOff;
                if (cluster == 0x0008 && p.length > 0) {
                    d.level = p[0] & 0xFF;
                    d.onOff = d.level > 0 ? 1 : 0;
                }
                if (cluster == 0x0300 && command == 10 && p.length >= 2) d.colorTemperature = (p[0] & 0xFF) | ((p[1] & 0xFF) << 8);
                // a scene's state (the run of a scene): level, colour temperature (low first)
                if (cluster == 0xFFEE && command == 3 && p.length >= 3) {
                    d.level = p[0] & 0xFF;
                    d.onOff = d.level > 0 ? 1 : 0;
                    if (p[1] != 0 || p[2] != 0) d.colorTemperature = (p[1] & 0xFF) | ((p[2] & 0xFF) << 8);
                }
                if (cluster == 0x0102) {
                    if (command == 0x00) d.position = 100;
                    if (command == 0x01) d.position = 0;
                    if (command == 0x05 && p.length > 0) d.position = p[0] & 0xFF;
                }
            }
        }
        if (d != null) applyAreaState(d, cluster, command, clusterSpecific, p);
        if (d == null) {
            send(0x01, account, password, order, new byte[0], to, toPort);
            return;
        }
        // report: address, endpoint, cluster, ZCL command 0x01 (read attributes response),
        // then attribute 0 of on/off and level clusters
        for (int reportCluster : new int[]{0x0006, 0x0008}) {
            ByteWriter w = new ByteWriter(12);
            w.writeBytes(d.address);
            w.writeByte(d.endpoint);
            w.writeBytes(FormatHelper.intToBytes(reportCluster));
            w.writeByte((byte) 0x01);
            w.writeBytes(new byte[]{0, 0, 0, 0x20});
            w.writeByte((byte) (reportCluster == 0x0006 ? d.onOff : d.level));
            send(0x01, account, password, order, w.toBytes(), to, toPort);
        }
        reportAreaState(d, account, password, order, to, toPort);
        if (d.firmwareId[0] == 0x65 && d.firmwareId[1] == 0x22 && cluster == 0x0006 && command == 0x00 && !clusterSpecific) {
            dischargeState(d, p, account, password, order, to, toPort);
        }
        boolean dali = d.endpoint == (byte) 0xFC || d.endpoint == (byte) 0xFD;
        if ((d.electric != null || dali) && cluster == 0x0008 && command == 0x00 && !clusterSpecific) {
            electricState(d, dali, p, account, password, order, to, toPort);
        }
        if (isTwoWayDali(d) && cluster == 0x0006 && command == 0x00 && !clusterSpecific) {
            ByteWriter w = new ByteWriter(16);
            w.writeBytes(d.address);
            w.writeByte(d.endpoint);
            w.writeBytes(new byte[]{0x00, 0x06, 0x00});
            w.writeBytes(p);
            w.writeBytes(new byte[]{(byte) 0xFF, (byte) d.level, (byte) d.colorTemperature2, (byte) (d.colorTemperature2 >> 8), (byte) d.colorTemperaturePercent});
            send(0x01, account, password, order, w.toBytes(), to, toPort);
        }
    }

    /**
     * A DALI two-way colour-temperature light. Its answer to the row read's on/off read: the code
     * names no answer format, so it mirrors the read (address, endpoint, cluster, ZCL command 0x00,
     * the attribute ids) and carries the IndexedState fields the area device list reads, in the
     * order the event declares them: mode 0xFF (two-way), level, data (second colour temperature
     * low first, brightness percent), as DeviceCommandHandler reads them.
     */
    private static boolean isTwoWayDali(Device d) {
        return (d.endpoint == (byte) 0xFC || d.endpoint == (byte) 0xFD) && d.firmwareId[0] == 0x19 && d.firmwareId[1] == 0x5E;
    }

    /**
     * A discharge light's row read (cluster 0x0006, read attributes). The code names no answer
     * format for its discharge state, so the answer mirrors the read (address, endpoint, cluster,
     * ZCL command 0x00, the attribute ids) and carries PrivateDeviceStateBackEvent's fields in the
     * order the event declares them: discharge on/off (its on/off, 1), discharge state (1) and
     * discharge time (the 0x0018 parameter, 2, high first), as DeviceCommandHandler reads them.
     */
    /**
     * A metered device's (or DALI device's) answer to the row read's level read (cluster 0x0008).
     * The code names no answer format for its reading, so the answer mirrors the read and carries
     * the fields of its kind's event in the order the event declares them, readings as floats
     * (4, high first): a DALI device's DaliPowerInfoEvent (has electric info, current, voltage,
     * power, running state), a circuit breaker's (firmware 0x1D 0x03) ExtendedStringState
     * (current, voltage, power, running state), another device's ExtendedDeviceInfo (current,
     * voltage, power), as DeviceCommandHandler reads them.
     */
    private void electricState(Device d, boolean dali, byte[] p, byte[] account, byte[] password, byte order, InetAddress to, int toPort) throws Exception {
        float[] e = d.electric == null ? new float[3] : d.electric;
        ByteWriter w = new ByteWriter(32);
        w.writeBytes(d.address);
        w.writeByte(d.endpoint);
        w.writeBytes(new byte[]{0x00, 0x08, 0x00});
        w.writeBytes(p);
        if (dali) w.writeByte((byte) (d.electric == null ? 0 : 1));
        w.writeBytes(java.nio.ByteBuffer.allocate(12).putFloat(e[0]).putFloat(e[1]).putFloat(e[2]).array());
        if (dali || d.firmwareId[0] == 0x1D && d.firmwareId[1] == 0x03) w.writeByte((byte) d.runningState);
        send(0x01, account, password, order, w.toBytes(), to, toPort);
    }

    private void dischargeState(Device d, byte[] p, byte[] account, byte[] password, byte order, InetAddress to, int toPort) throws Exception {
        int time = getParameter(((d.address[0] & 0xFF) << 8) | (d.address[1] & 0xFF), 0x0018);
        ByteWriter w = new ByteWriter(16);
        w.writeBytes(d.address);
        w.writeByte(d.endpoint);
        w.writeBytes(new byte[]{0x00, 0x06, 0x00});
        w.writeBytes(p);
        w.writeBytes(new byte[]{(byte) d.onOff, (byte) d.dischargeState, (byte) (time >> 8), (byte) time});
        send(0x01, account, password, order, w.toBytes(), to, toPort);
    }

    /**
     * Area record as DeviceCommandHandler.saveArea reads it: total, number, index, name (24),
     * count, count x (address 2, endpoint 1).
     */
    private void sendAreas(int command, byte[] account, byte[] password, byte order, InetAddress to, int toPort) throws Exception {
        List<Map.Entry<Integer, Area>> held;
        synchronized (areas) {
            held = new ArrayList<>(areas.entrySet());
        }
        if (held.isEmpty()) send(command, account, password, order, new byte[]{0, 0}, to, toPort);
        for (int i = 0; i < held.size(); i++) {
            Area a = held.get(i).getValue();
            ByteWriter w = new ByteWriter(64);
            w.writeBytes(new byte[]{(byte) held.size(), (byte) (i + 1), held.get(i).getKey().byteValue()});
            w.writeBytes(FormatHelper.toFixedBytes(a.name, 24));
            synchronized (a.members) {
                w.writeByte((byte) a.members.size());
                for (byte[] m : a.members) w.writeBytes(m);
            }
            send(command, account, password, order, w.toBytes(), to, toPort);
        }
    }

    /**
     * 0x1F data: index, name (24), total (2), batch number, batch size, batch x (address 2,
     * endpoint 1); batch 1 replaces the members, later batches add to them. 0x21 data: index.
     */
    private void editArea(int command, byte[] d) {
        synchronized (areas) {
            if (command == 0x21) {
                areas.remove(d[0] & 0xFF);
                return;
            }
            Area a = areas.computeIfAbsent(d[0] & 0xFF, i -> new Area(""));
            a.name = new String(Arrays.copyOfRange(d, 1, 25), java.nio.charset.StandardCharsets.UTF_8).trim();
            if (d[27] == 1) a.members.clear();
            for (int i = 29; i + 3 <= d.length && a.members.size() < (((d[25] & 0xFF) << 8) | (d[26] & 0xFF)); i += 3) {
                a.members.add(Arrays.copyOfRange(d, i, i + 3));
            }
        }
    }

    /**
     * The area screens' part of a device's state: the group's members take its on/off, level and
     * colour temperature; the ZigBee curtain keeps its movement; the private state block
     * (cluster 0xFFEE, command 0x02, 6 bytes: channel 1 on/off, three levels, channel 2 and 3
     * on/off, as GatewayController.setMultiWayOnOff sends it) sets a switch panel's channels, and
     * on/off sets all three.
     */
    private static boolean isStateBlock(int cluster, int command, boolean clusterSpecific, byte[] p) {
        return cluster == 0xFFEE && command == 0x02 && !clusterSpecific && p.length == 6;
    }

    private void applyAreaState(Device d, int cluster, int command, boolean clusterSpecific, byte[] p) {
        if (d.endpoint != (byte) 0xFF) {
            if (cluster == 0x0102 && clusterSpecific) curtainMovement.put(d, command == 0x05 ? 2 : command);
            int[] ch = channels.computeIfAbsent(d, k -> new int[2]);
            if (isStateBlock(cluster, command, clusterSpecific, p)) {
                d.onOff = p[0];
                ch[0] = p[4];
                ch[1] = p[5];
            }
            if (cluster == 0x0006 && clusterSpecific) ch[0] = ch[1] = d.onOff;
            return;
        }
        List<Device> members = Collections.emptyList();
        for (Group g : groups.values()) if (g.state == d) members = g.members;
        for (Device m : members) {
            m.onOff = d.onOff;
            m.level = d.level;
            m.colorTemperature = d.colorTemperature;
        }
    }

    /**
     * Reports beside on/off and level, in the same layout: colour temperature (cluster 0x0300,
     * attribute 0x0007, uint16 low first) of lights and groups; a curtain's lift percentage
     * (0x0102, attribute 0x0008) and last movement (0x0102, attribute 0xF000, enum8: 0 up,
     * 1 down, 2 stop; the code names no attribute for it); a switch panel's state block
     * mirrored as sent (0xFFEE, command 0x02, the 6 bytes).
     */
    private void reportAreaState(Device d, byte[] account, byte[] password, byte order, InetAddress to, int toPort) throws Exception {
        int kind = ((d.deviceId[0] & 0xFF) << 8) | (d.deviceId[1] & 0xFF);
        ByteWriter w = new ByteWriter(16);
        w.writeBytes(d.address);
        w.writeByte(d.endpoint);
        if (kind == 0x0006) {
            int[] ch = channels.computeIfAbsent(d, k -> new int[2]);
            w.writeBytes(new byte[]{(byte) 0xFF, (byte) 0xEE, 0x02, (byte) d.onOff, (byte) d.level, 0, 0, (byte) ch[0], (byte) ch[1]});
        } else if (kind == 0x0202) {
            w.writeBytes(new byte[]{0x01, 0x02, 0x01, 0x08, 0x00, 0x00, 0x20, (byte) d.position});
            w.writeBytes(new byte[]{0x00, (byte) 0xF0, 0x00, 0x30, curtainMovement.getOrDefault(d, 2).byteValue()});
        } else if (kind == 0x0102 || d.endpoint == (byte) 0xFF) {
            w.writeBytes(new byte[]{0x03, 0x00, 0x01, 0x07, 0x00, 0x00, 0x21, (byte) d.colorTemperature, (byte) (d.colorTemperature >> 8)});
        } else {
            return;
        }
        send(0x01, account, password, order, w.toBytes(), to, toPort);
    }

    /**
     * Groups cluster 0x0004: add group (command 0x00, payload group id low first and an empty
     * name) and remove group (0x03, group id low first), to one device or to all (address 0xFFFD).
     * A device answers with the cluster's own answer: address, endpoint, cluster, the command,
     * status 0, group id (low first); a broadcast gets only the acknowledgement.
     */
    private void groupsCluster(byte[] f, byte[] account, byte[] password, InetAddress to, int toPort) throws Exception {
        int command = f[48] & 0xFF;
        int id = (f[54] & 0xFF) | ((f[55] & 0xFF) << 8);
        boolean all = f[43] == (byte) 0xFF && f[44] == (byte) 0xFD;
        Device answering = null;
        for (Device d : devices) {
            if (all || (d.address[0] == f[43] && d.address[1] == f[44] && d.endpoint == f[45])) {
                if (command == 0x00) d.groups.add(id);
                if (command == 0x03) d.groups.remove(id);
                answering = d;
            }
        }
        if (all || answering == null) {
            send(0x01, account, password, f[42], new byte[0], to, toPort);
            return;
        }
        ByteWriter w = new ByteWriter(9);
        w.writeBytes(answering.address);
        w.writeByte(answering.endpoint);
        w.writeBytes(new byte[]{0x00, 0x04, (byte) command, 0, f[54], f[55]});
        send(0x01, account, password, f[42], w.toBytes(), to, toPort);
    }

    /**
     * Group commands, data d. 0x41 keeps a group's record (index 2, address 2, endpoint, name 24,
     * type 4, extra 2, mode 2, reserved 4, trailer 8) and 0x43 a part of its member list (group
     * number, address 2, total 2, part, count, count x (address 2, endpoint)); both answers mirror
     * the request. 0x2C deletes the group of the number given and answers the number and 1 when
     * it held the group. 0x64 is the download's groups section: total, number, the record, on/off,
     * level, count, count x (address 2, endpoint); total 0 when there is none.
     */
    private void groupCommand(int command, byte[] d, byte[] account, byte[] password, byte order,
                              InetAddress to, int toPort) throws Exception {
        if (command == 0x41 && d.length >= 49) {
            Group g = groups.get(d[3] & 0xFF);
            if (g == null) groups.put(d[3] & 0xFF, new Group(Arrays.copyOf(d, 49)));
            else g.record = Arrays.copyOf(d, 49);
        } else if (command == 0x43 && d.length >= 7) {
            Group g = groups.get(d[2] & 0xFF);
            if (g != null) {
                if (d[5] == 1) g.members.clear();
                for (int at = 7; at + 3 <= d.length && at < 7 + 3 * (d[6] & 0xFF); at += 3) {
                    for (Device m : devices) {
                        if (m.address[0] == d[at] && m.address[1] == d[at + 1] && m.endpoint == d[at + 2]) g.members.add(m);
                    }
                }
            }
        } else if (command == 0x2C && d.length >= 1) {
            d = new byte[]{d[0], (byte) (groups.remove(d[0] & 0xFF) != null ? 1 : 0)};
        } else if (command == 0x64) {
            List<Group> all = new ArrayList<>(groups.values());
            for (int i = 0; i < all.size(); i++) {
                Group g = all.get(i);
                ByteWriter w = new ByteWriter(64);
                w.writeBytes(new byte[]{(byte) all.size(), (byte) (i + 1)});
                w.writeBytes(g.record);
                w.writeBytes(new byte[]{(byte) g.state.onOff, (byte) g.state.level, (byte) g.members.size()});
                for (Device m : g.members) {
                    w.writeBytes(m.address);
                    w.writeByte(m.endpoint);
                }
                send(command, account, password, order, w.toBytes(), to, toPort);
            }
            if (!all.isEmpty()) return;
            d = new byte[]{0, 0};
        }
        send(command, account, password, order, d, to, toPort);
    }

    private void send(int command, byte[] account, byte[] password, byte order, byte[] data,
                      InetAddress to, int toPort) throws Exception {
        ByteWriter w = new ByteWriter(52 + data.length);
        w.writeByte((byte) 0x15);
        w.writeBytes(mac);
        w.writeBytes(account);
        w.writeBytes(password);
        w.writeByte((byte) command);
        w.writeBytes(FormatHelper.intToBytes(data.length));
        w.writeByte(order);
        w.writeBytes(data);
        byte[] body = w.toBytes();
        int sum = 0;
        for (byte b : body) sum += b;
        byte[] frame = Arrays.copyOf(body, body.length + 1);
        frame[body.length] = (byte) (sum & 0xFF);
        byte[] out = aes(Cipher.ENCRYPT_MODE, frame);
        DatagramSocket s = socket;
        if (s != null) s.send(new DatagramPacket(out, out.length, to, toPort));
    }

    private static byte[] aes(int mode, byte[] data) {
        return mode == Cipher.ENCRYPT_MODE ? DeviceControlImpl.aesEncrypt(data) : DeviceControlImpl.aesDecrypt(data);
    }
}
