package app.gateway2;

import android.content.Context;
import app.area.AccountCallback;
import app.area.AreaCallback;
import app.ble.base.Packet;
import app.callback.DeviceCallback;
import app.command.ChannelCommandBuilder;
import app.command.DaliMultiCommand;
import app.device.DeviceControlImpl;
import app.device.FormatHelper;
import app.event.CommandFactory;
import app.event.ConnectionClosedEvent;
import app.event.ConnectionLostEvent;
import app.gateway.ManagerSDK;
import app.gateway.DeviceDatabase;
import app.text.EditTextUtils;
import app.io.ByteWriter;
import app.listener.DeviceListener;
import app.listener.SceneListener;
import app.model.*;
import app.model.DeviceListItem;
import app.model.SceneInfo;
import app.model.ScheduleInfo;
import app.model3.Account;
import app.model3.BindDevice;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import app.model3.Scene;
import app.model3.Schedule;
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
import app.util.NullValueException;
import app.util.RuntimeFailureException;
import packet.ActivatePacket;
import packet.CommandPacket;
import packet.LoginPacket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/*
 * Sends gateway, scene and schedule commands through the SDK manager and
 * holds the null-check helpers used by them.
 */
public class GatewayController implements DeviceListener, SceneListener, DeviceCallback, AreaCallback, AccountCallback, ItemStore, DeckStore, SettingsStore, ListStore, PileListener, BoardListener, TransferHandler, GroupStore, ResultStore {
   public int count = 0;

   /**
    * These helpers differ only in exception type and message. All of them strip their own frames,
    * so the trace starts at the caller.
    */
   public static void checkNotNull(Object p, String msg) {
      if (p == null) {
         NullPointerException e = new NullPointerException(msg + " must not be null");
         trimStackTrace(e, GatewayController.class.getName());
         throw e;
      }
   }

   public static void checkNotNullParameter(Object p, String name) {
      if (p == null) {
         NullPointerException e = new NullPointerException(buildNullMessage(name));
         trimStackTrace(e, GatewayController.class.getName());
         throw e;
      }
   }

   public static void checkNotNullState(Object p, String msg) {
      if (p == null) {
         IllegalStateException e = new IllegalStateException(msg + " must not be null");
         trimStackTrace(e, GatewayController.class.getName());
         throw e;
      }
   }

   public static void checkNonNullArgument(Object p, String msg) {
      if (p == null) {
         IllegalArgumentException e = new IllegalArgumentException(buildNullMessage(msg));
         trimStackTrace(e, GatewayController.class.getName());
         throw e;
      }
   }

   /**
    * Throws with no message, for callers that only need the null check.
    */
   public static void requireNonNullValue(Object p) {
      if (p == null) {
         NullPointerException err = new NullPointerException();
         trimStackTrace(err, GatewayController.class.getName());
         throw err;
      }
   }

   public static void throwInvalidState() {
      NullValueException err = new NullValueException();
      trimStackTrace(err, GatewayController.class.getName());
      throw err;
   }

   public static void throwLateinit(String name) {
      RuntimeFailureException err = new RuntimeFailureException("lateinit property " + name + " has not been initialized");
      trimStackTrace(err, GatewayController.class.getName());
      throw err;
   }

   public static boolean nullSafeEquals(Object a, Object b) {
      // Two nulls count as equal. A null first value never calls equals.
      return a == null ? b == null : a.equals(b);
   }

   public static String buildNullMessage(String name) {
      // The fixed index 4 assumes this runs directly inside one of the check helpers, called
      // straight from the method being checked. Adding or removing a wrapper level names the wrong
      // method. A stack shallower than five frames throws ArrayIndexOutOfBoundsException.
      StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
      String cls = caller.getClassName();
      String method = caller.getMethodName();
      return "Parameter specified as non-null is null: method " + cls + "." + method + ", parameter " + name;
   }

