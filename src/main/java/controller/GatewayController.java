package controller;

import android.content.Context;
import app.io.ByteWriter;
import callback.DeviceCallback;
import app.command.DaliMultiCommand;
import app.command.DeviceCommandBuilder;
import app.model3.Account;
import app.model3.Area;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import app.device.DeviceControlImpl;
import app.device.DeviceListFactory;
import app.device.FormatHelper;
import handler.AccountCallback;
import handler.AreaCallback;
import listener.DeviceListener;
import listener.SceneListener;
import manager.ManagerSDK;
import app.gateway.DeviceDatabase;
import app.model.AreaInfo;
import app.model.DeviceListItem;
import app.text.EditTextUtils;
import app.entry.DeviceEntry2;
import app.store.BoardListener;
import app.store.DeckStore;
import app.store.GroupStore;
import app.store.ItemStore;
import app.store.ListStore;
import app.store.PileListener;
import app.store.ResultStore;
import app.store.SettingsStore;
import app.store.TransferHandler;
import app.energy.ui.Helpers;
import app.util.DeviceTypeUtils;
import app.util.ArrayUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GatewayController implements DeviceListener, SceneListener, DeviceCallback, AreaCallback, AccountCallback, ItemStore, DeckStore, SettingsStore, ListStore, PileListener, BoardListener, TransferHandler, GroupStore, ResultStore {
    public int value;

    @Override
    public List loadDeckCards(Context context, AreaInfo simpleArea) {
        checkNotNullParameter(context, "context");
        checkNotNullParameter(simpleArea, "simpleArea");
        String areaName = simpleArea.getAreaName();
        checkNotNull(areaName, "simpleArea.areaName");
        List loadDecks = loadDecks(areaName);
        ArrayList devices = new ArrayList();
        Iterator it = ((ArrayList) loadDecks).iterator();
        while (it.hasNext()) {
            Area area = (Area) it.next();
            devices.addAll(ManagerSDK.getInstance().deviceRepo.getAreaDevices(area));
        }
        DeviceListFactory.DeviceList ofDevices = DeviceListFactory.ofDevices(devices);
        ofDevices.expandDevices(context, false, 19, 1, 6, 7, 4, 5);
        ofDevices.sortDevices();
        ArrayList items = ofDevices.devices;
        checkNotNull(items, "DeviceListFormatter\n    \u2026p()\n            .toList()");
        Iterator it2 = ((ArrayList) items).iterator();
        while (it2.hasNext()) {
            DeviceInfo deviceInfo = (DeviceInfo) it2.next();
            deviceInfo.setTuYaDevice(ManagerSDK.getInstance().deviceRepo.getTuYaDevice(deviceInfo));
            Gateway gateway = ManagerSDK.getInstance().getGateway(deviceInfo.getGatewayInfoIndex());
            // If the gateway is unknown, the remote-online flag keeps its previous value.
            if (gateway != null) {
                deviceInfo.setGatewayRemoteOnline(gateway.isRemote());
            }
            if (deviceInfo.isGroup()) {
                switch (deviceInfo.getDeviceType()) {
                    case 1:
                    case 2:
                    case 40002:
                    case 50002:
                    case 60002:
                    case 70002:
                        if (deviceInfo.isThreeWayLightType() || deviceInfo.isTwoWayLightType()) {
                            deviceInfo.setIsActive(deviceInfo.getDeviceParams()[0]);
                            // Brightness bytes are masked with 0xff, so a stored 200 reads as 200
                            // rather than -56.
                            deviceInfo.setBrightness(deviceInfo.getDeviceParams()[1] & 0xff);
                            deviceInfo.setBrightness2(deviceInfo.getDeviceParams()[2] & 0xff);
                            deviceInfo.setBrightness3(deviceInfo.getDeviceParams()[3] & 0xff);
                            deviceInfo.setOnOff2(deviceInfo.getDeviceParams()[4]);
                            deviceInfo.setOnOff3(deviceInfo.getDeviceParams()[5]);
                            break;
                        } else {
                            deviceInfo.setIsActive(deviceInfo.getDeviceParams()[0]);
                            deviceInfo.setBrightness(deviceInfo.getDeviceParams()[1] & 0xff);
                            // For the remaining group lights, bytes 2 and 3 form the colour
                            // temperature.
                            deviceInfo.setColorTemperature(FormatHelper.bytesToInt(new byte[]{deviceInfo.getDeviceParams()[2], deviceInfo.getDeviceParams()[3]}));
                            break;
                        }
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 40001:
                    case 50001:
                    case 60001:
                    case 70001:
                        // Sensor groups keep the on/off state at byte 10. Byte 22 is read below,
                        // so deviceParams must be at least 23 bytes long for these types.
                        deviceInfo.setIsActive(deviceInfo.getDeviceParams()[10]);
                        byte[] deviceParams = deviceInfo.getDeviceParams();
                        checkNotNull(deviceParams, "it.deviceParams");
                        // unset sensor settings fall back to defaults
                        if (FormatHelper.isBlank(ArrayUtils.copyOfRange(deviceParams, 11, 22))) {
                            deviceInfo.setMicrowaveSensorMinBrightness(0);
                            deviceInfo.setMicrowaveSensorMaxBrightness(100);
                            deviceInfo.setMicrowaveSensorMaxBrightnessKeepTime(6);
                            deviceInfo.setMicrowaveSensorMidBrightness(50);
                            deviceInfo.setMicrowaveSensorMidBrightnessKeepTime(6);
                            deviceInfo.setMicrowaveSensorFadeTime(0);
                            deviceInfo.setMicrowaveSensorADValue(880);
                            deviceInfo.setMicrowaveSensorResponseDistance(1);
                            break;
                        } else {
                            deviceInfo.setMicrowaveSensorMinBrightness(deviceInfo.getDeviceParams()[11] & 0xff);
                            deviceInfo.setMicrowaveSensorMaxBrightness(deviceInfo.getDeviceParams()[12] & 0xff);
                            deviceInfo.setMicrowaveSensorMaxBrightnessKeepTime(deviceInfo.getDeviceParams()[13] & 0xff);
                            deviceInfo.setMicrowaveSensorMidBrightness(deviceInfo.getDeviceParams()[14] & 0xff);
                            deviceInfo.setMicrowaveSensorMidBrightnessKeepTime(deviceInfo.getDeviceParams()[15] & 0xff);
                            deviceInfo.setMicrowaveSensorFadeTime(deviceInfo.getDeviceParams()[16] & 0xff);
                            byte[] deviceParams2 = deviceInfo.getDeviceParams();
                            checkNotNull(deviceParams2, "it.deviceParams");
                            // The AD value spans bytes 18 and 19.
                            deviceInfo.setMicrowaveSensorADValue(FormatHelper.bytesToInt(ArrayUtils.copyOfRange(deviceParams2, 18, 20)));
                            deviceInfo.setMicrowaveSensorResponseDistance(deviceInfo.getDeviceParams()[22] & 0xff);
                            break;
                        }
                }
            }
            // This switch runs for groups and single devices alike. Types 12, 13, 16 and 17 are
            // not handled by the group switch above.
            switch (deviceInfo.getDeviceType()) {
                case 12:
                    byte[] deviceParams3 = deviceInfo.getDeviceParams();
                    checkNotNull(deviceParams3, "it.deviceParams");
                    byte[] states = ArrayUtils.copyOfRange(deviceParams3, 0, 3);
                    deviceInfo.setIsActive(states[0]);
                    if (deviceInfo.isDALIFourPathSwitch()) {
                        deviceInfo.setBrightness(states[1]);
                        break;
                    } else {
                        deviceInfo.setOnOff2(states[1]);
                        deviceInfo.setOnOff3(states[2]);
                        break;
                    }
                case 13:
                    if (deviceInfo.isGroup()) {
                        deviceInfo.setIsActive(deviceInfo.getDeviceParams()[0]);
                        deviceInfo.setBrightness(deviceInfo.getDeviceParams()[1] & 0xff);
                    }
                    // Zero in both bytes 4 and 5 selects colour temperature from bytes 2 and 3.
                    // Otherwise bytes 2 to 5 are passed to bytesToRgb.
                    if (deviceInfo.getDeviceParams()[4] == 0 && deviceInfo.getDeviceParams()[5] == 0) {
                        deviceInfo.setColorTemperature(FormatHelper.bytesToInt(new byte[]{deviceInfo.getDeviceParams()[2], deviceInfo.getDeviceParams()[3]}));
                    } else {
                        byte[] deviceParams4 = deviceInfo.getDeviceParams();
                        checkNotNull(deviceParams4, "it.deviceParams");
                        deviceInfo.setRgbColor(FormatHelper.bytesToRgb(ArrayUtils.copyOfRange(deviceParams4, 2, 6)));
                    }
                    byte[] deviceParams5 = deviceInfo.getDeviceParams();
                    checkNotNull(deviceParams5, "it.deviceParams");
                    // When bytes 10 to 21 are all blank, the X and Y values are left untouched.
                    if (FormatHelper.isBlank(ArrayUtils.copyOfRange(deviceParams5, 10, 22))) {
                        break;
                    } else {
                        byte[] deviceParams6 = deviceInfo.getDeviceParams();
                        checkNotNull(deviceParams6, "it.deviceParams");
                        deviceInfo.setXValue(FormatHelper.bytesToInt(ArrayUtils.copyOfRange(deviceParams6, 10, 12)));
                        byte[] deviceParams7 = deviceInfo.getDeviceParams();
                        checkNotNull(deviceParams7, "it.deviceParams");
                        deviceInfo.setYValue(FormatHelper.bytesToInt(ArrayUtils.copyOfRange(deviceParams7, 12, 14)));
                        break;
                    }
                case 16:
                    byte[] deviceParams8 = deviceInfo.getDeviceParams();
                    checkNotNull(deviceParams8, "it.deviceParams");
                    byte[] states2 = ArrayUtils.copyOfRange(deviceParams8, 0, 3);
                    deviceInfo.setIsActive(states2[0]);
                    if (deviceInfo.isDALIFourPathSwitch()) {
                        deviceInfo.setBrightness(states2[1]);
                        break;
                    } else {
                        deviceInfo.setOnOff2(states2[1]);
                        deviceInfo.setOnOff3(states2[2]);
                        break;
                    }
                case 17:
                    // Type 17 devices that are dimmable by factory and firmware ID carry
                    // brightness in byte 0. The others carry curtain state in byte 0 and progress
                    // in byte 1.
                    if (DeviceTypeUtils.isDimmable(deviceInfo.getFactoryID(), deviceInfo.getFirmwareID())) {
                        byte[] deviceParams9 = deviceInfo.getDeviceParams();
                        checkNotNull(deviceParams9, "it.deviceParams");
                        deviceInfo.setBrightness(ArrayUtils.copyOfRange(deviceParams9, 0, 1)[0] & 0xff);
                        break;
                    } else {
                        byte[] deviceParams10 = deviceInfo.getDeviceParams();
                        checkNotNull(deviceParams10, "it.deviceParams");
                        byte[] curtain = ArrayUtils.copyOfRange(deviceParams10, 0, 3);
                        deviceInfo.setCurtainState(curtain[0]);
                        deviceInfo.setCurtainStateProgress(curtain[1]);
                        break;
                    }
            }
        }
        return items;
    }

    @Override
    public boolean canColumnPlace(Gateway gateway, int size) {
        checkNotNullParameter(gateway, "gateway");
        if (!gateway.isDaliGateway()) {
            return false;
        }
        if (size != 0 && size != 1) {
            return false;
        }
        ManagerSDK manager = ManagerSDK.getInstance();
        ByteWriter frame = EditTextUtils.createFrame(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, frame, (byte) -96);
        EditTextUtils.writeBody(frame, new byte[]{0, 1}, gateway);
        manager.sendCommand(gateway, new DaliMultiCommand(EditTextUtils.pack((byte) size, (ArrayList) frame.buffer, frame), gateway.getIp(), gateway.getLocalPort(), gateway, 13), false);
        return true;
    }

    @Override
    public boolean saveResult(boolean localOnly, String scheduleName, String newScheduleName, byte paddingB0, byte paddingB1, int h1, int m1, int h2, int m2, boolean onSameDay, ArrayList startDeviceList, ArrayList endDeviceList) {
        checkNotNullParameter(scheduleName, "scheduleName");
        checkNotNullParameter(newScheduleName, "newScheduleName");
        checkNotNullParameter(startDeviceList, "startDeviceList");
        checkNotNullParameter(endDeviceList, "endDeviceList");
        // This one array is shared by every entry that lacks a start or an end state, so it must
        // not be written to after creation.
        byte[] emptyState = new byte[10];
        for (int i = 0; i < 10; i++) {
            emptyState[i] = 0;
        }
        // fade time in seconds between start and end time
        int minutes = ((h2 * 60) + m2) - ((h1 * 60) + m1);
        // Example: 08:30 to 09:15 is 45 minutes, so fadeTime is 2700. An end earlier than the
        // start yields a negative value, and nothing here wraps it past midnight.
        int fadeTime = minutes * 60;
        logMessage("fadeTime " + fadeTime);
        HashMap entryMap = new HashMap();
        ArrayList entries = new ArrayList();
        ArrayList filterSortedItems = new ArrayList();
        Iterator it = startDeviceList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Items flagged as remote-online are dropped from both lists and are never scheduled
            // by this method's own entries.
            if (!((DeviceListItem) next).isGatewayRemoteOnline) {
                filterSortedItems.add(next);
            }
        }
        Iterator it2 = filterSortedItems.iterator();
        while (it2.hasNext()) {
            DeviceListItem deviceListItem = (DeviceListItem) it2.next();
            logMessage(Helpers.newBuilder("startTime Endpoint ").append(FormatHelper.formatEndpoint(deviceListItem.endpoint)).append(" isDaliGroup ").append(deviceListItem.isDaliGroup()).toString());
            // A start entry begins with the shared empty end state, and an end item with the same
            // unique ID replaces it below. DALI groups are addressed by their group endpoint
            // rather than the device endpoint.
            DeviceEntry2 deviceEntry2 = new DeviceEntry2(deviceListItem.gatewayInfoIndex, deviceListItem.deviceAddress, deviceListItem.isDaliGroup() ? deviceListItem.getDaliGroupEndpoint() : deviceListItem.endpoint, deviceListItem.timerState, emptyState);
            entries.add(deviceEntry2);
            entryMap.put(deviceListItem.getUniqueId(), deviceEntry2);
        }
        ArrayList filterSortedItems2 = new ArrayList();
        Iterator it3 = endDeviceList.iterator();
        while (it3.hasNext()) {
            Object next2 = it3.next();
            if (!((DeviceListItem) next2).isGatewayRemoteOnline) {
                filterSortedItems2.add(next2);
            }
        }
        Iterator it4 = filterSortedItems2.iterator();
        while (it4.hasNext()) {
            DeviceListItem deviceListItem2 = (DeviceListItem) it4.next();
            if (entryMap.containsKey(deviceListItem2.getUniqueId())) {
                if (onSameDay) {
                    // the fade time is stored in 16 bits
                    if (fadeTime > 65530) {
                        // 65530 stays below the 16-bit maximum of 65535, about 18.2 hours. The cap
                        // is applied only on the same-day path.
                        fadeTime = 65530;
                    }
                    // With a positive fade, two- and three-way lights have bytes 2 and 3 cleared,
                    // and a 0xFF in byte 1 is reset to zero. This edits the caller's timerState
                    // array in place.
                    if (fadeTime > 0 && (deviceListItem2.isThreeWayLightType() || deviceListItem2.isTwoWayLightType())) {
                        byte b = (byte) 255;
                        // Masking with 0xFF and casting back leaves the byte unchanged, so this
                        // matches only when timerState[1] holds 0xFF.
                        if (((byte) (deviceListItem2.timerState[1] & b)) == b) {
                            deviceListItem2.timerState[1] = 0;
                        }
                        deviceListItem2.timerState[2] = 0;
                        deviceListItem2.timerState[3] = 0;
                    }
                    switch (deviceListItem2.deviceType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 13:
                        case 40001:
                        case 40002:
                        case 50001:
                        case 50002:
                        case 60001:
                        case 60002:
                        case 70001:
                        case 70002:
                            // Fade time is written little-endian, low byte in 6 and 8 and high
                            // byte in 7 and 9, so the start and end fade share one value. Example:
                            // 2700 s is 0x0A8C, which gives 0x8C then 0x0A.
                            byte b2 = (byte) (fadeTime & 255);
                            deviceListItem2.timerState[6] = b2;
                            byte b3 = (byte) ((fadeTime >> 8) & 255);
                            deviceListItem2.timerState[7] = b3;
                            deviceListItem2.timerState[8] = b2;
                            deviceListItem2.timerState[9] = b3;
                            break;
                    }
                } else {
                    deviceListItem2.timerState[6] = 0;
                    deviceListItem2.timerState[7] = 0;
                    deviceListItem2.timerState[8] = 0;
                    deviceListItem2.timerState[9] = 0;
                }
                DeviceEntry2 deviceEntry22 = (DeviceEntry2) entryMap.get(deviceListItem2.getUniqueId());
                if (deviceEntry22 != null) {
                    // The end state is the item's own timerState array, so later changes to the
                    // item show up in the entry.
                    deviceEntry22.endState = deviceListItem2.timerState;
                }
            } else {
                logMessage(Helpers.newBuilder("endTime Endpoint ").append(deviceListItem2.endpoint).toString());
                // An end item with no matching start item gets its own entry, whose start state is
                // the shared empty state.
                entries.add(new DeviceEntry2(deviceListItem2.gatewayInfoIndex, deviceListItem2.deviceAddress, deviceListItem2.isDaliGroup() ? deviceListItem2.getDaliGroupEndpoint() : deviceListItem2.endpoint, emptyState, deviceListItem2.timerState));
            }
        }
        HashMap groupItemsByKey = groupItemsByKey(entries);
        int failures = 0;
        if (localOnly) {
            Iterable keys = groupItemsByKey.keySet();
            checkNotNull(keys, "sendMap.keys");
            Iterator it5 = keys.iterator();
            while (it5.hasNext()) {
                Object next3 = it5.next();
                ManagerSDK manager = ManagerSDK.getInstance();
                checkNotNull(next3, "gatewayInfoIndex");
                Gateway gateway = manager.getGateway(((Number) next3).intValue());
                // Gateways that are missing or remote are skipped without counting as a failure.
                if (gateway != null && !gateway.isRemote()) {
                    DeviceDatabase store = ManagerSDK.getInstance().deviceRepo;
                    int intValue = ((Number) next3).intValue();
                    Account account = gateway.getAccount();
                    checkNotNull(account, "gateway.account");
                    byte scheduleIndex = store.getScheduleIndex(intValue, account.getAccountInfoIndex());
                    // The schedule index is a signed byte, so zero or any value with the top bit
                    // set counts as a failure and nothing is sent.
                    if (scheduleIndex > 0) {
                        sendGroupBindData(newScheduleName, paddingB0, paddingB1, h1, m1, h2, m2, ((Number) next3).intValue(), scheduleIndex, groupItemsByKey);
                    } else {
                        failures++;
                    }
                }
            }
        } else {
            // This path receives the unfiltered lists, and its return value is taken as the
            // failure count.
            failures = syncSchedules(scheduleName, newScheduleName, paddingB0, paddingB1, h1, m1, h2, m2, startDeviceList, endDeviceList, groupItemsByKey);
        }
        // True only when no gateway failed. An empty entry map also returns true.
        return failures == 0;
    }

    @Override
    public ArrayList getColumnCards(Gateway gateway, boolean full) {
        checkNotNullParameter(gateway, "gateway");
        if (full) {
            // full selects listAllDevices, and otherwise listDevices is used for the same gateway
            // index.
            ArrayList allDevices = ManagerSDK.getInstance().deviceRepo.listAllDevices(gateway.getGatewayInfoIndex());
            checkNotNull(allDevices, "ManagerSDK.getDefault().\u2026ayInfoIndex\n            )");
            return allDevices;
        }
        ArrayList devices = ManagerSDK.getInstance().deviceRepo.listDevices(gateway.getGatewayInfoIndex());
        checkNotNull(devices, "ManagerSDK.getDefault().\u2026ayInfoIndex\n            )");
        return devices;
    }

    /**
     * Builds one control frame for a device or, with asGroup, for the gateway's group index using
     * the group's selected type. Types not listed below keep all-zero type, extra and mode codes.
     */
    public void sendGroupCommand(Gateway gateway, DeviceInfo deviceInfo, byte[] payload, boolean lightEnabled, boolean curtainEnabled, int colorTemp, boolean asGroup, byte option) {
        byte[] targetIndex = asGroup ? ManagerSDK.getInstance().deviceRepo.getGroupIndex(gateway) : deviceInfo.getDevInGatewayIndex();
        int selectedGroupType = asGroup ? deviceInfo.getSelectedGroupType() : deviceInfo.getDeviceType();
        byte[] typeCode = {0, 0, 0, 0};
        switch (selectedGroupType) {
            case 1:
            case 60002:
                typeCode = new byte[]{1, 4, 1, 1};
                break;
            case 2:
            case 70002:
                typeCode = new byte[]{1, 4, 1, 2};
                break;
            case 3:
                typeCode = new byte[]{1, 4, 1, 6};
                break;
            case 4:
            case 40001:
                typeCode = new byte[]{1, 4, 1, 113};
                break;
            case 5:
            case 50001:
                typeCode = new byte[]{1, 4, 1, 114};
                break;
            case 6:
            case 60001:
                typeCode = new byte[]{1, 4, 1, -127};
                break;
            case 12:
                typeCode = new byte[]{1, 4, 1, 0};
                break;
            case 13:
                typeCode = new byte[]{1, 4, 2, 16};
                break;
            case 17:
                typeCode = new byte[]{1, 4, 2, 2};
                break;
            case 40002:
                typeCode = new byte[]{1, 4, 1, 32};
                break;
            case 50002:
                typeCode = new byte[]{1, 4, 1, 34};
                break;
            case 70001:
                typeCode = new byte[]{1, 4, 1, -126};
                break;
        }
        byte[] extraCode = {0, 0};
        switch (selectedGroupType) {
            case 1:
                // Types 1 and 17 send their extra code only when the matching enable flag is set,
                // and type 12 always sends it.
                extraCode = lightEnabled ? new byte[]{(byte) 134, (byte) 153} : new byte[]{0, 0};
                break;
            case 12:
                extraCode = new byte[]{(byte) 134, (byte) 153};
                break;
            case 17:
                extraCode = curtainEnabled ? new byte[]{(byte) 134, (byte) 153} : new byte[]{0, 0};
                break;
            case 40001:
                extraCode = new byte[]{0, 3};
                break;
            case 40002:
                extraCode = new byte[]{0, 2};
                break;
            case 50002:
                extraCode = new byte[]{0, 4};
                break;
            case 60001:
                extraCode = new byte[]{0, 1};
                break;
        }
        byte[] modeCode = {0, 0};
        if (selectedGroupType == 1) {
            modeCode = lightEnabled ? new byte[]{(byte) 101, (byte) 34} : new byte[]{0, 0};
        } else if (selectedGroupType != 12) {
            if (selectedGroupType == 17) {
                modeCode = curtainEnabled ? new byte[]{(byte) 16, (byte) 3} : new byte[]{0, 0};
            }
        } else if (colorTemp == 2) {
            modeCode = new byte[]{(byte) 101, (byte) 21};
        } else if (colorTemp == 3) {
            modeCode = new byte[]{(byte) 101, (byte) 22};
        } else if (colorTemp != 4) {
            modeCode = new byte[]{(byte) 101, (byte) 20};
        } else {
            modeCode = new byte[]{(byte) 16, (byte) 2};
        }
        System.out.println((Object) Helpers.newBuilder("group.deviceAddress ").append(FormatHelper.formatAddress(deviceInfo.getDeviceAddress())).toString());
        // The four-byte type code is split into two 2-byte fields, and option becomes the last
        // byte of the eight-byte trailer.
        ManagerSDK.getInstance().sendCommand(gateway, DeviceCommandBuilder.build(gateway, targetIndex, deviceInfo.getDeviceAddress(), (byte) -1, payload, new byte[]{typeCode[0], typeCode[1]}, new byte[]{typeCode[2], typeCode[3]}, extraCode, modeCode, DeviceControlImpl.bytes4, new byte[]{0, 0, 0, 0, 0, 0, 0, option}), false);
    }
}
