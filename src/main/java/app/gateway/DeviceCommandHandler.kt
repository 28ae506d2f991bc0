/*
 * Turns each decrypted gateway answer into store updates and EventBus posts.
 * dispatchReceivedPacket slices the frame at fixed offsets, acknowledges the sent command through
 * TaskManager, feeds the gateway-switch cascade, then branches by command byte to one private
 * handler per kind of answer. After a login, requestData starts a chained download: each finished
 * section asks for the next (devices, groups, areas, scenes, schedules, bindings, green panels,
 * accounts), tracked per gateway in downloads. Group settings and member lists wait in
 * groupRecords and groupMembers until a group is whole, and rounds sent to every online gateway
 * gather answers in roundAnswers. The time-out entry points post the failure events the screens
 * wait for and mark silent gateways offline.
 */
package app.gateway

import app.ble.base.GatewayPacket
import app.command.AccountPasswordCommand
import app.command.ChannelCommandBuilder
import app.command.DeviceCommandBuilder
import app.model2.DeviceDeleteEvent
import app.model2.GatewaySetChannelOverTimeEvent
import app.model2.DeviceInfoHolder
import app.model2.DeleteAllDaliDeviceEvent
import app.model2.DeviceUpdateEvent
import app.model2.GatewayIpModeEvent
import app.model2.GatewayUpdateEvent
import app.model2.GatewaySetIpTimeOutEvent
import app.model2.GatewayTarget
import app.model2.SyncStepEvent
import app.netpacket.GatewayIpConfigCommand
import app.state.GatewayDataStorage
import command.GroupCommand
import energy.DaliUsedEnergyEvent
import event.SetDaliGatewaySwitchTypeEvent
import app.ble.base.PacketInfo
import app.ble.base.ShortPacket
import app.command.ZigbeeSearchCommand
import app.command.SpecialModeCommand
import app.device.DeviceControlImpl
import app.device.DeviceControlImpl.Attr
import app.event.BooleanResponse
import app.event.DeviceLifeSettingEvent
import app.model2.DeviceUpdateNetworkAddressTimeOutEvent
import app.model2.DaliSensorParamsEvent
import event.DevicePrivateParamsEvent
import event.BindUpdateEvent
import event.GreenPowerPanelBindSuccessEvent
import model.BindGreenPanel
import packet.GreenPanelBindCommand
import app.model2.DeviceAddressInfo
import app.model2.DeviceRecord
import app.model2.DeviceSettings
import app.model2.DeviceSettingsCommand
import app.model2.ExtendedDeviceState
import app.model2.StartSearchDeviceEvent
import app.model2.DaliSearchDeviceFinishEvent
import app.model2.MicrowaveDeviceParamsBackEvent
import app.model2.ReadDeviceStateTimeoutEvent
import event.SearchDeviceResultEvent
import packet.LoginPacket
import packet.ActivatePacket
import packet.NotifyPacket
import app.dali.lookup.CommandIndex
import app.device.FormatHelper
import app.entry.DeviceEndpoint
import app.entry.DeviceEntry
import app.entry.DeviceEntry2
import app.io.ByteWriter
import app.model2.AccountUpdateEvent
import app.model2.AreaUpdateDoneEvent
import app.model2.BindGroupFinishedEvent
import app.model2.BindSceneFinishedEvent
import app.model2.ScheduleDeleteEvent
import app.model2.DeviceEndReply
import app.model2.AreaDeleteEvent
import app.model2.DeviceSceneSettings
import app.model2.PrivateDeviceStateBackEvent
import app.model2.DaliPowerInfoEvent
import app.model2.IndexedState
import app.model2.ExtendedDeviceInfo
import app.model2.ExtendedStringState
import app.model2.DownloadGatewaysDataFinishEvent
import app.model2.SceneDeleteEvent
import app.model2.GatewayDataState
import app.model2.GatewayLostLocationEvent
import app.model2.GatewayUnderVoltageEvent
import app.model2.GatewayStatusUpdate
import app.model2.GetDataFromGatewayStateEvent
import app.model2.ModeSettings
import app.model2.StandardDeviceStateBackEvent
import app.model2.LoginStateEvent
import app.model2.DeleteGatewayCloudDataStateEvent
import app.model2.LoginDetectGatewayBackEvent
import app.model3.Account
import app.model3.Area
import app.model3.BindDevice
import app.model2.DeviceBindNotice
import app.model2.TouchPanelNotice
import app.model2.AcceptResponse
import app.model2.ErrorResponse
import app.model2.RefreshRequest
import app.model2.RejectResponse
import event.SixTouchPanelSetSceneOverTimeEvent
import app.store.MessageTypes
import app.model2.VisibilityHolder
import appevents.AccountDeleteStateEvent
import app.command.DeviceEnergyRequest
import app.event.AllDevicesMonthEnergyRequest
import app.event.AllDevicesYearEnergyRequest
import app.server.FaultListRequest
import app.model.ErrorDevice
import app.model.IntFloatPair
import app.model2.DeviceStateInfoTimeOutEvent
import app.model2.MonthEnergyEvent
import app.model2.DeviceStateInfoEvent
import app.model2.RemoteGetEleStateTimeOutEvent
import app.model2.RemoteState
import app.packet.DeviceStatePacket
import app.model3.DeviceInfo
import app.model3.Gateway
import app.model3.Scene
import app.model3.Schedule
import app.state.AppState
import app.text.EditTextUtils
import event.GroupDeleteEvent
import event.ModelInfo
import event.StateEvent
import app.util.DeviceTypeUtils
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * Handles the decrypted frames PacketParser passes on (types 0x15, 0x08, 0x06).
 *
 * A gateway answer is laid out as: type (1), gateway MAC (6), account (24), password (16),
 * command (1), length (2, high byte first), order byte (1), data, checksum (1, the low byte of the
 * sum of all bytes before it). The order byte is the one of the command answered, so the answer
 * stops the send worker from resending that command: the sent packet is tracked by
 * "MAC order" (GatewayPacket.describe) and the answer read as a ShortPacket gives the same text.
 *
 * Command bytes the app sends: 0x78 discovery (SearchGatewaysActivity), 0x17 login of the admin
 * account and 0x31 login of another account (ControllerModule.loginGateways), 0x01 ZigBee cluster
 * command (LoginPacket.buildAuth, DeviceControlImpl). The code names no command for reading the
 * gateway's data after login, so the ones this handler sends are defined here ([DATA_DEVICES] ..
 * [DATA_SCHEDULES]); the stand-in gateway (stubs/standin) uses the same bytes and layouts.
 *
 * Where the code names no answer format, the answer mirrors its request: its data is the data of
 * the command answered, followed by the fields of the event the screen waits for, in the order the
 * event declares them. Each such answer is read in a branch of [dispatchReceivedPacket] by its
 * command byte, and a command whose retries run out posts its screen's time-out event from a branch
 * of [onCommandTimeout].
 */
object DeviceCommandHandler {

    /**
     * Answers to 0x01, 0x4C and 0x24 start their data with the device address, which the dispatch
     * uses as the acknowledgement payload.
     */
    const val CMD_ZIGBEE: Byte = 0x01
    /**
     * The two login bytes share one branch in the dispatch; which account logged in is told by the
     * index in the answer, not by the command byte.
     */
    const val CMD_LOGIN_ADMIN: Byte = 0x17
    const val CMD_LOGIN: Byte = 0x31
    const val CMD_DISCOVERY: Byte = 0x78
    /** DALI device search (SpecialModeCommand INIT_NO_ADDRESS_DALI_DEVICE); the ZigBee one is ZigbeeSearchCommand.COMMAND. */
    val CMD_DALI_SEARCH: Byte = SpecialModeCommand.SpecialModeType.INIT_NO_ADDRESS_DALI_DEVICE.command

    /**
     * Reports a gateway sends on its own, with no data: its supply is under voltage, and it has
     * lost its location (MyApplication then sends it the phone's). The code names no command
     * byte for them; these are this app's choice, and the stand-in gateway's.
     */
    const val REPORT_UNDER_VOLTAGE: Byte = 0x90.toByte()
    const val REPORT_LOST_LOCATION: Byte = 0x91.toByte()

    /** Data requests after login; each answer carries total (1), number (1), then one record. */
    const val DATA_DEVICES: Byte = 0x60
    const val DATA_AREAS: Byte = 0x61
    const val DATA_SCENES: Byte = 0x62
    const val DATA_SCHEDULES: Byte = 0x63
    /** The groups, read after the devices: record (a device record, endpoint 0xFF), count, count x (address 2, endpoint 1). */
    const val DATA_GROUPS: Byte = 0x64

    /** Deletes a group (ControllerModule.deleteGroup): group number (1). */
    const val CMD_GROUP_DELETE: Byte = 0x2C

    /** Scene and schedule commands (DaliMultiCommand, CommandPacket); their answers mirror them. */
    const val CMD_SCENE_SAVE: Byte = 0x1A
    const val CMD_SCENE_DELETE: Byte = 0x1C
    const val CMD_SCHEDULE_SAVE: Byte = 0x10
    const val CMD_SCHEDULE_DELETE: Byte = 0x12
    const val CMD_SCHEDULE_SWITCH: Byte = 0x14
    /** Gateway settings: 0x71 name and power, 0x93 state, 0x7A report to cloud, 0xA0 DALI contact type. */
    const val CMD_GATEWAY_NAME: Byte = 0x71
    const val CMD_GATEWAY_STATE: Byte = 0x93.toByte()
    const val CMD_REPORT_TO_CLOUD: Byte = 0x7A
    const val CMD_DALI_SWITCH_TYPE: Byte = 0xA0.toByte()
    /**
     * Deletes what the gateway reported to the cloud (GatewayDataManager.deleteCloudAllGatewayData;
     * no data). The code names no answer format: the answer mirrors the request and carries
     * DeleteGatewayCloudDataStateEvent's state (1), 0x0C when deleted.
     */
    const val CMD_DELETE_CLOUD_DATA: Byte = 0x7B

    /** DALI delete (TransferPacket, a type-0x04 frame) and DALI test (SpecialModeCommand). */
    const val CMD_DALI_DELETE: Byte = 0x16
    const val CMD_DALI_TEST: Byte = 0x89.toByte()

    /** The commands of switchGateway's stages, in order: devices, groups, bindings, accounts, scenes, areas, schedules. */
    private val SWITCH_COMMANDS = byteArrayOf(DeviceCommandBuilder.DEVICE_INFO, GroupCommand.COMMAND, 0x25, 0x30, 0x1A, 0x1F, 0x10)

    /** The DALI delete screen's DeviceInfoHolder type for a channel-wide delete under way. */
    private const val DALI_DELETING: Byte = 32

    /** The bindings the gateway holds, asked for after the schedules (see [onBinding] for the record). */
    const val DATA_BINDINGS: Byte = 0x65

    /** The green-power panels' buttons, asked for after the bindings: a GreenPanelBindCommand's data per panel. */
    const val DATA_GREEN_PANELS: Byte = 0x67

    /** A touch panel's or remote's keys (DaliBindCommandFactory) and a sensor's or switch's lights (BatchPacket). */
    const val CMD_BIND_KEYS: Byte = 0x4C
    const val CMD_BIND: Byte = 0x24

    /**
     * A six-scene panel's keys (cluster 0xFFEE, ZCL commands): 0x41 a page of the scene's devices
     * (NotifyPacket, ControllerModule.clearSelection), 0x42 the bit mask of the keys whose scene
     * is deleted (ActivatePacket). The pages name no key: once the last page is answered, the
     * key takes the scene with [SCENE_KEY] (key 1, scene index 1, name 24: AppState.keyIndex,
     * sceneIndex and sceneNameBytes, which the code keeps for it and sends nowhere; the command
     * byte is this app's choice, and the stand-in's). The answers mirror the request; those to
     * 0x42 and 0x43 add a result byte (1 taken, 0 refused), the events carrying no fields.
     */
    const val SCENE_PAGE = 0x41
    const val SCENE_KEY_DELETE = 0x42
    const val SCENE_KEY = 0x43

    /** Area create/edit (DaliMultiCommand.buildAreaCommand) and delete (CommandPacket.buildAreaDelete). */
    const val CMD_AREA_EDIT: Byte = 0x1F
    const val CMD_AREA_DELETE: Byte = 0x21

    /**
     * Sub-accounts: 0x30 an account with a batch of its devices (DaliMultiCommand.buildAccountCommand)
     * or, index and name alone, its rename (ControllerModule.renameAccount); 0x33 delete
     * (CommandPacket.buildAccountDelete), 0x36 remote control (setItemFlag); its password is
     * AccountPasswordCommand's. 0x32 changes the login account's own password (hasItem).
     */
    const val CMD_ACCOUNT_EDIT: Byte = 0x30
    const val CMD_ACCOUNT_DELETE: Byte = 0x33
    const val CMD_ACCOUNT_REMOTE: Byte = 0x36
    const val CMD_LOGIN_PASSWORD: Byte = 0x32

    /** The sub-accounts, read after the bindings: the 0x30 record with all of the account's devices. */
    const val DATA_ACCOUNTS: Byte = 0x66

    /** Login answer codes (first data byte). */
    const val LOGIN_OK: Byte = 0
    const val LOGIN_WRONG_PASSWORD: Byte = 1
    /**
     * onLogin reports any result byte other than LOGIN_OK and LOGIN_NO_ACCOUNT as a wrong account
     * or password.
     */
    const val LOGIN_NO_ACCOUNT: Byte = 2