   // Drops every frame up to and including the last one that belongs to the given class.
   public static Throwable trimStackTrace(Throwable t, String methodPackage) {
      StackTraceElement[] trace = t.getStackTrace();
      int start = -1;
      int length = trace.length;

      for (int i = 0; i < length; i++) {
         StackTraceElement el = trace[i];
         if (methodPackage.equals(el.getClassName())) {
            start = i;
         }

      }

      // If no frame belongs to the class, start stays -1 and the whole trace is kept. Otherwise
      // the first kept frame is the caller of the outermost helper frame.
      t.setStackTrace(Arrays.copyOfRange(trace, start + 1, length));
      return t;
   }

   @Override
   public void onColumnSelected(Gateway gateway, boolean isTrue) {
      checkNotNullParameter(gateway, "gateway");
      // The flag is inverted on the wire: true sends 0 and false sends 1.
      ManagerSDK.getInstance().enqueueCommand(gateway, DaliMultiCommand.createSimpleCommand(gateway, (byte)(!isTrue ? 1 : 0)), false);
   }

   @Override
   public void setBoardActive(boolean isActive) {
      // Every online gateway gets the same inverted flag: true sends 0.
      Iterable gateways = ManagerSDK.getInstance().getOnlineGatewayList();
      checkNotNull(gateways, "ManagerSDK.getDefault().getOnlineGatewayList()");

      for (Object item : gateways) {
         Gateway gateway = (Gateway) item;
         ManagerSDK.getInstance().enqueueCommand(gateway, DaliMultiCommand.createSimpleCommand(gateway, (byte) (!isActive ? 1 : 0)), false);
      }
   }

   @Override
   public void onColumnAdded(Gateway gateway, int channel) {
      checkNotNullParameter(gateway, "gateway");
      ManagerSDK manager = ManagerSDK.getInstance();
      // The level is scaled by 2.54 and truncated to a byte. For example, 50 gives 127 and 100
      // gives 254 (byte -2). Anything above 100 wraps: 101 gives 256, which becomes 0. Channel 0
      // is sent as 1, not 0.
      Packet packet = LoginPacket.buildAuth(gateway, new byte[]{-1, -3}, (byte) -1, new byte[]{0, 8}, (byte) 0, (byte) 1, (byte) 0, (byte) 1, (byte) 0, new byte[]{3}, new byte[]{(byte) (channel == 0 ? 1 : (byte) ((float) channel * 2.54F)), 0, 0});
      // needResponse must be set before enqueueing so the manager waits for the reply.
      packet.needResponse = true;
      manager.enqueueCommand(gateway, packet, false);
   }

   @Override
   public boolean checkResult(byte begin, byte middle, byte startHour, int startMinute, int endHour, boolean startLight, boolean endLight, boolean endOniOff, boolean middleOnOff) {
      return ManagerSDK.getInstance().deviceRepo.checkSetting(begin, middle, startHour, startMinute, endHour, startLight, endLight, endOniOff, middleOnOff);
   }

   @Override
   public void onPileCard(DeviceInfo device, int pileId) {
      checkNotNullParameter(device, "device");
      Gateway gateway = ManagerSDK.getInstance().getGateway(device.getGatewayInfoIndex());
      // An unknown gateway index makes this a silent no-op.
      if (gateway != null) {
         ManagerSDK.getInstance().enqueueCommand(
                 gateway,
                 CommandFactory.create(gateway, gateway.getGatewayMacAddress(), device.getDeviceMacAddress(), device.getEndpoint(), FormatHelper.intToBytes(pileId), FormatHelper.intToBytes(gateway.getGatewayType() * 10)),
                 false
         );
      }
   }

