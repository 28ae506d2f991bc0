package app.gateway2;

import android.content.Context;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.util.ArrayUtils;
import app.ble.base.Packet;
import app.buffer.BufferUtils;
import app.io.ByteWriter;
import app.callback.DeviceCallback;
import app.chart.ChartView;
import app.codec.DataRequest;
import app.codec.DataSourceType;
import app.codec.DeviceListener;
import app.codec.SceneListener;
import app.command.AccountPasswordCommand;
import app.command.ResetAckEvent;
import app.command.SpecialModeCommand;
import app.text.EditTextUtils;
import app.common.LineData;
import app.dataset.ChartDataSet;
import app.device.DeviceControlImpl;
import app.device.DeviceListFactory;
import app.device.FormatHelper;
import app.util.DeviceTypeUtils;
import app.event.AccountCallback;
import app.event.AreaCallback;
import app.event.CallbackEvent;
import app.holder.ResourceHolder;
import app.store.MessageTypes;
import app.model.AreaInfo;
import app.model.SceneInfo;
import app.model.ScheduleInfo;
import app.model.TransferConfig;
import app.model3.Account;
import app.model3.Area;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import app.model3.Scene;
import app.model3.Schedule;
import app.resource.AccountSelectDeviceBinding;
import app.sdk.ManagerSDK;
import app.gateway.DeviceDatabase;
import app.server.QueueEvent;
import app.server.StopEvent;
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
import buffers.ByteArrayResource;
import packet.CommandPacket;
import packet.LoginPacket;

public class GatewayController implements DeviceListener, SceneListener, DeviceCallback, AreaCallback, AccountCallback, ItemStore, DeckStore, SettingsStore, ListStore, PileListener, BoardListener, TransferHandler, GroupStore, ResultStore {

    public int b;

    @Override
    public boolean isFaceUp(DeviceInfo device) {
        checkNotNullParameter(device, "device");
        return ManagerSDK.getDefault().gatewayRepository.hasDevice(device.getDeviceInfoIndex(), device.getGatewayInfoIndex());
    }

    @Override
    public void handleEvent(CallbackEvent event) {
        event.dispatch();
    }

    @Override
    public boolean updateItem(String accountName, String accountPassword, boolean enableModifier, ArrayList deviceList) {
        checkNotNullParameter(accountName, "accountName");
        checkNotNullParameter(accountPassword, "accountPassword");
        checkNotNullParameter(deviceList, "deviceList");
        HashMap hashMap = groupByGateway(deviceList);
        Set keys = hashMap.keySet();
        checkNotNullExpressionValue(keys, "map.keys");
        boolean allSent = true;
        Iterator it = keys.iterator();

        while (true) {
            if (!it.hasNext()) {
                return allSent;
            }

            int gatewayIndex = ((Number) it.next()).intValue();
            DeviceDatabase store = ManagerSDK.getDefault().gatewayRepository;
            checkNotNullExpressionValue(gatewayIndex, "it");

            // A status of 0 or 1 skips the gateway and makes the result false. Any other status is
            // handed to sendAccountToGateway. With no gateways to visit, the result is true.
            byte currentState = store.getGatewayStatus(gatewayIndex);
            if (currentState == 1 || currentState == 0) {
                allSent = false;
            } else {
                sendAccountToGateway(accountName, accountPassword, currentState, enableModifier ? (byte) 1 : (byte) 0, gatewayIndex, hashMap);
            }
        }
    }

    @Override
    public void onPileClear() {
        ArrayList<Gateway> gateways = ManagerSDK.getDefault().getOnlineGatewayList();

        AppState.pendingItems.clear();
        // One query is enqueued per online gateway, so after the pending items are cleared,
        // pendingCount equals the number of queries sent.
        AppState.pendingCount = gateways.size();
        Iterator<Gateway> gatewayIterator = gateways.iterator();

        while (gatewayIterator.hasNext()) {
            Gateway gateway = gatewayIterator.next();
            ManagerSDK.getDefault().enqueueCommand(gateway, QueueEvent.create(gateway, gateway.getGatewayMacAddress()), false);
        }
    }