    /** Offsets in a gateway answer. */
    private const val MAC_AT = 1
    /**
     * The offsets follow from the layout: after the type byte the MAC starts at 1, then 1 + 6 = 7
     * for the account, 7 + 24 = 31 for the password, 31 + 16 = 47 for the command, 48-49 the
     * length, 50 the order byte, so the data starts at 51.
     */
    private const val ACCOUNT_AT = 7
    private const val PASSWORD_AT = 31
    private const val COMMAND_AT = 47
    private const val LENGTH_AT = 48
    private const val DATA_AT = 51

    /** Gateways (by MAC text) whose data is being read, with the section asked for last. */
    private val downloads = ConcurrentHashMap<String, Byte>()

    /** Group records the gateway accepted (0x41 answers), by [groupKey], until their members come back. */
    private val groupRecords = ConcurrentHashMap<String, ByteArray>()

    /** The members of a group's list answered so far, by [groupKey]. */
    private val groupMembers = ConcurrentHashMap<String, ArrayList<DeviceEndpoint>>()

    /** What the gateways answered so far in the current round of a command sent to every online gateway (0x49, 0x4A, 0x4B). */
    private val roundAnswers = ConcurrentHashMap<Byte, ArrayList<Any>>()

    /** Whether a gateway accepted the login in the current round (else LOGIN_FAIL). */
    @Volatile
    private var loginSucceeded = false

    /** The facade, as the energy helpers reach it. */
    @JvmStatic
    fun manager(): GatewayController = GatewayController.getInstance()

    /** True while a gateway's areas, scenes, schedules or devices are still being read. */
    @JvmStatic
    fun isDownloading(): Boolean = downloads.isNotEmpty()

    /** Parses one decrypted frame and acts on it by its command byte. */
    @JvmStatic
    fun dispatchReceivedPacket(pi: PacketInfo) {
        val frame = pi.data
        // 52 bytes is the header plus the checksum with no data at all, so anything shorter cannot
        // be an answer and is dropped.
        if (frame.size < DATA_AT + 1) return
        val mac = frame.copyOfRange(MAC_AT, MAC_AT + 6)
        // The length is big-endian: bytes 0x01 0x02 give 258.
        val length = ((frame[LENGTH_AT].toInt() and 0xFF) shl 8) or (frame[LENGTH_AT + 1].toInt() and 0xFF)
        // The data is cut at the declared length but never past the checksum byte: a 60-byte frame
        // claiming length 20 gives min(71, 59) = 59, so bytes 51-58, eight bytes. Every handler
        // therefore checks its own minimum size.
        val data = frame.copyOfRange(DATA_AT, minOf(DATA_AT + length, frame.size - 1))

        // Every answer acknowledges the command with its order byte.
        val ack = ShortPacket(frame)
        // The acknowledgement is built from the whole frame before any branch runs, so even an
        // answer no branch handles stops its command from being resent.
        ack.parseBody(frame)
        // A ZigBee answer names its device's address first: that acknowledges the commands
        // tracked by the address they were given with setPayload (TaskRegistry).
        if ((frame[COMMAND_AT] == CMD_ZIGBEE || frame[COMMAND_AT] == CMD_BIND_KEYS || frame[COMMAND_AT] == CMD_BIND) && data.size >= 2) ack.setPayload(data.copyOfRange(0, 2))
        // Untracking runs before the handlers, so a handler that queues the next command
        // (requestData, switchStage) does so once the answered one has left tracking.
        TaskManager.getInstance().untrack(ack)
        // Runs for every answer; it only counts when a gateway switch is under way and the answer
        // comes from the new gateway with one of the stage commands.
        onSwitchAnswer(frame[COMMAND_AT], mac)

        // Kotlin's when takes the first branch that matches, so if two constants from different
        // classes shared a byte, only the earlier branch would see the answer.
        when (frame[COMMAND_AT]) {
            CMD_DISCOVERY -> onDiscovery(frame, mac, pi.name, data)
            CMD_LOGIN_ADMIN, CMD_LOGIN -> onLogin(mac, pi.name, data)
            // All download sections share onData; the section byte picks the record parser and the
            // next request.
            DATA_DEVICES, DATA_AREAS, DATA_SCENES, DATA_SCHEDULES, DATA_BINDINGS -> onData(frame[COMMAND_AT], mac, data)
            // A ZigBee answer is routed further by its cluster in onDeviceReport.
            CMD_ZIGBEE -> onDeviceReport(mac, data)
            CMD_SCENE_SAVE, CMD_SCENE_DELETE -> onSceneAnswer(frame[COMMAND_AT], mac, data)
            CMD_SCHEDULE_SAVE, CMD_SCHEDULE_DELETE, CMD_SCHEDULE_SWITCH -> onScheduleAnswer(frame[COMMAND_AT], mac, data)
            DATA_GROUPS -> onData(frame[COMMAND_AT], mac, data)
            DATA_ACCOUNTS -> onData(frame[COMMAND_AT], mac, data)
            CMD_ACCOUNT_EDIT, CMD_ACCOUNT_DELETE, CMD_ACCOUNT_REMOTE, AccountPasswordCommand.COMMAND,
            CMD_LOGIN_PASSWORD -> onAccountAnswer(frame[COMMAND_AT], mac, data)
            DeviceCommandBuilder.GROUP_SETTING -> onGroupSetting(mac, data)
            GroupCommand.COMMAND -> onGroupMembers(mac, data)
            CMD_GROUP_DELETE -> onGroupDelete(mac, data)
            ChannelCommandBuilder.COMMAND, CMD_GATEWAY_NAME, CMD_GATEWAY_STATE, GatewayIpConfigCommand.COMMAND,
            CMD_REPORT_TO_CLOUD, CMD_DALI_SWITCH_TYPE -> onGatewaySetting(frame[COMMAND_AT], mac, data)
            // The state byte is passed unsigned, so 0x0C arrives as 12; an answer without data
            // posts nothing.
            CMD_DELETE_CLOUD_DATA -> if (data.isNotEmpty()) EventBus.getDefault().post(DeleteGatewayCloudDataStateEvent(data[0].toInt() and 0xFF))
            CMD_DALI_DELETE -> onDaliDelete(mac, data)
            // The five mirrored request bytes come first, so the energy float's bits sit at 5-8
            // and nine bytes are needed.
            CMD_DALI_TEST -> if (data.size >= 9) EventBus.getDefault().post(DaliUsedEnergyEvent(Float.fromBits(i32(data, 5))))
            // The head is the size of what comes before an optional device record: two bytes of
            // seconds for ZigBee, one state byte for DALI.
            ZigbeeSearchCommand.COMMAND -> onSearch(mac, data, 2)
            CMD_DALI_SEARCH -> onSearch(mac, data, 1)
            CMD_AREA_EDIT -> onAreaEdit(mac, data)
            CMD_AREA_DELETE -> onAreaDelete(mac, data)
            CMD_BIND_KEYS, CMD_BIND -> onBind(frame[COMMAND_AT], mac, data)
            GreenPanelBindCommand.COMMAND -> onGreenPanelBind(mac, data)
            DATA_GREEN_PANELS -> onData(frame[COMMAND_AT], mac, data)
            DeviceEnergyRequest.COMMAND, AllDevicesMonthEnergyRequest.COMMAND, AllDevicesYearEnergyRequest.COMMAND -> onEnergy(frame[COMMAND_AT], mac, data)
            // Fault records are 30 bytes each, so data of any other length is ignored; empty data
            // (0 faults) passes, because 0 % 30 is 0, and still counts as that gateway's answer.
            FaultListRequest.COMMAND -> if (data.size % 30 == 0) onFaults(frame, mac)
            // A report from a gateway the registry does not hold is dropped.
            REPORT_UNDER_VOLTAGE -> gatewayOf(mac)?.let { EventBus.getDefault().post(GatewayUnderVoltageEvent(it)) }
            REPORT_LOST_LOCATION -> gatewayOf(mac)?.let { EventBus.getDefault().post(GatewayLostLocationEvent(it)) }
            // The screens' answers are added above, one branch per command byte; any other
            // answer only acknowledges its command.
            else -> {}
        }
    }

    /**
     * A command the gateway never answered (its retries are used up): the send worker posts it,
     * GatewayDataManager hands it here, and a branch by its command byte (frame byte 41) posts the
     * time-out event its screen waits for. A ZigBee cluster command (type 0x04, command 0x01) has
     * its cluster at bytes 46-47 (high first) and its ZCL command at 48.
     */
    @JvmStatic
    fun onCommandTimeout(packet: GatewayPacket) {
        // The gateway-level handling (the offline flag and the channel and IP time-outs) runs
        // first for every timed-out packet, before the per-command events below.
        onGatewayTimeout(packet)
        val frame = packet.rawData
        // A packet too short to reach byte 41 has no command byte to branch on.
        if (frame.size < 42) return
        when (frame[41]) {
            // The screens' time-out events are added here, one branch per command byte.
            CMD_ACCOUNT_DELETE -> EventBus.getDefault().post(AccountDeleteStateEvent(false))
            // Both password commands share one screen event; false here matches the true that
            // onAccountAnswer posts on success.
            CMD_LOGIN_PASSWORD, AccountPasswordCommand.COMMAND -> EventBus.getDefault().post(VisibilityHolder(false))
            // The energy screens are told the gateway stays connected but its answer never came.
            DeviceEnergyRequest.COMMAND, AllDevicesMonthEnergyRequest.COMMAND, AllDevicesYearEnergyRequest.COMMAND ->
                EventBus.getDefault().post(RemoteGetEleStateTimeOutEvent(RemoteState.STATE_CONNECTED))
            FaultListRequest.COMMAND -> EventBus.getDefault().post(DeviceStateInfoTimeOutEvent())
            CMD_SCENE_DELETE -> EventBus.getDefault().post(SceneDeleteEvent(false))
            CMD_SCHEDULE_DELETE -> EventBus.getDefault().post(ScheduleDeleteEvent(false))
            // The same event carries the deleted state in onDaliDelete's neighbour branch of the
            // dispatch; here it carries GatewayDataManager's not-done value.
            CMD_DELETE_CLOUD_DATA -> EventBus.getDefault().post(DeleteGatewayCloudDataStateEvent(GatewayDataManager.DELETE_NOT_DONE))
            else -> {}
        }
    }

    /**
     * Looks the gateway up among the registry's gateways by MAC text; null means the registry does
     * not hold it, and every handler then does nothing.
     */
    private fun gatewayOf(mac: ByteArray): Gateway? =
        manager().gatewayRegistry.getGatewayByMac(FormatHelper.macToString(mac))

    /**
     * Discovery answer data: name (24), STM32 version (2), CC2538 version (2), ZigBee channel (1),
     * PAN id (2, high first), gateway port (2, high first), gateway type (1: 1 is a DALI gateway,
     * whose device search offers the DALI modes). The gateway's IP is the sender's.
     */
    private fun onDiscovery(frame: ByteArray, mac: ByteArray, ip: String, data: ByteArray) {
        // 33 bytes is everything up to the port: 24 + 2 + 2 + 1 + 2 + 2; the type byte at 33 is
        // optional and reads as a non-DALI gateway when absent.
        if (data.size < 33) return
        val gateway = Gateway()
        gateway.gatewayMacAddress = mac
        // Account and password are taken from the frame header, not the data.
        gateway.gatewayAccount = frame.copyOfRange(ACCOUNT_AT, ACCOUNT_AT + 24)
        gateway.gatewayPassword = frame.copyOfRange(PASSWORD_AT, PASSWORD_AT + 16)
        gateway.gatewayName = data.copyOfRange(0, 24)
        gateway.stm32Version = data.copyOfRange(24, 26)
        gateway.cc2538Version = data.copyOfRange(26, 28)
        // Channel is unsigned; PAN id and port are read high byte first by u16, so 0x1F 0x90 gives
        // 8080.
        gateway.gatewayChannel = data[28].toInt() and 0xFF
        gateway.gatewayPanID = u16(data, 29)
        gateway.ip = ip
        gateway.localPort = u16(data, 31)
        gateway.isDaliGateway = data.size > 33 && data[33].toInt() == 1
        // It answered on the phone's own network: that network's SSID is the gateway's.
        gateway.ssid = manager().wifiSsid
        val repo = manager().deviceRepo
        // An unknown gateway is new; either way the found gateway is stored, keeping the info
        // index of its stored record, so that a login reaches it.
        gateway.isNewAdd = !repo.hasDevicesFor(gateway)
        // A gateway already logged in keeps its account, credentials and admin flag: the answer
        // to a later discovery (the gateway edit screen's channel query) carries the search's.
        val online = gatewayOf(mac)?.takeIf { it.account != null }
        if (online != null) {
            gateway.gatewayAccount = online.gatewayAccount
            gateway.gatewayPassword = online.gatewayPassword
            gateway.isAdmin = online.isAdmin
        }
        // The second argument is true when no logged-in entry was found, so a gateway already
        // online keeps its account in the registry.
        repo.updateGatewayDevices(gateway)
        manager().gatewayRegistry.updateOnlineGateway(gateway, online == null)

        // The screen gets the readable name, not the raw 24 bytes.
        EventBus.getDefault().post(LoginDetectGatewayBackEvent(FormatHelper.formatName(gateway.gatewayName)))
        // The statistics text is comma-separated and its first four fields are posted as the
        // status counts.
        val counts = manager().gatewayRegistry.getGatewayStatistics().split(",")
        EventBus.getDefault().post(GatewayStatusUpdate(counts[0], counts[1], counts[2], counts[3]))
    }

