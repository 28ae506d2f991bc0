package controller;

import android.content.Context;
import base.BasePacket;
import app.io.ByteWriter;
import callback.AccountCallback;
import callback.AreaCallback;
import callback.ChangeEvent;
import command.GatewayCommand;
import command.GroupCommand;
import command.LoginCommand;
import command.NetworkCommand;
import constant.Clusters;
import app.entry.DeviceEndpoint;
import app.model3.Account;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import event.DeviceCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import listener.DeviceListener;
import listener.SceneListener;
import app.gateway.DeviceDatabase;
import manager.ManagerSDK;
import app.model.DeviceListItem;
import app.model.*;
import app.model.AreaInfo;
import app.model.ScheduleInfo;
import packet.CommandPacket;
import packet.ZclPacket;
import protocol.PacketBuilder;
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
import app.device.FormatHelper;
import util.CollectionUtils;
import util.DeviceListFormatter;

/**
 * Controller behind many listener and store interfaces. Most methods build a packet for one
 * gateway and pass it to ManagerSDK.enqueueCommand with false. The constructor only sets the
 * public count.
 */
public class GatewayController implements DeviceListener, SceneListener, DeviceCallback, AreaCallback, AccountCallback, ItemStore, DeckStore, SettingsStore, ListStore, PileListener, BoardListener, TransferHandler, GroupStore, ResultStore {
    public int count;

    @Override
    public void sendGroupDevices(Gateway gateway, DeviceInfo group, int mode, ArrayList preSelectDeviceList) {
        checkNotNullParameter(gateway, "gateway");
        checkNotNullParameter(group, "group");
        checkNotNullParameter(preSelectDeviceList, "preSelectDeviceList");
        // This runs before the mode check, so the pending flag is cleared even when an unknown
        // mode returns early.
        AppState.groupEditPending = false;
        byte groupIndex;
        if (mode == 1) {
            groupIndex = ManagerSDK.getDefault().deviceRepo.allocateGroupIndex(gateway);
        } else if (mode == 0) {
            groupIndex = ManagerSDK.getDefault().deviceRepo.getGroupIndex(group.getDeviceInfoIndex(), group.getGatewayInfoIndex());
            if (groupIndex == 0) {
                groupIndex = ManagerSDK.getDefault().deviceRepo.allocateGroupIndex(gateway);
            }
        } else {
            return;
        }
        // Keyed by device info index, so duplicate entries in the preselection collapse to one
        // endpoint per device.
        HashMap<Integer, DeviceEndpoint> groupDevices = new HashMap<>();
        for (DeviceInfo inputDevice : (ArrayList<DeviceInfo>) preSelectDeviceList) {
            DeviceEndpoint deviceEndpoint = new DeviceEndpoint(inputDevice.getDeviceAddress(), inputDevice.getEndpoint());
            groupDevices.put(inputDevice.getDeviceInfoIndex(), deviceEndpoint);
        }
        // 1 表示加入分组，2 表示移出分组
        for (DeviceEndpoint change : AppState.groupDeviceChanges) {
            // A change is ignored when its address and endpoint match no device on this gateway.
            DeviceInfo changedDevice = ManagerSDK.getDefault().deviceRepo.findDevice(gateway.getGatewayInfoIndex(), change.address, change.endpoint);
            if (changedDevice != null) {
                if (change.action == 1) {
                    // An addition never replaces the endpoint of a device that was already
                    // preselected.
                    if (!groupDevices.containsKey(changedDevice.getDeviceInfoIndex())) {
                        groupDevices.put(changedDevice.getDeviceInfoIndex(), change);
                    }
                } else if (change.action == 2 && groupDevices.containsKey(changedDevice.getDeviceInfoIndex())) {
                    groupDevices.remove(Integer.valueOf(changedDevice.getDeviceInfoIndex()));
                }
            }
        }
        ArrayList cards = new ArrayList(groupDevices.values());
        if (!cards.isEmpty()) {
            try {
                // 分批发送，每批最多 70 个设备
                Iterator iterator = ((CopyOnWriteArrayList) CollectionUtils.chunked(70, cards)).iterator();
                // Batch numbers start at 1. Every batch carries the full member count, not its own
                // size. For example, 150 members go out as batches 1, 2 and 3 with sizes 70, 70
                // and 10, each marked with a total of 150.
                byte index = 1;
                while (iterator.hasNext()) {
                    List chunk = (List) iterator.next();
                    ManagerSDK.getDefault().enqueueCommand(gateway, GroupCommand.buildGroupDevices(gateway, groupIndex, group.getDeviceAddress(), FormatHelper.toShortBytes(cards.size()), index, (byte) chunk.size(), chunk), false);
                    index++;
                }
            } catch (Exception e) {
                // 发送失败时忽略
            }
        } else {
            // An empty member list is never sent. One packet with a single fixed entry goes out
            // instead, with total, batch number and batch size all 1.
            ArrayList<DeviceEndpoint> emptyCards = new ArrayList<>();
            emptyCards.add(new DeviceEndpoint(new byte[]{(byte) 0x01, (byte) 0x01}, (byte) 0x02));
            ManagerSDK.getDefault().enqueueCommand(gateway, GroupCommand.buildGroupDevices(gateway, groupIndex, group.getDeviceAddress(), FormatHelper.toShortBytes(emptyCards.size()), (byte) 1, (byte) 1, emptyCards), false);
        }
    }