    @Override
    public void resetBoard() {

        // group gateways by their server ip address
        HashMap<String, ArrayList<Gateway>> gatewaysByIp = new HashMap<>();
        // Gateways are keyed by the hex form of server IP 1, so gateways with equal address bytes
        // share one packet whatever their port.
        for (Gateway gateway : ManagerSDK.getDefault().getAllGateways()) {
            String ip = FormatHelper.toHex(gateway.getServerIp1());
            if (gatewaysByIp.containsKey(ip)) {
                ArrayList<Gateway> gatewayGroupList = gatewaysByIp.get(ip);
                if (gatewayGroupList != null) {
                    gatewayGroupList.add(gateway);
                }
            } else {
                ArrayList<Gateway> gatewayGroupList = new ArrayList<>();
                gatewayGroupList.add(gateway);
                gatewaysByIp.put(ip, gatewayGroupList);
            }
        }

        for (ArrayList<Gateway> group : gatewaysByIp.values()) {
            ArrayList<Byte> macBytesList = new ArrayList<>();
            // A list is only created when its first gateway arrives, so every group has at least
            // one member and this placeholder is always replaced.
            Gateway primaryGateway = new Gateway();
            int counter = 0;
            // The first gateway in each group becomes the primary, and its MAC, account, password
            // and order head the packet. Its own MAC is also part of the concatenated list.
            for (Gateway teamMember : group) {
                if (counter == 0) {
                    counter++;
                    primaryGateway = teamMember;
                }
                for (byte macByte : teamMember.getGatewayMacAddress()) {
                    macBytesList.add(macByte);
                }
            }

            byte[] macBytes = new byte[macBytesList.size()];
            int macCounter = 0;
            for (byte macByte : macBytesList) {
                macBytes[macCounter] = macByte;
                macCounter++;
            }

            // one packet per server, carrying the MAC addresses of all its gateways
            ByteWriter request = EditTextUtils.createWriter(10, (byte) 16);
            request.write(primaryGateway.getGatewayMacAddress());
            request.write(primaryGateway.getGatewayAccount());
            request.write(primaryGateway.getGatewayPassword());
            request.writeByte((byte) 97);
            // The length field counts only the concatenated MAC bytes, not the order byte that
            // follows it. It is written big-endian, so 18 MAC bytes give {0x00, 0x12}, and a total
            // above 65535 keeps only its low 16 bits.
            int len = macBytes.length + 0;
            byte[] lenBytes = new byte[]{
                    (byte) (len >> 8 & 255),
                    (byte) (len & 255)
            };
            request.write(lenBytes);
            request.writeByte(primaryGateway.getOrder());
            request.write(macBytes);
            byte[] data = request.toByteArray();

            // The packet goes to the primary gateway's server IP and port and is flagged remote.
            Packet command = new StopEvent(data, FormatHelper.formatIp(primaryGateway.getServerIp1()), primaryGateway.getServerPort());
            command.remote = true;
            ManagerSDK.getDefault().enqueueCommand(primaryGateway, command, false);
        }
    }

    @Override
    public DataSourceType getDataSource(DataRequest dataRequest) {
        return DataSourceType.SOURCE;
    }

    @Override
    public ArrayList getVisibleCards(boolean pendingTransform) {
        ArrayList visibleCards = new ArrayList<>();
        for (Object item : getMovableCards(pendingTransform, true)) {
            // -128 is the signed form of the byte 0x80.
            if (((DeviceInfo) item).getEndpoint() == -128) {
                visibleCards.add(item);
            }
        }
        return visibleCards;
    }

    @Override
    public void onColumnFocus(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        // The selection state is cleared before the new gateway becomes current and its type
        // command is sent.
        AppState.selectionActive = false;
        AppState.selectedIndex = 0;
        AppState.selectedItem = null;
        FormatHelper.setState(0);
        AppState.currentGateway = gateway;
        sendGatewayTypeCommand(gateway);
    }