    /**
     * Login answer data: result ([LOGIN_OK], [LOGIN_WRONG_PASSWORD], [LOGIN_NO_ACCOUNT]), the
     * account's index in the gateway (1 is the admin), gateway port (2, high first).
     */
    private fun onLogin(mac: ByteArray, ip: String, data: ByteArray) {
        // Four bytes: result, account index, port (2).
        if (data.size < 4) return
        val gateway = gatewayOf(mac) ?: return
        // The answer carries no address, so the IP is the sender's.
        gateway.ip = ip
        gateway.localPort = u16(data, 2)
        // The gateway type comes with the discovery answer; the stored record the login uses has none.
        GatewayManager.onlineGatewayMacMap[FormatHelper.macToString(mac)]?.let { gateway.isDaliGateway = it.isDaliGateway }
        // processed counts every login answer of the round, whatever its result, and is compared
        // with AppState.total below.
        AppState.processed++
        when (data[0]) {
            LOGIN_OK -> {
                // One accepted login is enough: the flag stays true until the round ends.
                loginSucceeded = true
                val repo = manager().deviceRepo
                gateway.isNewAdd = false
                repo.updateGatewayDevices(gateway)
                val account = Account()
                account.gatewayInfoIndex = gateway.gatewayInfoIndex
                // The account's index in the gateway decides admin rights: index 1 is the admin.
                account.accountInGatewayIndex = data[1]
                account.accountName = gateway.gatewayAccount
                account.accountPassword = gateway.gatewayPassword
                // The account is saved before it is attached to the gateway, so the stored record
                // exists when the download starts storing areas and scenes under it.
                repo.saveAccount(account)
                gateway.account = account
                gateway.isAdmin = data[1].toInt() == 1
                // The login answer carries the account, so this entry replaces the online one whole.
                manager().gatewayRegistry.updateOnlineGateway(gateway, true)
                // The download always starts with the devices; onData chains every later section.
                requestData(gateway, DATA_DEVICES)
            }
            LOGIN_NO_ACCOUNT -> EventBus.getDefault().post(LoginStateEvent(CommandIndex.ACCOUNT_NOT_FOUND))
            else -> EventBus.getDefault().post(LoginStateEvent(CommandIndex.LOGIN_ACCOUNT_OR_PASSWORD_ERROR))
        }
        // Once every gateway asked has answered, the login round ends.
        if (AppState.processed >= AppState.total) {
            EventBus.getDefault().post(LoginStateEvent(if (loginSucceeded) CommandIndex.LOGIN_SUCCESS else CommandIndex.LOGIN_FAIL))
            loginSucceeded = false
        }
    }

    /**
     * Asks [gateway] for one section of its data (no data bytes). The download starts with
     * [DATA_DEVICES]; each later section is asked for when the one before has ended.
     */
    @JvmStatic
    fun requestData(gateway: Gateway, section: Byte) {
        // Recorded before sending, replacing the gateway's previous section, so a time-out can
        // tell whether this request is still the one awaited.
        downloads[FormatHelper.macToString(gateway.gatewayMacAddress)] = section
        val writer: ByteWriter = EditTextUtils.createWriter(10, 0x01.toByte())
        EditTextUtils.writeHeader(gateway, writer, section)
        val bytes = EditTextUtils.build(writer, byteArrayOf(0, 0), gateway)
        // The packet keeps its section next to the frame.
        manager().enqueueCommand(gateway, RequestPacket(bytes, gateway, section), false)
    }

    /**
     * The request for [section] of [gateway]'s data went unanswered (its retries are used up):
     * the reading of that gateway's data ends, the screens are told which section failed, and,
     * when no other gateway is being read, that the download is over. A request answered in the
     * meantime (the gateway is already on a later section) is ignored.
     */
    @JvmStatic
    fun onDataRequestTimeout(gateway: Gateway, section: Byte) {
        val key = FormatHelper.macToString(gateway.gatewayMacAddress)
        // remove(key, section) only succeeds while the gateway is still on this section: if the
        // device request times out after its answer already moved the gateway to DATA_GROUPS,
        // nothing happens.
        if (!downloads.remove(key, section)) return
        // Groups, bindings, green panels and accounts fall to the else branch and report as a
        // device data time-out.
        val state = when (section) {
            DATA_AREAS -> GatewayDataState.AREA_DATA_TIMEOUT
            DATA_SCENES -> GatewayDataState.SCENE_DATA_TIMEOUT
            DATA_SCHEDULES -> GatewayDataState.TIMER_DATA_TIMEOUT
            else -> GatewayDataState.DEVICE_DATA_TIMEOUT
        }
        EventBus.getDefault().post(GetDataFromGatewayStateEvent(state))
        // The whole download ends only once no other gateway is still being read.
        if (downloads.isEmpty()) EventBus.getDefault().post(DownloadGatewaysDataFinishEvent())
    }

    /**
     * One record of a data section: total (1), number (1, from 1), record. A total of 0 means the
     * section is empty. After the last record the next section is asked for: devices, groups,
     * areas, scenes, schedules, bindings, accounts.
     */
    private fun onData(section: Byte, mac: ByteArray, data: ByteArray) {
        // Total and number are required; the record may be empty.
        if (data.size < 2) return
        val gateway = gatewayOf(mac) ?: return
        // Sections are stored under the logged-in account, so a gateway without one ignores them.
        val account = gateway.account ?: return
        val total = data[0].toInt() and 0xFF
        val number = data[1].toInt() and 0xFF
        // With a total of 0 nothing is stored, but number 0 >= 0 below still moves on to the next
        // section.
        if (total > 0) {
            val record = data.copyOfRange(2, data.size)
            when (section) {
                DATA_DEVICES -> saveDevice(gateway, record)
                DATA_AREAS -> saveArea(gateway, account, record)
                DATA_SCENES -> saveScene(gateway, account, record)
                DATA_SCHEDULES -> saveSchedule(gateway, account, record)
                // A group record is the 51-byte device record (endpoint 0xFF) followed by its
                // member count at 51; size > 51 ensures that byte exists, and bytes 2-3 are the
                // group's address.
                DATA_GROUPS -> if (record.size > 51) saveGroup(gateway, record, record.copyOfRange(2, 4), endpoints(record, 51))
                DATA_BINDINGS -> onBinding(gateway, record)
                // Green panel records have the same layout as a panel binding answer, so that
                // handler stores them.
                DATA_GREEN_PANELS -> onGreenPanelBind(mac, record)
                DATA_ACCOUNTS -> saveAccount(gateway, record)
            }
        }
        // number counts from 1: with total 3, records 1 and 2 only store and record 3 ends the
        // section; a number beyond the total also ends it.
        if (number >= total) {
            // Each finished section tells its tab to reload from the store; after the accounts
            // the gateway's download ends, and with it the whole download once no other gateway
            // is being read (isDownloading() turns false).
            when (section) {
                DATA_DEVICES -> {
                    EventBus.getDefault().post(DeviceUpdateEvent())
                    // The groups are asked for right after the devices, because a group is looked
                    // up as a stored device with endpoint 0xFF.
                    requestData(gateway, DATA_GROUPS)
                }
                DATA_GROUPS -> requestData(gateway, DATA_AREAS)
                DATA_AREAS -> {
                    EventBus.getDefault().post(AreaUpdateDoneEvent())
                    requestData(gateway, DATA_SCENES)
                }
                DATA_SCENES -> {
                    EventBus.getDefault().post(BindSceneFinishedEvent())
                    requestData(gateway, DATA_SCHEDULES)
                }
                DATA_SCHEDULES -> {
                    EventBus.getDefault().post(BindGroupFinishedEvent())
                    requestData(gateway, DATA_BINDINGS)
                }
                DATA_BINDINGS -> {
                    EventBus.getDefault().post(DeviceBindNotice())
                    requestData(gateway, DATA_GREEN_PANELS)
                }
                // The green panels need no reload post; the accounts come last.
                DATA_GREEN_PANELS -> requestData(gateway, DATA_ACCOUNTS)
                else -> {
                    // The else branch is the accounts: the gateway's entry leaves downloads.
                    EventBus.getDefault().post(AccountUpdateEvent())
                    downloads.remove(FormatHelper.macToString(mac))
                    if (downloads.isEmpty()) EventBus.getDefault().post(DownloadGatewaysDataFinishEvent())
                }
            }
        }
    }

    /**
     * Device record: index in gateway (2), address (2), endpoint (1), name (24), profile id (2),
     * device id (2), factory id (2), firmware id (2), version (4), MAC (8), on/off (1), level (1).
     */
    private fun saveDevice(gateway: Gateway, r: ByteArray) {
        // 51 bytes: 2 + 2 + 1 + 24 + 2 + 2 + 2 + 2 + 4 + 8 = 49, then on/off and level.
        if (r.size < 51) return
        val device = DeviceInfo()
        device.gatewayInfoIndex = gateway.gatewayInfoIndex
        device.devInGatewayIndex = r.copyOfRange(0, 2)
        device.deviceAddress = r.copyOfRange(2, 4)
        device.endpoint = r[4]
        device.deviceName = r.copyOfRange(5, 29)
        device.profileID = r.copyOfRange(29, 31)
        device.deviceID = r.copyOfRange(31, 33)
        device.factoryID = r.copyOfRange(33, 35)
        device.firmwareID = r.copyOfRange(35, 37)
        device.deviceVersion = r.copyOfRange(37, 41)
        device.deviceMacAddress = r.copyOfRange(41, 49)
        // Starting from null gives a zeroed state with only on/off and level set.
        device.deviceParams = stateBytes(null, r[49], r[50])
        manager().deviceRepo.saveDevice(device)
    }

    /** A stored device as the record [saveDevice] reads, the entry a replace copies to the new gateway. */
    @JvmStatic
    fun deviceRecord(d: DeviceInfo): ByteArray = d.devInGatewayIndex.copyOf(2) + d.deviceAddress.copyOf(2) + d.endpoint +
        d.deviceName.copyOf(24) + d.profileID.copyOf(2) + d.deviceID.copyOf(2) + d.factoryID.copyOf(2) +
        d.firmwareID.copyOf(2) + d.deviceVersion.copyOf(4) + d.deviceMacAddress.copyOf(8) + d.deviceParams.copyOf(2)

    /** Area record: index in gateway (1), name (24), count (1), count x (address 2, endpoint 1). */
    private fun saveArea(gateway: Gateway, account: Account, r: ByteArray) {
        // 26 bytes: index, name (24) and the member count read by endpoints at 25.
        if (r.size < 26) return
        val area = Area()
        area.gatewayInfoIndex = gateway.gatewayInfoIndex
        area.accountInfoIndex = account.accountInfoIndex
        area.areaInGatewayIndex = r[0]
        area.areaName = r.copyOfRange(1, 25)
        manager().deviceRepo.saveArea(area, endpoints(r, 25))
    }

    /**
     * Scene record: index in gateway (1), name (24), count (1), count x (flag 1, address 2,
     * endpoint 1, state 10), the record ByteWriter.writeEntries writes.
     */
    private fun saveScene(gateway: Gateway, account: Account, r: ByteArray) {
        // 26 bytes cover index, name and count; each entry then takes 14 bytes (flag 1, address 2,
        // endpoint 1, state 10).
        if (r.size < 26) return
        val scene = Scene()
        scene.gatewayInfoIndex = gateway.gatewayInfoIndex
        scene.accountInfoIndex = account.accountInfoIndex
        scene.sceneInGatewayIndex = r[0]
        scene.sceneName = r.copyOfRange(1, 25)
        val entries = ArrayList<DeviceEntry>()
        val count = r[25].toInt() and 0xFF
        var at = 26
        for (i in 0 until count) {
            // A truncated entry stops the loop: count 3 in a 60-byte record keeps entries at 26
            // and 40, and the one at 54 would need 68 bytes.
            if (at + 14 > r.size) break
            entries.add(DeviceEntry(r[at], r.copyOfRange(at + 1, at + 3), r[at + 3], r.copyOfRange(at + 4, at + 14)))
            at += 14
        }
        manager().deviceRepo.saveScene(scene, entries)
    }

    /**
     * Schedule record, the data of the 0x10 command that saves it: index in gateway (1), name
     * (24), on/off (1), repeat flag (1), repeat cycle (1), start hour, start minute, end hour, end
     * minute (1 each), count (1), part (1), parts (1), count x (address 2, endpoint 1, start state
     * 10, end state 10).
     */
    private fun saveSchedule(gateway: Gateway, account: Account, r: ByteArray) {
        // 35 bytes is the header: 1 + 24 + 1 + 1 + 1 + 4 + 1 + 1 + 1; the part and parts bytes
        // (33, 34) are not read, and entries start at 35.
        if (r.size < 35) return
        val schedule = Schedule()
        schedule.gatewayInfoIndex = gateway.gatewayInfoIndex
        schedule.accountInfoIndex = account.accountInfoIndex
        schedule.scheduleInGatewayIndex = r[0]
        schedule.scheduleName = r.copyOfRange(1, 25)
        schedule.onOff = r[25]
        schedule.repeatFlag = r[26]
        schedule.repeatCycle = r[27]
        schedule.startingHour = r[28]
        schedule.startingMinute = r[29]
        schedule.endingHour = r[30]
        schedule.endingMinute = r[31]
        val entries = ArrayList<DeviceEntry2>()
        var at = 35
        // Each entry is 23 bytes (address 2, endpoint 1, start state 10, end state 10); an
        // incomplete one ends the loop.
        for (i in 0 until (r[32].toInt() and 0xFF)) {
            if (at + 23 > r.size) break
            entries.add(DeviceEntry2(r.copyOfRange(at, at + 2), r[at + 2], r.copyOfRange(at + 3, at + 13), r.copyOfRange(at + 13, at + 23)))
            at += 23
        }
        manager().deviceRepo.saveSchedule(schedule, entries)
    }

