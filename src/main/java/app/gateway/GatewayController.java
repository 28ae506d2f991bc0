package app.gateway;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;

import app.ble.base.Packet;
import app.command.ChannelCommandBuilder;
import app.command.DaliMultiCommand;
import app.command.DeviceCommandBuilder;
import app.command.AdminLoginCommand;
import app.ble.base.LongPacket;
import app.device.FormatHelper;
import app.device.DeviceControlImpl;
import app.gateway2.Validator;
import app.io.ByteWriter;
import app.model.AccountInfo;
import app.model.AreaInfo;
import app.model.*;
import app.model.DeviceListItem;
import app.model.SceneInfo;
import app.model.ScheduleInfo;
import app.model.TransferConfig;
import app.model2.AreaUpdateDoneEvent;
import app.model2.BindGroupFinishedEvent;
import app.model2.BindSceneFinishedEvent;
import app.model2.GatewayListChangedEvent;
import app.model2.SyncStepEvent;
import app.model3.Account;
import app.model3.Area;
import app.model3.BindDevice;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import app.model3.Scene;
import app.model3.Schedule;
import app.source.CommandSource;
import app.state.GatewayDataStorage;
import app.entry.DeviceEndpoint;
import command.GroupCommand;
import app.store.GatewayStore;
import app.store.DeviceParamsControl;
import app.store.AreaStore;
import app.store.SceneStore;
import app.store.ItemListener;
import app.store.AccountStore;
import app.store.BindDeviceStore;
import app.store.EnergyRequests;
import app.store.ScheduleStore;
import app.store.BackupStore;
import app.store.GroupStore;
import app.text.EditTextUtils;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

// Singleton facade that delegates to the individual managers and queues commands for the gateways.
public class GatewayController implements GatewayRegistry, GatewayStore, AreaStore, SceneStore, ScheduleStore, DeviceParamsControl, BindDeviceStore, GroupStore, AccountStore, EnergyRequests, BackupStore, ItemListener {

    public DeviceDatabase deviceRepo;

    public GatewayRegistry gatewayRegistry;
    @SuppressLint("StaticFieldLeak")
    public static volatile GatewayController instance;
    public Context context;
    public GatewayStore deviceManager;

    public AreaStore areaManager;

    public SceneStore sceneManager;

    public ScheduleStore scheduleManager;

    /**
     * Typed as the implementation, because the screens call many of its members that DeviceParamsControl
     * does not declare.
     */
    public DeviceControlImpl deviceStateManager;

    public BindDeviceStore bindDeviceManager;

    public GroupStore groupManager;

    public AccountStore accountManager;
    public ExecutorService ioExecutor;
    public app.storage.ByteWriter frameBuilder;

    public TaskManager commandQueue;
    public ExecutorService socketExecutor;

    public EnergyRequests energyManager;


    public BackupStore backupManager;

    /**
     * This is a concurrent queue because runSocketTask adds to it while other threads may read it.
     */
    public final ConcurrentLinkedQueue<Object> pendingTasks = new ConcurrentLinkedQueue<>();

    public HashMap<String,Integer>indexMap=new HashMap<>();

    public bindings.BindingManager bindingManager;

    public Validator validator;

    public boolean active;

    public boolean ready = false;

    /** Set by the login code while a login to the gateways is under way. */
    public boolean loggingIn = false;

    /** Sends discovery and login packets as UDP broadcasts; MyApplication sets and starts it. */
    public BroadcastSender broadcastSender;
    /** The download of the gateways' data after login (MainActivity). */
    public final GatewayDataManager dataManager = new GatewayDataManager();

    /** The sender whose packet queue goes out as broadcasts (SearchGatewaysActivity queues its discovery packets there). */
    public BroadcastSender getCacheStore() {
        return broadcastSender;
    }

    public static GatewayController getInstance() {
        // Double-checked locking. The field is volatile so another thread never sees a partly
        // built instance. Only the first call creates it.
        if (instance == null) {
            synchronized (GatewayController.class) {
                if (instance == null) {
                    instance = new GatewayController();
                }
            }
        }
        return instance;
    }

    @Override
    public void onColumnSelected(Gateway g, boolean b) {
        deviceManager.onColumnSelected(g, b);
    }

    @Override
    public void setBoardActive(boolean b) {
        deviceManager.setBoardActive(b);
    }


    @Override
    public void onColumnAdded(Gateway g, int i) {
        deviceManager.onColumnAdded(g, i);
    }

    public void stopTimer() {
        TaskManager queue = commandQueue;
        Timer timer = queue.timer;
        // Cancel, purge and clearing happen only when a timer exists. With no timer, the scene and
        // offline lists keep their contents. DALI and pending commands are never touched here.
        if (timer != null) {
            timer.cancel();
            queue.timer.purge();
            // The field is set to null so a later check sees that no timer is running.
            queue.timer = null;
            queue.sceneCommands.clear();
            queue.offlineCommands.clear();
        }
    }


    /**
     * This reads straight from deviceRepo and does not go through any of the managers.
     */
    public ArrayList<Integer> getDeviceIndexes(Area areaInfo) {
        return deviceRepo.loadIndexes(areaInfo);
    }

    public boolean isCommandQueueEmpty() {
        // This reads pendingCommands under queueLock, the lock that priority inserts in
        // enqueueCommand also take.
        TaskManager queue = commandQueue;
        synchronized (queue.queueLock) {
            return queue.pendingCommands.isEmpty();
        }
    }