    @Override
    public boolean isDeckLocked(AreaInfo area) {
        checkNotNullParameter(area, "area");
        boolean all = true;

        Iterator<Gateway> gatewayIterator = ManagerSDK.getDefault().getOnlineGatewayList().iterator();

        while (gatewayIterator.hasNext()) {
            Gateway gateway = gatewayIterator.next();
            checkNotNullExpressionValue(gateway, "gateway");
            // Any remote online gateway makes the result false and gets no status query. Each
            // local gateway gets one query per area whose display name equals the given name. With
            // no online gateways the result is true.
            if (gateway.isRemote()) {
                all = false;
            } else {
                DeviceDatabase store = ManagerSDK.getDefault().gatewayRepository;
                int gatewayInfoIndex = gateway.getGatewayInfoIndex();
                Account account = gateway.getAccount();
                checkNotNullExpressionValue(account, "gateway.account");
                Iterator<Area> areaIterator = store.getAreas(gatewayInfoIndex, account.getAccountInfoIndex()).iterator();

                while (areaIterator.hasNext()) {
                    Area item = areaIterator.next();
                    if (areEqual(area.getAreaName(), item.getDisplayName())) {
                        ManagerSDK.getDefault().enqueueCommand(gateway,
                                CommandPacket.buildStatus(gateway, item.getAreaInGatewayIndex()),
                                false);
                    }
                }
            }
        }

        return all;
    }

    @Override
    public void onColumnChange(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        ManagerSDK sdk = ManagerSDK.getDefault();
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeGateway(gateway, writer, (byte) -30);
        byte[] frame = EditTextUtils.buildFrame(writer, new byte[]{0, 0}, gateway);
        Packet command = new CommandPacket(frame,
                gateway.getIp(),
                gateway.getLocalPort(),
                gateway,
                23);
        // The command is addressed to the gateway's own IP and local port and is flagged local.
        command.local = true;
        sdk.enqueueCommand(gateway, command, false);
    }

    @Override
    public boolean hasDeck(String areaName) {
        checkNotNullParameter(areaName, "areaName");
        boolean hasAreas = true;
        // The result is true when any online gateway has an area with this name.
        if (loadDecks(areaName).isEmpty()) {
            hasAreas = false;
        }
        return hasAreas;
    }

    @Override
    public ArrayList getGroupItems(SceneInfo simpleScene) {
        checkNotNullParameter(simpleScene, "simpleScene");
        List scenes = getScenesByName(simpleScene.getSceneName());
        ArrayList items = new ArrayList();

        Iterator<Scene> sceneIterator = scenes.iterator();

        while (sceneIterator.hasNext()) {
            Scene sceneItem = sceneIterator.next();
            // Devices from every scene sharing the name are merged, and duplicates are kept.
            items.addAll(ManagerSDK.getDefault().gatewayRepository.getSceneDevices(sceneItem));
        }

        return items;
    }

    @Override
    public void onColumnGroup(Gateway gateway, int column) {
        checkNotNullParameter(gateway, "gateway");
        // Column 0 sends a reset acknowledgement, and columns 1 and 2 stop special mode with that
        // number as the argument. Any other column sends nothing.
        if (column != 0) {
            if (column != 1) {
                if (column == 2) {
                    ManagerSDK.getDefault().enqueueCommand(gateway,
                            SpecialModeCommand.create(gateway,
                                    SpecialModeCommand.SpecialModeType.STOP_SPECIAL_MODE,
                                    new byte[]{2}),
                            false);
                }
            } else {
                ManagerSDK.getDefault().enqueueCommand(gateway,
                        SpecialModeCommand.create(gateway, SpecialModeCommand.SpecialModeType.STOP_SPECIAL_MODE, new byte[]{1}),
                        false);
            }
        } else {
            ManagerSDK.getDefault().enqueueCommand(gateway, ResetAckEvent.create(gateway, 0), false);
        }
    }

    @Override
    public int countDeckCards(AreaInfo simpleArea) {
        checkNotNullParameter(simpleArea, "simpleArea");
        Iterator<Area> areaIterator = loadDecks(simpleArea.getAreaName()).iterator();
        // The result is 1 when no matching area has more than two temperature bytes. Otherwise the
        // last qualifying area wins, and its byte 1 is read unsigned, from 0 to 255.
        int groups = 1;
        while (areaIterator.hasNext()) {
            Area areaItem = areaIterator.next();
            if (areaItem.getAreaTempC() != null && areaItem.getAreaTempC().length > 2) {
                groups = areaItem.getAreaTempC()[1] & 255;
            }
        }
        return groups;
    }