    /**
     * The gateway took a scene command; the answer mirrors the request's data: 0x1A the scene
     * record of [saveScene], 0x1C the scene index deleted. The store follows and the scene tab
     * reloads; a delete is also reported (SceneDeleteEvent).
     */
    private fun onSceneAnswer(command: Byte, mac: ByteArray, data: ByteArray) {
        val gateway = gatewayOf(mac) ?: return
        val account = gateway.account ?: return
        // A save stores the mirrored record exactly as the download would.
        if (command == CMD_SCENE_SAVE) {
            saveScene(gateway, account, data)
        } else if (data.isNotEmpty()) {
            // The scene is looked up by its index within this gateway and account;
            // SceneDeleteEvent(true) follows even when it was not stored, since the gateway took
            // the delete.
            val scene = manager().deviceRepo.getScene(data[0].toInt() and 0xFF, gateway.gatewayInfoIndex, account.accountInfoIndex)
            if (scene != null) manager().deviceRepo.deleteScene(scene)
            EventBus.getDefault().post(SceneDeleteEvent(true))
        }
        // Every scene answer, with or without data, makes the scene tab reload.
        EventBus.getDefault().post(BindSceneFinishedEvent())
    }

    /**
     * The gateway took a schedule command; the answer mirrors the request's data: 0x10 the
     * schedule record of [saveSchedule] (or, 26 bytes, index, name and on/off as a scene run sends
     * it), 0x12 the schedule index deleted, 0x14 index, name (24), on/off. The store follows and
     * the schedule tab reloads; a delete is also reported (ScheduleDeleteEvent).
     */
    private fun onScheduleAnswer(command: Byte, mac: ByteArray, data: ByteArray) {
        val gateway = gatewayOf(mac) ?: return
        val account = gateway.account ?: return
        if (data.isEmpty()) return
        val repo = manager().deviceRepo
        // The schedule with the index in byte 0 is looked up before the branches; the delete and
        // on/off branches use it.
        val schedule = repo.getSchedules(gateway.gatewayInfoIndex, account.accountInfoIndex)
            .firstOrNull { it.scheduleInGatewayIndex == data[0] }
        when {
            // Only a save longer than 26 bytes is a full record; a 26-byte save (index, name,
            // on/off) falls through to the on/off branch like 0x14.
            command == CMD_SCHEDULE_SAVE && data.size > 26 -> saveSchedule(gateway, account, data)
            command == CMD_SCHEDULE_DELETE -> {
                if (schedule != null) repo.deleteSchedule(schedule)
                EventBus.getDefault().post(ScheduleDeleteEvent(true))
            }
            // Only on/off at byte 25 changes, and only for a stored schedule; anything else leaves
            // the store as it is.
            schedule != null && data.size > 25 -> {
                schedule.onOff = data[25]
                repo.updateSchedule(schedule)
            }
        }
        // The schedule tab reloads after every answer that got past the empty check.
        EventBus.getDefault().post(BindGroupFinishedEvent())
    }

    /**
     * The answer to 0x1F mirrors its request (the code names no answer format): index (1), name
     * (24), total (2), batch number (1), batch size (1), batch x (address 2, endpoint 1). The
     * gateway took the batch, so it is stored: batch 1 replaces the area's members, later batches
     * add to them; the area tab reloads.
     */
    private fun onAreaEdit(mac: ByteArray, r: ByteArray) {
        // 29 bytes reach the batch size byte at 28: index 1, name 24, total 2, batch number 1.
        if (r.size < 29) return
        val gateway = gatewayOf(mac) ?: return
        val account = gateway.account ?: return
        val area = Area()
        area.gatewayInfoIndex = gateway.gatewayInfoIndex
        area.accountInfoIndex = account.accountInfoIndex
        area.areaInGatewayIndex = r[0]
        area.areaName = r.copyOfRange(1, 25)
        val members = ArrayList<DeviceEndpoint>()
        val repo = manager().deviceRepo
        // Batch number 1 starts from an empty list; a later batch first takes the members already
        // stored for an area with the same index.
        if (r[27].toInt() != 1) {
            for (old in repo.getAreas(gateway.gatewayInfoIndex, account.accountInfoIndex)) {
                if (old.areaInGatewayIndex == r[0]) members.addAll(repo.queryAreaEndpoints(old))
            }
        }
        // Example: batch 2 with 3 members for an area holding 5 saves all 8.
        members.addAll(endpoints(r, 28))
        repo.saveArea(area, members)
        EventBus.getDefault().post(AreaUpdateDoneEvent())
    }

    /**
     * Account record, the data of the 0x30 command that sends it: index in gateway (1), name (24),
     * password (16), remote control flag (1), total (2), batch number (1), batch size (1), batch x
     * (address 2, endpoint 1). Batch 1 replaces the account's devices, later batches add to them.
     */
    private fun saveAccount(gateway: Gateway, r: ByteArray) {
        // 46 bytes reach the batch size byte at 45: 1 + 24 + 16 + 1 + 2 + 1.
        if (r.size < 46) return
        val repo = manager().deviceRepo
        val account = Account()
        account.gatewayInfoIndex = gateway.gatewayInfoIndex
        account.accountInGatewayIndex = r[0]
        account.accountName = r.copyOfRange(1, 25)
        account.accountPassword = r.copyOfRange(25, 41)
        account.permissionFlag = r[41]
        val devices = ArrayList<DeviceEndpoint>()
        // Byte 44 is the batch number: a later batch keeps the stored account's endpoints before
        // appending.
        if (r[44].toInt() != 1) repo.findAccount(gateway.gatewayInfoIndex, r[0].toInt())?.let { devices.addAll(repo.queryAccountEndpoints(it)) }
        devices.addAll(endpoints(r, 45))
        // The account is saved before its device list.
        repo.saveAccount(account)
        repo.saveAccountDevices(account, devices)
    }

    /**
     * The account commands' answers mirror their requests (the code names no answer format), and
     * the events carry no fields of their own. The gateway took the change, so the store follows
     * and the screens are told: 0x30 the record of [saveAccount], or index (1) and new name (24);
     * 0x36 index, remote control flag (1); 0x46 and 0x32 index, password (16), the latter the
     * login account's, which the gateway's later commands then carry; 0x33 the index removed.
     */
    private fun onAccountAnswer(command: Byte, mac: ByteArray, d: ByteArray) {
        val gateway = gatewayOf(mac) ?: return
        val repo = manager().deviceRepo
        // A full 0x30 record is longer than index and name; the rename step below then sets the
        // same name from bytes 1-24.
        if (command == CMD_ACCOUNT_EDIT && d.size > 25) saveAccount(gateway, d)
        // Every branch needs a stored account with the index in byte 0; an unknown index or empty
        // data ends here with no event.
        val account = (if (d.isEmpty()) null else repo.findAccount(gateway.gatewayInfoIndex, d[0].toInt())) ?: return
        when (command) {
            CMD_ACCOUNT_EDIT -> account.accountName = d.copyOfRange(1, 25)
            CMD_ACCOUNT_REMOTE -> account.permissionFlag = d[1]
            CMD_ACCOUNT_DELETE -> repo.deleteAccount(account)
            else -> account.accountPassword = d.copyOfRange(1, 17)
        }
        // A deleted account is not saved back.
        if (command != CMD_ACCOUNT_DELETE) repo.saveAccount(account)
        // Only when the changed password is that of the account this gateway is logged in with
        // does the gateway's own password follow, so later commands carry the new one.
        if (command == CMD_LOGIN_PASSWORD && gateway.account?.accountInGatewayIndex == d[0]) {
            gateway.account = account
            gateway.gatewayPassword = account.accountPassword
            repo.updateGatewayDevices(gateway)
        }
        when (command) {
            CMD_ACCOUNT_DELETE -> EventBus.getDefault().post(AccountDeleteStateEvent(true))
            CMD_LOGIN_PASSWORD, AccountPasswordCommand.COMMAND -> EventBus.getDefault().post(VisibilityHolder(true))
        }
        // The account list reloads after every handled answer.
        EventBus.getDefault().post(AccountUpdateEvent())
    }

    /** The answer to 0x21 mirrors its request: the index of the area the gateway removed. */
    private fun onAreaDelete(mac: ByteArray, data: ByteArray) {
        if (data.isEmpty()) return
        val gateway = gatewayOf(mac) ?: return
        // The area is deleted by gateway and index; the delete is reported as done whether or not
        // it was stored.
        manager().deviceRepo.deleteArea(gateway.gatewayInfoIndex, data[0])
        EventBus.getDefault().post(AreaDeleteEvent(true))
        EventBus.getDefault().post(AreaUpdateDoneEvent())
    }

    /**
     * The answers to 0x4C and 0x24 mirror their request (the code names no answer format):
     * master address (2), endpoint (1), then four targets of address (2) and endpoint (1), an
     * all-zero one an empty key. The gateway took the binding, so it is stored as the master's
     * device binding (channel 0) and the screens are told.
     */
    private fun onBind(command: Byte, mac: ByteArray, data: ByteArray) {
        val gateway = gatewayOf(mac) ?: return
        // The 15 mirrored bytes (3 + 4 x 3) are reshaped into a binding record by inserting
        // channel 0 after the master: 3 + 1 + 12 = 16 bytes. Nothing is posted when the master is
        // not a stored device.
        if (data.size < 15 || !onBinding(gateway, byteArrayOf(data[0], data[1], data[2], 0) + data.copyOfRange(3, 15))) return
        // Only the keys command also tells the touch panel screen.
        if (command == CMD_BIND_KEYS) EventBus.getDefault().post(TouchPanelNotice())
        EventBus.getDefault().post(DeviceBindNotice())
    }

    /**
     * The answer to a green-power panel's binding (GreenPanelBindCommand) mirrors its request (the
     * code names no answer format): panel address (2), endpoint (1), count, then per button its
     * number, relation type, target address (2), endpoint (1), function type, value. The buttons
     * are stored for the panel and the screens are told.
     */
    private fun onGreenPanelBind(mac: ByteArray, data: ByteArray) {
        val gateway = gatewayOf(mac) ?: return
        if (data.size < 4) return
        val repo = manager().deviceRepo
        // The panel itself must be a stored device; otherwise nothing is stored or posted.
        val panel = repo.findDevice(gateway.gatewayInfoIndex, data.copyOfRange(0, 2), data[2]) ?: return
        // Buttons are 7 bytes from offset 4; the end is the smaller of 4 + 7 x count and size - 6,
        // so only whole buttons are read: with count 2 and 18 bytes the buttons at 4 and 11 fit
        // (11 + 6 = 17).
        for (at in 4 until minOf(data.size - 6, 4 + 7 * (data[3].toInt() and 0xFF)) step 7) {
            val button = BindGreenPanel()
            button.btnNum = data[at].toInt() and 0xFF
            button.relationType = data[at + 1].toInt() and 0xFF
            // A target that is not stored is saved as device index 0.
            button.deviceInfoIndex = repo.findDevice(gateway.gatewayInfoIndex, data.copyOfRange(at + 2, at + 4), data[at + 4])?.deviceInfoIndex ?: 0
            button.functionType = data[at + 5].toInt() and 0xFF
            button.value = data[at + 6].toInt() and 0xFF
            repo.saveGreenPanel(panel.deviceInfoIndex, gateway.gatewayInfoIndex, button)
        }
        EventBus.getDefault().post(BindUpdateEvent())
        EventBus.getDefault().post(GreenPowerPanelBindSuccessEvent())
    }

    /**
     * Binding record: master address (2), endpoint (1), channel (1), then for a device binding
     * (channel below 0xF0) four targets of address (2) and endpoint (1), for a six-scene panel's
     * scene key (channel 0xF0 + key) the scene's index in the gateway (1). False when the master
     * is not a stored device.
     */
    private fun onBinding(gateway: Gateway, r: ByteArray): Boolean {
        val repo = manager().deviceRepo
        // At least 5 bytes: master address, endpoint, channel and one more byte.
        val master = if (r.size >= 5) repo.findDevice(gateway.gatewayInfoIndex, r.copyOfRange(0, 2), r[2]) else null
        if (master == null) return false
        val bind = BindDevice()
        bind.setDeviceInfoIndex(master.deviceInfoIndex)
        bind.setGatewayInfoIndex(gateway.gatewayInfoIndex)
        bind.setChannel(r[3].toInt() and 0xFF)
        val slots = IntArray(4)
        // A scene key keeps the scene's index in slot 0 and zeros in the others.
        if (bind.channel >= 0xF0) slots[0] = r[4].toInt() and 0xFF
        for (i in 0 until 4) {
            // Target i needs bytes up to 6 + 3i, so the record must hold 7 + 3i bytes; a 16-byte
            // record has all four, and a missing or unknown target stays 0.
            if (bind.channel >= 0xF0 || r.size < 7 + 3 * i) continue
            slots[i] = repo.findDevice(gateway.gatewayInfoIndex, r.copyOfRange(4 + 3 * i, 6 + 3 * i), r[6 + 3 * i])?.deviceInfoIndex ?: 0
        }
        bind.setDeviceInfoIndex1(slots[0])
        bind.setDeviceInfoIndex2(slots[1])
        bind.setDeviceInfoIndex3(slots[2])
        bind.setDeviceInfoIndex4(slots[3])
        // Stored even when every target is 0, which is how a cleared key or empty binding is kept.
        repo.saveBinding(bind)
        return true
    }

