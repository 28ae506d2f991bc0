package gateway;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.ble.base.Packet;
import callback.DeviceCallback;
import app.command.DaliMultiCommand;
import app.device.DeviceControlImpl;
import app.device.DeviceListFactory;
import app.device.FormatHelper;
import app.model3.Account;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import app.model3.Schedule;
import event.RestartEvent;
import app.io.ByteWriter;
import handler.AccountCallback;
import handler.AreaCallback;
import listener.DeviceListener;
import listener.SceneListener;
import app.model.AccountInfo;
import app.model.*;
import app.model.ScheduleInfo;
import packet.CommandPacket;
import packet.DaliBindCommandFactory;
import sdk.ManagerSDK;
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
import app.energy.ui.Helpers;
import app.text.EditTextUtils;

/**
 * 网关管理
 */
public class GatewayController implements DeviceListener, SceneListener,
        DeviceCallback, AreaCallback, AccountCallback,ItemStore, DeckStore,
        SettingsStore, ListStore, PileListener, BoardListener, TransferHandler,
        GroupStore, ResultStore{
    public int count;
    @Override
    public List listResults() {
        // Schedules are de-duplicated by display name across all online gateways. The first
        // gateway in list order supplies the copy that is kept, including its remote flag.
        HashSet keyValueSet = new HashSet();
        List scheduleInfoList = new ArrayList();

        for (Gateway gateway : ManagerSDK.getDefault().getOnlineGatewayList()) {
            List<Schedule> itemList = ManagerSDK.getDefault().deviceRepo.getSchedules(gateway.getGatewayInfoIndex(), gateway.getAccount().getAccountInfoIndex());
            for (Schedule item : itemList) {
                if (keyValueSet.add(item.getDisplayName())) {
                    ScheduleInfo scheduleInfo = new ScheduleInfo();
                    scheduleInfo.setGatewayRemoteOnline(gateway.isRemote());
                    scheduleInfo.setAccountInfoIndex(item.getAccountInfoIndex());
                    scheduleInfo.setGatewayInfoIndex(item.getGatewayInfoIndex());
                    scheduleInfo.setScheduleInfoIndex(item.getScheduleInfoIndex());
                    scheduleInfo.setScheduleInGatewayIndex(item.getScheduleInGatewayIndex());
                    scheduleInfo.setScheduleName(item.getDisplayName());
                    scheduleInfo.setStartingHour(item.getStartingHour());
                    scheduleInfo.setStartingMinute(item.getStartingMinute());
                    scheduleInfo.setEndingHour(item.getEndingHour());
                    scheduleInfo.setEndingMinute(item.getEndingMinute());
                    scheduleInfo.setOnOff(item.getOnOff());
                    scheduleInfo.setRepeatCycle(item.getRepeatCycle());
                    scheduleInfo.setRepeatFlag(item.getRepeatFlag());
                    scheduleInfoList.add(scheduleInfo);
                }
            }
        }
        // The de-duplicated list is sorted before it is returned.
        Collections.sort(scheduleInfoList, new DeviceListFactory.NameComparator(3));
        return scheduleInfoList;
    }

    @Override
    public boolean hasResult(String scheduleName) {
        // True when at least one schedule has this name.
        return !getSchedulesByName(scheduleName).isEmpty();
    }

    @Override
    public byte transferType(ArrayList selectDevices) {
        int aoCount = 0;
        int tMinusCount = 0;
        int i =0;
        int f = 0;
        for (DeviceInfo device : (ArrayList<DeviceInfo>) selectDevices) {
            switch (device.getEndpoint())
            {
                case (byte)0xFC:
                    aoCount++;
                    break;
                case (byte)0xFD:
                    tMinusCount++;
                    break;
                case 0:
                    f++;
                    break;
                default:
                    // Counts endpoints other than 0, 0xFC and 0xFD.
                    i++;
                    break;
            }
        }

        // -6 when the devices not on endpoint 0 are all on endpoint -4 or -3 (or there are none),
        // 0 when none of them is, -5 otherwise
        if (aoCount == (selectDevices.size() - f)
                || tMinusCount == (selectDevices.size() - f)
                || (aoCount + tMinusCount) == (selectDevices.size() - f))
        {
            return (byte)-6;
        }
        else if(i == (selectDevices.size() - f))
        {
            return (byte)0;
        }
        else
        {
            return (byte)-5;
        }
    }
    public void sendGatewayTypeCommand(Gateway gateway) {
        byte[] type =DeviceControlImpl.typeFactoryId;
        // Sent with kind 2; the ZigBee ID command below uses 1.
        ManagerSDK.getDefault().enqueueCommand(gateway, RestartEvent.createIdCommand(gateway, type,gateway.getTypeID(),(byte)2), false);
    }

    public void sendZigBeeIds(Gateway gateway) {
        // The defaults are used only when both IDs are empty. If just one is empty, the stored
        // pair is sent as it is, empty array included.
        if (gateway.getZigBeeFactoryID().length == 0) {
            if (gateway.getZigBeeFirmwareID().length == 0) {
                byte[] factoryId = DeviceControlImpl.defaultFactoryId;
                // The default firmware ID depends on whether the CC2538 version is even or odd.
                byte[] firmwareId = FormatHelper.toInt(gateway.getCc2538Version()) % 2 == 0 ?DeviceControlImpl.evenFirmwareId : DeviceControlImpl.oddFirmwareId;
                ManagerSDK.getDefault().enqueueCommand(gateway, RestartEvent.createIdCommand(gateway, factoryId, firmwareId, (byte)1), false);
                return;
            }
        }

        byte[] factoryId = gateway.getZigBeeFactoryID();
        byte[] firmwareId = gateway.getZigBeeFirmwareID();
        ManagerSDK.getDefault().enqueueCommand(gateway, RestartEvent.createIdCommand(gateway, factoryId, firmwareId, (byte)1), false);
    }

    @Override
    public void onColumnIndex(Gateway gateway, int i) {
        // Integer division, so i = 37 gives n = 3.
        int n = i / 10;
        ManagerSDK manager = ManagerSDK.getDefault();
        byte tempB = (byte) gateway.getGatewayTempB();
        byte[] gatewayName = gateway.getGatewayName();
        ByteWriter frame = EditTextUtils.createFrame(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, frame, (byte) 113);
        // The length covers the five bytes written after it, the name and one more byte. An 8-byte
        // name gives 14, sent high byte first as 0x00 0x0E.
        int length = gatewayName.length + 5 + 1;
        frame.addBytes(new byte[]{(byte) (length >> 8 & 0xff), (byte) (length & 0xff)});
        frame.addByte(gateway.getOrder());
        frame.addByte((byte) 1);
        frame.addByte((byte) 0);
        frame.addByte((byte) 0);
        frame.addByte((byte) 0);
        EditTextUtils.appendName(tempB, (ArrayList) frame.bytes, frame, gatewayName);
        byte[] bytes = EditTextUtils.buildBytes((byte) n, (ArrayList) frame.bytes, frame);
        manager.enqueueCommand(gateway, new DaliMultiCommand(bytes, gateway.getIp(), gateway.getLocalPort(), gateway, 13), false);
    }

    @Override
    public boolean isMovable(DeviceInfo device) {
        // The repository decides whether the device may be moved.
        return ManagerSDK.getDefault().deviceRepo.checkDevice(device);
    }

    @Override
    public ArrayList getTransferCards(DeviceInfo device) {
        ArrayList fromDeviceList = new ArrayList();
        for (DeviceInfo item : (Iterable<DeviceInfo>) ManagerSDK.getDefault().deviceRepo.getLinkedDevices(device.getDeviceInfoIndex(), device.getGatewayInfoIndex())) {
            // Every linked device is returned already marked as checked.
            item.setChecked(true);
            fromDeviceList.add(item);
        }
        return fromDeviceList;
    }

    public void dispatchFloatValue(float x, float y, float pressure, SocketTask socketTask) {
        socketTask.addPoint(x, 0.0F);
    }

    @Override
    public void clearBoard() {
        // Counters restart from zero before the commands for this round are queued.
        AppState.count = 0;
        AppState.statusCount = 0;
        AppState.cancelled = true;
        for (Gateway gateway : (Iterable<Gateway>) ManagerSDK.getDefault().getAllLANOnlineGateways()) {
                    sendGatewayTypeCommand(gateway);
                    sendZigBeeIds(gateway);
                    // Two commands per gateway, so three LAN gateways leave count at 6.
                    AppState.count += 2;
        }
    }

    @Override
    public boolean isBoardReady() {
        // Ready only when no online gateway has any record. With no online gateways this is true.
        for (Gateway gateway : ManagerSDK.getDefault().getOnlineGatewayList()) {
                if ( ManagerSDK.getDefault().deviceRepo.getRecordCount(gateway.getGatewayInfoIndex(), gateway.getAccount().getAccountInfoIndex())>0) {
                    return false;
                }
            }
        return true;
    }

    @Override
    public void placeCards(app.model.DeviceInfo masterBindDevice, DeviceInfo device1, DeviceInfo device2, DeviceInfo device3, DeviceInfo device4) {
            Gateway gateway = ManagerSDK.getDefault().getGateway(masterBindDevice.gatewayInfoIndex);
            // An unknown gateway index sends nothing and reports nothing.
            if (gateway != null) {
               Packet b =  DaliBindCommandFactory.createBindCommand(gateway,
                        masterBindDevice.deviceAddress, masterBindDevice.endpoint,
                        device1.getDeviceAddress(),device1.getEndpoint(),
                        device2.getDeviceAddress(), device2.getEndpoint(),
                        device3.getDeviceAddress(), device3.getEndpoint(),
                        device4.getDeviceAddress(), device4.getEndpoint());
                // The payload is set to the master's address after the command is built.
                b.setPayload(masterBindDevice.deviceAddress);
                ManagerSDK.getDefault().enqueueCommand(gateway, b, false);
            }
    }

    @Override
    public void saveItem(AccountInfo account) {
        String accountName = FormatHelper.byteArrayToString(account.accountName);
        for (Account item : (ArrayList<Account>) getAccountsByName(accountName)) {
            Gateway gateway = ManagerSDK.getDefault().getGateway(item.getGatewayInfoIndex());
            // Accounts whose gateway is not found are skipped. The others still get the balance
            // command.
            if (gateway != null) {
                ManagerSDK.getDefault().enqueueCommand(gateway, CommandPacket.buildBalance(gateway, item.getAccountInGatewayIndex()), false);
            }
        }
    }

    /**
     * Stops at the first LAN gateway whose stored password differs from oldPassword and returns
     * false. Gateways earlier in the loop already have the change command queued. No gateways
     * gives true.
     */
    @Override
    public boolean hasItem(String oldPassword, String newPassword) {
        for (Gateway gateway : (Iterable<Gateway>) ManagerSDK.getDefault().getAllLANOnlineGateways()) {
                if ( !areEqual(FormatHelper.byteArrayToString(gateway.getGatewayPassword()), oldPassword) ) {
                    return false;
                }
            byte accountIndex = (byte) gateway.getAccount().getAccountInGatewayIndex();
            // The new password is always sent as a 16-byte field.
            ManagerSDK.getDefault().enqueueCommand(gateway, DaliMultiCommand.createSequenceCommand(gateway, accountIndex, FormatHelper.stringToByteArray(newPassword, 16)), false);
        }
        return true;
    }

    @Override
    public boolean hasSetting(Context context, String path) {
        boolean result = false;
        try {
            // Restores a backup: empties the database folder, then copies in matching files from
            // the folder holding path. Returns true once at least one file has been copied; an
            // IOException ends the restore and returns what was reached so far.
            String pathParentDir = path.substring(0, w5.g_2.r1(path, "/", 0, false, 6) + 1);

            File pathDir = new File(pathParentDir);

            System.out.println("pathParentDir.isDirectory " + pathDir.isDirectory());

            if(pathDir.isDirectory()) {

                File databaseFile = context.getDatabasePath("iLightsInPro.db");
                String dbParentDir = null;
                if (databaseFile != null) {
                    dbParentDir = databaseFile.getParent();
                }
                if (dbParentDir != null) {
                    File dbParentDirFile = new File(dbParentDir);
                    if (dbParentDirFile.isDirectory()) {

                        File[] oldFileList = dbParentDirFile.listFiles();
                        if (oldFileList != null) {
                            int delCount = 0;
                            for (File delFile : oldFileList) {
                                if (delFile.delete())
                                    delCount++;
                                else
                                    System.out.println("delete failed");
                            }

                            // Copying happens only when every old file was deleted. If one delete
                            // fails, the files already deleted stay gone and nothing is copied, so
                            // the result is false.
                            if(delCount == oldFileList.length) {

                                File[] fileList = pathDir.listFiles();

                                if (fileList != null) {

                                    System.out.println("newFiles size " + fileList.length);

                                    for (File newFile : fileList) {
                                        if(w5.g_2.l1(newFile.getName(), "iLightsIn", false, 2)) {
                                            String extend = newFile.getName().substring(w5.g_2.r1(newFile.getName(), ".", 0, false, 6) + 1);

                                            System.out.println("newFile " + (dbParentDirFile + "/" + newFile.getName()));
                                            System.out.println("newFile contain " + (w5.g_2.l1(newFile.getName(), "iLightsIn", false, 2)));

                                            File to = new File(dbParentDirFile.getPath() + "/" + newFile.getName());

                                            FileInputStream in = new FileInputStream(newFile);
                                            FileOutputStream out = new FileOutputStream(to);

                                            byte[] buf = new byte[1024];
                                            int len = 0;

                                            while ((len = in.read(buf)) != -1) {
                                                out.write(buf, 0, len);
                                            }

                                            // Only the copy whose extension is "db" is handed to
                                            // the repository. Flag 0 is
                                            // SQLiteDatabase.OPEN_READWRITE.
                                            if(areEqual(extend,"db")){
                                                ManagerSDK.getDefault().deviceRepo.setDatabase(SQLiteDatabase.openDatabase(to.getAbsolutePath(), null, 0));
                                            }
                                            in.close();
                                            out.close();

                                            result = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public String buildTimestampDir() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
        // The leading slash lets the result be appended straight onto a base path. Names have
        // one-second resolution.
        return "/".concat(sdf.format(new Date()));
    }

    @Override
    public String readSetting(Context context, String path) {
        // Creates the backup folder with mkdir, not mkdirs, so path itself must already exist.
        // Otherwise the result is "".
        File basePath = new File(Helpers.concatString(path, buildTimestampDir()));

        boolean makeDirStatus = true;

        String pathRelatedExternalPath = "";
        if (!basePath.exists()) {
            makeDirStatus = basePath.mkdir();
        }
        // An existing folder also counts as success. Two backups in the same second share a
        // folder, and the later copies overwrite the earlier ones.
        if (makeDirStatus) {

            int pathRelatedExternalIndexStart = w5.g_2.q1(basePath.getPath(), Environment.getExternalStorageDirectory().getName(), 0, false, 6) + 1;

            // path of the backup folder below the external storage root
            String relatedPath = basePath.getPath().substring(pathRelatedExternalIndexStart);

            File databaseFile = context.getDatabasePath("iLightsInPro.db");

            String dbParentDir = databaseFile.getParent();

            if (dbParentDir != null) {
                File dbParentDirFile = new File(dbParentDir);
                if (dbParentDirFile.isDirectory() && dbParentDirFile.listFiles() != null) {

                    File[] fileList = dbParentDirFile.listFiles();

                    if (fileList != null && fileList.length != 0) {
                        for (File file : fileList) {
                            File from = new File(file.toString());
                            File to = new File(basePath.getPath() + "/" + file.getName());

                            try {
                                FileInputStream in = new FileInputStream(from);
                                FileOutputStream out = new FileOutputStream(to);

                                byte[] buf = new byte[1024];
                                int len = 0;

                                while ((len = in.read(buf)) != -1) {
                                    out.write(buf, 0, len);
                                }

                                in.close();
                                out.close();

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Set after every attempted copy, including failed ones. Any non-empty
                            // database folder therefore returns the path even if no file copied.
                            pathRelatedExternalPath = relatedPath;
                        }
                    }
                }
            }
        }

        // Empty when the folder could not be made or the database folder is missing or empty.
        return pathRelatedExternalPath;
    }
}