    public byte[] encodeDelay(byte high, byte low) {
        // The low byte goes first and the high byte second, and the decoded value is what gets
        // scaled.
        byte[] bytes = new byte[]{(byte) (255 & low), (byte) (high & 255)};
        // scaled by 10 and clamped to [15, 65530]
        int timeDec = FormatHelper.toUnsigned(bytes) * 10;
        if (timeDec > 65530) {
            timeDec = 65530;
        } else if (timeDec < 15) {
            timeDec = 15;
        }
        byte[] energyBytes = new byte[2];
        for (int k = 0; k < 2; k++) {
            energyBytes[k] = 0;
        }
        // The result is little-endian. A decoded value of 300 becomes 3000, written as {0xB8,
        // 0x0B}. A value of 0 or 1 becomes 15, and 7000 becomes 65530.
        energyBytes[0] = (byte) (timeDec & 255);
        energyBytes[1] = (byte) (timeDec >> 8 & 255);
        return energyBytes;
    }

    @Override
    public ArrayList listGroups(Context context, int gwIndex) {
        checkNotNullParameter(context, "context");
        HashSet names = new HashSet();
        ArrayList groups = new ArrayList();
        Gateway gw = ManagerSDK.getDefault().deviceList.getGateway(gwIndex);
        if (gw != null) {
            DeviceDatabase store = ManagerSDK.getDefault().gatewayRepository;
            int gatewayInfoIndex = gw.getGatewayInfoIndex();
            Account account = gw.getAccount();
            checkNotNullExpressionValue(account, "gateway.account");
            for (Scene scene : store.getScenes(gatewayInfoIndex, account.getAccountInfoIndex())) {
                checkNotNullExpressionValue(scene, "scene");
                // HashSet.add returns false for a repeated display name, so the first scene with a
                // given name wins. A missing gateway still yields an empty sorted list.
                if (names.add(scene.getDisplayName())) {
                    SceneInfo info = new SceneInfo();
                    info.setAccountInfoIndex(scene.getAccountInfoIndex());
                    info.setSceneInGatewayIndex(scene.getSceneInGatewayIndex());
                    info.setSceneName(scene.getDisplayName());
                    info.setSceneImagePath(DeviceControlImpl.picturePath(context, "SceneImage", scene.getDisplayName()));
                    groups.add(info);
                }
            }
        }
        Collections.sort(groups, new DeviceListFactory.NameComparator(2));
        return groups;
    }

    @Override
    public AccountSelectDeviceBinding convertBuffer(AccountSelectDeviceBinding binding, DataRequest dataRequest) {
        ByteBuffer buffer = ((ResourceHolder) binding.getRoot()).wrapper.root.buffer.getData().asReadOnlyBuffer();
        BufferUtils.ArrayView arrayView = null;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            byte[] array = buffer.array();
            int arrayOffset = buffer.arrayOffset();
            int limit = buffer.limit();
            arrayView = new BufferUtils.ArrayView(array, arrayOffset, limit);
        }