    /** A page of the scene reached the six-scene panel: the next page goes out, after the last one the key ([SCENE_KEY]). */
    private fun onScenePage(gateway: Gateway) {
        // Runs only while a scene send is under way, that is while AppState holds the target
        // panel.
        val panel = AppState.sceneTargetDevice ?: return
        // Pages hold five devices each: with 12 devices, the answers to pages 1 and 2 (5 and 10,
        // below 12) send the next page, and the third (15) ends the pages.
        if (++AppState.scenePageIndex * 5 < AppState.sceneDeviceCount) return manager().bindDeviceManager.clearSelection()
        // The page counter is reset so the next scene send starts from the first page.
        AppState.scenePageIndex = 0
        AppState.completed = true
        // The key payload is key index, scene index and the scene name bytes, in that order.
        val key = byteArrayOf(AppState.keyIndex.toByte(), AppState.sceneIndex.toByte()) + AppState.sceneNameBytes
        val packet = LoginPacket.buildAuth(gateway, panel.deviceAddress, panel.endpoint, MessageTypes.TYPE_C,
            SCENE_KEY.toByte(), 1, 0, 1, 0, byteArrayOf(key.size.toByte()), key)
        // The payload is the panel's address, the same two bytes the dispatch takes from the
        // answer's data, so the panel's answer acknowledges this packet.
        packet.setPayload(panel.deviceAddress)
        manager().enqueueCommand(gateway, packet, false)
    }

    /**
     * The six-scene panel's answer to [SCENE_KEY] (key, scene index, ..., result) or to the key
     * delete (mask, result): what it took is stored as the key's binding (channel 0xF0 + key,
     * the scene's index, 0 none) and the scene pick screen is told.
     */
    private fun onSceneKey(gateway: Gateway, panel: DeviceInfo, command: Int, p: ByteArray) {
        // The result is the last byte; with fewer than two bytes nothing counts as taken.
        val taken = p.size >= 2 && p.last().toInt() == 1
        // Address (2) and endpoint make the 3-byte master prefix of a binding record.
        val master = panel.deviceAddress + panel.endpoint
        AppState.responded = true
        if (command == SCENE_KEY) {
            // Example: key 2 and scene 5 give channel 0xF2 and 5 in slot 0.
            if (taken) onBinding(gateway, master + byteArrayOf((0xF0 + p[0]).toByte(), p[1]))
            EventBus.getDefault().post(if (taken) RefreshRequest() else ErrorResponse())
            return
        }
        // Each set mask bit clears that key's binding (scene 0): mask 0x05 clears keys 0 and 2;
        // when nothing was taken the && keeps p[0] from being read.
        for (key in 0 until 6) {
            if (taken && (p[0].toInt() shr key) and 1 == 1) onBinding(gateway, master + byteArrayOf((0xF0 + key).toByte(), 0))
        }
        EventBus.getDefault().post(if (taken) AcceptResponse() else RejectResponse())
    }

    /** A count byte at [at] followed by that many (address 2, endpoint 1) records. */
    private fun endpoints(r: ByteArray, at: Int): ArrayList<DeviceEndpoint> {
        val list = ArrayList<DeviceEndpoint>()
        // The caller must ensure the count byte exists; the count is unsigned, up to 255.
        val count = r[at].toInt() and 0xFF
        var i = at + 1
        for (n in 0 until count) {
            // A truncated list ends at the last whole 3-byte entry.
            if (i + 3 > r.size) break
            list.add(DeviceEndpoint(r.copyOfRange(i, i + 2), r[i + 2]))
            i += 3
        }
        return list
    }

    /**
     * ZigBee report or read-attributes answer: address (2), endpoint (1), cluster (2, high
     * first), ZCL command (1), then records of attribute id (2, low first), status (1), type (1),
     * value (2 bytes, low first, for type 0x21 uint16; else 1). What is kept in the device's
     * stored state, in the layout ControllerModule.loadDeckCards reads by device type, see
     * [reportedState]. A reported on/off is posted as a StandardDeviceStateBackEvent, and every
     * kept report as the full state (DeviceSceneSettings) the area device list shows.
     */
    private fun onDeviceReport(mac: ByteArray, data: ByteArray) {
        // Six bytes: address, endpoint, cluster and ZCL command.
        if (data.size < 6) return
        val gateway = gatewayOf(mac) ?: return
        val repo = manager().deviceRepo
        // A report for a device the repository does not hold is dropped.
        val device = repo.findDevice(gateway.gatewayInfoIndex, data.copyOfRange(0, 2), data[2]) ?: return
        val cluster = u16(data, 3)
        // Groups cluster answers are group membership results, not state.
        if (cluster == 0x0004) return onGroupAnswer(device, data)
        // Checked before the next line, which would otherwise send a DALI two-way
        // colour-temperature light's on/off read to the discharge handler.
        if (isMirroredRead(cluster, data) && cluster == 0x0006 && device.isDaliDevice && device.isTwoWayColorTemperature) return onIndexedState(gateway, device, data)
        if (isMirroredRead(cluster, data)) return if (cluster == 0x0006) onDischargeState(gateway, device, data) else onElectricState(gateway, device, data)
        // Private cluster answers other than the state block, and identify answers, carry device
        // data rather than attribute reports.
        if ((cluster == DeviceControlImpl.PRIVATE_CLUSTER && !isStateBlock(cluster, data)) || cluster == DeviceControlImpl.CLUSTER_IDENTIFY) {
            onDeviceAnswer(gateway, device, cluster, data)
            return
        }
        var onOff: Byte? = null
        val values = HashMap<Int, Int>()
        var at = 6
        // Each record is 5 bytes, or 6 for a wide one: id 00 00, status 00, type 0x10, value 01
        // gives attribute 0 = 1 in five bytes.
        while (at + 5 <= data.size) {
            val attr = (data[at].toInt() and 0xFF) or ((data[at + 1].toInt() and 0xFF) shl 8)
            val ok = data[at + 2].toInt() == 0
            // A 0x21 value is two bytes only when the sixth byte fits; otherwise the record is
            // read as five bytes.
            val wide = data[at + 3].toInt() == 0x21 && at + 6 <= data.size
            val value = (data[at + 4].toInt() and 0xFF) or (if (wide) (data[at + 5].toInt() and 0xFF) shl 8 else 0)
            if (ok && attr == 0 && cluster == 0x0006) onOff = data[at + 4]
            // A record whose status is not 0 is skipped but its bytes are still consumed.
            if (ok) values[attr] = value
            at += if (wide) 6 else 5
        }
        // the level, as the DALI five-channel screen's read (PacketBuilder.queryPrivateParams) asks for it
        if (cluster == 0x0008) values[0]?.let {
            EventBus.getDefault().post(DevicePrivateParamsEvent(gateway.gatewayInfoIndex, device.deviceAddress, device.endpoint, it))
        }
        // null means nothing kept for this device kind: the state is not stored and no state event
        // is posted.
        val state = reportedState(device, cluster, data, values) ?: return
        device.deviceParams = state
        repo.updateDeviceState(device.deviceInfoIndex, state)
        // Switch panels keep channels 2 and 3 at state bytes 1-2, other devices at 4-5.
        val panel = isSwitchPanel(device)
        if (onOff != null) {
            EventBus.getDefault().post(StandardDeviceStateBackEvent(device.deviceAddress, device.endpoint,
                gateway.gatewayInfoIndex, onOff, state[if (panel) 1 else 4], state[if (panel) 2 else 5]))
        }
        val event = DeviceSceneSettings()
        event.deviceAddress = device.deviceAddress
        event.endpoint = device.endpoint
        event.gatewayIndex = gateway.gatewayInfoIndex
        event.hasState = true
        event.onOff = state[0]
        // A position curtain keeps its lift percentage at byte 0, other devices their level at
        // byte 1.
        event.brightness = if (isPositionCurtain(device)) state[0].toInt() and 0xFF else state[1].toInt() and 0xFF
        event.brightness2 = state[2].toInt() and 0xFF
        event.brightness3 = state[3].toInt() and 0xFF
        event.onOff2 = state[4]
        event.onOff3 = state[5]
        event.switchOnOff1 = state[0]
        event.switchOnOff2 = state[1]
        event.switchOnOff3 = state[2]
        event.curtainState = state[0]
        event.curtainStateProgress = state[1]
        // State bytes 2-3 hold the colour temperature high first, so colorData gets it low byte
        // first.
        event.colorData = byteArrayOf(state[3], state[2], 0, 0, 0)
        EventBus.getDefault().post(event)
    }

    /**
     * A discharge light's row read answer. The code names no answer format for its discharge
     * state, so the answer mirrors the row read (address 2, endpoint 1, cluster 0x0006 and ZCL
     * command 0x00 as sent, the attribute id 2) and carries PrivateDeviceStateBackEvent's fields in
     * the order the event declares them: discharge on/off EE (1), discharge state FF (1), discharge
     * time (2, high first). The stand-in gateway answers the same.
     */
    private fun isMirroredRead(cluster: Int, data: ByteArray) =
        (cluster == 0x0006 || cluster == 0x0008) && data[5].toInt() == 0x00 && data.size > 8

    /**
     * The mirrored fields start at 8, after address, endpoint, cluster, command and the 2-byte
     * attribute id; 12 bytes reach the discharge time, and only discharge-type devices post.
     */
    private fun onDischargeState(gateway: Gateway, device: DeviceInfo, data: ByteArray) {
        if (data.size < 12 || !device.isDischargeType) return
        val event = PrivateDeviceStateBackEvent(device.deviceAddress, device.endpoint, gateway.gatewayInfoIndex)
        event.EE = data[8].toInt() and 0xFF
        event.FF = data[9].toInt() and 0xFF
        event.dischargeTime = u16(data, 10)
        EventBus.getDefault().post(event)
    }

    /**
     * A DALI two-way colour-temperature light's answer to the row read's on/off read. The code
     * names no answer format for it, so the answer mirrors that read (as [onDischargeState]) and
     * carries the IndexedState fields the area device list reads, in the order the event declares
     * them: mode (1; 0xff two-way), level (1), data (3: second colour temperature low first,
     * brightness percent). The stand-in gateway answers the same.
     */
    private fun onIndexedState(gateway: Gateway, device: DeviceInfo, data: ByteArray) {
        // 13 bytes: the eight mirrored bytes, mode, level and three data bytes.
        if (data.size < 13) return
        val event = IndexedState()
        event.deviceAddress = device.deviceAddress
        event.endpoint = device.endpoint
        event.gatewayIndex = gateway.gatewayInfoIndex
        event.mode = data[8]
        event.level = data[9]
        event.data = data.copyOfRange(10, 13)
        EventBus.getDefault().post(event)
    }

    /**
     * A metered device's answer to the row read's level read (cluster 0x0008, the last read of
     * the row). The code names no answer format for its electric reading, so the answer mirrors
     * that read (as [onDischargeState]) and carries the fields of its kind's event in the order the
     * event declares them, each reading a float's bits (4, high first), as shown with two
     * decimals: a DALI device's DaliPowerInfoEvent (has electric info 1, current, voltage, power,
     * running state 1), a circuit breaker's ExtendedStringState (current, voltage, power, running
     * state 1), another device's ExtendedDeviceInfo (current, voltage, power). The stand-in
     * gateway answers the same.
     */
    private fun onElectricState(gateway: Gateway, device: DeviceInfo, data: ByteArray) {
        val dali = device.isDaliDevice
        // A DALI answer has the has-electric-info byte at 8, so its floats start at 9.
        val at = if (dali) 9 else 8
        // Three 4-byte floats must fit after the start.
        if (data.size < at + 12) return
        // Each float is formatted to text, e.g. bits 0x3F800000 read as 1.0.
        val (current, voltage, power) = (0..2).map { FormatHelper.formatNumber(Float.fromBits(i32(data, at + 4 * it))) }
        // The running state byte is optional and reads as 0 when absent.
        val running: Byte = if (data.size > at + 12) data[at + 12] else 0
        val address = device.deviceAddress
        val index = gateway.gatewayInfoIndex
        // The kind decides the event: DALI first, then the circuit breaker, then every other
        // device.
        EventBus.getDefault().post(when {
            dali -> DaliPowerInfoEvent(address, device.endpoint, index).also {
                it.hasElectricInfo = data[8].toInt() == 1
                it.current = current; it.voltage = voltage; it.power = power; it.runningState = running
            }
            device.isTuYaSmartCircuitBreaker -> ExtendedStringState().also {
                it.deviceAddress = address; it.endpoint = device.endpoint; it.gatewayIndex = index
                it.current = current; it.voltage = voltage; it.power = power; it.runningState = running
            }
            else -> ExtendedDeviceInfo(address, device.endpoint, index).also { it.current = current; it.voltage = voltage; it.power = power }
        })
    }