    @Override
    public void requestGatewayState(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        // Only gateways whose parsed STM32 version is 27 or higher get this request; older ones
        // get nothing.
        if (FormatHelper.parseVersion(gateway.getStm32Version()) >= 27) {
            ManagerSDK manager = ManagerSDK.getDefault();
            ByteWriter writer = PacketBuilder.newWriter(10, (byte) 1);
            PacketBuilder.writeHeader(gateway, writer, (byte) -109);
            byte[] data = PacketBuilder.buildPacket(writer, new byte[]{(byte) 0x00, (byte) 0x00}, gateway);
            String ip = gateway.getIp();
            int localPort = gateway.getLocalPort();
            manager.enqueueCommand(gateway, new GatewayCommand(data, ip, localPort, gateway, 2), false);
        }
    }

    @Override
    public boolean loginGateways() {
        boolean sent = false;
        for (Gateway gateway : ManagerSDK.getDefault().getOnlineGatewayList()) {
            checkNotNullExpressionValue(gateway, "gateway");
            if (gateway.isAdmin()) {
                // Remote admin gateways are skipped and do not count as sent.
                if (gateway.isRemote()) {
                    continue;
                }
                ManagerSDK.getDefault().loggingIn = true;
                ManagerSDK manager = ManagerSDK.getDefault();
                ByteWriter writer = PacketBuilder.newWriter(10, (byte) 1);
                PacketBuilder.writeHeader(gateway, writer, (byte) 0x17);
                byte[] data = PacketBuilder.buildPacket(writer, new byte[]{(byte) 0x00, (byte) 0x00}, gateway);
                CommandPacket accountPacket = new CommandPacket(data, gateway.getIp(), gateway.getLocalPort(), gateway, 26);
                manager.enqueueCommand(gateway, accountPacket, false);
            } else {
                // A non-admin gateway whose account equals "Test" padded to 24 bytes ends the
                // whole loop with false. Packets already enqueued for earlier gateways stay
                // queued, and loggingIn stays set.
                if (Arrays.equals(gateway.getGatewayAccount(), FormatHelper.toFixedBytes("Test", 24))) {
                    return false;
                }
                ManagerSDK.getDefault().loggingIn = true;
                ManagerSDK manager = ManagerSDK.getDefault();
                ByteWriter buffer = PacketBuilder.newWriter(10, (byte) 1);
                // The field order is account, password, a fixed byte, two fixed bytes, the gateway
                // order, then the account's index in the gateway.
                buffer.writeBytes(gateway.getGatewayAccount());
                buffer.writeBytes(gateway.getGatewayPassword());
                buffer.writeByte((byte) 0x31);
                gateway.getAccount().getAccountInGatewayIndex();
                buffer.writeBytes(new byte[]{(byte) 0x00, (byte) 0x02});
                buffer.writeByte(gateway.getOrder());
                buffer.writeByte(gateway.getAccount().getAccountInGatewayIndex());
                byte[] data = PacketBuilder.buildPacketWithIndex((byte) 0x01, (ArrayList) buffer.data, buffer);
                LoginCommand cmd = new LoginCommand(data, gateway.getIp(), gateway.getLocalPort(), gateway);
                manager.enqueueCommand(gateway, cmd, false);
            }
            sent = true;
        }
        return sent;
    }

