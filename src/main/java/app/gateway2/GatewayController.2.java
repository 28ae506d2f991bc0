package app.gateway2;

import account.AccountCallback;
import account.AreaCallback;
import app.ble.base.Packet;
import app.command.DaliBaseCommand;
import app.command.DaliMultiCommand;
import app.gateway.ManagerSDK;
import app.model.AreaInfo;
import app.model.DeviceListItem;
import app.model.*;
import app.model.ScheduleInfo;
import app.model3.Account;
import app.model3.Area;
import app.model3.BindDevice;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import app.model3.Scene;
import app.model3.Schedule;
import app.store.BoardListener;
import app.store.DeckStore;
import app.store.GroupStore;
import app.store.ItemStore;
import app.store.ListStore;
import app.store.PileListener;
import app.store.ResultStore;
import app.store.SettingsStore;
import app.store.TransferHandler;
import app.io.ByteWriter;
import callback.DeviceCallback;
import app.util.DeviceTypeUtils;
import app.entry.DeviceEndpoint;
import app.device.FormatHelper;
import listener.DeviceListener;
import listener.SceneListener;
import packet.CommandPacket;
import packet.DaliBindCommandFactory;
import packet.LoginPacket;
import app.state.AppState;
import app.text.EditTextUtils;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Bridges the UI stores and listeners to the gateways held by ManagerSDK. Every command is queued
 * through enqueueCommand rather than sent directly.
 */