    /** The private state block's answer (see [reportedState]), which is no attribute record. */
    private fun isStateBlock(cluster: Int, data: ByteArray) = cluster == 0xFFEE && data[5].toInt() == 0x02 && data.size == 12

    /**
     * Switch panels use a different state layout; a DALI four-path switch keeps the light layout.
     */
    private fun isSwitchPanel(device: DeviceInfo) = (device.deviceType == 12 || device.deviceType == 16) && !device.isDALIFourPathSwitch

    /**
     * A position curtain needs both device type 17 and matching factory and firmware ids.
     */
    private fun isPositionCurtain(device: DeviceInfo) =
        device.deviceType == 17 && DeviceTypeUtils.isPositionCurtain(device.factoryID, device.firmwareID)

    /**
     * The device's stored state with one report applied, or null when the report holds nothing
     * kept for its kind. Lights: on/off byte 0, level byte 1, colour temperature (cluster 0x0300,
     * attribute 7) bytes 2-3 high first; the private state block (cluster 0xFFEE, command 0x02,
     * 6 bytes: channel 1 on/off, three levels, channel 2 and 3 on/off, mirrored as
     * GatewayController.setMultiWayOnOff sends it) bytes 0-5. Switch panels: channels 1-3 at
     * bytes 0-2. Curtains (cluster 0x0102): a position curtain's lift percentage (attribute 8)
     * at byte 0; another curtain's movement (attribute 0xF000: 0 up, 1 down, 2 stop; the code
     * names no attribute for it) as 1 up, 2 down, 3 stop at byte 0 and its lift percentage at
     * byte 1.
     */
    private fun reportedState(device: DeviceInfo, cluster: Int, data: ByteArray, values: Map<Int, Int>): ByteArray? {
        // Works on a copy of the stored state, zero-padded to DEVICE_PARAMS_SIZE, so only the
        // reported bytes change.
        val s = stateBytes(device.deviceParams, null, null)
        val panel = isSwitchPanel(device)
        val position = isPositionCurtain(device)
        when {
            isStateBlock(cluster, data) ->
                if (panel) { s[0] = data[6]; s[1] = data[10]; s[2] = data[11] } else System.arraycopy(data, 6, s, 0, 6)
            device.deviceType == 17 && cluster == 0x0102 -> {
                values[0x0008]?.let { s[if (position) 0 else 1] = it.toByte() }
                // The movement 0, 1, 2 is stored as 1, 2, 3; a position curtain ignores it.
                values[0xF000]?.let { if (!position) s[0] = (it + 1).toByte() }
            }
            // Curtains keep nothing from other clusters.
            device.deviceType == 17 -> return null
            // Without attribute 0 there is nothing to keep.
            cluster == 0x0006 -> s[0] = values[0]?.toByte() ?: return null
            // A panel's level report falls through to the else branch and keeps nothing.
            cluster == 0x0008 && !panel -> s[1] = values[0]?.toByte() ?: return null
            cluster == 0x0300 -> {
                val mired = values[0x0007] ?: return null
                // Mireds are stored high first: 370 (0x0172) gives 0x01 at byte 2 and 0x72 at byte
                // 3.
                s[2] = (mired shr 8).toByte()
                s[3] = mired.toByte()
            }
            else -> return null
        }
        return s
    }

    // ---- device jobs: the device search, the device edit screen and the parameter screens ----

    /**
     * A device search's answer. ZigBee (0x45) mirrors its request, the seconds (2) the search
     * keeps joining open: posted as StartSearchDeviceEvent (180 starts the search screen's countdown). DALI
     * (0x82): one state byte, 180 + channel when the search of that DALI channel started (also an
     * StartSearchDeviceEvent), 255 when it can't, the channel (DaliSearchDeviceFinishEvent) when it is done. A device that
     * joined follows those bytes with its device record ([saveDevice]); it is stored and counted
     * in AppState.deviceDetectedMap, as new (true) or updated (false), for the search screen's
     * counts (SearchDeviceResultEvent) and the result screen (DeviceUpdateEvent). The stand-in
     * gateway answers the same.
     */
    private fun onSearch(mac: ByteArray, data: ByteArray, head: Int) {
        if (data.size < head) return
        val gateway = gatewayOf(mac) ?: return
        val bus = EventBus.getDefault()
        // The state is ZigBee's two-byte seconds or DALI's one state byte.
        val state = if (head == 2) u16(data, 0) else data[0].toInt() and 0xFF
        // Without a full 51-byte device record after the head only the state is posted.
        if (data.size < head + 51) {
            // DALI states 1 and 2 are the finished channel; every other state, including 180 +
            // channel and 255, goes out as StartSearchDeviceEvent.
            bus.post(if (head == 1 && state in 1..2) DaliSearchDeviceFinishEvent(state) else StartSearchDeviceEvent(state))
            return
        }
        val repo = manager().deviceRepo
        // The record starts with its 2-byte index, so the address is at head + 2 and the endpoint
        // at head + 4.
        val address = data.copyOfRange(head + 2, head + 4)
        // Whether the device was known is checked before saveDevice stores it.
        val known = repo.findDevice(gateway.gatewayInfoIndex, address, data[head + 4]) != null
        saveDevice(gateway, data.copyOfRange(head, data.size))
        val device = repo.findDevice(gateway.gatewayInfoIndex, address, data[head + 4]) ?: return
        // The map is keyed by device index, so a device reported twice counts once, and its second
        // report marks it as updated.
        AppState.deviceDetectedMap[device.deviceInfoIndex] = !known
        val found = AppState.deviceDetectedMap.values
        // New devices are the true entries, updated ones the false.
        bus.post(SearchDeviceResultEvent(found.count { it }.toString(), found.count { !it }.toString()))
        bus.post(DeviceUpdateEvent())
    }

    /**
     * A device's answer on identify (0x0003) or the private cluster 0xFFEE, after address (2),
     * endpoint (1), cluster (2) and ZCL command (1): identify carries the fields of DeviceRecord,
     * MAC (8), the device's address (2) and whether it changed (1); delete (0xE6) 1 when the
     * device left (DeviceDeleteEvent); attribute reads (answered as 0x01) and writes (0x04) one
     * record per attribute ([onAttributes]). Clear-bind clears the stored bindings of the device.
     */
    private fun onDeviceAnswer(gateway: Gateway, device: DeviceInfo, cluster: Int, data: ByteArray) {
        val bus = EventBus.getDefault()
        // The ZCL command is at 5; p is everything after it.
        val command = data[5].toInt() and 0xFF
        val p = data.copyOfRange(6, data.size)
        val repo = manager().deviceRepo
        when {
            // Identify payload: MAC (8), then the address at 8-9 and the changed flag at 10.
            cluster == DeviceControlImpl.CLUSTER_IDENTIFY -> if (p.size >= 11) {
                bus.post(DeviceRecord(device, p.copyOfRange(8, 10), p[10].toInt() == 1))
            }
            command == DeviceControlImpl.CMD_DELETE_DEVICE -> {
                val deleted = p.isNotEmpty() && p[0].toInt() == 1
                // Only a confirmed leave deletes the stored device; the result is posted either
                // way.
                if (deleted) {
                    repo.deleteDevice(device.deviceInfoIndex)
                    bus.post(DeviceUpdateEvent())
                }
                bus.post(DeviceDeleteEvent(deleted))
            }
            command == DeviceControlImpl.CMD_CLEAR_BIND -> repo.resetBindState(device.deviceInfoIndex)
            command == SCENE_PAGE -> onScenePage(gateway)
            command == SCENE_KEY || command == SCENE_KEY_DELETE -> onSceneKey(gateway, device, command, p)
            // 0x01 is a read answer and 0x04 a write answer.
            command == 0x01 || command == 0x04 -> onAttributes(gateway, device, command == 0x04, p)
        }
    }

    /**
     * Attribute records: id (2, low first), status (1; not 0 ends the record), type (1), value
     * (0x20 one byte, 0x21 two, 0x23 four, low first; 0x42 the 24-byte name; 0x41 a length byte
     * and that many bytes). A written name is stored; the device settings, lamp life, window
     * cover, daylight, microwave and DALI level values are posted as the events their screens
     * wait for ([written] tells a write's answer from a read's).
     */
    private fun onAttributes(gateway: Gateway, device: DeviceInfo, written: Boolean, p: ByteArray) {
        val values = HashMap<Int, ByteArray>()
        var at = 0
        // A record needs at least id and status.
        while (at + 3 <= p.size) {
            val attr = (p[at].toInt() and 0xFF) or ((p[at + 1].toInt() and 0xFF) shl 8)
            // A failed status, or a record with no room for type and value, consumes only those 3
            // bytes.
            if (p[at + 2].toInt() != 0 || at + 4 >= p.size) {
                at += 3
                continue
            }
            val type = p[at + 3].toInt() and 0xFF
            val size = when (type) {
                0x21 -> 2
                0x23 -> 4
                DeviceControlImpl.TYPE_STRING -> 24
                // An octet string's size is its length byte plus that many bytes.
                DeviceControlImpl.TYPE_OCTETS -> 1 + (p[at + 4].toInt() and 0xFF)
                else -> 1
            }
            // A value cut short by the end of data is kept as far as it goes.
            val end = minOf(p.size, at + 4 + size)
            // The octet value excludes its length byte.
            values[attr] = p.copyOfRange(if (type == DeviceControlImpl.TYPE_OCTETS) at + 5 else at + 4, end)
            at = end
        }
        val bus = EventBus.getDefault()
        // An absent attribute reads as -1.
        val number = { a: Int -> values[a]?.let { FormatHelper.toUnsigned(it) } ?: -1 }
        val has = { ids: IntArray -> ids.any { values.containsKey(it) } }
        val name = values[Attr.DEVICE_NAME]
        // Only a write answer stores a new name.
        if (written && name != null) {
            device.deviceName = name
            manager().deviceRepo.saveDevice(device)
            bus.post(DeviceUpdateEvent())
        }
        val microwave = Attr.MICROWAVE_SENSOR
        if (!written && has(Attr.DEVICE_SETTINGS)) {
            val e = ExtendedDeviceState()
            // The long life attribute wins when both are present.
            e.deviceLife = if (values.containsKey(Attr.LIFE_LONG)) number(Attr.LIFE_LONG) else number(Attr.LIFE)
            e.saveState = number(Attr.SAVE_STATE)
            e.saveOffState = number(Attr.SAVE_OFF_STATE)
            e.stairwayMode = number(Attr.STAIRWAY_MODE)
            e.sensorControl = number(Attr.SENSOR_CONTROL)
            e.dayLightMinBrightness = number(Attr.DAYLIGHT_MIN_BRIGHTNESS)
            e.dischargeTime = number(Attr.DISCHARGE_TIME)
            e.baudRate = number(Attr.BAUD_RATE)
            e.inputVoltage = number(Attr.INPUT_VOLTAGE)
            e.resetTime = number(Attr.RESET_TIME)
            e.commandInterval = number(Attr.COMMAND_INTERVAL)
            e.twoInOneMode = number(Attr.TWO_IN_ONE_MODE)
            // The lamp life settings are the 0xE0 command's bytes: on, start brightness, step
            // brightness, step hours (2, high first).
            values[Attr.LIFE_SETTINGS]?.takeIf { it.size >= 5 }?.let {
                // Step hours (bytes 3-4) is passed before step brightness (byte 2), the order the
                // event's constructor takes.
                bus.post(DeviceLifeSettingEvent(it[0].toInt() != 0, it[1].toInt() and 0xFF, u16(it, 3), it[2].toInt() and 0xFF))
            }
            // The window-cover options are the 0xE1 command's bytes: hand pull, reverse.
            values[Attr.WINDOW_COVER_OPTIONS]?.takeIf { it.size >= 2 }?.let {
                bus.post(BooleanResponse(it[0].toInt() != 0, it[1].toInt() != 0))
            }
            bus.post(e)
        }
        if (!written && has(Attr.DAYLIGHT_SENSOR)) {
            val e = DeviceSettings()
            e.deviceAddress = device.deviceAddress
            e.endpoint = device.endpoint
            e.gatewayInfoIndex = gateway.gatewayInfoIndex
            e.daylightSensorADValue = number(Attr.DAYLIGHT_AD_VALUE)
            // The constant AD value starts out equal to the read AD value.
            e.daylightSetConstantAd = e.daylightSensorADValue
            e.daylightSensorMinADValue = number(Attr.DAYLIGHT_MIN_AD_VALUE)
            e.daylightSensorCommandIntervalTime = FormatHelper.toTwoBytes(number(Attr.DAYLIGHT_INTERVAL))
            e.daylightSensorMaxColorTemperature = number(Attr.DAYLIGHT_MAX_CCT)
            e.daylightSensorMinColorTemperature = number(Attr.DAYLIGHT_MIN_CCT)
            bus.post(e)
        }
        if (!written && has(Attr.DALI_SENSOR)) {
            val s = Attr.DALI_SENSOR
            bus.post(DaliSensorParamsEvent(device.deviceAddress, device.endpoint, gateway.gatewayInfoIndex,
                number(s[0]) == 1, number(s[1]) == 1, number(s[2])))
        }
        if (!written && has(microwave)) {
            val e = MicrowaveDeviceParamsBackEvent(device.deviceAddress, device.endpoint, gateway.gatewayInfoIndex)
            e.microwaveSensorMinBrightness = number(microwave[2])
            e.microwaveSensorMidBrightness = number(microwave[3])
            e.microwaveSensorMidBrightnessKeepTime = number(microwave[4])
            e.microwaveSensorMaxBrightness = number(microwave[5])
            e.microwaveSensorMaxBrightnessKeepTime = number(microwave[6])
            e.microwaveSensorADValue = number(microwave[7])
            e.microwaveResponseCountWaitTime = number(microwave[10])
            e.microwaveResponseCount = number(microwave[11])
            e.microwaveSensorFadeTime = number(microwave[12])
            // The secondary fade time and response mode copy the primary ones.
            e.secondaryFadeTime = e.microwaveSensorFadeTime
            e.responseBrightnessMode = number(microwave[13])
            e.secondaryResponseBrightnessMode = e.responseBrightnessMode
            bus.post(e)
            // Microwave attribute 1 goes out on its own, as DeviceAddressInfo.
            bus.post(DeviceAddressInfo(device.deviceAddress, device.endpoint, gateway.gatewayInfoIndex, number(microwave[1])))
        }
        // A write answer confirms the values written, with a flag of true.
        if (written && has(microwave)) {
            val e = DeviceSettingsCommand(device.deviceAddress, device.endpoint, gateway.gatewayInfoIndex, true)
            e.microwaveSensorMinBrightness = number(microwave[2])
            e.microwaveSensorMidBrightness = number(microwave[3])
            e.microwaveSensorMidBrightnessKeepTime = number(microwave[4])
            e.microwaveSensorMaxBrightness = number(microwave[5])
            e.microwaveSensorMaxBrightnessKeepTime = number(microwave[6])
            e.microwaveSensorADValue = number(microwave[7])
            bus.post(e)
        }
        // DALI levels: the screen knows a read's answer by the DALI query (0xA1 maximum, 0xA2
        // minimum, 0xA3 power-on level) and a write's by the DALI store command (0x2A, 0x2B, 0x2D).
        for ((i, attr) in intArrayOf(Attr.DALI_MAX_LEVEL, Attr.DALI_MIN_LEVEL, Attr.DALI_POWER_ON_LEVEL).withIndex()) {
            if (!values.containsKey(attr)) continue
            // Example: a read answer holding the minimum level gives 0xA2, a write answer 0x2B.
            val code = if (written) intArrayOf(0x2A, 0x2B, 0x2D)[i] else 0xA1 + i
            // The device's short address is passed as a number, high byte first.
            bus.post(DeviceInfoHolder(device.deviceMacAddress, 0, code.toByte(), u16(device.deviceAddress, 0), number(attr)))
        }
    }

