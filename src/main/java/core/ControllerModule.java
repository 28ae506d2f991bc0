/*
 * Turns screen actions on accounts, areas, scenes, schedules, groups, bindings, energy and gateway
 * settings into gateway command packets, and reads the matching records from the device database
 * for display. Records are shared across gateways by display name: an edit looks up every
 * same-named record on the online gateways and maps gateway info index to in-gateway index. It
 * then deletes on gateways that lost all listed devices, resends under the old index where devices
 * remain, and allocates a fresh index where the gateway is new, counting gateways with no free
 * index as failures. Static AppState fields carry state between calls, and long device lists go
 * out as numbered pages of 10, 20 or 70 entries.
 */
package core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import app.ble.base.GatewayPacket;
import app.ble.base.Packet;
import command.PacketBuilder;
import app.command.AccountPasswordCommand;
import app.command.ChannelCommandBuilder;
import app.command.DeviceEnergyRequest;
import app.command.DaliBaseCommand;
import app.command.DaliMultiCommand;
import app.command.DeviceCommandBuilder;
import app.command.ZigbeeSearchCommand;
import app.command.SpecialModeCommand;
import app.device.DeviceControlImpl;
import app.device.DeviceListFactory;
import support.FileHelper;
import app.device.FormatHelper;
import app.energy.ui.Helpers;
import app.entry.DeviceEndpoint;
import app.entry.DeviceEntry;
import app.entry.DeviceEntry2;
import app.event.AllDevicesMonthEnergyRequest;
import app.event.AllDevicesYearEnergyRequest;
import app.gateway.DeviceDatabase;
import app.gateway2.Validator;
import app.io.ByteWriter;
import app.store.MessageTypes;
import app.model.AccountInfo;
import app.model.AreaInfo;
import app.model.DeviceListItem;
import app.model.SceneInfo;
import app.model.ScheduleInfo;
import app.model.TransferConfig;
import app.model2.DeviceEndReply;
import app.model2.DeviceRef;
import app.model3.Account;
import app.model3.Area;
import app.model3.BindDevice;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import app.model3.Scene;
import app.model3.Schedule;
import app.netpacket.GatewayIpConfigCommand;
import app.server.FaultListRequest;
import app.ble.base.LongPacket;
import app.source.CommandSource;
import app.state.AppState;
import app.store.GatewayStore;
import app.store.AreaStore;
import app.store.SceneStore;
import app.store.AccountStore;
import app.store.BindDeviceStore;
import app.store.EnergyRequests;
import app.store.ScheduleStore;
import app.store.BackupStore;
import app.store.GroupStore;
import app.text.EditTextUtils;
import app.util.ArrayUtils;
import app.util.DeviceTypeUtils;
import app.util.NullValueException;
import app.util.RuntimeFailureException;
import com.soldavel.ilightsinv2.R;
import packet.CommandPacket;
import command.GroupCommand;
import packet.LoginPacket;

import constant.Clusters;
import event.ZigbeeIdsCommand;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import packet.ActivatePacket;
import packet.BatchPacket;
import packet.DaliBindCommandFactory;
import packet.NotifyPacket;
import packet.TransferPacket;

/**
 * The manager behind the facade app.gateway.GatewayController: MyApplication creates ten of them,
 * one per manager field, and the id (13 to 22) it passes says which one an instance is: 13
 * accounts (AccountStore), 14 areas (AreaStore), 15 database backup and restore (BackupStore), 16
 * bind devices and panels (BindDeviceStore), 17 energy (EnergyRequests), 18 gateways (GatewayStore), 19
 * groups (GroupStore), 20 validator, 21 scenes (SceneStore), 22 schedules (ScheduleStore).
 * Every instance carries every method; the ones that switch on the id (logMessage) are the only
 * ones whose behaviour depends on it. Most methods build a packet for one gateway and queue it
 * through the facade's enqueueCommand with false.
 */
public class ControllerModule implements AccountStore, AreaStore, BackupStore, BindDeviceStore, EnergyRequests, GatewayStore, GroupStore, SceneStore, ScheduleStore, Validator {
    /**
     * Set once by the constructor and read only by logMessage, where it picks the log tag; being
     * public and mutable, a later change alters nothing but that tag.
     */
    public int id;

    /**
     * The constructor only sets the public id.
     */
    public ControllerModule(int id) {
        this.id = id;
    }