    /**
     * The payload length goes into a single byte, so lengths above 255 wrap; for example, 300 is
     * sent as 44.
     */
    public void sendDeviceData(Gateway gateway, DeviceInfo deviceInfo, byte[] bArr) {
        ManagerSDK manager = ManagerSDK.getDefault();
        ZclPacket zclPacket = ZclPacket.build(gateway, deviceInfo.getDeviceAddress(), deviceInfo.getEndpoint(), new byte[]{(byte) 0xff, (byte) 0xee}, (byte) 0x02, (byte) 0x00, (byte) 0x01, (byte) 0x00, (byte) 0x00, new byte[]{(byte) bArr.length}, bArr);
        manager.enqueueCommand(gateway, zclPacket, false);
    }

    /**
     * DESC: 收集所有在线网关的分组
     */
    @Override
    public List getAllGroups() {
        ArrayList<DeviceInfo> groups = new ArrayList<>();
        Iterable gatewayList = ManagerSDK.getDefault().getOnlineGatewayList();
        checkNotNullExpressionValue(gatewayList, "ManagerSDK.getDefault().getOnlineGatewayList()");
        for (Gateway gateway : (Iterable<Gateway>) gatewayList) {
            DeviceDatabase repo = ManagerSDK.getDefault().deviceRepo;
            checkNotNullExpressionValue(gateway, "it");
            Iterable groupList = repo.getGroups(gateway.getGatewayInfoIndex());
            checkNotNullExpressionValue(groupList, "ManagerSDK.getDefault().\u2026roup(it.gatewayInfoIndex)");
            for (DeviceInfo group : (Iterable<DeviceInfo>) groupList) {
                checkNotNullExpressionValue(group, "group");
                group.setBelongGatewayName(FormatHelper.bytesToString(gateway.getGatewayName()));
                group.setGroupHasDeviceNumber(ManagerSDK.getDefault().deviceRepo.getGroupMembers(group.getDeviceInfoIndex(), group.getGatewayInfoIndex()).size());
                group.setGatewayRemoteOnline(gateway.isRemote());
                groups.add(group);
            }
        }
        DeviceListFormatter.Builder builder = DeviceListFormatter.setDevices(groups);
        builder.sortByDeviceOrGroup();
        ArrayList<DeviceInfo> list = builder.result;
        checkNotNullExpressionValue(list, "DeviceListFormatter.setD\u2026yDeviceOrGroup().toList()");
        return list;
    }