   public void sendBindListToGateway(String sceneName, byte start, Gateway gateway, HashMap bindDevices) {
      byte[] nameBytes = FormatHelper.stringToBytes(sceneName, 24);
      // The map is keyed by gateway index. The int lookup autoboxes to Integer, so keys of another
      // type never match. A missing or empty list sends nothing.
      ArrayList deviceList = (ArrayList) bindDevices.get(gateway.getGatewayInfoIndex());
      if (deviceList != null && !deviceList.isEmpty()) {
         // 0 means the caller has no index yet, so the next free scene index is taken. If that is
         // also 0, nothing is sent.
         if (start == 0) {
            start = ManagerSDK.getInstance().deviceRepo.nextSceneIndex(gateway);
         }

         if (start != 0) {
            List index;
            // Newer DALI gateways get chunks of 20 that carry the total device count and a 1-based
            // chunk number. All other gateways get plain chunks with only their own size.
            if (gateway.isDaliGateway() && FormatHelper.parseVersion(gateway.getStm32Version()) > 36) {
               {
                  Iterable chunks = DeviceControlImpl.partitionList(20, deviceList);
                  int seq = 0;
                  Iterator chunkIterator = chunks.iterator();
                  while (chunkIterator.hasNext()) {
                     Object chunk = chunkIterator.next();
                     // seq only goes negative on int overflow, which is the one case this guard
                     // catches.
                     if (seq < 0) {
                        DeviceControlImpl.throwIndexOverflow();
                        throw null;
                     }
                     index = (List) chunk;
                     Packet cmd = DaliMultiCommand.createMaskedListCommand(
                             gateway,
                             start,
                             nameBytes,
                             FormatHelper.intToByte(deviceList.size()),
                             (byte) (seq + 1),
                             (byte) index.size(),
                             index
                     );
                     cmd.timeout = 3000L;
                     ManagerSDK.getInstance().enqueueCommand(gateway, cmd, false);
                     seq++;
                  }
               }
            } else {
               Iterator chunkIterator = DeviceControlImpl.partitionList(20, deviceList).iterator();

               while (chunkIterator.hasNext()) {
                  List chunk = (List) chunkIterator.next();
                  ManagerSDK.getInstance().enqueueCommand(gateway, DaliMultiCommand.createListCommand(gateway, start, nameBytes, (byte) (chunk.size()), chunk), false);
               }
            }
         }
      }
   }

   public void sendGroupBindData(String sceneName, byte sceneIndex, byte sceneGroupCount, int gradualTime, int gradualRelation, int timeRelation, int keep, int gatewayId, byte high, HashMap bindDevices) {
      byte[] nameBytes = FormatHelper.stringToBytes(sceneName, 24);
      Gateway gateway = ManagerSDK.getInstance().gatewayManager.getGateway(gatewayId);
      if (gateway != null) {
         ArrayList deviceList = (ArrayList) bindDevices.get(gatewayId);
         if (deviceList != null && !deviceList.isEmpty()) {
            // 0 means no index has been chosen yet. The next one is then taken for this gateway
            // and its account. The account must be non-null or this throws.
            if (high == 0) {
               DeviceDatabase deviceRepo = ManagerSDK.getInstance().deviceRepo;
               int gatewayInfoIndex = gateway.getGatewayInfoIndex();
               Account account = gateway.getAccount();
               checkNotNull(account, "gateway.account");
               high = deviceRepo.nextSceneIndexFor(gatewayInfoIndex, account.getAccountInfoIndex());
            }

            if (high != 0) {
               // Chunks here are 10 devices. The total count is cast to one byte, so more than 255
               // devices wrap.
               Iterable chunks = DeviceControlImpl.partitionList(10, deviceList);

               int seq = 0;
               for (Iterator chunkIterator = chunks.iterator(); chunkIterator.hasNext();) {
                  Object chunk = chunkIterator.next();
                  List chunkList = (List) chunk;
                  // Each chunk carries the scene's total count and a 1-based sequence number, so
                  // the gateway can reassemble the chunks in order.
                  Packet cmd = DaliMultiCommand.createBatchCommand(gateway, high, nameBytes, (byte) 1, sceneIndex, sceneGroupCount, (byte) gradualTime, (byte) gradualRelation, (byte) timeRelation, (byte) keep, (byte) deviceList.size(), (byte) (seq + 1), (byte) chunkList.size(), chunkList);
                  ManagerSDK.getInstance().enqueueCommand(gateway, cmd, false);
                  ++seq;
               }
            }
         }
      }
   }