    /**
     * Equality as Kotlin's Intrinsics.areEqual: two nulls are equal, and a null first value never
     * calls equals.
     */
    private static boolean areEqual(Object a, Object b) {
        // Used for name and extension comparisons where a stored display name may be null;
        // areEqual(null, "") is false, so a missing name never matches an empty one.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Same as checkNotNull: throws a NullPointerException naming the expression, with the trace
     * starting at the caller.
     */
    public static void checkNotNullExpressionValue(Object p, String expression) {
        // The expression text is only a label for the message and is never evaluated. Callers use
        // it after database and controller lookups whose results they go on to dereference, so a
        // null fails here with a named message instead of a bare NullPointerException further
        // down.
        if (p == null) {
            NullPointerException e = new NullPointerException(expression + " must not be null");
            // The callers of this helper are methods of this class too, so trimming every frame up
            // to the last one of this class makes the trace begin at the code that called into the
            // manager, not at the helper.
            trimStackTrace(e, ControllerModule.class.getName());
            throw e;
        }
    }

    // Helpers that pieces call under an older name of another piece's method.

    /**
     * Fills the area's group list (AppState.groupDeviceList, which setAreaBrightness walks); the
     * same job as countDimmableAreaGroups.
     */
    private int loadAreaDevices(AreaInfo simpleArea) {
        // setAreaBrightness ignores the returned count; only the refilled AppState.groupDeviceList
        // matters to it.
        return countAreaGroups(simpleArea);
    }

    /**
     * Sends an area's name and devices to one gateway (syncAreaGateways' name for
     * sendAreaToGateway).
     */
    private void sendAccountList(String areaName, byte areaIndex, Gateway gateway, HashMap devicesByGateway) {
        // devicesByGateway maps gateway info index to that gateway's DeviceEndpoint list; a
        // gateway absent from it is sent nothing.
        sendAreaToGateway(areaName, areaIndex, gateway, devicesByGateway);
    }

    /**
     * Re-sends an edited scene to the gateways that hold it and returns the failure count
     * (updateGroup's name for saveScene).
     */
    private int applySceneToGateways(String oldSceneName, String sceneName, ArrayList simpleDeviceList, HashMap map) {
        // map holds the prepared scene entries per gateway info index, as
        // groupDevicesByGateway(list, state) builds them.
        return saveScene(oldSceneName, sceneName, simpleDeviceList, map);
    }

    /**
     * Groups the devices' address and endpoint pairs by gateway (editArea's name for
     * groupEndpointsByGateway).
     */
    private HashMap groupDevicesByGateway(ArrayList deviceInfoList) {
        // Takes DeviceInfo objects, unlike groupByGateway, which takes DeviceListItem objects;
        // both produce the same map shape.
        return groupEndpointsByGateway(deviceInfoList);
    }

    /**
     * The member devices the database holds for a group.
     */
    private List getGroupDevices(DeviceInfo group) {
        // An empty result makes deleteGroup send the plain device delete instead of the group
        // teardown.
        return app.gateway.GatewayController.getInstance().deviceRepo.getGroupMembers(group.getDeviceInfoIndex(), group.getGatewayInfoIndex());
    }

    // Interface methods that the pieces hold under their older names.

    @Override
    public int countItems(String name) {
        // Counts every stored account whose 24-byte name matches, on all online gateways, so one
        // name held on three gateways counts 3.
        return countAccountsWithName(name);
    }

    @Override
    public void renameItem(String oldLabel, String newLabel) {
        // Gateways holding the old name that can no longer be resolved are skipped without error.
        renameAccount(oldLabel, newLabel);
    }

    /**
     * Arguments as editAccount: old name, new name, password, remote-control permission, devices.
     */
    @Override
    public boolean insertItem(String label, String value, String extra, boolean flag, ArrayList<DeviceListItem> items) {
        // Returns false when at least one gateway that newly gains the account had no free index
        // above 1; the sends to the other gateways still happen.
        return editAccount(label, value, extra, flag, items);
    }

    @Override
    public int countDimmableAreaGroups(AreaInfo info) {
        // Refills AppState.groupDeviceList as a side effect; the returned size is the number of
        // qualifying groups, counting a group once per same-named area it appears in.
        return countAreaGroups(info);
    }

    @Override
    public boolean mergeDecks(String serial, String ids, ArrayList<DeviceInfo> cards, boolean flag) {
        // flag true creates the area under the name ids on each local gateway that holds a listed
        // card; false reconciles the area named serial with the new name ids.
        return editArea(serial, ids, cards, flag);
    }

    @Override
    public void setDeckCount(AreaInfo info, int count) {
        // count is cut to one byte and sent as the level of every qualifying group in the area.
        setAreaBrightness(info, count);
    }

    @Override
    public void addToPile(app.model.DeviceInfo pile, DeviceInfo card) {
        // Binds card to pile's master endpoint, or clears the master's binding when card's info
        // index is 0 or below.
        bindMasterDevice(pile, card);
    }

    @Override
    public ArrayList<DeviceInfo> shufflePile(Context context, app.model.DeviceInfo pile) {
        // Always answers a new empty list; neither argument is read.
        return new ArrayList<>();
    }

    /**
     * Does nothing with either argument.
     */
    @Override
    public void setResultFlag(ScheduleInfo info, boolean draft) {
    }

    @Override
    public ArrayList<DeviceListItem> getResultItems(ScheduleInfo info) {
        // Always answers a new empty list.
        return new ArrayList<>();
    }

    @Override
    public boolean canTransferTo(DeviceInfo card, TransferConfig target) {
        // Always false; no argument is read.
        return false;
    }

    /**
     * Sends a group's members: mode 1 for a new group, 0 for an edited one.
     */
    @Override
    public void finishTransfer(Gateway card, DeviceInfo shared, int normal, ArrayList<DeviceInfo> target) {
        // Any mode other than 0 or 1 returns before sending, after groupEditPending has been
        // cleared.
        sendGroupDevices(card, shared, normal, target);
    }

    @Override
    public void cancelTransfer(DeviceInfo channel) {
        // The group is stored in AppState.currentGroup before any send, even when its gateway
        // turns out to be unknown.
        deleteGroup(channel);
    }

    @Override
    public void onColumnSwapCards(Gateway column, int fromPos, int toPos) {
        // fromPos is the channel and toPos the PAN ID; both must be in range or nothing is sent.
        setZigbeeNetwork(column, fromPos, toPos);
    }

    @Override
    public boolean canColumnDrop(Gateway column, int width, int height, int x) {
        // width is the parent address byte, height the mode and x the child value; only modes 1
        // and 2 send, and only they return true.
        return close(column, width, height, x);
    }

    /**
     * The gateway settings screen's "upload devices".
     */
    @Override
    public void onColumnSave(Gateway column) {
        requestGatewayState(column);
    }

    /**
     * The gateway info screen's "read".
     */
    @Override
    public void onColumnUpdate(Gateway column) {
        startGatewayDataRequest(column);
    }

    /**
     * Ignores both arguments and sends nothing.
     */
    @Override
    public void onColumnLimit(Gateway column, int limit) {
    }

    /**
     * Always false.
     */
    @Override
    public boolean isBoardSolved() {
        return false;
    }

    /**
     * Does nothing.
     */
    @Override
    public void onColumnDone(Gateway column) {
    }

    /**
     * Always false for every gateway.
     */
    @Override
    public boolean isColumnActive(Gateway column) {
        return false;
    }

    /**
     * Always false.
     */
    @Override
    public boolean isBoardDirty() {
        return false;
    }

    /**
     * Always a new empty list.
     */
    @Override
    public List<DeviceInfo> getBoardCards() {
        return new ArrayList<>();
    }

    /**
     * Does nothing.
     */
    @Override
    public void onColumnReset(Gateway column) {
    }

    /**
     * Does nothing.
     */
    @Override
    public void onColumnMove(Gateway column, int position) {
    }


   /**
    * Same check and exception as checkNotNullExpressionValue under a second name; the two are
    * interchangeable.
    */
   public static void checkNotNull(Object p, String msg) {
      if (p == null) {
         NullPointerException e = new NullPointerException(msg + " must not be null");
         trimStackTrace(e, ControllerModule.class.getName());
         throw e;
      }
   }

   /**
    * Unlike the other checks, the message names a calling method taken from the thread's stack by
    * buildNullMessage, so this must be called directly from the method whose parameter it checks.
    */
   public static void checkNotNullParameter(Object p, String name) {
      if (p == null) {
         NullPointerException e = new NullPointerException(buildNullMessage(name));
         trimStackTrace(e, ControllerModule.class.getName());
         throw e;
      }
   }

   /**
    * Same pattern, but an IllegalStateException, for values read from state rather than passed in.
    */
   public static void checkNotNullState(Object p, String msg) {
      if (p == null) {
         IllegalStateException e = new IllegalStateException(msg + " must not be null");
         trimStackTrace(e, ControllerModule.class.getName());
         throw e;
      }
   }

   /**
    * Builds the same stack-derived message as checkNotNullParameter, thrown as an
    * IllegalArgumentException.
    */
   public static void checkNonNullArgument(Object p, String msg) {
      if (p == null) {
         IllegalArgumentException e = new IllegalArgumentException(buildNullMessage(msg));
         trimStackTrace(e, ControllerModule.class.getName());
         throw e;
      }
   }

   /**
    * Throws a NullPointerException with no message.
    */
   public static void requireNonNullValue(Object p) {
      if (p == null) {
         NullPointerException err = new NullPointerException();
         trimStackTrace(err, ControllerModule.class.getName());
         throw err;
      }
   }

   /**
    * Always throws; there is no return path.
    */
   public static void throwInvalidState() {
      NullValueException err = new NullValueException();
      trimStackTrace(err, ControllerModule.class.getName());
      throw err;
   }

   /**
    * Always throws, naming the property in the message.
    */
   public static void throwLateinit(String name) {
      RuntimeFailureException err = new RuntimeFailureException("lateinit property " + name + " has not been initialized");
      trimStackTrace(err, ControllerModule.class.getName());
      throw err;
   }

   /**
    * Public twin of areEqual with the same null rules.
    */
   public static boolean nullSafeEquals(Object a, Object b) {
      return a == null ? b == null : a.equals(b);
   }

   public static String buildNullMessage(String name) {
      // Reads a fixed entry, index 4, of the current thread's stack. Which method that entry is
      // depends on how many frames lie between the stack top and here, so callers keep the depth
      // fixed by calling the two check helpers directly.
      StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
      String cls = caller.getClassName();
      String method = caller.getMethodName();
      return "Parameter specified as non-null is null: method " + cls + "." + method + ", parameter " + name;
   }

   // Drops every frame up to and including the last one that belongs to the given class.
   public static Throwable trimStackTrace(Throwable t, String methodPackage) {
      StackTraceElement[] trace = t.getStackTrace();
      // start stays -1 when no frame belongs to the class, and copyOfRange(trace, 0, length) then
      // keeps the whole trace.
      int start = -1;
      int length = trace.length;

      for (int i = 0; i < length; i++) {
         StackTraceElement el = trace[i];
         // start is overwritten on every match, so it ends at the last frame of the class.
         // Example: frames [helper, moduleMethod, uiCallback, looper] with the first two in this
         // class give start 1 and a trace of [uiCallback, looper].
         if (methodPackage.equals(el.getClassName())) {
            start = i;
         }

      }

      t.setStackTrace(Arrays.copyOfRange(trace, start + 1, length));
      return t;
   }

   /**
    * The byte is the inverse of the flag: isTrue sends 0 and false sends 1.
    */
   @Override
   public void onColumnSelected(Gateway gateway, boolean isTrue) {
      checkNotNullParameter(gateway, "gateway");
      app.gateway.GatewayController.getInstance().enqueueCommand(gateway, DaliMultiCommand.createSimpleCommand(gateway, (byte)(!isTrue ? 1 : 0)), false);
   }

   @Override
   public void setBoardActive(boolean isActive) {
      // Sends the same inverted byte as onColumnSelected to each online gateway in turn; with none
      // online nothing is sent.
      Iterable gateways = app.gateway.GatewayController.getInstance().getOnlineGatewayList();
      checkNotNull(gateways, "ManagerSDK.getDefault().getOnlineGatewayList()");

      for (Object item : gateways) {
         Gateway gateway = (Gateway) item;
         app.gateway.GatewayController.getInstance().enqueueCommand(gateway, DaliMultiCommand.createSimpleCommand(gateway, (byte) (!isActive ? 1 : 0)), false);
      }
   }

   @Override
   public void onColumnAdded(Gateway gateway, int channel) {
      checkNotNullParameter(gateway, "gateway");
      app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
      // Broadcast on address FF FD, endpoint FF. The channel is scaled by 2.54 and truncated to a
      // byte, so 1 gives 2 and 100 gives 254 (0xFE); 0 is sent as 1 instead of 0. The two bytes
      // after the level are 0.
      Packet packet = LoginPacket.buildAuth(gateway, new byte[]{-1, -3}, (byte) -1, new byte[]{0, 8}, (byte) 0, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{3}, new byte[]{(byte) (channel == 0 ? 1 : (byte) ((float) channel * 2.54F)), 0, 0});
      packet.needResponse = true;
      manager.enqueueCommand(gateway, packet, false);
   }

   @Override
   public boolean checkResult(byte begin, byte middle, byte startHour, int startMinute, int endHour, boolean startLight, boolean endLight, boolean endOniOff, boolean middleOnOff) {
      // A pure database check; nothing is sent.
      return app.gateway.GatewayController.getInstance().deviceRepo.checkSetting(begin, middle, startHour, startMinute, endHour, startLight, endLight, endOniOff, middleOnOff);
   }

   @Override
   public void requestDeviceYearEnergy(DeviceInfo device, int pileId) {
      checkNotNullParameter(device, "device");
      // Nothing is sent when the device's gateway is unknown. The request carries the gateway and
      // device MAC addresses, pileId as int bytes and the gateway type times ten, so type 2 sends
      // 20.
      Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(device.getGatewayInfoIndex());
      if (gateway != null) {
         app.gateway.GatewayController.getInstance().enqueueCommand(
                 gateway,
                 DeviceEnergyRequest.create(gateway, gateway.getGatewayMacAddress(), device.getDeviceMacAddress(), device.getEndpoint(), FormatHelper.intToBytes(pileId), FormatHelper.intToBytes(gateway.getGatewayType() * 10)),
                 false
         );
      }
   }

   /**
    * Sends a scene's device list to one gateway in chunks of 20. start is the scene's index in
    * that gateway; 0 asks the database for the next free index, and when that is also 0 nothing is
    * sent. Gateways missing from bindDevices, or with an empty list, get nothing.
    */
   public void sendBindListToGateway(String sceneName, byte start, Gateway gateway, HashMap bindDevices) {
      // The scene name is padded or cut to 24 bytes once and reused in every chunk.
      byte[] nameBytes = FormatHelper.stringToBytes(sceneName, 24);
      ArrayList deviceList = (ArrayList) bindDevices.get(gateway.getGatewayInfoIndex());
      if (deviceList != null && !deviceList.isEmpty()) {
         if (start == 0) {
            start = app.gateway.GatewayController.getInstance().deviceRepo.nextSceneIndex(gateway);
         }

         if (start != 0) {
            List index;
            // DALI gateways with STM32 firmware above 36 get the masked list command with the
            // total count, a 1-based page number and the page size; others get the plain list
            // command with only the page size. Example: 45 devices make chunks of 20, 20 and 5,
            // numbered 1 to 3 with total 45.
            if (gateway.isDaliGateway() && FormatHelper.parseVersion(gateway.getStm32Version()) > 36) {
               {
                  Iterable chunks = DeviceControlImpl.partitionList(20, deviceList);
                  int seq = 0;
                  Iterator chunkIterator = chunks.iterator();
                  while (chunkIterator.hasNext()) {
                     Object chunk = chunkIterator.next();
                     // The counter can only be negative after wrapping past Integer.MAX_VALUE;
                     // throwIndexOverflow throws in that case, and the throw after it ends the
                     // path regardless.
                     if (seq < 0) {
                        DeviceControlImpl.throwIndexOverflow();
                        throw null;
                     }
                     index = (List) chunk;
                     Packet cmd = DaliMultiCommand.createMaskedListCommand(
                             gateway,
                             start,
                             nameBytes,
                             FormatHelper.intToBytes(deviceList.size()),
                             (byte) (seq + 1),
                             (byte) index.size(),
                             index
                     );
                     // Each masked chunk gets a timeout of 3000 on the packet before it is queued.
                     cmd.timeout = 3000L;
                     app.gateway.GatewayController.getInstance().enqueueCommand(gateway, cmd, false);
                     seq++;
                  }
               }
            } else {
               // The plain command has no page number; chunks are queued in list order.
               Iterator chunkIterator = DeviceControlImpl.partitionList(20, deviceList).iterator();

               while (chunkIterator.hasNext()) {
                  List chunk = (List) chunkIterator.next();
                  app.gateway.GatewayController.getInstance().enqueueCommand(gateway, DaliMultiCommand.createListCommand(gateway, start, nameBytes, (byte) (chunk.size()), chunk), false);
               }
            }
         }
      }
   }

   /**
    * Sends schedule or scene-bind data for one gateway in chunks of 10: the 24-byte name, the
    * fixed flag 1, the two scene bytes, four timing bytes, the total count, a 1-based page number,
    * the page size and the entries. high is the in-gateway index; 0 asks the database for the next
    * one for the gateway's account, and a result of 0 sends nothing.
    */
   public void sendGroupBindData(String sceneName, byte sceneIndex, byte sceneGroupCount, int gradualTime, int gradualRelation, int timeRelation, int keep, int gatewayId, byte high, HashMap bindDevices) {
      byte[] nameBytes = FormatHelper.stringToBytes(sceneName, 24);
      Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(gatewayId);
      if (gateway != null) {
         ArrayList deviceList = (ArrayList) bindDevices.get(gatewayId);
         if (deviceList != null && !deviceList.isEmpty()) {
            // saveResult and syncSchedules pass hour and minute values in the four int slots; each
            // is cut to its low byte when the packet is built.
            if (high == 0) {
               DeviceDatabase deviceRepo = app.gateway.GatewayController.getInstance().deviceRepo;
               int gatewayInfoIndex = gateway.getGatewayInfoIndex();
               Account account = gateway.getAccount();
               checkNotNull(account, "gateway.account");
               high = deviceRepo.nextSceneIndexFor(gatewayInfoIndex, account.getAccountInfoIndex());
            }

            if (high != 0) {
               // Example: 25 entries give pages 1, 2 and 3 of sizes 10, 10 and 5, each carrying
               // total 25. The total is one byte here, unlike the int-sized total of
               // sendBindListToGateway.
               Iterable chunks = DeviceControlImpl.partitionList(10, deviceList);

               int seq = 0;
               for (Iterator chunkIterator = chunks.iterator(); chunkIterator.hasNext();) {
                  Object chunk = chunkIterator.next();
                  List chunkList = (List) chunk;
                  Packet cmd = DaliMultiCommand.createBatchCommand(gateway, high, nameBytes, (byte) 1, sceneIndex, sceneGroupCount, (byte) gradualTime, (byte) gradualRelation, (byte) timeRelation, (byte) keep, (byte) deviceList.size(), (byte) (seq + 1), (byte) chunkList.size(), chunkList);
                  app.gateway.GatewayController.getInstance().enqueueCommand(gateway, cmd, false);
                  ++seq;
               }
            }
         }
      }
   }

   @Override
   public boolean hasGroup(String sceneName) {
      // True when any online gateway holds a scene with exactly this display name; false with no
      // gateway online.
      checkNotNullParameter(sceneName, "sceneName");
      return !(getScenesByName(sceneName).isEmpty());
   }

   /**
    * Returns 3 when the panel's gateway is unknown, 2 when nothing is left to upload, and 1
    * otherwise. Scene index 0 sends a single activate carrying one key bit; a positive index
    * gathers up to 20 entries and starts the paged upload that clearSelection sends.
    */
   @Override
   public int sendSixScenePanelScene(app.model.DeviceInfo masterBindDevice, SceneInfo scene, int selectedIndex) {
      checkNotNullParameter(masterBindDevice, "masterBindDevice");
      checkNotNullParameter(scene, "scene");

      Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(masterBindDevice.gatewayInfoIndex);
      if (gateway == null) {
         logMessage("setSixScenePanelBindSceneDataToGateway gateway is null");
         return 3;
      } else {
         // These AppState fields are the ones clearSelection and the panel's replies work from, so
         // they are set before the first packet; completed and responded start false and
         // sceneDevices starts empty for each call.
         AppState.gateway = gateway;
         AppState.masterBindDevice = masterBindDevice;
         AppState.sceneGateway = gateway;
         AppState.sceneTargetDevice = masterBindDevice;
         AppState.completed = false;
         AppState.responded = false;
         AppState.sceneDevices.clear();
         ArrayList groupList = new ArrayList<>();
         int value;
         if (scene.getSceneInGatewayIndex() == 0) {
            // selectedIndex is 1-based: key 3 gives keyIndex 2 and the mask 1 << 2 = 4. The
            // activate goes to the panel's own address and endpoint, with that address also set as
            // payload.
            AppState.keyIndex = selectedIndex - 1;
            value = 1 << AppState.keyIndex;
            app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
            Packet packet = ActivatePacket.buildActivate(
                    gateway,
                    masterBindDevice.deviceAddress,
                    masterBindDevice.endpoint,
                    new byte[]{(byte) value},
                    (byte) 1);
            packet.setPayload(masterBindDevice.deviceAddress);
            manager.enqueueCommand(gateway, packet, false);
         } else {
            // A negative scene index returns 1 without sending anything.
            if (scene.getSceneInGatewayIndex() <= 0) {
               return 1;
            }

            Iterable sceneItems = app.gateway.GatewayController.getInstance().sceneManager.getGroupItems(scene);
            checkNotNull(sceneItems, "ManagerSDK.getDefault().getASceneAllDevices(scene)");

            for (Object item : sceneItems) {
               DeviceListItem deviceListItem = (DeviceListItem) item;
               DeviceListItem groupItem = deviceListItem;
               byte activeFlag = groupItem.sceneActiveFlag;
               // Only entries with active flag 0 or 1 are collected; groups among them are also
               // remembered so their members can be dropped next.
               if (activeFlag == 0 || activeFlag == 1) {
                  if (groupItem.isGroup()) {
                     groupList.add(groupItem);
                  }

                  AppState.sceneDevices.add(groupItem);
               }
            }

            Iterable members;
            // Any entry that is a member of one of the collected groups is removed, so a member
            // and its group are not both uploaded. The inner loop breaks right after a removal, so
            // it never carries on over the list it has just changed.
            for (Object o : groupList) {
               DeviceListItem groupEntry = (DeviceListItem) o;
               members = app.gateway.GatewayController.getInstance().deviceRepo.getGroupDevices(groupEntry.deviceInfoIndex, groupEntry.gatewayInfoIndex);
               checkNotNull(members, "ManagerSDK.getDefault().\u2026dex, it.gatewayInfoIndex)");

               for (Object member : members) {
                  DeviceInfo groupDevice = (DeviceInfo) member;
                  Iterable sceneDevices = AppState.sceneDevices;
                  for (Object o1 : sceneDevices) {
                     DeviceListItem groupListItem = (DeviceListItem) o1;
                     DeviceListItem sceneDevice = groupListItem;
                     checkNotNull(groupDevice, "groupDevice");
                     if (sceneDevice.deviceInfoIndex == groupDevice.getDeviceInfoIndex()) {
                        AppState.sceneDevices.remove(sceneDevice);
                        break;
                     }
                  }
               }
            }

            // Keeps at most 20 entries by cutting from the end: 23 entries leave the first 20.
            value = 20;
            if (!AppState.sceneDevices.isEmpty()) {
               while (AppState.sceneDevices.size() > value) {
                  AppState.sceneDevices.remove(AppState.sceneDevices.size() - 1);
               }

               AppState.keyIndex = selectedIndex - 1;
               AppState.sendIndex = 0;
               // The scene index and 24-byte scene name are stored for the page builder; sendIndex
               // starts at 0.
               AppState.sceneIndex = scene.getSceneInGatewayIndex();
               AppState.sceneNameBytes = FormatHelper.stringToBytes(scene.getSceneName(), 24);
               // clearSelection builds and queues a notify packet to the panel from the state
               // above.
               this.clearSelection();
               return 1;
            } else {
               // No entries remain after the group filter, so nothing was sent.
               return 2;
            }
         }
         return 1;
      }
   }

   @Override
   public ArrayList loadItems(String accountName) {
      // Every account with this name on every online gateway contributes its devices; the lists
      // are appended without merging.
      checkNotNullParameter(accountName, "accountName");
      ArrayList members = new ArrayList<>();

      for (Account account : (ArrayList<Account>) getAccountsByName(accountName)) {
         members.addAll(app.gateway.GatewayController.getInstance().deviceRepo.getAccountDevices(account));
      }

      return members;
   }

   @Override
   public boolean canTransfer(int gatewayId, int id, int id2) {
      // A database lookup only; nothing is sent.
      return app.gateway.GatewayController.getInstance().deviceRepo.hasRecord(gatewayId, id, id2);
   }

   @Override
   public boolean isGroupEmpty(SceneInfo scene) {
      // Sends a scene delete for every scene of this display name on each online gateway reached
      // locally. Returns false when any online gateway is reached only remotely; those are skipped
      // and keep their copy. With no gateway online it returns true and sends nothing.
      checkNotNullParameter(scene, "scene");
      boolean hasAll = true;

      for (Object gatewayObj : app.gateway.GatewayController.getInstance().getOnlineGatewayList()) {
         Gateway gateway = (Gateway) gatewayObj;
         checkNotNull(gateway, "gateway");
         if (gateway.isRemote()) {
            hasAll = false;
         } else {
            DeviceDatabase deviceRepo = app.gateway.GatewayController.getInstance().deviceRepo;
            int gatewayId = gateway.getGatewayInfoIndex();
            Account account = gateway.getAccount();
            checkNotNull(account, "gateway.account");
            Iterable groups = deviceRepo.getScenes(gatewayId, account.getAccountInfoIndex());

            for (Object groupObj : groups) {
               Scene group = (Scene) groupObj;
               String sceneName = scene.getSceneName();
               checkNotNull(group, "sceneItem");
               if (nullSafeEquals(sceneName, group.getDisplayName())) {
                  app.gateway.GatewayController.getInstance().enqueueCommand(gateway, CommandPacket.buildSceneDelete(gateway, group.getSceneInGatewayIndex()), false);
               }
            }
         }
      }

      return hasAll;
   }

   @Override
   public int requestAllMonthEnergy(int sceneId, int groupByte) {
      // closedResponses is emptied and closedExpected set to the number of requests about to go
      // out; the returned count is the same number, so 0 means nothing was sent. groupByte is cut
      // to one byte.
      ArrayList<Gateway> aliveGateways = app.gateway.GatewayController.getInstance().getOnlineGatewayList();
      AppState.closedResponses.clear();
      AppState.closedExpected = aliveGateways.size();

      for (Gateway gw : aliveGateways) {
         app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
         checkNotNull(gw, "it");
         manager.enqueueCommand(
                 gw,
                 AllDevicesMonthEnergyRequest.build(gw, gw.getGatewayMacAddress(), FormatHelper.intToBytes(sceneId), (byte) groupByte, FormatHelper.intToBytes(gw.getGatewayType() * 10)),
                 false
         );
      }

      return aliveGateways.size();
   }

   @Override
   public void onColumnRemoved(Gateway gateway, int channel) {
      checkNotNullParameter(gateway, "gateway");
      // Channels outside 11 to 26 return silently; in range, the packet wants a response and has
      // one retry.
      if (channel >= 11 && channel <= 26) {
         app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
         // The gateway keeps its PAN ID; only the channel changes.
         Packet packet = ChannelCommandBuilder.build(gateway, channel, FormatHelper.toShortBytes(gateway.getGatewayPanID()));
         packet.needResponse = true;
         packet.maxRetries = 1;
         manager.enqueueCommand(gateway, packet, false);
      }
   }

   @Override
   public boolean canColumnMove(Gateway gateway, int channel, int hour, boolean minute) {
      checkNotNullParameter(gateway, "gateway");
      byte code;
      // hour selects the opcode byte: 1 gives -4 and 2 gives -3; any other hour returns false
      // before the channel is checked.
      if (hour != 1) {
         if (hour != 2) {
            return false;
         }

         code = -3;
      } else {
         code = -4;
      }

      byte opCode = (byte) code;
      // channel must be 1 to 64, or 128, which goes out as byte 0x80 in the address; minute is
      // sent as 1 or 0. Example: hour 2, channel 5, minute false sends address 05 00 with opcode
      // -3 and command 0.
      if ((channel < 1 || channel > 64) && channel != 128) {
         return false;
      } else {
         if (hour == 1 || hour == 2) {
            app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
            Packet packet = LoginPacket.buildAuth(
                    gateway,
                    new byte[]{(byte) channel, 0},
                    opCode,
                    new byte[]{0, 6},
                    (byte) (minute ? 1 : 0),
                    (byte) 1,
                    (byte) 0,
                    (byte) 1,
                    (byte) 0,
                    new byte[]{0},
                    new byte[0]
            );
            packet.needResponse = true;
            manager.enqueueCommand(gateway, packet, false);
         }

         return true;
      }
   }

   @Override
   public boolean isColumnEmpty(Gateway gateway) {
      checkNotNullParameter(gateway, "gateway");
      // CC2538 firmware 3 or below gets nothing and false. Newer firmware gets command -109 with
      // an empty parameter block, and true, so the result tells whether a request was sent.
      if (FormatHelper.parseVersion(gateway.getCc2538Version()) <= 3) {
         return false;
      } else {
         app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
         ByteWriter writer = EditTextUtils.createWriter(10, (byte) 4);
         EditTextUtils.writeHeader(gateway, writer, (byte) -109);
         byte[] sendBytes = EditTextUtils.buildPacket(writer, new byte[]{0, 0}, gateway);
         manager.enqueueCommand(gateway, new DaliMultiCommand(sendBytes, gateway.getIp(), gateway.getLocalPort(), gateway, 1), false);
         return true;
      }
   }

   public void addBindDeviceSlot(Context context, app.model.DeviceInfo device, DeviceInfo bindDevice4, int slot) {
      // Types 4 to 7 are cloned before their designation changes, so the stored device object is
      // left as it was; other types are added unchanged.
      int deviceType = bindDevice4.getDeviceType();
      if (deviceType != 6 && deviceType != 7 && deviceType != 4 && deviceType != 5) {
         device.bindList.add(bindDevice4);
         // Slots 1 to 4 also fill the matching bindDevice field; any other slot only adds to
         // bindList.
         switch (slot) {
            case 1:
               device.bindDevice1 = bindDevice4;
               return;
            case 2:
               device.bindDevice2 = bindDevice4;
               return;
            case 3:
               device.bindDevice3 = bindDevice4;
               return;
            case 4:
               device.bindDevice4 = bindDevice4;
               return;
            default:
               return;
         }
      } else {
         DeviceInfo copy = bindDevice4.clone();
         checkNotNull(copy, "device.clone()");
         // Designations: 4 becomes 40002, 5 becomes 50002, 6 becomes 1 and 7 becomes 2.
         switch (deviceType) {
            case 4:
               copy.setDesignationDeviceType(40002);
               break;
            case 5:
               copy.setDesignationDeviceType(50002);
               break;
            case 6:
               copy.setDesignationDeviceType(1);
               break;
            case 7:
               copy.setDesignationDeviceType(2);
               break;
            case 60002:
               copy.setDesignationDeviceType(1);
               break;
            case 70002:
               copy.setDesignationDeviceType(2);
         }

         // The clone's name is its display name joined to the light string from resources with " -
         // ".
         copy.setDesignationDeviceName(bindDevice4.getDisplayName(context) + " - " + context.getString(R.string.light));
         device.bindList.add(copy);
         switch (slot) {
            case 1:
               device.bindDevice1 = copy;
               return;
            case 2:
               device.bindDevice2 = copy;
               return;
            case 3:
               device.bindDevice3 = copy;
               return;
            case 4:
               device.bindDevice4 = copy;
               return;
            default:
               return;
         }
      }
   }

   @Override
   public int requestAllYearEnergy(int index) {
      ArrayList<Gateway> aliveGateways = app.gateway.GatewayController.getInstance().getOnlineGatewayList();
      // Same pattern as requestAllMonthEnergy: reset the lost-reply tracking first, then send one event to
      // each online gateway.
      AppState.lostResponses.clear();
      AppState.lostExpected = aliveGateways.size();

      for (Gateway gw : aliveGateways) {
         app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
         checkNotNull(gw, "it");
         // Carries index as int bytes and the gateway type times ten, as the month request does.
         manager.enqueueCommand(gw, AllDevicesYearEnergyRequest.build(gw, gw.getGatewayMacAddress(), FormatHelper.intToBytes(index), FormatHelper.intToBytes(gw.getGatewayType() * 10)), false);
      }

      return aliveGateways.size();
   }

   @Override
   public int countGroup(SceneInfo simpleScene) {
      checkNotNullParameter(simpleScene, "simpleScene");
      // The first entry of the same-named scenes stands for the whole scene; 0 when there is no
      // entry.
      Iterator iterator = (this.getGroupItems(simpleScene)).iterator();
      return iterator.hasNext() ? ((DeviceListItem) iterator.next()).sceneGradualTime : 0;
   }

   @Override
   public void onColumnShown(Gateway gateway) {
      checkNotNullParameter(gateway, "gateway");
      app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
      // Command -28 with an empty parameter block, queued as kind 6.
      ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
      EditTextUtils.writeHeader(gateway, writer, (byte) -28);
      byte[] sendBytes = EditTextUtils.buildPacket(writer, new byte[]{0, 0}, gateway);
      manager.enqueueCommand(gateway, new DaliMultiCommand(sendBytes, gateway.getIp(), gateway.getLocalPort(), gateway, 6), false);
   }

   @Override
   public String firstBoundDeviceName(DeviceInfo device) {
      checkNotNullParameter(device, "device");
      // Every record in the bind list is looked up by bindDeviceIndex; a record whose device is
      // missing throws from checkNotNull and stops the search.
      ArrayList bindList = app.gateway.GatewayController.getInstance().deviceRepo.getBindList(device.getDeviceInfoIndex(), device.getGatewayInfoIndex());
      logMessage("bindList " + bindList.size());
      if (!bindList.isEmpty()) {
         for (Object item : bindList) {
            DeviceDatabase deviceRepo = app.gateway.GatewayController.getInstance().deviceRepo;
            BindDevice bindDeviceData = (BindDevice) item;
            checkNotNull(bindDeviceData, "it");
            DeviceInfo daylight = deviceRepo.getDevice(bindDeviceData.bindDeviceIndex);
            checkNotNull(daylight, "daylight");
            logMessage("daylight " + FormatHelper.byteArrayToString(daylight.getDeviceName()));
            // Returns the first device with a positive network endpoint id, type 3 and a name; an
            // empty string when none qualifies, including an empty bind list.
            if (daylight.getNetworkAddressEndpointID() > 0 && daylight.getDeviceType() == 3 && daylight.getDeviceName() != null) {
               String name = FormatHelper.byteArrayToString(daylight.getDeviceName());
               checkNotNull(name, "FormatHelper.byteArrayTo\u2026ring(daylight.deviceName)");
               return name;
            }
         }
      }

      return "";
   }

   @Override
   public boolean isResultSaved(ScheduleInfo simpleSchedule) {
      // Sends a schedule delete for every schedule of this name on each online gateway reached
      // locally; false when any online gateway is reached only remotely, which keeps its copy.
      checkNotNullParameter(simpleSchedule, "simpleSchedule");
      boolean hasAll = true;

      for (Object gatewayObj : app.gateway.GatewayController.getInstance().getOnlineGatewayList()) {
         Gateway gateway = (Gateway) gatewayObj;
         checkNotNull(gateway, "gateway");
         if (gateway.isRemote()) {
            hasAll = false;
         } else {
            DeviceDatabase deviceRepo = app.gateway.GatewayController.getInstance().deviceRepo;
            int gatewayId = gateway.getGatewayInfoIndex();
            Account account = gateway.getAccount();
            checkNotNull(account, "gateway.account");
            Iterable items = deviceRepo.getSchedules(gatewayId, account.getAccountInfoIndex());

            for (Object item : items) {
               Schedule scheduleItem = (Schedule) item;
               String scheduleName = simpleSchedule.getScheduleName();
               checkNotNull(scheduleItem, "item");
               if (nullSafeEquals(scheduleName, scheduleItem.getDisplayName())) {
                  app.gateway.GatewayController.getInstance().enqueueCommand(gateway, CommandPacket.buildScheduleDelete(gateway, scheduleItem.getScheduleInGatewayIndex()), false);
               }
            }
         }
      }

      return hasAll;
   }

   @Override
   public void onColumnHidden(Gateway gateway) {
      checkNotNullParameter(gateway, "gateway");
      // The controller's active flag is cleared before command -31 is queued as kind 5.
      app.gateway.GatewayController.getInstance().active = false;
      app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
      ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
      EditTextUtils.writeHeader(gateway, writer, (byte) -31);
      byte[] sendBytes = EditTextUtils.buildPacket(writer, new byte[]{0, 0}, gateway);
      manager.enqueueCommand(gateway, new DaliMultiCommand(sendBytes, gateway.getIp(), gateway.getLocalPort(), gateway, 5), false);
   }

    /**
     * mode 1 allocates a new group index; mode 0 reuses the stored one and allocates only when
     * none is stored; other modes send nothing. Members start from preSelectDeviceList and are
     * then adjusted by AppState.groupDeviceChanges.
     */
    public void sendGroupDevices(Gateway gateway, DeviceInfo group, int mode, ArrayList preSelectDeviceList) {
        checkNotNullParameter(gateway, "gateway");
        checkNotNullParameter(group, "group");
        checkNotNullParameter(preSelectDeviceList, "preSelectDeviceList");
        // Cleared even when the mode is invalid and nothing is sent.
        AppState.groupEditPending = false;
        byte groupIndex;
        if (mode == 1) {
            groupIndex = app.gateway.GatewayController.getInstance().deviceRepo.allocateGroupIndex(gateway);
        } else if (mode == 0) {
            groupIndex = app.gateway.GatewayController.getInstance().deviceRepo.getGroupIndex(group.getDeviceInfoIndex(), group.getGatewayInfoIndex());
            if (groupIndex == 0) {
                groupIndex = app.gateway.GatewayController.getInstance().deviceRepo.allocateGroupIndex(gateway);
            }
        } else {
            return;
        }
        HashMap<Integer, DeviceEndpoint> groupDevices = new HashMap<>();
        // Keyed by device info index: a device listed twice is sent once, and the later listing
        // wins.
        for (DeviceInfo inputDevice : (ArrayList<DeviceInfo>) preSelectDeviceList) {
            DeviceEndpoint deviceEndpoint = new DeviceEndpoint(inputDevice.getDeviceAddress(), inputDevice.getEndpoint());
            groupDevices.put(inputDevice.getDeviceInfoIndex(), deviceEndpoint);
        }
        // 1 表示加入分组，2 表示移出分组
        for (DeviceEndpoint change : AppState.groupDeviceChanges) {
            // A change is matched to a device through the gateway, address and endpoint; changes
            // for devices missing from the database are ignored. Action 1 adds only when absent,
            // so it never replaces an endpoint already listed; action 2 removes.
            DeviceInfo changedDevice = app.gateway.GatewayController.getInstance().deviceRepo.findDevice(gateway.getGatewayInfoIndex(), change.address, change.endpoint);
            if (changedDevice != null) {
                if (change.action == 1) {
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
            // An exception while chunking or queuing stops the remaining pages and is dropped;
            // pages already queued stay queued.
            try {
                // 分批发送，每批最多 70 个设备
                Iterator iterator = ((CopyOnWriteArrayList) DeviceControlImpl.chunked(70, cards)).iterator();
                byte index = 1;
                while (iterator.hasNext()) {
                    List chunk = (List) iterator.next();
                    app.gateway.GatewayController.getInstance().enqueueCommand(gateway, GroupCommand.buildGroupDevices(gateway, groupIndex, group.getDeviceAddress(), FormatHelper.toShortBytes(cards.size()), index, (byte) chunk.size(), chunk), false);
                    index++;
                }
            } catch (Exception e) {
                // 发送失败时忽略
            }
        } else {
            // With no members the gateway still gets one packet: page 1 of 1 holding a single
            // fixed entry, address 01 01 and endpoint 2.
            ArrayList<DeviceEndpoint> emptyCards = new ArrayList<>();
            emptyCards.add(new DeviceEndpoint(new byte[]{(byte) 0x01, (byte) 0x01}, (byte) 0x02));
            app.gateway.GatewayController.getInstance().enqueueCommand(gateway, GroupCommand.buildGroupDevices(gateway, groupIndex, group.getDeviceAddress(), FormatHelper.toShortBytes(emptyCards.size()), (byte) 1, (byte) 1, emptyCards), false);
        }
    }

    public void requestGatewayState(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        // STM32 firmware below 27 gets nothing; no error is returned.
        if (FormatHelper.parseVersion(gateway.getStm32Version()) >= 27) {
            app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
            ByteWriter writer = PacketBuilder.newWriter(10, (byte) 1);
            PacketBuilder.writeHeader(gateway, writer, (byte) -109);
            byte[] data = PacketBuilder.buildPacket(writer, new byte[]{(byte) 0x00, (byte) 0x00}, gateway);
            String ip = gateway.getIp();
            int localPort = gateway.getLocalPort();
            manager.enqueueCommand(gateway, new CommandPacket(data, ip, localPort, gateway, 2), false);
        }
    }

    public boolean loginGateways() {
        boolean sent = false;
        // Local admin gateways get command 0x17; admin gateways reached remotely are skipped and
        // do not count as sent. Other gateways get a login with their stored account and password.
        for (Gateway gateway : app.gateway.GatewayController.getInstance().getOnlineGatewayList()) {
            checkNotNullExpressionValue(gateway, "gateway");
            if (gateway.isAdmin()) {
                if (gateway.isRemote()) {
                    continue;
                }
                // loggingIn is raised before the packet is queued, for each gateway that gets one.
                app.gateway.GatewayController.getInstance().loggingIn = true;
                app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
                ByteWriter writer = PacketBuilder.newWriter(10, (byte) 1);
                PacketBuilder.writeHeader(gateway, writer, (byte) 0x17);
                byte[] data = PacketBuilder.buildPacket(writer, new byte[]{(byte) 0x00, (byte) 0x00}, gateway);
                CommandPacket accountPacket = new CommandPacket(data, gateway.getIp(), gateway.getLocalPort(), gateway, 26);
                manager.enqueueCommand(gateway, accountPacket, false);
            } else {
                // A non-admin gateway whose account equals the 24-byte form of Test ends the
                // method with false; gateways before it have already been queued, and later ones
                // are not visited.
                if (Arrays.equals(gateway.getGatewayAccount(), FormatHelper.toFixedBytes("Test", 24))) {
                    return false;
                }
                app.gateway.GatewayController.getInstance().loggingIn = true;
                app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
                ByteWriter buffer = PacketBuilder.newWriter(10, (byte) 1);
                // Login payload: stored account, stored password, command 0x31, length 00 02, the
                // order byte and the account's in-gateway index; buildPacketWithIndex then wraps
                // it with index byte 1.
                buffer.writeBytes(gateway.getGatewayAccount());
                buffer.writeBytes(gateway.getGatewayPassword());
                buffer.writeByte((byte) 0x31);
                gateway.getAccount().getAccountInGatewayIndex();
                buffer.writeBytes(new byte[]{(byte) 0x00, (byte) 0x02});
                buffer.writeByte(gateway.getOrder());
                buffer.writeByte(gateway.getAccount().getAccountInGatewayIndex());
                byte[] data = PacketBuilder.buildPacketWithIndex((byte) 0x01, (ArrayList) buffer.data, buffer);
                LoginPacket cmd = new LoginPacket(data, gateway.getIp(), gateway.getLocalPort(), gateway);
                manager.enqueueCommand(gateway, cmd, false);
            }
            // Set once any gateway has been sent a packet.
            sent = true;
        }
        return sent;
    }

    public void sendDeviceData(Gateway gateway, DeviceInfo deviceInfo, byte[] payload) {
        app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
        // Bytes FF EE with command 2; the length byte is payload.length cut to one byte, which the
        // four- to seven-byte attribute commands of setGroupParams fit.
        LoginPacket zclPacket = LoginPacket.build(gateway, deviceInfo.getDeviceAddress(), deviceInfo.getEndpoint(), new byte[]{(byte) 0xff, (byte) 0xee}, (byte) 0x02, (byte) 0x00, (byte) 0x01, (byte) 0x00, (byte) 0x00, new byte[]{(byte) payload.length}, payload);
        manager.enqueueCommand(gateway, zclPacket, false);
    }

    /**
     * DESC: 收集所有在线网关的分组
     */
    public List getAllGroups() {
        // Each group object is decorated in place with its gateway's name, member count and remote
        // flag, then the combined list is sorted as sortByDeviceOrGroup orders it.
        ArrayList<DeviceInfo> groups = new ArrayList<>();
        Iterable gatewayList = app.gateway.GatewayController.getInstance().getOnlineGatewayList();
        checkNotNullExpressionValue(gatewayList, "ManagerSDK.getDefault().getOnlineGatewayList()");
        for (Gateway gateway : (Iterable<Gateway>) gatewayList) {
            DeviceDatabase repo = app.gateway.GatewayController.getInstance().deviceRepo;
            checkNotNullExpressionValue(gateway, "it");
            Iterable groupList = repo.getGroups(gateway.getGatewayInfoIndex());
            checkNotNullExpressionValue(groupList, "ManagerSDK.getDefault().\u2026roup(it.gatewayInfoIndex)");
            for (DeviceInfo group : (Iterable<DeviceInfo>) groupList) {
                checkNotNullExpressionValue(group, "group");
                group.setBelongGatewayName(FormatHelper.bytesToString(gateway.getGatewayName()));
                group.setGroupHasDeviceNumber(app.gateway.GatewayController.getInstance().deviceRepo.getGroupMembers(group.getDeviceInfoIndex(), group.getGatewayInfoIndex()).size());
                group.setGatewayRemoteOnline(gateway.isRemote());
                groups.add(group);
            }
        }
        DeviceListFactory.Builder builder = DeviceListFactory.setDevices(groups);
        builder.sortByDeviceOrGroup();
        ArrayList<DeviceInfo> list = builder.result;
        checkNotNullExpressionValue(list, "DeviceListFactory.setD\u2026yDeviceOrGroup().toList()");
        return list;
    }

    public boolean isAllGatewaysIdle() {
        Iterable gatewayList = app.gateway.GatewayController.getInstance().getOnlineGatewayList();
        checkNotNullExpressionValue(gatewayList, "ManagerSDK.getDefault().onlineGatewayList");
        for (Gateway gateway : (Iterable<Gateway>) gatewayList) {
            // Returns false at the first online gateway with pending entries; true when none has
            // any or no gateway is online.
            if (app.gateway.GatewayController.getInstance().deviceRepo.getPendingCount(gateway) > 0) {
                return false;
            }
        }
        return true;
    }

    public void sendGatewaySetting(Gateway gateway, int value) {
        checkNotNullParameter(gateway, "gateway");
        // value is cut to one byte and sent with the gateway's current name; the four other
        // setting bytes are fixed at 1, 0, 0 and 0.
        app.gateway.GatewayController.getInstance().enqueueCommand(gateway, CommandPacket.buildGatewaySetting(gateway, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) value, gateway.getGatewayName()), false);
    }

    /**
     * Reconciles one account across gateways. Gateways that hold the old name and still have
     * listed devices get the edit under their existing index; gateways that hold it but lost every
     * device get a delete; gateways only in the list get a new index. Returns false when any new
     * gateway had no usable index.
     */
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
            // When a name is held twice on one gateway, the index read last wins.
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
                // permission goes out as 1 or 0 from enabled; devicesByGateway supplies this
                // gateway's endpoints.
                sendAccountToGateway(newAccountName, accountPassword, byteValue, enabled ? (byte) 1 : 0, gatewayInfoIndex.intValue(), devicesByGateway);
            } else {
                app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
                checkNotNullExpressionValue(gatewayInfoIndex, "gatewayInfoIndex");
                Gateway gateway = manager.getGateway(gatewayInfoIndex);
                if (gateway != null) {
                    // The delete uses the index the account had on that gateway; unknown gateways
                    // are skipped.
                    app.gateway.GatewayController.getInstance().enqueueCommand(gateway, CommandPacket.buildDeleteAccount(gateway, byteValue), false);
                }
            }
        }
        Iterator gatewayIterator = gatewayIndexSet.iterator();
        while (gatewayIterator.hasNext()) {
            int intValue = ((Number) gatewayIterator.next()).intValue();
            if (!accountIndexMap.keySet().contains(Integer.valueOf(intValue))) {
                byte freeIndex = app.gateway.GatewayController.getInstance().deviceRepo.findFreeAccountIndex(intValue);
                // Only indexes above 1 are used: a result of 0 or 1 counts as a failure and
                // nothing is sent to that gateway.
                if (freeIndex > 1) {
                    sendAccountToGateway(newAccountName, accountPassword, freeIndex, enabled ? (byte) 1 : 0, intValue, devicesByGateway);
                } else {
                    allSent = false;
                }
            }
        }
        return allSent;
    }

    public void setZigbeeNetwork(Gateway gateway, int channel, int panId) {
        checkNotNullParameter(gateway, "gateway");
        // Both ranges must hold, PAN ID 256 to 65024 and channel 11 to 26, or nothing is sent: PAN
        // ID 255 or channel 27 is dropped silently. The packet is urgent with one retry.
        if (panId >= 256 && panId <= 65024 && channel >= 11 && channel <= 26) {
            app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
            Packet packet = ChannelCommandBuilder.buildNetworkSetting(gateway, channel, FormatHelper.toShortBytes(panId));
            packet.urgent = true;
            packet.maxRetries = 1;
            manager.enqueueCommand(gateway, packet, false);
        }
    }

    public ArrayList getBindableDevices(Context context, app.model.DeviceInfo masterBindDevice) {
        checkNotNullParameter(context, "context");
        checkNotNullParameter(masterBindDevice, "masterBindDevice");
        ArrayList list = new ArrayList<>();
        Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(masterBindDevice.gatewayInfoIndex);
        if (gateway != null) {
            // expandDevices is given types 6, 7, 4 and 5; the expanded list is then sorted before
            // filtering.
            DeviceListFactory.Builder builder = DeviceListFactory.setDevices(app.gateway.GatewayController.getInstance().deviceRepo.getDeviceList(gateway, false));
            builder.expandDevices(context, false, 6, 7, 4, 5);
            builder.sortByDeviceOrGroup();
            Iterable devices = builder.result;
            checkNotNullExpressionValue(devices, "DeviceListFactory.setD\u2026yDeviceOrGroup().toList()");
            for (DeviceInfo device : (Iterable<DeviceInfo>) devices) {
                checkNotNullExpressionValue(device, "it");
                int deviceType = device.getDeviceType();
                // Types 1 and 2 skip the switch and are kept; the listed labels break out to the
                // add; every other type continues to the next device.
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

    public void setScheduleEnabled(ScheduleInfo simpleSchedule, boolean enabled) {
        checkNotNullParameter(simpleSchedule, "simpleSchedule");
        // Nothing is sent when the schedule's gateway is unknown; the packet carries the
        // in-gateway index, name and the enabled flag.
        Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(simpleSchedule.getGatewayInfoIndex());
        if (gateway != null) {
            app.gateway.GatewayController.getInstance().enqueueCommand(gateway, CommandPacket.buildScheduleSwitch(gateway, simpleSchedule.getScheduleInGatewayIndex(), simpleSchedule.getScheduleName(), enabled), false);
        }
    }

    /**
     * isNew allocates a fresh area index on each listed gateway reached locally; an index of 0 or
     * below counts as a failure. Unknown or remote gateways are skipped without counting.
     * Otherwise syncAreaGateways reconciles the old area with the new name and list. True when
     * nothing failed.
     */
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
                app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
                checkNotNullExpressionValue(gatewayId, "gatewayInfoIndex");
                Gateway gateway = manager.getGateway(gatewayId);
                if (gateway != null && !gateway.isRemote()) {
                    DeviceDatabase repo = app.gateway.GatewayController.getInstance().deviceRepo;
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

    public void setAreaBrightness(AreaInfo simpleArea, int level) {
        checkNotNullParameter(simpleArea, "simpleArea");
        // The area's dimmable groups, as countDimmableAreaGroups counts them for the control row.
        loadAreaDevices(simpleArea);
        // Each group gets a level command (bytes 00 08, three-byte payload level, 0, 0) marked
        // urgent; DALI groups are addressed on their DALI group endpoint. level is cut to one
        // byte, so 300 is sent as 44.
        for (DeviceInfo device : AppState.groupDeviceList) {
            Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(device.getGatewayInfoIndex());
            if (gateway != null) {
                app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
                Packet data = LoginPacket.build(gateway, device.getDeviceAddress(),
                        device.isDaliGroup() ? device.getDaliGroupEndpoint() : device.getEndpoint(), new byte[]{0, 8}, (byte) 0,
                        (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{3}, new byte[]{(byte) level, 0, 0});
                data.urgent = true;
                manager.enqueueCommand(gateway, data, false);
            }
        }
    }

    public void startGatewayDataRequest(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        // Clears the download fields in AppState before the first request, so a new download does
        // not carry over an earlier one's page index, result or counter.
        AppState.dataLoaded = false;
        AppState.dataPageIndex = 0;
        AppState.dataResult = null;
        AppState.dataCounter = FormatHelper.toIntBytes(0);
        AppState.dataGateway = gateway;
        requestGatewayData(gateway);
    }

    /**
     * Starts the download of the gateway's data with the devices (0x60); DeviceCommandHandler asks
     * for the areas, scenes and schedules in turn as each section ends.
     */
    public void requestGatewayData(Gateway gateway) {
        app.gateway.DeviceCommandHandler.requestData(gateway, app.gateway.DeviceCommandHandler.DATA_DEVICES);
    }

    public int countAccountsWithName(String newAccountName) {
        checkNotNullParameter(newAccountName, "newAccountName");
        // Stored 24-byte names are compared byte for byte with toFixedBytes(name, 24); several
        // matches on one gateway each count.
        byte[] filteredAccountName = FormatHelper.toFixedBytes(newAccountName, 24);
        int size = 0;
        for (Gateway gateway : app.gateway.GatewayController.getInstance().getOnlineGatewayList()) {
            DeviceDatabase repo = app.gateway.GatewayController.getInstance().deviceRepo;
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
     * Sends an account edit to one gateway: 24-byte name, 16-byte password, index, permission and
     * the gateway's devices in chunks of 70, each with the two-byte total, a 1-based page and the
     * page size. Unknown gateways are skipped.
     */
    public void sendAccountToGateway(String accountName, String password, byte accountIndex, byte permission, int gatewayInfoIndex, HashMap devicesByGateway) {
        logMessage("\u53d1\u9001\u7684\u8d26\u53f7\uff1a" + accountName);
        byte[] nameBytes = FormatHelper.toFixedBytes(accountName, 24);
        byte[] passwordBytes = FormatHelper.toFixedBytes(password, 16);
        Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(gatewayInfoIndex);
        if (gateway != null) {
            // The reload flag is set before the device check, so a gateway with no listed devices
            // is marked but sent nothing.
            gateway.setNeedReloadAllAccount(true);
            ArrayList deviceList = (ArrayList) devicesByGateway.get(gatewayInfoIndex);
            if (deviceList != null && !deviceList.isEmpty()) {
                int index = 0;
                for (Object obj : (CopyOnWriteArrayList) DeviceControlImpl.chunked(70, deviceList)) {
                    int next = index + 1;
                    if (index < 0) {
                        DeviceControlImpl.throwIndexOverflow();
                        throw null;
                    }
                    List devices = (List) obj;
                    app.gateway.GatewayController.getInstance().enqueueCommand(gateway, CommandPacket.buildAccountEdit(gateway, accountIndex, nameBytes, passwordBytes, permission, FormatHelper.toShortBytes(devices.size()), (byte) next, (byte) devices.size(), devices), false);
                    index = next;
                }
            }
        }
    }

    public void deleteGroup(DeviceInfo group) {
        checkNotNullParameter(group, "group");
        AppState.currentGroup = group;
        // currentGroup is set before the gateway lookup, so it holds the group even when nothing
        // is sent.
        Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(group.getGatewayInfoIndex());
        if (gateway != null) {
            // A group without members gets a plain device delete by its in-gateway index.
            if (getGroupDevices(group).isEmpty()) {
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, CommandPacket.buildDeleteDevice(gateway, group.getDevInGatewayIndex()), false);
            } else {
                byte groupIndex = app.gateway.GatewayController.getInstance().deviceRepo.getGroupIndex(group.getDeviceInfoIndex(), group.getGatewayInfoIndex());
                // With members and a stored group index, a broadcast group command (address FF FD,
                // endpoint FF) for the group address goes first, urgent, then command 44 with the
                // group index; a stored index of 0 sends neither.
                if (groupIndex != 0) {
                    app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
                    byte[] broadcastAddress = {(byte) 0xFF, (byte) 0xFD};
                    Packet endPacket = LoginPacket.buildGroupCommand(gateway, broadcastAddress, (byte) 0xFF, group.getDeviceAddress(), false);
                    endPacket.urgent = true;
                    manager.enqueueCommand(gateway, endPacket, false);
                    app.gateway.GatewayController manager2 = app.gateway.GatewayController.getInstance();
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

    public void sendAreaToGateway(String areaName, byte areaIndex, Gateway gateway, HashMap devicesByGateway) {
        // Name padded or cut to 24 bytes, shared by every chunk.
        byte[] filteredAreaName = FormatHelper.toFixedBytes(areaName, 24);
        ArrayList deviceList = (ArrayList) devicesByGateway.get(gateway.getGatewayInfoIndex());
        if (deviceList != null && !deviceList.isEmpty()) {
            // Lists over the limit are dropped without error: newer gateways take up to 250
            // devices, others 130. Example: 200 devices on a newer gateway go out as pages 1 to 3
            // of 70, 70 and 60; on an older one they send nothing.
            if (gateway.isNewVersionGateway()) {
                if (deviceList.size() > 250) {
                    return;
                }
            } else if (deviceList.size() > 130) {
                return;
            }

            int index = 0;
            for (Object obj : (CopyOnWriteArrayList) DeviceControlImpl.chunked(70, deviceList)) {
                int next = index + 1;
                if (index < 0) {
                    DeviceControlImpl.throwIndexOverflow();
                    throw null;
                }
                List devices = (List) obj;
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, CommandPacket.buildAreaEdit(gateway, areaIndex, filteredAreaName, FormatHelper.toShortBytes(deviceList.size()), (byte) next, (byte) devices.size(), devices), false);
                index = next;
            }
        }
    }

    public void sendBroadcastQuery(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
        byte[] broadcastAddress = {-1, -3};
        // Broadcast to address FF FD, endpoint FF, with command 16 and no payload.
        LoginPacket packet = LoginPacket.build(gateway, broadcastAddress, (byte) -1, Clusters.DEVICE_QUERY, (byte) 16, (byte) 1, (byte) 0, (byte) 0, (byte) 0,
                new byte[]{0}, new byte[0]);
        // targetAddress, targetEndpoint and address mode 6 are set after building, so the packet
        // carries the broadcast target explicitly.
        packet.targetAddress = broadcastAddress;
        packet.targetEndpoint = -1;
        packet.addressMode = 6;
        manager.enqueueCommand(gateway, packet, false);
    }

    @Override
    public List loadDeckCards(Context context, AreaInfo simpleArea) {
        checkNotNullParameter(context, "context");
        checkNotNullParameter(simpleArea, "simpleArea");
        String areaName = simpleArea.getAreaName();
        checkNotNull(areaName, "simpleArea.areaName");
        // Devices from every same-named area on all online gateways are merged, expanded with
        // types 19, 1, 6, 7, 4 and 5, and sorted before decoding.
        List loadAreasByName = loadAreasByName(areaName);
        ArrayList devices = new ArrayList();
        Iterator it = ((ArrayList) loadAreasByName).iterator();
        while (it.hasNext()) {
            Area area = (Area) it.next();
            devices.addAll(app.gateway.GatewayController.getInstance().deviceRepo.getAreaAllDevice(area));
        }
        DeviceListFactory.DeviceList ofDevices = DeviceListFactory.ofDevices(devices);
        ofDevices.expandDevices(context, false, 19, 1, 6, 7, 4, 5);
        ofDevices.sortDevices();
        ArrayList items = ofDevices.devices;
        checkNotNull(items, "DeviceListFactory\n    \u2026p()\n            .toList()");
        Iterator it2 = ((ArrayList) items).iterator();
        while (it2.hasNext()) {
            DeviceInfo deviceInfo = (DeviceInfo) it2.next();
            // Each device gets its flag from the database and the remote flag of its gateway, when
            // known.
            deviceInfo.setTuYaDevice(app.gateway.GatewayController.getInstance().deviceRepo.getTuYaDevice(deviceInfo));
            Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(deviceInfo.getGatewayInfoIndex());
            if (gateway != null) {
                deviceInfo.setGatewayRemoteOnline(gateway.isRemote());
            }
            // This first switch decodes groups only.
            if (deviceInfo.isGroup()) {
                switch (deviceInfo.getDeviceType()) {
                    // Light groups: byte 0 on/off and byte 1 brightness. Two- and three-way lights
                    // add brightness from bytes 2 and 3 and on/off from 4 and 5; the others take a
                    // two-byte color temperature from bytes 2 and 3.
                    case 1:
                    case 2:
                    case 40002:
                    case 50002:
                    case 60002:
                    case 70002:
                        if (deviceInfo.isThreeWayLightType() || deviceInfo.isTwoWayLightType()) {
                            deviceInfo.setIsActive(deviceInfo.getDeviceParams()[0]);
                            deviceInfo.setBrightness(deviceInfo.getDeviceParams()[1] & 0xff);
                            deviceInfo.setBrightness2(deviceInfo.getDeviceParams()[2] & 0xff);
                            deviceInfo.setBrightness3(deviceInfo.getDeviceParams()[3] & 0xff);
                            deviceInfo.setOnOff2(deviceInfo.getDeviceParams()[4]);
                            deviceInfo.setOnOff3(deviceInfo.getDeviceParams()[5]);
                            break;
                        } else {
                            deviceInfo.setIsActive(deviceInfo.getDeviceParams()[0]);
                            deviceInfo.setBrightness(deviceInfo.getDeviceParams()[1] & 0xff);
                            deviceInfo.setColorTemperature(FormatHelper.bytesToInt(new byte[]{deviceInfo.getDeviceParams()[2], deviceInfo.getDeviceParams()[3]}));
                            break;
                        }
                    // Sensor-type groups read their active flag from byte 10 and their settings
                    // from bytes 11 up to 22, exclusive.
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 40001:
                    case 50001:
                    case 60001:
                    case 70001:
                        deviceInfo.setIsActive(deviceInfo.getDeviceParams()[10]);
                        byte[] deviceParams = deviceInfo.getDeviceParams();
                        checkNotNull(deviceParams, "it.deviceParams");
                        // unset sensor settings fall back to defaults
                        if (FormatHelper.isBlank(ArrayUtils.copyOfRange(deviceParams, 11, 22))) {
                            // Defaults, in order: minimum 0, maximum 100, keep time 6, middle 50,
                            // middle keep time 6, fade 0, AD value 880 and distance 1.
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
                            // Byte 17 is not read; the AD value comes from bytes 18 and 19 and the
                            // distance from byte 22, so deviceParams needs at least 23 bytes here.
                            deviceInfo.setMicrowaveSensorMinBrightness(deviceInfo.getDeviceParams()[11] & 0xff);
                            deviceInfo.setMicrowaveSensorMaxBrightness(deviceInfo.getDeviceParams()[12] & 0xff);
                            deviceInfo.setMicrowaveSensorMaxBrightnessKeepTime(deviceInfo.getDeviceParams()[13] & 0xff);
                            deviceInfo.setMicrowaveSensorMidBrightness(deviceInfo.getDeviceParams()[14] & 0xff);
                            deviceInfo.setMicrowaveSensorMidBrightnessKeepTime(deviceInfo.getDeviceParams()[15] & 0xff);
                            deviceInfo.setMicrowaveSensorFadeTime(deviceInfo.getDeviceParams()[16] & 0xff);
                            byte[] deviceParams2 = deviceInfo.getDeviceParams();
                            checkNotNull(deviceParams2, "it.deviceParams");
                            deviceInfo.setMicrowaveSensorADValue(FormatHelper.bytesToInt(ArrayUtils.copyOfRange(deviceParams2, 18, 20)));
                            deviceInfo.setMicrowaveSensorResponseDistance(deviceInfo.getDeviceParams()[22] & 0xff);
                            break;
                        }
                }
            }
            // This second switch runs for every device, group or not.
            switch (deviceInfo.getDeviceType()) {
                // Type 12 reads bytes 0 to 2: active, then either brightness for a DALI four-path
                // switch or the second and third on/off.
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
                    // Groups of type 13 also take on/off and brightness from bytes 0 and 1.
                    if (deviceInfo.isGroup()) {
                        deviceInfo.setIsActive(deviceInfo.getDeviceParams()[0]);
                        deviceInfo.setBrightness(deviceInfo.getDeviceParams()[1] & 0xff);
                    }
                    // When bytes 4 and 5 are both 0 the color temperature comes from bytes 2 and
                    // 3; otherwise bytes 2 to 5 become the RGB color.
                    if (deviceInfo.getDeviceParams()[4] == 0 && deviceInfo.getDeviceParams()[5] == 0) {
                        deviceInfo.setColorTemperature(FormatHelper.bytesToInt(new byte[]{deviceInfo.getDeviceParams()[2], deviceInfo.getDeviceParams()[3]}));
                    } else {
                        byte[] deviceParams4 = deviceInfo.getDeviceParams();
                        checkNotNull(deviceParams4, "it.deviceParams");
                        deviceInfo.setRgbColor(FormatHelper.bytesToRgb(ArrayUtils.copyOfRange(deviceParams4, 2, 6)));
                    }
                    byte[] deviceParams5 = deviceInfo.getDeviceParams();
                    checkNotNull(deviceParams5, "it.deviceParams");
                    // The x and y values come from bytes 10–11 and 12–13, but only when bytes 10
                    // to 21 are not blank.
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
                // Type 16 decodes the same way as type 12.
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
                    // Dimmable factory and firmware ids take brightness from byte 0; others take
                    // curtain state and progress from bytes 0 and 1.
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
        // Only DALI gateways with size 0 or 1 get command -96; size becomes the index byte. This
        // one goes through sendCommand rather than enqueueCommand.
        if (!gateway.isDaliGateway()) {
            return false;
        }
        if (size != 0 && size != 1) {
            return false;
        }
        app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
        ByteWriter frame = EditTextUtils.createFrame(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, frame, (byte) -96);
        EditTextUtils.writeBody(frame, new byte[]{0, 1}, gateway);
        manager.sendCommand(gateway, new DaliMultiCommand(EditTextUtils.pack((byte) size, (ArrayList) frame.buffer, frame), gateway.getIp(), gateway.getLocalPort(), gateway, 13), false);
        return true;
    }

    /**
     * Builds each device's start and end states for a schedule, groups them by gateway, and either
     * creates the schedule on every local gateway (localOnly) or reconciles an existing one
     * through syncSchedules. Devices whose gateway is reached remotely are left out of both lists.
     * True when no gateway failed.
     */
    @Override
    public boolean saveResult(boolean localOnly, String scheduleName, String newScheduleName, byte paddingB0, byte paddingB1, int h1, int m1, int h2, int m2, boolean onSameDay, ArrayList startDeviceList, ArrayList endDeviceList) {
        checkNotNullParameter(scheduleName, "scheduleName");
        checkNotNullParameter(newScheduleName, "newScheduleName");
        checkNotNullParameter(startDeviceList, "startDeviceList");
        checkNotNullParameter(endDeviceList, "endDeviceList");
        // All-zero state used for the side that a device is missing from.
        byte[] emptyState = new byte[10];
        for (int i = 0; i < 10; i++) {
            emptyState[i] = 0;
        }
        // fade time in seconds between start and end time
        int minutes = ((h2 * 60) + m2) - ((h1 * 60) + m1);
        // Example: 08:30 to 09:00 is 30 minutes, so fadeTime is 1800 seconds.
        int fadeTime = minutes * 60;
        logMessage("fadeTime " + fadeTime);
        HashMap entryMap = new HashMap();
        ArrayList entries = new ArrayList();
        ArrayList filterSortedItems = new ArrayList();
        Iterator it = startDeviceList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (!((DeviceListItem) next).isGatewayRemoteOnline) {
                filterSortedItems.add(next);
            }
        }
        Iterator it2 = filterSortedItems.iterator();
        while (it2.hasNext()) {
            DeviceListItem deviceListItem = (DeviceListItem) it2.next();
            logMessage(Helpers.newBuilder("startTime Endpoint ").append(FormatHelper.formatEndpoint(deviceListItem.endpoint)).append(" isDaliGroup ").append(deviceListItem.isDaliGroup()).toString());
            // A start entry takes the item's timer state as start and the all-zero array as end
            // until an end item with the same unique id fills it in. DALI groups are addressed on
            // their DALI group endpoint.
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
            // An end item matching a start entry updates that entry's end state; one without a
            // start entry is added with an all-zero start.
            if (entryMap.containsKey(deviceListItem2.getUniqueId())) {
                // These writes go into the end item's own timerState array, which then becomes the
                // entry's end state.
                if (onSameDay) {
                    // the fade time is stored in 16 bits
                    if (fadeTime > 65530) {
                        fadeTime = 65530;
                    }
                    // For two- and three-way lights with a positive fade, byte 1 of 0xFF is reset
                    // to 0 and bytes 2 and 3 are cleared before the fade is written.
                    if (fadeTime > 0 && (deviceListItem2.isThreeWayLightType() || deviceListItem2.isTwoWayLightType())) {
                        byte b = (byte) 255;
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
                            // Fade written low byte first into bytes 6–7 and again into 8–9: 1800
                            // (0x0708) becomes 08 07 08 07. Types outside these labels keep
                            // whatever bytes 6 to 9 held.
                            byte b2 = (byte) (fadeTime & 255);
                            deviceListItem2.timerState[6] = b2;
                            byte b3 = (byte) ((fadeTime >> 8) & 255);
                            deviceListItem2.timerState[7] = b3;
                            deviceListItem2.timerState[8] = b2;
                            deviceListItem2.timerState[9] = b3;
                            break;
                    }
                } else {
                    // Different-day schedules send no fade: bytes 6 to 9 are zeroed.
                    deviceListItem2.timerState[6] = 0;
                    deviceListItem2.timerState[7] = 0;
                    deviceListItem2.timerState[8] = 0;
                    deviceListItem2.timerState[9] = 0;
                }
                DeviceEntry2 deviceEntry22 = (DeviceEntry2) entryMap.get(deviceListItem2.getUniqueId());
                if (deviceEntry22 != null) {
                    deviceEntry22.setEndState(deviceListItem2.timerState);
                }
            } else {
                logMessage(Helpers.newBuilder("endTime Endpoint ").append(deviceListItem2.endpoint).toString());
                entries.add(new DeviceEntry2(deviceListItem2.gatewayInfoIndex, deviceListItem2.deviceAddress, deviceListItem2.isDaliGroup() ? deviceListItem2.getDaliGroupEndpoint() : deviceListItem2.endpoint, emptyState, deviceListItem2.timerState));
            }
        }
        // Keys of the grouped map are taken as gateway info indexes below.
        HashMap groupItemsByKey = groupItemsByKey(entries);
        int failures = 0;
        if (localOnly) {
            Iterable keys = groupItemsByKey.keySet();
            checkNotNull(keys, "sendMap.keys");
            Iterator it5 = keys.iterator();
            while (it5.hasNext()) {
                Object gatewayInfoIndex = it5.next();
                app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
                checkNotNull(gatewayInfoIndex, "gatewayInfoIndex");
                Gateway gateway = manager.getGateway(((Number) gatewayInfoIndex).intValue());
                // Unknown or remote gateways are skipped without counting as failures.
                if (gateway != null && !gateway.isRemote()) {
                    DeviceDatabase store = app.gateway.GatewayController.getInstance().deviceRepo;
                    int intValue = ((Number) gatewayInfoIndex).intValue();
                    Account account = gateway.getAccount();
                    checkNotNull(account, "gateway.account");
                    byte scheduleIndex = store.getScheduleIndex(intValue, account.getAccountInfoIndex());
                    if (scheduleIndex > 0) {
                        // The schedule's two bytes and four time values go into
                        // sendGroupBindData's scene and timing slots, under a schedule index above
                        // 0; 0 or less counts as a failure.
                        sendGroupBindData(newScheduleName, paddingB0, paddingB1, h1, m1, h2, m2, ((Number) gatewayInfoIndex).intValue(), scheduleIndex, groupItemsByKey);
                    } else {
                        failures++;
                    }
                }
            }
        } else {
            failures = syncSchedules(scheduleName, newScheduleName, paddingB0, paddingB1, h1, m1, h2, m2, startDeviceList, endDeviceList, groupItemsByKey);
        }
        return failures == 0;
    }

    @Override
    public ArrayList getColumnCards(Gateway gateway, boolean full) {
        checkNotNullParameter(gateway, "gateway");
        // full reads listAllDevices, otherwise listDevices; both take the gateway's info index.
        if (full) {
            ArrayList allDevices = app.gateway.GatewayController.getInstance().deviceRepo.listAllDevices(gateway.getGatewayInfoIndex());
            checkNotNull(allDevices, "ManagerSDK.getDefault().\u2026ayInfoIndex\n            )");
            return allDevices;
        }
        ArrayList devices = app.gateway.GatewayController.getInstance().deviceRepo.listDevices(gateway.getGatewayInfoIndex());
        checkNotNull(devices, "ManagerSDK.getDefault().\u2026ayInfoIndex\n            )");
        return devices;
    }

    public void sendGroupCommand(Gateway gateway, DeviceInfo deviceInfo, byte[] payload, boolean lightEnabled, boolean curtainEnabled, int colorTemp, boolean asGroup, byte option) {
        // asGroup targets the gateway's group index with the group's selected type; otherwise the
        // device's own in-gateway index and type.
        byte[] targetIndex = asGroup ? app.gateway.GatewayController.getInstance().deviceRepo.getGroupIndex(gateway) : deviceInfo.getDevInGatewayIndex();
        int selectedGroupType = asGroup ? deviceInfo.getSelectedGroupType() : deviceInfo.getDeviceType();
        // The type picks a four-byte code; types not listed keep all zeros. The code goes out
        // split into two two-byte fields.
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
        // Extra code: types 1 and 17 use the fixed pair only when their flag is set, type 12
        // always, and types 40001, 40002, 50002 and 60001 have their own pairs; any other type
        // sends 00 00.
        byte[] extraCode = {0, 0};
        switch (selectedGroupType) {
            case 1:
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
        // Mode code: type 1 with lightEnabled and type 17 with curtainEnabled get fixed pairs;
        // type 12 picks by colorTemp, with 2, 3 and 4 each having a pair and any other value the
        // default pair; other types send 00 00. startTransfer passes its switch path count, 1 to
        // 4, as colorTemp.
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
        // option is the last byte of the final eight-byte block; the packet goes through
        // sendCommand, not the queue.
        app.gateway.GatewayController.getInstance().sendCommand(gateway, DeviceCommandBuilder.build(gateway, targetIndex, deviceInfo.getDeviceAddress(), (byte) -1, payload, new byte[]{typeCode[0], typeCode[1]}, new byte[]{typeCode[2], typeCode[3]}, extraCode, modeCode, DeviceControlImpl.bytes4, new byte[]{0, 0, 0, 0, 0, 0, 0, option}), false);
    }
    @Override
    public List listSchedules() {
        // Names already seen are skipped, so the first gateway in list order to hold a schedule
        // name supplies all its fields.
        HashSet keyValueSet = new HashSet();
        List scheduleInfoList = new ArrayList();

        for (Gateway gateway : app.gateway.GatewayController.getInstance().getOnlineGatewayList()) {
            List<Schedule> itemList = app.gateway.GatewayController.getInstance().deviceRepo.getSchedules(gateway.getGatewayInfoIndex(), gateway.getAccount().getAccountInfoIndex());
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
        // Sorted with NameComparator mode 3.
        Collections.sort(scheduleInfoList, new DeviceListFactory.NameComparator(3));
        return scheduleInfoList;
    }

    @Override
    public boolean hasScheduleNamed(String scheduleName) {
        // Same match as getSchedulesByName: exact display name on online gateways.
        return !getSchedulesByName(scheduleName).isEmpty();
    }

    @Override
    public byte transferType(ArrayList selectDevices) {
        // Endpoints are counted in four groups: 0xFC, 0xFD, 0 and all others. Example: [0xFC, 0,
        // 0xFD] leaves two non-zero endpoints, both in the first two groups, giving -6; [5, 0]
        // gives 0; [0xFC, 5] gives -5; an empty list gives -6.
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
        // Sends the fixed type factory id with the gateway's own type id and mode byte 2.
        byte[] type =DeviceControlImpl.typeFactoryId;
        app.gateway.GatewayController.getInstance().enqueueCommand(gateway, ZigbeeIdsCommand.createIdCommand(gateway, type,gateway.getTypeID(),(byte)2), false);
    }

    public void sendZigBeeIds(Gateway gateway) {
        // Defaults are sent only when both stored ids are empty; the firmware id then depends on
        // whether the CC2538 version number is even or odd. When either stored id is present, the
        // stored pair is sent as it is, even if the other one is empty.
        if (gateway.getZigBeeFactoryID().length == 0) {
            if (gateway.getZigBeeFirmwareID().length == 0) {
                byte[] factoryId = DeviceControlImpl.defaultFactoryId;
                byte[] firmwareId = FormatHelper.toInt(gateway.getCc2538Version()) % 2 == 0 ?DeviceControlImpl.evenFirmwareId : DeviceControlImpl.oddFirmwareId;
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, ZigbeeIdsCommand.createIdCommand(gateway, factoryId, firmwareId, (byte)1), false);
                return;
            }
        }

        byte[] factoryId = gateway.getZigBeeFactoryID();
        byte[] firmwareId = gateway.getZigBeeFirmwareID();
        app.gateway.GatewayController.getInstance().enqueueCommand(gateway, ZigbeeIdsCommand.createIdCommand(gateway, factoryId, firmwareId, (byte)1), false);
    }

    @Override
    public void onColumnIndex(Gateway gateway, int i) {
        // The index byte is i / 10 with integer division: 35 gives 3.
        int n = i / 10;
        app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
        byte tempB = (byte) gateway.getGatewayTempB();
        byte[] gatewayName = gateway.getGatewayName();
        ByteWriter frame = EditTextUtils.createFrame(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, frame, (byte) 113);
        // Length is the name length plus 6: the order byte, the four fixed bytes and one more;
        // written high byte first, so a 24-byte name gives 00 1E.
        int length = gatewayName.length + 5 + 1;
        frame.addBytes(new byte[]{(byte) (length >> 8 & 0xff), (byte) (length & 0xff)});
        frame.addByte(gateway.getOrder());
        frame.addByte((byte) 1);
        frame.addByte((byte) 0);
        frame.addByte((byte) 0);
        frame.addByte((byte) 0);
        EditTextUtils.appendName(tempB, (ArrayList) frame.bytes, frame, gatewayName);
        byte[] bytes = EditTextUtils.buildBytes((byte) n, (ArrayList) frame.bytes, frame);
        // Queued as kind 13.
        manager.enqueueCommand(gateway, new DaliMultiCommand(bytes, gateway.getIp(), gateway.getLocalPort(), gateway, 13), false);
    }

    @Override
    public boolean isMovable(DeviceInfo device) {
        // A database check only.
        return app.gateway.GatewayController.getInstance().deviceRepo.checkDevice(device);
    }

    @Override
    public ArrayList getTransferCards(DeviceInfo device) {
        ArrayList fromDeviceList = new ArrayList();
        // Each linked device is marked checked in place before being returned.
        for (DeviceInfo item : (Iterable<DeviceInfo>) app.gateway.GatewayController.getInstance().deviceRepo.getLinkedDevices(device.getDeviceInfoIndex(), device.getGatewayInfoIndex())) {
            item.setChecked(true);
            fromDeviceList.add(item);
        }
        return fromDeviceList;
    }

    @Override
    public void clearBoard() {
        // Counters reset and cancelled raised before sending; each LAN-online gateway gets the
        // type command and the ZigBee ids and adds 2 to AppState.count, so three gateways leave it
        // at 6.
        AppState.count = 0;
        AppState.statusCount = 0;
        AppState.cancelled = true;
        for (Gateway gateway : (Iterable<Gateway>) app.gateway.GatewayController.getInstance().getAllLANOnlineGateways()) {
                    sendGatewayTypeCommand(gateway);
                    sendZigBeeIds(gateway);
                    AppState.count += 2;
        }
    }

    @Override
    public boolean isScheduleLimitReached() {
        for (Gateway gateway : app.gateway.GatewayController.getInstance().getOnlineGatewayList()) {
                // False at the first online gateway whose account has a record count above 0; true
                // otherwise, including with no gateway online.
                if ( app.gateway.GatewayController.getInstance().deviceRepo.getRecordCount(gateway.getGatewayInfoIndex(), gateway.getAccount().getAccountInfoIndex())>0) {
                    return false;
                }
            }
        return true;
    }

    @Override
    public void placeCards(app.model.DeviceInfo masterBindDevice, DeviceInfo device1, DeviceInfo device2, DeviceInfo device3, DeviceInfo device4) {
            // Binds up to four devices to the master in one packet, with the master's address also
            // as payload; collectCards fills unused slots with new DeviceInfo objects. Nothing is
            // sent for an unknown gateway.
            Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(masterBindDevice.gatewayInfoIndex);
            if (gateway != null) {
               Packet b =  DaliBindCommandFactory.createBindCommand(gateway,
                        masterBindDevice.deviceAddress, masterBindDevice.endpoint,
                        device1.getDeviceAddress(),device1.getEndpoint(),
                        device2.getDeviceAddress(), device2.getEndpoint(),
                        device3.getDeviceAddress(), device3.getEndpoint(),
                        device4.getDeviceAddress(), device4.getEndpoint());
                b.setPayload(masterBindDevice.deviceAddress);
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, b, false);
            }
    }

    @Override
    public void saveItem(AccountInfo account) {
        // The account name is decoded from its stored bytes and matched again on online gateways.
        String accountName = FormatHelper.byteArrayToString(account.accountName);
        for (Account item : (ArrayList<Account>) getAccountsByName(accountName)) {
            Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(item.getGatewayInfoIndex());
            // Accounts whose gateway is not found are skipped. The others still get the account delete
            // command.
            if (gateway != null) {
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, CommandPacket.buildAccountDelete(gateway, item.getAccountInGatewayIndex()), false);
            }
        }
    }

    @Override
    public boolean hasItem(String oldPassword, String newPassword) {
        // Stops with false at the first LAN gateway whose stored password differs from
        // oldPassword; gateways before it have already been sent the new password, padded to 16
        // bytes. True when all match, including when none is LAN-online.
        for (Gateway gateway : (Iterable<Gateway>) app.gateway.GatewayController.getInstance().getAllLANOnlineGateways()) {
                if ( !areEqual(FormatHelper.byteArrayToString(gateway.getGatewayPassword()), oldPassword) ) {
                    return false;
                }
            byte accountIndex = (byte) gateway.getAccount().getAccountInGatewayIndex();
            app.gateway.GatewayController.getInstance().enqueueCommand(gateway, DaliMultiCommand.createSequenceCommand(gateway, accountIndex, FormatHelper.stringToByteArray(newPassword, 16)), false);
        }
        return true;
    }

    @Override
    public boolean restoreBackup(Context context, String path) {
        // path names a file in the backup folder. The app's database folder is emptied first, and
        // copying starts only when every file in it was deleted. Only files with the app's name
        // prefix are copied; a copied .db file is opened and handed to the repository. True once
        // at least one file was copied; an I/O exception ends the restore with the result so far.
        boolean result = false;
        try {
            // Keeps everything up to and including the last slash: /a/b/x.db gives /a/b/. With no
            // slash the result is empty and isDirectory is false, so nothing happens.
            String pathParentDir = path.substring(0, path.lastIndexOf("/") + 1);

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

                            // Copying is skipped entirely if any old file could not be deleted.
                            if(delCount == oldFileList.length) {

                                File[] fileList = pathDir.listFiles();

                                if (fileList != null) {

                                    System.out.println("newFiles size " + fileList.length);

                                    for (File newFile : fileList) {
                                        if(newFile.getName().startsWith("iLightsIn")) {
                                            // Text after the last dot; a name without a dot gives
                                            // the whole name.
                                            String extend = newFile.getName().substring(newFile.getName().lastIndexOf(".") + 1);

                                            System.out.println("newFile " + (dbParentDirFile + "/" + newFile.getName()));
                                            System.out.println("newFile contain " + (newFile.getName().startsWith("iLightsIn")));

                                            File to = new File(dbParentDirFile.getPath() + "/" + newFile.getName());

                                            FileInputStream in = new FileInputStream(newFile);
                                            FileOutputStream out = new FileOutputStream(to);

                                            byte[] buf = new byte[1024];
                                            int len = 0;

                                            while ((len = in.read(buf)) != -1) {
                                                out.write(buf, 0, len);
                                            }

                                            if(areEqual(extend,"db")){
                                                // Flag 0 is SQLiteDatabase.OPEN_READWRITE; the new
                                                // handle replaces the repository's database.
                                                app.gateway.GatewayController.getInstance().deviceRepo.setDatabase(SQLiteDatabase.openDatabase(to.getAbsolutePath(), null, 0));
                                            }
                                            // Streams are closed after the database is opened.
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
        // A slash and the current local time as year-month-day-hour-minute-second joined by
        // dashes; one folder per second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
        return "/".concat(sdf.format(new Date()));
    }

    @Override
    public String createBackup(Context context, String path) {
        // Copies every file of the database folder into a new timestamped folder under path and
        // returns the folder's path relative to the external storage root, or an empty string when
        // the folder could not be made or there was nothing to copy.
        File basePath = new File(Helpers.concatString(path, buildTimestampDir()));

        boolean makeDirStatus = true;

        String pathRelatedExternalPath = "";
        if (!basePath.exists()) {
            // An existing folder is reused; mkdir makes only the last level, so path itself must
            // already exist.
            makeDirStatus = basePath.mkdir();
        }
        if (makeDirStatus) {

            int pathRelatedExternalIndexStart = basePath.getPath().indexOf(Environment.getExternalStorageDirectory().getName()) + 1;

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

                            // A file that fails to copy is reported and the next one is tried.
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
                            // Set after each attempt, so one attempted file is enough for a
                            // non-empty result.
                            pathRelatedExternalPath = relatedPath;
                        }
                    }
                }
            }
        }

        return pathRelatedExternalPath;
    }

    public HashMap groupByGateway(ArrayList simpleDeviceList) {
        // Maps gateway info index to the DeviceEndpoint list of that gateway's items, in list
        // order.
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

    public void bindMasterDevice(app.model.DeviceInfo masterBindDevice, DeviceInfo device) {
        checkNotNullParameter(masterBindDevice, "masterBindDevice");
        checkNotNullParameter(device, "device");
        Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(masterBindDevice.gatewayInfoIndex);
        if (gateway != null) {
            // An info index above 0 binds that device; 0 or below sends an all-zero target,
            // clearing the master's binding.
            if (device.getDeviceInfoIndex() > 0) {
                int designationDeviceType = device.getDeviceType();
                // bindType is 1 for types 2, 13, 50002 and 70002, and 0 for type 1 and any other
                // type.
                byte bindType = 0;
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
                // Acknowledged, with the master's address as payload, in both branches.
                command.acknowledged = true;
                command.setPayload(masterBindDevice.deviceAddress);
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, command, false);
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
                command.acknowledged = true;
                command.setPayload(masterBindDevice.deviceAddress);
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, command, false);
            }
        }
    }

    public void setTerminalDeviceAddress(Gateway gateway, int terminalDeviceAddress) {
        checkNotNullParameter(gateway, "gateway");
        // Broadcast with bytes FF EE and a four-byte payload whose last byte is the low byte of
        // terminalDeviceAddress: 300 is sent as 44.
        app.gateway.GatewayController.getInstance().enqueueCommand(
                gateway,
                LoginPacket.buildAuth(gateway, new byte[]{-1, -3}, (byte) -1, new byte[]{-1, -18}, (byte) 2, (byte) 0, (byte) 1, (byte) 0, (byte) 0, new byte[]{4}, new byte[]{34, 0, 32, (byte) terminalDeviceAddress}),
                false
        );
    }

    @Override
    public List getDetectedDevices() {
        ArrayList simpleDeviceList = new ArrayList();
        // Keys are device info indexes; startDeviceSearch clears the map when a new search starts.
        // Keys missing from the database are skipped.
        Iterable keys = ((AbstractMap) AppState.deviceDetectedMap).keySet();
        checkNotNullExpressionValue(keys, "DataStorage.deviceDetectedMap.keys");
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            Integer key = (Integer) it.next();
            checkNotNullExpressionValue(key, "it");
            DeviceInfo device = app.gateway.GatewayController.getInstance().deviceRepo.findDevice(key);
            if (device != null) {
                Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(device.getGatewayInfoIndex());
                if (gateway != null) {
                    // Gateway name added only when the gateway is known; the device is listed
                    // either way.
                    device.setBelongGatewayName(FormatHelper.decodeName(gateway.getGatewayName()));
                }
                simpleDeviceList.add(device);
            }
        }
        return simpleDeviceList;
    }

    public ArrayList getScheduleDevices(ScheduleInfo simpleSchedule) {
        checkNotNullParameter(simpleSchedule, "simpleSchedule");
        String scheduleName = simpleSchedule.getScheduleName();
        checkNotNullExpressionValue(scheduleName, "simpleSchedule.scheduleName");
        // Devices of every same-named schedule on online gateways, fetched with flag false;
        // getResultCards fetches the same with flag true.
        Iterable schedules = this.getSchedulesByName(scheduleName);
        ArrayList deviceList = new ArrayList();
        Iterator it = schedules.iterator();
        while (it.hasNext()) {
            Schedule schedule = (Schedule) it.next();
            deviceList.addAll(
                    app.gateway.GatewayController.getInstance().deviceRepo.getDevicesOfSchedule(schedule, false)
            );
        }
        return deviceList;
    }

    /**
     * Clears and refills AppState.groupDeviceList with the groups of types 1, 40002 and 60002 from
     * every same-named area; setAreaBrightness, setAreaState and setDeckLocked iterate that list
     * right after calling this. A group in two same-named areas is added twice.
     */
    public int countAreaGroups(AreaInfo simpleArea) {
        checkNotNullParameter(simpleArea, "simpleArea");
        AppState.groupDeviceList.clear();
        String areaName = simpleArea.getAreaName();
        checkNotNullExpressionValue(areaName, "simpleArea.areaName");
        Iterator it = this.loadAreasByName(areaName).iterator();
        while (it.hasNext()) {
            Area area = (Area) it.next();
            Iterable areaDevices = app.gateway.GatewayController.getInstance().deviceRepo.getAreaAllDevice(area);
            checkNotNullExpressionValue(areaDevices, "ManagerSDK.getDefault().\u2026se().getAreaAllDevice(it)");
            Iterator it2 = areaDevices.iterator();
            while (it2.hasNext()) {
                DeviceInfo device = (DeviceInfo) it2.next();
                checkNotNullExpressionValue(device, "device");
                if (device.isGroup()) {
                    int deviceType = device.getDeviceType();
                    if (deviceType == 1 || deviceType == 40002 || deviceType == 60002) {
                        AppState.groupDeviceList.add(device);
                    }
                }
            }
        }
        return AppState.groupDeviceList.size();
    }

    // Returns how many gateways had no free scene slot, plus one when either name is empty.
    public int saveScene(String oldSceneName, String sceneName, ArrayList simpleDeviceList, HashMap map) {
        int failCount;
        // Empty names add 1 before any gateway is looked at; the sends below still go ahead.
        // Example: old name "" and new "Evening" start the count at 1.
        if (!areEqual(oldSceneName, "") && !areEqual(sceneName, "")) {
            failCount = 0;
        } else {
            failCount = 1;
        }
        HashMap sceneIndexByGateway = new HashMap();
        // Gateway info index to the old scene's in-gateway index; a name held twice on one gateway
        // keeps the last.
        for (Scene scene : (List<Scene>) this.getScenesByName(oldSceneName)) {
            sceneIndexByGateway.put(scene.getGatewayInfoIndex(), scene.getSceneInGatewayIndex());
        }
        HashSet gatewayIndexSet = new HashSet();
        Iterator it = simpleDeviceList.iterator();
        while (it.hasNext()) {
            gatewayIndexSet.add(((DeviceListItem) it.next()).gatewayInfoIndex);
        }
        Iterable keys = sceneIndexByGateway.keySet();
        checkNotNullExpressionValue(keys, "preSceneInGatewayIndexAndGatewayInfoIndexMap.keys");
        for (Integer gatewayInfoIndex : (Iterable<Integer>) keys) {
            Byte storedSceneIndex = (Byte) sceneIndexByGateway.get(gatewayInfoIndex);
            byte preSceneInGatewayIndex;
            if (storedSceneIndex != null) {
                preSceneInGatewayIndex = storedSceneIndex;
            } else {
                preSceneInGatewayIndex = 0;
            }
            app.gateway.GatewayController manager = app.gateway.GatewayController.getInstance();
            checkNotNullExpressionValue(gatewayInfoIndex, "gatewayInfoIndex");
            Gateway gateway = manager.getGateway(gatewayInfoIndex);
            if (gateway != null) {
                // A gateway that held the old scene but has no listed device gets a delete with
                // the old index; one that still has devices is resent under that index.
                if (!gatewayIndexSet.contains(gatewayInfoIndex)) {
                    app.gateway.GatewayController.getInstance().enqueueCommand(gateway, CommandPacket.buildSceneDelete(gateway, preSceneInGatewayIndex), false);
                    continue;
                }
                this.sendBindListToGateway(sceneName, preSceneInGatewayIndex, gateway, map);
            }
        }
        for (Number number : (HashSet<Number>) gatewayIndexSet) {
            int gatewayIndex = number.intValue();
            // Gateways only in the new list need nextSceneIndex; 0 counts as a failure and sends
            // nothing.
            if (!sceneIndexByGateway.containsKey(gatewayIndex)) {
                Gateway newGateway = app.gateway.GatewayController.getInstance().getGateway(gatewayIndex);
                if (newGateway != null) {
                    byte newSceneIndex = app.gateway.GatewayController.getInstance().deviceRepo.nextSceneIndex(newGateway);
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
        // Tells whether a related device of simpleDevice in the edit map, keyed by unique id, is
        // switched on: byte 4 of sceneState when isScene, byte 2 of timerState otherwise. Types
        // not listed return false.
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
                // Types 1, 2, 13, 60002 and 70002 look at their related devices; the first whose
                // map item has the flag byte set returns true.
                ArrayList<DeviceInfo> list = app.gateway.GatewayController.getInstance().deviceRepo.getRelatedDevices(simpleDevice.deviceInfoIndex, simpleDevice.gatewayInfoIndex);
                checkNotNullExpressionValue(list, "list");
                if (!list.isEmpty()) {
                    for (DeviceInfo device : list) {
                        checkNotNullExpressionValue(device, "it");
                        if (map.containsKey(device.getUniqueId())) {
                            DeviceListItem sensor = (DeviceListItem) EditTextUtils.findInMap(device, map);
                            if (sensor != null) {
                                if (isScene) {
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
                // Types 3, 60001 and 70001 look at their bound devices. Bound devices of type 6
                // and 7 are looked up under the unique id made from 1 and 2 with their info index,
                // so they match their light entries in the map.
                Iterable boundDevices = app.gateway.GatewayController.getInstance().deviceRepo.getBoundDevices(simpleDevice.deviceInfoIndex, simpleDevice.gatewayInfoIndex);
                checkNotNullExpressionValue(boundDevices, "ManagerSDK.getDefault().\u2026eDevice.gatewayInfoIndex)");
                for (DeviceInfo device : (Iterable<DeviceInfo>) boundDevices) {
                    checkNotNullExpressionValue(device, "it");
                    int boundType = device.getDeviceType();
                    long uniqueId = boundType != 6 ? boundType != 7 ? device.getUniqueId() : DeviceTypeUtils.makeUniqueId(2, device.getDeviceInfoIndex()) : DeviceTypeUtils.makeUniqueId(1, device.getDeviceInfoIndex());
                    if (map.containsKey(uniqueId)) {
                        DeviceListItem item = (DeviceListItem) map.get(uniqueId);
                        if (item != null) {
                            int itemType = item.deviceType;
                            // When the bound item is not itself of type 3, 60001 or 70001,
                            // simpleDevice decides: its presence as a value in the map or its own
                            // flag byte returns true. Otherwise the same presence check or the
                            // bound item's flag byte does.
                            if (itemType != 3 && itemType != 60001 && itemType != 70001) {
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
                // 40001 and 50001 pair with the entry built from type + 1 and the same index, that
                // is 40002 and 50002.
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
                // 40002 and 50002 pair with type - 1, 40001 and 50001, and that item's flag byte
                // decides.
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
        // Exact display-name matches on every online gateway; each match is marked with its
        // gateway's remote flag.
        ArrayList simpleSceneList = new ArrayList();
        Iterator it = app.gateway.GatewayController.getInstance().getOnlineGatewayList().iterator();
        while (it.hasNext()) {
            Gateway gateway = (Gateway) it.next();
            checkNotNullExpressionValue(gateway, "gateway");
            int gatewayInfoIndex = gateway.getGatewayInfoIndex();
            Account account = gateway.getAccount();
            checkNotNullExpressionValue(account, "gateway.account");
            for (Scene scene : app.gateway.GatewayController.getInstance().deviceRepo.getScenes(
                    gatewayInfoIndex, account.getAccountInfoIndex())) {
                checkNotNullExpressionValue(scene, "scene");
                if (areEqual(scene.getDisplayName(), sceneName)) {
                    scene.setGatewayRemoteOnline(gateway.isRemote());
                    simpleSceneList.add(scene);
                }
            }
        }
        return simpleSceneList;
    }

    @Override
    public boolean isAreaLimitReached() {
        Iterable list = app.gateway.GatewayController.getInstance().getOnlineGatewayList();
        checkNotNullExpressionValue(list, "ManagerSDK.getDefault().onlineGatewayList");
        for (Gateway gateway : (Iterable<Gateway>) list) {
            checkNotNullExpressionValue(gateway, "it");
            int gatewayIndex = gateway.getGatewayInfoIndex();
            Account account = gateway.getAccount();
            checkNotNullExpressionValue(account, "it.account");
            // False at the first online gateway whose account has entries counted above 0; true
            // otherwise, including with no gateway online.
            if (app.gateway.GatewayController.getInstance().deviceRepo.countEntries(gatewayIndex, account.getAccountInfoIndex()) > 0) return false;
        }
        return true;
    }

    public void sendGatewayQuery(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        // Command 115 with an empty parameter block, sent as a DaliBaseCommand.
        EditTextUtils.writeCommand(gateway, writer, (byte) 115);
        app.gateway.GatewayController.getInstance().enqueueCommand(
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
        // Exact display-name matches on every online gateway, each marked with its gateway's
        // remote flag.
        ArrayList simpleScheduleList = new ArrayList();
        Iterable<Gateway> gatewayIterable = app.gateway.GatewayController.getInstance().getOnlineGatewayList();
        for (Gateway gateway : gatewayIterable) {
            checkNotNullExpressionValue(gateway, "gateway");
            int gatewayInfoIndex = gateway.getGatewayInfoIndex();
            Account account = gateway.getAccount();
            checkNotNullExpressionValue(account, "gateway.account");
            for (Schedule schedule : app.gateway.GatewayController.getInstance().deviceRepo.getSchedules(
                    gatewayInfoIndex, account.getAccountInfoIndex()
            )) {
                checkNotNullExpressionValue(schedule, "schedule");
                if (areEqual(schedule.getDisplayName(), scheduleName)) {
                    schedule.setGatewayRemoteOnline(gateway.isRemote());
                    simpleScheduleList.add(schedule);
                }
            }
        }
        return simpleScheduleList;
    }

    public boolean close(Gateway gateway, int deviceParentID, int mode, int deviceChildID) {
        checkNotNullParameter(gateway, "gateway");

        // Mode 1 and 2 pick the target address byte; any other mode is rejected
        byte deviceStateValue = -3;
        if (mode == 1) {
            deviceStateValue = -4;
        } else if (mode != 2) {
            return false;
        }

        // deviceParentID is cut to one byte as the first address byte; deviceChildID 0 is sent as
        // 1, other values cut to one byte.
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
        command.acknowledged = true;
        app.gateway.GatewayController.getInstance().enqueueCommand(gateway, command, false);
        return true;
    }

    public ArrayList getAccountsByName(String accountNameString) {
        ArrayList accountList = new ArrayList();
        // Name encoded to 24 bytes and compared byte for byte with each stored account name on
        // online gateways.
        byte[] accountNameByteArray = FormatHelper.encodeName(accountNameString, 24);
        Iterator it = app.gateway.GatewayController.getInstance().getOnlineGatewayList().iterator();
        while (it.hasNext()) {
            Gateway gateway = (Gateway) it.next();
            checkNotNullExpressionValue(gateway, "gateway");
            Iterator it2 = app.gateway.GatewayController.getInstance().deviceRepo.getAccounts(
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
    public ArrayList getBoundDevices(DeviceInfo deviceInfo) {
        checkNotNullParameter(deviceInfo, "device");
        ArrayList boundList = new ArrayList();
        Iterable bindDeviceIterable = app.gateway.GatewayController.getInstance().deviceRepo.getBindList(
                deviceInfo.getDeviceInfoIndex(), deviceInfo.getGatewayInfoIndex()
        );
        checkNotNullExpressionValue(bindDeviceIterable, "bindList");
        for (BindDevice bindDevice : (Iterable<BindDevice>) bindDeviceIterable) {
            checkNotNullExpressionValue(bindDevice, "bindDevice");
            // Records with a flag of 0xF0 or above are skipped. A nonzero flag below that resets
            // the device's bind state in the database, once per such record, while the list is
            // being read.
            if ((bindDevice.bindFlag & 255) < 240) {
                if (bindDevice.bindFlag != 0) {
                    app.gateway.GatewayController.getInstance().deviceRepo.resetBindState(deviceInfo.getDeviceInfoIndex());
                }

                DeviceInfo boundDeviceInfo1 = app.gateway.GatewayController.getInstance().deviceRepo.findDevice(bindDevice.deviceId1);
                if (boundDeviceInfo1 != null) {
                    // For a type-3 device, a first-slot device of type 6 or 7 is cloned as 60001
                    // or 70001; every other first-slot device is added as it is.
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

                DeviceInfo boundDeviceInfo2 = app.gateway.GatewayController.getInstance().deviceRepo.findDevice(bindDevice.deviceId2);
                if (boundDeviceInfo2 != null) {
                    // The second slot of types 3, 60001, 6, 7 and 70001 turns devices of type 6 or
                    // 7 into clones of type 1 or 2; every other case is added as it is.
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

                // Arrays.asList accepts the null results of missing devices; they are skipped
                // below.
                Iterable<DeviceInfo> otherDevices = Arrays.asList(
                        app.gateway.GatewayController.getInstance().deviceRepo.findDevice(bindDevice.deviceId3),
                        app.gateway.GatewayController.getInstance().deviceRepo.findDevice(bindDevice.deviceId4)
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
        ArrayList<DeviceInfo> list = app.gateway.GatewayController.getInstance().deviceRepo.getGatewayDevices(gatewayIndex);
        checkNotNullExpressionValue(list, "ManagerSDK.getDefault().\u2026atewayInfoIndex\n        )");
        return list;
    }

    public void renameAccount(String accountName, String newAccountName) {
        checkNotNullParameter(accountName, "accountName");
        checkNotNullParameter(newAccountName, "newAccountName");
        // Sends command 48 to each gateway holding the account, carrying its in-gateway index and
        // the new name. The length is the encoded name plus the index byte; a 24-byte name gives
        // 25, written 00 19.
        byte[] newNameBytes = FormatHelper.encodeName(newAccountName, 24);
        for (Account account : (ArrayList<Account>) this.getAccountsByName(accountName)) {
            Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(account.getGatewayInfoIndex());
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
            app.gateway.GatewayController.getInstance().enqueueCommand(gateway,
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

    @Override
    public void runScene(SceneInfo simpleScene) {
        checkNotNullParameter(simpleScene, "simpleScene");
        // Stops the controller's timer first; scheduleTask restarts work with the SCENE source
        // once every command is queued.
        app.gateway.GatewayController.getInstance().stopTimer();
        ArrayList scheduleList = loadGroupItems(simpleScene);
        ArrayList deviceInfos = getGroupItems(simpleScene);

        logMessage(Helpers.newBuilder("情景执行定时 scheduleList.size ").append(scheduleList.size()).toString());
        // The scene's schedule entries are switched on or off by their in-gateway index before any
        // device is sent.
        for (Object scheduleObj : scheduleList) {
            DeviceListItem schedule = (DeviceListItem) scheduleObj;
            Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(schedule.gatewayInfoIndex);
            if (gateway != null) {
                logMessage(Helpers.newBuilder("情景执行定时 scheduleName: ").append(schedule.scheduleName).append(" 开关:").append(schedule.scheduleOnOff).append(" 序号: ").append(schedule.scheduleInGatewayIndex).toString());
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, DaliMultiCommand.createTextMessage(gateway, schedule.scheduleInGatewayIndex, schedule.scheduleName, schedule.scheduleOnOff), false);
            }
        }

        // Device entries of every same-named scene, sorted as sortGroups orders them.
        DeviceListFactory.DeviceList deviceList = DeviceListFactory.ofGroups(deviceInfos);
        deviceList.sortGroups();
        ArrayList list = deviceList.groups;
        checkNotNull(list, "DeviceListFactory.setS\u2026    .toSimpleDeviceList()");
        int re_count = 0;
        for (Iterator deviceIterator = list.iterator(); deviceIterator.hasNext();) {
            DeviceListItem deviceItem = (DeviceListItem) deviceIterator.next();
            Gateway gateway1 = app.gateway.GatewayController.getInstance().getGateway(deviceItem.gatewayInfoIndex);
            // An entry whose gateway is unknown throws here, which stops the remaining entries and
            // the final scheduleTask.
            checkNotNull(gateway1, "gateway");
            app.gateway.GatewayController instance;
            Packet packet;
            if (gateway1.isDaliGateway() && FormatHelper.parseVersion(gateway1.getStm32Version()) > 36) {
                byte endpoint = deviceItem.endpoint;
                // endpoints 0xFA-0xFD on newer DALI gateways get a test command, only for the first three of them
                if (endpoint == -4 || endpoint == -3 || endpoint == -6 || endpoint == -5) {
                    if (re_count < 3) {
                        instance = app.gateway.GatewayController.getInstance();
                        SpecialModeCommand.SpecialModeType specialModeType = SpecialModeCommand.SpecialModeType.DALI_TEST_COMMAND;
                        // Payload: 0x80, endpoint, the scene index plus 0x0F, then 0 and 0; scene
                        // 1 gives 0x10. Sent with a timeout of 2000.
                        byte[] bytes1 = new byte[5];
                        bytes1[0] = (byte) 0x80;
                        bytes1[1] = deviceItem.endpoint;
                        bytes1[2] = (byte) (simpleScene.getSceneInGatewayIndex() + 0x10 - 1);
                        bytes1[3] = (byte) 0;
                        bytes1[4] = (byte) 0;
                        packet = SpecialModeCommand.create(gateway1, specialModeType, bytes1);
                        packet.timeout = 2000L;
                        instance.enqueueCommand(gateway1, packet, false);
                    }
                    // Counted whether or not sent, so the fourth such entry and later ones get no
                    // command at all.
                    re_count += 1;
                    continue;
                }
            }
            // Fresh 23-byte state for each entry; only groups write it to the database.
            byte[] stateBytes = new byte[23];
            for (int i = 0; i < 23; i++) {
                stateBytes[i] = (byte) 0;
            }
            // Flag 1 entries are sensor switches: type 3 gets the daylight switch with
            // sceneState[4], and the listed sensor types get the motion switch, with the daylight
            // switch first for the combined kinds.
            if (deviceItem.sceneActiveFlag == (byte) 1) {
                switch (deviceItem.deviceType) {
                    case 3:
                        instance = app.gateway.GatewayController.getInstance();
                        packet = CommandPacket.buildDaylightSensorSwitch(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, deviceItem.sceneState[4]);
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
                        // Lights combined with a daylight sensor get the buildDaylightSensorSwitch command
                        // before the buildMotionSensorSwitch one. Every type in this case group gets the
                        // buildMotionSensorSwitch command either way.
                        if (deviceItem.isSingleLightAndInfraredDaylightSensor || deviceItem.isSingleLightAndDaylightSensor || deviceItem.isDuelLightAndInfraredDaylightSensor || deviceItem.isDuelLightAndDaylightSensor) {
                            instance = app.gateway.GatewayController.getInstance();
                            packet = CommandPacket.buildDaylightSensorSwitch(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, deviceItem.sceneState[4]);
                            packet.status = CommandSource.SCENE;
                            instance.enqueueCommand(gateway1, packet, false);
                        }
                        instance = app.gateway.GatewayController.getInstance();
                        packet = CommandPacket.buildMotionSensorSwitch(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, deviceItem.sceneState[4]);
                        packet.status = CommandSource.SCENE;
                        instance.enqueueCommand(gateway1, packet, false);
                        break;
                    default:
                        break;
                }
                // A group stores only byte 10, from sceneState[4]; the other bytes stay 0.
                if (deviceItem.isGroup()) {
                    stateBytes[10] = deviceItem.sceneState[4];
                    app.gateway.GatewayController.getInstance().deviceRepo.updateDeviceState(deviceItem.deviceInfoIndex, stateBytes);
                }
            }
            if (deviceItem.sceneActiveFlag == (byte) 0) {
                byte i;
                // Flag 0 entries are sent their scene state. A single switch of type 12 gets an
                // on/off with sceneState[2] as the command byte.
                if (deviceItem.deviceType == 12 && deviceItem.isOneSwitch()) {
                    instance = app.gateway.GatewayController.getInstance();
                    packet = LoginPacket.buildAuth(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{(byte) 0, (byte) 6}, deviceItem.sceneState[2], (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{(byte) 0}, new byte[0]);
                    packet.status = CommandSource.SCENE;
                    packet.acknowledged = true;
                    instance.enqueueCommand(gateway1, packet, false);
                } else {
                    // When the flag tested here is set: level 0 sends off; otherwise a level with
                    // the delay from bytes 6 and 7, then for type 2, or type 13 with bytes 4 and 5
                    // zero, the two-byte value from bytes 2 and 3, and for other type 13 entries
                    // the six-byte form from bytes 2 to 5.
                    if (deviceItem.isTuYaDeviceOrGroup) {
                        if (deviceItem.sceneState[1] == (byte) 0) {
                            instance = app.gateway.GatewayController.getInstance();
                            packet = LoginPacket.buildAuth(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{(byte) 0, (byte) 6}, (byte) 0, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{(byte) 0}, new byte[0]);
                            packet.status = CommandSource.SCENE;
                            packet.acknowledged = true;
                            instance.enqueueCommand(gateway1, packet, false);
                        } else {
                            byte[] bytes2 = encodeDelay(deviceItem.sceneState[6], deviceItem.sceneState[7]);
                            app.gateway.GatewayController instance2 = app.gateway.GatewayController.getInstance();
                            packet = LoginPacket.buildAuth(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{(byte) 0, (byte) 8}, (byte) 4, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{(byte) 3}, new byte[]{deviceItem.sceneState[1], bytes2[0], bytes2[1]});
                            packet.status = CommandSource.SCENE;
                            packet.acknowledged = true;
                            instance2.enqueueCommand(gateway1, packet, false);
                            int deviceType = deviceItem.deviceType;
                            if (deviceType == 2 || (deviceType == 13 && deviceItem.sceneState[4] == (byte) 0
                                    && deviceItem.sceneState[5] == (byte) 0)) {
                                instance = app.gateway.GatewayController.getInstance();
                                packet = LoginPacket.buildAuth(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{(byte) 3, (byte) 0}, (byte) 10, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{(byte) 4}, new byte[]{deviceItem.sceneState[2], deviceItem.sceneState[3], bytes2[0], bytes2[1]});
                                packet.status = CommandSource.SCENE;
                                packet.acknowledged = true;
                                instance.enqueueCommand(gateway1, packet, false);
                            } else if (deviceType == 13) {
                                instance = app.gateway.GatewayController.getInstance();
                                packet = LoginPacket.buildAuth(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{(byte) 3, (byte) 0}, (byte) 7, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{(byte) 6}, new byte[]{deviceItem.sceneState[3], deviceItem.sceneState[2], deviceItem.sceneState[5], deviceItem.sceneState[4], bytes2[0], bytes2[1]});
                                packet.status = CommandSource.SCENE;
                                packet.acknowledged = true;
                                instance.enqueueCommand(gateway1, packet, false);
                            }
                        }
                    } else {
                        // Endpoints 250 to 253 unsigned get the session packet acknowledged with 3
                        // retries; others get it with the device address as payload. Example:
                        // endpoint -4 is 252 unsigned and takes the acknowledged path. Both carry
                        // sceneState bytes 1 to 9.
                        if (250 > (deviceItem.endpoint & 0xFF) || 253 < (deviceItem.endpoint & 0xFF)) {
                            instance = app.gateway.GatewayController.getInstance();
                            packet = LoginPacket.buildSession(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{deviceItem.sceneState[1], deviceItem.sceneState[2], deviceItem.sceneState[3], deviceItem.sceneState[4], deviceItem.sceneState[5], deviceItem.sceneState[6], deviceItem.sceneState[7], deviceItem.sceneState[8], deviceItem.sceneState[9]});
                            packet.status = CommandSource.SCENE;
                            packet.setPayload(deviceItem.deviceAddress);
                            instance.enqueueCommand(gateway1, packet, false);
                        } else {
                            instance = app.gateway.GatewayController.getInstance();
                            packet = LoginPacket.buildSession(gateway1, deviceItem.deviceAddress, deviceItem.endpoint, new byte[]{deviceItem.sceneState[1], deviceItem.sceneState[2], deviceItem.sceneState[3], deviceItem.sceneState[4], deviceItem.sceneState[5], deviceItem.sceneState[6], deviceItem.sceneState[7], deviceItem.sceneState[8], deviceItem.sceneState[9]});
                            packet.status = CommandSource.SCENE;
                            packet.acknowledged = true;
                            packet.maxRetries = 3;
                            instance.enqueueCommand(gateway1, packet, false);
                        }
                    }
                }
                // Group state: byte 0 is 1 when sceneState[1] is nonzero, and bytes 1 to 5 copy
                // sceneState[1] to [5].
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
                    app.gateway.GatewayController.getInstance().deviceRepo.updateDeviceState(deviceItem.deviceInfoIndex, stateBytes);
                }
            }
        }
        app.gateway.GatewayController.getInstance().scheduleTask(CommandSource.SCENE);
    }

    
    @Override
    public void onColumnToggle(Gateway gateway, boolean enable) {
        // 确保gateway对象不为null
        checkNotNullParameter(gateway, "gateway");

        // Broadcast on address FF FD, endpoint FF, with bytes 00 06 and command 1 for enable or 0
        // otherwise; acknowledged.
        app.gateway.GatewayController instance = app.gateway.GatewayController.getInstance();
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

    public int syncAreaGateways(String areaName, String newAreaName, ArrayList deviceInfoList, HashMap devicesByGateway) {
        // An empty old or new name returns 0 without sending anything. Failures count only
        // gateways that newly get the area and have no area index above 0.
        if (!nullSafeEquals(areaName, "") && !nullSafeEquals(newAreaName, "")) {
            HashMap gatewayIndexMap = new HashMap();
            // Gateway info index to the old area's in-gateway index; two same-named areas on one
            // gateway keep the last.
            for (Object areaObj : loadAreasByName(areaName)) {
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
                byte i2 = index3 != null ? index3 : 0;
                app.gateway.GatewayController instance = app.gateway.GatewayController.getInstance();
                checkNotNull(next3, "gatewayInfoIndex");
                Gateway gateway = instance.getGateway(next3);
                if (gateway != null) {
                    // A gateway that held the old area but has no device in the new list gets
                    // buildAreaDelete with its old index. A gateway in both keeps its old index and is
                    // sent the new name and accounts.
                    if (!gatewayIdSet.contains(next3)) {
                        instance.enqueueCommand(gateway, CommandPacket.buildAreaDelete(gateway, i2), false);
                    } else {
                        sendAccountList(newAreaName, i2, gateway, devicesByGateway);
                    }
                }
            }
            int missingCount = 0;
            Iterator it = gatewayIdSet.iterator();
            while (it.hasNext()) {
                int next = ((Integer) it.next()).intValue();
                if (!gatewayIndexMap.keySet().contains(next)) {
                    Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(next);
                    if (gateway != null) {
                        DeviceDatabase store = app.gateway.GatewayController.getInstance().deviceRepo;
                        int gatewayInfoIndex = gateway.getGatewayInfoIndex();
                        Account account = gateway.getAccount();
                        checkNotNull(account, "gateway.account");
                        // Gateways only in the new list need an allocated index above 0.
                        byte index = store.allocateAreaIndex(gatewayInfoIndex, account.getAccountInfoIndex());
                        if (index <= 0) {
                            missingCount++;
                        } else {
                            sendAccountList(newAreaName, index, gateway, devicesByGateway);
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
        // Walks every known gateway, not only the online ones.
        for (Object gatewayObj : app.gateway.GatewayController.getInstance().getGateways()) {
            Gateway gateway = (Gateway) gatewayObj;
            DeviceDatabase store = app.gateway.GatewayController.getInstance().deviceRepo;
            checkNotNull(gateway, "gateway");
            Iterator accountIterator = store.getAccounts(gateway.getGatewayInfoIndex()).iterator();
            while (accountIterator.hasNext()) {
                Account account = (Account) accountIterator.next();
                checkNotNull(account, "account");
                // The name is marked seen before the index test, so a name whose first copy has
                // index 0 or 1 stays hidden even when a later gateway holds it at a higher index.
                if (seenNames.add(account.getAccountNameString()) && account.getAccountInGatewayIndex() != 0 && account.getAccountInGatewayIndex() != 1) {
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.accountInfoIndex = account.getAccountInfoIndex();
                    accountInfo.gatewayInfoIndex = account.getGatewayInfoIndex();
                    accountInfo.accountInGatewayIndex = account.getAccountInGatewayIndex();
                    accountInfo.accountName = account.getAccountName();
                    accountInfo.accountPassword = account.getAccountPassword();
                    accountInfo.permissionFlag = account.getPermissionFlag();
                    accountInfo.accountImagePath = FileHelper.picturePath(context, "AccountImage", account.getAccountNameString());
                    accountInfo.isGatewayRemoteOnline = gateway.isRemote();
                    accountInfoList.add(accountInfo);
                }
            }
        }
        // Sorted with NameComparator mode 5; the image path is built from the account name.
        Collections.sort(accountInfoList, new DeviceListFactory.NameComparator(5));
        return accountInfoList;
    }

    @Override
    public boolean updateGroup(String sceneName, String newSceneName, int gatewayInfoIndex, ArrayList deviceAndScheduleList, boolean flag2) {
        checkNotNullParameter(sceneName, "sceneName");
        checkNotNullParameter(newSceneName, "newSceneName");
        checkNotNullParameter(deviceAndScheduleList, "deviceAndScheduleList");
        // Groups the entries by gateway and rewrites each entry's scene state before any send.
        HashMap deviceGatewayMap = groupDevicesByGateway(deviceAndScheduleList, gatewayInfoIndex);
        boolean allSuccess = false;
        int failCount = 0;
        // flag2 creates the scene on each listed gateway reached locally, with a freshly allocated
        // index; 0 or below counts as a failure. Otherwise saveScene reconciles old and new. True
        // when nothing failed.
        if (flag2) {
            Iterable keys = deviceGatewayMap.keySet();
            checkNotNull(keys, "map.keys");
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()) {
                int next = ((Integer) iterator.next()).intValue();
                app.gateway.GatewayController instance = app.gateway.GatewayController.getInstance();
                checkNotNull(next, "gatewayInfoIndex");
                Gateway gateway = instance.getGateway(next);
                if (gateway != null && !gateway.isRemote()) {
                    byte account = app.gateway.GatewayController.getInstance().deviceRepo.allocateSceneIndex(gateway);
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
        if (failCount == 0) {
            allSuccess = true;
        }
        return allSuccess;
    }

    public HashMap groupEndpointsByGateway(ArrayList deviceInfoList) {
        // Same map shape as groupByGateway, built from DeviceInfo objects.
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
    public void setAreaState(AreaInfo simpleArea, int brightness, boolean on) {
        checkNotNullParameter(simpleArea, "simpleArea");
        // The area's dimmable groups, as countDimmableAreaGroups counts them for the control row.
        countDimmableAreaGroups(simpleArea);
        // Only the database changes here; nothing is sent to the gateways.
        byte[] stateBytes = new byte[23];
        for (int i = 0; i < 23; i++) {
            stateBytes[i] = (byte) 0;
        }
        Iterator deviceIterator = AppState.groupDeviceList.iterator();
        while (deviceIterator.hasNext()) {
            DeviceInfo device = (DeviceInfo) deviceIterator.next();
            stateBytes = new byte[23];
            for (int i = 0; i < 23; i++) {
                stateBytes[i] = (byte) 0;
            }
            stateBytes[0] = on ? (byte) 1 : (byte) 0;
            // Only the low byte of brightness is kept: 300 is stored as 44.
            stateBytes[1] = (byte) brightness;
            app.gateway.GatewayController instance = app.gateway.GatewayController.getInstance();
            instance.deviceRepo.updateDeviceState(device.getDeviceInfoIndex(), stateBytes);
        }
        String areaName = simpleArea.getAreaName();
        checkNotNull(areaName, "simpleArea.areaName");
        List<Area> areaList = loadAreasByName(areaName);
        // Areas receive the last array built in the loop above. With no devices they get the
        // all-zero array rather than the on and brightness values.
        for (Area area : areaList) {
            app.gateway.GatewayController.getInstance().deviceRepo.updateAreaState(area.getAreaInfoIndex(), stateBytes);
        }
    }

    @Override
    public boolean deleteDaliDevices(Gateway gateway, int deviceAddress, int channel) {
        checkNotNullParameter(gateway, "gateway");
        boolean z = true;
        // deviceAddress must be 0 to 64, or 255, which goes out as byte 0xFF; anything else
        // returns false. Sent with a timeout of 3000.
        if (deviceAddress >= 0 && (deviceAddress <= 64 || deviceAddress == 255)) {
            byte deviceType;
            // channel 1 maps to type 0xFC and 2 maps to 0xFD. Any other value returns false and
            // sends nothing.
            switch (channel) {
                case 1:
                    deviceType = (byte) 252;
                    break;
                case 2:
                    deviceType = (byte) 253;
                    break;
                default:
                    return false;
            }
            if (channel == 1 || channel == 2) {
                app.gateway.GatewayController instance = app.gateway.GatewayController.getInstance();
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
        int failCount;
        // An empty name adds 1 to the failures, but the sends below still happen.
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

        HashSet availableGatewayIds = new HashSet();
        // A gateway counts as in use when it appears in either the new or the old list.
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
            // A gateway that held the schedule but appears in neither list gets buildScheduleDelete with its
            // stored id. The others are sent the new name and data under their existing id.
            if (!availableGatewayIds.contains(gatewayId)) {
                app.gateway.GatewayController instance = app.gateway.GatewayController.getInstance();
                checkNotNull(gatewayId, "gatewayInfoIndex");
                Gateway gateway = instance.getGateway(gatewayId);
                if (gateway != null) {
                    app.gateway.GatewayController.getInstance().enqueueCommand(gateway, CommandPacket.buildScheduleDelete(gateway, scheduleId), false);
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
            boolean isGatewayIdMissing = !gatewayIdToScheduleId.containsKey(gatewayId);
            if (isGatewayIdMissing) {
                Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(gatewayId);
                if (gateway != null) {
                    DeviceDatabase store = app.gateway.GatewayController.getInstance().deviceRepo;
                    int gatewayInfoIndex = gateway.getGatewayInfoIndex();
                    Account account = gateway.getAccount();
                    checkNotNull(account, "gateway.account");
                    // New gateways need allocateScheduleIndex to return nonzero; 0 counts as a
                    // failure and sends nothing.
                    byte scheduleId = store.allocateScheduleIndex(gatewayInfoIndex, account.getAccountInfoIndex());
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

    @Override
    public ArrayList<app.model.DeviceInfo> listBindDevices(Context context) {
        // 设备列表
        ArrayList<app.model.DeviceInfo> groupList = new ArrayList<>();
        // Builds the bind screen list: every type-19 device, plus every bind-capable device that
        // has a binding and is not itself bound under another master; groups come first, then
        // devices, each with its bound devices, and type 19 also its scenes.
        ArrayList<app.model.DeviceInfo> deviceList = new ArrayList<>();
        // key: deviceInfoIndex
        HashMap<Integer, DeviceInfo> map = new HashMap<>();

        List<DeviceInfo> allDeviceList = app.gateway.GatewayController.getInstance().getDeviceList(true, false);
        // 已被绑定的子设备，不再单独展示
        HashSet<Integer> bindSet = new HashSet<>();
        // First pass marks devices already bound under a master, by network endpoint id.
        for (DeviceInfo device : allDeviceList) {
            if (device.isCanBindOtherDevice()) {
                ArrayList<BindDevice> bindList = app.gateway.GatewayController.getInstance().deviceRepo.getBindList(device.getDeviceInfoIndex(), device.getGatewayInfoIndex());
                if (bindList.size() > 0) {
                    for (BindDevice bindDevice : bindList) {
                        // Channels below 0xF0 are device bindings; 0xF0 and above hold a scene
                        // slot, read later only for type 19.
                        if ((bindDevice.channel & 0xFF) < 0xF0) {
                            // Slot 4 holds the bound partner, or slot 1 when the master is type 3.
                            // A partner of another type is hidden by its own endpoint id; a type-3
                            // partner hides the master instead.
                            int bindIndex = bindDevice.deviceInfoIndex4;
                            if (device.getDeviceType() == 3) {
                                bindIndex = bindDevice.deviceInfoIndex1;
                            }
                            DeviceInfo device1 = app.gateway.GatewayController.getInstance().deviceRepo.getDevice(bindIndex);
                            // Slot 0 is an empty key: no device to hide.
                            if (device1 == null) {
                            } else if (device1.getNetworkAddressEndpointID() > 0 && device1.getDeviceType() != 3) {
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
                        // A nonzero channel below 0xF0 calls onChannelBound for the master while
                        // reading.
                        app.gateway.GatewayController.getInstance().deviceRepo.onChannelBound(device.deviceInfoIndex);
                    }
                    DeviceInfo device1 = map.get(bindDevice.deviceInfoIndex1);
                    if (device1 != null) {
                        logMessage("1: deviceType " + device1.getDeviceType() + " name " + FormatHelper.formatString(device1.getDeviceName()) + " deviceType " + device1.getDeviceType() + " master " + bindDevice.master);
                        // The map's shared object gets its slot number, so a device bound in
                        // several places keeps the last slot set.
                        device1.setBeBindNumber(1);
                        if (deviceType == 3) {
                            // Type-3 masters show a first-slot device of type 6 or 60002 as a
                            // 60001 clone and 7 or 70002 as a 70001 clone, named with the sensor
                            // suffix.
                            if (device1.getDeviceType() == 6
                                    || device1.getDeviceType() == 60002
                                    || device1.getDeviceType() == 7
                                    || device1.getDeviceType() == 70002) {
                                DeviceInfo newDevice1 = device1.clone();
                                if (device1.getDeviceType() == 6 || device1.getDeviceType() == 60002) {
                                    newDevice1.setDesignationDeviceType(60001);
                                } else if (device1.getDeviceType() == 7
                                        || device1.getDeviceType() == 70002) {
                                    newDevice1.setDesignationDeviceType(70001);
                                }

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
                            // Masters of types 8 to 11 go through addBindDeviceSlot for each slot.
                            addBindDeviceSlot(context, device, device1, 1);
                        } else if (deviceType == 15) {
                            logMessage("device1 type " + device1.getDeviceType());
                            // Type-15 masters clone types 4 to 7 as 40002, 50002, 1 and 2 with the
                            // light suffix.
                            if (device1.getDeviceType() == 4
                                    || device1.getDeviceType() == 5
                                    || device1.getDeviceType() == 6
                                    || device1.getDeviceType() == 7) {
                                DeviceInfo newDevice1 = device1.clone();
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
                        if (deviceType == 3
                                || deviceType == 60001
                                || deviceType == 6
                                || deviceType == 7
                                || deviceType == 70001) {
                            // Second-slot devices of type 6 or 60002 become type-1 clones and 7 or
                            // 70002 type-2 clones; 60002 and 70002 keep the plain display name, 6
                            // and 7 get the light suffix.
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
                            // A group master of these types does not list itself in slot 3.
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
                for (BindDevice bindDevice : bindList) {
                    int channel = bindDevice.channel & 0xFF;
                    logMessage("channel " + channel);
                    if (channel >= 0xF0) {
                        // 场景
                        Gateway gateway = app.gateway.GatewayController.getInstance().getGateway(bindDevice.gatewayInfoIndex);
                        if (gateway != null) {
                            // Only slots 0 to 5, channels 0xF0 to 0xF5, are read; slot n fills
                            // bindScene n+1 with bind number n+1. The scene is looked up by the
                            // record's deviceInfoIndex1 under the gateway's account.
                            int sceneInGatewayIndex = channel - 0xF0;
                            switch (sceneInGatewayIndex) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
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

                    // Channel 0 on a six-scene panel with a screen names its light. Types 4 to 7
                    // get designations 40002, 50002, 60002 and 70002 with the light suffix. Unlike
                    // the other slots, the map's own object is changed, not a clone.
                    if (channel == 0 && device.isSixSceneTouchPanelWithScreen) {

                        // 设备
                        DeviceInfo device5 = map.get(bindDevice.deviceInfoIndex1);
                        if (device5 != null) {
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

    @Override
    public void startDeviceSearch(Gateway gateway, int index, int type) {
        // Index 180 or 480 starts a fresh search: the queues are cleared and the upgrade progress
        // reset. Other indexes keep the detected map and queues.
        if (index == 180 || index == 480) {

            app.gateway.GatewayController.getInstance().clearQueues();
            AppState.upgradeRemoteIndex = 0;
            AppState.upgradeDeviceIndex = 0;
            AppState.upgradeAddressList.clear();
            // A new search counts its devices afresh.
            AppState.deviceDetectedMap.clear();
        }

        // Type 0 sends a ZigBee search with index; 1 and 2 start the DALI initialisation with
        // parameter 1 or 2; any other type sends nothing.
        switch (type) {
            case 0:
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, ZigbeeSearchCommand.create(gateway, index), false);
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

        // gatewayOnly drops gateways reached remotely; isLinkInSelect keeps only entries that are
        // single devices. Every device returned is decorated in place with its gateway's name and
        // color temperature range, and the all-gateways branches also set the remote flag.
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

    @Override
    public boolean deviceExists(DeviceInfo device) {
        checkNotNullParameter(device, "device");
        // True when the database still has the device's info index.
        return app.gateway.GatewayController.getInstance().deviceRepo.findDevice(device.getDeviceInfoIndex()) != null;
    }

    @Override
    public boolean updateItem(String accountName, String accountPassword, boolean enableModifier, ArrayList deviceList) {
        checkNotNullParameter(accountName, "accountName");
        checkNotNullParameter(accountPassword, "accountPassword");
        checkNotNullParameter(deviceList, "deviceList");
        // For each gateway in the list, getGatewayStatus gives the byte used as the account index;
        // 0 or 1 marks that gateway failed and sends nothing. False when any gateway failed.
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
            DeviceDatabase store = app.gateway.GatewayController.getInstance().deviceRepo;
            checkNotNullExpressionValue(gatewayIndex, "it");

            byte currentState = store.getGatewayStatus(gatewayIndex);
            if (currentState == 1 || currentState == 0) {
                allSent = false;
            } else {
                sendAccountToGateway(accountName, accountPassword, currentState, enableModifier ? (byte) 1 : (byte) 0, gatewayIndex, hashMap);
            }
        }
    }

    @Override
    public void requestEnergyErrors() {
        ArrayList<Gateway> gateways = app.gateway.GatewayController.getInstance().getOnlineGatewayList();

        // pendingItems emptied and pendingCount set to the number of fault list requests about to
        // be sent, one per online gateway.
        AppState.pendingItems.clear();
        AppState.pendingCount = gateways.size();
        Iterator<Gateway> gatewayIterator = gateways.iterator();

        while (gatewayIterator.hasNext()) {
            Gateway gateway = gatewayIterator.next();
            app.gateway.GatewayController.getInstance().enqueueCommand(gateway, FaultListRequest.create(gateway, gateway.getGatewayMacAddress()), false);
        }
    }

    @Override
    public void resetBoard() {

        // group gateways by their server ip address
        HashMap<String, ArrayList<Gateway>> gatewaysByIp = new HashMap<>();
        // Gateways are grouped by the hex form of their first server IP; one remote packet per
        // server goes through the first gateway of its group.
        for (Gateway gateway : app.gateway.GatewayController.getInstance().getAllGateways()) {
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
            // The placeholder is replaced by the first member; each group holds at least one
            // gateway, since it is made with one.
            Gateway primaryGateway = new Gateway();
            int counter = 0;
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
            int len = macBytes.length + 0;
            byte[] lenBytes = new byte[]{
                    (byte) (len >> 8 & 255),
                    (byte) (len & 255)
            };
            request.write(lenBytes);
            request.writeByte(primaryGateway.getOrder());
            request.write(macBytes);
            byte[] data = request.toByteArray();

            // Sent to the first server IP and server port, marked remote.
            Packet command = new LongPacket(data, FormatHelper.formatIp(primaryGateway.getServerIp1()), primaryGateway.getServerPort());
            command.remote = true;
            app.gateway.GatewayController.getInstance().enqueueCommand(primaryGateway, command, false);
        }
    }

    @Override
    public ArrayList getVisibleCards(boolean pendingTransform) {
        ArrayList visibleCards = new ArrayList<>();
        // Keeps devices on endpoint -128 (0x80) from getMovableCards with isLinkInSelect true;
        // pendingTransform picks the local-only branch.
        for (Object item : getMovableCards(pendingTransform, true)) {
            if (((DeviceInfo) item).getEndpoint() == -128) {
                visibleCards.add(item);
            }
        }
        return visibleCards;
    }

    @Override
    public void onColumnFocus(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        // Resets the selection state and FormatHelper state to 0, records the gateway, then asks
        // for its type.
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
        // Sends an area delete for every area of this name on each online gateway reached locally;
        // false when any online gateway is reached only remotely, which keeps its copy.
        boolean all = true;

        Iterator<Gateway> gatewayIterator = app.gateway.GatewayController.getInstance().getOnlineGatewayList().iterator();

        while (gatewayIterator.hasNext()) {
            Gateway gateway = gatewayIterator.next();
            checkNotNullExpressionValue(gateway, "gateway");
            if (gateway.isRemote()) {
                all = false;
            } else {
                DeviceDatabase store = app.gateway.GatewayController.getInstance().deviceRepo;
                int gatewayInfoIndex = gateway.getGatewayInfoIndex();
                Account account = gateway.getAccount();
                checkNotNullExpressionValue(account, "gateway.account");
                Iterator<Area> areaIterator = store.getAreas(gatewayInfoIndex, account.getAccountInfoIndex()).iterator();

                while (areaIterator.hasNext()) {
                    Area item = areaIterator.next();
                    if (areEqual(area.getAreaName(), item.getDisplayName())) {
                        app.gateway.GatewayController.getInstance().enqueueCommand(gateway,
                                CommandPacket.buildAreaDelete(gateway, item.getAreaInGatewayIndex()),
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
        app.gateway.GatewayController sdk = app.gateway.GatewayController.getInstance();
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        // Command -30 with an empty parameter block, queued as kind 23 and marked local.
        EditTextUtils.writeGateway(gateway, writer, (byte) -30);
        byte[] frame = EditTextUtils.buildFrame(writer, new byte[]{0, 0}, gateway);
        Packet command = new CommandPacket(frame,
                gateway.getIp(),
                gateway.getLocalPort(),
                gateway,
                23);
        command.local = true;
        sdk.enqueueCommand(gateway, command, false);
    }

    @Override
    public boolean hasDeck(String areaName) {
        checkNotNullParameter(areaName, "areaName");
        // True when any online gateway holds an area of this exact name.
        boolean hasAreas = true;
        if (loadAreasByName(areaName).isEmpty()) {
            hasAreas = false;
        }
        return hasAreas;
    }

    @Override
    public ArrayList getGroupItems(SceneInfo simpleScene) {
        checkNotNullParameter(simpleScene, "simpleScene");
        // Device entries of every same-named scene on online gateways, appended unsorted.
        List scenes = getScenesByName(simpleScene.getSceneName());
        ArrayList items = new ArrayList();

        Iterator<Scene> sceneIterator = scenes.iterator();

        while (sceneIterator.hasNext()) {
            Scene sceneItem = sceneIterator.next();
            items.addAll(app.gateway.GatewayController.getInstance().deviceRepo.getSceneDevices(sceneItem));
        }

        return items;
    }

    @Override
    public void onColumnGroup(Gateway gateway, int column) {
        checkNotNullParameter(gateway, "gateway");
        // Column 0 sends a ZigBee search with index 0; 1 and 2 stop the special mode with
        // parameter 1 or 2; any other value sends nothing.
        if (column != 0) {
            if (column != 1) {
                if (column == 2) {
                    app.gateway.GatewayController.getInstance().enqueueCommand(gateway,
                            SpecialModeCommand.create(gateway,
                                    SpecialModeCommand.SpecialModeType.STOP_SPECIAL_MODE,
                                    new byte[]{2}),
                            false);
                }
            } else {
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway,
                        SpecialModeCommand.create(gateway, SpecialModeCommand.SpecialModeType.STOP_SPECIAL_MODE, new byte[]{1}),
                        false);
            }
        } else {
            app.gateway.GatewayController.getInstance().enqueueCommand(gateway, ZigbeeSearchCommand.create(gateway, 0), false);
        }
    }

    @Override
    public int countDeckCards(AreaInfo simpleArea) {
        checkNotNullParameter(simpleArea, "simpleArea");
        Iterator<Area> areaIterator = loadAreasByName(simpleArea.getAreaName()).iterator();
        // The last same-named area whose areaTempC has more than two bytes decides, reading byte 1
        // unsigned, the value listAreas shows as the single-group brightness; 1 when none
        // qualifies.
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
        byte[] bytes = new byte[]{(byte) (255 & low), (byte) (high & 255)};
        // scaled by 10 and clamped to [15, 65530]
        int timeDec = FormatHelper.toUnsigned(bytes) * 10;
        if (timeDec > 65530) {
            timeDec = 65530;
        } else if (timeDec < 15) {
            timeDec = 15;
        }
        // The result is low byte first: 1800 (0x0708) becomes 08 07.
        byte[] energyBytes = new byte[2];
        for (int k = 0; k < 2; k++) {
            energyBytes[k] = 0;
        }
        energyBytes[0] = (byte) (timeDec & 255);
        energyBytes[1] = (byte) (timeDec >> 8 & 255);
        return energyBytes;
    }

    @Override
    public ArrayList listGroups(Context context, int gwIndex) {
        checkNotNullParameter(context, "context");
        HashSet names = new HashSet();
        ArrayList groups = new ArrayList();
        // Scenes of one gateway, one per display name; empty when the gateway is unknown. Sorted
        // with NameComparator mode 2.
        Gateway gw = app.gateway.GatewayController.getInstance().getGateway(gwIndex);
        if (gw != null) {
            DeviceDatabase store = app.gateway.GatewayController.getInstance().deviceRepo;
            int gatewayInfoIndex = gw.getGatewayInfoIndex();
            Account account = gw.getAccount();
            checkNotNullExpressionValue(account, "gateway.account");
            for (Scene scene : store.getScenes(gatewayInfoIndex, account.getAccountInfoIndex())) {
                checkNotNullExpressionValue(scene, "scene");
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
    public boolean isBoardEmpty() {
        Iterable gateways = app.gateway.GatewayController.getInstance().getOnlineGatewayList();
        checkNotNullExpressionValue(gateways, "ManagerSDK.getDefault().onlineGatewayList");
        Iterator gatewayIterator = gateways.iterator();
        while (gatewayIterator.hasNext()) {
            Gateway gateway = (Gateway) gatewayIterator.next();
            checkNotNullExpressionValue(gateway, "it");
            // False at the first online gateway whose status byte is above 0; true otherwise,
            // including with no gateway online.
            if (app.gateway.GatewayController.getInstance().deviceRepo.getGatewayStatus(gateway.getGatewayInfoIndex()) > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int startTransfer(Gateway gateway, DeviceInfo group, String newName, byte delta, ArrayList operationList) {
        // Clears the transfer state, works out the switch path count and flags over every
        // operation, then runs each: 1 adds the device to the group, 2 binds it, 3 sends the group
        // command as a group and 5 as a device. Returns the number of 1 and 2 operations queued.
        boolean sequence = true;
        checkNotNullParameter(gateway, "gateway");
        checkNotNullParameter(group, "group");
        checkNotNullParameter(newName, "newName");
        checkNotNullParameter(operationList, "operationList");
        int index = 0;
        AppState.transferActive = true;
        AppState.transferSources.clear();
        AppState.transferTargets.clear();
        // the devices' answers to this transfer (DeviceCommandHandler) make the new member list
        AppState.groupDeviceChanges.clear();
        // Name as 24 bytes; passed to sendGroupCommand as its payload.
        byte[] nameBytes = FormatHelper.asciizPadded(newName, 24);
        int switchPaths = 1;

        // derive the switch path count and device flags from all operations
        boolean deviceType = false;
        boolean dischargeType = false;
        Iterator iterator = operationList.iterator();
        DeviceInfo operation;
        while (iterator.hasNext()) {
            operation = (DeviceInfo) iterator.next();
            if (operation.isSwitch()) {
                // switchPaths only rises: a two-way switch lifts it to 2, a three-way to 3, a DALI
                // four-path to 4. Example: a two-way then a three-way switch end at 3.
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
        iterator = operationList.iterator();
        while (iterator.hasNext()) {
            operation = (DeviceInfo) iterator.next();
            switch (operation.getOperationType()) {
                case 1: {
                    ++index;
                    app.gateway.GatewayController sdk = app.gateway.GatewayController.getInstance();
                    byte[] deviceAddress = operation.getDeviceAddress();
                    byte endpoint = operation.getEndpoint();
                    byte[] groupAddress = group.getDeviceAddress();
                    // The group address is sent with its two bytes swapped, then 0: address 12 34
                    // goes out as 34 12 00. The target and command type 4 are set after building.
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
                    app.gateway.GatewayController sdk = app.gateway.GatewayController.getInstance();
                    // The bind uses the group's address with the sequence flag true.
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
                    // The discharge flag goes in the lightEnabled slot, the firmware flag in
                    // curtainEnabled, and the switch path count in colorTemp.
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
        // Scenes of every online gateway, one per display name, with the gateway index and remote
        // flag of the first holder; sorted with NameComparator mode 2.
        Iterator gatewayIterator = app.gateway.GatewayController.getInstance().getOnlineGatewayList().iterator();

        while (gatewayIterator.hasNext()) {
            Gateway gw = (Gateway) gatewayIterator.next();
            checkNotNullExpressionValue(gw, "gateway");
            Account account = gw.getAccount();
            checkNotNullExpressionValue(account, "gateway.account");
            Iterator sceneIterator = app.gateway.GatewayController.getInstance().deviceRepo.getScenes(
                    gw.getGatewayInfoIndex(), account.getAccountInfoIndex()).iterator();

            while (sceneIterator.hasNext()) {
                Scene scene = (Scene) sceneIterator.next();
                checkNotNullExpressionValue(scene, "scene");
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
            // Same as getScheduleDevices but fetched with flag true.
            items.addAll(app.gateway.GatewayController.getInstance().deviceRepo.getDevicesOfSchedule((Schedule) scheduleIterator.next(), true));
        }
        return items;
    }

    public boolean canColumnFlip(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        // True when the gateway has at least 50 groups if newer, 30 otherwise: 40 groups is true
        // on an older gateway and false on a newer one.
        int minItems = gateway.isNewVersionGateway() ? 50 : 30;
        return app.gateway.GatewayController.getInstance().deviceRepo.getGroups(gateway.getGatewayInfoIndex()).size() >= minItems;
    }

    @Override
    public void removeItem(String accountName, String password) {
        checkNotNullParameter(accountName, "accountName");
        checkNotNullParameter(password, "password");
        Iterator it = getAccountsByName(accountName).iterator();
        while (it.hasNext()) {
            Account account = (Account) it.next();
            // Found with findGateway; the padded password is cached under the account's index as a
            // string, so the same index on two gateways shares one cache entry.
            Gateway gateway = app.gateway.GatewayController.getInstance().findGateway(account.getGatewayInfoIndex());
            if (gateway != null) {
                AppState.cachedPasswords.put(String.valueOf(account.getAccountInGatewayIndex()),
                        FormatHelper.asciizPadded(password, 16));
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, AccountPasswordCommand.create(gateway, account.getAccountInGatewayIndex(),
                        FormatHelper.asciizPadded(password, 16)), false);
            }
        }
    }

    @Override
    public TransferConfig getTransferSource(DeviceInfo group) {
        checkNotNullParameter(group, "group");
        // Decodes the stored group parameters in blocks, each read only when the array is long
        // enough and isInvalid is false: bytes 0 to 7 first, then byte 8, bytes 9 to 12, 13 to 17
        // and 18 to 19. A short array leaves the TransferConfig defaults.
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
            // Bytes 4 and 5 set autoRecoverSensorControlTime, and compression is on when that
            // value is not 0.
            config.enableCompression = (config.autoRecoverSensorControlTime = FormatHelper.toUnsigned(ArrayUtils.getslice(params, 4, 6))) != 0;
            config.retryCount = params[6];
            config.threadCount = params[7];
        }

        if (params.length >= 13 && !FormatHelper.isInvalid(params)) {
            config.enableLogging = params[8] == 1;
        }

        if (params.length >= 13 && !FormatHelper.isInvalid(params)) {
            // For arrays of 13 bytes or more, the signed four-byte value at 9 to 12 replaces the
            // timeout read from bytes 0 and 1.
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
    public List loadAreasByName(String areaName) {
        checkNotNullParameter(areaName, "areaName");
        // Exact display-name matches on every online gateway, in gateway order.
        ArrayList result = new ArrayList();
        Iterator gatewayIterator = app.gateway.GatewayController.getInstance().getOnlineGatewayList().iterator();
        while (gatewayIterator.hasNext()) {
            Gateway gw = (Gateway) gatewayIterator.next();
            DeviceDatabase store = app.gateway.GatewayController.getInstance().deviceRepo;
            checkNotNullExpressionValue(gw, "gateway");
            int gatewayInfoIndex = gw.getGatewayInfoIndex();
            Account gwAccount = gw.getAccount();
            checkNotNullExpressionValue(gwAccount, "gateway.account");
            Iterator areaIter = store.getAreas(gatewayInfoIndex, gwAccount.getAccountInfoIndex()).iterator();
            while (areaIter.hasNext()) {
                Area area = (Area) areaIter.next();
                checkNotNullExpressionValue(area, "area");
                if (areEqual(area.getDisplayName(), areaName)) {
                    result.add(area);
                }
            }

        }
        return result;
    }

    @Override
    public void clearSelection() {
        // Builds one page of the scene-panel upload from AppState: at most 20 devices, a four-byte
        // header of scene index, device count, page index and entries on this page, then 12 bytes
        // per entry. Returns without sending when the count is 0.
        int i = 0;
        AppState.sceneDeviceCount = AppState.sceneDeviceList.size() <= 20 ? AppState.sceneDeviceList.size() : 20;
        if (AppState.sceneDeviceCount <= 0) {
            return;
        }
        // Devices are sent five per page; pages past the fourth carry no entries.
        if (AppState.scenePageIndex <= 3) {
            // Example: 12 devices on page 2 hold 12 - 10 = 2 entries, so the array is 2 × 12 + 4 =
            // 28 bytes; page 0 or 1 holds 5.
            i = AppState.sceneDeviceCount <= (AppState.scenePageIndex + 1) * 5 ? AppState.sceneDeviceCount - (AppState.scenePageIndex * 5) : 5;
        }
        byte[] bArr = new byte[(i * 12) + 4];
        int i2 = 0;
        bArr[0] = (byte) AppState.sceneIndex;
        bArr[1] = (byte) AppState.sceneDeviceCount;
        bArr[2] = (byte) AppState.scenePageIndex;
        bArr[3] = (byte) i;
        // Entry layout: address (2 bytes), endpoint, then sceneState bytes 1 to 9.
        for (int i3 = AppState.scenePageIndex * 5; i3 < (AppState.scenePageIndex * 5) + i; i3++) {
            int i4 = i2 * 12;
            DeviceListItem device = (DeviceListItem) AppState.sceneDeviceList.get(i3);
            checkNotNull(device, "DataStorage.mSceneDeviceList[i]");
            bArr[i4 + 4] = device.deviceAddress[0];
            bArr[i4 + 5] = device.deviceAddress[1];
            bArr[i4 + 6] = device.endpoint;
            // Byte 1 is normalised by type before copying: single switches, type 16, six-scene
            // on/off devices and the switch-microwave-daylight kind (unless byte 1 is 0xFF) get 1;
            // two-way switches 3; three-way 7; type 17 sets bytes 2 and 3 to 0xFF; others turn 1
            // into 2, 3 into 4 and 7 into 6. The changes stay in the item's own array.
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
            System.arraycopy(device.sceneState, 1, bArr, i4 + 7, 9);
            i2++;
        }
        // Sent to sceneTargetDevice through sceneGateway, which sendSixScenePanelScene sets; the
        // target's address is also the payload.
        Packet buildNotify = NotifyPacket.buildNotify(AppState.sceneGateway, AppState.sceneTargetDevice.deviceAddress, AppState.sceneTargetDevice.endpoint, bArr);
        buildNotify.setPayload(AppState.sceneTargetDevice.deviceAddress);
        app.gateway.GatewayController.getInstance().enqueueCommand(AppState.sceneGateway, buildNotify, false);
    }

    /**
     * Checks the ranges, sends each attribute in its own device-data packet, stores a packed copy
     * in the database and posts DeviceRef and DeviceEndReply for the re-read device. False for an
     * unknown gateway or an out-of-range value, with nothing sent.
     */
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
        // Accepted: infoPeriod 10000 to 100000, heartbeatPeriod 0 to 5000, gapTime 0 to 30; all
        // three must hold.
        if (!FormatHelper.inRange(infoPeriod, 10000, 100000) || !FormatHelper.inRange(heartbeatPeriod, 0, 5000) || !FormatHelper.inRange(gapTime, 0, 30)) {
            return false;
        }
        byte[] bytesForm2 = FormatHelper.toTwoBytes(heartbeatPeriod);
        // The two-byte form is capped at 65500 while the four-byte form keeps the full value:
        // 70000 goes out as 65500 in two bytes and 70000 in four.
        byte[] bytesForm = infoPeriod > 65500 ? FormatHelper.toTwoBytes(65500) : FormatHelper.toTwoBytes(infoPeriod);
        byte[] bytesForm4 = FormatHelper.toFourBytes(infoPeriod);
        // The third byte matches the width of the value after it: 32 comes before one byte, 33
        // before two and 35 before four. Multi-byte values are sent in the reverse of the order
        // FormatHelper returns them (low byte first), and so stored, as getTransferSource reads
        // them; cmd10 keeps the returned order.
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
        // Types 1, 2 and 13 also get the gap time; these and 40002 and 50002 get the five-byte
        // block through bytes FF EE with command -32. Types 6 and 60001 get the attr22 command;
        // type 17 hands the report cache to deviceStateManager instead.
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
        // Then every type gets the info period (two and four bytes), attr34, attr2, attr35 and
        // heartbeat commands, in this order.
        sendDeviceData(gatewayByGatewayInfoIndex, group, cmd2);
        sendDeviceData(gatewayByGatewayInfoIndex, group, cmd3);
        sendDeviceData(gatewayByGatewayInfoIndex, group, cmd8);
        sendDeviceData(gatewayByGatewayInfoIndex, group, cmd4);
        sendDeviceData(gatewayByGatewayInfoIndex, group, cmd5);
        sendDeviceData(gatewayByGatewayInfoIndex, group, cmd7);
        // Stored layout: info period (2, capped), attr2, attr35, heartbeat (2, or 00 00 when
        // heartbeatEnabled is off although it was still sent above), gap, attr34, attr22, info
        // period (4), ssl control, ssl mode, ssl value (2), ssl option and the three report cache
        // bytes: 21 bytes.
        ByteWriter byteWriter = new ByteWriter(10);
        byteWriter.writeBytes(FormatHelper.convertShortBytes(bytesForm));
        byteWriter.writeByte((byte) (groupParams.attr2Enabled ? 1 : 0));
        byteWriter.writeByte((byte) (groupParams.attr35Enabled ? 1 : 0));
        byteWriter.writeBytes(groupParams.heartbeatEnabled ? FormatHelper.convertShortBytes(bytesForm2) : new byte[]{0, 0});
        byteWriter.writeByte((byte) gapTime);
        byteWriter.writeByte((byte) groupParams.attr34Value);
        byteWriter.writeByte((byte) (groupParams.attr22Enabled ? 1 : 0));
        byteWriter.writeBytes(FormatHelper.convertIntBytes(bytesForm4));
        byteWriter.writeByte(sslControlInt);
        byteWriter.writeByte((byte) groupParams.sslMode);
        byteWriter.writeBytes(FormatHelper.convertShortBytes(bytesForm3));
        byteWriter.writeByte((byte) groupParams.sslOption);
        byteWriter.writeBytes(reportCacheCmd);
        byte[] originPayload = byteWriter.toByteArray();
        app.gateway.GatewayController.getInstance().deviceRepo.updateDevicePayload(group.getDeviceInfoIndex(), originPayload);
        // Re-read by gateway, address and endpoint; the two events are posted only when found.
        DeviceInfo newDeviceInfo = app.gateway.GatewayController.getInstance().deviceRepo.findDevice(gatewayByGatewayInfoIndex.getGatewayInfoIndex(), group.getDeviceAddress(), group.getEndpoint());
        if (newDeviceInfo != null) {
            app.gateway.GatewayController.getInstance().postEvent(new DeviceRef(newDeviceInfo));
            app.gateway.GatewayController.getInstance().postEvent(new DeviceEndReply());
        }
        return true;
    }

    /**
     * Prepares scene entries per gateway, writing into each item's own arrays: a null address
     * becomes 00 00, schedule entries (flag 2) carry on/off in byte 1 and their index in byte 2,
     * and bytes 6 to 9 get deviceState low byte first, twice.
     */
    public HashMap groupDevicesByGateway(ArrayList arrayList, int deviceState) {
        HashMap map = new HashMap();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            DeviceListItem next = (DeviceListItem) it.next();
            if (next.deviceAddress == null) {
                byte[] bArr = new byte[2];
                for (int i = 0; i < 2; i++) {
                    bArr[i] = 0;
                }
                next.deviceAddress = bArr;
            }
            // For a positive deviceState, two- and three-way lights have byte 1 of 0xFF reset to 0
            // and bytes 2 and 3 cleared.
            if (deviceState > 0 && (next.isTwoWayLightType() || next.isThreeWayLightType())) {
                if ((byte) (next.sceneState[1] & -1) == -1) {
                    next.sceneState[1] = 0;
                }
                next.sceneState[2] = 0;
                next.sceneState[3] = 0;
            }
            if (next.sceneActiveFlag == 2) {
                logMessage("it.scheduleOnOff " + next.scheduleOnOff + "  name " + next.scheduleName);
                next.sceneState[1] = next.scheduleOnOff ? (byte) 1 : 0;
                next.sceneState[2] = next.scheduleInGatewayIndex;
            }
            // Example: deviceState 300 (0x012C) writes 2C 01 2C 01.
            next.sceneState[6] = (byte) (deviceState & 255);
            next.sceneState[7] = (byte) ((deviceState >> 8) & 255);
            next.sceneState[8] = (byte) (deviceState & 255);
            next.sceneState[9] = (byte) ((deviceState >> 8) & 255);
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
        Iterator it = getAccountsByName(accountName).iterator();
        while (it.hasNext()) {
            Account account = (Account) it.next();
            // One packet per gateway holding the account: command 54, length 00 02, the account's
            // index and the flag as 1 or 0; queued as kind 10.
            Gateway gateway = app.gateway.GatewayController.getInstance().getGatewayByGatewayInfoIndex(account.getGatewayInfoIndex());
            if (gateway != null) {
                app.gateway.GatewayController controller = app.gateway.GatewayController.getInstance();
                byte accountInGatewayIndex = account.getAccountInGatewayIndex();
                ByteWriter writer = PacketBuilder.createWriter(10, (byte) 1);
                PacketBuilder.writeHeader(gateway, writer, (byte) 54);
                PacketBuilder.writeCommand(writer, new byte[]{0, 2}, gateway);
                ((ArrayList) writer.byteList).add(Byte.valueOf(accountInGatewayIndex));
                byte[] payload = PacketBuilder.buildPayload(z ? (byte) 1 : (byte) 0, (ArrayList) writer.byteList, writer);
                String ip = gateway.getIp();
                int localPort = gateway.getLocalPort();
                controller.enqueueCommand(gateway, new CommandPacket(payload, ip, localPort, gateway, 10), false);
            }
        }
    }

    public HashMap groupItemsByKey(ArrayList<DeviceEntry2> list) {
        HashMap hashMap = new HashMap();
        for (DeviceEntry2 entity : list) {
            // The map is keyed by each entry's groupKey; saveResult then treats each key as a
            // gateway info index.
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
        // zeros for all three 4-byte addresses. Otherwise mode 1 carries the parsed IP, mask and
        // default gateway.
        if (z) {
            byte[] bArr = new byte[4];
            app.gateway.GatewayController.getInstance().enqueueCommand(gateway, GatewayIpConfigCommand.buildIpConfig(gateway, (byte) 0, (byte) 0, bArr, bArr, bArr), false);
            return;
        }
        byte[] bytesForm = FormatHelper.ipToBytes(ip);
        byte[] bytesForm2 = FormatHelper.ipToBytes(subnetMask);
        app.gateway.GatewayController.getInstance().enqueueCommand(gateway, GatewayIpConfigCommand.buildIpConfig(gateway, (byte) 0, (byte) 1, bytesForm, bytesForm2, FormatHelper.ipToBytes(defaultGatewayIP)), false);
    }

    @Override
    public ArrayList loadGroupItems(SceneInfo simpleScene) {
        checkNotNullParameter(simpleScene, "simpleScene");
        String sceneName = simpleScene.getSceneName();
        checkNotNull(sceneName, "simpleScene.sceneName");
        // Scenes that share a name on different gateways are merged into one list before sorting.
        Iterable findSelectionByName = getScenesByName(sceneName);
        ArrayList arrayList = new ArrayList();
        Iterator it = findSelectionByName.iterator();
        while (it.hasNext()) {
            // The scene's schedules are its entries of flag 2; the others are its devices.
            for (DeviceListItem item : app.gateway.GatewayController.getInstance().deviceRepo.getSceneDevices((Scene) it.next())) {
                if (item.sceneActiveFlag == 2) arrayList.add(item);
            }
        }
        Collections.sort(arrayList, new DeviceListFactory.NameComparator(6));
        return arrayList;
    }

    @Override
    public List listAreas(Context context) {
        checkNotNullParameter(context, "context");
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        // Walks every known gateway, not only online ones; one AreaInfo per display name, the
        // first holder supplying its fields. Sorted with NameComparator mode 1.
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
                if (hashSet.add(area.getDisplayName())) {
                    AreaInfo areaInfo = new AreaInfo();
                    areaInfo.setGatewayInfoIndex(gateway.getGatewayInfoIndex());
                    areaInfo.setGatewayRemoteOnline(gateway.isRemote());
                    areaInfo.setAccountInfoIndex(area.getAccountInfoIndex());
                    areaInfo.setAreaInGatewayInfoIndex(area.getAreaInGatewayIndex());
                    areaInfo.setAreaName(area.getDisplayName());
                    areaInfo.setAreaImagePath(DeviceControlImpl.picturePath(context, "AreaImage", area.getDisplayName()));
                    // Bytes 0 and 1 of areaTempC, when it has more than two bytes, become the
                    // single-group on flag and brightness.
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
        // The area's dimmable groups, as countDimmableAreaGroups counts them for the control row.
        countDimmableAreaGroups(simpleArea);
        // Each group gets an on/off (bytes 00 06, command 1 or 0), acknowledged, and its in-memory
        // isActive updated; the database is not written.
        Iterator it = AppState.groupDeviceList.iterator();
        while (it.hasNext()) {
            DeviceInfo next = (DeviceInfo) it.next();
            Gateway gateway = app.gateway.GatewayController.getInstance().getGatewayByGatewayInfoIndex(next.getGatewayInfoIndex());
            if (gateway != null) {
                Packet buildAuth = LoginPacket.buildAuth(gateway, next.getDeviceAddress(), next.getEndpoint(), new byte[]{0, 6}, z ? (byte) 1 : (byte) 0, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{0}, new byte[0]);
                buildAuth.acknowledged = true;
                app.gateway.GatewayController.getInstance().enqueueCommand(gateway, buildAuth, false);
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
        int count = 0;
        // Each call's return replaces the last, so only the last schedule updated decides; false
        // with no schedule of this name.
        while (it.hasNext()) {
            count = app.gateway.GatewayController.getInstance().deviceRepo.updateSchedule((Schedule) it.next());
        }
        return count != 0;
    }

    public void logMessage(String msg) {
        // Only ids 13, 16 and 21 have their own tag; every other id, including 14, 15, 17 to 20
        // and 22, logs under the schedule tag.
        switch (id) {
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
        // The last same-named area whose areaTempC has more than two bytes decides, by whether
        // byte 0 is nonzero; false when none has it.
        Iterator it = loadAreasByName(areaName).iterator();
        boolean z = false;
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
        // The 24-byte name is sent with the gateway's tempB, only when no gateway already has it;
        // true means the rename was sent.
        byte[] newBytes = FormatHelper.toFixedLengthBytes(newName, 24);
        boolean exists = app.gateway.GatewayController.getInstance().deviceRepo.gatewayNameExists(newBytes);
        if (!exists) {
            app.gateway.GatewayController.getInstance().enqueueCommand(gateway, DaliMultiCommand.createDataCommand(gateway, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) gateway.getGatewayTempB(), newBytes), false);
        }
        return !exists;
    }

    @Override
    public boolean isColumnFull(Gateway gateway) {
        checkNotNullParameter(gateway, "gateway");
        // True only for gateway state 1.
        return app.gateway.GatewayController.getInstance().deviceRepo.getGatewayState(gateway) == 1;
    }

    @Override
    public ArrayList loadPileCards(Context context, app.model.DeviceInfo bindDevice) {
        checkNotNullParameter(context, "context");
        checkNotNullParameter(bindDevice, "bindDevice");
        // Lists the devices that can be bound to bindDevice, chosen by the master's type; any
        // device of the master's own type is dropped at the end. Empty when the device or its
        // gateway is unknown.
        ArrayList sourceList = new ArrayList<>();
        ArrayList targetList = new ArrayList<>();
        DeviceInfo first = app.gateway.GatewayController.getInstance().deviceRepo.findDevice(bindDevice.deviceInfoIndex);
        Gateway second = app.gateway.GatewayController.getInstance().getGateway(bindDevice.gatewayInfoIndex);
        if (second != null && first != null) {
            int bindEndpoint = 0;
            int deviceType = first.getDeviceType();
            // Sensors and lights take the network endpoint of the devices bound to them
            boolean isCanBind = deviceType == 3 || deviceType == 4 || deviceType == 5 || deviceType == 6 || deviceType == 7
                    || deviceType == 40001 || deviceType == 50001 || deviceType == 60001 || deviceType == 70001;
            // For these master types bindEndpoint ends as the network endpoint id of the last
            // bound record's partner: deviceIndex for type 3, sensorIndex otherwise; 0 when there
            // are no records.
            if (isCanBind) {
                Iterable bindDevices = app.gateway.GatewayController.getInstance().deviceRepo.getBindList(first.getDeviceInfoIndex(), first.getGatewayInfoIndex());
                checkNotNull(bindDevices, "ManagerSDK.getDefault().\u2026dex\n                    )");

                for (BindDevice it2 : (Iterable<BindDevice>) bindDevices) {
                    int beBindSensorOrDeviceIndex;
                    if (first.getDeviceType() == 3) {
                        checkNotNull(it2, "it");
                        beBindSensorOrDeviceIndex = it2.deviceIndex;
                    } else {
                        checkNotNull(it2, "it");
                        beBindSensorOrDeviceIndex = it2.sensorIndex;
                    }

                    DeviceInfo tempDev = app.gateway.GatewayController.getInstance().deviceRepo.getDevice(beBindSensorOrDeviceIndex);
                    checkNotNull(tempDev, "ManagerSDK.getDefault().\u2026eBindSensorOrDeviceIndex)");
                    bindEndpoint = tempDev.getNetworkAddressEndpointID();
                }
            }

            DeviceListFactory.DeviceList formatter = DeviceListFactory.ofDevices(app.gateway.GatewayController.getInstance().deviceRepo.getDeviceList(second, false));
            formatter.sortDevices();
            Iterable devices = formatter.devices;
            checkNotNull(devices, "DeviceListFactory.setD\u2026yDeviceOrGroup().toList()");
            for (DeviceInfo it : (Iterable<DeviceInfo>) devices) {
                // Type 16 takes type 13; a type-3 master with is901 takes type 2 and a light clone
                // of type 7; type 21 takes six-scene panels with a screen; every other master goes
                // through the switch below.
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
                            // Types 4, 5, 40002 and 50002 are offered only to touch-panel masters
                            // without is901. Single 4 and 5 devices become 40002 and 50002 clones
                            // with the light suffix; 40002 and 50002 are offered as they are,
                            // devices and groups alike.
                            if (!first.isTouchPanelType() || first.is901()) {
                                break;
                            }

                            if (it.isDevice()) {
                                DeviceInfo cloneDev = it.clone();
                                checkNotNull(cloneDev, "it.clone()");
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
                            // Devices of type 6 or 7 add a light clone of type 1 or 2 and prepare
                            // a sensor copy named with the sensor suffix; 60001 and 70001 prepare
                            // only the copy, under the plain name.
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

                                if (!first.isTouchPanelType()) {
                                    // Non-touch-panel masters get the sensor copy when its
                                    // endpoint id equals bindEndpoint, or when it has a binding
                                    // whose list is empty or holds a sensor with endpoint id 0 or
                                    // equal to a type-3 master's own.
                                    if (bindEndpoint > 0 && bindEndpoint == it.getNetworkAddressEndpointID()) {
                                        sourceList.add(copySensor);
                                    } else if (app.gateway.GatewayController.getInstance().deviceRepo.hasBinding(it.getDeviceInfoIndex(), it.getGatewayInfoIndex())) {
                                        ArrayList<BindDevice> bindList = app.gateway.GatewayController.getInstance().deviceRepo.getBindList(it.getDeviceInfoIndex(), it.getGatewayInfoIndex());
                                        checkNotNull(bindList, "bindList");
                                        boolean bindListFlag = bindList.isEmpty();
                                        if (bindListFlag) {
                                            sourceList.add(copySensor);
                                        } else {
                                            for (BindDevice bindDevice1 : bindList) {
                                                DeviceDatabase store = app.gateway.GatewayController.getInstance().deviceRepo;
                                                checkNotNull(bindDevice1, "bindDevice");
                                                DeviceInfo tempSensor = store.getDevice(bindDevice1.sensorIndex);
                                                checkNotNull(tempSensor, "tempSensor");
                                                if (tempSensor.getNetworkAddressEndpointID() != 0 && (tempSensor.getDeviceType() != 3 || tempSensor.getNetworkAddressEndpointID() != first.getNetworkAddressEndpointID())) {
                                                    continue;
                                                }

                                                sourceList.add(copySensor);
                                            }
                                        }
                                    }
                                }
                            } else if (!first.isTouchPanelType()) {
                                // Groups of these types go through the same test, offered as they
                                // are.
                                if (bindEndpoint > 0 && bindEndpoint == it.getNetworkAddressEndpointID()) {
                                    sourceList.add(it);
                                } else if (app.gateway.GatewayController.getInstance().deviceRepo.hasBinding(it.getDeviceInfoIndex(), it.getGatewayInfoIndex())) {
                                    ArrayList<BindDevice> bindList = app.gateway.GatewayController.getInstance().deviceRepo.getBindList(it.getDeviceInfoIndex(), it.getGatewayInfoIndex());
                                    checkNotNull(bindList, "bindList");
                                    boolean bindListFlag = bindList.isEmpty();
                                    if (bindListFlag) {
                                        sourceList.add(it);
                                    } else {
                                        for (BindDevice bindDevice1 : bindList) {
                                            DeviceDatabase store = app.gateway.GatewayController.getInstance().deviceRepo;
                                            checkNotNull(bindDevice1, "bindDevice");
                                            DeviceInfo tempSensor = store.getDevice(bindDevice1.sensorIndex);
                                            checkNotNull(tempSensor, "tempSensor");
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
                            // Type 12 only for masters that can switch daylight-sensor mode.
                            if (first.isCanSwitchModeDaylightSensor()) {
                                sourceList.add(it);
                            }
                            break;
                        case 17:
                            // Type 17 only for type-3 masters without is901, and only devices of
                            // version 38 or later, or groups.
                            if (first.getDeviceType() == 3 && !first.is901()) {
                                this.logMessage("it deviceInfo Index " + it.getDeviceInfoIndex());
                                if (FormatHelper.parseVersion(it.getDeviceVersion()) >= 38 || it.isGroup()) {
                                    sourceList.add(it);
                                }
                            }
                            break;
                    }
                }
            }

            // Drops entries of the master's own type.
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
        // Every device of the gateway, decorated in place with its gateway's name and remote flag,
        // then sorted.
        ArrayList<DeviceInfo> sourceList
                = app.gateway.GatewayController.getInstance().deviceRepo.getDevicesByGateway(gateWay.getGatewayInfoIndex());
        checkNotNull(sourceList, "deviceList");

        for (DeviceInfo it : sourceList) {
            checkNotNull(it, "it");
            it.setBelongGatewayName(FormatHelper.formatName(gateWay.getGatewayName()));
            it.setGatewayRemoteOnline(gateWay.isRemote());
        }

        DeviceListFactory.DeviceList formatter = DeviceListFactory.ofDevices(sourceList);
        formatter.sortDevices();
        ArrayList<DeviceInfo> devices = formatter.devices;
        checkNotNull(devices, "DeviceListFactory.setD\u2026yDeviceOrGroup().toList()");
        return devices;
    }

    @Override
    public void requestDeviceMonthEnergy(DeviceInfo device, int x, int y) {
        checkNotNullParameter(device, "device");

        Gateway gateWay = app.gateway.GatewayController.getInstance().getGateway(device.getGatewayInfoIndex());
        if (null != gateWay) {
            // y is cut to one byte; x goes as int bytes and the gateway type times ten follows, as
            // in the year request.
            app.gateway.GatewayController.getInstance().enqueueCommand(gateWay, DeviceEnergyRequest.buildCommand(gateWay, gateWay.getGatewayMacAddress(), device.getDeviceMacAddress(), device.getEndpoint(), FormatHelper.intToBytes(x), (byte) y, FormatHelper.intToBytes(10 * gateWay.getGatewayType())), false);
        }
    }

    @Override
    public void applyTransferData(Gateway gateWay, byte[] address) {
        checkNotNullParameter(gateWay, "gateway");
        checkNotNullParameter(address, "groupAddress");
        // Broadcast bind to address FF FD, endpoint FF, for the given group address, with the
        // sequence flag false.
        app.gateway.GatewayController.getInstance().enqueueCommand(gateWay, LoginPacket.buildBind(gateWay, new byte[]{-1, -3}, (byte) -1, address, false), false);
    }

    @Override
    public boolean hasColumnTag(Gateway gateWay, String newName) {
        checkNotNullParameter(gateWay, "gateway");
        checkNotNullParameter(newName, "newName");
        byte[] nameBytes = FormatHelper.toFixedBytes(newName, 24);
        // True when no device on this gateway has the 24-byte name; nothing is sent.
        return !app.gateway.GatewayController.getInstance().deviceRepo.hasName(nameBytes, gateWay.getGatewayInfoIndex());
    }

    @Override
    public void collectCards(app.model.DeviceInfo masterBindDevice, HashSet preSelectSensorHashSet, HashSet preSelectLightHashSet, ArrayList deviceList) {
        // Picks the sensor and the light from deviceList by their preselected unique ids; the last
        // match wins, and with none a blank DeviceInfo stands in. Then sends the binding packets
        // the master's type needs; nothing for unknown or remote gateways.
        checkNotNullParameter(masterBindDevice, "masterBindDevice");
        checkNotNullParameter(preSelectSensorHashSet, "preSelectSensorHashSet");
        checkNotNullParameter(preSelectLightHashSet, "preSelectLightHashSet");
        checkNotNullParameter(deviceList, "deviceList");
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
        Gateway gateWay = app.gateway.GatewayController.getInstance().getGateway(masterBindDevice.gatewayInfoIndex);
        if (null == gateWay || gateWay.isRemote()) return;

        switch (masterBindDevice.deviceType) {
            case 3: {
                this.logMessage("masterBindDevice " + FormatHelper.toHexString(masterBindDevice.deviceAddress));
                this.logMessage("beBindSensor " + FormatHelper.toHexString(beBindSensor.getDeviceAddress()));
                this.logMessage("beBindLight " + FormatHelper.toHexString(beBindLight.getDeviceAddress()));
                // Type 3: binds the master to the sensor and the light, addressing DALI groups on
                // their group endpoint.
                Packet packet = BatchPacket.buildBatch(gateWay, masterBindDevice.deviceAddress, masterBindDevice.endpoint, beBindSensor.getDeviceAddress(), beBindSensor.getEndpoint(), beBindLight.getDeviceAddress(), beBindLight.isDaliGroup() ? beBindLight.getDaliGroupEndpoint() : beBindLight.getEndpoint(), new byte[]{0, 0}, (byte) 0, new byte[]{0, 0}, (byte) 0);
                packet.setPayload(masterBindDevice.deviceAddress);
                app.gateway.GatewayController.getInstance().enqueueCommand(gateWay, packet, false);
                Iterable bindDevices = app.gateway.GatewayController.getInstance().deviceRepo.getBindList(masterBindDevice.deviceInfoIndex, masterBindDevice.gatewayInfoIndex);
                checkNotNull(bindDevices, "ManagerSDK.getDefault().\u2026dex\n                    )");

                // Clear the bindings of previously bound devices on another endpoint
                for (BindDevice it : (Iterable<BindDevice>) bindDevices) {
                    DeviceDatabase store = app.gateway.GatewayController.getInstance().deviceRepo;
                    checkNotNull(it, "it");
                    DeviceInfo tempDevice = store.getDevice(it.deviceIndex);
                    checkNotNull(tempDevice, "tempDevice");
                    // The checks unbind an old device when the new sensor has endpoint id 0 and
                    // the old one does not, or when both are nonzero and differ. Example: new 5
                    // and old 7 unbind; old 5 or old 0 stays.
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
                    // The device address is the payload only for single devices, not groups.
                    if (tempDevice.isDevice()) {
                        unbindDeviceBindPacket.setPayload(tempDevice.getDeviceAddress());
                    }

                    app.gateway.GatewayController.getInstance().enqueueCommand(gateWay, unbindDeviceBindPacket, false);
                }

                // When a sensor was chosen, it is told its light, the light's group slot and the
                // master.
                if (beBindSensor.getNetworkAddressEndpointID() != 0) {
                    byte[] lightDeviceAddress;
                    // The group slot holds the sensor's own address and endpoint when the sensor
                    // is a group, otherwise 00 00 and 0.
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

                    app.gateway.GatewayController.getInstance().enqueueCommand(gateWay, packet1, false);
                }
                break;
            }
            case 6:
            case 7:
            case 60001:
            case 70001: {
                // A group master fills the group slot with its own address and endpoint.
                boolean isGroup = masterBindDevice.isGroup;
                byte[] groupAddress = isGroup ? masterBindDevice.deviceAddress : new byte[]{0, 0};
                byte groupEndpoint = isGroup ? masterBindDevice.endpoint : (byte) 0;

                this.logMessage("绑定式微波 beBindLight:" + FormatHelper.toHexString(beBindLight.getDeviceAddress()) + " beBindSensor " + FormatHelper.toHexString(beBindSensor.getDeviceAddress()));
                Packet packet = BatchPacket.buildBatch(gateWay, masterBindDevice.deviceAddress, masterBindDevice.endpoint, new byte[]{0, 0}, (byte) 0, beBindLight.getDeviceAddress(), beBindLight.isDaliGroup() ? beBindLight.getDaliGroupEndpoint() : beBindLight.getEndpoint(), groupAddress, groupEndpoint, beBindSensor.getDeviceAddress(), beBindSensor.getEndpoint());
                packet.setPayload(masterBindDevice.deviceAddress);
                app.gateway.GatewayController.getInstance().enqueueCommand(gateWay, packet, false);
                byte endpoint = beBindLight.getEndpoint();
                byte zero = (byte) 0;
                // The version flag is sent only when the chosen light's endpoint is not 0.
                if (endpoint != zero) {
                    // 1 when the bound light, or every member of the bound group, runs version 15 or later
                    int newVersionFlag;
                    if (beBindLight.isDevice() && FormatHelper.parseVersion(beBindLight.getDeviceVersion()) >= 15) {
                        newVersionFlag = 1;
                    } else if (beBindLight.isGroup()) {
                        Iterable members = app.gateway.GatewayController.getInstance().deviceRepo.getGroupMembers(beBindLight.getDeviceInfoIndex(), beBindLight.getGatewayInfoIndex());
                        checkNotNull(members, "ManagerSDK.getDefault().\u2026                        )");
                        boolean hasOldVersion = false;
                        // Example: members of versions 16, 14 and 20 give 0, since the old member
                        // sets hasOldVersion and nothing clears it; an empty group gives 0.
                        newVersionFlag = 0;
                        for (Object member : members) {
                            DeviceInfo it = (DeviceInfo) member;
                            checkNotNull(it, "it");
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

                    // Bytes FF EE, command 2, payload 37, 0, 32 and the flag; acknowledged.
                    Packet authPacket = LoginPacket.buildAuth(gateWay, masterBindDevice.deviceAddress, masterBindDevice.endpoint, new byte[]{(byte) 255, (byte) 238}, (byte) 2, zero, (byte) 1, zero, zero, new byte[]{4}, new byte[]{(byte) 37, zero, (byte) 32, (byte) newVersionFlag});
                    authPacket.acknowledged = true;
                    app.gateway.GatewayController.getInstance().enqueueCommand(gateWay, authPacket, false);
                }
                break;
            }
            case 8:
            case 10:
                // Types 8 and 10 bind only the light, with three blank slots.
                placeCards(masterBindDevice, beBindLight, new DeviceInfo(), new DeviceInfo(), new DeviceInfo());
                break;
            case 15:
            case 16: {
                // Types 15 and 16 bind the light, DALI groups on their group endpoint.
                Packet packet2 = DaliBindCommandFactory.buildBind(gateWay, masterBindDevice.deviceAddress, masterBindDevice.endpoint, beBindLight.getDeviceAddress(), beBindLight.isDaliGroup() ? beBindLight.getDaliGroupEndpoint() : beBindLight.getEndpoint(), new byte[]{0, 0}, (byte) 0, new byte[]{0, 0}, (byte) 0, new byte[]{0, 0}, (byte) 0);
                packet2.setPayload(masterBindDevice.deviceAddress);
                app.gateway.GatewayController.getInstance().enqueueCommand(gateWay, packet2, false);
                break;
            }
            default:
                break;
        }
    }

    // ---- Members the schedule screens call ----

    @Override
    public void switchSchedule(ScheduleInfo info, boolean enabled) {
        // Nothing is sent when the schedule's gateway is unknown.
        setScheduleEnabled(info, enabled);
    }

    /**
     * Sends the delete command for every schedule of this name on the local online gateways (the
     * job isResultSaved does). False when a gateway is only reachable remotely.
     */
    @Override
    public boolean deleteSchedule(ScheduleInfo info) {
        return isResultSaved(info);
    }

    /**
     * saveResult writes the fade time (seconds, little-endian) into bytes 6 to 9 of each end-time
     * state when fading is on, and leaves them 0 otherwise; so a schedule fades when any of its
     * end-time devices holds a fade time.
     */
    @Override
    public boolean isFadeInOut(ScheduleInfo info) {
        checkNotNullParameter(info, "info");
        for (Object item : getResultCards(info)) {
            byte[] state = ((DeviceListItem) item).timerState;
            // Entries with a null state or one shorter than 10 bytes are passed over.
            if (state != null && state.length >= 10 && (state[6] != 0 || state[7] != 0 || state[8] != 0 || state[9] != 0)) {
                return true;
            }
        }
        return false;
    }

    // ---- Members the scene tab calls ----

    @Override
    public boolean isSceneLimitReached() {
        // Reached when no online gateway has a free scene number (1 to 255) for its account, as
        // isAreaLimitReached does for areas and isScheduleLimitReached for schedules. With no online gateways this
        // is true.
        for (Gateway gateway : app.gateway.GatewayController.getInstance().getOnlineGatewayList()) {
            if (app.gateway.GatewayController.getInstance().deviceRepo.nextSceneIndex(gateway) != 0) {
                return false;
            }
        }
        return true;
    }
}