    @Override
    public boolean isAllGatewaysIdle() {
        Iterable gatewayList = ManagerSDK.getDefault().getOnlineGatewayList();
        checkNotNullExpressionValue(gatewayList, "ManagerSDK.getDefault().onlineGatewayList");
        for (Gateway gateway : (Iterable<Gateway>) gatewayList) {
            if (ManagerSDK.getDefault().deviceRepo.getPendingCount(gateway) > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void sendGatewaySetting(Gateway gateway, int value) {
        checkNotNullParameter(gateway, "gateway");
        // Only the low 8 bits of value are sent; for example, 300 becomes 44.
        ManagerSDK.getDefault().enqueueCommand(gateway, GatewayCommand.buildGatewaySetting(gateway, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) value, gateway.getGatewayName()), false);
    }

    @Override
    public boolean editAccount(String accountName, String newAccountName, String accountPassword, boolean enabled, ArrayList deviceList) {
        checkNotNullParameter(accountName, "accountName");
        checkNotNullParameter(newAccountName, "newAccountName");
        checkNotNullParameter(accountPassword, "accountPassword");
        boolean allSent = true;
        checkNotNullParameter(deviceList, "deviceList");
        HashMap devicesByGateway = groupByGateway(deviceList);
        HashMap<Integer, Byte> accountIndexMap = new HashMap<>();
        Iterator accountIterator = getAccountsByName(accountName).iterator();
        while (accountIterator.hasNext()) {
            Account account = (Account) accountIterator.next();
            // If one gateway holds several accounts with this name, only the last index read is
            // kept.
            accountIndexMap.put(account.getGatewayInfoIndex(), account.getAccountInGatewayIndex());
        }
        HashSet gatewayIndexSet = new HashSet();
        Iterator deviceIterator = deviceList.iterator();
        while (deviceIterator.hasNext()) {
            gatewayIndexSet.add(((DeviceListItem) deviceIterator.next()).gatewayInfoIndex);
        }
        Iterable<Integer> keySet = accountIndexMap.keySet();
        checkNotNullExpressionValue(keySet, "preAccountInGatewayIndex\u2026dGatewayInfoIndexMap.keys");
        for (Integer gatewayInfoIndex : keySet) {
            Byte b = accountIndexMap.get(gatewayInfoIndex);
            byte byteValue = b == null ? (byte) 0 : b.byteValue();
            if (gatewayIndexSet.contains(gatewayInfoIndex)) {
                checkNotNullExpressionValue(gatewayInfoIndex, "gatewayInfoIndex");
                sendAccountToGateway(newAccountName, accountPassword, byteValue, enabled ? (byte) 1 : 0, gatewayInfoIndex.intValue(), devicesByGateway);
            } else {
                ManagerSDK manager = ManagerSDK.getDefault();
                checkNotNullExpressionValue(gatewayInfoIndex, "gatewayInfoIndex");
                Gateway gateway = manager.getGateway(gatewayInfoIndex);
                if (gateway != null) {
                    ManagerSDK.getDefault().enqueueCommand(gateway, CommandPacket.buildDeleteAccount(gateway, byteValue), false);
                }
            }
        }
        Iterator gatewayIterator = gatewayIndexSet.iterator();
        while (gatewayIterator.hasNext()) {
            int intValue = ((Number) gatewayIterator.next()).intValue();
            if (!accountIndexMap.keySet().contains(Integer.valueOf(intValue))) {
                byte freeIndex = ManagerSDK.getDefault().deviceRepo.findFreeAccountIndex(intValue);
                // A free index of 0 or 1 is treated as no slot available.
                if (freeIndex > 1) {
                    sendAccountToGateway(newAccountName, accountPassword, freeIndex, enabled ? (byte) 1 : 0, intValue, devicesByGateway);
                } else {
                    allSent = false;
                }
            }
        }
        return allSent;
    }

    @Override
    public void setZigbeeNetwork(Gateway gateway, int channel, int panId) {
        checkNotNullParameter(gateway, "gateway");
        if (panId >= 256 && panId <= 65024 && channel >= 11 && channel <= 26) {
            ManagerSDK manager = ManagerSDK.getDefault();
            BasePacket packet = NetworkCommand.buildNetworkSetting(gateway, channel, FormatHelper.toShortBytes(panId));
            packet.urgent = true;
            packet.retryCount = 1;
            manager.enqueueCommand(gateway, packet, false);
        }
    }

    @Override
    public ArrayList getBindableDevices(Context context, app.model.DeviceInfo masterBindDevice) {
        checkNotNullParameter(context, "context");
        checkNotNullParameter(masterBindDevice, "masterBindDevice");
        ArrayList list = new ArrayList<>();
        Gateway gateway = ManagerSDK.getDefault().getGateway(masterBindDevice.gatewayInfoIndex);
        if (gateway != null) {
            DeviceListFormatter.Builder builder = DeviceListFormatter.setDevices(ManagerSDK.getDefault().deviceStore.getDeviceList(gateway, false));
            builder.filter(context, false, 6, 7, 4, 5);
            builder.sortByDeviceOrGroup();
            Iterable devices = builder.result;
            checkNotNullExpressionValue(devices, "DeviceListFormatter.setD\u2026yDeviceOrGroup().toList()");
            for (DeviceInfo device : (Iterable<DeviceInfo>) devices) {
                checkNotNullExpressionValue(device, "it");
                int deviceType = device.getDeviceType();
                if (deviceType != 1 && deviceType != 2) {
                    switch (deviceType) {
                        case 13:
                        case 40002:
                        case 50002:
                        case 60002:
                        case 70002:
                            break;
                        default:
                            continue;
                    }
                }
                list.add(device);
            }
        }
        return list;
    }

    @Override
    public void setScheduleEnabled(ScheduleInfo simpleSchedule, boolean enabled) {
        checkNotNullParameter(simpleSchedule, "simpleSchedule");
        Gateway gateway = ManagerSDK.getDefault().getGateway(simpleSchedule.getGatewayInfoIndex());
        // Nothing is sent when the schedule's gateway is not known.
        if (gateway != null) {
            ManagerSDK.getDefault().enqueueCommand(gateway, GatewayCommand.buildScheduleSwitch(gateway, simpleSchedule.getScheduleInGatewayIndex(), simpleSchedule.getScheduleName(), enabled), false);
        }
    }

    @Override
    public boolean editArea(String areaName, String newAreaName, ArrayList deviceList, boolean isNew) {
        checkNotNullParameter(areaName, "areaName");
        checkNotNullParameter(newAreaName, "newAreaName");
        checkNotNullParameter(deviceList, "deviceList");
        HashMap deviceMap = groupDevicesByGateway(deviceList);
        int failCount;
        if (isNew) {
            Iterable gatewayIds = deviceMap.keySet();
            checkNotNullExpressionValue(gatewayIds, "map.keys");
            failCount = 0;
            for (Integer gatewayId : (Iterable<Integer>) gatewayIds) {
                ManagerSDK manager = ManagerSDK.getDefault();
                checkNotNullExpressionValue(gatewayId, "gatewayInfoIndex");
                Gateway gateway = manager.getGateway(gatewayId);
                if (gateway != null && !gateway.isRemote()) {
                    DeviceDatabase repo = ManagerSDK.getDefault().deviceRepo;
                    int gatewayInfoIndex = gateway.getGatewayInfoIndex();
                    Account account = gateway.getAccount();
                    checkNotNullExpressionValue(account, "gateway.account");
                    byte areaIndex = repo.findFreeAreaIndex(gatewayInfoIndex, account.getAccountInfoIndex());
                    if (areaIndex <= 0) {
                        failCount++;
                    } else {
                        sendAreaToGateway(newAreaName, areaIndex, gateway, deviceMap);
                    }
                }
            }
        } else {
            failCount = syncAreaGateways(areaName, newAreaName, deviceList, deviceMap);
        }
        return failCount == 0;
    }

    @Override
    public void setAreaBrightness(AreaInfo simpleArea, int level) {
        checkNotNullParameter(simpleArea, "simpleArea");
        // The cache is loaded only when empty. A non-empty list is used as it is, whichever area
        // filled it.
        if (AppState.areaDevices.isEmpty()) {
            loadAreaDevices(simpleArea);
        }
        for (DeviceInfo device : AppState.areaDevices) {
            Gateway gateway = ManagerSDK.getDefault().getGateway(device.getGatewayInfoIndex());
            if (gateway != null) {
                ManagerSDK manager = ManagerSDK.getDefault();
                // DALI groups are addressed on their DALI group endpoint. The level is cast to a
                // byte and sent as level, 0, 0.
                BasePacket data = ZclPacket.build(gateway, device.getDeviceAddress(),
                        device.isDaliGroup() ? device.getDaliGroupEndpoint() : device.getEndpoint(), new byte[]{0, 8}, (byte) 0,
                        (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{3}, new byte[]{(byte) level, 0, 0});
                data.urgent = true;
                manager.enqueueCommand(gateway, data, false);
            }
        }
    }

    @Override
    public void startGatewayDataRequest(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        AppState.dataLoaded = false;
        AppState.dataPageIndex = 0;
        AppState.dataResult = null;
        AppState.dataCounter = FormatHelper.toIntBytes(0);
        AppState.dataGateway = gateway;
        requestGatewayData(gateway);
    }

    @Override
    public int countAccountsWithName(String newAccountName) {
        checkNotNullParameter(newAccountName, "newAccountName");
        byte[] filteredAccountName = FormatHelper.toFixedBytes(newAccountName, 24);
        int size = 0;
        for (Gateway gateway : ManagerSDK.getDefault().getOnlineGatewayList()) {
            DeviceDatabase repo = ManagerSDK.getDefault().deviceRepo;
            checkNotNullExpressionValue(gateway, "gateway");
            for (Account account : repo.getAccounts(gateway.getGatewayInfoIndex())) {
                checkNotNullExpressionValue(account, "account");
                if (Arrays.equals(account.getAccountName(), filteredAccountName)) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * The gateway is marked for account reload even when nothing is sent. An absent or empty
     * device list sends nothing. Here the total field carries the batch size, not the whole list
     * size.
     */
    public void sendAccountToGateway(String accountName, String password, byte accountIndex, byte permission, int gatewayInfoIndex, HashMap devicesByGateway) {
        logMessage("\u53d1\u9001\u7684\u8d26\u53f7\uff1a" + accountName);
        byte[] nameBytes = FormatHelper.toFixedBytes(accountName, 24);
        byte[] passwordBytes = FormatHelper.toFixedBytes(password, 16);
        Gateway gateway = ManagerSDK.getDefault().gatewayStore.getGateway(gatewayInfoIndex);
        if (gateway != null) {
            gateway.setNeedReloadAllAccount(true);
            ArrayList deviceList = (ArrayList) devicesByGateway.get(gatewayInfoIndex);
            if (deviceList != null && !deviceList.isEmpty()) {
                int index = 0;
                for (Object obj : (CopyOnWriteArrayList) CollectionUtils.chunked(70, deviceList)) {
                    int next = index + 1;
                    // This only triggers if the int batch counter overflows.
                    if (index < 0) {
                        CollectionUtils.throwIndexOverflow();
                        throw null;
                    }
                    List devices = (List) obj;
                    ManagerSDK.getDefault().enqueueCommand(gateway, GatewayCommand.buildAccountEdit(gateway, accountIndex, nameBytes, passwordBytes, permission, FormatHelper.toShortBytes(devices.size()), (byte) next, (byte) devices.size(), devices), false);
                    index = next;
                }
            }
        }
    }

    @Override
    public void deleteGroup(DeviceInfo group) {
        checkNotNullParameter(group, "group");
        AppState.currentGroup = group;
        Gateway gateway = ManagerSDK.getDefault().getGateway(group.getGatewayInfoIndex());
        if (gateway != null) {
            // A group with no members is removed as a device entry directly.
            if (getGroupDevices(group).isEmpty()) {
                ManagerSDK.getDefault().enqueueCommand(gateway, CommandPacket.buildDeleteDevice(gateway, group.getDevInGatewayIndex()), false);
            } else {
                byte groupIndex = ManagerSDK.getDefault().deviceRepo.getGroupIndex(group.getDeviceInfoIndex(), group.getGatewayInfoIndex());
                // A group with members but a stored index of 0 sends nothing.
                if (groupIndex != 0) {
                    ManagerSDK manager = ManagerSDK.getDefault();
                    byte[] broadcastAddress = {(byte) 0xFF, (byte) 0xFD};
                    // The urgent broadcast group command is enqueued before the command 44 packet
                    // that carries the group index.
                    BasePacket endPacket = ZclPacket.buildGroupCommand(gateway, broadcastAddress, (byte) 0xFF, group.getDeviceAddress(), false);
                    endPacket.urgent = true;
                    manager.enqueueCommand(gateway, endPacket, false);
                    ManagerSDK manager2 = ManagerSDK.getDefault();
                    ByteWriter writer = PacketBuilder.newWriter(10, (byte) 1);
                    PacketBuilder.writeHeader(gateway, writer, (byte) 44);
                    PacketBuilder.writeParams(writer, new byte[]{(byte) 0x00, (byte) 0x01}, gateway);
                    byte[] data = PacketBuilder.buildPacketWithIndex(groupIndex, (ArrayList) writer.data, writer);
                    String ip = gateway.getIp();
                    int localPort = gateway.getLocalPort();
                    manager2.enqueueCommand(gateway, new CommandPacket(data, ip, localPort, gateway, 20), false);
                }
            }
        }
    }

    /**
     * Over-limit lists return without sending and without reporting failure: more than 250 devices
     * for new-version gateways, more than 130 for others. Batches hold 70 devices each and carry
     * the whole list size. For example, 200 devices go out as batches 1–3 with sizes 70, 70 and
     * 60, each with a total of 200.
     */
    public void sendAreaToGateway(String areaName, byte areaIndex, Gateway gateway, HashMap devicesByGateway) {
        byte[] filteredAreaName = FormatHelper.toFixedBytes(areaName, 24);
        ArrayList deviceList = (ArrayList) devicesByGateway.get(gateway.getGatewayInfoIndex());
        if (deviceList != null && !deviceList.isEmpty()) {
            if (gateway.isNewVersionGateway()) {
                if (deviceList.size() > 250) {
                    return;
                }
            } else if (deviceList.size() > 130) {
                return;
            }

            int index = 0;
            for (Object obj : (CopyOnWriteArrayList) CollectionUtils.chunked(70, deviceList)) {
                int next = index + 1;
                if (index < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }
                List devices = (List) obj;
                ManagerSDK.getDefault().enqueueCommand(gateway, GatewayCommand.buildAreaEdit(gateway, areaIndex, filteredAreaName, FormatHelper.toShortBytes(deviceList.size()), (byte) next, (byte) devices.size(), devices), false);
                index = next;
            }
        }
    }

    @Override
    public void sendBroadcastQuery(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        ManagerSDK manager = ManagerSDK.getDefault();
        byte[] broadcastAddress = {-1, -3};
        ZclPacket packet = ZclPacket.build(gateway, broadcastAddress, (byte) -1, Clusters.DEVICE_QUERY, (byte) 16, (byte) 1, (byte) 0, (byte) 0, (byte) 0,
                new byte[]{0}, new byte[0]);
        // The target address, endpoint and address mode are set on the packet again after build,
        // with address 0xFFFD and endpoint 0xFF.
        packet.targetAddress = broadcastAddress;
        packet.targetEndpoint = -1;
        packet.addressMode = 6;
        manager.enqueueCommand(gateway, packet, false);
    }

    public GatewayController(int count) {
        this.count = count;
    }

    public void applyLayout(LayoutTarget target, float f, float f2, float f3) {
        throw null;
    }

    @Override
    public void onChanged(ChangeEvent event) {}
}