   @Override
   public boolean hasGroup(String sceneName) {
      checkNotNullParameter(sceneName, "sceneName");
      return !(getScenesByName(sceneName).isEmpty());
   }

   @Override
   public int scoreMove(app.model.DeviceInfo masterBindDevice, SceneInfo scene, int selectedIndex) {
      checkNotNullParameter(masterBindDevice, "masterBindDevice");
      checkNotNullParameter(scene, "scene");

      Gateway gateway = ManagerSDK.getInstance().getGateway(masterBindDevice.gatewayInfoIndex);
      if (gateway == null) {
         logMessage("setSixScenePanelBindSceneDataToGateway gateway is null");
         return 3;
      } else {
         // Shared AppState is reset before any command is queued, so replies are matched against
         // this request only. The early returns below leave it in this reset state.
         AppState sixScenePanelData = AppState.INSTANCE;
         AppState.gateway = gateway;
         AppState.masterBindDevice = masterBindDevice;
         AppState.completed = false;
         AppState.responded = false;
         AppState.sceneDevices.clear();
         ArrayList groupList = new ArrayList<>();
         int value;
         if (scene.getSceneInGatewayIndex() == 0) {
            AppState.keyIndex = selectedIndex - 1;
            // For example, selectedIndex 1 gives mask 1 and 4 gives 8. Only indexes 1 to 8 fit the
            // single byte. 9 gives 256, which truncates to 0. 0 gives a shift of -1, which also
            // truncates to 0.
            value = 1 << AppState.keyIndex;
            ManagerSDK manager = ManagerSDK.getInstance();
            Packet packet = ActivatePacket.buildActivate(
                    gateway,
                    masterBindDevice.deviceAddress,
                    masterBindDevice.endpoint,
                    new byte[]{(byte) value},
                    (byte) 1);
            packet.setPayload(masterBindDevice.deviceAddress);
            manager.enqueueCommand(gateway, packet, false);
         } else {
            if (scene.getSceneInGatewayIndex() <= 0) {
               return 1;
            }

            Iterable sceneItems = ManagerSDK.getInstance().controller.getGroupItems(scene);
            checkNotNull(sceneItems, "ManagerSDK.getDefault().getASceneAllDevices(scene)");

            for (Object item : sceneItems) {
               DeviceListItem deviceListItem = (DeviceListItem) item;
               DeviceListItem groupItem = deviceListItem;
               byte activeFlag = groupItem.sceneActiveFlag;
               // Only items with active flag 0 or 1 take part. Groups among them are collected so
               // that their members can be removed next.
               if (activeFlag == 0 || activeFlag == 1) {
                  if (groupItem.isGroup()) {
                     groupList.add(groupItem);
                  }

                  AppState state = AppState.INSTANCE;
                  AppState.sceneDevices.add(groupItem);
               }
            }

            // A device that is also reached through a bound group is removed from the individual
            // list, so it is not sent twice. Only the first matching entry is removed per member,
            // so duplicate entries stay.
            Iterable members;
            for (Object o : groupList) {
               DeviceListItem groupEntry = (DeviceListItem) o;
               members = ManagerSDK.getInstance().deviceRepo.getGroupDevices(groupEntry.deviceInfoIndex, groupEntry.gatewayInfoIndex);
               checkNotNull(members, "ManagerSDK.getDefault().\u2026dex, it.gatewayInfoIndex)");

               for (Object member : members) {
                  DeviceInfo groupDevice = (DeviceInfo) member;
                  Iterable sceneDevices = AppState.sceneDevices;
                  for (Object o1 : sceneDevices) {
                     DeviceListItem groupListItem = (DeviceListItem) o1;
                     DeviceListItem sceneDevice = groupListItem;
                     checkNotNull(groupDevice, "groupDevice");
                     if (sceneDevice.deviceInfoIndex == groupDevice.getDeviceInfoIndex()) {
                        AppState state = AppState.INSTANCE;
                        AppState.sceneDevices.remove(sceneDevice);
                        break;
                     }
                  }
               }
            }

            // At most 20 devices are kept. Extra ones are dropped from the end, so list order
            // decides which survive.
            value = 20;
            if (!AppState.sceneDevices.isEmpty()) {
               while (AppState.sceneDevices.size() > value) {
                  AppState.sceneDevices.remove(AppState.sceneDevices.size() - 1);
               }

               AppState.keyIndex = selectedIndex - 1;
               AppState.sendIndex = 0;
               AppState.sceneIndex = scene.getSceneInGatewayIndex();
               AppState.sceneNameBytes = FormatHelper.stringToBytes(scene.getSceneName(), 24);
               this.clearSelection();
               return 1;
            } else {
               return 2;
            }
         }
         return 1;
      }
   }

