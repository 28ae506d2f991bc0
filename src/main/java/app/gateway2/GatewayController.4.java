package app.gateway2;

import android.content.Context;
import android.util.Log;
import com.soldavel.ilightsinv2.R;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.buffer.ByteBufferFiles;
import app.callback.account.AccountCallback;
import app.callback.account.AreaCallback;
import app.callback.device.DeviceCallback;
import app.command.ResetAckEvent;
import app.command.SpecialModeCommand;
import app.device.FormatHelper;
import app.gif.GifImageDrawable;
import app.load.DeviceListener;
import app.load.LoadOptions;
import app.load.SceneListener;
import app.model.SceneInfo;
import app.model3.BindDevice;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import app.model3.Scene;
import app.resource.AccountSelectDeviceBinding;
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

/**
 * Adapter that implements many listener and store interfaces and forwards the shown ones to the
 * app.gateway.GatewayController singleton and its deviceRepo.
 */
public class GatewayController implements DeviceListener, SceneListener, DeviceCallback,
        AreaCallback, AccountCallback,
        ItemStore, DeckStore, SettingsStore,
        ListStore, PileListener, BoardListener,
        TransferHandler, GroupStore, ResultStore {

    /**
     * Builds the device list shown for binding. It runs three passes over the repository: find the
     * bound children to hide, pick what to list, then attach each listed device's bound devices
     * and scene keys.
     */
    @Override
    public ArrayList<app.model.DeviceInfo> listPiles(Context context) {
        // 设备列表
        ArrayList<app.model.DeviceInfo> groupList = new ArrayList<>();
        ArrayList<app.model.DeviceInfo> deviceList = new ArrayList<>();
        // key: deviceInfoIndex
        HashMap<Integer, DeviceInfo> map = new HashMap<>();

        // The first pass collects the endpoints of devices already bound as children, so they are
        // not shown separately.
        List<DeviceInfo> allDeviceList = app.gateway.GatewayController.getInstance().getDeviceList(true, false);
        // 已被绑定的子设备，不再单独展示
        HashSet<Integer> bindSet = new HashSet<>();
        for (DeviceInfo device : allDeviceList) {
            if (device.isCanBindOtherDevice()) {
                ArrayList<BindDevice> bindList = app.gateway.GatewayController.getInstance().deviceRepo.getBindList(device.getDeviceInfoIndex(), device.getGatewayInfoIndex());
                if (bindList.size() > 0) {
                    for (BindDevice bindDevice : bindList) {
                        // A channel below 0xF0 marks a device binding and 0xF0 or above marks a
                        // scene key, so only device bindings can hide a child from the list.
                        if ((bindDevice.channel & 0xFF) < 0xF0) {
                            // For every binder except type 3 the child is taken from slot 4. A
                            // type 3 binder keeps its child in slot 1.
                            int bindIndex = bindDevice.deviceInfoIndex4;
                            if (device.getDeviceType() == 3) {
                                bindIndex = bindDevice.deviceInfoIndex1;
                            }
                            DeviceInfo device1 = app.gateway.GatewayController.getInstance().deviceRepo.getDevice(bindIndex);
                            if (device1.getNetworkAddressEndpointID() > 0 && device1.getDeviceType() != 3) {
                                bindSet.add(device1.getNetworkAddressEndpointID());
                            } else if (device1.getNetworkAddressEndpointID() > 0 && device1.getDeviceType() == 3) {
                                bindSet.add(device.getNetworkAddressEndpointID());
                            }
                        }
                    }
                }
            }
        }
        for (DeviceInfo device : allDeviceList) {
            // Type 19 panels are always listed. Other devices are listed only if they can bind,
            // have a binding, and are not themselves hidden as someone's child from the first
            // pass.
            if (device.getDeviceType() == 19 || (device.isCanBindOtherDevice()
                    && !bindSet.contains(device.getNetworkAddressEndpointID())
                    && app.gateway.GatewayController.getInstance().deviceRepo.hasBindDevice(device.getDeviceInfoIndex(), device.getGatewayInfoIndex()))) {
                app.model.DeviceInfo deviceInfo = new app.model.DeviceInfo();
                deviceInfo.deviceInfoIndex = device.getDeviceInfoIndex();
                deviceInfo.gatewayInfoIndex = device.getGatewayInfoIndex();
                deviceInfo.deviceDisplayImage = device.getDisplayImage();
                deviceInfo.deviceType = device.getDeviceType();
                deviceInfo.deviceName = device.getDisplayName(context);
                deviceInfo.deviceAddress = device.getDeviceAddress();
                deviceInfo.endpoint = device.getEndpoint();
                deviceInfo.isGroup = device.isGroup();
                deviceInfo.isGatewayRemoteOnline = device.isGatewayRemoteOnline();
                deviceInfo.isSixSceneTouchPanelWithScreen = device.isSixSceneTouchPanelWithScreen();
                deviceInfo.isSixSceneTouchPanelWithScreenButOnlyHasFourScene = device.isSixSceneTouchPanelWithScreenButOnlyFourScene();
                deviceInfo.isTouchPanelType = device.isTouchPanelType();
                if (device.isGroup()) {
                    groupList.add(deviceInfo);
                } else {
                    deviceList.add(deviceInfo);
                }
            }
            // key: deviceInfoIndex
            map.put(device.getDeviceInfoIndex(), device);
        }
        // Groups come before single devices in the returned list. Each part keeps the order of
        // getDeviceList.
        ArrayList<app.model.DeviceInfo> list = new ArrayList<>();
        list.addAll(groupList);
        list.addAll(deviceList);

        for (app.model.DeviceInfo device : list) {
            logMessage("deviceType " + device.deviceType);
            int deviceType = device.deviceType;
            List<BindDevice> bindList = app.gateway.GatewayController.getInstance().deviceRepo.getBindList(device.deviceInfoIndex, device.gatewayInfoIndex);
            for (BindDevice bindDevice : bindList) {
                int channel = bindDevice.channel;
                if ((channel & 0xFF) < 240) {
                    // 设备
                    if (channel != 0) {
                        app.gateway.GatewayController.getInstance().deviceRepo.onChannelBound(device.deviceInfoIndex);
                    }
                    // Slots 1 to 4 of a binding record are looked up in the map. An index that is
                    // not in the map leaves that slot empty without error.
                    DeviceInfo device1 = map.get(bindDevice.deviceInfoIndex1);
                    if (device1 != null) {
                        logMessage("1: deviceType " + device1.getDeviceType() + " name " + FormatHelper.formatString(device1.getDeviceName()) + " deviceType " + device1.getDeviceType() + " master " + bindDevice.master);
                        // The bind number is set on the shared map entry, not on a clone, so a
                        // device reached through several bindings keeps the last slot number
                        // written.
                        device1.setBeBindNumber(1);
                        if (deviceType == 3) {
                            if (device1.getDeviceType() == 6
                                    || device1.getDeviceType() == 60002
                                    || device1.getDeviceType() == 7
                                    || device1.getDeviceType() == 70002) {
                                // The clone carries the designation type and name, so the shared
                                // map entry keeps its own type. For example, a type 60002 child of
                                // a type 3 binder is shown as 60001 with the sensor suffix.
                                DeviceInfo newDevice1 = device1.clone();
                                if (device1.getDeviceType() == 6 || device1.getDeviceType() == 60002) {
                                    newDevice1.setDesignationDeviceType(60001);
                                } else if (device1.getDeviceType() == 7
                                        || device1.getDeviceType() == 70002) {
                                    newDevice1.setDesignationDeviceType(70001);
                                }

                                // The sensor suffix uses getDeviceName through formatString, while
                                // the light suffixes below use getDisplayName.
                                newDevice1.setDesignationDeviceName(FormatHelper.formatString(device1.getDeviceName()) + " - " + context.getString(R.string.sensor));
                                device.bindList.add(newDevice1);
                                device.bindDevice1 = newDevice1;
                            } else {
                                device.bindList.add(device1);
                                device.bindDevice1 = device1;
                            }
                        } else if (deviceType == 8
                                || deviceType == 9
                                || deviceType == 10
                                || deviceType == 11) {
                            // Types 8 to 11 place every slot through addBindDeviceSlot, passing
                            // the slot number 1 to 4 in place of the direct bindList and
                            // bindDeviceN writes.
                            addBindDeviceSlot(context, device, device1, 1);
                        } else if (deviceType == 15) {
                            logMessage("device1 type " + device1.getDeviceType());
                            if (device1.getDeviceType() == 4
                                    || device1.getDeviceType() == 5
                                    || device1.getDeviceType() == 6
                                    || device1.getDeviceType() == 7) {
                                DeviceInfo newDevice1 = device1.clone();
                                // Under a type 15 binder the slot 1 mapping is 4 to 40002, 5 to
                                // 50002, 6 to 1 and 7 to 2. Each gets the light suffix.
                                switch (device1.getDeviceType()) {
                                    case 4:
                                        newDevice1.setDesignationDeviceType(40002);
                                        break;
                                    case 5:
                                        newDevice1.setDesignationDeviceType(50002);
                                        break;
                                    case 6:
                                        newDevice1.setDesignationDeviceType(1);
                                        break;
                                    case 7:
                                        newDevice1.setDesignationDeviceType(2);
                                        break;
                                }
                                newDevice1.setDesignationDeviceName(device1.getDisplayName(context) + " - " + context.getString(R.string.light));
                                device.bindList.add(newDevice1);
                                device.bindDevice1 = newDevice1;
                            } else {
                                device.bindList.add(device1);
                                device.bindDevice1 = device1;
                            }
                        } else {
                            device.bindList.add(device1);
                            device.bindDevice1 = device1;
                        }
                    }
                    // 设备
                    DeviceInfo device2 = map.get(bindDevice.deviceInfoIndex2);
                    if (device2 != null) {
                        logMessage("2: deviceType " + device2.getDeviceType() + " name " + FormatHelper.formatString(device2.getDeviceName()) + " bindDevice.deviceInfoIndex2 " + bindDevice.deviceInfoIndex2);
                        device2.setBeBindNumber(2);
                        // Slot 2 maps 6 or 60002 to type 1, and 7 or 70002 to type 2, for these
                        // binder types.
                        if (deviceType == 3
                                || deviceType == 60001
                                || deviceType == 6
                                || deviceType == 7
                                || deviceType == 70001) {
                            if (device2.getDeviceType() == 6
                                    || device2.getDeviceType() == 60002
                                    || device2.getDeviceType() == 7
                                    || device2.getDeviceType() == 70002) {
                                DeviceInfo newDevice2 = device2.clone();
                                if (device2.getDeviceType() == 6 || device2.getDeviceType() == 60002) {
                                    newDevice2.setDesignationDeviceType(1);
                                } else if (device2.getDeviceType() == 7
                                        || device2.getDeviceType() == 70002) {
                                    newDevice2.setDesignationDeviceType(2);
                                }

                                // Types 60002 and 70002 keep the plain display name. Only 6 and 7
                                // get the light suffix.
                                if (device2.getDeviceType() == 60002
                                        || device2.getDeviceType() == 70002) {
                                    newDevice2.setDesignationDeviceName(device2.getDisplayName(context));
                                } else {
                                    newDevice2.setDesignationDeviceName(device2.getDisplayName(context) + " - " + context.getString(R.string.light));
                                }
                                device.bindList.add(newDevice2);
                                device.bindDevice2 = newDevice2;
                            } else {
                                device.bindList.add(device2);
                                device.bindDevice2 = device2;
                            }
                        } else if (deviceType == 8
                                || deviceType == 9
                                || deviceType == 10
                                || deviceType == 11) {
                            addBindDeviceSlot(context, device, device2, 2);
                        } else {
                            device.bindList.add(device2);
                            device.bindDevice2 = device2;
                        }
                    }
                    // 设备
                    DeviceInfo device3 = map.get(bindDevice.deviceInfoIndex3);
                    if (device3 != null) {
                        logMessage("3: deviceType " + device3.getDeviceType() + " name " + FormatHelper.formatString(device3.getDeviceName()));
                        device3.setBeBindNumber(3);
                        if (deviceType == 8
                                || deviceType == 9
                                || deviceType == 10
                                || deviceType == 11
                        ) {
                            addBindDeviceSlot(context, device, device3, 3);
                        } else if (deviceType == 6
                                || deviceType == 60001
                                || deviceType == 7
                                || deviceType == 70001) {
                            // A group can name itself in slot 3. Adding it would list the group
                            // among its own members, so that entry is skipped.
                            if (device.isGroup) {
                                if (device.deviceInfoIndex != device3.getDeviceInfoIndex()) {
                                    device.bindList.add(device3);
                                    device.bindDevice3 = device3;
                                }
                            } else {
                                device.bindList.add(device3);
                                device.bindDevice3 = device3;
                            }
                        } else {
                            device.bindList.add(device3);
                            device.bindDevice3 = device3;
                        }
                    }
                    // 设备
                    DeviceInfo device4 = map.get(bindDevice.deviceInfoIndex4);
                    if (device4 != null) {
                        logMessage("4: deviceType " + device4.getDeviceType() + " name " + FormatHelper.formatString(device4.getDeviceName()));
                        device4.setBeBindNumber(4);
                        if (deviceType == 8
                                || deviceType == 9
                                || deviceType == 10
                                || deviceType == 11) {
                            addBindDeviceSlot(context, device, device4, 4);
                        } else {
                            device.bindList.add(device4);
                            device.bindDevice4 = device4;
                        }
                    }
                }
            }
            if (deviceType == 19) {
                // The second walk over the same records handles only type 19 panels: scene keys
                // and the light on six-scene panels with a screen.
                for (BindDevice bindDevice : bindList) {
                    int channel = bindDevice.channel & 0xFF;
                    logMessage("channel " + channel);
                    if (channel >= 0xF0) {
                        // 场景
                        Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(bindDevice.gatewayInfoIndex);
                        if (gateway != null) {
                            // Scene keys use channels 0xF0 to 0xF5. For example, channel 0xF2
                            // gives key index 2, which fills bindScene3 with bind number 3.
                            // Channels 0xF6 and above match no case and add nothing.
                            int sceneInGatewayIndex = channel - 0xF0;
                            switch (sceneInGatewayIndex) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    // The scene is looked up by the record's slot 1 index within
                                    // this gateway and account. If the gateway or the scene is not
                                    // found, the key stays empty.
                                    Scene scene = app.gateway.GatewayController.getInstance().deviceRepo.getScene(
                                            bindDevice.deviceInfoIndex1, gateway.getGatewayInfoIndex(), gateway.getAccount().getAccountInfoIndex());
                                    if (scene != null) {
                                        SceneInfo sceneInfo = new SceneInfo();
                                        sceneInfo.setSceneName(scene.getDisplayName());
                                        sceneInfo.setSceneInGatewayIndex(scene.getSceneInGatewayIndex());
                                        switch (sceneInGatewayIndex) {
                                            case 0://场景面板第一个键
                                                sceneInfo.setBeBindNumber(1);
                                                device.bindScene1 = sceneInfo;
                                                break;
                                            case 1:
                                                sceneInfo.setBeBindNumber(2);
                                                device.bindScene2 = sceneInfo;
                                                break;
                                            case 2:
                                                sceneInfo.setBeBindNumber(3);
                                                device.bindScene3 = sceneInfo;
                                                break;
                                            case 3:
                                                sceneInfo.setBeBindNumber(4);
                                                device.bindScene4 = sceneInfo;
                                                break;
                                            case 4:
                                                sceneInfo.setBeBindNumber(5);
                                                device.bindScene5 = sceneInfo;
                                                break;
                                            case 5:
                                                sceneInfo.setBeBindNumber(6);
                                                device.bindScene6 = sceneInfo;
                                                break;
                                        }
                                        device.bindSceneList.add(sceneInfo);
                                    }
                                    break;
                            }
                        }
                    }

                    // On a six-scene panel with a screen, a channel 0 record names the panel's
                    // light in slot 1. The same record also passed the device loop above, since 0
                    // is below 240.
                    if (channel == 0 && device.isSixSceneTouchPanelWithScreen) {

                        // 设备
                        DeviceInfo device5 = map.get(bindDevice.deviceInfoIndex1);
                        if (device5 != null) {
                            // Unlike the clones above, this changes the shared map entry in place.
                            // Types other than 4 to 7 are added with their designation left as it
                            // was.
                            if (device5.getDeviceType() == 4) {
                                device5.setDesignationDeviceType(40002);
                                device5.setDesignationDeviceName(device5.getDisplayName(context) + " - " + context.getString(R.string.light));
                            } else if (device5.getDeviceType() == 5) {
                                device5.setDesignationDeviceType(50002);
                                device5.setDesignationDeviceName(device5.getDisplayName(context) + " - " + context.getString(R.string.light));
                            } else if (device5.getDeviceType() == 6) {
                                device5.setDesignationDeviceType(60002);
                                device5.setDesignationDeviceName(device5.getDisplayName(context) + " - " + context.getString(R.string.light));
                            } else if (device5.getDeviceType() == 7) {
                                device5.setDesignationDeviceType(70002);
                                device5.setDesignationDeviceName(device5.getDisplayName(context) + " - " + context.getString(R.string.light));
                            }

                            device.bindList.add(device5);
                            device.bindSceneDevice = device5;

                            logMessage("六键的灯设备为 " + FormatHelper.formatString(device5.getDeviceName()));
                        } else {
                            logMessage("六键的灯设备为 null");
                        }


                    }
                }
            }
        }

        return list;
    }

    public int count;

    @Override
    public boolean encode(Object data, File file, LoadOptions options) {
        // count chooses how data is read. 3 means data is a ByteBuffer written as is. Any other
        // value means data is an AccountSelectDeviceBinding holding a GifImageDrawable. A
        // mismatched type throws ClassCastException, which is not caught here.
        switch (count) {
            case 3:
                ByteBuffer byteBuffer = (ByteBuffer)data;

                boolean success = true;
                try {
                    ByteBufferFiles.write(byteBuffer, file);
                } catch (IOException e) {
                    if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e);
                    }
                    success = false;
                }
                // Only an IOException turns into false. Logging depends on the tag's loggable
                // level, so a failure can be silent.
                return success;
            default:
                AccountSelectDeviceBinding drawableResource = (AccountSelectDeviceBinding)data;

                GifImageDrawable drawable = (GifImageDrawable)drawableResource.get();
                boolean success2 = true;
                try {
                    // A read-only view has its own position and limit, so writing it out leaves
                    // the decoder's buffer untouched.
                    ByteBufferFiles.write(drawable.state.frameLoader.decoder.getData().asReadOnlyBuffer(), file);
                } catch (IOException e) {
                    if (Log.isLoggable("GifEncoder", Log.WARN)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
                    }
                    success2 = false;
                }
                return success2;
        }
    }

    @Override
    public void onColumnSwap(Gateway gateway, int index, int type) {
        // For index 180 or 480, queued commands and the upgrade progress are cleared first. Doing
        // this after the enqueue below would drop the command just added.
        if (index == 180 || index == 480) {

            app.gateway.GatewayController.getInstance().clearQueues();
            AppState.upgradeRemoteIndex = 0;
            AppState.upgradeDeviceIndex = 0;
            AppState.upgradeAddressList.clear();
        }

        // Type 0 acknowledges the index with a reset command. Types 1 and 2 send the same special
        // mode with payload byte 1 or 2. Any other type sends nothing, though the clearing above
        // still happens.
        switch (type) {
            case 0:
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, ResetAckEvent.create(gateway, index), false);
                break;
            case 1:
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, SpecialModeCommand
                        .create(gateway, SpecialModeCommand.SpecialModeType.INIT_NO_ADDRESS_DALI_DEVICE, new byte[]{1}), false);
                break;
            case 2:
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, SpecialModeCommand
                        .create(gateway, SpecialModeCommand.SpecialModeType.INIT_NO_ADDRESS_DALI_DEVICE, new byte[]{2}), false);
                break;
        }
    }

    @Override
    public ArrayList getMovableCards(boolean gatewayOnly, boolean isLinkInSelect) {
        ArrayList<DeviceInfo> deviceList = new ArrayList<>();

        if (gatewayOnly) {
            if (isLinkInSelect) {
                List<Gateway> gatewayList = app.gateway.GatewayController.getInstance().getOnlineGatewayList();
                List<Gateway> onlineList = new ArrayList<>();
                for (Gateway gateway : gatewayList) {
                    if (!gateway.isRemote()) {
                        onlineList.add(gateway);
                    }
                }
                for (Gateway gateway : onlineList) {
                    List<DeviceInfo> list = app.gateway.GatewayController.getInstance().deviceRepo.getGatewayDeviceList(gateway.getGatewayInfoIndex(), gateway.getAccount().getAccountInfoIndex());
                    for (DeviceInfo device : list) {
                        if (device.isDevice()) {
                            device.setBelongGatewayName(FormatHelper.formatString(gateway.getGatewayName()));
                            device.setColorTemperatureRange(gateway.getGatewayTempB());
                            deviceList.add(device);
                        }
                    }
                }
            } else {
                List<Gateway> gatewayList = app.gateway.GatewayController.getInstance().getOnlineGatewayList();
                List<Gateway> onlineList = new ArrayList<>();
                for (Gateway gateway : gatewayList) {
                    if (!gateway.isRemote()) {
                        onlineList.add(gateway);
                    }
                }
                for (Gateway gateway : onlineList) {
                    List<DeviceInfo> list = app.gateway.GatewayController.getInstance().deviceRepo.getGatewayDeviceList(gateway.getGatewayInfoIndex(), gateway.getAccount().getAccountInfoIndex());
                    for (DeviceInfo device : list) {
                        device.setBelongGatewayName(FormatHelper.formatString(gateway.getGatewayName()));
                        device.setColorTemperatureRange(gateway.getGatewayTempB());
                        deviceList.add(device);
                    }
                }
            }
        } else {
            // 所有
            if (isLinkInSelect) {
                List<Gateway> gatewayList = app.gateway.GatewayController.getInstance().getOnlineGatewayList();
                for (Gateway gateway : gatewayList) {
                    List<DeviceInfo> list = app.gateway.GatewayController.getInstance().deviceRepo.getGatewayDeviceList(gateway.getGatewayInfoIndex(), gateway.getAccount().getAccountInfoIndex());
                    for (DeviceInfo device : list) {
                        if (device.isDevice()) {
                            device.setBelongGatewayName(FormatHelper.formatString(gateway.getGatewayName()));
                            // Only this branch records whether the owning gateway is remote, since
                            // the gatewayOnly branches never include remote gateways.
                            device.setGatewayRemoteOnline(gateway.isRemote());
                            device.setColorTemperatureRange(gateway.getGatewayTempB());
                            deviceList.add(device);
                        }
                    }
                }
            } else {
                List<Gateway> gatewayList = app.gateway.GatewayController.getInstance().getOnlineGatewayList();
                for (Gateway gateway : gatewayList) {
                    List<DeviceInfo> list = app.gateway.GatewayController.getInstance().deviceRepo.getGatewayDeviceList(gateway.getGatewayInfoIndex(), gateway.getAccount().getAccountInfoIndex());
                    for (DeviceInfo device : list) {
                        device.setBelongGatewayName(FormatHelper.formatString(gateway.getGatewayName()));
                        device.setGatewayRemoteOnline(gateway.isRemote());
                        device.setColorTemperatureRange(gateway.getGatewayTempB());
                        deviceList.add(device);
                    }
                }
            }
        }
        return deviceList;
    }

}