public class GatewayController implements DeviceListener, SceneListener, DeviceCallback,
        AreaCallback, AccountCallback, ItemStore, DeckStore, SettingsStore, ListStore, PileListener,
        BoardListener, TransferHandler, GroupStore, ResultStore {
    public int status;

    /**
     * Maps each gatewayInfoIndex to its devices' address and endpoint pairs, in input order. An
     * empty input gives an empty map.
     */
    public HashMap groupByGateway(ArrayList simpleDeviceList) {
        HashMap groupMap = new HashMap();
        Iterator it = simpleDeviceList.iterator();
        while (it.hasNext()) {
            DeviceListItem simpleDevice = (DeviceListItem) it.next();
            if (groupMap.containsKey(simpleDevice.gatewayInfoIndex)) {
                ArrayList deviceList = (ArrayList) groupMap.get(simpleDevice.gatewayInfoIndex);
                if (deviceList != null) {
                    deviceList.add(new DeviceEndpoint(simpleDevice.deviceAddress, simpleDevice.endpoint));
                }
            } else {
                ArrayList deviceList2 = new ArrayList();
                deviceList2.add(new DeviceEndpoint(simpleDevice.deviceAddress, simpleDevice.endpoint));
                groupMap.put(simpleDevice.gatewayInfoIndex, deviceList2);
            }
        }
        return groupMap;
    }

    @Override
    public void bindMasterDevice(app.model.DeviceInfo masterBindDevice, DeviceInfo device) {
        checkNotNullParameter(masterBindDevice, "masterBindDevice");
        checkNotNullParameter(device, "device");
        Gateway gateway = ManagerSDK.getInstance().getGateway(masterBindDevice.gatewayInfoIndex);
        if (gateway != null) {
            // A deviceInfoIndex of 0 or less sends an all-zero target instead, clearing the
            // master's binding. If the gateway is unknown, nothing is sent.
            if (device.getDeviceInfoIndex() > 0) {
                int designationDeviceType = device.getDeviceType();
                byte bindType = 0;
                // Type 1 and every type not listed below bind with type byte 0; types 2, 13, 50002
                // and 70002 bind with 1.
                if (designationDeviceType != 1) {
                    switch (designationDeviceType) {
                        case 2:
                        case 13:
                        case 50002:
                        case 70002:
                            bindType = 1;
                            break;
                    }
                } else bindType = 0;
                DaliBindCommandFactory command = DaliBindCommandFactory.create(
                        gateway,
                        masterBindDevice.deviceAddress,
                        masterBindDevice.endpoint,
                        device.getDeviceAddress(),
                        device.getEndpoint(),
                        new byte[]{bindType, 0},
                        (byte) 0,
                        new byte[]{0, 0},
                        (byte) 0,
                        new byte[]{0, 0},
                        (byte) 0
                );
                // Acknowledgement and source address are set before queueing, in both branches.
                command.requiresAck = true;
                command.setSourceAddress(masterBindDevice.deviceAddress);
                ManagerSDK.getInstance().enqueueCommand(gateway, command, false);
            } else {
                // No target device: clear the binding of the master device
                DaliBindCommandFactory command = DaliBindCommandFactory.create(
                        gateway,
                        masterBindDevice.deviceAddress,
                        masterBindDevice.endpoint,
                        new byte[]{0, 0},
                        (byte) 0,
                        new byte[]{0, 0},
                        (byte) 0,
                        new byte[]{0, 0},
                        (byte) 0,
                        new byte[]{0, 0},
                        (byte) 0
                );
                command.requiresAck = true;
                command.setSourceAddress(masterBindDevice.deviceAddress);
                ManagerSDK.getInstance().enqueueCommand(gateway, command, false);
            }
        }
    }

    @Override
    public void setTerminalDeviceAddress(Gateway gateway, int terminalDeviceAddress) {
        checkNotNullParameter(gateway, "gateway");
        ManagerSDK.getInstance().enqueueCommand(
                gateway,
                LoginPacket.buildAuth(gateway, new byte[]{-1, -3}, (byte) -1, new byte[]{-1, -18}, (byte) 2, (byte) 0, (byte) 1, (byte) 0, (byte) 0, new byte[]{4}, new byte[]{34, 0, 32, (byte) terminalDeviceAddress}),
                false
        );
    }

    @Override
    public List getCards() {
        ArrayList simpleDeviceList = new ArrayList();
        AppState dataStorage = AppState.INSTANCE;
        Iterable keys = ((AbstractMap) AppState.deviceDetectedMap).keySet();
        checkNotNullExpressionValue(keys, "DataStorage.deviceDetectedMap.keys");
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            Integer key = (Integer) it.next();
            checkNotNullExpressionValue(key, "it");
            // Keys with no matching device are skipped. Devices whose gateway is not found are
            // still listed, with their gateway name unchanged.
            DeviceInfo device = ManagerSDK.getInstance().deviceRepo.findDevice(key);
            if (device != null) {
                Gateway gateway = ManagerSDK.getInstance().getGateway(device.getGatewayInfoIndex());
                if (gateway != null) {
                    device.setBelongGatewayName(FormatHelper.decodeName(gateway.getGatewayName()));
                }
                simpleDeviceList.add(device);
            }
        }
        return simpleDeviceList;
    }

    @Override
    public ArrayList getScheduleDevices(ScheduleInfo simpleSchedule) {
        checkNotNullParameter(simpleSchedule, "simpleSchedule");
        String scheduleName = simpleSchedule.getScheduleName();
        checkNotNullExpressionValue(scheduleName, "simpleSchedule.scheduleName");
        Iterable schedules = this.getSchedulesByName(scheduleName);
        ArrayList deviceList = new ArrayList();
        Iterator it = schedules.iterator();
        while (it.hasNext()) {
            Schedule schedule = (Schedule) it.next();
            // Devices shared by several same-named schedules are added once per schedule, so the
            // list can hold repeats.
            deviceList.addAll(
                    ManagerSDK.getInstance().deviceRepo.getDevicesOfSchedule(schedule, false)
            );
        }
        return deviceList;
    }

    @Override
    public int countAreaGroups(AreaInfo simpleArea) {
        checkNotNullParameter(simpleArea, "simpleArea");
        AppState dataStorage = AppState.INSTANCE;
        // The shared list is cleared first, so it is left empty even when the area has no matching
        // group devices, and each call replaces what the previous call stored.
        AppState.groupDeviceList.clear();
        String areaName = simpleArea.getAreaName();
        checkNotNullExpressionValue(areaName, "simpleArea.areaName");
        Iterator it = this.loadDecks(areaName).iterator();
        while (it.hasNext()) {
            Area area = (Area) it.next();
            Iterable areaDevices = ManagerSDK.getInstance().deviceRepo.getAreaAllDevice(area);
            checkNotNullExpressionValue(areaDevices, "ManagerSDK.getDefault().\u2026se().getAreaAllDevice(it)");
            Iterator it2 = areaDevices.iterator();
            while (it2.hasNext()) {
                DeviceInfo device = (DeviceInfo) it2.next();
                checkNotNullExpressionValue(device, "device");
                if (device.isGroup()) {
                    int deviceType = device.getDeviceType();
                    // Only group devices of types 1, 40002 and 60002 are counted.
                    if (deviceType == 1 || deviceType == 40002 || deviceType == 60002) {
                        AppState dataStorage2 = AppState.INSTANCE;
                        AppState.groupDeviceList.add(device);
                    }
                }
            }
        }
        AppState dataStorage3 = AppState.INSTANCE;
        return AppState.groupDeviceList.size();
    }

    // Returns how many gateways had no free scene slot, plus one when either name is empty.
    public int saveScene(String oldSceneName, String sceneName, ArrayList simpleDeviceList, HashMap map) {
        int failCount;
        // The names being empty only raises the count; every command below is still sent.
        if (!areEqual(oldSceneName, "") && !areEqual(sceneName, "")) {
            failCount = 0;
        } else {
            failCount = 1;
        }
        HashMap sceneIndexByGateway = new HashMap();
        for (Scene scene : (List<Scene>) this.getScenesByName(oldSceneName)) {
            // If one gateway holds two scenes with the old name, the later one's slot index wins.
            sceneIndexByGateway.put(scene.getGatewayInfoIndex(), scene.getSceneInGatewayIndex());
        }
        HashSet gatewayIndexSet = new HashSet();
        Iterator it = simpleDeviceList.iterator();
        while (it.hasNext()) {
            // The set holds each gateway index once, however many of the listed devices it has.
            gatewayIndexSet.add(((DeviceListItem) it.next()).gatewayInfoIndex);
        }
        Iterable keys = sceneIndexByGateway.keySet();
        checkNotNullExpressionValue(keys, "preSceneInGatewayIndexAndGatewayInfoIndexMap.keys");
        for (Integer gatewayInfoIndex : (Iterable<Integer>) keys) {
            // The stored slot index is kept as a Byte, so the cast is required to read it back.
            Byte storedSceneIndex = (Byte) sceneIndexByGateway.get(gatewayInfoIndex);
            byte preSceneInGatewayIndex;
            if (storedSceneIndex != null) {
                preSceneInGatewayIndex = storedSceneIndex;
            } else {
                // With no stored index, slot 0 is used.
                preSceneInGatewayIndex = 0;
            }
            ManagerSDK manager = ManagerSDK.getInstance();
            checkNotNullExpressionValue(gatewayInfoIndex, "gatewayInfoIndex");
            Gateway gateway = manager.getGateway(gatewayInfoIndex);
            if (gateway != null) {
                // A gateway that held the old scene but has no devices in the new list gets a sync
                // command for the old slot. Otherwise the scene is rewritten into the same slot.
                if (!gatewayIndexSet.contains(gatewayInfoIndex)) {
                    ManagerSDK.getInstance().enqueueCommand(gateway, CommandPacket.buildSync(gateway, preSceneInGatewayIndex), false);
                    continue;
                }
                this.sendBindListToGateway(sceneName, preSceneInGatewayIndex, gateway, map);
            }
        }
        // Gateways that are new to the scene need a fresh slot. A slot index of 0 means no free
        // slot: the gateway is counted as a failure and gets no command.
        for (Number number : (HashSet<Number>) gatewayIndexSet) {
            int gatewayIndex = number.intValue();
            if (!sceneIndexByGateway.containsKey(gatewayIndex)) {
                Gateway newGateway = ManagerSDK.getInstance().getGateway(gatewayIndex);
                // An unknown gateway index is neither sent to nor counted as a failure.
                if (newGateway != null) {
                    byte newSceneIndex = ManagerSDK.getInstance().deviceRepo.nextSceneIndex(newGateway);
                    if (newSceneIndex == (byte) 0) {
                        failCount++;
                        continue;
                    }
                    this.sendBindListToGateway(sceneName, newSceneIndex, newGateway, map);
                }
            }
        }
        return failCount;
    }

    @Override
    public boolean restoreBoard(DeviceListItem simpleDevice, HashMap map, boolean isScene) {
        checkNotNullParameter(simpleDevice, "simpleDevice");
        checkNotNullParameter(map, "map");
        int deviceType = simpleDevice.deviceType;
        switch (deviceType) {
            case 1:
            case 2:
            case 13:
            case 60002:
            case 70002: {
                logMessage("simpleDevice.deviceType");
                ArrayList<DeviceInfo> list = ManagerSDK.getInstance().deviceRepo.getRelatedDevices(simpleDevice.deviceInfoIndex, simpleDevice.gatewayInfoIndex);
                checkNotNullExpressionValue(list, "list");
                if (!list.isEmpty()) {
                    for (DeviceInfo device : list) {
                        checkNotNullExpressionValue(device, "it");
                        if (map.containsKey(device.getUniqueId())) {
                            DeviceListItem sensor = (DeviceListItem) EditTextUtils.findInMap(device, map);
                            if (sensor != null) {
                                if (isScene) {
                                    // sceneState must have at least 5 bytes and timerState at
                                    // least 3. A zero flag moves on to the next related device,
                                    // and the first nonzero flag returns true.
                                    if (sensor.sceneState[4] == ((byte) 0)) {
                                        continue;
                                    }
                                    logMessage("sensor.sceneState " + (sensor.sceneState[4] != ((byte) 0)));
                                    return true;
                                } else if (sensor.timerState[2] == ((byte) 0)) {
                                    continue;
                                } else {
                                    logMessage("sensor.sceneState " + (sensor.sceneState[4] != ((byte) 0)));
                                    return true;
                                }
                            }
                        }
                    }
                    break;
                }
                logMessage("list.isEmpty");
                break;
            }
            case 3:
            case 60001:
            case 70001: {
                Iterable boundDevices = ManagerSDK.getInstance().deviceRepo.getBoundDevices(simpleDevice.deviceInfoIndex, simpleDevice.gatewayInfoIndex);
                checkNotNullExpressionValue(boundDevices, "ManagerSDK.getDefault().\u2026eDevice.gatewayInfoIndex)");
                for (DeviceInfo device : (Iterable<DeviceInfo>) boundDevices) {
                    checkNotNullExpressionValue(device, "it");
                    int boundType = device.getDeviceType();
                    // Bound devices of type 6 or 7 are keyed in the map with makeUniqueId(1,
                    // index) or makeUniqueId(2, index), not by their own getUniqueId, so lookups
                    // must use the same scheme.
                    long uniqueId = boundType != 6 ? boundType != 7 ? device.getUniqueId() : DeviceTypeUtils.makeUniqueId(2, device.getDeviceInfoIndex()) : DeviceTypeUtils.makeUniqueId(1, device.getDeviceInfoIndex());
                    if (map.containsKey(uniqueId)) {
                        DeviceListItem item = (DeviceListItem) map.get(uniqueId);
                        if (item != null) {
                            int itemType = item.deviceType;
                            if (itemType != 3 && itemType != 60001 && itemType != 70001) {
                                // If this device is itself one of the map's values, the result is
                                // true before any flag is checked.
                                if (map.containsValue(simpleDevice)) {
                                    return true;
                                }
                                if (isScene) {
                                    if (simpleDevice.sceneState[4] != ((byte) 0)) {
                                        return true;
                                    }
                                    continue;
                                }
                                if (simpleDevice.timerState[2] != ((byte) 0)) {
                                    return true;
                                }
                                continue;
                            }

                            if (map.containsValue(simpleDevice)) {
                                return true;
                            }

                            if (isScene) {
                                if (item.sceneState[4] != ((byte) 0)) {
                                    return true;
                                }
                                continue;
                            }

                            if (item.timerState[2] != ((byte) 0)) {
                                return true;
                            }
                        }
                    }
                }
                break;
            }
            case 40001:
            case 50001: {
                // The partner shares the deviceInfoIndex and has the next type, e.g. 40001 looks
                // up the key made from 40002. The scene or timer flag read afterwards is this
                // device's own, not the partner's.
                if (map.containsKey(DeviceTypeUtils.makeUniqueId(deviceType + 1, simpleDevice.deviceInfoIndex))) {
                    if (map.containsValue(simpleDevice)) {
                        return true;
                    }

                    if (isScene) {
                        if (simpleDevice.sceneState[4] != ((byte) 0)) {
                            return true;
                        }
                        break;
                    }
                    if (simpleDevice.timerState[2] != ((byte) 0)) {
                        return true;
                    }
                }
                break;
            }
            case 40002:
            case 50002: {
                // Mirror of the case above: 50002 looks up the key made from 50001, and here the
                // partner's flag decides.
                long uniqueId = DeviceTypeUtils.makeUniqueId(deviceType - 1, simpleDevice.deviceInfoIndex);
                if (map.containsKey(uniqueId)) {
                    DeviceListItem item = (DeviceListItem) map.get(uniqueId);
                    if (item != null) {
                        if (isScene) {
                            if (item.sceneState[4] != ((byte) 0)) {
                                return true;
                            }
                            break;
                        }
                        if (item.timerState[2] != ((byte) 0)) {
                            return true;
                        }
                    }
                }
                break;
            }
            default:
                return false;
        }

        return false;
    }

    public List getScenesByName(String sceneName) {
        checkNotNullParameter(sceneName, "sceneName");
        ArrayList simpleSceneList = new ArrayList();
        Iterator it = ManagerSDK.getInstance().getOnlineGatewayList().iterator();
        while (it.hasNext()) {
            Gateway gateway = (Gateway) it.next();
            checkNotNullExpressionValue(gateway, "gateway");
            int gatewayInfoIndex = gateway.getGatewayInfoIndex();
            Account account = gateway.getAccount();
            checkNotNullExpressionValue(account, "gateway.account");
            for (Scene scene : ManagerSDK.getInstance().deviceRepo.getScenes(
                    gatewayInfoIndex, account.getAccountInfoIndex())) {
                checkNotNullExpressionValue(scene, "scene");
                // Names must match exactly, and only scenes on online gateways are found. Each
                // match is marked with its gateway's remote flag, which changes the scene object
                // that is returned.
                if (areEqual(scene.getDisplayName(), sceneName)) {
                    scene.setGatewayRemoteOnline(gateway.isRemote());
                    simpleSceneList.add(scene);
                }
            }
        }
        return simpleSceneList;
    }

    @Override
    public boolean isBoardWon() {
        Iterable list = ManagerSDK.getInstance().getOnlineGatewayList();
        checkNotNullExpressionValue(list, "ManagerSDK.getDefault().onlineGatewayList");
        for (Gateway gateway : (Iterable<Gateway>) list) {
            checkNotNullExpressionValue(gateway, "it");
            int gatewayIndex = gateway.getGatewayInfoIndex();
            Account account = gateway.getAccount();
            checkNotNullExpressionValue(account, "it.account");
            // Any online gateway with an entry for its account gives false. With no online
            // gateways the result is true.
            if (ManagerSDK.getInstance().deviceRepo.countEntries(gatewayIndex, account.getAccountInfoIndex()) > 0) return false;
        }
        return true;
    }

    @Override
    public void sendGatewayQuery(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        // The query is command 115 with the fixed two-byte payload {0, 0}.
        EditTextUtils.writeCommand(gateway, writer, (byte) 115);
        ManagerSDK.getInstance().enqueueCommand(
                gateway,
                new DaliBaseCommand(
                        EditTextUtils.buildPayload(
                                writer,
                                new byte[]{0, 0},
                                gateway
                        ),
                        gateway.getIp(),
                        gateway.getLocalPort(),
                        gateway
                ),
                false
        );
    }

    public List getSchedulesByName(String scheduleName) {
        checkNotNullParameter(scheduleName, "scheduleName");
        ArrayList simpleScheduleList = new ArrayList();
        Iterable<Gateway> gatewayIterable = ManagerSDK.getInstance().getOnlineGatewayList();
        for (Gateway gateway : gatewayIterable) {
            checkNotNullExpressionValue(gateway, "gateway");
            int gatewayInfoIndex = gateway.getGatewayInfoIndex();
            Account account = gateway.getAccount();
            checkNotNullExpressionValue(account, "gateway.account");
            for (Schedule schedule : ManagerSDK.getInstance().deviceRepo.getSchedules(
                    gatewayInfoIndex, account.getAccountInfoIndex()
            )) {
                checkNotNullExpressionValue(schedule, "schedule");
                // Exact name match over online gateways only. Matches are marked with the
                // gateway's remote flag.
                if (areEqual(schedule.getDisplayName(), scheduleName)) {
                    schedule.setGatewayRemoteOnline(gateway.isRemote());
                    simpleScheduleList.add(schedule);
                }
            }
        }
        return simpleScheduleList;
    }

    @Override
    public boolean close(Gateway gateway, int deviceParentID, int mode, int deviceChildID) {
        checkNotNullParameter(gateway, "gateway");

        // Mode 1 and 2 pick the target address byte; any other mode is rejected
        byte deviceStateValue = -3;
        // Mode 2 keeps -3; mode 1 uses -4.
        if (mode == 1) {
            deviceStateValue = -4;
        } else if (mode != 2) {
            return false;
        }

        Packet command = LoginPacket.buildAuth(
                gateway,
                new byte[]{(byte) deviceParentID, 0},
                deviceStateValue,
                new byte[]{0, 8},
                (byte) 0,
                (byte) 1,
                (byte) 0,
                (byte) 1,
                (byte) 0,
                new byte[]{3},
                new byte[]{(deviceChildID != 0) ? (byte) deviceChildID : 1, 0, 0}
        );
        // Returns true once the command is queued; rejected modes return false before anything is
        // built.
        command.acknowledged = true;
        ManagerSDK.getInstance().enqueueCommand(gateway, command, false);
        return true;
    }

    public ArrayList getAccountsByName(String accountNameString) {
        ArrayList accountList = new ArrayList();
        // Accounts match only when the stored name bytes equal this 24-byte encoding exactly,
        // across every online gateway.
        byte[] accountNameByteArray = FormatHelper.encodeName(accountNameString, 24);
        Iterator it = ManagerSDK.getInstance().getOnlineGatewayList().iterator();
        while (it.hasNext()) {
            Gateway gateway = (Gateway) it.next();
            checkNotNullExpressionValue(gateway, "gateway");
            Iterator it2 = ManagerSDK.getInstance().deviceRepo.getAccounts(
                    gateway.getGatewayInfoIndex()
            ).iterator();
            while (it2.hasNext()) {
                Account account = (Account) it2.next();
                checkNotNullExpressionValue(account, "account");
                if (Arrays.equals(account.getAccountName(), accountNameByteArray)) {
                    accountList.add(account);
                }
            }
        }
        return accountList;
    }

    @Override
    public ArrayList getLinkedCards(DeviceInfo deviceInfo) {
        checkNotNullParameter(deviceInfo, "device");
        ArrayList boundList = new ArrayList();
        Iterable bindDeviceIterable = ManagerSDK.getInstance().deviceRepo.getBindList(
                deviceInfo.getDeviceInfoIndex(), deviceInfo.getGatewayInfoIndex()
        );
        checkNotNullExpressionValue(bindDeviceIterable, "bindList");
        for (BindDevice bindDevice : (Iterable<BindDevice>) bindDeviceIterable) {
            checkNotNullExpressionValue(bindDevice, "bindDevice");
            // The flag is read as unsigned, so entries from 240 to 255 are skipped entirely. A
            // nonzero flag below 240 resets the owner's bind state, and its devices are still
            // listed.
            if ((bindDevice.bindFlag & 255) < 240) {
                if (bindDevice.bindFlag != 0) {
                    ManagerSDK.getInstance().deviceRepo.resetBindState(deviceInfo.getDeviceInfoIndex());
                }

                DeviceInfo boundDeviceInfo1 = ManagerSDK.getInstance().deviceRepo.findDevice(bindDevice.deviceId1);
                if (boundDeviceInfo1 != null) {
                    // When the owner is type 3, a bound device of type 6 or 7 is listed as a clone
                    // with type 60001 or 70001. The change is applied to the clone.
                    if (deviceInfo.getDeviceType() == 3) {
                        if (boundDeviceInfo1.getDeviceType() != 6 && boundDeviceInfo1.getDeviceType() != 7) {
                            boundList.add(boundDeviceInfo1);
                        } else {
                            DeviceInfo boundDeviceInfo = boundDeviceInfo1.clone();
                            checkNotNullExpressionValue(boundDeviceInfo, "device1.clone()");
                            if (boundDeviceInfo1.getDeviceType() == 6) {
                                boundDeviceInfo.setDesignationDeviceType(60001);
                            } else if (boundDeviceInfo1.getDeviceType() == 7) {
                                boundDeviceInfo.setDesignationDeviceType(70001);
                            }
                            boundList.add(boundDeviceInfo);
                        }
                    } else {
                        boundList.add(boundDeviceInfo1);
                    }
                }

                DeviceInfo boundDeviceInfo2 = ManagerSDK.getInstance().deviceRepo.findDevice(bindDevice.deviceId2);
                if (boundDeviceInfo2 != null) {
                    // Owners of types 3, 6, 7, 60001 and 70001 have a second bound device of type
                    // 6 or 7 listed as a clone with type 1 or 2. Other owners get it unchanged.
                    if (deviceInfo.getDeviceType() != 3 && deviceInfo.getDeviceType() != 60001 && deviceInfo.getDeviceType() != 6 && deviceInfo.getDeviceType() != 7 && deviceInfo.getDeviceType() != 70001) {
                        boundList.add(boundDeviceInfo2);
                    } else if (boundDeviceInfo2.getDeviceType() != 6 && boundDeviceInfo2.getDeviceType() != 7) {
                        boundList.add(boundDeviceInfo2);
                    } else {
                        DeviceInfo clonedDevice2 = boundDeviceInfo2.clone();
                        checkNotNullExpressionValue(clonedDevice2, "device2.clone()");
                        if (boundDeviceInfo2.getDeviceType() == 6) {
                            clonedDevice2.setDesignationDeviceType(1);
                        } else if (boundDeviceInfo2.getDeviceType() == 7) {
                            clonedDevice2.setDesignationDeviceType(2);
                        }

                        boundList.add(clonedDevice2);
                    }
                }

                // The third and fourth IDs are listed unchanged. Lookups that find nothing give
                // null elements, which are skipped. The result can repeat a device bound in
                // several entries.
                Iterable<DeviceInfo> otherDevices = Arrays.asList(
                        ManagerSDK.getInstance().deviceRepo.findDevice(bindDevice.deviceId3),
                        ManagerSDK.getInstance().deviceRepo.findDevice(bindDevice.deviceId4)
                );

                Iterator it = otherDevices.iterator();
                while (it.hasNext()) {
                    DeviceInfo deviceInfo3 = (DeviceInfo) it.next();
                    if (deviceInfo3 != null) {
                        boundList.add(deviceInfo3);
                    }
                }
            }
        }
        return boundList;
    }

    @Override
    public ArrayList cardsAt(int gatewayIndex) {
        // The repository list is returned as is; no copy is made here.
        ArrayList<DeviceInfo> list = ManagerSDK.getInstance().deviceRepo.getGatewayDevices(gatewayIndex);
        checkNotNullExpressionValue(list, "ManagerSDK.getDefault().\u2026atewayInfoIndex\n        )");
        return list;
    }

    @Override
    public void renameAccount(String accountName, String newAccountName) {
        checkNotNullParameter(accountName, "accountName");
        checkNotNullParameter(newAccountName, "newAccountName");
        byte[] newNameBytes = FormatHelper.encodeName(newAccountName, 24);
        for (Account account : (ArrayList<Account>) this.getAccountsByName(accountName)) {
            Gateway gateway = ManagerSDK.getInstance().getGateway(account.getGatewayInfoIndex());
            // Accounts whose gateway is not found are skipped without error.
            if (gateway == null) continue;

            byte accountInGatewayIndex = account.getAccountInGatewayIndex();
            ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
            EditTextUtils.writeCommand(gateway, writer, (byte) 48);
            // Payload length covers the account index byte plus the encoded name
            int length = newNameBytes.length + 1;
            EditTextUtils.writeLength(writer, new byte[]{(byte) ((length >> 8) & 255), (byte) (length & 255)}, gateway);
            ((ArrayList) writer.buffer).add(Byte.valueOf(accountInGatewayIndex));
            writer.writeBytes(newNameBytes);
            byte[] payload = writer.toByteArray();
            ManagerSDK.getInstance().enqueueCommand(gateway,
                    new DaliMultiCommand(
                            payload,
                            gateway.getIp(),
                            gateway.getLocalPort(),
                            gateway,
                            15
                    ),
                    false
            );
        }
    }

}