        byte[] bytes;
        if (arrayView != null && arrayView.offset == 0 && arrayView.limit == arrayView.array.length) {
            bytes = buffer.array();
        } else {
            // The copy takes every byte from 0 up to the limit, whatever the buffer's position,
            // and moving a duplicate leaves the shared buffer's position unchanged.
            ByteBuffer dupe = buffer.asReadOnlyBuffer();
            bytes = new byte[dupe.limit()];
            ((Buffer) dupe).position(0);
            dupe.get(bytes);
        }
        return new ByteArrayResource(bytes);
    }

    @Override
    public boolean isBoardEmpty() {
        Iterable gateways = ManagerSDK.getDefault().getOnlineGatewayList();
        checkNotNullExpressionValue(gateways, "ManagerSDK.getDefault().onlineGatewayList");
        Iterator gatewayIterator = gateways.iterator();
        while (gatewayIterator.hasNext()) {
            Gateway gateway = (Gateway) gatewayIterator.next();
            checkNotNullExpressionValue(gateway, "it");
            // The status is a signed byte, so only values from 1 to 127 make the board non-empty.
            // An empty gateway list gives true.
            if (ManagerSDK.getDefault().gatewayRepository.getGatewayStatus(gateway.getGatewayInfoIndex()) > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int startTransfer(Gateway gateway, DeviceInfo group, String newName, byte delta, ArrayList operationList) {
        boolean sequence = true;
        checkNotNullParameter(gateway, "gateway");
        checkNotNullParameter(group, "group");
        checkNotNullParameter(newName, "newName");
        checkNotNullParameter(operationList, "operationList");
        int index = 0;
        // Transfer state is reset before any command is built, so sources and targets from an
        // earlier transfer never carry over.
        AppState.transferActive = true;
        AppState.transferSources.clear();
        AppState.transferTargets.clear();
        byte[] nameBytes = FormatHelper.asciizPadded(newName, 24);
        int switchPaths = 1;

        // derive the switch path count and device flags from all operations
        boolean deviceType = false;
        boolean dischargeType = false;
        Iterator iterator = operationList.iterator();
        DeviceInfo operation;
        while (iterator.hasNext()) {
            operation = (DeviceInfo) iterator.next();
            // switchPaths only grows for two- and three-path switches, while a four-path DALI
            // switch sets it to 4 directly. Switches never set the discharge or firmware flags.
            if (operation.isSwitch()) {
                if (operation.isTwoSwitch() && switchPaths < 2) {
                    switchPaths = 2;
                } else if (operation.isThreeSwitch() && switchPaths < 3) {
                    switchPaths = 3;
                } else if (operation.isDALIFourPathSwitch()) {
                    switchPaths = 4;
                }
            } else if (operation.isDischargeType()) {
                dischargeType = true;
            } else if (DeviceTypeUtils.matchesFirmware(operation.getFactoryID(), operation.getFirmwareID())) {
                deviceType = true;
            }
        }
        // Types 1 and 2 send one command per device and are counted in the returned index. Types 3
        // and 5 send the group command with true and false respectively and are not counted. Other
        // types send nothing.
        iterator = operationList.iterator();
        while (iterator.hasNext()) {
            operation = (DeviceInfo) iterator.next();
            switch (operation.getOperationType()) {
                case 1: {
                    ++index;
                    ManagerSDK sdk = ManagerSDK.getDefault();
                    byte[] deviceAddress = operation.getDeviceAddress();
                    byte endpoint = operation.getEndpoint();
                    byte[] groupAddress = group.getDeviceAddress();
                    // The group address bytes are placed in reverse order, followed by a zero, so
                    // the group address must hold at least two bytes.
                    LoginPacket authCommand = LoginPacket.buildAuth(gateway, deviceAddress,
                            endpoint,
                            MessageTypes.broadcastAddress,
                            (byte) 0,
                            (byte) 1,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            new byte[]{3},
                            new byte[]{groupAddress[1], groupAddress[0], 0});
                    authCommand.targetAddress = deviceAddress;
                    authCommand.targetEndpoint = endpoint;
                    authCommand.commandType = 4;
                    authCommand.setEquipPwd(operation.getDeviceAddress());
                    sdk.enqueueCommand(gateway, authCommand, false);
                    break;
                }
                case 2: {
                    ++index;
                    ManagerSDK sdk = ManagerSDK.getDefault();
                    Packet bindCommand = LoginPacket.buildBind(gateway,
                            operation.getDeviceAddress(),
                            operation.getEndpoint(),
                            group.getDeviceAddress(),
                            sequence);
                    bindCommand.setEquipPwd(operation.getDeviceAddress());
                    sdk.enqueueCommand(gateway, bindCommand, false);
                    break;
                }
                case 3:
                    sendGroupCommand(gateway, group, nameBytes, dischargeType, deviceType, switchPaths, true, delta);
                    break;
                default:
                    if (operation.getOperationType() == 5) {
                        sendGroupCommand(gateway, group, nameBytes, dischargeType, deviceType, switchPaths, false, delta);
                    }
            }
        }
        return index;
    }

    @Override
    public ArrayList listAllGroups(Context context) {
        checkNotNullParameter(context, "context");
        HashSet names = new HashSet<String>();
        ArrayList groups = new ArrayList<SceneInfo>();
        Iterator gatewayIterator = ManagerSDK.getDefault().getOnlineGatewayList().iterator();

        while (gatewayIterator.hasNext()) {
            Gateway gw = (Gateway) gatewayIterator.next();
            checkNotNullExpressionValue(gw, "gateway");
            Account account = gw.getAccount();
            checkNotNullExpressionValue(account, "gateway.account");
            Iterator sceneIterator = ManagerSDK.getDefault().gatewayRepository.getScenes(
                    gw.getGatewayInfoIndex(), account.getAccountInfoIndex()).iterator();

            while (sceneIterator.hasNext()) {
                Scene scene = (Scene) sceneIterator.next();
                checkNotNullExpressionValue(scene, "scene");
                // Names are deduplicated across all online gateways. The SceneInfo therefore
                // carries the indexes of the first gateway, in list order, that holds that name.
                if (names.add(scene.getDisplayName())) {
                    SceneInfo info = new SceneInfo();
                    info.setSceneInfoIndex(scene.getSceneInfoIndex());
                    info.setGatewayInfoIndex(gw.getGatewayInfoIndex());
                    info.setGatewayRemoteOnline(gw.isRemote());
                    info.setAccountInfoIndex(scene.getAccountInfoIndex());
                    info.setSceneInGatewayIndex(scene.getSceneInGatewayIndex());
                    info.setSceneName(scene.getDisplayName());
                    info.setSceneImagePath(
                            DeviceControlImpl.picturePath(
                                    context, "SceneImage", scene.getDisplayName()));
                    groups.add(info);
                }
            }
        }

        Collections.sort(groups, new DeviceListFactory.NameComparator(2));
        return groups;
    }

    @Override
    public ArrayList getResultCards(ScheduleInfo simpleSchedule) {
        checkNotNullParameter(simpleSchedule, "simpleSchedule");
        List schedules = getSchedulesByName(simpleSchedule.getScheduleName());
        ArrayList items = new ArrayList();
        Iterator scheduleIterator = schedules.iterator();
        while (scheduleIterator.hasNext()) {
            items.addAll(ManagerSDK.getDefault().gatewayRepository.getScheduleDevices((Schedule) scheduleIterator.next(), true));
        }
        return items;
    }

    public float getFillLevel(ChartDataSet dataSet, ChartView chartView) {
        float chartMax = chartView.getYChartMax();
        float chartMin = chartView.getYChartMin();
        LineData lineData = chartView.getLineData();
        float span = dataSet.getSpan();
        float fillLevel = 0.0F;
        // A positive span combined with a negative value leaves the fill level at 0.
        if (!(span > 0.0F) || !(dataSet.getValue() < 0.0F)) {
            // Otherwise a non-negative value fills down to 0 when the data dips below zero, and to
            // the chart bottom when it does not. A negative value fills up to 0 when the data
            // rises above zero, and to the chart top when it does not.
            float max = lineData.maxValue > 0.0F ? 0.0F : chartMax;
            float min = lineData.minValue < 0.0F ? 0.0F : chartMin;
            fillLevel = dataSet.getValue() >= 0.0F ? min : max;
        }
        return fillLevel;
    }

    @Override
    public boolean canColumnFlip(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        // Newer gateways need at least 50 groups, and older ones at least 30.
        int minItems = gateway.isNewVersionGateway() ? 50 : 30;
        return ManagerSDK.getDefault().gatewayRepository.getGroups(gateway.getGatewayInfoIndex()).size() >= minItems;
    }

    @Override
    public void removeItem(String accountName, String password) {
        checkNotNullParameter(accountName, "accountName");
        checkNotNullParameter(password, "password");
        Iterator it = getAccountsByName(accountName).iterator();
        while (it.hasNext()) {
            Account account = (Account) it.next();
            Gateway gateway = ManagerSDK.getDefault().findGateway(account.getGatewayInfoIndex());
            if (gateway != null) {
                // The cache key is only the in-gateway account index, so accounts on different
                // gateways with the same index share one entry. Accounts whose gateway cannot be
                // found are skipped entirely.
                AppState.cachedPasswords.put(String.valueOf(account.getAccountInGatewayIndex()),
                        FormatHelper.asciizPadded(password, 16));
                ManagerSDK.getDefault().enqueueCommand(gateway, AccountPasswordCommand.create(gateway, account.getAccountInGatewayIndex(),
                        FormatHelper.asciizPadded(password, 16)), false);
            }
        }
    }

    @Override
    public TransferConfig getTransferSource(DeviceInfo group) {
        checkNotNullParameter(group, "group");
        TransferConfig config = new TransferConfig();
        byte[] params = group.getDeviceTempC();
        boolean debugEnabled = false;
        String message = new StringBuilder().append("params ").append(FormatHelper.toHex(params)).toString();
        System.out.println((Object) message);
        // longer parameter arrays carry additional fields
        if (params.length >= 8 && !FormatHelper.isInvalid(params)) {
            config.timeoutMs = FormatHelper.toUnsigned(ArrayUtils.getslice(params, 0, 2));
            config.enableRetry = params[2] == 1;
            config.enableEncryption = params[3] == 1;
            message = new StringBuilder().append("groupParams.autoRecoverSensorControlTime ").append(FormatHelper.toUnsigned(ArrayUtils.getslice(params, 4, 6))).toString();
            System.out.println((Object) message);
            // autoRecoverSensorControlTime is read from bytes 4 and 5. Compression is enabled
            // exactly when that value is nonzero.
            config.enableCompression = (config.autoRecoverSensorControlTime = FormatHelper.toUnsigned(ArrayUtils.getslice(params, 4, 6))) != 0;
            config.retryCount = params[6];
            config.threadCount = params[7];
        }

        if (params.length >= 13 && !FormatHelper.isInvalid(params)) {
            config.enableLogging = params[8] == 1;
        }

        if (params.length >= 13 && !FormatHelper.isInvalid(params)) {
            // With 13 or more bytes, the signed four-byte value in bytes 9 to 12 replaces the
            // timeoutMs read from bytes 0 and 1.
            config.timeoutMs = FormatHelper.toSigned(ArrayUtils.getslice(params, 9, 13));
        }

        if (params.length >= 18 && !FormatHelper.isInvalid(params)) {
            config.enableSsl = params[13] == 1;
            config.qualityPercent = params[14];
            config.intervalMs = FormatHelper.toUnsigned(ArrayUtils.getslice(params, 15, 17));
            config.priority = params[17];
        }

        if (params.length >= 20 && !FormatHelper.isInvalid(params)) {
            config.enableCache = params[18] == 1;
            if (params[19] == 1) {
                debugEnabled = true;
            }
            config.enableDebug = debugEnabled;
        }

        return config;
    }

    @Override
    public List loadDecks(String areaName) {
        checkNotNullParameter(areaName, "areaName");
        ArrayList result = new ArrayList();
        Iterator gatewayIterator = ManagerSDK.getDefault().getOnlineGatewayList().iterator();
        while (gatewayIterator.hasNext()) {
            Gateway gw = (Gateway) gatewayIterator.next();
            DeviceDatabase store = ManagerSDK.getDefault().gatewayRepository;
            checkNotNullExpressionValue(gw, "gateway");
            int gatewayInfoIndex = gw.getGatewayInfoIndex();
            Account gwAccount = gw.getAccount();
            checkNotNullExpressionValue(gwAccount, "gateway.account");
            Iterator areaIter = store.getAreas(gatewayInfoIndex, gwAccount.getAccountInfoIndex()).iterator();
            while (areaIter.hasNext()) {
                Area area = (Area) areaIter.next();
                checkNotNullExpressionValue(area, "area");
                // Names must match exactly. Several gateways can contribute areas with the same
                // name, and hasDeck and countDeckCards both read this list.
                if (areEqual(area.getDisplayName(), areaName)) {
                    result.add(area);
                }
            }

        }
        return result;
    }

}
