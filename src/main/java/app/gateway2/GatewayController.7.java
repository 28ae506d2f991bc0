package app.gateway2;

import android.content.Context;

import com.soldavel.ilightsinv2.R;
import app.ble.base.Packet;
import app.callback.AccountCallback;
import app.callback.AreaCallback;
import app.callback.DeviceCallback;
import app.command.CommandFactory;
import app.device.DeviceListFactory;
import app.device.FormatHelper;
import app.gateway.ManagerSDK;
import app.gateway.DeviceDatabase;
import app.listener.DeviceListener;
import app.listener.SceneListener;
import app.model.DeviceItem;
import app.model3.BindDevice;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import app.store.BoardListener;
import app.store.DeckStore;
import app.store.GroupStore;
import app.store.ItemStore;
import app.store.ListStore;
import app.store.PileListener;
import app.store.ResultStore;
import app.store.SettingsStore;
import app.store.TransferHandler;
import packet.BatchPacket;
import packet.DaliBindCommandFactory;
import packet.LoginPacket;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Every method reads state from the ManagerSDK singleton and queues packets through enqueueCommand
 * with the same false flag.
 */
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
    public ArrayList loadPileCards(Context context, DeviceItem bindDevice) {
        checkNotNullParameter(context, "context");
        checkNotNullParameter(bindDevice, "bindDevice");
        ArrayList sourceList = new ArrayList<>();
        ArrayList targetList = new ArrayList<>();
        DeviceInfo first = ManagerSDK.getInstance().deviceRepo.findDevice(bindDevice.deviceInfoIndex);
        Gateway second = ManagerSDK.getInstance().getGateway(bindDevice.gatewayInfoIndex);
        if (second != null && first != null) {
            int bindEndpoint = 0;
            int deviceType = first.getDeviceType();
            // Sensors and lights take the network endpoint of the devices bound to them
            boolean isCanBind = deviceType == 3 || deviceType == 4 || deviceType == 5 || deviceType == 6 || deviceType == 7
                    || deviceType == 40001 || deviceType == 50001 || deviceType == 60001 || deviceType == 70001;
            if (isCanBind) {
                Iterable bindDevices = ManagerSDK.getInstance().deviceRepo.getBindList(first.getDeviceInfoIndex(), first.getGatewayInfoIndex());
                checkNotNull(bindDevices, "ManagerSDK.getDefault().\u2026dex\n                    )");

                // bindEndpoint is overwritten on every pass, so the last bound entry wins. An
                // empty bind list leaves it at 0, and 0 never matches in the checks below.
                for (BindDevice it2 : (Iterable<BindDevice>) bindDevices) {
                    int beBindSensorOrDeviceIndex;
                    // A type 3 master records the devices bound to it in deviceIndex. Every other
                    // bindable type reads the sensor side from sensorIndex.
                    if (first.getDeviceType() == 3) {
                        checkNotNull(it2, "it");
                        beBindSensorOrDeviceIndex = it2.deviceIndex;
                    } else {
                        checkNotNull(it2, "it");
                        beBindSensorOrDeviceIndex = it2.sensorIndex;
                    }

                    DeviceInfo tempDev = ManagerSDK.getInstance().deviceRepo.getDevice(beBindSensorOrDeviceIndex);
                    checkNotNull(tempDev, "ManagerSDK.getDefault().\u2026eBindSensorOrDeviceIndex)");
                    bindEndpoint = tempDev.getNetworkAddressEndpointID();
                }
            }

            // The candidate list is every device and group on the master's gateway, sorted before
            // filtering, so the result keeps that order.
            DeviceListFactory.DeviceList formatter = DeviceListFactory.ofDevices(ManagerSDK.getInstance().deviceManager.queryDevices(second, false));
            formatter.sortDevices();
            Iterable devices = formatter.devices;
            checkNotNull(devices, "DeviceListFormatter.setD\u2026yDeviceOrGroup().toList()");
            for (DeviceInfo it : (Iterable<DeviceInfo>) devices) {
                // Type 16 masters are offered only type 13 entries, and type 21 masters only
                // six-scene touch panels with a screen.
                if (first.getDeviceType() == 16) {
                    checkNotNull(it, "it");
                    if (it.getDeviceType() == 13) {
                        sourceList.add(it);
                    }
                } else if (first.getDeviceType() == 3 && first.is901()) {
                    checkNotNull(it, "it");
                    if (it.getDeviceType() == 2) {
                        sourceList.add(it);
                    }

                    if (it.getDeviceType() == 7) {
                        // For a 901 type 3 master, a type 7 device appears only as a clone
                        // presented as a type 2 light. The original entry is not listed.
                        DeviceInfo cloneDev = it.clone();
                        checkNotNull(cloneDev, "it.clone()");
                        cloneDev.setDesignationDeviceImage(R.drawable.ic_double_color_light);
                        cloneDev.setDesignationDeviceType(2);
                        cloneDev.setDesignationDeviceName(it.getDisplayName(context) + " - " + context.getString(R.string.light));
                        sourceList.add(cloneDev);
                    }
                } else if (first.getDeviceType() == 21) {
                    checkNotNull(it, "it");
                    if (it.isSixSceneTouchPanelWithScreen()) {
                        sourceList.add(it);
                    }
                } else {
                    checkNotNull(it, "it");
                    switch (it.getDeviceType()) {
                        case 1:
                        case 2:
                        case 13:
                            sourceList.add(it);
                            break;
                        default:
                            break;
                        case 4:
                        case 5:
                        case 40002:
                        case 50002:
                            // Plain and extended lights are offered only to touch-panel masters
                            // that are not 901 variants.
                            if (!first.isTouchPanelType() || first.is901()) {
                                break;
                            }

                            if (it.isDevice()) {
                                DeviceInfo cloneDev = it.clone();
                                checkNotNull(cloneDev, "it.clone()");
                                // Extended types 40002 and 50002 are listed as they are. Types 4
                                // and 5 are listed only as a clone relabelled to the matching
                                // extended type, never as the original.
                                if (it.getDeviceType() != 4 && it.getDeviceType() != 5) {
                                    sourceList.add(it);
                                    break;
                                }

                                if (it.getDeviceType() == 4) {
                                    cloneDev.setDesignationDeviceImage(R.drawable.ic_single_color_light);
                                    cloneDev.setDesignationDeviceType(40002);
                                } else {
                                    cloneDev.setDesignationDeviceImage(R.drawable.ic_double_color_light);
                                    cloneDev.setDesignationDeviceType(50002);
                                }

                                cloneDev.setDesignationDeviceName(it.getDisplayName(context) + " - " + context.getString(R.string.light));
                                sourceList.add(cloneDev);
                            } else if (it.getDeviceType() == 40002 || it.getDeviceType() == 50002) {
                                sourceList.add(it);
                            }
                            break;
                        case 6:
                        case 7:
                        case 60001:
                        case 70001:
                            if (it.isDevice()) {
                                DeviceInfo cloneDev = it.clone();
                                checkNotNull(cloneDev, "it.clone()");
                                DeviceInfo copySensor = it.clone();
                                checkNotNull(copySensor, "it.clone()");
                                if (it.getDeviceType() != 60001 && it.getDeviceType() != 70001) {
                                    if (it.getDeviceType() == 7) {
                                        cloneDev.setDesignationDeviceImage(R.drawable.ic_double_color_light);
                                        cloneDev.setDesignationDeviceType(2);
                                    } else {
                                        cloneDev.setDesignationDeviceImage(R.drawable.ic_single_color_light);
                                        cloneDev.setDesignationDeviceType(1);
                                    }

                                    cloneDev.setDesignationDeviceName(it.getDisplayName(context) + " - " + context.getString(R.string.light));
                                    sourceList.add(cloneDev);
                                    copySensor.setDesignationDeviceName(it.getDisplayName(context) + " - " + context.getString(R.string.sensor));
                                } else {
                                    copySensor.setDesignationDeviceName(it.getDisplayName(context));
                                }

                                // Touch-panel masters only ever get the light clone of a combined
                                // light and sensor. The sensor side is offered only to other
                                // masters.
                                if (!first.isTouchPanelType()) {
                                    if (bindEndpoint > 0 && bindEndpoint == it.getNetworkAddressEndpointID()) {
                                        sourceList.add(copySensor);
                                    } else if (ManagerSDK.getInstance().deviceRepo.hasBinding(it.getDeviceInfoIndex(), it.getGatewayInfoIndex())) {
                                        ArrayList<BindDevice> bindList = ManagerSDK.getInstance().deviceRepo.getBindList(it.getDeviceInfoIndex(), it.getGatewayInfoIndex());
                                        checkNotNull(bindList, "bindList");
                                        boolean bindListFlag = bindList.isEmpty();
                                        // A binding record with an empty list counts as unbound,
                                        // so the sensor is offered.
                                        if (bindListFlag) {
                                            sourceList.add(copySensor);
                                        } else {
                                            for (BindDevice bindDevice1 : bindList) {
                                                DeviceDatabase store = ManagerSDK.getInstance().deviceRepo;
                                                checkNotNull(bindDevice1, "bindDevice");
                                                DeviceInfo tempSensor = store.getDevice(bindDevice1.sensorIndex);
                                                checkNotNull(tempSensor, "tempSensor");
                                                // Skip this binding entry unless its sensor has
                                                // endpoint 0, or is type 3 on the same endpoint as
                                                // the master. The sensor copy is added once per
                                                // passing entry, so it can appear more than once.
                                                if (tempSensor.getNetworkAddressEndpointID() != 0 && (tempSensor.getDeviceType() != 3 || tempSensor.getNetworkAddressEndpointID() != first.getNetworkAddressEndpointID())) {
                                                    continue;
                                                }

                                                sourceList.add(copySensor);
                                            }
                                        }
                                    }
                                }
                            } else if (!first.isTouchPanelType()) {
                                if (bindEndpoint > 0 && bindEndpoint == it.getNetworkAddressEndpointID()) {
                                    sourceList.add(it);
                                } else if (ManagerSDK.getInstance().deviceRepo.hasBinding(it.getDeviceInfoIndex(), it.getGatewayInfoIndex())) {
                                    ArrayList<BindDevice> bindList = ManagerSDK.getInstance().deviceRepo.getBindList(it.getDeviceInfoIndex(), it.getGatewayInfoIndex());
                                    checkNotNull(bindList, "bindList");
                                    boolean bindListFlag = bindList.isEmpty();
                                    if (bindListFlag) {
                                        sourceList.add(it);
                                    } else {
                                        for (BindDevice bindDevice1 : bindList) {
                                            DeviceDatabase store = ManagerSDK.getInstance().deviceRepo;
                                            checkNotNull(bindDevice1, "bindDevice");
                                            DeviceInfo tempSensor = store.getDevice(bindDevice1.sensorIndex);
                                            checkNotNull(tempSensor, "tempSensor");
                                            // Same endpoint rule as the device branch above,
                                            // applied to the entry itself. A matching entry may
                                            // add it more than once.
                                            if (tempSensor.getNetworkAddressEndpointID() != 0 && (tempSensor.getDeviceType() != 3 || tempSensor.getNetworkAddressEndpointID() != first.getNetworkAddressEndpointID())) {
                                                continue;
                                            }

                                            sourceList.add(it);
                                        }
                                    }
                                }
                            }
                            break;
                        case 12:
                            if (first.isCanSwitchModeDaylightSensor()) {
                                sourceList.add(it);
                            }
                            break;
                        case 17:
                            if (first.getDeviceType() == 3 && !first.is901()) {
                                this.logMessage("it deviceInfo Index " + it.getDeviceInfoIndex());
                                // Type 17 entries need a parsed version of 38 or more unless they
                                // are groups. For example, 37 is dropped and 38 is kept.
                                if (FormatHelper.parseVersion(it.getDeviceVersion()) >= 38 || it.isGroup()) {
                                    sourceList.add(it);
                                }
                            }
                            break;
                    }
                }
            }

            // The master never sees entries whose getDeviceType equals its own. Only targetList is
            // returned, and it is empty when the device or gateway lookup failed.
            for (DeviceInfo item : (ArrayList<DeviceInfo>) sourceList) {
                if (item.getDeviceType() != first.getDeviceType()) {
                    targetList.add(item);
                }
            }

            sourceList.clear();
        }
        return targetList;
    }

    @Override
    public ArrayList getColumnTop(Gateway gateWay) {
        checkNotNullParameter(gateWay, "gateway");
        ArrayList<DeviceInfo> sourceList
                = ManagerSDK.getInstance().deviceRepo.getDevicesByGateway(gateWay.getGatewayInfoIndex());
        checkNotNull(sourceList, "deviceList");

        for (DeviceInfo it : sourceList) {
            checkNotNull(it, "it");
            // These setters change the repository's own DeviceInfo objects before sorting, so the
            // gateway name and remote flag stay set on them after this call.
            it.setBelongGatewayName(FormatHelper.formatName(gateWay.getGatewayName()));
            it.setGatewayRemoteOnline(gateWay.isRemote());
        }

        DeviceListFactory.DeviceList formatter = DeviceListFactory.ofDevices(sourceList);
        formatter.sortDevices();
        ArrayList<DeviceInfo> devices = formatter.devices;
        checkNotNull(devices, "DeviceListFormatter.setD\u2026yDeviceOrGroup().toList()");
        return devices;
    }

    @Override
    public void onPileMove(DeviceInfo device, int x, int y) {
        checkNotNullParameter(device, "device");

        Gateway gateWay = ManagerSDK.getInstance().getGateway(device.getGatewayInfoIndex());
        if (null != gateWay) {
            // y is narrowed to a byte, so only its low 8 bits are sent; for example, 300 becomes
            // 44. The last field is ten times the gateway type, for example 30 for type 3. Nothing
            // is sent if the gateway is unknown.
            ManagerSDK.getInstance().enqueueCommand(gateWay, CommandFactory.buildCommand(gateWay, gateWay.getGatewayMacAddress(), device.getDeviceMacAddress(), device.getEndpoint(), FormatHelper.intToBytes(x), (byte) y, FormatHelper.intToBytes(10 * gateWay.getGatewayType())), false);
        }
    }

    @Override
    public void applyTransferData(Gateway gateWay, byte[] address) {
        checkNotNullParameter(gateWay, "gateway");
        checkNotNullParameter(address, "groupAddress");
        // The fixed address, endpoint and flag bytes are sent unchanged for every group address.
        ManagerSDK.getInstance().enqueueCommand(gateWay, LoginPacket.buildBind(gateWay, new byte[]{-1, -3}, (byte) -1, address, false), false);
    }

    @Override
    public boolean hasColumnTag(Gateway gateWay, String newName) {
        checkNotNullParameter(gateWay, "gateway");
        checkNotNullParameter(newName, "newName");
        // Names are compared in their fixed 24-byte encoding. The result is true when no device on
        // this gateway already uses that name, so true means the name is free.
        byte[] nameBytes = FormatHelper.toFixedBytes(newName, 24);
        return !ManagerSDK.getInstance().deviceRepo.hasName(nameBytes, gateWay.getGatewayInfoIndex());
    }

    @Override
    public void collectCards(DeviceItem masterBindDevice, HashSet preSelectSensorHashSet, HashSet preSelectLightHashSet, ArrayList deviceList) {
        checkNotNullParameter(masterBindDevice, "masterBindDevice");
        checkNotNullParameter(preSelectSensorHashSet, "preSelectSensorHashSet");
        checkNotNullParameter(preSelectLightHashSet, "preSelectLightHashSet");
        checkNotNullParameter(deviceList, "deviceList");
        // If nothing in deviceList is preselected, these stay as blank DeviceInfo objects. If
        // several entries match, the last one in the list wins.
        DeviceInfo beBindSensor = new DeviceInfo();
        DeviceInfo beBindLight = new DeviceInfo();

        for (DeviceInfo deviceInfo1 : (ArrayList<DeviceInfo>) deviceList) {
            if (preSelectSensorHashSet.contains(deviceInfo1.getUniqueId())) {
                beBindSensor = deviceInfo1;
            }

            if (preSelectLightHashSet.contains(deviceInfo1.getUniqueId())) {
                beBindLight = deviceInfo1;
            }
        }

        checkNotNullParameter(beBindLight, "beBindLight");
        checkNotNullParameter(beBindSensor, "beBindSensor");
        Gateway gateWay = ManagerSDK.getInstance().getGateway(masterBindDevice.gatewayInfoIndex);
        // Binding packets are only queued for a local gateway. An unknown or remote gateway makes
        // this return without sending anything.
        if (null == gateWay || gateWay.isRemote()) return;

        switch (masterBindDevice.deviceType) {
            case 3: {
                this.logMessage("masterBindDevice " + FormatHelper.toHexString(masterBindDevice.deviceAddress));
                this.logMessage("beBindSensor " + FormatHelper.toHexString(beBindSensor.getDeviceAddress()));
                this.logMessage("beBindLight " + FormatHelper.toHexString(beBindLight.getDeviceAddress()));
                // A DALI group light is addressed by its DALI group endpoint, not its regular
                // endpoint. The same substitution is used in the other binding branches.
                Packet packet = BatchPacket.buildBatch(gateWay, masterBindDevice.deviceAddress, masterBindDevice.endpoint, beBindSensor.getDeviceAddress(), beBindSensor.getEndpoint(), beBindLight.getDeviceAddress(), beBindLight.isDaliGroup() ? beBindLight.getDaliGroupEndpoint() : beBindLight.getEndpoint(), new byte[]{0, 0}, (byte) 0, new byte[]{0, 0}, (byte) 0);
                packet.setPayload(masterBindDevice.deviceAddress);
                ManagerSDK.getInstance().enqueueCommand(gateWay, packet, false);
                // This reads the repository's current bind list. It runs after the new binding was
                // only queued, not confirmed.
                Iterable bindDevices = ManagerSDK.getInstance().deviceRepo.getBindList(masterBindDevice.deviceInfoIndex, masterBindDevice.gatewayInfoIndex);
                checkNotNull(bindDevices, "ManagerSDK.getDefault().\u2026dex\n                    )");

                // Clear the bindings of previously bound devices on another endpoint
                for (BindDevice it : (Iterable<BindDevice>) bindDevices) {
                    DeviceDatabase store = ManagerSDK.getInstance().deviceRepo;
                    checkNotNull(it, "it");
                    DeviceInfo tempDevice = store.getDevice(it.deviceIndex);
                    checkNotNull(tempDevice, "tempDevice");
                    // A previous binding is cleared only when its device has a nonzero endpoint
                    // that differs from the new sensor's. Devices on endpoint 0 are never cleared.
                    // For example, with the sensor on endpoint 5 and bound devices on 0, 5 and 7,
                    // only the one on 7 gets an unbind packet.
                    if (beBindSensor.getNetworkAddressEndpointID() != 0 || tempDevice.getNetworkAddressEndpointID() == 0) {
                        if (beBindSensor.getNetworkAddressEndpointID() == 0) {
                            continue;
                        }

                        if (tempDevice.getNetworkAddressEndpointID() == 0) {
                            continue;
                        }

                        if (beBindSensor.getNetworkAddressEndpointID() == tempDevice.getNetworkAddressEndpointID()) {
                            continue;
                        }
                    }

                    Packet unbindDeviceBindPacket = BatchPacket.buildBatch(gateWay, tempDevice.getDeviceAddress(), tempDevice.getEndpoint(), new byte[]{0, 0}, (byte) 0, new byte[]{0, 0}, (byte) 0, new byte[]{0, 0}, (byte) 0, new byte[]{0, 0}, (byte) 0);
                    this.logMessage("tempDevice.isDevice " + tempDevice.isDevice());
                    // Groups get no payload. Only real devices carry their own address in the
                    // unbind packet.
                    if (tempDevice.isDevice()) {
                        unbindDeviceBindPacket.setPayload(tempDevice.getDeviceAddress());
                    }

                    ManagerSDK.getInstance().enqueueCommand(gateWay, unbindDeviceBindPacket, false);
                }

                // A sensor on endpoint 0 gets no binding of its own. Only the master packet above
                // was sent for it.
                if (beBindSensor.getNetworkAddressEndpointID() != 0) {
                    byte[] lightDeviceAddress;
                    // A group sensor supplies its own address and endpoint as the group slot. A
                    // single sensor sends zeros there.
                    if (beBindSensor.isGroup()) {
                        lightDeviceAddress = beBindSensor.getDeviceAddress();
                    } else {
                        lightDeviceAddress = new byte[]{0, 0};
                    }

                    byte lightEndPointId;
                    if (beBindSensor.isGroup()) {
                        lightEndPointId = beBindSensor.getEndpoint();
                    } else {
                        lightEndPointId = 0;
                    }

                    Packet packet1 = BatchPacket.buildBatch(gateWay, beBindSensor.getDeviceAddress(), beBindSensor.getEndpoint(), new byte[]{0, 0}, (byte) 0, beBindLight.getDeviceAddress(), beBindLight.getEndpoint(), lightDeviceAddress, lightEndPointId, masterBindDevice.deviceAddress, masterBindDevice.endpoint);
                    this.logMessage("beBindSensor.isDevice " + beBindSensor.isDevice());
                    if (beBindSensor.isDevice()) {
                        packet1.setPayload(beBindSensor.getDeviceAddress());
                    }

                    ManagerSDK.getInstance().enqueueCommand(gateWay, packet1, false);
                }
                break;
            }
            case 6:
            case 7:
            case 60001:
            case 70001: {
                boolean isGroup = masterBindDevice.isGroup;
                // Group slot: the master's own address and endpoint when it is a group, zeros
                // otherwise.
                byte[] groupAddress = isGroup ? masterBindDevice.deviceAddress : new byte[]{0, 0};
                byte groupEndpoint = isGroup ? masterBindDevice.endpoint : (byte) 0;

                this.logMessage("绑定式微波 beBindLight:" + FormatHelper.toHexString(beBindLight.getDeviceAddress()) + " beBindSensor " + FormatHelper.toHexString(beBindSensor.getDeviceAddress()));
                Packet packet = BatchPacket.buildBatch(gateWay, masterBindDevice.deviceAddress, masterBindDevice.endpoint, new byte[]{0, 0}, (byte) 0, beBindLight.getDeviceAddress(), beBindLight.isDaliGroup() ? beBindLight.getDaliGroupEndpoint() : beBindLight.getEndpoint(), groupAddress, groupEndpoint, beBindSensor.getDeviceAddress(), beBindSensor.getEndpoint());
                packet.setPayload(masterBindDevice.deviceAddress);
                ManagerSDK.getInstance().enqueueCommand(gateWay, packet, false);
                byte endpoint = beBindLight.getEndpoint();
                byte zero = (byte) 0;
                // The follow-up auth packet is sent only when the light has a nonzero endpoint. A
                // blank light skips it.
                if (endpoint != zero) {
                    // 1 when the bound light, or every member of the bound group, runs version 15 or later
                    int newVersionFlag;
                    if (beBindLight.isDevice() && FormatHelper.parseVersion(beBindLight.getDeviceVersion()) >= 15) {
                        newVersionFlag = 1;
                    } else if (beBindLight.isGroup()) {
                        Iterable members = ManagerSDK.getInstance().deviceRepo.getGroupMembers(beBindLight.getDeviceInfoIndex(), beBindLight.getGatewayInfoIndex());
                        checkNotNull(members, "ManagerSDK.getDefault().\u2026                        )");
                        boolean hasOldVersion = false;
                        newVersionFlag = 0;
                        for (Object member : members) {
                            DeviceInfo it = (DeviceInfo) member;
                            checkNotNull(it, "it");
                            // A group counts as new only if every member is at version 15 or
                            // later. One older member pins the flag to 0 for the rest of the loop,
                            // and an empty member list also leaves 0.
                            if (FormatHelper.parseVersion(it.getDeviceVersion()) < 15) {
                                hasOldVersion = true;
                                newVersionFlag = 0;
                                continue;
                            }

                            if (!hasOldVersion) {
                                newVersionFlag = 1;
                            }
                        }
                    } else {
                        newVersionFlag = 0;
                    }

                    Packet authPacket = LoginPacket.buildAuth(gateWay, masterBindDevice.deviceAddress, masterBindDevice.endpoint, new byte[]{(byte) 255, (byte) 238}, (byte) 2, zero, (byte) 1, zero, zero, new byte[]{4}, new byte[]{(byte) 37, zero, (byte) 32, (byte) newVersionFlag});
                    // This is the only packet in this method flagged acknowledged before queuing.
                    authPacket.acknowledged = true;
                    ManagerSDK.getInstance().enqueueCommand(gateWay, authPacket, false);
                }
                break;
            }
            case 8:
            case 10:
                // Only the light is passed here. The remaining slots are blank DeviceInfo objects.
                placeCards(masterBindDevice, beBindLight, new DeviceInfo(), new DeviceInfo(), new DeviceInfo());
                break;
            case 15:
            case 16: {
                // DALI masters get a single bind packet. No unbind of earlier bindings is sent for
                // them.
                Packet packet2 = DaliBindCommandFactory.buildBind(gateWay, masterBindDevice.deviceAddress, masterBindDevice.endpoint, beBindLight.getDeviceAddress(), beBindLight.isDaliGroup() ? beBindLight.getDaliGroupEndpoint() : beBindLight.getEndpoint(), new byte[]{0, 0}, (byte) 0, new byte[]{0, 0}, (byte) 0, new byte[]{0, 0}, (byte) 0);
                packet2.setPayload(masterBindDevice.deviceAddress);
                ManagerSDK.getInstance().enqueueCommand(gateWay, packet2, false);
                break;
            }
            default:
                break;
        }
    }
}