   @Override
   public ArrayList loadItems(String accountName) {
      checkNotNullParameter(accountName, "accountName");
      // Accounts with the same name are all merged into one list. An unknown name gives an empty
      // list.
      ArrayList members = new ArrayList<>();

      for (Account account : (ArrayList<Account>) getAccountsByName(accountName)) {
         members.addAll(ManagerSDK.getInstance().deviceRepo.getAccountDevices(account));
      }

      return members;
   }

   @Override
   public boolean canTransfer(int gatewayId, int id, int id2) {
      return ManagerSDK.getInstance().deviceRepo.hasRecord(gatewayId, id, id2);
   }

   @Override
   public boolean isGroupEmpty(SceneInfo scene) {
      checkNotNullParameter(scene, "scene");
      boolean hasAll = true;

      // Remote gateways get no sync and make the result false. With no online gateway, true is
      // returned. Every scene whose display name equals the given name is synced, not only the
      // first.
      for (Object gatewayObj : ManagerSDK.getInstance().getOnlineGatewayList()) {
         Gateway gateway = (Gateway) gatewayObj;
         checkNotNull(gateway, "gateway");
         if (gateway.isRemote()) {
            hasAll = false;
         } else {
            DeviceDatabase deviceRepo = ManagerSDK.getInstance().deviceRepo;
            int gatewayId = gateway.getGatewayInfoIndex();
            Account account = gateway.getAccount();
            checkNotNull(account, "gateway.account");
            Iterable groups = deviceRepo.getScenes(gatewayId, account.getAccountInfoIndex());

            for (Object groupObj : groups) {
               Scene group = (Scene) groupObj;
               String sceneName = scene.getSceneName();
               checkNotNull(group, "sceneItem");
               if (nullSafeEquals(sceneName, group.getDisplayName())) {
                  ManagerSDK.getInstance().enqueueCommand(gateway, CommandPacket.buildSync(gateway, group.getSceneInGatewayIndex()), false);
               }
            }
         }
      }

      return hasAll;
   }

   @Override
   public int pileIndex(int sceneId, int groupByte) {
      ArrayList<Gateway> aliveGateways = ManagerSDK.getInstance().getOnlineGatewayList();
      AppState state = AppState.INSTANCE;
      // The reply list and expected count are reset before the first command is queued. Otherwise
      // replies from this round could be counted against the previous one.
      AppState.closedResponses.clear();
      AppState.closedExpected = aliveGateways.size();

      for (Gateway gw : aliveGateways) {
         ManagerSDK manager = ManagerSDK.getInstance();
         checkNotNull(gw, "it");
         manager.enqueueCommand(
                 gw,
                 ConnectionClosedEvent.build(gw, gw.getGatewayMacAddress(), FormatHelper.intToBytes(sceneId), (byte) groupByte, FormatHelper.intToBytes(gw.getGatewayType() * 10)),
                 false
         );
      }

      // Returns how many gateways were asked. This is 0 when none are online, and then nothing is
      // sent.
      return aliveGateways.size();
   }