    /**
     * A device command sent to be answered whose retries ran out (the send worker posts it): the
     * device settings read gives ReadDeviceStateTimeoutEvent, identify DeviceUpdateNetworkAddressTimeOutEvent, delete
     * DeviceDeleteEvent(false), a DALI level read a DeviceInfoHolder of no known reply code.
     */
    @JvmStatic
    fun onDeviceCommandTimeout(packet: LoginPacket) {
        val f = packet.rawData
        // 54 bytes reach the attribute id's position; the id itself needs 56.
        if (f.size < 54) return
        val cluster = u16(f, 46)
        val command = f[48].toInt() and 0xFF
        // The attribute id is low byte first, -1 when the packet has none.
        val attr = if (f.size >= 56) (f[54].toInt() and 0xFF) or ((f[55].toInt() and 0xFF) shl 8) else -1
        val bus = EventBus.getDefault()
        when {
            cluster == DeviceControlImpl.CLUSTER_IDENTIFY -> bus.post(DeviceUpdateNetworkAddressTimeOutEvent())
            // Only the private cluster's commands have time-out events below.
            cluster != DeviceControlImpl.PRIVATE_CLUSTER -> {}
            command == DeviceControlImpl.CMD_DELETE_DEVICE -> bus.post(DeviceDeleteEvent(false))
            command == SCENE_KEY -> bus.post(SixTouchPanelSetSceneOverTimeEvent())
            attr == Attr.DEVICE_SETTINGS[0] -> bus.post(ReadDeviceStateTimeoutEvent())
            // Any attribute id between the maximum and power-on level ids gets a holder with no
            // MAC and code 0, the address taken from bytes 43-44.
            attr in Attr.DALI_MAX_LEVEL..Attr.DALI_POWER_ON_LEVEL -> bus.post(DeviceInfoHolder(null, 0, 0, u16(f, 43), 0))
        }
    }

    /**
     * A device's answer to add group (ZCL command 0x00) or remove group (0x03) of the groups
     * cluster 0x0004, the cluster's own answer: address (2), endpoint (1), cluster (2), command
     * (1), status (1, 0 done), group id (2, low first). The change waits for the group's member
     * list (ControllerModule.sendGroupDevices: 1 joined, 2 left, 0 refused). The group editor's
     * progress is the number of its operations answered: the group setting, then each device.
     */
    private fun onGroupAnswer(device: DeviceInfo, data: ByteArray) {
        if (data.size < 7) return
        // A status not 0 is 0 (refused); otherwise command 0x00 is 1 (joined) and any other
        // command 2 (left).
        val action = if (data[6].toInt() != 0) 0 else if (data[5].toInt() == 0) 1 else 2
        val changes = AppState.groupDeviceChanges
        synchronized(changes) {
            // The shared list is locked; a device already listed keeps its first result.
            if (changes.any { it.address.contentEquals(device.deviceAddress) && it.endpoint == device.endpoint }) return
            changes.add(DeviceEndpoint(device.deviceAddress, device.endpoint, action))
        }
        // Progress is 1 for the group setting plus the devices answered: the third device gives 4.
        EventBus.getDefault().post(StateEvent(1 + changes.size))
    }

    /** A group by its gateway and group address (bytes [at], [at] + 1 of [data]). */
    private fun groupKey(mac: ByteArray, data: ByteArray, at: Int): String =
        FormatHelper.macToString(mac) + FormatHelper.formatAddress(data.copyOfRange(at, at + 2))

    /**
     * The answer to a group setting (0x41) mirrors its request: index in the gateway (2), address
     * (2), endpoint (1), name (24), type (2 + 2), extra (2), mode (2), reserved (4), trailer (8),
     * the device record of the data download. The record waits for the group's member list.
     * ModeSettings carries: failed, the editor's progress, the stage (3 the setting, 4 the list).
     */
    private fun onGroupSetting(mac: ByteArray, data: ByteArray) {
        // 49 bytes is the device record without on/off and level.
        if (data.size < 49) return
        val gateway = gatewayOf(mac) ?: return
        // a group already stored keeps its on/off and level
        val state = manager().deviceRepo.findDevice(gateway.gatewayInfoIndex, data.copyOfRange(2, 4), data[4])?.deviceParams
        // 49 bytes plus the kept on/off and level make the 51 bytes saveDevice reads; the key is
        // the gateway plus the group address at 2-3.
        groupRecords[groupKey(mac, data, 2)] = data.copyOfRange(0, 49) + byteArrayOf(state?.getOrNull(0) ?: 0, state?.getOrNull(1) ?: 0)
        // Stage 3 tells the editor the setting was answered, with progress 1.
        EventBus.getDefault().post(ModeSettings(false, 1, 3))
    }

    /**
     * The answer to a part of a group's member list (GroupCommand) mirrors its request: group
     * number (1), group address (2), total (2), part (1, from 1), count (1), count x (address 2,
     * endpoint 1). Once every member is back, the group and its members are stored.
     */
    private fun onGroupMembers(mac: ByteArray, data: ByteArray) {
        if (data.size < 7) return
        val gateway = gatewayOf(mac) ?: return
        // The address at 1-2 here is the one at 2-3 of the setting answer, so both meet under one
        // key.
        val key = groupKey(mac, data, 1)
        // Part 1 starts a fresh list; a later part with no earlier part is ignored.
        val members = if (data[5].toInt() == 1) ArrayList() else groupMembers[key] ?: return
        members.addAll(endpoints(data, 6))
        groupMembers[key] = members
        // The group is stored once the members reach the total: total 7 comes in parts of 5 and 2.
        if (members.size < u16(data, 3)) return
        groupMembers.remove(key)
        // Without a setting answer the record is null, and only an already stored group gets its
        // members.
        val group = saveGroup(gateway, groupRecords.remove(key), data.copyOfRange(1, 3), members) ?: return
        EventBus.getDefault().post(ModelInfo(group))
        EventBus.getDefault().post(ModeSettings(false, 0, 4))
    }

    /** Stores the group's record (when given, 51 bytes as [saveDevice] reads) and its members. */
    private fun saveGroup(gateway: Gateway, record: ByteArray?, address: ByteArray, members: List<DeviceEndpoint>): DeviceInfo? {
        val repo = manager().deviceRepo
        if (record != null) saveDevice(gateway, record)
        // A group is the stored device with endpoint 0xFF at its address; null when none is
        // stored.
        val group = repo.findDevice(gateway.gatewayInfoIndex, address, 0xFF.toByte()) ?: return null
        repo.saveGroupMembers(group, members)
        return group
    }

    /**
     * The answer to a group delete (0x2C) mirrors its request: group number (1), then whether
     * the gateway held the group and deleted it (1). The group leaves the store.
     */
    private fun onGroupDelete(mac: ByteArray, data: ByteArray) {
        if (data.size < 2) return
        val gateway = gatewayOf(mac) ?: return
        val repo = manager().deviceRepo
        // A group is found by the last byte of its address being the group number.
        val group = repo.getGroups(gateway.gatewayInfoIndex).firstOrNull { it.deviceAddress.last() == data[0] }
        val deleted = group != null && data[1].toInt() == 1
        if (deleted) repo.deleteGroup(group!!)
        // Both events are posted whether or not a group was deleted.
        EventBus.getDefault().post(GroupDeleteEvent(deleted))
        EventBus.getDefault().post(DeviceEndReply())
    }

    /** The stored state with on/off at byte 0 and level at byte 1 replaced where given. */
    private fun stateBytes(old: ByteArray?, onOff: Byte?, level: Byte?): ByteArray {
        val state = ByteArray(DeviceInfo.DEVICE_PARAMS_SIZE)
        // A longer old state is cut to size; a shorter one leaves zeros after it.
        if (old != null) System.arraycopy(old, 0, state, 0, minOf(old.size, state.size))
        if (onOff != null) state[0] = onOff
        if (level != null) state[1] = level
        return state
    }

    /**
     * A gateway setting the gateway accepted; where the code names no answer format the answer
     * mirrors its request: 0x40 channel (1), PAN ID (2); 0x71 flag, 3 zero bytes, tempB, name
     * (24), then power in tens of watts (1) when power was set; 0x47 0, DHCP 0 / fixed 1,
     * address, mask and default gateway (4 each); 0x7A report-to-cloud flag; 0xA0 DALI contact
     * type. The 0x93 state carries, in the order Gateway declares the fields: DALI gateway (1),
     * mask (4), default gateway (4), DALI contact type (1), report to cloud (1), CCT range lowest
     * and highest kelvin (2 each), power in tens of watts (1); then DHCP (1) for GatewayIpModeEvent.
     * The gateway's name, channel and PAN ID are stored; each screen showing the gateway is told.
     */
    private fun onGatewaySetting(command: Byte, mac: ByteArray, d: ByteArray) {
        val gateway = gatewayOf(mac) ?: return
        val bus = EventBus.getDefault()
        when (command) {
            ChannelCommandBuilder.COMMAND -> if (d.size >= 3) {
                gateway.gatewayChannel = d[0].toInt() and 0xFF
                gateway.gatewayPanID = u16(d, 1)
                manager().deviceRepo.updateGatewayDevices(gateway)
                bus.post(GatewayTarget(gateway, gateway.gatewayChannel, gateway.gatewayPanID))
                // When a gateway switch waits for the new gateway's channel change, this answer
                // ends the wait and starts the stages.
                if (GatewayDataStorage.channelChanging && GatewayDataStorage.newGateway?.gatewayMacAddress.contentEquals(mac)) {
                    GatewayDataStorage.channelChanging = false
                    // The store of the new gateway is what the copy replaces (notifyGatewaysChanged).
                    GatewayDataStorage.selectedGateway = GatewayDataStorage.newGateway!!
                    bus.post(SyncStepEvent(1))
                    // Stage 0 sends the devices; switchStage skips stages that send nothing.
                    switchStage(GatewayDataStorage.newGateway!!, 0)
                }
            }
            // 29 bytes: flag, three zeros and tempB come first, so the name is at 5-28.
            CMD_GATEWAY_NAME -> if (d.size >= 29) {
                gateway.gatewayName = d.copyOfRange(5, 29)
                // Power is in tens of watts: 5 gives "50".
                if (d.size >= 30) gateway.deviceBeforeChangePower = ((d[29].toInt() and 0xFF) * 10).toString()
                manager().deviceRepo.updateGatewayDevices(gateway)
                bus.post(GatewayUpdateEvent(gateway))
            }
            // 14 bytes: two leading bytes and three 4-byte addresses.
            GatewayIpConfigCommand.COMMAND -> if (d.size >= 14) {
                // The addresses are stored only for a fixed IP (1).
                if (d[1].toInt() == 1) {
                    gateway.ip = ip(d, 2)
                    gateway.gatewaySubnetMask = ip(d, 6)
                    gateway.defaultGatewayIp = ip(d, 10)
                }
                // The event gets true for DHCP (0).
                bus.post(GatewayIpModeEvent(d[1].toInt() == 0))
                bus.post(GatewayUpdateEvent(gateway))
            }
            // The report-to-cloud flag is kept with no event posted.
            CMD_REPORT_TO_CLOUD -> if (d.isNotEmpty()) gateway.canReportDataToCloud = d[0].toInt()
            CMD_DALI_SWITCH_TYPE -> if (d.isNotEmpty()) {
                gateway.daliGatewaySwitchType = d[0].toInt()
                bus.post(SetDaliGatewaySwitchTypeEvent())
            }
            // 17 bytes: 1 + 4 + 4 + 1 + 1 + 2 + 2 + 1 + 1.
            CMD_GATEWAY_STATE -> if (d.size >= 17) {
                gateway.isDaliGateway = d[0].toInt() == 1
                gateway.gatewaySubnetMask = ip(d, 1)
                gateway.defaultGatewayIp = ip(d, 5)
                gateway.daliGatewaySwitchType = d[9].toInt()
                gateway.canReportDataToCloud = d[10].toInt()
                // The range is text: 0x0A8C and 0x1964 give "2700-6500".
                gateway.cctRange = "${u16(d, 11)}-${u16(d, 13)}"
                gateway.deviceBeforeChangePower = ((d[15].toInt() and 0xFF) * 10).toString()
                // Here the DHCP byte 1 gives true.
                bus.post(GatewayIpModeEvent(d[16].toInt() == 1))
                bus.post(GatewayUpdateEvent(gateway))
            }
        }
    }

