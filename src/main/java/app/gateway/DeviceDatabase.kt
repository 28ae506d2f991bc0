/*
 * Declares every read, write and index allocation the app performs on its stored gateway data,
 * grouped by gateway, account, device, group, area, scene, schedule and binding. Callers pass two
 * kinds of key, database row ids and the gateway's own numbers, and each parameter's name says
 * which one a method expects. Mixing them up selects a different row without any error, because
 * both kinds are plain Ints or Bytes. Several methods share one signature with another, and the
 * declarations alone do not show whether they return the same rows. setDatabase switches the store
 * that every later call uses, so it has to run before the queries that should see a restored
 * backup.
 */
package app.gateway

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.entry.DeviceEndpoint
import app.entry.DeviceEntry
import app.entry.DeviceEntry2
import app.model.DeviceListItem
import app.model3.Account
import app.model3.Area
import app.model3.BindDevice
import app.model3.DeviceInfo
import app.model3.Gateway
import app.model3.Scene
import app.model3.Schedule
import model.BindGreenPanel

/**
 * The device database as the facade holds it (GatewayController.deviceRepo and its aliases).
 * It stores gateways, accounts, areas, devices, groups, scenes, schedules and bindings; the one
 * implementation is [DatabaseHelper]. Indexes named "...InfoIndex" are the database's own row
 * ids; "...InGatewayIndex" values are the numbers the gateway itself uses.
 */
interface DeviceDatabase {

    /** Makes every later operation work against [database] (used after a backup is restored). */
    fun setDatabase(database: SQLiteDatabase)

    // ---- gateways ----
    fun getAllGateways(): ArrayList<Gateway?>
    /**
     * Both find and findGatewayByInfoIndex take the gateway's row id and return a nullable
     * Gateway, so callers must handle the null result.
     */
    fun find(gatewayInfoIndex: Int): Gateway?
    fun findGatewayByInfoIndex(gatewayInfoIndex: Int): Gateway?
    fun gatewayNameExists(name: ByteArray): Boolean
    /**
     * Reads the state from a Gateway object and returns an Int, whereas getGatewayStatus takes
     * only the row id and returns a Byte.
     */
    fun getGatewayState(gateway: Gateway): Int
    /** The stored GatewayState of the gateway with this info index, as a byte (0 when unknown). */
    fun getGatewayStatus(gatewayInfoIndex: Int): Byte
    fun getPendingCount(gateway: Gateway): Int
    fun hasDevicesFor(gateway: Gateway): Boolean
    /**
     * GatewayRegistry.saveGateway writes a gateway's name, channel, PAN ID and address through
     * this call.
     */
    fun updateGatewayDevices(gateway: Gateway)
    /**
     * The account is given by its number in the gateway, but the gateway is given by its database
     * row id. Passing the account's row id here would pick a different account.
     */
    fun deleteDevicesInGateway(accountInGatewayIndex: Int, gatewayInfoIndex: Int)

    // ---- accounts ----
    fun getAccounts(gatewayInfoIndex: Int): ArrayList<Account>
    /**
     * getAccounts and queryAccounts take the same gateway row id, and both are declared to return
     * a non-null list.
     */
    fun queryAccounts(gatewayInfoIndex: Int): ArrayList<Account>
    /**
     * An account is found by the gateway's row id together with the account's own number in that
     * gateway. loadAccount takes the same pair of keys.
     */
    fun findAccount(gatewayInfoIndex: Int, accountInGatewayIndex: Int): Account?
    fun loadAccount(gatewayInfoIndex: Int, accountInGatewayIndex: Int): Account?
    fun findFreeAccountIndex(gatewayInfoIndex: Int): Byte
    /**
     * The same account's devices come back here as list items, and from queryAccountEndpoints as
     * bare address and endpoint pairs.
     */
    fun getAccountDevices(account: Account): ArrayList<DeviceListItem>
    fun queryAccountEndpoints(account: Account): ArrayList<DeviceEndpoint>

