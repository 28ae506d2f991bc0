package app.gateway2;

import android.content.Context;
import app.ble.base.Packet;
import app.callback.AccountCallback;
import app.callback.AreaCallback;
import app.command.DaliMultiCommand;
import app.command.SpecialModeCommand;
import app.device.DeviceListFactory;
import support.FileHelper;
import app.device.FormatHelper;
import app.entry.DeviceEndpoint;
import app.energy.ui.Helpers;
import app.event.DeviceCallback;
import app.gateway.GatewayManager;
import app.gateway.DeviceDatabase;
import app.listener.DeviceListener;
import app.listener.SceneListener;
import app.model.AccountInfo;
import app.model.AreaInfo;
import app.model.DeviceListItem;
import app.model.SceneInfo;
import app.model3.Account;
import app.model3.Area;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import app.model3.Schedule;
import app.source.CommandSource;
import app.state.AppState;
import app.store.BoardListener;
import app.store.DeckStore;
import app.store.GroupStore;
import app.store.ItemStore;
import app.store.ListStore;
import app.store.PileListener;
import app.store.ResultStore;
import app.store.SettingsStore;
import app.store.TransferHandler;
import packet.CommandPacket;
import packet.LoginPacket;
import packet.TransferPacket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class GatewayController implements DeviceListener, SceneListener, DeviceCallback, AreaCallback, AccountCallback, ItemStore, DeckStore, SettingsStore, ListStore, PileListener, BoardListener, TransferHandler, GroupStore, ResultStore {
    public int state;

    @Override
    public void clearGroup(SceneInfo simpleScene) {
        checkNotNullParameter(simpleScene, "simpleScene");
        // The timer is stopped before any scene command is queued. scheduleTask with the SCENE
        // source runs only after every command below has been queued.
        GatewayManager.getInstance().stopTimer();
        ArrayList scheduleList = loadGroupItems(simpleScene);
        ArrayList deviceInfos = getGroupItems(simpleScene);

        logMessage(Helpers.newBuilder("情景执行定时 scheduleList.size ").append(scheduleList.size()).toString());
        // A schedule whose gateway index resolves to no gateway is skipped without notice.
        for (Object scheduleObj : scheduleList) {
            DeviceListItem schedule = (DeviceListItem) scheduleObj;
            Gateway gateway = GatewayManager.getInstance().getGateway(schedule.gatewayInfoIndex);
            if (gateway != null) {
                logMessage(Helpers.newBuilder("情景执行定时 scheduleName: ").append(schedule.scheduleName).append(" 开关:").append(schedule.scheduleOnOff).append(" 序号: ").append(schedule.scheduleInGatewayIndex).toString());
                GatewayManager.getInstance().enqueueCommand(gateway, DaliMultiCommand.createTextMessage(gateway, schedule.scheduleInGatewayIndex, schedule.scheduleName, schedule.scheduleOnOff), false);
            }
        }

        DeviceListFactory.DeviceList deviceList = DeviceListFactory.ofGroups(deviceInfos);
        deviceList.sortGroups();
        ArrayList list = deviceList.groups;
        checkNotNull(list, "DeviceListFormatter.setS\u2026    .toSimpleDeviceList()");
        int re_count = 0;
        for (Iterator deviceIterator = list.iterator(); deviceIterator.hasNext();) {
            DeviceListItem deviceItem = (DeviceListItem) deviceIterator.next();
            Gateway gateway1 = GatewayManager.getInstance().getGateway(deviceItem.gatewayInfoIndex);
            checkNotNull(gateway1, "gateway");
            GatewayManager instance;
            Packet packet;
            // Only DALI gateways whose parsed STM32 version is above 36 take the test-command
            // path. Older or non-DALI gateways fall through to the regular handling, where
            // endpoints 250 to 253 take the acknowledged branch further down.
            if (gateway1.isDaliGateway() && FormatHelper.parseVersion(gateway1.getStm32Version()) > 36) {
                byte endpoint = deviceItem.endpoint;
                // endpoints 0xFA-0xFD on newer DALI gateways get a test command, only for the first three of them
                if (endpoint == -4 || endpoint == -3 || endpoint == -6 || endpoint == -5) {
                    if (re_count < 3) {
                        instance = GatewayManager.getInstance();
                        SpecialModeCommand.SpecialModeType specialModeType = SpecialModeCommand.SpecialModeType.DALI_TEST_COMMAND;
                        byte[] bytes1 = new byte[5];
                        bytes1[0] = (byte) 0x80;
                        bytes1[1] = deviceItem.endpoint;
                        // The scene index becomes 0x10 plus the index minus one: scene 1 gives
                        // 0x10 and scene 3 gives 0x12. The cast keeps only the low byte.
                        bytes1[2] = (byte) (simpleScene.getSceneInGatewayIndex() + 0x10 - 1);
                        bytes1[3] = (byte) 0;
                        bytes1[4] = (byte) 0;
                        packet = SpecialModeCommand.create(gateway1, specialModeType, bytes1);
                        packet.timeout = 2000L;
                        instance.enqueueCommand(gateway1, packet, false);
                    }
                    // re_count grows for every special endpoint, including those past the third,
                    // and the continue below skips the regular scene handling for all of them. A
                    // fourth or later such endpoint therefore gets nothing sent and no stored
                    // state.
                    re_count += 1;
                    continue;
                }
            }
            byte[] stateBytes = new byte[23];
            for (int i = 0; i < 23; i++) {
                stateBytes[i] = (byte) 0;
            }
            // Only flag values 1 and 0 are handled. Any other sceneActiveFlag sends nothing and
            // leaves the stored state untouched.
            if (deviceItem.sceneActiveFlag == (byte) 1) {
                switch (deviceItem.deviceType) {
                    case 3:
                        instance = GatewayManager.getInstance();
                        packet = CommandPacket.buildPayment(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, deviceItem.sceneState[4]);
                        packet.status = CommandSource.SCENE;
                        instance.enqueueCommand(gateway1, packet, false);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 40001:
                    case 50001:
                    case 60001:
                    case 70001:
                        // Lights combined with a daylight sensor get the buildPayment command
                        // before the buildRefund one. Every type in this case group gets the
                        // buildRefund command either way.
                        if (deviceItem.isSingleLightAndInfraredDaylightSensor || deviceItem.isSingleLightAndDaylightSensor || deviceItem.isDuelLightAndInfraredDaylightSensor || deviceItem.isDuelLightAndDaylightSensor) {
                            instance = GatewayManager.getInstance();
                            packet = CommandPacket.buildPayment(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, deviceItem.sceneState[4]);
                            packet.status = CommandSource.SCENE;
                            instance.enqueueCommand(gateway1, packet, false);
                        }
                        instance = GatewayManager.getInstance();
                        packet = CommandPacket.buildRefund(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, deviceItem.sceneState[4]);
                        packet.status = CommandSource.SCENE;
                        instance.enqueueCommand(gateway1, packet, false);
                        break;
                    default:
                        break;
                }
                if (deviceItem.isGroup()) {
                    // For an active group, only byte 10 of the 23-byte stored state is set. Every
                    // other byte is written as zero.
                    stateBytes[10] = deviceItem.sceneState[4];
                    GatewayManager.getInstance().deviceRepo.updateDeviceState(deviceItem.deviceInfoIndex, stateBytes);
                }
            }
            if (deviceItem.sceneActiveFlag == (byte) 0) {
                byte i;
                if (deviceItem.deviceType == 12 && deviceItem.isOneSwitch()) {
                    instance = GatewayManager.getInstance();
                    packet = LoginPacket.buildAuth(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{(byte) 0, (byte) 6}, deviceItem.sceneState[2], (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{(byte) 0}, new byte[0]);
                    packet.status = CommandSource.SCENE;
                    packet.acknowledged = true;
                    instance.enqueueCommand(gateway1, packet, false);
                } else {
                    if (deviceItem.isTuYaDeviceOrGroup) {
                        // A zero in sceneState[1] sends a single zero value with no delay. Any
                        // other value is sent with the delay encoded from sceneState[6] and [7].
                        if (deviceItem.sceneState[1] == (byte) 0) {
                            instance = GatewayManager.getInstance();
                            packet = LoginPacket.buildAuth(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{(byte) 0, (byte) 6}, (byte) 0, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{(byte) 0}, new byte[0]);
                            packet.status = CommandSource.SCENE;
                            packet.acknowledged = true;
                            instance.enqueueCommand(gateway1, packet, false);
                        } else {
                            byte[] bytes2 = encodeDelay(deviceItem.sceneState[6], deviceItem.sceneState[7]);
                            GatewayManager instance2 = GatewayManager.getInstance();
                            packet = LoginPacket.buildAuth(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{(byte) 0, (byte) 8}, (byte) 4, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{(byte) 3}, new byte[]{deviceItem.sceneState[1], bytes2[0], bytes2[1]});
                            packet.status = CommandSource.SCENE;
                            packet.acknowledged = true;
                            instance2.enqueueCommand(gateway1, packet, false);
                            int deviceType = deviceItem.deviceType;
                            // Type 2, or type 13 whose sceneState[4] and [5] are both zero, sends
                            // the shorter form: [2], [3] and the delay bytes. This comes after the
                            // on/off packet above, so these devices receive two commands in that
                            // order.
                            if (deviceType == 2 || (deviceType == 13 && deviceItem.sceneState[4] == (byte) 0
                                    && deviceItem.sceneState[5] == (byte) 0)) {
                                instance = GatewayManager.getInstance();
                                packet = LoginPacket.buildAuth(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{(byte) 3, (byte) 0}, (byte) 10, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{(byte) 4}, new byte[]{deviceItem.sceneState[2], deviceItem.sceneState[3], bytes2[0], bytes2[1]});
                                packet.status = CommandSource.SCENE;
                                packet.acknowledged = true;
                                instance.enqueueCommand(gateway1, packet, false);
                            } else if (deviceType == 13) {
                                instance = GatewayManager.getInstance();
                                // Type 13 with a nonzero sceneState[4] or [5] sends six value
                                // bytes with each pair swapped: [3], [2], [5], [4], followed by
                                // the two delay bytes.
                                packet = LoginPacket.buildAuth(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{(byte) 3, (byte) 0}, (byte) 7, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{(byte) 6}, new byte[]{deviceItem.sceneState[3], deviceItem.sceneState[2], deviceItem.sceneState[5], deviceItem.sceneState[4], bytes2[0], bytes2[1]});
                                packet.status = CommandSource.SCENE;
                                packet.acknowledged = true;
                                instance.enqueueCommand(gateway1, packet, false);
                            }
                        }
                    } else {
                        // The endpoint is compared unsigned here: byte -6 reads as 250 and byte -3
                        // as 253. Endpoints 250 to 253 get an acknowledged packet with up to three
                        // retries. All others go unacknowledged and carry the device address as
                        // payload.
                        if (250 > (deviceItem.endpoint & 0xFF) || 253 < (deviceItem.endpoint & 0xFF)) {
                            instance = GatewayManager.getInstance();
                            packet = LoginPacket.buildSession(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{deviceItem.sceneState[1], deviceItem.sceneState[2], deviceItem.sceneState[3], deviceItem.sceneState[4], deviceItem.sceneState[5], deviceItem.sceneState[6], deviceItem.sceneState[7], deviceItem.sceneState[8], deviceItem.sceneState[9]});
                            packet.status = CommandSource.SCENE;
                            packet.setPayload(deviceItem.deviceAddress);
                            instance.enqueueCommand(gateway1, packet, false);
                        } else {
                            instance = GatewayManager.getInstance();
                            packet = LoginPacket.buildSession(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{deviceItem.sceneState[1], deviceItem.sceneState[2], deviceItem.sceneState[3], deviceItem.sceneState[4], deviceItem.sceneState[5], deviceItem.sceneState[6], deviceItem.sceneState[7], deviceItem.sceneState[8], deviceItem.sceneState[9]});
                            packet.status = CommandSource.SCENE;
                            packet.acknowledged = true;
                            packet.maxRetries = 3;
                            instance.enqueueCommand(gateway1, packet, false);
                        }
                    }
                }
                // Stored group state: byte 0 is 1 when sceneState[1] is nonzero and 0 otherwise,
                // bytes 1 to 5 copy sceneState[1..5], and the rest stay zero.
                if (deviceItem.isGroup()) {
                    if (deviceItem.sceneState[1] == (byte) 0) {
                        i = (byte) 0;
                    } else {
                        i = (byte) 1;
                    }
                    stateBytes[0] = i;
                    stateBytes[1] = deviceItem.sceneState[1];
                    stateBytes[2] = deviceItem.sceneState[2];
                    stateBytes[3] = deviceItem.sceneState[3];
                    stateBytes[4] = deviceItem.sceneState[4];
                    stateBytes[5] = deviceItem.sceneState[5];
                    GatewayManager.getInstance().deviceRepo.updateDeviceState(deviceItem.deviceInfoIndex, stateBytes);
                }
            }
        }
        GatewayManager.getInstance().scheduleTask(CommandSource.SCENE);
    }

    
    @Override
    public void onColumnToggle(Gateway gateway, boolean enable) {
        // 确保gateway对象不为null
        checkNotNullParameter(gateway, "gateway");

        GatewayManager instance = GatewayManager.getInstance();
        // The enable flag becomes the single value byte, 1 or 0, in the same layout the scene path
        // uses for on/off.
        Packet command = LoginPacket.buildAuth(gateway,
                new byte[]{(byte) 255, (byte) 253},  // device address
                (byte) 255,                  // endpoint
                new byte[]{(byte) 0, (byte) 6},
                enable ? (byte) 1 : (byte) 0,
                (byte) 1,
                (byte) 0,
                (byte) 1,
                (byte) 0,
                new byte[]{(byte) 0},
                new byte[0]                         // empty byte array
        );
        command.acknowledged = true;
        instance.enqueueCommand(gateway, command, false);
    }

    /**
     * Returns how many gateways could not get an area index. When either name is empty it returns
     * 0 and sends nothing. Gateways that cannot be found are skipped and not counted.
     */
    public int syncAreaGateways(String areaName, String newAreaName, ArrayList deviceInfoList, HashMap map3) {
        if (!nullSafeEquals(areaName, "") && !nullSafeEquals(newAreaName, "")) {
            HashMap gatewayIndexMap = new HashMap();
            for (Object areaObj : loadDecks(areaName)) {
                Area area = (Area) areaObj;
                gatewayIndexMap.put(area.getGatewayInfoIndex(), area.getAreaInGatewayIndex());
            }
            HashSet gatewayIdSet = new HashSet();
            for (Object deviceObj : deviceInfoList) {
                DeviceInfo info = (DeviceInfo) deviceObj;
                gatewayIdSet.add(info.getGatewayInfoIndex());
            }
            Iterable keys = gatewayIndexMap.keySet();
            checkNotNull(keys, "preAreaInGatewayIndexAndGatewayInfoIndexMap.keys");
            Iterator iterator3 = keys.iterator();
            while (iterator3.hasNext()) {
                int next3 = (Integer) iterator3.next();
                Byte index3 = (Byte) gatewayIndexMap.get(next3);
                // A missing stored index falls back to 0.
                byte i2 = index3 != null ? index3 : 0;
                GatewayManager instance = GatewayManager.getInstance();
                checkNotNull(next3, "gatewayInfoIndex");
                Gateway gateway = instance.getGateway(next3);
                if (gateway != null) {
                    // A gateway that held the old area but has no device in the new list gets
                    // buildStatus with its old index. A gateway in both keeps its old index and is
                    // sent the new name and accounts.
                    if (!gatewayIdSet.contains(next3)) {
                        instance.enqueueCommand(gateway, CommandPacket.buildStatus(gateway, i2), false);
                    } else {
                        sendAccountList(newAreaName, i2, gateway, map3);
                    }
                }
            }
            int missingCount = 0;
            Iterator it = gatewayIdSet.iterator();
            while (it.hasNext()) {
                int next = ((Integer) it.next()).intValue();
                // Only gateways new to the area get a freshly allocated index from the store,
                // under the gateway's current account.
                if (!gatewayIndexMap.keySet().contains(next)) {
                    Gateway gateway = GatewayManager.getInstance().getGateway(next);
                    if (gateway != null) {
                        DeviceDatabase store = GatewayManager.getInstance().deviceRepo;
                        int gatewayInfoIndex = gateway.getGatewayInfoIndex();
                        Account account = gateway.getAccount();
                        checkNotNull(account, "gateway.account");
                        byte index = store.allocateAreaIndex(gatewayInfoIndex, account.getAccountInfoIndex());
                        // The index is a signed byte, so an allocated index from 0x80 to 0xFF
                        // reads as negative. It is counted as missing just like 0.
                        if (index <= 0) {
                            missingCount++;
                        } else {
                            sendAccountList(newAreaName, index, gateway, map3);
                        }
                    }
                }
            }
            return missingCount;
        }
        return 0;
    }

    @Override
    public ArrayList listItems(Context context) {
        checkNotNullParameter(context, "context");
        HashSet seenNames = new HashSet();
        ArrayList accountInfoList = new ArrayList();
        for (Object gatewayObj : GatewayManager.getInstance().getGateways()) {
            Gateway gateway = (Gateway) gatewayObj;
            DeviceDatabase store = GatewayManager.getInstance().deviceRepo;
            checkNotNull(gateway, "gateway");
            Iterator accountIterator = store.getAccounts(gateway.getGatewayInfoIndex()).iterator();
            while (accountIterator.hasNext()) {
                Account account = (Account) accountIterator.next();
                checkNotNull(account, "account");
                // The name is recorded before the index check. An account at index 0 or 1 is never
                // listed, but it still claims its name and hides later accounts of that name on
                // other gateways. Among accounts with the same name, the first gateway in
                // getGateways order wins.
                if (seenNames.add(account.getAccountNameString()) && account.getAccountInGatewayIndex() != 0 && account.getAccountInGatewayIndex() != 1) {
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.accountInfoIndex = account.getAccountInfoIndex();
                    accountInfo.gatewayInfoIndex = account.getGatewayInfoIndex();
                    accountInfo.accountInGatewayIndex = account.getAccountInGatewayIndex();
                    accountInfo.accountName = account.getAccountName();
                    accountInfo.accountPassword = gateway.getSaveAccountPassword(String.valueOf(account.getAccountInGatewayIndex()));
                    accountInfo.permissionFlag = account.getPermissionFlag();
                    accountInfo.accountImagePath = FileHelper.picturePath(context, "AccountImage", account.getAccountNameString());
                    accountInfo.isGatewayRemoteOnline = gateway.isRemote();
                    accountInfoList.add(accountInfo);
                }
            }
        }
        // The list is sorted only after every gateway has been read, so its order does not follow
        // gateway order.
        Collections.sort(accountInfoList, new DeviceListFactory.NameComparator(5));
        return accountInfoList;
    }

    @Override
    public boolean updateGroup(String sceneName, String newSceneName, int gatewayInfoIndex, ArrayList deviceAndScheduleList, boolean flag2) {
        checkNotNullParameter(sceneName, "sceneName");
        checkNotNullParameter(newSceneName, "newSceneName");
        checkNotNullParameter(deviceAndScheduleList, "deviceAndScheduleList");
        HashMap deviceGatewayMap = groupDevicesByGateway(deviceAndScheduleList, gatewayInfoIndex);
        boolean allSuccess = false;
        int failCount = 0;
        // With flag2 set, every known local gateway gets a freshly allocated scene index. Remote
        // or unknown gateways are skipped and not counted as failures. sceneName is not used on
        // this path.
        if (flag2) {
            Iterable keys = deviceGatewayMap.keySet();
            checkNotNull(keys, "map.keys");
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()) {
                int next = ((Integer) iterator.next()).intValue();
                GatewayManager instance = GatewayManager.getInstance();
                checkNotNull(next, "gatewayInfoIndex");
                Gateway gateway = instance.getGateway(next);
                if (gateway != null && !gateway.isRemote()) {
                    byte account = GatewayManager.getInstance().deviceRepo.allocateSceneIndex(gateway);
                    if (account <= 0) {
                        failCount++;
                    } else {
                        sendBindListToGateway(newSceneName, account, gateway, deviceGatewayMap);
                    }
                }
            }
        } else {
            failCount = applySceneToGateways(sceneName, newSceneName, deviceAndScheduleList, deviceGatewayMap);
        }
        // The result is true only when no gateway failed. An empty gateway map also gives true.
        if (failCount == 0) {
            allSuccess = true;
        }
        return allSuccess;
    }

    /**
     * Groups endpoints by gatewayInfoIndex and keeps input order within each list. An empty input
     * gives an empty map.
     */
    public HashMap groupEndpointsByGateway(ArrayList deviceInfoList) {
        HashMap deviceEndpointMap = new HashMap();
        Iterator iterator = deviceInfoList.iterator();
        while (iterator.hasNext()) {
            DeviceInfo dev = (DeviceInfo) iterator.next();
            if (deviceEndpointMap.containsKey(dev.getGatewayInfoIndex())) {
                ArrayList endpoints = (ArrayList) deviceEndpointMap.get(dev.getGatewayInfoIndex());
                if (endpoints != null) {
                    endpoints.add(new DeviceEndpoint(dev.getDeviceAddress(), dev.getEndpoint()));
                }
            } else {
                ArrayList newList = new ArrayList();
                newList.add(new DeviceEndpoint(dev.getDeviceAddress(), dev.getEndpoint()));
                deviceEndpointMap.put(dev.getGatewayInfoIndex(), newList);
            }
        }
        return deviceEndpointMap;
    }

    @Override
    public void updateDeckEntry(AreaInfo simpleArea, int i2, boolean z) {
        checkNotNullParameter(simpleArea, "simpleArea");
        AppState appState = AppState.INSTANCE;
        // indexOfDeck is called only when areaDevices is empty. The loop below then reads
        // areaDevices.
        if (AppState.areaDevices.isEmpty()) {
            indexOfDeck(simpleArea);
        }
        byte[] stateBytes = new byte[23];
        for (int i = 0; i < 23; i++) {
            stateBytes[i] = (byte) 0;
        }
        AppState appState2 = AppState.INSTANCE;
        Iterator deviceIterator = AppState.areaDevices.iterator();
        while (deviceIterator.hasNext()) {
            DeviceInfo device = (DeviceInfo) deviceIterator.next();
            stateBytes = new byte[23];
            for (int i = 0; i < 23; i++) {
                stateBytes[i] = (byte) 0;
            }
            stateBytes[0] = z ? (byte) 1 : (byte) 0;
            // Only the low byte of i2 is kept: 300 is stored as 44.
            stateBytes[1] = (byte) i2;
            GatewayManager instance = GatewayManager.getInstance();
            instance.deviceRepo.updateDeviceState(device.getDeviceInfoIndex(), stateBytes);
        }
        String areaName = simpleArea.getAreaName();
        checkNotNull(areaName, "simpleArea.areaName");
        List<Area> areaList = loadDecks(areaName);
        // Areas receive the last array built in the loop above. With no devices they get the
        // all-zero array rather than the z and i2 values.
        for (Area area : areaList) {
            GatewayManager.getInstance().deviceRepo.updateAreaState(area.getAreaInfoIndex(), stateBytes);
        }
    }

    @Override
    public boolean canColumnStack(Gateway gateway, int deviceAddress, int i2) {
        checkNotNullParameter(gateway, "gateway");
        boolean z = true;
        // Accepts addresses 0 to 64 and 255. Anything else returns false without sending. 255 goes
        // out as byte 0xFF.
        if (deviceAddress >= 0 && (deviceAddress <= 64 || deviceAddress == 255)) {
            byte deviceType;
            // i2 of 1 maps to type 0xFC and 2 maps to 0xFD. Any other value returns false and
            // sends nothing.
            switch (i2) {
                case 1:
                    deviceType = (byte) 252;
                    break;
                case 2:
                    deviceType = (byte) 253;
                    break;
                default:
                    return false;
            }
            if (i2 == 1 || i2 == 2) {
                GatewayManager instance = GatewayManager.getInstance();
                Packet transferPacket = TransferPacket.buildTransfer(gateway, new byte[]{(byte) deviceAddress, (byte) 0}, deviceType, new byte[]{(byte) 0, (byte) 0});
                transferPacket.timeout = 3000L;
                instance.enqueueCommand(gateway, transferPacket, false);
            }
            return z;
        }
        z = false;
        return z;
    }

    public int syncSchedules(
            String scheduleName,
            String newScheduleName,
            byte sceneData1,
            byte sceneData2,
            int sceneData3,
            int sceneData4,
            int sceneData5,
            int sceneData6,
            ArrayList scheduleListNew,
            ArrayList scheduleListOld,
            HashMap deviceMap
    ) {
        // An empty name sets failCount to 1, but the sync still runs.
        int failCount;
        if (!nullSafeEquals(scheduleName, "") && !nullSafeEquals(newScheduleName, "")) {
            failCount = 0;
        } else {
            failCount = 1;
        }

        HashMap gatewayIdToScheduleId = new HashMap();
        Iterator iterate1 = getSchedulesByName(scheduleName).iterator();
        while (iterate1.hasNext()) {
            Schedule schedule = (Schedule) iterate1.next();
            gatewayIdToScheduleId.put(schedule.getGatewayInfoIndex(), schedule.getScheduleInGatewayIndex());
        }

        // Gateways from the new and old item lists are merged. A gateway in either list keeps the
        // schedule or receives it.
        HashSet availableGatewayIds = new HashSet();
        Iterator iterate3 = scheduleListNew.iterator();
        while (iterate3.hasNext()) {
            DeviceListItem item = (DeviceListItem) iterate3.next();
            availableGatewayIds.add(item.gatewayInfoIndex);
        }

        Iterator iterate4 = scheduleListOld.iterator();
        while (iterate4.hasNext()) {
            DeviceListItem item = (DeviceListItem) iterate4.next();
            availableGatewayIds.add(item.gatewayInfoIndex);
        }

        Iterable keys = gatewayIdToScheduleId.keySet();
        checkNotNull(keys, "preScheduleInGatewayInde\u2026dGatewayInfoIndexMap.keys");
        Iterator iterate6 = keys.iterator();
        while (iterate6.hasNext()) {
            int gatewayId = (Integer) iterate6.next();
            Byte storedScheduleId = (Byte) gatewayIdToScheduleId.get(gatewayId);
            byte scheduleId = storedScheduleId != null ? storedScheduleId : 0;
            // A gateway that held the schedule but appears in neither list gets buildPing with its
            // stored id. The others are sent the new name and data under their existing id.
            if (!availableGatewayIds.contains(gatewayId)) {
                GatewayManager instance = GatewayManager.getInstance();
                checkNotNull(gatewayId, "gatewayInfoIndex");
                Gateway gateway = instance.getGateway(gatewayId);
                if (gateway != null) {
                    GatewayManager.getInstance().enqueueCommand(gateway, CommandPacket.buildPing(gateway, scheduleId), false);
                }
            } else {
                checkNotNull(gatewayId, "gatewayInfoIndex");
                sendGroupBindData(
                        newScheduleName,
                        sceneData1,
                        sceneData2,
                        sceneData3,
                        sceneData4,
                        sceneData5,
                        sceneData6,
                        gatewayId,
                        scheduleId,
                        deviceMap
                );
            }
        }

        Iterator iterate7 = availableGatewayIds.iterator();
        while (iterate7.hasNext()) {
            int gatewayId = ((Integer) iterate7.next()).intValue();
            // Only gateways without a stored id get a new allocation. Gateways that cannot be
            // found are skipped and not counted.
            boolean isGatewayIdMissing = !gatewayIdToScheduleId.containsKey(gatewayId);
            if (isGatewayIdMissing) {
                Gateway gateway = GatewayManager.getInstance().getGateway(gatewayId);
                if (gateway != null) {
                    DeviceDatabase store = GatewayManager.getInstance().deviceRepo;
                    int gatewayInfoIndex = gateway.getGatewayInfoIndex();
                    Account account = gateway.getAccount();
                    checkNotNull(account, "gateway.account");
                    byte scheduleId = store.allocateScheduleIndex(gatewayInfoIndex, account.getAccountInfoIndex());
                    // Here only 0 counts as an allocation failure. A negative byte such as 0x80 is
                    // passed on as a schedule id.
                    if (scheduleId == 0) {
                        failCount++;
                    } else {
                        sendGroupBindData(
                                newScheduleName,
                                sceneData1,
                                sceneData2,
                                sceneData3,
                                sceneData4,
                                sceneData5,
                                sceneData6,
                                gatewayId,
                                scheduleId,
                                deviceMap
                        );
                    }
                }
            }
        }

        return failCount;
    }

}