    /**
     * DALI delete answer, the request mirrored: address (255 for every address), 0, DALI channel
     * (0xFC channel 1, 0xFD channel 2), then the number of DALI devices the gateway deleted (1).
     * One address gives its result (DeviceDeleteEvent); a channel-wide delete that deleted devices is
     * posted as the screen's type 32 (DeviceInfoHolder: it asks once more after 3 s), and one that
     * found none left as the end of the delete (DeleteAllDaliDeviceEvent). The DALI test answer mirrors its
     * request (address, channel, two op codes, command type) and adds the energy the device has
     * used (4, a float's bits, high first) for DaliUsedEnergyEvent.
     */
    private fun onDaliDelete(mac: ByteArray, d: ByteArray) {
        if (d.size < 4) return
        val deleted = d[3].toInt() and 0xFF
        val event: Any = when {
            // A single address gives its result: deleted when the count is above 0.
            d[0] != 0xFF.toByte() -> DeviceDeleteEvent(deleted > 0)
            // A channel-wide delete that removed devices: 0xFC is channel 1, any other byte
            // channel 2.
            deleted > 0 -> DeviceInfoHolder(mac, 0, DALI_DELETING, deleted, if (d[2] == 0xFC.toByte()) 1 else 2)
            else -> DeleteAllDaliDeviceEvent(0)
        }
        EventBus.getDefault().post(event)
    }

    /**
     * A command whose retries ran out: its gateway is silent, so it is shown offline, and the
     * screen waiting for the command is told (the channel/PAN ID and the IP settings).
     */
    @JvmStatic
    fun onGatewayTimeout(packet: GatewayPacket) {
        // Device cluster commands are skipped: their silence does not mark the gateway offline.
        if (packet is LoginPacket || packet is NotifyPacket || packet is ActivatePacket) return // a device's cluster command: the device may be the silent one
        // The registry's live object is preferred, so the offline flag lands on what the screens
        // read; the packet's own gateway is the fallback.
        val gateway = gatewayOf(packet.gateway.gatewayMacAddress) ?: packet.gateway
        when (packet) {
            is ChannelCommandBuilder -> EventBus.getDefault().post(GatewaySetChannelOverTimeEvent(gateway.gatewayMacAddress))
            is GatewayIpConfigCommand -> EventBus.getDefault().post(GatewaySetIpTimeOutEvent())
        }
        // The offline flag is set for every other timed-out command, after the screen's event.
        gateway.setOffline(true)
        EventBus.getDefault().post(DeviceUpdateEvent())
    }

    /**
     * switchGateway's stages (the facade's sendDeviceInfos .. sendSchedules, [SWITCH_COMMANDS]):
     * the facade counts each command a stage sends to the new gateway; once the new gateway has
     * answered them all, the stage's list is emptied, so its send method goes on to the next
     * stage and posts its SyncStepEvent.
     */
    private fun onSwitchAnswer(command: Byte, mac: ByteArray) {
        // Runs only while a switch is under way.
        val gateway = GatewayDataStorage.newGateway ?: return
        // -1 when the command is no stage command.
        val stage = SWITCH_COMMANDS.indexOf(command)
        // An answer of a stage already passed (its list is empty) counts no more.
        if (GatewayDataStorage.channelChanging || stage < 0 || !gateway.gatewayMacAddress.contentEquals(mac) ||
            switchLists()[stage].isEmpty()) return
        // Each answer of the current stage lowers the count: with 3 commands sent, the third
        // answer goes on.
        if (--GatewayDataStorage.stagePending > 0) return
        // Emptied before the stage is sent again, so later answers of the same stage count no
        // more.
        switchLists()[stage].clear()
        switchStage(gateway, stage)
    }

    /**
     * The order matches SWITCH_COMMANDS, so a stage index picks its list.
     */
    private fun switchLists(): List<MutableList<*>> = GatewayDataStorage.run {
        listOf(deviceList, groupList, bindList, accountList, sceneList, areaList, scheduleList)
    }

    /**
     * Sends [stage]; a stage that has data but sends nothing of it (devices without data, a lone
     * account) is passed at once. Once every stage is done the switch ends.
     */
    private fun switchStage(gateway: Gateway, stage: Int) {
        var at = stage
        while (true) {
            // The facade counts into stagePending what a stage sends, so it is zeroed before each
            // send.
            GatewayDataStorage.stagePending = 0
            when (at) {
                0 -> manager().sendDeviceInfos(gateway)
                1 -> manager().sendGroups(gateway)
                2 -> manager().sendBindings(gateway)
                3 -> manager().sendAccounts(gateway)
                4 -> manager().sendScenes(gateway)
                5 -> manager().sendAreas(gateway)
                else -> manager().sendSchedules(gateway)
            }
            // Something was sent: onSwitchAnswer resumes once all of it is answered.
            if (GatewayDataStorage.stagePending > 0) return
            // The stage the cascade stopped at: the first from this one on still holding data.
            at = (at until SWITCH_COMMANDS.size).firstOrNull { switchLists()[it].isNotEmpty() } ?: break
            // The list is emptied before the loop sends that stage again.
            switchLists()[at].clear()
        }
        // With no new gateway set, onSwitchAnswer ignores all further answers.
        GatewayDataStorage.newGateway = null
    }

    /**
     * Energy answer: the request mirrored (0x4A all devices' year: gateway MAC 6, year 2, gateway
     * type x 10 2; 0x49 all devices' month: the same with the month (1) after the year; 0x48 one
     * device: gateway MAC 6, device MAC 8, endpoint 1, year 2, the month (1) only when it asks for
     * a month, gateway type x 10 2), then MonthEnergyEvent's fields in the order it declares them
     * (the code names no format): the energy used and the energy before saving, each a list of
     * count (1) and count x (month of the year or day of the month 1, kWh 4), then their totals
     * (4 each); kWh are a float's bits, high first. Both lists have an entry for each month or day.
     * The answers of all devices' rounds are added up over the online gateways asked (AppState)
     * and posted once each has answered.
     */
    private fun onEnergy(command: Byte, mac: ByteArray, d: ByteArray) {
        // 0x48's mirrored request is 19 bytes for a year, 20 for a month: the rest is 10 + 10 x count
        var at = when (command) {
            // Year: MAC 6 + year 2 + gateway type 2 = 10; month adds its month byte, 11.
            AllDevicesYearEnergyRequest.COMMAND -> 10
            AllDevicesMonthEnergyRequest.COMMAND -> 11
            else -> if ((d.size - 29) % 10 == 0) 19 else 20
        }
        // The first list's count must fit with its minimum size, else the answer is ignored.
        if (d.size <= at || d.size < at + 10 + 10 * (d[at].toInt() and 0xFF)) return
        // Both lists are read in turn, each moving the offset past its count and entries.
        val lists = (0..1).map {
            val count = d[at].toInt() and 0xFF
            val list = (0 until count).map { i -> IntFloatPair(d[at + 1 + 5 * i].toInt() and 0xFF, Float.fromBits(i32(d, at + 2 + 5 * i))) }
            at += 1 + 5 * count
            list
        }
        // The two totals follow the lists.
        val event = MonthEnergyEvent(lists[0], lists[1], Float.fromBits(i32(d, at)), Float.fromBits(i32(d, at + 4)))
        // One device's answer comes from one gateway and is posted at once.
        if (command == DeviceEnergyRequest.COMMAND) return EventBus.getDefault().post(event)
        // Year rounds use the lost lists and month rounds the closed ones, each with its own
        // expected count.
        val all = (if (command == AllDevicesYearEnergyRequest.COMMAND) answersOfAll(command, AppState.lostResponses, AppState.lostExpected, mac, event)
            else answersOfAll(command, AppState.closedResponses, AppState.closedExpected, mac, event))?.map { it as MonthEnergyEvent } ?: return
        // The gateways' lists are added up by month or day, and their totals summed.
        EventBus.getDefault().post(MonthEnergyEvent(sum(all.map { it.energyList }), sum(all.map { it.beforeUseList }),
            all.sumOf { it.energyTotal.toDouble() }.toFloat(), all.sumOf { it.beforeUseTotal.toDouble() }.toFloat()))
    }

    /** Several gateways' lists added up by index, in index order. */
    private fun sum(lists: List<List<IntFloatPair>>): List<IntFloatPair> =
        lists.flatten().groupBy { it.index }.toSortedMap().map { (index, pairs) -> IntFloatPair(index, pairs.sumOf { it.weight.toDouble() }.toFloat()) }

    /**
     * Fault list answer (0x4B): one 30-byte record of the device-state list per fault the gateway
     * holds, as DeviceStatePacket reads them (device MAC 8, endpoint 1, "date time" text 20,
     * status 1). Each fault gets its device's name and picture; the faults of all online gateways
     * asked (AppState) are posted together once each has answered.
     */
    private fun onFaults(frame: ByteArray, mac: ByteArray) {
        val gateway = gatewayOf(mac) ?: return
        // DeviceStatePacket parses the whole frame into the fault list.
        val faults = DeviceStatePacket(frame).deviceStateInfoList
        val devices = manager().deviceRepo.queryDevicesByGateway(gateway.gatewayInfoIndex)
        for (fault in faults) {
            // A fault is matched by device MAC and endpoint; one without a stored device keeps no
            // name or picture.
            val device = devices.firstOrNull { it.deviceMacAddress.contentEquals(fault.mac) && it.endpoint == fault.endpoint } ?: continue
            fault.name = device.getDisplayName(manager().context)
            fault.imageRes = device.displayImage
        }
        val all = answersOfAll(FaultListRequest.COMMAND, AppState.pendingItems, AppState.pendingCount, mac, faults) ?: return
        // Every answer of this round is a faults list added here, so the cast holds.
        @Suppress("UNCHECKED_CAST")
        EventBus.getDefault().post(DeviceStateInfoEvent(ArrayList(all.flatMap { it as List<ErrorDevice> })))
    }

    /**
     * Counts the answer of the gateway [mac] in a round of [command] sent to every online gateway
     * ([answered] and [expected] as the manager reset them for the round): gives every answer of
     * the round once each gateway has answered, else null. The first answer of a round forgets
     * the last round's; a gateway's repeated answer counts once.
     */
    private fun answersOfAll(command: Byte, answered: ArrayList<Gateway>, expected: Int, mac: ByteArray, answer: Any): List<Any>? {
        // An answer from a gateway the registry does not hold does not count.
        val gateway = gatewayOf(mac) ?: return null
        val answers = roundAnswers.getOrPut(command) { ArrayList() }
        synchronized(answered) {
            // An empty answered list means the manager reset it for a new round, so the last
            // round's answers are dropped.
            if (answered.isEmpty()) answers.clear()
            // A gateway's repeated answer is ignored.
            if (answered.any { it.gatewayMacAddress.contentEquals(mac) }) return null
            answered.add(gateway)
            answers.add(answer)
            // With 2 expected, the second gateway's answer returns a copy of both.
            return if (answered.size >= expected) ArrayList(answers) else null
        }
    }

    /**
     * Big-endian: 3F 80 00 00 gives 0x3F800000, which as float bits is 1.0.
     */
    private fun i32(b: ByteArray, at: Int): Int = (u16(b, at) shl 16) or u16(b, at + 2)

    /** Four bytes at [at] as a dotted address. */
    private fun ip(b: ByteArray, at: Int): String = (at until at + 4).joinToString(".") { (b[it].toInt() and 0xFF).toString() }

    /**
     * High byte first: 0x1F 0x90 gives 8080.
     */
    private fun u16(b: ByteArray, at: Int): Int = ((b[at].toInt() and 0xFF) shl 8) or (b[at + 1].toInt() and 0xFF)

    /** A data request; its order byte (parsed by parseBody) is what the answer acknowledges. */
    /** A request for one [section] of a gateway's data (DATA_DEVICES .. DATA_SCHEDULES). */
    class RequestPacket(data: ByteArray, gateway: Gateway, val section: Byte) : GatewayPacket(data, gateway.ip, gateway.localPort, gateway) {
        init {
            // Runs at construction, so the packet is already parsed when requestData queues it.
            parseBody(data)
        }
    }
}
