package app.gateway2;

import android.content.Context;
import android.util.Log;

import app.ble.base.Packet;
import app.builder.CommandBuilder;
import app.io.ByteWriter;
import app.callback.DeviceCallback;
import app.device.DeviceControlImpl;
import app.device.DeviceListFactory;
import app.device.FormatHelper;
import app.entry.DeviceEntry;
import app.entry.DeviceEntry2;
import app.event.AccountCallback;
import app.event.AreaCallback;
import app.gateway.DeviceDatabase;
import app.listener.DeviceListener;
import app.listener.SceneListener;
import app.model.AreaInfo;
import app.model.DeviceListItem;
import app.model.SceneInfo;
import app.model.ScheduleInfo;
import app.model.TransferConfig;
import app.model2.DeviceEndReply;
import app.model2.DeviceRef;
import app.model3.Account;
import app.model3.Area;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import app.model3.Scene;
import app.model3.Schedule;
import app.ble.base.GatewayPacket;
import app.netpacket.NetworkPacket;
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
import packet.LoginPacket;
import packet.NotifyPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class GatewayController implements
        DeviceListener,
        SceneListener,
        DeviceCallback,
        AreaCallback,
        AccountCallback,
        ItemStore,
        DeckStore,
        SettingsStore,
        ListStore,
        PileListener,
        BoardListener,
        TransferHandler,
        GroupStore,
        ResultStore {
    public int count;

    @Override
    public void clearSelection() {
        int i = 0;
        AppState.sceneDeviceCount = AppState.sceneDeviceList.size() <= 20 ? AppState.sceneDeviceList.size() : 20;
        if (AppState.sceneDeviceCount <= 0) {
            return;
        }
        // Devices are sent five per page; pages past the fourth carry no entries.
        if (AppState.scenePageIndex <= 3) {
            // Each page holds up to five devices, so page p covers indexes 5p to 5p+4, and the
            // total is capped at 20 above. With 13 devices, pages 0 and 1 carry 5 each and page 2
            // carries 13 - 10 = 3.
            i = AppState.sceneDeviceCount <= (AppState.scenePageIndex + 1) * 5 ? AppState.sceneDeviceCount - (AppState.scenePageIndex * 5) : 5;
        }
        // Four header bytes (scene index, total count, page index, entries on this page) are
        // followed by 12 bytes per device: two address bytes, the endpoint and nine state bytes.
        // Three entries need 40 bytes.
        byte[] bArr = new byte[(i * 12) + 4];
        int i2 = 0;
        bArr[0] = (byte) AppState.sceneIndex;
        bArr[1] = (byte) AppState.sceneDeviceCount;
        bArr[2] = (byte) AppState.scenePageIndex;
        bArr[3] = (byte) i;
        for (int i3 = AppState.scenePageIndex * 5; i3 < (AppState.scenePageIndex * 5) + i; i3++) {
            int i4 = i2 * 12;
            DeviceListItem device = (DeviceListItem) AppState.sceneDeviceList.get(i3);
            checkNotNull(device, "DataStorage.mSceneDeviceList[i]");
            bArr[i4 + 4] = device.deviceAddress[0];
            bArr[i4 + 5] = device.deviceAddress[1];
            bArr[i4 + 6] = device.endpoint;
            // sceneState[1] becomes a mask with one bit per output: 1 for one, 3 for two, 7 for
            // three. The switch/microwave/daylight device gets 1 only when its byte is not already
            // -1; otherwise it goes through the checks below. These writes change the items in
            // AppState.sceneDeviceList, not just the outgoing buffer.
            if (device.isOneSwitch() || device.deviceType == 16 || device.isSixSceneOnOffDevice() || (device.isSwitchAndMicrowaveAndInfraredDaylight() && device.sceneState[1] != -1)) {
                device.sceneState[1] = 1;
            } else if (device.isTwoSwitch()) {
                device.sceneState[1] = 3;
            } else if (device.isThreeSwitch()) {
                device.sceneState[1] = 7;
            } else if (device.deviceType == 17) {
                byte[] bArr2 = device.sceneState;
                device.sceneState[2] = -1;
                bArr2[3] = -1;
            } else {
                // The three checks run in sequence but cannot chain: 1 becomes 2, 3 becomes 4 and
                // 7 becomes 6, and no new value matches a later test.
                if (device.sceneState[1] == 1) {
                    device.sceneState[1] = 2;
                }
                if (device.sceneState[1] == 3) {
                    device.sceneState[1] = 4;
                }
                if (device.sceneState[1] == 7) {
                    device.sceneState[1] = 6;
                }
            }
            // This copies sceneState[1] through [9], so every sceneState here must hold at least
            // ten bytes.
            System.arraycopy(device.sceneState, 1, bArr, i4 + 7, 9);
            i2++;
        }
        Packet buildNotify = NotifyPacket.buildNotify(AppState.sceneGateway, AppState.sceneTargetDevice.deviceAddress, AppState.sceneTargetDevice.endpoint, bArr);
        buildNotify.setPayload(AppState.sceneTargetDevice.deviceAddress);
        app.gateway.GatewayController.getInstance().enqueueCommand(AppState.sceneGateway, buildNotify, false);
    }

    @Override
    public boolean setGroupParams(DeviceInfo group, TransferConfig groupParams) {
        checkNotNullParameter(group, "group");
        checkNotNullParameter(groupParams, "groupParams");
        Gateway gatewayByGatewayInfoIndex = app.gateway.GatewayController.getInstance().getGatewayByGatewayInfoIndex(group.getGatewayInfoIndex());
        if (gatewayByGatewayInfoIndex == null) {
            return false;
        }
        int infoPeriod = groupParams.infoPeriod;
        int heartbeatPeriod = groupParams.heartbeatPeriod;
        int gapTime = groupParams.gapTime;
        // A value outside its limits returns false before any command is sent or any payload is
        // stored.
        if (!FormatHelper.inRange(infoPeriod, 10000, 100000) || !FormatHelper.inRange(heartbeatPeriod, 0, 5000) || !FormatHelper.inRange(gapTime, 0, 30)) {
            return false;
        }
        byte[] bytesForm2 = FormatHelper.toTwoBytes(heartbeatPeriod);
        // The two-byte field cannot hold the full allowed range up to 100000, so it is clamped to
        // 65500, while cmd3 carries the exact value in four bytes. For 70000, cmd2 sends 65500 and
        // cmd3 sends 70000.
        byte[] bytesForm = infoPeriod > 65500 ? FormatHelper.toTwoBytes(65500) : FormatHelper.toTwoBytes(infoPeriod);
        byte[] bytesForm4 = FormatHelper.toFourBytes(infoPeriod);
        // The third byte matches the width of the value after it: 32 comes before one byte, 33
        // before two and 35 before four. Multi-byte values are sent in the reverse of the order
        // FormatHelper returns them, while cmd10 and the stored payload keep the returned order.
        byte[] cmd2 = {0, 0, 33, bytesForm[1], bytesForm[0]};
        byte[] cmd3 = {48, 0, 35, bytesForm4[3], bytesForm4[2], bytesForm4[1], bytesForm4[0]};
        byte[] cmd4 = {2, 0, 32, (byte) (groupParams.attr2Enabled ? 1 : 0)};
        byte[] cmd5 = {35, 0, 32, (byte) (groupParams.attr35Enabled ? 1 : 0)};
        byte[] cmd6 = {23, 0, 32, (byte) gapTime};
        byte[] cmd7 = {3, 0, 33, bytesForm2[1], bytesForm2[0]};
        byte[] cmd8 = {34, 0, 32, (byte) groupParams.attr34Value};
        byte[] cmd9 = {22, 0, 32, (byte) (groupParams.attr22Enabled ? 1 : 0)};
        byte sslControlInt = (byte) (groupParams.sslControl ? 1 : 0);
        byte[] bytesForm3 = FormatHelper.toTwoBytes(groupParams.sslValue);
        byte[] cmd10 = {sslControlInt, (byte) groupParams.sslMode, (byte) groupParams.sslOption, bytesForm3[0], bytesForm3[1]};
        byte[] reportCacheCmd = {(byte) (groupParams.reportCache ? 1 : 0), (byte) (groupParams.reportCacheMode ? 1 : 0), 0};
        // Type-specific commands go out before the shared ones below. Types 1, 2 and 13 also get
        // the gap time. Type 17 sends nothing here and only updates its report cache setting.
        // Unlisted types get only the shared commands.
        switch (group.getDeviceType()) {
            case 1:
            case 2:
            case 13:
            case 40002:
            case 50002:
                int deviceType = group.getDeviceType();
                if (deviceType == 1 || deviceType == 2 || deviceType == 13) {
                    sendDeviceData(gatewayByGatewayInfoIndex, group, cmd6);
                }
                app.gateway.GatewayController.getInstance().enqueueCommand(gatewayByGatewayInfoIndex, LoginPacket.buildAuth(gatewayByGatewayInfoIndex, group.getDeviceAddress(), group.getEndpoint(), new byte[]{-1, -18}, (byte) -32, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{5}, cmd10), false);
                break;
            case 6:
                sendDeviceData(gatewayByGatewayInfoIndex, group, cmd9);
                break;
            case 17:
                app.gateway.GatewayController.getInstance().deviceStateManager.setReportCache(group, groupParams.reportCache, groupParams.reportCacheMode);
                break;
            case 60001:
                sendDeviceData(gatewayByGatewayInfoIndex, group, cmd9);
                break;
        }
        sendDeviceData(gatewayByGatewayInfoIndex, group, cmd2);
        sendDeviceData(gatewayByGatewayInfoIndex, group, cmd3);
        sendDeviceData(gatewayByGatewayInfoIndex, group, cmd8);
        sendDeviceData(gatewayByGatewayInfoIndex, group, cmd4);
        sendDeviceData(gatewayByGatewayInfoIndex, group, cmd5);
        sendDeviceData(gatewayByGatewayInfoIndex, group, cmd7);
        // The stored payload is 21 bytes in this fixed order. When heartbeat is disabled, its two
        // bytes are stored as zero, although cmd7 above still sent the period.
        ByteWriter byteWriter = new ByteWriter(10);
        byteWriter.writeBytes(bytesForm);
        byteWriter.writeByte((byte) (groupParams.attr2Enabled ? 1 : 0));
        byteWriter.writeByte((byte) (groupParams.attr35Enabled ? 1 : 0));
        byteWriter.writeBytes(groupParams.heartbeatEnabled ? bytesForm2 : new byte[]{0, 0});
        byteWriter.writeByte((byte) gapTime);
        byteWriter.writeByte((byte) groupParams.attr34Value);
        byteWriter.writeByte((byte) (groupParams.attr22Enabled ? 1 : 0));
        byteWriter.writeBytes(bytesForm4);
        byteWriter.writeByte(sslControlInt);
        byteWriter.writeByte((byte) groupParams.sslMode);
        byteWriter.writeBytes(bytesForm3);
        byteWriter.writeByte((byte) groupParams.sslOption);
        byteWriter.writeBytes(reportCacheCmd);
        byte[] originPayload = byteWriter.toByteArray();
        app.gateway.GatewayController.getInstance().deviceRepo.updateDevicePayload(group.getDeviceInfoIndex(), originPayload);
        // The device is read back after the update so that the posted events carry the stored
        // record. If the lookup finds nothing, no events are posted, but true is still returned.
        DeviceInfo newDeviceInfo = app.gateway.GatewayController.getInstance().deviceRepo.findDevice(gatewayByGatewayInfoIndex.getGatewayInfoIndex(), group.getDeviceAddress(), group.getEndpoint());
        if (newDeviceInfo != null) {
            app.gateway.GatewayController.getInstance().postEvent(new DeviceRef(newDeviceInfo));
            app.gateway.GatewayController.getInstance().postEvent(new DeviceEndReply());
        }
        return true;
    }

    public HashMap groupDevicesByGateway(ArrayList arrayList, int deviceState) {
        HashMap map = new HashMap();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            DeviceListItem next = (DeviceListItem) it.next();
            // A missing address becomes two zero bytes, so each DeviceEntry gets a two-byte
            // address.
            if (next.deviceAddress == null) {
                byte[] bArr = new byte[2];
                for (int i = 0; i < 2; i++) {
                    bArr[i] = 0;
                }
                next.deviceAddress = bArr;
            }
            if (deviceState > 0 && (next.isTwoWayLightType() || next.isThreeWayLightType())) {
                // Masking with -1 leaves the byte unchanged, so this only resets an unset value of
                // -1 to 0.
                if ((byte) (next.sceneState[1] & -1) == -1) {
                    next.sceneState[1] = 0;
                }
                next.sceneState[2] = 0;
                next.sceneState[3] = 0;
            }
            // Flag 2 marks a schedule entry: byte 1 holds its on/off state and byte 2 its index in
            // the gateway.
            if (next.sceneActiveFlag == 2) {
                logMessage("it.scheduleOnOff " + next.scheduleOnOff + "  name " + next.scheduleName);
                next.sceneState[1] = next.scheduleOnOff ? (byte) 1 : 0;
                next.sceneState[2] = next.scheduleInGatewayIndex;
            }
            // deviceState is written low byte first, twice: in bytes 6-7 and again in 8-9. Only
            // its low 16 bits are kept. For 300 (0x012C), each pair becomes 44, 1.
            next.sceneState[6] = (byte) (deviceState & 255);
            next.sceneState[7] = (byte) ((deviceState >> 8) & 255);
            next.sceneState[8] = (byte) (deviceState & 255);
            next.sceneState[9] = (byte) ((deviceState >> 8) & 255);
            // Each gateway's list keeps the input order. The edits above change the caller's items
            // themselves.
            if (map.containsKey(next.gatewayInfoIndex)) {
                ArrayList arrayList2 = (ArrayList) map.get(next.gatewayInfoIndex);
                if (arrayList2 != null) {
                    arrayList2.add(new DeviceEntry(next.sceneActiveFlag, next.deviceAddress, next.endpoint, next.sceneState));
                }
            } else {
                ArrayList arrayList3 = new ArrayList();
                arrayList3.add(new DeviceEntry(next.sceneActiveFlag, next.deviceAddress, next.endpoint, next.sceneState));
                map.put(next.gatewayInfoIndex, arrayList3);
            }
        }
        return map;
    }

    @Override
    public void setItemFlag(String accountName, boolean z) {
        checkNotNullParameter(accountName, "accountName");
        // Every account with this name gets the command on its own gateway. Accounts whose gateway
        // is not found are skipped silently.
        Iterator it = getAccountsByName(accountName).iterator();
        while (it.hasNext()) {
            Account account = (Account) it.next();
            Gateway gateway = app.gateway.GatewayController.getInstance().getGatewayByGatewayInfoIndex(account.getGatewayInfoIndex());
            if (gateway != null) {
                app.gateway.GatewayController controller = app.gateway.GatewayController.getInstance();
                byte accountInGatewayIndex = account.getAccountInGatewayIndex();
                ByteWriter writer = CommandBuilder.createWriter(10, (byte) 1);
                CommandBuilder.writeHeader(gateway, writer, (byte) 54);
                CommandBuilder.writeCommand(writer, new byte[]{0, 2}, gateway);
                ((ArrayList) writer.byteList).add(Byte.valueOf(accountInGatewayIndex));
                // The flag byte, 1 or 0, follows the account index in the payload.
                byte[] payload = CommandBuilder.buildPayload(z ? (byte) 1 : (byte) 0, (ArrayList) writer.byteList, writer);
                String ip = gateway.getIp();
                int localPort = gateway.getLocalPort();
                controller.enqueueCommand(gateway, new GatewayPacket(payload, ip, localPort, gateway, 10), false);
            }
        }
    }

    public HashMap groupItemsByKey(ArrayList<DeviceEntry2> list) {
        HashMap hashMap = new HashMap();
        for (DeviceEntry2 entity : list) {
            if (hashMap.containsKey(entity.groupKey)) {
                ArrayList arrayList = (ArrayList) hashMap.get(entity.groupKey);
                if (arrayList != null) {
                    arrayList.add(entity);
                }
            } else {
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(entity);
                hashMap.put(entity.groupKey, arrayList2);
            }
        }
        return hashMap;
    }

    @Override
    public void onColumnMessage(Gateway gateway, boolean z, String ip, String subnetMask, String defaultGatewayIP) {
        checkNotNullParameter(gateway, "gateway");
        checkNotNullParameter(ip, "ip");
        checkNotNullParameter(subnetMask, "subnetMask");
        checkNotNullParameter(defaultGatewayIP, "defaultGatewayIP");
        // When z is true, the given address strings are ignored, and mode byte 0 is sent with
        // DeviceControlImpl.bytes30 for all three addresses. Otherwise mode 1 carries the parsed
        // IP, mask and default gateway.
        if (z) {
            byte[] bArr = DeviceControlImpl.bytes30;
            app.gateway.GatewayController.getInstance().enqueueCommand(gateway, NetworkPacket.buildIpConfig(gateway, (byte) 0, (byte) 0, bArr, bArr, bArr), false);
            return;
        }
        byte[] bytesForm = FormatHelper.ipToBytes(ip);
        byte[] bytesForm2 = FormatHelper.ipToBytes(subnetMask);
        app.gateway.GatewayController.getInstance().enqueueCommand(gateway, NetworkPacket.buildIpConfig(gateway, (byte) 0, (byte) 1, bytesForm, bytesForm2, FormatHelper.ipToBytes(defaultGatewayIP)), false);
    }

    @Override
    public ArrayList loadGroupItems(SceneInfo simpleScene) {
        checkNotNullParameter(simpleScene, "simpleScene");
        String sceneName = simpleScene.getSceneName();
        checkNotNull(sceneName, "simpleScene.sceneName");
        // Scenes that share a name on different gateways are merged into one device list before
        // sorting.
        Iterable findSelectionByName = getScenesByName(sceneName);
        ArrayList arrayList = new ArrayList();
        Iterator it = findSelectionByName.iterator();
        while (it.hasNext()) {
            arrayList.addAll(app.gateway.GatewayController.getInstance().deviceRepo.getSceneDevices((Scene) it.next()));
        }
        Collections.sort(arrayList, new DeviceListFactory.NameComparator(6));
        return arrayList;
    }

    @Override
    public List listDecks(Context context) {
        checkNotNullParameter(context, "context");
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        List gw = app.gateway.GatewayController.getInstance().getGateways();
        Iterator it = gw.iterator();
        while (it.hasNext()) {
            Gateway gateway = (Gateway) it.next();
            DeviceDatabase deviceRepo = app.gateway.GatewayController.getInstance().deviceRepo;
            checkNotNull(gateway, "gateway");
            int gatewayInfoIndex = gateway.getGatewayInfoIndex();
            Account account = gateway.getAccount();
            checkNotNull(account, "gateway.account");
            Iterator it2 = deviceRepo.getAreas(gatewayInfoIndex, account.getAccountInfoIndex()).iterator();
            while (it2.hasNext()) {
                Area area = (Area) it2.next();
                checkNotNull(area, "area");
                // Areas are de-duplicated by display name across gateways. For a shared name, the
                // first gateway from getGateways supplies the indexes and the remote flag.
                if (hashSet.add(area.getDisplayName())) {
                    AreaInfo areaInfo = new AreaInfo();
                    areaInfo.setGatewayInfoIndex(gateway.getGatewayInfoIndex());
                    areaInfo.setGatewayRemoteOnline(gateway.isRemote());
                    areaInfo.setAccountInfoIndex(area.getAccountInfoIndex());
                    areaInfo.setAreaInGatewayInfoIndex(area.getAreaInGatewayIndex());
                    areaInfo.setAreaName(area.getDisplayName());
                    areaInfo.setAreaImagePath(DeviceControlImpl.picturePath(context, "AreaImage", area.getDisplayName()));
                    // This needs more than two bytes, although only [0] (open state) and [1]
                    // (brightness, read unsigned as 0-255) are used.
                    if (area.getAreaTempC() != null && area.getAreaTempC().length > 2) {
                        areaInfo.setAreaSingleGroupControlStateIsOpen(area.getAreaTempC()[0] != 0);
                        areaInfo.setAreaSingleGroupControlBrightness(area.getAreaTempC()[1] & 255);
                    }
                    arrayList.add(areaInfo);
                }

            }
        }
        Collections.sort(arrayList, new DeviceListFactory.NameComparator(1));
        return arrayList;
    }

    @Override
    public void setDeckLocked(AreaInfo simpleArea, boolean z) {
        checkNotNullParameter(simpleArea, "simpleArea");
        // indexOfDeck runs only when the list is empty. The loop then walks whatever
        // AppState.areaDeviceList holds.
        if (AppState.areaDeviceList.isEmpty()) {
            indexOfDeck(simpleArea);
        }
        Iterator it = AppState.areaDeviceList.iterator();
        while (it.hasNext()) {
            DeviceInfo next = (DeviceInfo) it.next();
            Gateway e2 = app.gateway.GatewayController.getInstance().getGatewayByGatewayInfoIndex(next.getGatewayInfoIndex());
            if (e2 != null) {
                Packet buildAuth = LoginPacket.buildAuth(e2, next.getDeviceAddress(), next.getEndpoint(), new byte[]{0, 6}, z ? (byte) 1 : (byte) 0, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{0}, new byte[0]);
                buildAuth.acknowledged = true;
                app.gateway.GatewayController.getInstance().enqueueCommand(e2, buildAuth, false);
                // The local active flag is set as soon as the command is queued, without waiting
                // for a reply. Devices whose gateway is missing keep their old flag.
                next.setIsActive(z ? (byte) 1 : (byte) 0);
            }
        }
    }

    @Override
    public boolean isResultFinal(ScheduleInfo simpleSchedule) {
        checkNotNullParameter(simpleSchedule, "simpleSchedule");
        String scheduleName = simpleSchedule.getScheduleName();
        checkNotNull(scheduleName, "simpleSchedule.scheduleName");
        Iterator it = getSchedulesByName(scheduleName).iterator();
        // Each update overwrites count, so the result reflects only the last matched schedule.
        // With no match, the result is false.
        int count = 0;
        while (it.hasNext()) {
            count = app.gateway.GatewayController.getInstance().deviceRepo.updateSchedule((Schedule) it.next());
        }
        return count != 0;
    }

    public void logMessage(String msg) {
        // The log tag is chosen by the public count field. Any value other than 13, 16 or 21 logs
        // as IScheduleImpl.
        switch (count) {
            case 13:
                Log.i("IAccountImpl", msg);
                return;
            case 16:
                Log.i("IBindDevicesImpl", msg);
                return;
            case 21:
                Log.i("ISceneImpl", msg);
                return;
            default:
                Log.i("IScheduleImpl", msg);
                return;
        }
    }

    @Override
    public boolean isFavorite(AreaInfo simpleArea) {
        checkNotNullParameter(simpleArea, "simpleArea");
        String areaName = simpleArea.getAreaName();
        checkNotNull(areaName, "simpleArea.areaName");
        Iterator it = loadDecks(areaName).iterator();
        boolean z = false;
        // The last matching area with enough state bytes decides the result. If there is none, the
        // result is false.
        while (it.hasNext()) {
            Area area = (Area) it.next();
            if (area.getAreaTempC() != null && area.getAreaTempC().length > 2) {
                z = area.getAreaTempC()[0] != 0;
            }
        }
        return z;
    }

    @Override
    public boolean hasColumnName(Gateway gateway, String newName) {
        checkNotNullParameter(gateway, "gateway");
        checkNotNullParameter(newName, "newName");
        // Names are compared and sent as a 24-byte fixed-length field, so names that give the same
        // 24 bytes count as equal. This returns true only when the name was not found and the
        // rename command was queued.
        byte[] newBytes = FormatHelper.toFixedLengthBytes(newName, 24);
        boolean exists = app.gateway.GatewayController.getInstance().deviceRepo.gatewayNameExists(newBytes);
        if (!exists) {
            app.gateway.GatewayController.getInstance().enqueueCommand(gateway, GatewayPacket.createDataCommand(gateway, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) gateway.getGatewayTempB(), newBytes), false);
        }
        return !exists;
    }

    @Override
    public boolean isColumnFull(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        // True only when the stored state is exactly 1.
        return app.gateway.GatewayController.getInstance().deviceRepo.getGatewayState(gateway) == 1;
    }
}