   @Override
   public void onColumnRemoved(Gateway gateway, int channel) {
      checkNotNullParameter(gateway, "gateway");
      // Channels outside 11 to 26 are ignored silently, and nothing is sent.
      if (channel >= 11 && channel <= 26) {
         ManagerSDK manager = ManagerSDK.getInstance();
         Packet packet = ChannelCommandBuilder.build(gateway, channel, new byte[]{0, 0});
         // Set before enqueueing, like needResponse, so the queued packet carries both settings.
         packet.needResponse = true;
         packet.retryCount = 1;
         manager.enqueueCommand(gateway, packet, false);
      }
   }

   @Override
   public boolean canColumnMove(Gateway gateway, int channel, int hour, boolean minute) {
      checkNotNullParameter(gateway, "gateway");
      byte code;
      // Mode 1 selects op code -4 and mode 2 selects -3. Any other mode returns false without
      // sending.
      if (hour != 1) {
         if (hour != 2) {
            return false;
         }

         code = -3;
      } else {
         code = -4;
      }

      byte opCode = (byte) code;
      // Valid targets are 1 to 64 plus 128. Anything else returns false and sends nothing.
      if ((channel < 1 || channel > 64) && channel != 128) {
         return false;
      } else {
         if (hour == 1 || hour == 2) {
            ManagerSDK manager = ManagerSDK.getInstance();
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
      // Gateways whose CC2538 version parses to 3 or lower get nothing, and false is returned.
      if (FormatHelper.parseVersion(gateway.getCc2538Version()) <= 3) {
         return false;
      } else {
         ManagerSDK manager = ManagerSDK.getInstance();
         ByteWriter writer = EditTextUtils.createWriter(10, (byte) 4);
         EditTextUtils.writeHeader(gateway, writer, (byte) -109);
         byte[] sendBytes = EditTextUtils.buildPacket(writer, new byte[]{0, 0}, gateway);
         manager.enqueueCommand(gateway, new DaliMultiCommand(sendBytes, gateway.getIp(), gateway.getLocalPort(), gateway, 1), false);
         return true;
      }
   }

   public void addBindDeviceSlot(Context context, app.model.DeviceInfo device, DeviceInfo bindDevice4, int slot) {
      int deviceType = bindDevice4.getDeviceType();
      // Types 4 to 7 are not stored as they are. A clone gets a designation type and a name
      // suffixed with the light label, and the original device is left unchanged.
      if (deviceType != 6 && deviceType != 7 && deviceType != 4 && deviceType != 5) {
         device.bindList.add(bindDevice4);
         // The device is added to bindList even when the slot is outside 1 to 4. In that case no
         // slot field is set.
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

         copy.setDesignationDeviceName(bindDevice4.getDisplayName(context) + " - " + context.getString(com.soldavel.sdk.R.string.light));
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
   public int pileSize(int index) {
      ArrayList<Gateway> aliveGateways = ManagerSDK.getInstance().getOnlineGatewayList();
      AppState state = AppState.INSTANCE;
      // Same pattern as pileIndex: reset the lost-reply tracking first, then send one event to
      // each online gateway.
      AppState.lostResponses.clear();
      AppState.lostExpected = aliveGateways.size();

      for (Gateway gw : aliveGateways) {
         ManagerSDK manager = ManagerSDK.getInstance();
         checkNotNull(gw, "it");
         manager.enqueueCommand(gw, ConnectionLostEvent.build(gw, gw.getGatewayMacAddress(), FormatHelper.intToBytes(index), FormatHelper.intToBytes(gw.getGatewayType() * 10)), false);
      }

      return aliveGateways.size();
   }

   @Override
   public int countGroup(SceneInfo simpleScene) {
      checkNotNullParameter(simpleScene, "simpleScene");
      Iterator iterator = (this.getGroupItems(simpleScene)).iterator();
      // The gradual time is read from the first item only. A scene with no items gives 0.
      return iterator.hasNext() ? ((DeviceListItem) iterator.next()).sceneGradualTime : 0;
   }

   @Override
   public void onColumnShown(Gateway gateway) {
      checkNotNullParameter(gateway, "gateway");
      ManagerSDK manager = ManagerSDK.getInstance();
      ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
      EditTextUtils.writeHeader(gateway, writer, (byte) -28);
      byte[] sendBytes = EditTextUtils.buildPacket(writer, new byte[]{0, 0}, gateway);
      manager.enqueueCommand(gateway, new DaliMultiCommand(sendBytes, gateway.getIp(), gateway.getLocalPort(), gateway, 6), false);
   }

   @Override
   public String describeCard(DeviceInfo device) {
      checkNotNullParameter(device, "device");
      // Returns the name of the first bound device with a positive endpoint ID, type 3 and a name.
      // Otherwise it returns an empty string.
      ArrayList bindList = ManagerSDK.getInstance().deviceRepo.getBindList(device.getDeviceInfoIndex(), device.getGatewayInfoIndex());
      logMessage("bindList " + bindList.size());
      if (!bindList.isEmpty()) {
         for (Object item : bindList) {
            DeviceDatabase deviceRepo = ManagerSDK.getInstance().deviceRepo;
            BindDevice bindDeviceData = (BindDevice) item;
            checkNotNull(bindDeviceData, "it");
            DeviceInfo daylight = deviceRepo.getDevice(bindDeviceData.bindDeviceIndex);
            // A bind entry that points to a device the store cannot find throws here instead of
            // being skipped.
            checkNotNull(daylight, "daylight");
            logMessage("daylight " + FormatHelper.byteArrayToString(daylight.getDeviceName()));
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
      checkNotNullParameter(simpleSchedule, "simpleSchedule");
      boolean hasAll = true;

      // Same rules as isGroupEmpty, applied to schedules: remote gateways make the result false,
      // and every schedule with a matching name is pinged.
      for (Object gatewayObj : ManagerSDK.getInstance().getOnlineGatewayList()) {
         Gateway gateway = (Gateway) gatewayObj;
         checkNotNull(gateway, "gateway");
         if (gateway.isRemote()) {
            hasAll = false;
         } else {
            DeviceDatabase deviceRepo = ManagerSDK.getInstance().deviceRepo;
            int gatewayId = gateway.getGatewayInfoIndex();
            Account account = gateway.getAccount();
            checkNotNull(account, "gateway.account");
            Iterable items = deviceRepo.getSchedules(gatewayId, account.getAccountInfoIndex());

            for (Object item : items) {
               Schedule scheduleItem = (Schedule) item;
               String scheduleName = simpleSchedule.getScheduleName();
               checkNotNull(scheduleItem, "item");
               if (nullSafeEquals(scheduleName, scheduleItem.getDisplayName())) {
                  ManagerSDK.getInstance().enqueueCommand(gateway, CommandPacket.buildPing(gateway, scheduleItem.getScheduleInGatewayIndex()), false);
               }
            }
         }
      }

      return hasAll;
   }

   @Override
   public void onColumnHidden(Gateway gateway) {
      checkNotNullParameter(gateway, "gateway");
      // The manager's active flag is cleared before the command is queued, not after a reply.
      ManagerSDK.getInstance().active = false;
      ManagerSDK manager = ManagerSDK.getInstance();
      ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
      EditTextUtils.writeHeader(gateway, writer, (byte) -31);
      byte[] sendBytes = EditTextUtils.buildPacket(writer, new byte[]{0, 0}, gateway);
      manager.enqueueCommand(gateway, new DaliMultiCommand(sendBytes, gateway.getIp(), gateway.getLocalPort(), gateway, 5), false);
   }
}