    public void clearQueues() {
        TaskManager queue = commandQueue;
        try {
            synchronized (queue.queueLock) {
                queue.pendingCommands.clear();
            }
            synchronized (queue.readyLock) {
                queue.sentCommands.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCardSelected(DeviceInfo c, boolean b) {
        deviceStateManager.onCardSelected(c, b);
    }

    @Override
    public boolean checkResult(byte b, byte b1, byte b3, int i, int i2, boolean z, boolean z2, boolean z3, boolean z4) {
        return scheduleManager.checkResult(b, b1, b3, i, i2, z, z2, z3, z4);
    }


    @Override
    public void requestDeviceYearEnergy(DeviceInfo c, int i) {
        energyManager.requestDeviceYearEnergy(c, i);
    }

    @Override
    public void cancelTransfer(DeviceInfo cardInfo) {
        groupManager.cancelTransfer(cardInfo);
    }

    @Override
    public int requestAllYearEnergy(int i) {
        return energyManager.requestAllYearEnergy(i);
    }

    @Override
    public void onCardColor(DeviceInfo c, int argb) {
        deviceStateManager.onCardColor(c, argb);
    }

    @Override
    public void setGatewayLocation(Gateway gateway, String latitude, String longitude) {
        gatewayRegistry.setGatewayLocation(gateway, latitude, longitude);
    }

    @Override
    public void onCardSuit(DeviceInfo c, int flags) {
        deviceStateManager.onCardSuit(c, flags);
    }

    @Override
    public void onCardBounds(DeviceInfo c, int left, int top, int right, int bottom) {
        deviceStateManager.onCardBounds(c, left, top, right, bottom);
    }

    @Override
    public boolean hasGroup(String title) {
        return sceneManager.hasGroup(title);
    }

    @Override
    public int sendSixScenePanelScene(app.model.DeviceInfo c, SceneInfo scene, int selectedIndex) {
        return bindDeviceManager.sendSixScenePanelScene(c, scene, selectedIndex);
    }

    @Override
    public void placeCards(app.model.DeviceInfo scene, DeviceInfo a, DeviceInfo b, DeviceInfo c, DeviceInfo d) {
        bindDeviceManager.placeCards(scene, a, b, c, d);
    }

    @Override
    public ArrayList<DeviceInfo> cardsAt(int i) {
        return deviceManager.cardsAt(i);
    }

    @Override
    public ArrayList<DeviceListItem> loadItems(String key) {
        return accountManager.loadItems(key);
    }

    @Override
    public boolean isMovable(DeviceInfo c) {
        return bindDeviceManager.isMovable(c);
    }

    public void postEvent(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    public String getWifiSsid() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo wi;
        String name = "";
        // The result is an empty string when the service is missing or Wi-Fi is off.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            wi = wifiManager.getConnectionInfo();
            name = wi.getSSID();
            // The SSID is reported in quotes
            if (name != null && name.indexOf('"') != -1) {
                // The first and last characters are dropped whenever a quote appears anywhere, so
                // "Home" in quotes becomes Home.
                name = name.substring(1, name.length() - 1);
            }
        }
        return name;
    }

    @Override
    public ArrayList<DeviceInfo> getVisibleCards(boolean b) {
        return deviceManager.getVisibleCards(b);
    }

    @Override
    public void clearSelection() {
        bindDeviceManager.clearSelection();
    }

    @Override
    public void addToPile(app.model.DeviceInfo scene, DeviceInfo card) {
        bindDeviceManager.addToPile(scene, card);
    }
    @Override
    public void onCardRank(DeviceInfo c, int rank) {
        deviceStateManager.onCardRank(c, rank);
    }

    @Override
    public boolean deviceExists(DeviceInfo c) {
        return bindDeviceManager.deviceExists(c);
    }


    @Override
    public void onCardMoved(DeviceInfo source, int dropTarget, int dropIndex) {
        bindingManager.onCardMoved(source, dropTarget, dropIndex);
    }

    @Override
    public void onCardIndex(DeviceInfo c, int value) {
        deviceStateManager.onCardIndex(c, value);
    }

    @Override
    public void onCardReset(DeviceInfo c) {
        deviceStateManager.onCardReset(c);
    }

    @Override
    public void requestEnergyErrors() {
        energyManager.requestEnergyErrors();
    }

    @Override
    public ArrayList<DeviceInfo> getTransferCards(DeviceInfo c) {
        return groupManager.getTransferCards(c);
    }

    @Override
    public void onColumnShown(Gateway g) {deviceManager.onColumnShown(g);}

    @Override
    public boolean mergeDecks(String areaName, String gatewayMac, ArrayList<DeviceInfo> cards, boolean background) {
        return areaManager.mergeDecks(areaName, gatewayMac, cards, background);
    }

    @Override
    public ArrayList<SceneInfo> listAllGroups(Context c) {
        return sceneManager.listAllGroups(c);
    }

    @Override
    public void onCardShown(DeviceInfo c) {
        deviceStateManager.onCardShown(c);
    }

    @Override
    public void runScene(SceneInfo scene) {
        sceneManager.runScene(scene);
    }

    /** The DALI occupancy sensor screen's read of its sensor's parameters. */
    public void bindDevice(DeviceInfo device) {
        deviceStateManager.readDaliSensorParams(device);
    }

    @Override
    public void onCardLayout(DeviceInfo c, boolean flag, int x, int y, int z, int w) {
        deviceStateManager.onCardLayout(c, flag, x, y, z, w);
    }


    @Override
    public void onCardEnabled(DeviceInfo c, boolean enabled) {
        deviceStateManager.onCardEnabled(c, enabled);
    }

    @Override
    public ArrayList<DeviceListItem> getGroupItems(SceneInfo scene) {
        return sceneManager.getGroupItems(scene);
    }

    @Override
    public void onCardBack(DeviceInfo c) {
        deviceStateManager.onCardBack(c);
    }

    @Override
    public boolean insertItem(String deviceMac, String channelName, String value, boolean background, ArrayList<DeviceListItem> items) {
        return accountManager.insertItem(deviceMac, channelName, value, background, items);
    }

    @Override
    public boolean updateGroup(String deviceMac, String channelName, int layout, ArrayList<DeviceListItem> items, boolean background) {
        return sceneManager.updateGroup(deviceMac, channelName, layout, items, background);
    }

    @Override
    public void applyTransferData(Gateway source, byte[] data) {
        groupManager.applyTransferData(source, data);
    }

    @Override
    public void onCardDelay(DeviceInfo c, int value) {
        deviceStateManager.onCardDelay(c, value);
    }

    @Override
    public List<Gateway> getGatewayList() {
        return gatewayRegistry.getGatewayList();
    }

    @Override
    public boolean restoreBoard(DeviceListItem item, HashMap<Long, DeviceListItem> items, boolean background) {
        return bindDeviceManager.restoreBoard(item, items, background);
    }

    public void runSocketTask(DatagramSocket socket) {
        // Without an executor the socket is not handled and nothing is tracked. A submitted task
        // is also kept in pendingTasks.
        if (socketExecutor != null) {
            SocketReceiver task = new SocketReceiver(socket, frameBuilder);
            socketExecutor.execute(task);
            pendingTasks.add(task);
        }
    }

    @Override
    public void onCardAlpha(DeviceInfo c, int value) {
        deviceStateManager.onCardAlpha(c, value);
    }


    @Override
    public void removeGateway(Gateway gateway) {
        gatewayRegistry.removeGateway(gateway);
    }

    @Override
    public ArrayList<DeviceInfo> getMovableCards(boolean includeScene, boolean includeBind) {
        return deviceManager.getMovableCards(includeScene, includeBind);
    }

    @Override
    public void onCardEnd(DeviceInfo device) {
        deviceStateManager.onCardEnd(device);
    }

    @Override
    public void onCardTouch(DeviceInfo c) {
        deviceStateManager.onCardTouch(c);
    }

    @Override
    public void onCardGroup(DeviceInfo c, boolean flag, boolean flag1, boolean flag3, boolean flag2) {
        deviceStateManager.onCardGroup(c, flag, flag1, flag3, flag2);
    }

    public void scheduleTask(CommandSource type) {
        // Only SCENE and AREA start timers. Any other source does nothing. AREA passes 10000 as
        // the second value, where SCENE passes 0.
        if (type == CommandSource.SCENE) {
            commandQueue.startTimers(600, 0, CommandSource.SCENE);
        } else if (type == CommandSource.AREA) {
            commandQueue.startTimers(300, 10000, CommandSource.AREA);
        }
    }

    @Override
    public void removeGatewayAt(int i) {
        gatewayRegistry.removeGatewayAt(i);
    }

    @Override
    public ArrayList<DeviceInfo> loadPileCards(Context c, app.model.DeviceInfo scene) {
        return bindDeviceManager.loadPileCards(c, scene);
    }

    @Override
    public ArrayList<DeviceInfo> getColumnCards(Gateway gateway, boolean useBindPile) {
        return deviceManager.getColumnCards(gateway, useBindPile);
    }

    @Override
    public void removeItem(String deviceMac, String channelName) {
        accountManager.removeItem(deviceMac, channelName);
    }

    @Override
    public void clearBoard() {
        deviceManager.clearBoard();
    }

    @Override
    public boolean hasGateways() {
        return gatewayRegistry.hasGateways();
    }

    @Override
    public void onCardZ(DeviceInfo c, int value) {
        deviceStateManager.onCardZ(c, value);
    }

    @Override
    public Gateway getGatewayAt(int i) {
        return gatewayRegistry.getGatewayAt(i);
    }

    @Override
    public void onCardFlags(DeviceInfo c, boolean flag, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6) {
        deviceStateManager.onCardFlags(c, flag, flag1, flag2, flag3, flag4, flag5, flag6);
    }

    @Override
    public void saveItem(AccountInfo number) {
        accountManager.saveItem(number);
    }

    @Override
    public int startTransfer(Gateway source, DeviceInfo a, String b, byte type, ArrayList<DeviceInfo> items) {
        return groupManager.startTransfer(source, a, b, type, items);
    }

    @Override
    public void saveGateway(Gateway gateway) {
        gatewayRegistry.saveGateway(gateway);
    }

    @Override
    public void saveGatewayCredentials(String account, String password, String latitude, String longitude) {
        gatewayRegistry.saveGatewayCredentials(account, password, latitude, longitude);
    }

    @Override
    public boolean isScheduleLimitReached() {
        return deviceManager.isScheduleLimitReached();
    }

    @Override
    public List<ScheduleInfo> listSchedules() {
        return scheduleManager.listSchedules();
    }

    @Override
    public ArrayList<SceneInfo> listGroups(Context c, int a) {
        return sceneManager.listGroups(c, a);
    }

    @Override
    public ArrayList<DeviceInfo> getColumnTop(Gateway gateway) {
        return deviceManager.getColumnTop(gateway);
    }

    @Override
    public void onCardClick(DeviceInfo c) {
        deviceStateManager.onCardClick(c);
    }

    @Override
    public ArrayList<Gateway> getAllGateways() {
        return gatewayRegistry.getAllGateways();
    }

    @Override
    public void setAreaState(AreaInfo areaInfo, int deckIndex, boolean state) {
        areaManager.setAreaState(areaInfo, deckIndex, state);
    }



    @Override
    public boolean isResultFinal(ScheduleInfo scene) {
        return scheduleManager.isResultFinal(scene);
    }

    @Override
    public void onCardStyle(DeviceInfo c, CommandSource style) {
        deviceStateManager.onCardStyle(c, style);
    }

    @Override
    public byte transferType(ArrayList<DeviceInfo> items) {
        return groupManager.transferType(items);
    }

    @Override
    public void setItemFlag(String value, boolean state) {
        accountManager.setItemFlag(value, state);
    }

    @Override
    public void onCardFlip(DeviceInfo c, boolean flag, boolean flag1) {
        deviceStateManager.onCardFlip(c, flag, flag1);
    }

    @Override
    public void onCardCode(DeviceInfo c, byte value) {
        deviceStateManager.onCardCode(c, value);
    }

    @Override
    public void setDeckCount(AreaInfo areaInfo, int count) {
        areaManager.setDeckCount(areaInfo, count);
    }

    @Override
    public void onCardResize(DeviceInfo c, int left, int top, int right) {
        deviceStateManager.onCardResize(c, left, top, right);
    }

    @Override
    public void setResultFlag(ScheduleInfo scene, boolean flag) {
        scheduleManager.setResultFlag(scene, flag);
    }

    @Override
    public ArrayList<Gateway> getCompatibleGateways() {
        return gatewayRegistry.getCompatibleGateways();
    }

    @Override
    public void onCardStart(DeviceInfo c) {
        deviceStateManager.onCardStart(c);
    }

    @Override
    public void onCardRotation(DeviceInfo c, int r) {
        deviceStateManager.onCardRotation(c, r);
    }

    @Override
    public void onCardFlipped(DeviceInfo c, int direction) {
        bindingManager.onCardFlipped(c, direction);
    }

    @Override
    public void clearGateways() {
        gatewayRegistry.clearGateways();
    }

    @Override
    public int countGroup(SceneInfo scene) {
        return sceneManager.countGroup(scene);
    }

    @Override
    public void onColumnFocus(Gateway g) {deviceManager.onColumnFocus(g);}

    @Override
    public Gateway findGateway(String gatewayLabel) {
        return gatewayRegistry.findGateway(gatewayLabel);
    }

    @Override
    public void requestDeviceMonthEnergy(DeviceInfo c, int a, int b) {
        energyManager.requestDeviceMonthEnergy(c, a, b);
    }

    public void enqueueCommand(Gateway gateway, Packet command, boolean priority) {
        Packet finalCommand = command;
        // A command of switchGateway's stages: DeviceCommandHandler waits for its answer.
        if (gateway == GatewayDataStorage.newGateway && !GatewayDataStorage.channelChanging) GatewayDataStorage.stagePending++;
        // A remote gateway is reached through the server: wrap the packet with the gateway's credentials
        if (gateway.isRemote() && !finalCommand.checked) {
            byte type = 0x10;
            ByteWriter writer = EditTextUtils.createWriter(10, type);
            // The wrapped frame is built in this order: gateway MAC, account, password, the byte
            // 0x20, a two-byte length, the inner packet's status code, then the inner raw bytes.
            // The order of these writes is the frame layout, so reordering them changes what is
            // sent.
            writer.write(gateway.getGatewayMacAddress());
            writer.write(gateway.getGatewayAccount());
            writer.write(gateway.getGatewayPassword());
            writer.writeByte((byte) 0x20);
            byte[] innerData = finalCommand.rawData;
            int totalLength = 0 + innerData.length;
            // The length is big-endian and covers only rawData, not the status byte written after
            // it. For 300 bytes of raw data this gives 0x01, 0x2C. Only the low 16 bits of a
            // longer length are kept.
            byte[] lengthBytes = new byte[]{(byte)((totalLength >> 8) & 0xFF), (byte)(totalLength & 0xFF)};
            writer.write(lengthBytes);
            writer.writeByte(finalCommand.getStatusCode());
            writer.write(finalCommand.rawData);

            byte[] finalData = writer.toByteArray();
            // The wrapper is addressed to the gateway's first server IP and its server port, not
            // to the gateway itself.
            LongPacket encCmd = new LongPacket(finalData, FormatHelper.formatAddress(gateway.getServerIp1()), gateway.getServerPort());
            // The wrapper copies the inner packet's retry count, acknowledgement flag and timeout,
            // so it is retried and timed out like the unwrapped packet would be. innerPacket keeps
            // a reference to the original.
            encCmd.innerPacket = finalCommand;
            encCmd.maxRetries = finalCommand.maxRetries;
            encCmd.acknowledged = finalCommand.acknowledged;
            encCmd.timeout = finalCommand.timeout;

            // The payload is copied for every packet type except AdminLoginCommand, which
            // leaves the wrapper's payload unset.
            if (!(finalCommand instanceof AdminLoginCommand)) {
                encCmd.setPayload(finalCommand.payload);
            }
            finalCommand = encCmd;
        }
        // Any status other than UNKNOWN sends the packet to a side list: OFFLINE and DALI each
        // have their own list, and every other status goes to sceneCommands. The priority flag is
        // only looked at for UNKNOWN packets.
        if (finalCommand.status != CommandSource.UNKNOWN) {
            if (finalCommand.status == CommandSource.OFFLINE) {
                // If the add throws, the exception is only printed and the packet is not queued
                // anywhere.
                try {
                    commandQueue.offlineCommands.add(finalCommand);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (finalCommand.status == CommandSource.DALI) {
                try {
                    commandQueue.daliCommands.add(finalCommand);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Only the scene list is appended under a lock here; the offline and DALI adds
                // above take no lock.
                synchronized (commandQueue.sceneLock) {
                    commandQueue.sceneCommands.add(finalCommand);
                }
            }
        } else if (priority) {
            // A priority packet goes to the head of pendingCommands under queueLock, the same lock
            // isCommandQueueEmpty reads under. Several priority packets therefore run newest
            // first.
            synchronized (commandQueue.queueLock) {
                commandQueue.pendingCommands.addFirst(finalCommand);
            }
        } else {
            commandQueue.enqueue(finalCommand);
        }
    }

    @Override
    public String getFirstGatewayAccount(Context c) {
        return gatewayRegistry.getFirstGatewayAccount(c);
    }

    @Override
    public boolean hasDeck(String ip) {
        return areaManager.hasDeck(ip);
    }

    @Override
    public int countItems(String itemId) {
        return accountManager.countItems(itemId);
    }

    @Override
    public void onColumnUpdate(Gateway g) {deviceManager.onColumnUpdate(g);}

    @Override
    public void onColumnDone(Gateway g) {deviceManager.onColumnDone(g);}

    @Override
    public void onColumnIndex(Gateway g, int i) {
        deviceManager.onColumnIndex(g, i);
    }

    @Override
    public boolean isGroupEmpty(SceneInfo sceneInfo) {
        return sceneManager.isGroupEmpty(sceneInfo);
    }

    @Override
    public boolean isCardDragging(DeviceInfo c) {
        return deviceStateManager.isCardDragging(c);
    }


    @Override
    public void onColumnSwapCards(Gateway g, int a, int b) {
        deviceManager.onColumnSwapCards(g, a, b);
    }

    @Override
    public String getFirstGatewayName() {
        return gatewayRegistry.getFirstGatewayName();
    }

    @Override
    public List<DeviceInfo> getBoardCards() {
        return deviceManager.getBoardCards();
    }

    @Override
    public void onColumnHidden(Gateway g) {deviceManager.onColumnHidden(g);
        // Hiding a column also saves the gateway through the registry, after the board has handled
        // it.
        gatewayRegistry.saveGateway(g);}

    @Override
    public String createBackup(Context context, String setting) {
        return backupManager.createBackup(context, setting);
    }

    @Override
    public boolean isFirstGatewayAdmin() {
        return gatewayRegistry.isFirstGatewayAdmin();
    }

    @Override
    public void onCardState(DeviceInfo c, int value, boolean flag, boolean flag1, boolean flag2) {
        deviceStateManager.onCardState(c, value, flag, flag1, flag2);
    }

    @Override
    public boolean restoreBackup(Context context, String setting) {
        boolean result=backupManager.restoreBackup(context,setting);
        // The four refresh events are posted only when the setting exists and the registry reports
        // a gateway as available. The result is returned either way.
        if (result && gatewayRegistry.isGatewayAvailable()) {
            postEvent(new GatewayListChangedEvent());
            postEvent(new AreaUpdateDoneEvent());
            postEvent(new BindSceneFinishedEvent());
            postEvent(new BindGroupFinishedEvent());
        }
        return result;
    }


    @Override
    public String getGatewayStatistics() {
        return gatewayRegistry.getGatewayStatistics();
    }

    @Override
    public ArrayList<AccountInfo> listItems(Context context) {
        return accountManager.listItems(context);
    }

    @Override
    public int countDimmableAreaGroups(AreaInfo areaInfo) {
        return areaManager.countDimmableAreaGroups(areaInfo);
    }

    @Override
    public void updateOnlineGateway(Gateway gateway, boolean fromBroadcast) {
        gatewayRegistry.updateOnlineGateway(gateway, fromBroadcast);
    }

    @Override
    public void onColumnChange(Gateway g) {deviceManager.onColumnChange(g);}

    public void switchGateway(Gateway newGateway, Gateway oldGateway) {
        // The new gateway is told to switch to the old gateway's channel and PAN ID. The target
        // values and the flag are written to GatewayDataStorage after the command is queued, not
        // before.
        getInstance().enqueueCommand(newGateway,
                ChannelCommandBuilder.buildChannelCommand(newGateway, oldGateway.getGatewayChannel(),
                        FormatHelper.intToBytes(oldGateway.getGatewayPanID())), false);
        GatewayDataStorage.channelChanging = true;
        GatewayDataStorage.targetChannel = oldGateway.getGatewayChannel();
        GatewayDataStorage.targetPanId = oldGateway.getGatewayPanID();
        GatewayDataStorage.targetGatewayIndex = oldGateway.getGatewayInfoIndex();
        GatewayDataStorage.newGateway = newGateway;
    }

    // Data is sent in steps: devices, bindings, accounts, scenes, areas, schedules.
    // Each step moves on to the next one once it has nothing left to send.
    public void sendDeviceInfos(Gateway gateway) {
        // While deviceList has entries, this call only queues their data and does not move on to
        // the bindings step. Bindings are sent only when this method runs with an empty device
        // list.
        if (!GatewayDataStorage.deviceList.isEmpty() && GatewayDataStorage.deviceList.size() > 0) {
            for (DeviceInfo device : GatewayDataStorage.deviceList) {
                ArrayList list = GatewayDataStorage.deviceDataMap.get(device.getDeviceInfoIndex());
                Byte commandType = GatewayDataStorage.deviceFlagMap.get(device.getDeviceInfoIndex());
                // A device with no data list or no command type in the maps is skipped without any
                // command.
                if (commandType != null && list != null) {
                    int part = 0;
                    // Data is split into chunks of at most 70 entries, and part counts from 1. For
                    // 150 entries this sends three commands with parts 1, 2 and 3 and sizes 70, 70
                    // and 10, each carrying the full total of 150. Part and chunk size are cast to
                    // a byte.
                    for (List chunk : (CopyOnWriteArrayList<List>) DeviceControlImpl.splitIntoChunks(70, list)) {
                        GatewayController controller = getInstance();
                        byte typeValue = commandType;
                        byte[] deviceAddress = device.getDeviceAddress();
                        byte[] total = FormatHelper.intToBytes(list.size());
                        part++;
                        controller.enqueueCommand(gateway, DeviceCommandBuilder.buildDeviceInfoCommand(gateway, typeValue,
                                deviceAddress, total, (byte) part, (byte) chunk.size(), chunk), false);
                    }
                }
            }
        } else {
            sendGroups(gateway);
            // The next step's commands are queued before the step event for it is posted.
            postEvent(new SyncStepEvent(2));
        }
    }

    /** Each group's members, in chunks of at most 70, as the group screen sends them (0x43). */
    public void sendGroups(Gateway gateway) {
        if (!GatewayDataStorage.groupList.isEmpty()) {
            for (DeviceInfo group : GatewayDataStorage.groupList) {
                ArrayList<DeviceEndpoint> list = GatewayDataStorage.groupDeviceMap.get(group.getDeviceInfoIndex());
                if (list == null) continue;
                byte index = deviceRepo.getGroupIndex(group.getDeviceInfoIndex(), group.getGatewayInfoIndex());
                int part = 0;
                for (List<DeviceEndpoint> chunk : DeviceControlImpl.splitIntoChunks(70, list)) {
                    part++;
                    enqueueCommand(gateway, GroupCommand.buildGroupDevices(gateway, index, group.getDeviceAddress(),
                            FormatHelper.intToBytes(list.size()), (byte) part, (byte) chunk.size(), chunk), false);
                }
            }
        } else {
            sendBindings(gateway);
            postEvent(new SyncStepEvent(3));
        }
    }

    public void sendBindings(Gateway g) {
        if (GatewayDataStorage.bindList.size() > 0) {
            System.out.println("bind data not empty");
            for (BindDevice bind : GatewayDataStorage.bindList) {
                ArrayList<DeviceInfo> list = GatewayDataStorage.bindDeviceMap.get(bind.bindInfoIndex);
                if (list != null && !list.isEmpty()) {
                    DeviceInfo first = list.get(0);
                    int bindMode;
                    // The bind mode comes only from the type of the first device in the list: type
                    // 3 gives 1, the listed types give 2, and all others give 0.
                    switch (first.getDeviceType()) {
                        case 3:
                            bindMode = 1;
                            break;
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 14:
                        case 15:
                        case 16:
                        case 19:
                            bindMode = 2;
                            break;
                        default:
                            bindMode = 0;
                            break;
                    }
                    // Type 19 also got bind mode 2 above, but it uses a different layout. The
                    // second device slot is replaced by the zero address {0, 0}, the binding's
                    // control endpoint, the byte 1 and the control address as its low byte. Its
                    // list must still hold at least five devices, because entries 2 to 4 are read.
                    if (first.getDeviceType() == 19) {
                        getInstance().enqueueCommand(g,
                                DaliMultiCommand.buildBindCommand(g, (byte) bind.bindInGatewayIndex, (byte) bindMode,
                                        first.getDeviceAddress(), first.getEndpoint(), new byte[]{0, 0},
                                        bind.controlEndpoint, (byte) 1, new byte[]{0, (byte) bind.controlAddress},
                                        list.get(2).getEndpoint(), list.get(3).getDeviceAddress(),
                                        list.get(3).getEndpoint(), list.get(4).getDeviceAddress(),
                                        list.get(4).getEndpoint()), false);
                        continue;
                    }
                    // The list must hold at least five devices, because entries 1 to 4 are read. A
                    // shorter list throws IndexOutOfBoundsException here.
                    getInstance().enqueueCommand(g,
                            DaliMultiCommand.buildBindCommand(g, (byte) bind.bindInGatewayIndex, (byte) bindMode,
                                    first.getDeviceAddress(), first.getEndpoint(), list.get(1).getDeviceAddress(),
                                    list.get(1).getEndpoint(), (byte) 0, list.get(2).getDeviceAddress(),
                                    list.get(2).getEndpoint(), list.get(3).getDeviceAddress(),
                                    list.get(3).getEndpoint(), list.get(4).getDeviceAddress(),
                                    list.get(4).getEndpoint()), false);
                }
            }
        } else {
            sendAccounts(g);
            postEvent(new SyncStepEvent(4));
        }
    }

    public void sendAccounts(Gateway gateway) {
        // A single account counts as nothing to send, just like a zero count or an empty list, and
        // the sync goes on to scenes. When there is more than one account, the accounts are queued
        // and the sync does not continue from this call.
        if (GatewayDataStorage.accountCount == 0 || GatewayDataStorage.accountList.isEmpty()
                || GatewayDataStorage.accountList.size() <= 1) {
            sendScenes(gateway);
            postEvent(new SyncStepEvent(5));
            return;
        }
        for (Account account : GatewayDataStorage.accountList) {
            // The accounts at index 0 and 1 are not sent
            if (account.getAccountInGatewayIndex() == (byte) 0 || account.getAccountInGatewayIndex() == (byte) 1) {
                continue;
            }
            ArrayList list = GatewayDataStorage.accountDeviceMap.get(account.getAccountInfoIndex());
            if (list != null && !list.isEmpty()) {
                int part = 0;
                // Accounts use the same chunking as devices: at most 70 entries per command, part
                // from 1, and the full list size as the total.
                for (Object chunkObject : (CopyOnWriteArrayList) DeviceControlImpl.splitIntoChunks(70, list)) {
                    part++;
                    List chunk = (List) chunkObject;
                    getInstance().enqueueCommand(gateway,
                            DaliMultiCommand.buildAccountCommand(gateway, account.getAccountInGatewayIndex(),
                                    account.getAccountName(), account.getAccountPassword(),
                                    account.getPermissionFlag(), FormatHelper.intToBytes(list.size()), (byte) part,
                                    (byte) chunk.size(), chunk), false);
                }
            }
        }
    }

    public void sendScenes(Gateway gateway) {
        if (!GatewayDataStorage.sceneList.isEmpty()) {
            for (Scene scene : GatewayDataStorage.sceneList) {
                ArrayList list = GatewayDataStorage.sceneDeviceMap.get(scene.getSceneInfoIndex());
                if (list != null && !list.isEmpty()) {
                    // Newer DALI gateways take scenes in chunks of 20 devices
                    if (gateway.isDaliGateway() && FormatHelper.parseVersion(gateway.getStm32Version()) > 36) {
                        int part = 0;
                        for (Object chunkObject : (CopyOnWriteArrayList) DeviceControlImpl.splitIntoChunks(20, list)) {
                            part++;
                            List chunk = (List) chunkObject;
                            GatewayController controller = getInstance();
                            Packet packet = DaliMultiCommand.buildDaliSceneCommand(gateway,
                                    scene.getSceneInGatewayIndex(), scene.getSceneName(),
                                    FormatHelper.intToBytes(list.size()), (byte) part, (byte) chunk.size(), chunk);
                            // Each chunked DALI scene command gets a 3000 ms timeout, replacing
                            // whatever the builder set.
                            packet.timeout = 3000L;
                            controller.enqueueCommand(gateway, packet, false);
                        }
                        continue;
                    }
                    // The device count is cast to a byte, so only the low 8 bits of a list longer
                    // than 255 are sent.
                    getInstance().enqueueCommand(gateway,
                            DaliMultiCommand.buildSceneCommand(gateway, scene.getSceneInGatewayIndex(),
                                    scene.getSceneName(), (byte) list.size(), list), false);
                }
            }
        } else {
            sendAreas(gateway);
            postEvent(new SyncStepEvent(6));
        }
    }

    public void sendAreas(Gateway gateway) {
        if (!GatewayDataStorage.areaList.isEmpty()) {
            for (Area area : GatewayDataStorage.areaList) {
                ArrayList list = GatewayDataStorage.areaDeviceMap.get(area.getAreaInfoIndex());
                if (list != null && !list.isEmpty()) {
                    int part = 0;
                    for (Object chunkObject : (CopyOnWriteArrayList) DeviceControlImpl.splitIntoChunks(70, list)) {
                        part++;
                        List chunk = (List) chunkObject;
                        getInstance().enqueueCommand(gateway,
                                DaliMultiCommand.buildAreaCommand(gateway, area.getAreaInGatewayIndex(),
                                        area.getAreaName(), FormatHelper.intToBytes(list.size()), (byte) part,
                                        (byte) chunk.size(), chunk), false);
                    }
                }
            }
        } else {
            sendSchedules(gateway);
            postEvent(new SyncStepEvent(7));
        }
    }

    public void sendSchedules(Gateway gateway) {
        if (!GatewayDataStorage.scheduleList.isEmpty()) {
            for (Schedule schedule : GatewayDataStorage.scheduleList) {
                ArrayList list = GatewayDataStorage.scheduleDeviceMap.get(schedule.getScheduleInfoIndex());
                if (list != null && !list.isEmpty()) {
                    int part = 0;
                    // Schedules go in chunks of at most 10. Unlike the other steps, the total is a
                    // single byte, so it keeps only the low 8 bits of the list size.
                    for (Object chunkObject : (CopyOnWriteArrayList) DeviceControlImpl.splitIntoChunks(10, list)) {
                        part++;
                        List chunk = (List) chunkObject;
                        getInstance().enqueueCommand(gateway,
                                DaliMultiCommand.buildScheduleCommand(gateway, schedule.getScheduleInGatewayIndex(),
                                        schedule.getScheduleName(), schedule.getOnOff(), schedule.getRepeatFlag(),
                                        schedule.getRepeatCycle(), schedule.getStartingHour(),
                                        schedule.getStartingMinute(), schedule.getEndingHour(),
                                        schedule.getEndingMinute(), (byte) list.size(), (byte) part,
                                        (byte) chunk.size(), chunk), false);
                    }
                }
            }
        } else {
            // This is the last step. The final sync event is posted first, then the registry is
            // told, then the same four refresh events that restoreBackup posts.
            postEvent(new SyncStepEvent(8));
            gatewayRegistry.notifyGatewaysChanged();
            postEvent(new GatewayListChangedEvent());
            postEvent(new AreaUpdateDoneEvent());
            postEvent(new BindSceneFinishedEvent());
            postEvent(new BindGroupFinishedEvent());
        }
    }

    @Override
    public ArrayList<DeviceListItem> getResultCards(ScheduleInfo scheduleInfo) {
        return scheduleManager.getResultCards(scheduleInfo);
    }

    @Override
    public ArrayList<DeviceListItem> getResultItems(ScheduleInfo scheduleInfo) {
        return scheduleManager.getResultItems(scheduleInfo);
    }

    @Override
    public boolean saveResult(boolean ruleFlag, String label, String desc, byte stage, byte status, int winTeam, int reward, int roundMills, int duration, boolean score, ArrayList<DeviceListItem> rules, ArrayList<DeviceListItem> devices) {
        return scheduleManager.saveResult(ruleFlag, label, desc, stage, status, winTeam, reward, roundMills, duration, score, rules, devices);
    }

    @Override
    public boolean hasScheduleNamed(String label) {
        return scheduleManager.hasScheduleNamed(label);
    }

    @Override
    public boolean isAreaLimitReached() {
        return deviceManager.isAreaLimitReached();
    }

    @Override
    public boolean isBoardEmpty() {
        return deviceManager.isBoardEmpty();
    }

    @Override
    public boolean isBoardSolved() {
        return deviceManager.isBoardSolved();
    }

    @Override
    public boolean isBoardDirty() {
        return deviceManager.isBoardDirty();
    }

    @Override
    public boolean hasColumnName(Gateway g, String name) {
        return deviceManager.hasColumnName(g, name);
    }

    @Override
    public void onColumnMove(Gateway g, int step) {
        deviceManager.onColumnMove(g, step);
    }

    @Override
    public boolean hasColumnTag(Gateway g, String point) {
        return deviceManager.hasColumnTag(g, point);
    }

    @Override
    public void onColumnGroup(Gateway g, int size) {
        deviceManager.onColumnGroup(g, size);
    }

    @Override
    public void onColumnLimit(Gateway g, int limit) {
        deviceManager.onColumnLimit(g, limit);
    }

    @Override
    public void onCardDepth(DeviceInfo c, int value) {
        deviceStateManager.onCardDepth(c, value);
    }

    @Override
    public void onColumnReset(Gateway g) {deviceManager.onColumnReset(g);}

    @Override
    public boolean canTransfer(int i, int i2, int i3) {
        return groupManager.canTransfer(i, i2, i3);
    }

    @Override
    public boolean canColumnMove(Gateway g, int a, int b, boolean flag) {
        return deviceManager.canColumnMove(g, a, b, flag);
    }

    @Override
    public boolean isCardVisible(DeviceInfo c) {
        return deviceStateManager.isCardVisible(c);
    }

    @Override
    public boolean canColumnPlace(Gateway g, int a) {
        return deviceManager.canColumnPlace(g, a);
    }

    @Override
    public boolean isCardLocked(DeviceInfo c) {
        return deviceStateManager.isCardLocked(c);
    }

    @Override
    public boolean canTransferTo(DeviceInfo c, TransferConfig data) {
        return groupManager.canTransferTo(c, data);
    }

    @Override
    public TransferConfig getTransferSource(DeviceInfo c) {
        return groupManager.getTransferSource(c);
    }

    @Override
    public int requestAllMonthEnergy(int max, int i) {
        return energyManager.requestAllMonthEnergy(max, i);
    }

    @Override
    public void onColumnSave(Gateway g) {deviceManager.onColumnSave(g);}

    @Override
    public void onColumnMessage(Gateway g, boolean flag, String symbol, String label, String a) {
        deviceManager.onColumnMessage(g, flag, symbol, label, a);
    }

    @Override
    public boolean canColumnDrop(Gateway g, int a, int b, int c) {
        return deviceManager.canColumnDrop(g, a, b, c);
    }

    @Override
    public void resetBoard() {
        deviceManager.resetBoard();
    }

    @Override
    public void onColumnRemoved(Gateway g, int c) {
        deviceManager.onColumnRemoved(g, c);
    }

    @Override
    public boolean deleteDaliDevices(Gateway g, int c, int d) {
        return deviceManager.deleteDaliDevices(g, c, d);
    }

    @Override
    public void onColumnToggle(Gateway g, boolean flag) {deviceManager.onColumnToggle(g, flag);}

    @Override
    public void startDeviceSearch(Gateway g, int a, int b) {
        deviceManager.startDeviceSearch(g, a, b);
    }

    @Override
    public void onCardAdded(DeviceInfo c) {
        deviceStateManager.onCardAdded(c);
    }

    @Override
    public void onCardAnimate(DeviceInfo c, int a, int b, int c1) {
        deviceStateManager.onCardAnimate(c, a, b, c1);
    }

    @Override
    public void onCardAnimation(DeviceInfo c, boolean i, int a, int b, int e, int f, int pick, int g, int flags, boolean c1, boolean d, int target, int h, int id, int mode) {
        deviceStateManager.onCardAnimation(c, i, a, b, e, f, pick,
                g, flags, c1, d, target, h, id, mode);
    }

    /** The number of gateways asked to log in (the login screen waits for that many answers). */
    public int countLoginNeeded(String account, String password, boolean useNewMode) {
        return loginGateway(account, password, useNewMode);
    }

    @Override
    public int loginGateway(String account, String password, boolean remember) {
        // The index map is cleared before every login attempt, so no entries from an earlier login
        // remain even if this one fails.
        indexMap.clear();
        return gatewayRegistry.loginGateway(account, password, remember);
    }

    @Override
    public ArrayList<Gateway> getLocalGateways() {
        return gatewayRegistry.getLocalGateways();
    }

    @Override
    public boolean isGatewayAvailable() {
        return gatewayRegistry.isGatewayAvailable();
    }

    @Override
    public void notifyGatewaysChanged() {
        gatewayRegistry.notifyGatewaysChanged();
    }

    @Override
    public void onCardLevel(DeviceInfo c, int value) {
        deviceStateManager.onCardLevel(c, value);
    }

    @Override
    public ArrayList<DeviceInfo> getBoundDevices(DeviceInfo c) {
        return bindDeviceManager.getBoundDevices(c);
    }

    @Override
    public boolean hasItem(String key, String value) {
        return accountManager.hasItem(key, value);
    }

    @Override
    public void onCardDropped(DeviceInfo c, int a, int b) {
        bindingManager.onCardDropped(c, a, b);
    }


    // ---- GatewayRegistry members passed on to gatewayRegistry ----

    @Override
    public boolean importGateways() {
        return gatewayRegistry.importGateways();
    }

    @Override
    public void addOfflineGateway(Gateway gateway) {
        gatewayRegistry.addOfflineGateway(gateway);
    }

    @Override
    public void removeOfflineGateway(int infoIndex) {
        gatewayRegistry.removeOfflineGateway(infoIndex);
    }

    /** Logs out on leaving for the login screen: the command queues are emptied, the gateways dropped. */
    public void logout() {
        clearQueues();
        clearAllGateways();
    }

    @Override
    public void clearAllGateways() {
        gatewayRegistry.clearAllGateways();
    }

    @Override
    public Gateway getGatewayByInfoIndex(int infoIndex) {
        return gatewayRegistry.getGatewayByInfoIndex(infoIndex);
    }

    @Override
    public void refreshCurrentAccount() {
        gatewayRegistry.refreshCurrentAccount();
    }

    @Override
    public Gateway getGatewayByMac(String gatewayMacAddress) {
        return gatewayRegistry.getGatewayByMac(gatewayMacAddress);
    }

    @Override
    public int applyAccountToAllGateways(String account, String password, boolean useNewMode) {
        return gatewayRegistry.applyAccountToAllGateways(account, password, useNewMode);
    }

    @Override
    public ArrayList<Gateway> getUniqueGateways() {
        return gatewayRegistry.getUniqueGateways();
    }

    @Override
    public ArrayList<Gateway> getOnlineGatewayList() {
        return gatewayRegistry.getOnlineGatewayList();
    }

    @Override
    public void configureAllGateways(String account, String password, String latitude, String longitude) {
        gatewayRegistry.configureAllGateways(account, password, latitude, longitude);
    }

    @Override
    public void closeAll() {
        gatewayRegistry.closeAll();
    }

    // ---- Names the managers and screens call the facade by ----

    /** The facade singleton, under the name the SDK pieces use. */
    public static GatewayController getDefault() {
        return getInstance();
    }

    /** The online gateway with this info index, or null. */
    public Gateway getGateway(int gatewayInfoIndex) {
        return gatewayRegistry.getGatewayByInfoIndex(gatewayInfoIndex);
    }

    public Gateway getGatewayByGatewayInfoIndex(int gatewayInfoIndex) {
        return gatewayRegistry.getGatewayByInfoIndex(gatewayInfoIndex);
    }

    public Gateway findGateway(int gatewayInfoIndex) {
        return gatewayRegistry.getGatewayByInfoIndex(gatewayInfoIndex);
    }

    /** The online gateways on the LAN (not reached through the server). */
    public ArrayList<Gateway> getAllLANOnlineGateways() {
        return gatewayRegistry.getLocalGateways();
    }

    /** Every known gateway: the online ones, then the offline ones from the database. */
    public ArrayList<Gateway> getGateways() {
        return gatewayRegistry.getUniqueGateways();
    }

    /** True when at least one gateway is online. */
    public boolean hasGateway() {
        return !gatewayRegistry.getOnlineGatewayList().isEmpty();
    }

    /** The first online gateway, or null when none is online. */
    public Gateway getGateway() {
        List<Gateway> list = gatewayRegistry.getOnlineGatewayList();
        return list.isEmpty() ? null : list.get(0);
    }

    /** True when at least one gateway is online. */
    public boolean isConnected() {
        return hasGateway();
    }

    public boolean isReady() {
        return ready;
    }

    /** True once every queued command has been handed to the sender. */
    public boolean isSettingDone() {
        return isCommandQueueEmpty();
    }

    /** The account the app is logged in with: the first online gateway's account name. */
    public String getLoginAccountName(Context context) {
        return gatewayRegistry.getFirstGatewayAccount(context);
    }

    /**
     * The devices of the online gateways (onlineOnly) or of every known gateway, with or without
     * the groups.
     */
    public List<DeviceInfo> getDeviceList(boolean onlineOnly, boolean withGroups) {
        List<Gateway> gateways = onlineOnly ? gatewayRegistry.getOnlineGatewayList() : gatewayRegistry.getUniqueGateways();
        ArrayList<DeviceInfo> list = new ArrayList<>();
        for (Gateway gateway : gateways) {
            list.addAll(deviceRepo.getDeviceList(gateway, withGroups));
        }
        return list;
    }

    /** Queues a command for the gateway; same as enqueueCommand. */
    public void sendCommand(Gateway gateway, Packet command, boolean priority) {
        enqueueCommand(gateway, command, priority);
    }

    /** The devices of a scene, with their target states. */
    public ArrayList<DeviceListItem> getASceneAllDevices(SceneInfo scene) {
        return sceneManager.getGroupItems(scene);
    }

    /** The schedules of the logged-in accounts. */
    public List<ScheduleInfo> getSchedules() {
        return scheduleManager.listSchedules();
    }

    @Override
    public List<AreaInfo> listAreas(Context context) {
        return areaManager.listAreas(context);
    }

    // ---- Other names of the managers ----

    public GatewayRegistry getGatewayRepository() {
        return gatewayRegistry;
    }

    public GatewayRegistry getGatewayStore() {
        return gatewayRegistry;
    }

    public GatewayRegistry getGatewayManager() {
        return gatewayRegistry;
    }

    public GatewayRegistry getDeviceList() {
        return gatewayRegistry;
    }

    public DeviceDatabase getDeviceDbManager() {
        return deviceRepo;
    }

    public DeviceDatabase getDbHelper() {
        return deviceRepo;
    }

    public DeviceDatabase getDeviceStore() {
        return deviceRepo;
    }

    public DeviceControlImpl getDeviceControl() {
        return deviceStateManager;
    }

    public DeviceControlImpl getDeviceController() {
        return deviceStateManager;
    }

    public DeviceControlImpl getDaliManager() {
        return deviceStateManager;
    }

    // ---- Interface members passed on to the manager of each interface ----

    @Override
    public boolean isColumnEmpty(Gateway column) {
        return deviceManager.isColumnEmpty(column);
    }

    @Override
    public boolean isColumnFull(Gateway column) {
        return deviceManager.isColumnFull(column);
    }

    @Override
    public List<DeviceInfo> getDetectedDevices() {
        return deviceManager.getDetectedDevices();
    }

    @Override
    public boolean isColumnActive(Gateway column) {
        return deviceManager.isColumnActive(column);
    }

    @Override
    public void onCardSlot(DeviceInfo card, int slot) {
        deviceStateManager.onCardSlot(card, slot);
    }

    @Override
    public void onCardSpacing(DeviceInfo card, boolean vertical, int width, int height, int spacing) {
        deviceStateManager.onCardSpacing(card, vertical, width, height, spacing);
    }

    @Override
    public void onCardVisible(DeviceInfo card, boolean visible) {
        deviceStateManager.onCardVisible(card, visible);
    }

    @Override
    public boolean isCardFlippable(DeviceInfo card) {
        return deviceStateManager.isCardFlippable(card);
    }

    @Override
    public void onCardHighlight(DeviceInfo card, boolean active) {
        deviceStateManager.onCardHighlight(card, active);
    }

    @Override
    public void onCardRemoved(DeviceInfo card) {
        deviceStateManager.onCardRemoved(card);
    }

    @Override
    public void onCardOffset(DeviceInfo card, int value) {
        deviceStateManager.onCardOffset(card, value);
    }

    @Override
    public boolean hasCardLabel(DeviceInfo card, String label) {
        return deviceStateManager.hasCardLabel(card, label);
    }

    @Override
    public void onCardUpdated(DeviceInfo card) {
        deviceStateManager.onCardUpdated(card);
    }

    @Override
    public int countDeckCards(AreaInfo info) {
        return areaManager.countDeckCards(info);
    }

    @Override
    public List<Area> loadAreasByName(String serial) {
        return areaManager.loadAreasByName(serial);
    }

    @Override
    public boolean isFavorite(AreaInfo info) {
        return areaManager.isFavorite(info);
    }

    @Override
    public boolean isDeckLocked(AreaInfo info) {
        return areaManager.isDeckLocked(info);
    }

    @Override
    public void setDeckLocked(AreaInfo info, boolean locked) {
        areaManager.setDeckLocked(info, locked);
    }

    @Override
    public List<DeviceInfo> loadDeckCards(Context context, AreaInfo info) {
        return areaManager.loadDeckCards(context, info);
    }

    @Override
    public ArrayList<DeviceListItem> loadGroupItems(SceneInfo info) {
        return sceneManager.loadGroupItems(info);
    }

    @Override
    public void onCardPlaced(DeviceInfo card, int from, int to, int anchor) {
        bindingManager.onCardPlaced(card, from, to, anchor);
    }

    @Override
    public void onCardScored(DeviceInfo card, int delta, int source, int error) {
        bindingManager.onCardScored(card, delta, source, error);
    }

    @Override
    public boolean updateItem(String label, String value, boolean flag, ArrayList<DeviceListItem> items) {
        return accountManager.updateItem(label, value, flag, items);
    }

    @Override
    public void renameItem(String oldLabel, String newLabel) {
        accountManager.renameItem(oldLabel, newLabel);
    }

    @Override
    public ArrayList<app.model.DeviceInfo> listBindDevices(Context context) {
        return bindDeviceManager.listBindDevices(context);
    }

    @Override
    public String firstBoundDeviceName(DeviceInfo card) {
        return bindDeviceManager.firstBoundDeviceName(card);
    }

    @Override
    public void collectCards(app.model.DeviceInfo pile, HashSet<Long> fromIds, HashSet<Long> toIds, ArrayList<DeviceInfo> sink) {
        bindDeviceManager.collectCards(pile, fromIds, toIds, sink);
    }

    @Override
    public ArrayList<DeviceInfo> shufflePile(Context context, app.model.DeviceInfo pile) {
        return bindDeviceManager.shufflePile(context, pile);
    }

    @Override
    public boolean isResultSaved(ScheduleInfo info) {
        return scheduleManager.isResultSaved(info);
    }

    @Override
    public void finishTransfer(Gateway card, DeviceInfo shared, int normal, ArrayList<DeviceInfo> target) {
        groupManager.finishTransfer(card, shared, normal, target);
    }

    /** The member devices the database holds for a group (read straight from deviceRepo). */
    public List<DeviceInfo> getGroupDevices(DeviceInfo group) {
        return deviceRepo.getGroupMembers(group.getDeviceInfoIndex(), group.getGatewayInfoIndex());
    }

    // ---- Members the area add/edit and area device list screens call ----

    /** True when an online gateway already has an area with this name. */
    public boolean isAreaNameExist(String areaName) {
        return areaManager.hasDeck(areaName);
    }

    /** The devices of an area, from the area manager. */
    public List<DeviceInfo> getDevicesForArea(Context context, AreaInfo area) {
        return areaManager.loadDeckCards(context, area);
    }

    // ---- Members the schedule screens call ----

    @Override
    public void switchSchedule(ScheduleInfo info, boolean enabled) {
        scheduleManager.switchSchedule(info, enabled);
    }

    @Override
    public boolean deleteSchedule(ScheduleInfo info) {
        return scheduleManager.deleteSchedule(info);
    }

    @Override
    public boolean isFadeInOut(ScheduleInfo info) {
        return scheduleManager.isFadeInOut(info);
    }

    /** The devices of a schedule with their start-time states (the schedule manager's getScheduleDevices). */
    public ArrayList<DeviceListItem> getScheduleStartTimeDevices(ScheduleInfo info) {
        return ((core.ControllerModule) scheduleManager).getScheduleDevices(info);
    }

    /** The devices of a schedule with their end-time states. */
    public ArrayList<DeviceListItem> getScheduleEndTimeDevices(ScheduleInfo info) {
        return scheduleManager.getResultCards(info);
    }

    /** The areas of that name on the online gateways (loadAreasByName). */
    public List<Area> getAreasByName(String areaName) {
        return loadAreasByName(areaName);
    }

    // ---- Members the group list and group add/edit screens call ----

    /** The groups manager (groupManager), under the name the group screens use. */
    public GroupStore getGroupManager() {
        return groupManager;
    }

    /**
     * The groups of every online gateway, each carrying its gateway's name, its member count and
     * whether its gateway is remote (the group manager's getAllGroups).
     */
    @SuppressWarnings("unchecked")
    public List<DeviceInfo> getAllGatewaysAllGroups() {
        return ((core.ControllerModule) groupManager).getAllGroups();
    }

    /** True when the gateway has no free group number left (1 to 255 all used). */
    public boolean isMaxReached(Gateway gateway) {
        return deviceRepo.allocateGroupIndex(gateway) == 0;
    }

    /** The address for a new group on the gateway: 0 then the lowest free group number. */
    public byte[] nextAddress(Gateway gateway) {
        return new byte[]{0, deviceRepo.allocateGroupIndex(gateway)};
    }

    // ---- Members the scene tab calls ----

    @Override
    public boolean isSceneLimitReached() {
        return deviceManager.isSceneLimitReached();
    }

    // ---- Members the account, device list and bind list screens call ----

    /**
     * True when the login account is the admin account, the one that keeps the sub-accounts (the
     * account screen then shows the row that opens the sub-account list).
     */
    public boolean isSubAccount() {
        return gatewayRegistry.isFirstGatewayAdmin();
    }

    /** The devices of the online gateways (onlineOnly) or of every known gateway, with or without the groups. */
    public ArrayList<DeviceInfo> queryDevices(boolean withGroups, boolean onlineOnly) {
        return new ArrayList<>(getDeviceList(onlineOnly, withGroups));
    }

    // ---- Members the privacy setting screen calls ----

    /**
     * The cloud side of the gateways' data: the same GatewayDataManager as dataManager, since the
     * program holds no cloud transport (see GatewayDataManager.syncCloudData).
     */
    public GatewayDataManager getCloudManager() {
        return dataManager;
    }

    // ---- Members the scene device picker calls ----

    /**
     * The devices of the online gateways, with the groups when withGroups; offlineToo takes every
     * known gateway instead.
     */
    public ArrayList<DeviceInfo> getAllOnlineGatewaysAllDevices(boolean withGroups, boolean offlineToo) {
        return new ArrayList<>(getDeviceList(!offlineToo, withGroups));
    }

    /** The schedules of a scene (of every scene of that name on the online gateways). */
    public ArrayList<DeviceListItem> getASceneAllSchedules(SceneInfo scene) {
        return sceneManager.loadGroupItems(scene);
    }

    /** The areas of that name, one per online gateway holding it. */
    public List<Area> getAllOnlineGatewaysAreas(String areaName) {
        return areaManager.loadAreasByName(areaName);
    }

    /** The device indexes of an area. */
    public ArrayList<Integer> getAnAreaAllDevicesInfoIndex(Area area) {
        return deviceRepo.loadIndexes(area);
    }

    /** The schedules of the online gateways. */
    public List<ScheduleInfo> getAllOnlineGatewaysAllSchedules() {
        return getSchedules();
    }

    // ---- Members the gateway edit and gateway info screens call ----

    /**
     * Asks for the gateway's ZigBee channel and PAN ID. Only the search answer carries them, so
     * this broadcasts the search request (header 120, with this gateway's account and password)
     * as the search screen does; DeviceCommandHandler stores the channel and PAN ID of every
     * gateway that answers.
     */
    public void queryGatewayChannel(Gateway gateway) {
        ByteWriter writer = EditTextUtils.createContainerPacketWriter(10, (byte) 1);
        EditTextUtils.writeGateway(gateway, writer, (byte) 120);
        byte[] frame = EditTextUtils.build(writer, new byte[]{0, 0}, gateway);
        broadcastSender.getPacketQueue().add(new app.command.OutgoingPacket(frame, gateway.getIp(), gateway.getLocalPort(), gateway));
    }

    /**
     * The known gateways other than this one (by MAC): the online ones (onlineOnly) or the online
     * and the stored offline ones.
     */
    public ArrayList<Gateway> getOtherGateways(Gateway gateway, boolean onlineOnly) {
        List<Gateway> all = onlineOnly ? gatewayRegistry.getOnlineGatewayList() : gatewayRegistry.getUniqueGateways();
        ArrayList<Gateway> others = new ArrayList<>();
        for (Gateway other : all) {
            if (!java.util.Arrays.equals(other.getGatewayMacAddress(), gateway.getGatewayMacAddress())) {
                others.add(other);
            }
        }
        return others;
    }

    /**
     * Forgets the gateway: takes it off the online and offline lists and deletes its stored record
     * with everything stored under it, then tells the gateway list. True when its stored record was
     * deleted.
     */
    public boolean deleteGateway(Gateway gateway) {
        gatewayRegistry.removeGateway(gateway);
        gatewayRegistry.removeOfflineGateway(gateway.getGatewayInfoIndex());
        boolean deleted = deviceRepo.deleteGateway(gateway.getGatewayInfoIndex());
        postEvent(new GatewayListChangedEvent());
        return deleted;
    }

    // ---- Members the group setting params screen calls ----

    /**
     * A group's stored parameters (the group manager's getTransferSource). getTransferSource keeps
     * the auto recover time in autoRecoverSensorControlTime; the screen shows heartbeatSeconds, so
     * a set time is copied there.
     */
    public TransferConfig getGroupSettingParams(DeviceInfo group) {
        TransferConfig params = groupManager.getTransferSource(group);
        if (params.enableCompression) {
            params.heartbeatSeconds = params.autoRecoverSensorControlTime;
        }
        return params;
    }

    /**
     * Sends a group's parameters to its gateway (the group manager's setGroupParams). The screen
     * fills TransferConfig under the names getTransferSource reads the stored bytes into, while
     * setGroupParams sends the fields of the same bytes under its own names; the values are copied
     * across byte for byte first: 0-1/9-12 report period, 2, 3, 4-5 auto recover time (sent as on
     * when enabled), 6 gap, 7, 8, 13 to 17 device life, 18 and 19 window cover.
     */
    public boolean setGroupParams(DeviceInfo group, TransferConfig params) {
        params.infoPeriod = params.timeoutMs;
        params.attr2Enabled = params.enableRetry;
        params.attr35Enabled = params.enableEncryption;
        params.heartbeatEnabled = params.enableCompression;
        params.heartbeatPeriod = params.heartbeatSeconds;
        params.gapTime = params.retryCount;
        params.attr34Value = params.threadCount;
        params.attr22Enabled = params.enableLogging;
        params.sslControl = params.enableSsl;
        params.sslMode = params.qualityPercent;
        params.sslValue = params.intervalMs;
        params.sslOption = params.priority;
        params.reportCache = params.enableCache;
        params.reportCacheMode = params.enableDebug;
        return ((core.ControllerModule) groupManager).setGroupParams(group, params);
    }

    // ---- Members the device parameter screen calls ----

    /**
     * Sends a device's lamp-life settings: on/off, start brightness, brightness step and interval
     * (hours, two bytes). It is the same life command ControllerModule.setGroupParams sends to a
     * group (cluster 0xFFEE, command 0xE0), here addressed to the one device.
     */
    public boolean setLifeSettings(DeviceInfo device, boolean enabled, int startBrightness, int intervalBrightness, int intervalLife) {
        Gateway gateway = getGatewayByGatewayInfoIndex(device.getGatewayInfoIndex());
        if (gateway == null) {
            return false;
        }
        byte[] life = FormatHelper.toTwoBytes(intervalLife);
        byte[] payload = {(byte) (enabled ? 1 : 0), (byte) startBrightness, (byte) intervalBrightness, life[0], life[1]};
        enqueueCommand(gateway, packet.LoginPacket.buildAuth(gateway, device.getDeviceAddress(), device.getEndpoint(),
                new byte[]{-1, -18}, (byte) -32, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{5}, payload), false);
        return true;
    }

    // ---- Members the area and group device pickers call ----

    /**
     * True when the login account may add devices and groups: the admin account (the area device
     * picker shows its add-device/add-group row only then).
     */
    public boolean isEditable() {
        return gatewayRegistry.isFirstGatewayAdmin();
    }

    /** True when the device (a sensor) has at least one bound device in its gateway's bind list. */
    public boolean isBound(DeviceInfo device) {
        return !deviceRepo.getBindList(device.getDeviceInfoIndex(), device.getGatewayInfoIndex()).isEmpty();
    }

    // ---- scene: members the scene list and energy setting call ----

    /**
     * Asks every online gateway for the year's energy of all its devices (the energy manager,
     * energyManager); returns how many gateways were asked.
     */
    public int loadAllDeviceYearEnergy(int year) {
        return energyManager.requestAllYearEnergy(year);
    }

    /** Asks every online gateway for one month's energy of all its devices; returns how many were asked. */
    public int loadAllDeviceMonthEnergy(int year, int month) {
        return energyManager.requestAllMonthEnergy(year, month);
    }

    /** Asks the device's gateway for the device's energy of the year. */
    public void loadDeviceYearEnergy(DeviceInfo device, int year) {
        energyManager.requestDeviceYearEnergy(device, year);
    }

    /** Asks the device's gateway for the device's energy of one month. */
    public void loadDeviceMonthEnergy(DeviceInfo device, int year, int month) {
        energyManager.requestDeviceMonthEnergy(device, year, month);
    }

    /** Asks every online gateway again for its list of devices with energy errors. */
    public void refreshErrorList() {
        energyManager.requestEnergyErrors();
    }

    // ---- bind: members the bind screens call ----

    /**
     * The devices (with the groups when withGroups) of the gateway with this info index, as the
     * green power device picker lists them; empty when no such gateway is known.
     */
    public ArrayList<DeviceInfo> getDeviceList(int gatewayInfoIndex, boolean withGroups) {
        Gateway gateway = getGateway(gatewayInfoIndex);
        if (gateway == null) return new ArrayList<>();
        return deviceRepo.getDeviceList(gateway, withGroups);
    }

    // ---- areasensor: members the sensor parameter screens call ----

    /**
     * Whether the sensor parameter screens offer the "bind other devices" row: bindings are
     * stored in the gateways, and only the admin account edits the gateways' devices (as
     * {@link #isEditable()}).
     */
    public boolean canBindDevice() {
        return gatewayRegistry.isFirstGatewayAdmin();
    }

    /** The motion sensor screen's name for {@link #canBindDevice()}. */
    public boolean isOtherDeviceBindable() {
        return canBindDevice();
    }

    /**
     * Private attribute ids (cluster 0xFFEE) of a microwave sensor's parameters, in the order
     * setMicrowaveSensorParams writes them. The code names no ids for them, so they are defined
     * here, after DeviceControlImpl.Attr's daylight ids (0x0040..0x0045); the stand-in gateway has
     * to use the same ids.
     */
    public static final int MICROWAVE_CONSTANT_MODE = 0x0060;
    public static final int MICROWAVE_RESPONSE_DISTANCE = 0x0061;
    public static final int MICROWAVE_MIN_BRIGHTNESS = 0x0062;
    public static final int MICROWAVE_MID_BRIGHTNESS = 0x0063;
    public static final int MICROWAVE_MID_KEEP_TIME = 0x0064;
    public static final int MICROWAVE_MAX_BRIGHTNESS = 0x0065;
    public static final int MICROWAVE_MAX_KEEP_TIME = 0x0066;
    public static final int MICROWAVE_AD_VALUE = 0x0067;
    public static final int MICROWAVE_AUTO_RESPONSE_KEEP_TIME = 0x0068;
    public static final int MICROWAVE_AUTO_WAIT_KEEP_TIME = 0x0069;
    public static final int MICROWAVE_RESPONSE_COUNT_WAIT_TIME = 0x006A;
    public static final int MICROWAVE_RESPONSE_COUNT = 0x006B;
    public static final int MICROWAVE_FADE_TIME = 0x006C;
    public static final int MICROWAVE_RESPONSE_BRIGHTNESS_MODE = 0x006D;

    /**
     * Sends a microwave (motion) sensor's parameters from its parameter screen in one ZigBee
     * write-attributes command (global command 0x02, frame bytes 0, 1, 0, 0) on the private
     * cluster 0xFFEE, the way DeviceControlImpl writes the daylight sensor's: one record per value
     * (id low byte, id high byte, type 0x21 = uint16, value low byte first). Returns false, sending
     * nothing, when the device's gateway is not known.
     */
    public boolean setMicrowaveSensorParams(DeviceInfo device, boolean constantBrightnessMode, int responseDistance,
            int minBrightness, int midBrightness, int midBrightnessKeepTime, int maxBrightness,
            int maxBrightnessKeepTime, int adValue, boolean autoResponseKeepTime, boolean autoWaitKeepTime,
            int responseCountWaitTime, int responseCount, int fadeTime, int responseBrightnessMode) {
        Gateway gateway = getGatewayByGatewayInfoIndex(device.getGatewayInfoIndex());
        if (gateway == null) {
            return false;
        }
        int[][] records = {
                {MICROWAVE_CONSTANT_MODE, constantBrightnessMode ? 1 : 0},
                {MICROWAVE_RESPONSE_DISTANCE, responseDistance},
                {MICROWAVE_MIN_BRIGHTNESS, minBrightness},
                {MICROWAVE_MID_BRIGHTNESS, midBrightness},
                {MICROWAVE_MID_KEEP_TIME, midBrightnessKeepTime},
                {MICROWAVE_MAX_BRIGHTNESS, maxBrightness},
                {MICROWAVE_MAX_KEEP_TIME, maxBrightnessKeepTime},
                {MICROWAVE_AD_VALUE, adValue},
                {MICROWAVE_AUTO_RESPONSE_KEEP_TIME, autoResponseKeepTime ? 1 : 0},
                {MICROWAVE_AUTO_WAIT_KEEP_TIME, autoWaitKeepTime ? 1 : 0},
                {MICROWAVE_RESPONSE_COUNT_WAIT_TIME, responseCountWaitTime},
                {MICROWAVE_RESPONSE_COUNT, responseCount},
                {MICROWAVE_FADE_TIME, fadeTime},
                {MICROWAVE_RESPONSE_BRIGHTNESS_MODE, responseBrightnessMode},
        };
        byte[] payload = new byte[records.length * 5];
        for (int i = 0; i < records.length; i++) {
            int id = records[i][0];
            int value = records[i][1];
            payload[i * 5] = (byte) id;
            payload[i * 5 + 1] = (byte) (id >> 8);
            payload[i * 5 + 2] = 0x21;
            payload[i * 5 + 3] = (byte) value;
            payload[i * 5 + 4] = (byte) (value >> 8);
        }
        enqueueCommand(gateway, packet.LoginPacket.buildAuth(gateway, device.getDeviceAddress(), device.getEndpoint(),
                new byte[]{-1, -18}, (byte) 2, (byte) 0, (byte) 1, (byte) 0, (byte) 0,
                new byte[]{(byte) payload.length}, payload), false);
        return true;
    }

    // ---- account: members the account screens call ----

    /**
     * True when no online gateway can take another sub-account: adding one (accountManager.updateItem,
     * the account editor's insert path) skips every gateway whose stored status is 0 or 1, so when
     * all of them are in that state the new account would reach no gateway. No online gateway
     * gives true as well.
     */
    public boolean isSubAccountCountReachMax() {
        for (Gateway gateway : getOnlineGatewayList()) {
            byte state = deviceRepo.getGatewayStatus(gateway.getGatewayInfoIndex());
            if (state != 0 && state != 1) {
                return false;
            }
        }
        return true;
    }

    // ---- gwset: members the gateway setting screens call ----

    /**
     * Brings the gateway's state up to date before the settings screen shows it: the gateway
     * manager's state request (sent to gateways with STM32 version 27 and above).
     */
    public void syncGateway(Gateway gateway) {
        ((core.ControllerModule) deviceManager).requestGatewayState(gateway);
    }

    /**
     * A row of the gateway commands dialog: its value goes out as the gateway manager's gateway
     * setting (only the low 8 bits are sent).
     */
    public void sendGatewayCommand(Gateway gateway, int value) {
        ((core.ControllerModule) deviceManager).sendGatewaySetting(gateway, value);
    }

    /** The on/off time chosen on the settings screen (4 or 10) goes out as the gateway setting. */
    public void setGatewayOnOffTime(Gateway gateway, int option) {
        sendGatewayCommand(gateway, option);
    }

    // ---- dali: members the DALI delete screen calls ----

    /**
     * Deletes the DALI device at an address (1 to 64, or 255 for every address) on DALI channel 1
     * or 2: the device manager's DALI delete (deleteDaliDevices). Returns false, sending nothing, for
     * any other address or channel.
     */
    public boolean deleteDali(Gateway gateway, int address, int channel) {
        return deviceManager.deleteDaliDevices(gateway, address, channel);
    }

    /** The channel-wide delete rows pass address 255: the same DALI delete, to every address. */
    public boolean deleteDaliDeviceByBroadcast(Gateway gateway, int address, int channel) {
        return deviceManager.deleteDaliDevices(gateway, address, channel);
    }

    /**
     * Turns the DALI device at an address on (level 0xFE) or off (0x00) on channel 1 or 2: the
     * device manager's DALI level command (canColumnDrop), with the values the on/off test sends.
     */
    public boolean setDaliOnOff(Gateway gateway, int address, int channel, boolean on) {
        return deviceManager.canColumnDrop(gateway, address, channel, on ? 0xFE : 0x00);
    }

    /**
     * One step of the delete screen's progress run over addresses 1 to 64: the device manager's
     * per-address DALI command on channel 1 or 2 (canColumnMove), the flag sent as its last byte.
     */
    public boolean checkColumnMove(Gateway gateway, int address, int channel, boolean flag) {
        return deviceManager.canColumnMove(gateway, address, channel, flag);
    }

    // ---- areadev: members the area device list calls ----

    /** The gateway with this gateway info index, or null (the area device list's name). */
    public Gateway getGatewayInfo(int gatewayInfoIndex) {
        return getGatewayByGatewayInfoIndex(gatewayInfoIndex);
    }

    /** Queues a built packet for the gateway, as enqueueCommand does. */
    public void sendPacket(Gateway gateway, Packet packet, boolean priority) {
        enqueueCommand(gateway, packet, priority);
    }

    /** Drops the commands still queued when the area device list closes (clearQueues). */
    public void clearCommandQueue() {
        clearQueues();
    }

    // ---- adldialogs: members the area device list's dialogs call ----

    /**
     * Sends a two- or three-way light's switch states. The light's state is the private-cluster
     * block the managers read back into DeviceInfo (byte 0 channel 1 on/off, bytes 1-3 the three
     * brightnesses, byte 4 channel 2 on/off, byte 5 channel 3 on/off), so the whole block is
     * written with the private command the colour temperature dialog uses. A channel whose
     * changed flag is false keeps its stored state; channel 3 is only sent for three-way lights.
     */
    public void setMultiWayOnOff(DeviceInfo device, boolean threeWay,
                                 boolean changed1, boolean on1, boolean changed2, boolean on2,
                                 boolean changed3, boolean on3) {
        byte state1 = changed1 ? (byte) (on1 ? 1 : 0) : device.getIsActive();
        byte state2 = changed2 ? (byte) (on2 ? 1 : 0) : device.getOnOff2();
        byte state3 = threeWay ? (changed3 ? (byte) (on3 ? 1 : 0) : device.getOnOff3()) : 0;
        sendMultiWayState(device, state1, state2, state3,
                device.getBrightness(), device.getBrightness2(), threeWay ? device.getBrightness3() : 0);
    }

    /**
     * Sets one channel's brightness (channel 1, 2 or 3 as flagged) and switches that channel on,
     * in the same state block as setMultiWayOnOff; the other channels keep their stored values.
     */
    public void setMultiWayBrightness(DeviceInfo device, int brightness,
                                      boolean channel1, boolean channel2, boolean channel3) {
        sendMultiWayState(device,
                channel1 ? 1 : device.getIsActive(),
                channel2 ? 1 : device.getOnOff2(),
                channel3 ? 1 : device.getOnOff3(),
                channel1 ? brightness : device.getBrightness(),
                channel2 ? brightness : device.getBrightness2(),
                channel3 ? brightness : device.getBrightness3());
    }

    private void sendMultiWayState(DeviceInfo device, int on1, int on2, int on3, int b1, int b2, int b3) {
        Gateway gateway = getGatewayByGatewayInfoIndex(device.getGatewayInfoIndex());
        if (gateway == null) {
            return;
        }
        Packet packet = command.PacketBuilder.buildPrivateCommand(gateway, device.getDeviceAddress(), device.getEndpoint(),
                new byte[]{(byte) on1, (byte) b1, (byte) b2, (byte) b3, (byte) on2, (byte) on3});
        packet.setPriority(true);
        enqueueCommand(gateway, packet, false);
    }

    /**
     * One channel of a DALI five-channel light (1..5: red, green, blue, cold, warm; 0 its total
     * power), sent like the five-channel screen's whole colour, as a DALI test command (0x89): DALI
     * address, endpoint, channel, level. The code names no layout for it; this is the app's choice,
     * and the stand-in gateway mirrors it as any DALI test command.
     */
    public void sendChannelBrightness(DeviceInfo device, int channel, int value) {
        Gateway gateway = getGatewayByGatewayInfoIndex(device.getGatewayInfoIndex());
        if (gateway == null) {
            return;
        }
        byte[] address = device.getDeviceAddress();
        Packet packet = app.command.SpecialModeCommand.create(gateway, app.command.SpecialModeCommand.SpecialModeType.DALI_TEST_COMMAND,
                new byte[]{address[address.length - 1], device.isGroup() ? device.getDaliGroupEndpoint() : device.getEndpoint(), (byte) channel, (byte) value});
        packet.acknowledged = true;
        packet.maxRetries = 1;
        enqueueCommand(gateway, packet, false);
    }

    public void sendTotalPower(DeviceInfo device, int power) {
        sendChannelBrightness(device, 0, power);
    }

    /**
     * Sends the buttons of a green-power panel in one command (packet.GreenPanelBindCommand);
     * DeviceCommandHandler stores the buttons the gateway takes and tells the screens.
     */
    public void bindGreenPanel(app.model.DeviceInfo panel, java.util.List<app.bind.BindInfo> binds) {
        if (binds.isEmpty()) {
            return;
        }
        Gateway gateway = binds.get(0).getGatewayInfo();
        enqueueCommand(gateway, packet.GreenPanelBindCommand.create(gateway, panel.deviceAddress, panel.endpoint, binds), false);
    }

    /**
     * The area page's state reads are queued with source AREA on the side list (sceneCommands);
     * leaving the page drops those still waiting, so they are not sent after it closed.
     */
    public void stopReadingDeviceStates() {
        TaskManager queue = commandQueue;
        synchronized (queue.sceneLock) {
            queue.sceneCommands.removeIf(p -> p.status == CommandSource.AREA);
        }
    }

    /**
     * A row that stayed silent through its reads is shown offline; its state is still asked for
     * on the slow offline list (source OFFLINE), so the row comes back when the device answers.
     */
    public void reportDeviceOffline(DeviceInfo device) {
        deviceStateManager.readDeviceState(device, CommandSource.OFFLINE);
    }
}