    // ---- devices ----
    fun findDevice(deviceInfoIndex: Int): DeviceInfo?
    /** Removes a device and its rows in areas, scenes, schedules, groups, accounts and bindings. */
    fun deleteDevice(deviceInfoIndex: Int)
    /**
     * Within one gateway, a device is identified by its address bytes plus its endpoint byte.
     * saveDevice replaces rows on this same key.
     */
    fun findDevice(gatewayInfoIndex: Int, deviceAddress: ByteArray, endpoint: Byte): DeviceInfo?
    fun getDevice(deviceInfoIndex: Int): DeviceInfo?
    fun queryDevice(deviceInfoIndex: Int): DeviceInfo?
    fun queryDeviceByIndex(deviceInfoIndex: Int): DeviceInfo?
    fun countDevices(gatewayInfoIndex: Int): Int
    /**
     * The name is compared as raw bytes and only within the given gateway. gatewayNameExists
     * checks gateway names, also as bytes.
     */
    fun hasName(deviceName: ByteArray, gatewayInfoIndex: Int): Boolean
    fun getTuYaDevice(device: DeviceInfo): Boolean
    fun checkDevice(device: DeviceInfo): Boolean
    /**
     * Five lookups, from here through queryDevicesByGateway, share this signature: a gateway row
     * id goes in and a device list comes out.
     */
    fun listAllDevices(gatewayInfoIndex: Int): ArrayList<DeviceInfo>
    fun listDevices(gatewayInfoIndex: Int): ArrayList<DeviceInfo>
    fun getGatewayDevices(gatewayInfoIndex: Int): ArrayList<DeviceInfo>
    fun getDevicesByGateway(gatewayInfoIndex: Int): ArrayList<DeviceInfo>
    fun queryDevicesByGateway(gatewayInfoIndex: Int): ArrayList<DeviceInfo>
    /**
     * Unlike deleteDevicesInGateway, this method takes the account by its row id rather than by
     * its number in the gateway.
     */
    fun getGatewayDeviceList(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<DeviceInfo>
    /**
     * The withGroups flag lets one call return group records alongside devices, since groups are
     * also stored as DeviceInfo.
     */
    fun getDeviceList(gateway: Gateway, withGroups: Boolean): ArrayList<DeviceInfo>
    /**
     * State and payload are stored as the raw bytes passed in, keyed only by the device's row id.
     */
    fun updateDeviceState(deviceInfoIndex: Int, state: ByteArray)
    fun updateDevicePayload(deviceInfoIndex: Int, payload: ByteArray)

    // ---- groups ----
    fun getGroups(gatewayInfoIndex: Int): ArrayList<DeviceInfo>
    /**
     * Groups come back as DeviceInfo records. That is why saveGroupMembers and deleteGroup take a
     * DeviceInfo as the group.
     */
    fun queryGroupsByGateway(gatewayInfoIndex: Int): ArrayList<DeviceInfo>
    /**
     * The group lookups from here on pair the group's row id with the gateway's row id.
     */
    fun getGroupMembers(groupInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<DeviceInfo>
    fun getGroupDevices(groupInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<DeviceInfo>
    fun queryGroupDevices(groupInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<DeviceInfo>
    /**
     * Returns the group's stored data as raw bytes, not as a parsed object.
     */
    fun queryGroupData(groupInfoIndex: Int, gatewayInfoIndex: Int): ByteArray
    /**
     * One overload returns a single Byte for one group in one gateway. The other takes a whole
     * Gateway and returns a ByteArray.
     */
    fun getGroupIndex(groupInfoIndex: Int, gatewayInfoIndex: Int): Byte
    fun getGroupIndex(gateway: Gateway): ByteArray
    /**
     * Like the other allocators, it returns one Byte, the width of a number inside the gateway.
     */
    fun allocateGroupIndex(gateway: Gateway): Byte
    /**
     * Checks one record using three row ids: device, gateway and group.
     */
    fun hasRecord(deviceInfoIndex: Int, gatewayInfoIndex: Int, groupInfoIndex: Int): Boolean
    fun saveGroupMembers(group: DeviceInfo, endpoints: List<DeviceEndpoint>)
    fun deleteGroup(group: DeviceInfo)

    // ---- areas ----
    fun getAreas(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<Area>
    fun queryAreas(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<Area>
    fun getAreaDevices(area: Area): ArrayList<DeviceInfo>
    fun getAreaAllDevice(area: Area): ArrayList<DeviceInfo>
    /**
     * Returns the area's indexes as Ints, not as device records.
     */
    fun loadIndexes(area: Area): ArrayList<Int>
    fun queryAreaEndpoints(area: Area): ArrayList<DeviceEndpoint>
    /**
     * The state is stored as raw bytes and keyed by the area's row id.
     */
    fun updateAreaState(areaInfoIndex: Int, state: ByteArray)
    /**
     * allocateAreaIndex and findFreeAreaIndex share a signature and both return one byte, the same
     * type deleteArea takes as the area's number in the gateway.
     */
    fun allocateAreaIndex(gatewayInfoIndex: Int, accountInfoIndex: Int): Byte
    fun findFreeAreaIndex(gatewayInfoIndex: Int, accountInfoIndex: Int): Byte
    fun countEntries(gatewayInfoIndex: Int, accountInfoIndex: Int): Int

    // ---- scenes ----
    fun getScenes(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<Scene>
    fun queryScenes(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<Scene>
    /**
     * The scene is picked by its number in the gateway together with the gateway's and account's
     * row ids. The result is nullable.
     */
    fun getScene(sceneInGatewayIndex: Int, gatewayInfoIndex: Int, accountInfoIndex: Int): Scene?
    fun getSceneDevices(scene: Scene): ArrayList<DeviceListItem>
    /**
     * Returns the scene's members as DeviceEntry records, the type saveScene stores and
     * ByteWriter.writeEntries serialises.
     */
    fun querySceneDevices(scene: Scene): ArrayList<DeviceEntry>
    /**
     * Two scene-number allocators take a whole Gateway, while nextSceneIndexFor takes the gateway
     * and account row ids. All three return one Byte.
     */
    fun nextSceneIndex(gateway: Gateway): Byte
    fun allocateSceneIndex(gateway: Gateway): Byte
    fun nextSceneIndexFor(gatewayInfoIndex: Int, accountInfoIndex: Int): Byte

    // ---- schedules ----
    fun getSchedules(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<Schedule>
    fun querySchedules(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<Schedule>
    fun getDevicesOfSchedule(schedule: Schedule, endState: Boolean): ArrayList<DeviceListItem>
    /**
     * Returns DeviceEntry2 records, the same type saveSchedule takes for its members.
     */
    fun queryScheduleDevices(schedule: Schedule): ArrayList<DeviceEntry2>
    /**
     * Returns an Int, unlike the save methods, which return nothing.
     */
    fun updateSchedule(schedule: Schedule): Int
    fun allocateScheduleIndex(gatewayInfoIndex: Int, accountInfoIndex: Int): Byte
    fun getScheduleIndex(gatewayInfoIndex: Int, accountInfoIndex: Int): Byte
    fun getRecordCount(gatewayInfoIndex: Int, accountInfoIndex: Int): Int
    /**
     * Takes the proposed repeat cycle, hour and minute as single bytes, the gateway and schedule
     * row ids, and flags for editing and for which parts changed. It returns only a yes or no.
     */
    fun checkSetting(
        repeatCycle: Byte, hour: Byte, minute: Byte, gatewayInfoIndex: Int, scheduleInfoIndex: Int,
        isEdit: Boolean, timeChanged: Boolean, repeatChanged: Boolean, matchStart: Boolean
    ): Boolean
    fun isSensorLimitReached(
        item: DeviceListItem, selected: Map<Long, DeviceListItem>, countStored: Boolean
    ): Boolean

    // ---- bindings ----
    fun getBindList(deviceInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<BindDevice>
    /**
     * Lists the bind pairs of a whole gateway, keyed only by its row id.
     */
    fun queryBindPairs(gatewayInfoIndex: Int): ArrayList<BindDevice>
    fun hasBinding(deviceInfoIndex: Int, gatewayInfoIndex: Int): Boolean
    fun hasBindDevice(deviceInfoIndex: Int, gatewayInfoIndex: Int): Boolean
    fun getBoundDevices(deviceInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<DeviceInfo>
    fun getLinkedDevices(deviceInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<DeviceInfo>
    fun getRelatedDevices(deviceInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<DeviceInfo>
    /**
     * Takes only the device's row id, with no gateway key.
     */
    fun resetBindState(deviceInfoIndex: Int)
    /** Stores a binding the gateway accepted, replacing the master's record on the same channel. */
    fun saveBinding(bind: BindDevice)
    fun onChannelBound(deviceInfoIndex: Int)
    /**
     * Returns BindGreenPanel records, the type saveGreenPanel stores one button at a time.
     */
    fun querySceneInfoList(deviceInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<BindGreenPanel>

    /** Stores one green-power panel button's binding (PanelInfoIndex = the panel's deviceInfoIndex), replacing the button's row. */
    fun saveGreenPanel(panelInfoIndex: Int, gatewayInfoIndex: Int, panel: BindGreenPanel)

    // ---- data downloaded from a gateway (DeviceCommandHandler) ----
    /** Stores the account, replacing the row with the same gateway and in-gateway index. */
    fun saveAccount(account: Account)
    /**
     * The endpoints are DeviceEndpoint values, which ByteWriter.writeEndpoints sends as an address
     * followed by an endpoint byte.
     */
    fun saveAccountDevices(account: Account, endpoints: List<DeviceEndpoint>)
    /** Removes the account and its device list. */
    fun deleteAccount(account: Account)
    /** Stores the device, replacing the row with the same gateway, address and endpoint. */
    fun saveDevice(device: DeviceInfo)
    /** Stores the area and its member endpoints, replacing the area with the same in-gateway index. */
    fun saveArea(area: Area, endpoints: List<DeviceEndpoint>)
    /** Removes the gateway's area with this in-gateway index and its member rows. */
    fun deleteArea(gatewayInfoIndex: Int, areaInGatewayIndex: Byte)
    /** Stores the scene and each member's state, replacing the scene with the same in-gateway index. */
    fun saveScene(scene: Scene, entries: List<DeviceEntry>)
    /** Stores the schedule and each member's start and end state, replacing the one with the same in-gateway index. */
    fun saveSchedule(schedule: Schedule, entries: List<DeviceEntry2>)
    /** Removes the scene and its members. */
    fun deleteScene(scene: Scene)
    /** Removes the schedule and its members. */
    fun deleteSchedule(schedule: Schedule)

    // ---- plain queries by column ----
    fun buildQuery(
        table: String, columns: Array<String>?, orderBy: String?, vararg conditions: DatabaseHelper.Condition
    ): DatabaseHelper.Query
    /**
     * Results arrive through the onRow callback, which receives a Cursor rather than a returned
     * list.
     */
    fun runQuery(query: DatabaseHelper.Query, onRow: (Cursor) -> Unit)
    /**
     * Reads a scene name from a Cursor row, so it fits inside a runQuery callback.
     */
    fun readSceneName(row: Cursor): String

    // ---- Gateway info screen ----
    /**
     * Deletes the stored gateway with [gatewayInfoIndex] and every row stored under it (accounts,
     * devices, areas, scenes, schedules, memberships, bindings). True when the gateway's row was
     * deleted.
     */
    fun deleteGateway(gatewayInfoIndex: Int): Boolean
}
