/*
 * Stores gateways, accounts, devices, groups, areas, scenes, schedules and bindings, and answers
 * the DeviceDatabase calls. Reads go through query and count, which bind values with toArgs and
 * turn rows into model objects through the read helpers. Writes build ContentValues and go through
 * upsert and replaceMembers, which find an existing row by its natural key before inserting. Every
 * call takes its connection from db(), so after setDatabase all reads and writes go to the
 * restored database until it is closed. Many overrides are aliases that return exactly the rows of
 * another method.
 */
package app.gateway

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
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
 * SQLite store behind [DeviceDatabase]. The file name is fixed ([DATABASE_NAME]) because the
 * backup and restore code (manager id 15) copies "iLightsInPro.db" from the databases folder and
 * hands the restored copy back through [setDatabase].
 *
 * Every table keys its rows by "...InfoIndex" (the row id) and GatewayInfoIndex. Devices and
 * groups share DeviceInfoTable: a group is a row whose Endpoint is 0xFF (DeviceInfo.isGroup).
 * Membership rows (area, account, group, scene, schedule) link a parent index to a
 * DeviceInfoIndex. One-byte numbers (Endpoint, ...InGatewayIndex, Channel, RepeatCycle) are
 * stored unsigned, 0..255. All values are passed to SQL as "?" arguments.
 */
class DatabaseHelper(
    private val context: Context,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, DATABASE_NAME, factory, version), DeviceDatabase {

    /** One "column = value" test of [buildQuery]. */
    class Condition(val column: String, val value: Any)

    /** A query built by [buildQuery]; [runQuery] runs it. */
    class Query(
        val table: String,
        val columns: Array<String>?,
        val selection: String?,
        val selectionArgs: Array<String>?,
        val orderBy: String?
    )

    /** Set by [setDatabase]; when null the helper's own writable database is used. */
    private var database: SQLiteDatabase? = null

    /**
     * Creates every table on a fresh file. The statements use IF NOT EXISTS, so running them again
     * leaves existing tables and their rows as they are.
     */
    override fun onCreate(db: SQLiteDatabase) {
        for (sql in CREATE_TABLES) db.execSQL(sql)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only version 1 exists; tables missing from an older file are created.
        for (sql in CREATE_TABLES) db.execSQL(sql)
    }

    /**
     * Takes the connection the restore code opened; nothing in this class closes it, and once it
     * is closed db() falls back to the helper's own database.
     */
    override fun setDatabase(database: SQLiteDatabase) {
        this.database = database
    }

    /**
     * Checks isOpen on every call, so a closed restored connection is never handed out.
     */
    private fun db(): SQLiteDatabase {
        val current = database
        return if (current != null && current.isOpen) current else writableDatabase
    }

    // ------------------------------------------------------------------ low-level helpers

    private fun <T> query(sql: String, args: Array<Any?>, read: (Cursor) -> T): ArrayList<T> {
        // Runs the SQL with every argument bound as text and collects one mapped object per row,
        // in cursor order. use closes the cursor even when read throws, and an empty result gives
        // an empty list.
        val result = ArrayList<T>()
        db().rawQuery(sql, toArgs(args)).use { c ->
            while (c.moveToNext()) result.add(read(c))
        }
        return result
    }

    /**
     * Reads the first column of the first row, as COUNT(*) queries return; with no row the result
     * is 0.
     */
    private fun count(sql: String, vararg args: Any?): Int {
        db().rawQuery(sql, toArgs(arrayOf(*args))).use { c ->
            return if (c.moveToFirst()) c.getInt(0) else 0
        }
    }

    /**
     * Turns each argument into bound text. Bytes are written unsigned, so (byte)0xF0 becomes
     * "240", matching the 0..255 numbers the save methods store. Booleans become "1" or "0",
     * matching the flag columns.
     */
    private fun toArgs(args: Array<out Any?>): Array<String> = Array(args.size) { i ->
        when (val v = args[i]) {
            null -> ""
            is Boolean -> if (v) "1" else "0"
            is Byte -> (v.toInt() and 0xFF).toString()
            else -> v.toString()
        }
    }

    /**
     * Column readers by name. getColumnIndexOrThrow throws when the query did not select the
     * column, so a reader used on a narrow SELECT throws rather than reading a wrong column.
     */
    private fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
    /**
     * Narrows a stored 0..255 number to a signed byte: 240 comes back as -16, and callers mask
     * with 0xFF to use it as a number again.
     */
    private fun Cursor.byte(column: String): Byte = getInt(getColumnIndexOrThrow(column)).toByte()
    private fun Cursor.bool(column: String): Boolean = getInt(getColumnIndexOrThrow(column)) != 0
    private fun Cursor.text(column: String): String? = getString(getColumnIndexOrThrow(column))
    /**
     * A null blob comes back as a zero-filled array of the expected width, so model fields always
     * receive an array.
     */
    private fun Cursor.blob(column: String, size: Int): ByteArray {
        val value = getBlob(getColumnIndexOrThrow(column))
        return value ?: ByteArray(size)
    }

    /** Lowest value in [from]..[to] not in [used], as a byte; 0 when every value is taken. */
    private fun lowestFree(used: Collection<Int>, from: Int, to: Int): Byte {
        // Hashing makes each probe constant-time, and duplicates in used do not matter.
        val taken = used.toHashSet()
        // Scans upward, so the smallest gap wins: from 1 with 1, 2 and 4 taken, the result is 3.
        // Values above 127 come back negative as bytes, for example 200 as -56. A result of 0
        // means full only because every caller starts at 1 or 2.
        for (i in from..to) if (i !in taken) return i.toByte()
        return 0
    }

    /**
     * Masks to 0..255, so a stored number always reads as unsigned, whatever its sign.
     */
    private fun unsigned(c: Cursor, column: String): Int = c.getInt(c.getColumnIndexOrThrow(column)) and 0xFF

    private fun decodeName(bytes: ByteArray?): String {
        if (bytes == null) return ""
        // Name fields are fixed-width and zero-padded. The text ends at the first zero byte, or
        // runs to the end of the array when there is none, and is read as UTF-8.
        var end = bytes.indexOf(0.toByte())
        if (end < 0) end = bytes.size
        return String(bytes, 0, end, Charsets.UTF_8)
    }

    // ------------------------------------------------------------------ row readers

    private fun readGateway(c: Cursor): Gateway {
        // Maps one row of a SELECT *, so every column is present. GatewayState is not read into
        // the model; getGatewayStatus and getGatewayState fetch it on their own.
        val g = Gateway()
        g.gatewayInfoIndex = c.int("GatewayInfoIndex")
        g.gatewayName = c.blob("GatewayName", 24)
        g.gatewayMacAddress = c.blob("GatewayMacAddress", 8)
        g.gatewayAccount = c.blob("GatewayAccount", 24)
        g.gatewayPassword = c.blob("GatewayPassword", 16)
        g.ssid = c.text("Ssid") ?: ""
        g.stm32Version = c.blob("Stm32Version", 4)
        g.cc2538Version = c.blob("Cc2538Version", 4)
        // Unlike the fields above, EnOceanVersion goes through getBlob directly and stays null
        // when the column is null.
        g.enOceanVersion = c.getBlob(c.getColumnIndexOrThrow("EnOceanVersion"))
        g.gatewayChannel = c.int("GatewayChannel")
        g.gatewayPanID = c.int("GatewayPanID")
        g.gatewayTempB = c.int("GatewayTempB")
        g.ip = c.text("Ip") ?: ""
        g.localPort = c.int("LocalPort")
        return g
    }

    private fun readAccount(c: Cursor): Account {
        // Account numbers and permission come back through byte(), so values above 127 are
        // negative in the model and need masking before use as numbers.
        val a = Account()
        a.accountInfoIndex = c.int("AccountInfoIndex")
        a.gatewayInfoIndex = c.int("GatewayInfoIndex")
        a.accountInGatewayIndex = c.byte("AccountInGatewayIndex")
        a.accountName = c.blob("AccountName", 24)
        a.accountPassword = c.blob("AccountPassword", 16)
        a.permissionFlag = c.byte("PermissionFlag")
        return a
    }

    private fun readArea(c: Cursor): Area {
        val a = Area()
        a.areaInfoIndex = c.int("AreaInfoIndex")
        a.gatewayInfoIndex = c.int("GatewayInfoIndex")
        a.accountInfoIndex = c.int("AccountInfoIndex")
        a.areaInGatewayIndex = c.byte("AreaInGatewayIndex")
        a.areaName = c.blob("AreaName", 24)
        // The stored AreaState goes into the model's areaTempC field; updateAreaState writes the
        // same column.
        a.areaTempC = c.blob("AreaState", 10)
        return a
    }

    private fun readScene(c: Cursor): Scene {
        val s = Scene()
        s.sceneInfoIndex = c.int("SceneInfoIndex")
        s.gatewayInfoIndex = c.int("GatewayInfoIndex")
        s.accountInfoIndex = c.int("AccountInfoIndex")
        s.sceneInGatewayIndex = c.byte("SceneInGatewayIndex")
        s.sceneName = c.blob("SceneName", 24)
        return s
    }

    private fun readSchedule(c: Cursor): Schedule {
        val s = Schedule()
        s.scheduleInfoIndex = c.int("ScheduleInfoIndex")
        s.gatewayInfoIndex = c.int("GatewayInfoIndex")
        s.accountInfoIndex = c.int("AccountInfoIndex")
        s.scheduleInGatewayIndex = c.byte("ScheduleInGatewayIndex")
        s.scheduleName = c.blob("ScheduleName", 24)
        s.repeatFlag = c.byte("RepeatFlag")
        s.repeatCycle = c.byte("RepeatCycle")
        s.startingHour = c.byte("StartingHour")
        s.startingMinute = c.byte("StartingMinute")
        s.endingHour = c.byte("EndingHour")
        s.endingMinute = c.byte("EndingMinute")
        s.onOff = c.byte("ScheduleOnOff")
        return s
    }

    private fun readDevice(c: Cursor): DeviceInfo {
        // Every blob field gets a zero-filled array of its width when the column is null;
        // DeviceParams uses DeviceInfo.DEVICE_PARAMS_SIZE. Both flags read true for any nonzero
        // number.
        val d = DeviceInfo()
        d.deviceInfoIndex = c.int("DeviceInfoIndex")
        d.gatewayInfoIndex = c.int("GatewayInfoIndex")
        d.devInGatewayIndex = c.blob("DevInGatewayIndex", 2)
        d.deviceAddress = c.blob("DeviceAddress", 2)
        d.endpoint = c.byte("Endpoint")
        d.deviceName = c.blob("DeviceName", 24)
        d.profileID = c.blob("ProfileID", 2)
        d.deviceID = c.blob("DeviceID", 2)
        d.factoryID = c.blob("FactoryID", 2)
        d.firmwareID = c.blob("FirmwareID", 2)
        d.deviceVersion = c.blob("DeviceVersion", 4)
        d.deviceMacAddress = c.blob("DeviceMacAddress", 8)
        d.deviceTempA = c.int("DeviceTempA")
        d.deviceTempB = c.int("DeviceTempB")
        d.deviceTempC = c.blob("DeviceTempC", 16)
        d.deviceParams = c.blob("DeviceParams", DeviceInfo.DEVICE_PARAMS_SIZE)
        d.isNewAdd = c.bool("IsNewAdd")
        d.isTuYaDevice = c.bool("IsTuYaDevice")
        return d
    }

    private fun readBind(c: Cursor): BindDevice {
        // Channel is read unsigned, so it compares directly with SCENE_CHANNEL. The four slot
        // columns hold DeviceInfoIndex values, with 0 (the column default) for an empty slot.
        val b = BindDevice()
        b.setBindInfoIndex(c.int("BindInfoIndex"))
        b.setDeviceInfoIndex(c.int("DeviceInfoIndex"))
        b.gatewayInfoIndex = c.int("GatewayInfoIndex")
        b.setChannel(unsigned(c, "Channel"))
        b.master = c.int("Master")
        b.setDeviceInfoIndex1(c.int("DeviceInfoIndex1"))
        b.setDeviceInfoIndex2(c.int("DeviceInfoIndex2"))
        b.setDeviceInfoIndex3(c.int("DeviceInfoIndex3"))
        b.setDeviceInfoIndex4(c.int("DeviceInfoIndex4"))
        return b
    }

    /** A list row for [device], with the device's own display name, image and type. */
    private fun toListItem(device: DeviceInfo): DeviceListItem {
        // Needs the context for getDisplayName, which is why the helper keeps one. Scene and
        // schedule state are not set here; getSceneDevices and getDevicesOfSchedule add them
        // afterwards.
        val item = DeviceListItem()
        item.gatewayInfoIndex = device.gatewayInfoIndex
        item.deviceInfoIndex = device.deviceInfoIndex
        item.deviceName = device.getDisplayName(context)
        item.deviceDisplayImage = device.displayImage
        item.deviceType = device.deviceType
        item.deviceAddress = device.deviceAddress
        item.deviceMacAddress = device.deviceMacAddress
        item.endpoint = device.endpoint
        item.factoryID = device.factoryID
        item.firmwareID = device.firmwareID
        item.deviceVersion = device.version
        item.colorTemperatureRange = device.colorTemperatureRange
        return item
    }

    // ------------------------------------------------------------------ gateways

    override fun getAllGateways(): ArrayList<Gateway?> {
        // Copies the rows into a list typed for nullable gateways, as the interface declares,
        // lowest index first.
        val list = ArrayList<Gateway?>()
        list.addAll(query("SELECT * FROM GatewayInfoTable ORDER BY GatewayInfoIndex", arrayOf()) { readGateway(it) })
        return list
    }

    /**
     * Null when no gateway row has that index.
     */
    override fun find(gatewayInfoIndex: Int): Gateway? =
        query("SELECT * FROM GatewayInfoTable WHERE GatewayInfoIndex = ?", arrayOf(gatewayInfoIndex)) { readGateway(it) }
            .firstOrNull()

    override fun findGatewayByInfoIndex(gatewayInfoIndex: Int): Gateway? = find(gatewayInfoIndex)

    /**
     * Compares byte content in Kotlin, since equal arrays are different objects. Every gateway
     * name is loaded, and an empty table gives false.
     */
    override fun gatewayNameExists(name: ByteArray): Boolean =
        query("SELECT GatewayName FROM GatewayInfoTable", arrayOf()) { it.getBlob(0) }
            .any { it != null && it.contentEquals(name) }

    /**
     * The stored GatewayState of the gateway's row: the number its next sub-account takes, kept as
     * its accounts are stored and deleted (0 when every number is taken, or unknown).
     */
    override fun getGatewayStatus(gatewayInfoIndex: Int): Byte =
        (query("SELECT GatewayState FROM GatewayInfoTable WHERE GatewayInfoIndex = ?", arrayOf(gatewayInfoIndex)) { it.getInt(0) }
            .firstOrNull() ?: 0).toByte()

    /**
     * The same GatewayState as getGatewayStatus, but as a full int; an unknown gateway gives 0.
     */
    override fun getGatewayState(gateway: Gateway): Int =
        query("SELECT GatewayState FROM GatewayInfoTable WHERE GatewayInfoIndex = ?", arrayOf(gateway.gatewayInfoIndex)) { it.getInt(0) }
            .firstOrNull() ?: 0

    /** Devices of the gateway still marked new (IsNewAdd), i.e. not yet settled. */
    override fun getPendingCount(gateway: Gateway): Int =
        count("SELECT COUNT(*) FROM DeviceInfoTable WHERE GatewayInfoIndex = ? AND IsNewAdd = 1", gateway.gatewayInfoIndex)

    /**
     * BLOB equality is checked in Kotlin, so every gateway's MAC is read. The first row with equal
     * bytes wins, and null means no stored gateway has that MAC.
     */
    private fun findGatewayIndexByMac(mac: ByteArray): Int? =
        query("SELECT GatewayInfoIndex, GatewayMacAddress FROM GatewayInfoTable", arrayOf()) { Pair(it.getInt(0), it.getBlob(1)) }
            .firstOrNull { it.second != null && it.second.contentEquals(mac) }?.first

    /** True when the gateway (matched by MAC address) already has a stored record. */
    override fun hasDevicesFor(gateway: Gateway): Boolean = findGatewayIndexByMac(gateway.gatewayMacAddress) != null

    /**
     * Stores the gateway's record, updating the row with the same MAC address or inserting a new
     * one, and gives the gateway the row's GatewayInfoIndex.
     */
    override fun updateGatewayDevices(gateway: Gateway) {
        // GatewayState is not among the values, so an update keeps it and an insert starts it at
        // the column default 0.
        val values = ContentValues()
        values.put("GatewayName", gateway.gatewayName)
        values.put("GatewayMacAddress", gateway.gatewayMacAddress)
        values.put("GatewayAccount", gateway.gatewayAccount)
        values.put("GatewayPassword", gateway.gatewayPassword)
        values.put("Ssid", gateway.ssid)
        values.put("Stm32Version", gateway.stm32Version)
        values.put("Cc2538Version", gateway.cc2538Version)
        values.put("EnOceanVersion", gateway.enOceanVersion)
        values.put("GatewayChannel", gateway.gatewayChannel)
        values.put("GatewayPanID", gateway.gatewayPanID)
        values.put("GatewayTempB", gateway.gatewayTempB)
        values.put("Ip", gateway.ip)
        values.put("LocalPort", gateway.localPort)
        // The MAC address is the gateway's identity here: a gateway whose name, IP or port changed
        // still updates the same row.
        val existing = findGatewayIndexByMac(gateway.gatewayMacAddress)
        if (existing != null) {
            db().update("GatewayInfoTable", values, "GatewayInfoIndex = ?", arrayOf(existing.toString()))
            gateway.gatewayInfoIndex = existing
        } else {
            // The new row id becomes the gateway's index.
            gateway.gatewayInfoIndex = db().insert("GatewayInfoTable", null, values).toInt()
        }
    }

    /**
     * Removes the gateway's devices and groups with every membership and binding row that points
     * at them, and the device list of the account with [accountInGatewayIndex] on that gateway.
     */
    override fun deleteDevicesInGateway(accountInGatewayIndex: Int, gatewayInfoIndex: Int) {
        val db = db()
        // One transaction: either every delete below takes effect, or, if one throws,
        // endTransaction without setTransactionSuccessful rolls them all back.
        db.beginTransaction()
        try {
            val gw = arrayOf(gatewayInfoIndex.toString())
            // Membership rows go first, matched by gateway rather than by device. Then come
            // bindings, panel buttons, and the device and group rows themselves.
            for (table in MEMBER_TABLES) db.delete(table, "GatewayInfoIndex = ?", gw)
            db.delete("BindDeviceInfoTable", "GatewayInfoIndex = ?", gw)
            db.delete("GreenPanelInfoTable", "GatewayInfoIndex = ?", gw)
            db.delete("DeviceInfoTable", "GatewayInfoIndex = ?", gw)
            // The account is found through its number on the gateway, masked to 0..255 as stored.
            // Device lists of the gateway's other accounts are left in place.
            db.execSQL(
                "DELETE FROM AccountDeviceInfoTable WHERE AccountInfoIndex IN " +
                    "(SELECT AccountInfoIndex FROM AccountInfoTable WHERE GatewayInfoIndex = ? AND AccountInGatewayIndex = ?)",
                arrayOf<Any>(gatewayInfoIndex, accountInGatewayIndex and 0xFF)
            )
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    // ------------------------------------------------------------------ accounts

    override fun getAccounts(gatewayInfoIndex: Int): ArrayList<Account> =
        query("SELECT * FROM AccountInfoTable WHERE GatewayInfoIndex = ? ORDER BY AccountInGatewayIndex", arrayOf(gatewayInfoIndex)) { readAccount(it) }

    override fun queryAccounts(gatewayInfoIndex: Int): ArrayList<Account> = getAccounts(gatewayInfoIndex)

    /**
     * Masks the number, so a caller passing a sign-extended byte such as -56 still matches the
     * stored 200.
     */
    override fun findAccount(gatewayInfoIndex: Int, accountInGatewayIndex: Int): Account? =
        query(
            "SELECT * FROM AccountInfoTable WHERE GatewayInfoIndex = ? AND AccountInGatewayIndex = ?",
            arrayOf(gatewayInfoIndex, accountInGatewayIndex and 0xFF)
        ) { readAccount(it) }.firstOrNull()

    override fun loadAccount(gatewayInfoIndex: Int, accountInGatewayIndex: Int): Account? =
        findAccount(gatewayInfoIndex, accountInGatewayIndex)

    /** Lowest free account number 2..255 on the gateway (0 and 1 are the built-in accounts); 0 when full. */
    override fun findFreeAccountIndex(gatewayInfoIndex: Int): Byte =
        lowestFree(
            query("SELECT AccountInGatewayIndex FROM AccountInfoTable WHERE GatewayInfoIndex = ?", arrayOf(gatewayInfoIndex)) { unsigned(it, "AccountInGatewayIndex") },
            2, MAX_INDEX
        )

    /**
     * Joins the account's membership rows to their device rows; a membership whose device row is
     * gone drops out of the join.
     */
    private fun accountDeviceRows(account: Account): ArrayList<DeviceInfo> =
        query(
            "SELECT d.* FROM DeviceInfoTable d JOIN AccountDeviceInfoTable m ON m.DeviceInfoIndex = d.DeviceInfoIndex " +
                "WHERE m.AccountInfoIndex = ? ORDER BY d.DeviceInfoIndex",
            arrayOf(account.accountInfoIndex)
        ) { readDevice(it) }

    /**
     * The same devices as accountDeviceRows, shaped as list rows with display names and images.
     */
    override fun getAccountDevices(account: Account): ArrayList<DeviceListItem> {
        val list = ArrayList<DeviceListItem>()
        for (device in accountDeviceRows(account)) list.add(toListItem(device))
        return list
    }

    /**
     * Only the address and endpoint of each device, in DeviceInfoIndex order, with action left at
     * 0.
     */
    override fun queryAccountEndpoints(account: Account): ArrayList<DeviceEndpoint> {
        val list = ArrayList<DeviceEndpoint>()
        for (device in accountDeviceRows(account)) list.add(DeviceEndpoint(device.deviceAddress, device.endpoint))
        return list
    }

    // ------------------------------------------------------------------ devices

    override fun findDevice(deviceInfoIndex: Int): DeviceInfo? =
        query("SELECT * FROM DeviceInfoTable WHERE DeviceInfoIndex = ?", arrayOf(deviceInfoIndex)) { readDevice(it) }.firstOrNull()

    /**
     * The endpoint is bound unsigned by toArgs to match the stored 0..255 value. The address is a
     * BLOB, so it is compared in Kotlin on the rows with that endpoint, and the first equal one is
     * returned.
     */
    override fun findDevice(gatewayInfoIndex: Int, deviceAddress: ByteArray, endpoint: Byte): DeviceInfo? =
        query(
            "SELECT * FROM DeviceInfoTable WHERE GatewayInfoIndex = ? AND Endpoint = ?",
            arrayOf(gatewayInfoIndex, endpoint)
        ) { readDevice(it) }.firstOrNull { it.deviceAddress.contentEquals(deviceAddress) }

    /**
     * getDevice, queryDevice and queryDeviceByIndex are all findDevice by index; each returns null
     * when no row has that index.
     */
    override fun getDevice(deviceInfoIndex: Int): DeviceInfo? = findDevice(deviceInfoIndex)

    override fun queryDevice(deviceInfoIndex: Int): DeviceInfo? = findDevice(deviceInfoIndex)

    override fun queryDeviceByIndex(deviceInfoIndex: Int): DeviceInfo? = findDevice(deviceInfoIndex)

    /** Devices (not groups) stored for the gateway. */
    override fun countDevices(gatewayInfoIndex: Int): Int =
        count("SELECT COUNT(*) FROM DeviceInfoTable WHERE GatewayInfoIndex = ? AND Endpoint <> ?", gatewayInfoIndex, GROUP_ENDPOINT)

    /**
     * Looks at the gateway's devices and groups alike. Names are compared as whole arrays, zero
     * padding included.
     */
    override fun hasName(deviceName: ByteArray, gatewayInfoIndex: Int): Boolean =
        query("SELECT DeviceName FROM DeviceInfoTable WHERE GatewayInfoIndex = ?", arrayOf(gatewayInfoIndex)) { it.getBlob(0) }
            .any { it != null && it.contentEquals(deviceName) }

    /**
     * Reads the stored flag column of the device's row; the flag on the passed model is not
     * consulted.
     */
    override fun getTuYaDevice(device: DeviceInfo): Boolean =
        count("SELECT COUNT(*) FROM DeviceInfoTable WHERE DeviceInfoIndex = ? AND IsTuYaDevice = 1", device.deviceInfoIndex) > 0

    /** True when the device has a binding record, i.e. it already has devices bound to it. */
    override fun checkDevice(device: DeviceInfo): Boolean = hasBinding(device.deviceInfoIndex, device.gatewayInfoIndex)

    /**
     * Picks the gateway's rows by endpoint: both flags give every row, devices alone excludes the
     * group endpoint, and any call with devices false returns groups only. The filter text comes
     * from a constant, so only the gateway index is bound.
     */
    private fun devicesOf(gatewayInfoIndex: Int, devices: Boolean, groups: Boolean): ArrayList<DeviceInfo> {
        val filter = when {
            devices && groups -> ""
            devices -> " AND Endpoint <> $GROUP_ENDPOINT"
            else -> " AND Endpoint = $GROUP_ENDPOINT"
        }
        return query(
            "SELECT * FROM DeviceInfoTable WHERE GatewayInfoIndex = ?$filter ORDER BY DeviceInfoIndex",
            arrayOf(gatewayInfoIndex)
        ) { readDevice(it) }
    }

    /** Devices and groups of the gateway. */
    override fun listAllDevices(gatewayInfoIndex: Int): ArrayList<DeviceInfo> = devicesOf(gatewayInfoIndex, true, true)

    /** Devices of the gateway, without groups. */
    override fun listDevices(gatewayInfoIndex: Int): ArrayList<DeviceInfo> = devicesOf(gatewayInfoIndex, true, false)

    /**
     * Both flags set: devices and groups together, as in listAllDevices.
     */
    override fun getGatewayDevices(gatewayInfoIndex: Int): ArrayList<DeviceInfo> = devicesOf(gatewayInfoIndex, true, true)

    override fun getDevicesByGateway(gatewayInfoIndex: Int): ArrayList<DeviceInfo> = devicesOf(gatewayInfoIndex, true, true)

    /**
     * Devices only, as in listDevices.
     */
    override fun queryDevicesByGateway(gatewayInfoIndex: Int): ArrayList<DeviceInfo> = devicesOf(gatewayInfoIndex, true, false)

    /**
     * What the account sees on the gateway: every device and group for the built-in accounts
     * (number 0 or 1) or an unknown account, otherwise the account's own device list.
     */
    override fun getGatewayDeviceList(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<DeviceInfo> {
        // The account must belong to this gateway; an index from another gateway finds nothing and
        // falls through to the full list.
        val account = query(
            "SELECT * FROM AccountInfoTable WHERE AccountInfoIndex = ? AND GatewayInfoIndex = ?",
            arrayOf(accountInfoIndex, gatewayInfoIndex)
        ) { readAccount(it) }.firstOrNull()
        // Masked because the byte reads negative above 127: a stored 200 would otherwise be -56.
        val number = account?.accountInGatewayIndex?.toInt()?.and(0xFF)
        // Numbers 0 and 1 see everything; any other account sees only its own membership rows,
        // which may include groups.
        if (account == null || number == 0 || number == 1) return devicesOf(gatewayInfoIndex, true, true)
        return accountDeviceRows(account)
    }

    override fun getDeviceList(gateway: Gateway, withGroups: Boolean): ArrayList<DeviceInfo> {
        // Uses the account held by the gateway model; with none, the gateway's full list.
        val account = gateway.account
        val all = if (account != null) getGatewayDeviceList(gateway.gatewayInfoIndex, account.accountInfoIndex)
        else devicesOf(gateway.gatewayInfoIndex, true, true)
        // Group rows are removed in Kotlin after the account filter, and the order is kept.
        if (withGroups) return all
        val list = ArrayList<DeviceInfo>()
        for (device in all) if (!device.isGroup) list.add(device)
        return list
    }

    override fun deleteDevice(deviceInfoIndex: Int) {
        // Removes the device from every membership table and every account list, then its own
        // binding rows, then its row. Binding rows of other devices that name it in a slot stay;
        // getBoundDevices skips such slots because findDevice returns null.
        val id = arrayOf(deviceInfoIndex.toString())
        for (table in MEMBER_TABLES + arrayOf("AccountDeviceInfoTable", "BindDeviceInfoTable", "DeviceInfoTable")) {
            db().delete(table, "DeviceInfoIndex = ?", id)
        }
    }

    /**
     * Overwrites only DeviceParams, which readDevice returns as deviceParams; nothing changes when
     * the index is unknown.
     */
    override fun updateDeviceState(deviceInfoIndex: Int, state: ByteArray) {
        val values = ContentValues()
        values.put("DeviceParams", state)
        db().update("DeviceInfoTable", values, "DeviceInfoIndex = ?", arrayOf(deviceInfoIndex.toString()))
    }

    /**
     * Overwrites DeviceTempC, the column queryGroupData reads back for a group.
     */
    override fun updateDevicePayload(deviceInfoIndex: Int, payload: ByteArray) {
        val values = ContentValues()
        values.put("DeviceTempC", payload)
        db().update("DeviceInfoTable", values, "DeviceInfoIndex = ?", arrayOf(deviceInfoIndex.toString()))
    }

    // ------------------------------------------------------------------ groups

    override fun getGroups(gatewayInfoIndex: Int): ArrayList<DeviceInfo> = devicesOf(gatewayInfoIndex, false, true)

    override fun queryGroupsByGateway(gatewayInfoIndex: Int): ArrayList<DeviceInfo> = devicesOf(gatewayInfoIndex, false, true)

    /**
     * Members are matched through rows carrying both the group's index and the gateway; the
     * group's own row is not in the result.
     */
    override fun getGroupMembers(groupInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<DeviceInfo> =
        query(
            "SELECT d.* FROM DeviceInfoTable d JOIN GroupDeviceInfoTable m ON m.DeviceInfoIndex = d.DeviceInfoIndex " +
                "WHERE m.GroupInfoIndex = ? AND m.GatewayInfoIndex = ? ORDER BY d.DeviceInfoIndex",
            arrayOf(groupInfoIndex, gatewayInfoIndex)
        ) { readDevice(it) }

    override fun getGroupDevices(groupInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<DeviceInfo> =
        getGroupMembers(groupInfoIndex, gatewayInfoIndex)

    override fun queryGroupDevices(groupInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<DeviceInfo> =
        getGroupMembers(groupInfoIndex, gatewayInfoIndex)

    /** The group's stored parameter payload (DeviceTempC); empty when the group is unknown. */
    override fun queryGroupData(groupInfoIndex: Int, gatewayInfoIndex: Int): ByteArray =
        query(
            "SELECT DeviceTempC FROM DeviceInfoTable WHERE DeviceInfoIndex = ? AND GatewayInfoIndex = ?",
            arrayOf(groupInfoIndex, gatewayInfoIndex)
        ) { it.getBlob(0) ?: ByteArray(0) }.firstOrNull() ?: ByteArray(0)

    /** The group's number on its gateway: the low byte of the group address; 0 when not found. */
    override fun getGroupIndex(groupInfoIndex: Int, gatewayInfoIndex: Int): Byte {
        // Only a row with the group endpoint counts, so passing a device's index gives 0.
        val group = query(
            "SELECT * FROM DeviceInfoTable WHERE DeviceInfoIndex = ? AND GatewayInfoIndex = ? AND Endpoint = ?",
            arrayOf(groupInfoIndex, gatewayInfoIndex, GROUP_ENDPOINT)
        ) { readDevice(it) }.firstOrNull() ?: return 0
        val address = group.deviceAddress
        // The last address byte is the group number: address 00 05 gives 5.
        return if (address.isEmpty()) 0 else address[address.size - 1]
    }

    /** The next free two-byte device-in-gateway index on the gateway (big-endian), for a new entry. */
    override fun getGroupIndex(gateway: Gateway): ByteArray {
        // Every entry of the gateway, devices and groups alike, is read as a big-endian number:
        // bytes 01 02 give 258. Missing or short values become -1, which never matches a
        // candidate.
        val used = query("SELECT DevInGatewayIndex FROM DeviceInfoTable WHERE GatewayInfoIndex = ?", arrayOf(gateway.gatewayInfoIndex)) {
            val b = it.getBlob(0)
            if (b == null || b.size < 2) -1 else ((b[0].toInt() and 0xFF) shl 8) or (b[1].toInt() and 0xFF)
        }.toHashSet()
        // Starts at 1 and steps past used numbers: with 1, 2 and 4 used, the result is 3, written
        // as 00 03. The search stops at 0xFFFF.
        var next = 1
        while (next in used && next < 0xFFFF) next++
        return byteArrayOf((next shr 8).toByte(), next.toByte())
    }

    /** Lowest group number 1..255 not used by a group of the gateway; 0 when all are used. */
    override fun allocateGroupIndex(gateway: Gateway): Byte {
        // Takes each group's number from the last address byte, as getGroupIndex reads it. An
        // empty address counts as 0, which lies outside the range searched.
        val used = query(
            "SELECT DeviceAddress FROM DeviceInfoTable WHERE GatewayInfoIndex = ? AND Endpoint = ?",
            arrayOf(gateway.gatewayInfoIndex, GROUP_ENDPOINT)
        ) { val b = it.getBlob(0); if (b == null || b.isEmpty()) 0 else b[b.size - 1].toInt() and 0xFF }
        return lowestFree(used, 1, MAX_INDEX)
    }

    /**
     * True when the device may join the group: it is in no other group of the gateway (being in
     * this group already is fine).
     */
    override fun hasRecord(deviceInfoIndex: Int, gatewayInfoIndex: Int, groupInfoIndex: Int): Boolean =
        count(
            "SELECT COUNT(*) FROM GroupDeviceInfoTable WHERE DeviceInfoIndex = ? AND GatewayInfoIndex = ? AND GroupInfoIndex <> ?",
            deviceInfoIndex, gatewayInfoIndex, groupInfoIndex
        ) == 0

    /** Replaces the group's member rows with the stored devices at [endpoints]. */
    override fun saveGroupMembers(group: DeviceInfo, endpoints: List<DeviceEndpoint>) =
        replaceMembers("GroupDeviceInfoTable", "GroupInfoIndex", group.deviceInfoIndex, group.gatewayInfoIndex, endpoints) { ContentValues() }

    /** Removes the group with its member rows and the rows that list it in an area, scene or schedule. */
    override fun deleteGroup(group: DeviceInfo) {
        val index = arrayOf(group.deviceInfoIndex.toString())
        db().delete("GroupDeviceInfoTable", "GroupInfoIndex = ?", index)
        // MEMBER_TABLES includes GroupDeviceInfoTable, so a row naming this group as a member of
        // another group is removed too.
        for (table in MEMBER_TABLES) db().delete(table, "DeviceInfoIndex = ?", index)
        db().delete("DeviceInfoTable", "DeviceInfoIndex = ?", index)
    }

    // ------------------------------------------------------------------ areas

    override fun getAreas(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<Area> =
        query(
            "SELECT * FROM AreaInfoTable WHERE GatewayInfoIndex = ? AND AccountInfoIndex = ? ORDER BY AreaInGatewayIndex",
            arrayOf(gatewayInfoIndex, accountInfoIndex)
        ) { readArea(it) }

    override fun queryAreas(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<Area> = getAreas(gatewayInfoIndex, accountInfoIndex)

    /**
     * Area members joined to their device rows in index order; groups listed in the area are
     * included.
     */
    private fun areaRows(area: Area): ArrayList<DeviceInfo> =
        query(
            "SELECT d.* FROM DeviceInfoTable d JOIN AreaDeviceInfoTable m ON m.DeviceInfoIndex = d.DeviceInfoIndex " +
                "WHERE m.AreaInfoIndex = ? ORDER BY d.DeviceInfoIndex",
            arrayOf(area.areaInfoIndex)
        ) { readDevice(it) }

    /** The area's devices, without groups. */
    override fun getAreaDevices(area: Area): ArrayList<DeviceInfo> {
        val list = ArrayList<DeviceInfo>()
        for (device in areaRows(area)) if (!device.isGroup) list.add(device)
        return list
    }

    /** The area's devices and groups. */
    override fun getAreaAllDevice(area: Area): ArrayList<DeviceInfo> = areaRows(area)

    /**
     * Reads the membership rows alone, so an index whose device row was deleted still appears
     * here, unlike in areaRows.
     */
    override fun loadIndexes(area: Area): ArrayList<Int> =
        query("SELECT DeviceInfoIndex FROM AreaDeviceInfoTable WHERE AreaInfoIndex = ? ORDER BY DeviceInfoIndex", arrayOf(area.areaInfoIndex)) { it.getInt(0) }

    /**
     * Address and endpoint pairs of every area member, groups included, with action 0.
     */
    override fun queryAreaEndpoints(area: Area): ArrayList<DeviceEndpoint> {
        val list = ArrayList<DeviceEndpoint>()
        for (device in areaRows(area)) list.add(DeviceEndpoint(device.deviceAddress, device.endpoint))
        return list
    }

    /**
     * Writes AreaState, which readArea puts into areaTempC.
     */
    override fun updateAreaState(areaInfoIndex: Int, state: ByteArray) {
        val values = ContentValues()
        values.put("AreaState", state)
        db().update("AreaInfoTable", values, "AreaInfoIndex = ?", arrayOf(areaInfoIndex.toString()))
    }

    /**
     * Numbers already taken by one account on one gateway, read unsigned. Table and column come
     * from the callers' literals, while both indexes are bound. countEntries and getRecordCount
     * turn this into room left: taken numbers 1, 2, 2 and 0 count as two distinct values in
     * 1..255, leaving 253.
     */
    private fun usedIndexes(table: String, column: String, gatewayInfoIndex: Int, accountInfoIndex: Int): List<Int> =
        query("SELECT $column FROM $table WHERE GatewayInfoIndex = ? AND AccountInfoIndex = ?", arrayOf(gatewayInfoIndex, accountInfoIndex)) {
            unsigned(it, column)
        }

    /** Lowest area number 1..255 free for the gateway and account; 0 when all are used. */
    override fun allocateAreaIndex(gatewayInfoIndex: Int, accountInfoIndex: Int): Byte =
        lowestFree(usedIndexes("AreaInfoTable", "AreaInGatewayIndex", gatewayInfoIndex, accountInfoIndex), 1, MAX_INDEX)

    override fun findFreeAreaIndex(gatewayInfoIndex: Int, accountInfoIndex: Int): Byte =
        allocateAreaIndex(gatewayInfoIndex, accountInfoIndex)

    /** How many more areas the gateway and account can hold. */
    override fun countEntries(gatewayInfoIndex: Int, accountInfoIndex: Int): Int =
        MAX_INDEX - usedIndexes("AreaInfoTable", "AreaInGatewayIndex", gatewayInfoIndex, accountInfoIndex).filter { it in 1..MAX_INDEX }.toSet().size

    // ------------------------------------------------------------------ scenes

    override fun getScenes(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<Scene> =
        query(
            "SELECT * FROM SceneInfoTable WHERE GatewayInfoIndex = ? AND AccountInfoIndex = ? ORDER BY SceneInGatewayIndex",
            arrayOf(gatewayInfoIndex, accountInfoIndex)
        ) { readScene(it) }

    override fun queryScenes(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<Scene> = getScenes(gatewayInfoIndex, accountInfoIndex)

    /**
     * The scene number is masked so a sign-extended byte still matches. Returns null when that
     * account has no such scene on the gateway.
     */
    override fun getScene(sceneInGatewayIndex: Int, gatewayInfoIndex: Int, accountInfoIndex: Int): Scene? =
        query(
            "SELECT * FROM SceneInfoTable WHERE SceneInGatewayIndex = ? AND GatewayInfoIndex = ? AND AccountInfoIndex = ?",
            arrayOf(sceneInGatewayIndex and 0xFF, gatewayInfoIndex, accountInfoIndex)
        ) { readScene(it) }.firstOrNull()

    /**
     * Only the three membership columns are selected next to d.*. readDevice's DeviceInfoIndex and
     * GatewayInfoIndex therefore come unambiguously from the device row.
     */
    override fun getSceneDevices(scene: Scene): ArrayList<DeviceListItem> =
        query(
            "SELECT d.*, m.SceneState, m.SceneActiveFlag, m.SceneGradualTime FROM DeviceInfoTable d " +
                "JOIN SceneDeviceInfoTable m ON m.DeviceInfoIndex = d.DeviceInfoIndex WHERE m.SceneInfoIndex = ? ORDER BY d.DeviceInfoIndex",
            arrayOf(scene.sceneInfoIndex)
        ) { c ->
            val item = toListItem(readDevice(c))
            // saveScene never writes SceneGradualTime, so rows it inserts read the default 0.
            item.sceneState = c.blob("SceneState", 10)
            item.sceneActiveFlag = c.byte("SceneActiveFlag")
            item.sceneGradualTime = c.int("SceneGradualTime")
            item
        }

    /**
     * Gives back the DeviceEntry shape saveScene takes (flag, address, endpoint and ten state
     * bytes), in device index order.
     */
    override fun querySceneDevices(scene: Scene): ArrayList<DeviceEntry> =
        query(
            "SELECT d.DeviceAddress, d.Endpoint, m.SceneState, m.SceneActiveFlag FROM DeviceInfoTable d " +
                "JOIN SceneDeviceInfoTable m ON m.DeviceInfoIndex = d.DeviceInfoIndex WHERE m.SceneInfoIndex = ? ORDER BY d.DeviceInfoIndex",
            arrayOf(scene.sceneInfoIndex)
        ) { c -> DeviceEntry(c.byte("SceneActiveFlag"), c.blob("DeviceAddress", 2), c.byte("Endpoint"), c.blob("SceneState", 10)) }

    /** Lowest scene number 1..255 free for the gateway and its logged-in account; 0 when all are used. */
    override fun nextSceneIndex(gateway: Gateway): Byte {
        // With an account, numbers are free per account; without one, a number used by any account
        // on the gateway counts as taken.
        val account = gateway.account
        if (account != null) return nextSceneIndexFor(gateway.gatewayInfoIndex, account.accountInfoIndex)
        val used = query("SELECT SceneInGatewayIndex FROM SceneInfoTable WHERE GatewayInfoIndex = ?", arrayOf(gateway.gatewayInfoIndex)) {
            unsigned(it, "SceneInGatewayIndex")
        }
        return lowestFree(used, 1, MAX_INDEX)
    }

    override fun allocateSceneIndex(gateway: Gateway): Byte = nextSceneIndex(gateway)

    /**
     * Example: with scenes 1 and 3 taken by the account, the result is 2.
     */
    override fun nextSceneIndexFor(gatewayInfoIndex: Int, accountInfoIndex: Int): Byte =
        lowestFree(usedIndexes("SceneInfoTable", "SceneInGatewayIndex", gatewayInfoIndex, accountInfoIndex), 1, MAX_INDEX)

    // ------------------------------------------------------------------ schedules

    override fun getSchedules(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<Schedule> =
        query(
            "SELECT * FROM ScheduleInfoTable WHERE GatewayInfoIndex = ? AND AccountInfoIndex = ? ORDER BY ScheduleInGatewayIndex",
            arrayOf(gatewayInfoIndex, accountInfoIndex)
        ) { readSchedule(it) }

    override fun querySchedules(gatewayInfoIndex: Int, accountInfoIndex: Int): ArrayList<Schedule> =
        getSchedules(gatewayInfoIndex, accountInfoIndex)

    /** The schedule's devices, each carrying the state it gets at the end ([endState]) or the start. */
    override fun getDevicesOfSchedule(schedule: Schedule, endState: Boolean): ArrayList<DeviceListItem> =
        query(
            "SELECT d.*, m.StartState, m.EndState FROM DeviceInfoTable d " +
                "JOIN ScheduleDeviceInfoTable m ON m.DeviceInfoIndex = d.DeviceInfoIndex WHERE m.ScheduleInfoIndex = ? ORDER BY d.DeviceInfoIndex",
            arrayOf(schedule.scheduleInfoIndex)
        ) { c ->
            val item = toListItem(readDevice(c))
            // Both states are selected, but only the one chosen by this call goes on the item.
            item.timerState = c.blob(if (endState) "EndState" else "StartState", 10)
            item.scheduleInfoIndex = schedule.scheduleInfoIndex
            item.scheduleInGatewayIndex = schedule.scheduleInGatewayIndex
            item
        }

    /** One entry per schedule device: address, endpoint, start state and end state. */
    override fun queryScheduleDevices(schedule: Schedule): ArrayList<DeviceEntry2> =
        query(
            "SELECT d.DeviceAddress, d.Endpoint, m.StartState, m.EndState FROM DeviceInfoTable d " +
                "JOIN ScheduleDeviceInfoTable m ON m.DeviceInfoIndex = d.DeviceInfoIndex WHERE m.ScheduleInfoIndex = ? ORDER BY d.DeviceInfoIndex",
            arrayOf(schedule.scheduleInfoIndex)
        ) { c -> DeviceEntry2(c.blob("DeviceAddress", 2), c.byte("Endpoint"), c.blob("StartState", 10), c.blob("EndState", 10)) }

    /** Writes the schedule's fields to its row; returns the number of rows updated (0 or 1). */
    override fun updateSchedule(schedule: Schedule): Int {
        // Writes every field except the gateway and account. One-byte numbers are masked to
        // 0..255, as saveSchedule stores them.
        val values = ContentValues()
        values.put("ScheduleInGatewayIndex", schedule.scheduleInGatewayIndex.toInt() and 0xFF)
        values.put("ScheduleName", schedule.scheduleName)
        values.put("RepeatFlag", schedule.repeatFlag.toInt() and 0xFF)
        values.put("RepeatCycle", schedule.repeatCycle.toInt() and 0xFF)
        // Hours and minutes go in as signed values, the same way checkSetting binds them, so the
        // two agree.
        values.put("StartingHour", schedule.startingHour.toInt())
        values.put("StartingMinute", schedule.startingMinute.toInt())
        values.put("EndingHour", schedule.endingHour.toInt())
        values.put("EndingMinute", schedule.endingMinute.toInt())
        values.put("ScheduleOnOff", schedule.onOff.toInt() and 0xFF)
        // Zero when no row has that ScheduleInfoIndex; member rows are not touched.
        return db().update("ScheduleInfoTable", values, "ScheduleInfoIndex = ?", arrayOf(schedule.scheduleInfoIndex.toString()))
    }

    /** Lowest schedule number 1..255 free for the gateway and account; 0 when all are used. */
    override fun allocateScheduleIndex(gatewayInfoIndex: Int, accountInfoIndex: Int): Byte =
        lowestFree(usedIndexes("ScheduleInfoTable", "ScheduleInGatewayIndex", gatewayInfoIndex, accountInfoIndex), 1, MAX_INDEX)

    override fun getScheduleIndex(gatewayInfoIndex: Int, accountInfoIndex: Int): Byte =
        allocateScheduleIndex(gatewayInfoIndex, accountInfoIndex)

    /** How many more schedules the gateway and account can hold. */
    override fun getRecordCount(gatewayInfoIndex: Int, accountInfoIndex: Int): Int =
        MAX_INDEX - usedIndexes("ScheduleInfoTable", "ScheduleInGatewayIndex", gatewayInfoIndex, accountInfoIndex).filter { it in 1..MAX_INDEX }.toSet().size

    /**
     * True when another schedule of the gateway (not [scheduleInfoIndex]) with the same repeat
     * setting already starts ([matchStart]) or ends at [hour]:[minute]. When editing, a schedule
     * whose time and repeat are both unchanged never clashes.
     */
    override fun checkSetting(
        repeatCycle: Byte, hour: Byte, minute: Byte, gatewayInfoIndex: Int, scheduleInfoIndex: Int,
        isEdit: Boolean, timeChanged: Boolean, repeatChanged: Boolean, matchStart: Boolean
    ): Boolean {
        // When editing with neither time nor repeat changed, the lookup is skipped and no clash is
        // reported.
        if (isEdit && !timeChanged && !repeatChanged) return false
        // The column names come from two literals, so only values are bound.
        val hourColumn = if (matchStart) "StartingHour" else "EndingHour"
        val minuteColumn = if (matchStart) "StartingMinute" else "EndingMinute"
        // RepeatCycle is a byte bound unsigned, matching the stored 0..255, while hour and minute
        // are bound signed as saved. Example: another schedule of the gateway with the same cycle
        // that starts at 7:30 makes a start check for 7 and 30 return true.
        return count(
            "SELECT COUNT(*) FROM ScheduleInfoTable WHERE GatewayInfoIndex = ? AND ScheduleInfoIndex <> ? " +
                "AND RepeatCycle = ? AND $hourColumn = ? AND $minuteColumn = ?",
            gatewayInfoIndex, scheduleInfoIndex, repeatCycle, hour.toInt(), minute.toInt()
        ) > 0
    }

    /**
     * True when [item] is a sensor and its gateway already has [MAX_SCHEDULE_SENSORS] sensors in
     * [selected] (the item itself not counted). With [countStored], sensors already stored in the
     * gateway's schedules count too. Sensor-ness is read from the stored device when it exists.
     */
    override fun isSensorLimitReached(
        item: DeviceListItem, selected: Map<Long, DeviceListItem>, countStored: Boolean
    ): Boolean {
        // A non-sensor never reaches the limit.
        if (!isSensor(item)) return false
        val sensors = HashSet<Int>()
        // Counts distinct sensors of the same gateway among the selected items, skipping the item
        // itself by its DeviceInfoIndex.
        for (other in selected.values) {
            if (other.gatewayInfoIndex == item.gatewayInfoIndex && other.deviceInfoIndex != item.deviceInfoIndex && isSensor(other)) {
                sensors.add(other.deviceInfoIndex)
            }
        }
        if (countStored) {
            // Members of any of the gateway's stored schedules, each device once. A device that is
            // both selected and stored is counted once, thanks to the set.
            val stored = query(
                "SELECT DISTINCT d.* FROM DeviceInfoTable d JOIN ScheduleDeviceInfoTable m ON m.DeviceInfoIndex = d.DeviceInfoIndex " +
                    "WHERE m.GatewayInfoIndex = ? AND d.DeviceInfoIndex <> ?",
                arrayOf(item.gatewayInfoIndex, item.deviceInfoIndex)
            ) { readDevice(it) }
            for (device in stored) if (device.isSensor) sensors.add(device.deviceInfoIndex)
        }
        // With MAX_SCHEDULE_SENSORS at 1, a single other sensor is enough: picking a second sensor
        // on the same gateway returns true.
        return sensors.size >= MAX_SCHEDULE_SENSORS
    }

    /**
     * The stored row's sensor flag wins; the item's own flag is used only when no row has its
     * index.
     */
    private fun isSensor(item: DeviceListItem): Boolean = findDevice(item.deviceInfoIndex)?.isSensor ?: item.isSensor

    // ------------------------------------------------------------------ bindings

    override fun getBindList(deviceInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<BindDevice> =
        query(
            "SELECT * FROM BindDeviceInfoTable WHERE DeviceInfoIndex = ? AND GatewayInfoIndex = ? ORDER BY Channel",
            arrayOf(deviceInfoIndex, gatewayInfoIndex)
        ) { readBind(it) }

    /**
     * Every binding of the gateway, scene keys included, in row id order.
     */
    override fun queryBindPairs(gatewayInfoIndex: Int): ArrayList<BindDevice> =
        query("SELECT * FROM BindDeviceInfoTable WHERE GatewayInfoIndex = ? ORDER BY BindInfoIndex", arrayOf(gatewayInfoIndex)) { readBind(it) }

    /**
     * Any binding row of the device counts, whatever its channel.
     */
    override fun hasBinding(deviceInfoIndex: Int, gatewayInfoIndex: Int): Boolean =
        count("SELECT COUNT(*) FROM BindDeviceInfoTable WHERE DeviceInfoIndex = ? AND GatewayInfoIndex = ?", deviceInfoIndex, gatewayInfoIndex) > 0

    override fun hasBindDevice(deviceInfoIndex: Int, gatewayInfoIndex: Int): Boolean = hasBinding(deviceInfoIndex, gatewayInfoIndex)

    /** The devices in slots 1 to 4 of the device's device bindings (channel below 0xF0). */
    override fun getBoundDevices(deviceInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<DeviceInfo> {
        // seen keeps a device that is bound on several channels from appearing twice.
        val result = ArrayList<DeviceInfo>()
        val seen = HashSet<Int>()
        for (bind in getBindList(deviceInfoIndex, gatewayInfoIndex)) {
            // Scene-key channels (0xF0 and up) are skipped.
            if (bind.channel and 0xFF >= SCENE_CHANNEL) continue
            for (index in intArrayOf(bind.deviceInfoIndex1, bind.deviceInfoIndex2, bind.deviceInfoIndex3, bind.deviceInfoIndex4)) {
                // Slot value 0 is empty, and a slot whose device row is gone is skipped. Example:
                // channel 1 holding 7, 0, 0, 0 and channel 2 holding 7, 9, 0, 0 give devices 7 and
                // 9.
                if (index > 0 && seen.add(index)) findDevice(index)?.let { result.add(it) }
            }
        }
        return result
    }

    override fun getLinkedDevices(deviceInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<DeviceInfo> =
        getBoundDevices(deviceInfoIndex, gatewayInfoIndex)

    /** The devices whose device bindings hold this device in one of their slots. */
    override fun getRelatedDevices(deviceInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<DeviceInfo> =
        query(
            "SELECT DISTINCT d.* FROM DeviceInfoTable d JOIN BindDeviceInfoTable b ON b.DeviceInfoIndex = d.DeviceInfoIndex " +
                "WHERE b.GatewayInfoIndex = ? AND b.Channel < ? AND (b.DeviceInfoIndex1 = ? OR b.DeviceInfoIndex2 = ? " +
                "OR b.DeviceInfoIndex3 = ? OR b.DeviceInfoIndex4 = ?) ORDER BY d.DeviceInfoIndex",
            arrayOf(gatewayInfoIndex, SCENE_CHANNEL, deviceInfoIndex, deviceInfoIndex, deviceInfoIndex, deviceInfoIndex)
        ) { readDevice(it) }

    /** Removes the device's device bindings (channel below 0xF0), as clear bind does at the gateway. */
    override fun resetBindState(deviceInfoIndex: Int) {
        // Matches on the device index alone; scene-key rows, with channel 0xF0 and up, are kept.
        db().execSQL(
            "DELETE FROM BindDeviceInfoTable WHERE DeviceInfoIndex = ? AND Channel < ?",
            arrayOf<Any>(deviceInfoIndex, SCENE_CHANNEL)
        )
    }

    /**
     * Same deletion as resetBindState.
     */
    override fun onChannelBound(deviceInfoIndex: Int) = resetBindState(deviceInfoIndex)

    override fun saveBinding(bind: BindDevice) {
        // The row for this device, gateway and channel is deleted first, so each channel keeps at
        // most one row and saving again replaces it.
        db().delete("BindDeviceInfoTable", "DeviceInfoIndex = ? AND GatewayInfoIndex = ? AND Channel = ?",
            toArgs(arrayOf(bind.deviceInfoIndex, bind.gatewayInfoIndex, bind.channel)))
        val values = ContentValues()
        values.put("DeviceInfoIndex", bind.deviceInfoIndex)
        values.put("GatewayInfoIndex", bind.gatewayInfoIndex)
        // The channel is written as given; readBind masks it back to 0..255.
        values.put("Channel", bind.channel)
        values.put("Master", bind.master)
        values.put("DeviceInfoIndex1", bind.deviceInfoIndex1)
        values.put("DeviceInfoIndex2", bind.deviceInfoIndex2)
        values.put("DeviceInfoIndex3", bind.deviceInfoIndex3)
        values.put("DeviceInfoIndex4", bind.deviceInfoIndex4)
        // The new BindInfoIndex is not passed back to bind.
        db().insert("BindDeviceInfoTable", null, values)
    }

    /** The green-power panel's button rows (at most six, by button number). */
    override fun querySceneInfoList(deviceInfoIndex: Int, gatewayInfoIndex: Int): ArrayList<BindGreenPanel> =
        query(
            "SELECT * FROM GreenPanelInfoTable WHERE PanelInfoIndex = ? AND GatewayInfoIndex = ? ORDER BY BtnNum LIMIT 6",
            arrayOf(deviceInfoIndex, gatewayInfoIndex)
        ) { c ->
            val panel = BindGreenPanel()
            // Only the button fields are filled; panel and gateway are the query keys, and LIMIT
            // keeps the lowest six button numbers.
            panel.btnNum = c.int("BtnNum")
            panel.deviceInfoIndex = c.int("DeviceInfoIndex")
            panel.relationType = c.int("RelationType")
            panel.functionType = c.int("FunctionType")
            panel.value = c.int("Value")
            panel
        }

    override fun saveGreenPanel(panelInfoIndex: Int, gatewayInfoIndex: Int, panel: BindGreenPanel) {
        // One row per panel button: the old row with the same button number is removed before the
        // insert.
        db().delete("GreenPanelInfoTable", "PanelInfoIndex = ? AND GatewayInfoIndex = ? AND BtnNum = ?",
            toArgs(arrayOf(panelInfoIndex, gatewayInfoIndex, panel.btnNum)))
        val values = ContentValues()
        values.put("PanelInfoIndex", panelInfoIndex)
        values.put("GatewayInfoIndex", gatewayInfoIndex)
        values.put("BtnNum", panel.btnNum)
        values.put("DeviceInfoIndex", panel.deviceInfoIndex)
        values.put("RelationType", panel.relationType)
        values.put("FunctionType", panel.functionType)
        values.put("Value", panel.value)
        db().insert("GreenPanelInfoTable", null, values)
    }

    // ------------------------------------------------------------------ plain queries

    override fun buildQuery(table: String, columns: Array<String>?, orderBy: String?, vararg conditions: Condition): Query {
        // Every name that reaches the SQL text must be a plain identifier; otherwise require
        // throws IllegalArgumentException before anything runs.
        require(NAME.matches(table)) { "bad table name $table" }
        columns?.forEach { require(NAME.matches(it)) { "bad column name $it" } }
        // The order may name one column, with an optional ASC or DESC: "Channel DESC" passes, but
        // "Channel, Endpoint" does not.
        if (orderBy != null) require(ORDER.matches(orderBy)) { "bad order $orderBy" }
        // Conditions are joined with AND; with none there is no WHERE part and every row is
        // returned.
        val selection = if (conditions.isEmpty()) null else conditions.joinToString(" AND ") {
            require(NAME.matches(it.column)) { "bad column name ${it.column}" }
            "${it.column} = ?"
        }
        // Values go through toArgs like every other query, so byte values match the unsigned
        // storage.
        val args = if (conditions.isEmpty()) null else toArgs(Array(conditions.size) { conditions[it].value })
        return Query(table, columns, selection, args, orderBy)
    }

    /**
     * Calls onRow once per row on the open cursor and closes it afterwards. onRow must read what
     * it needs before returning, since the cursor moves on.
     */
    override fun runQuery(query: Query, onRow: (Cursor) -> Unit) {
        db().query(query.table, query.columns, query.selection, query.selectionArgs, null, null, query.orderBy).use { c ->
            while (c.moveToNext()) onRow(c)
        }
    }

    // ------------------------------------------------------------------ downloaded data

    /** Row id of the record of [table] with this gateway and in-gateway index, or null. */
    private fun rowOf(table: String, idColumn: String, indexColumn: String, gatewayInfoIndex: Int, index: Byte): Int? =
        query("SELECT $idColumn FROM $table WHERE GatewayInfoIndex = ? AND $indexColumn = ?", arrayOf(gatewayInfoIndex, index.toInt() and 0xFF)) { it.getInt(0) }
            .firstOrNull()

    /** Updates the row [id] of [table], or inserts one; returns the row id. */
    private fun upsert(table: String, idColumn: String, id: Int?, values: ContentValues): Int =
        if (id != null) {
            // An existing row is updated in place and keeps its id, so membership rows pointing at
            // it stay valid.
            db().update(table, values, "$idColumn = ?", arrayOf(id.toString()))
            id
        } else {
            // insert returns the new row id, or -1 when the platform could not insert the row.
            db().insert(table, null, values).toInt()
        }

    /** Replaces the member rows of [parentIndex] in [table] with the stored devices at [endpoints]. */
    private fun replaceMembers(table: String, parentColumn: String, parentIndex: Int, gatewayInfoIndex: Int, endpoints: List<DeviceEndpoint>, extra: (Int) -> ContentValues) {
        // Every old member row of the parent goes first, matched on the parent index alone; the
        // list passed in is the complete new membership.
        db().delete(table, "$parentColumn = ?", arrayOf(parentIndex.toString()))
        endpoints.forEachIndexed { i, e ->
            val device = findDevice(gatewayInfoIndex, e.address, e.endpoint) ?: return@forEachIndexed
            // extra receives the endpoint's position in the passed list, not a count of rows
            // written. Callers can therefore read the matching element of their own list even
            // after skips.
            val values = extra(i)
            values.put(parentColumn, parentIndex)
            values.put("DeviceInfoIndex", device.deviceInfoIndex)
            values.put("GatewayInfoIndex", gatewayInfoIndex)
            db().insert(table, null, values)
        }
    }

    /**
     * Keyed by gateway and account number: an existing number updates its row, and the model
     * receives the row's AccountInfoIndex.
     */
    override fun saveAccount(account: Account) {
        val values = ContentValues()
        values.put("GatewayInfoIndex", account.gatewayInfoIndex)
        values.put("AccountInGatewayIndex", account.accountInGatewayIndex.toInt() and 0xFF)
        values.put("AccountName", account.accountName)
        values.put("AccountPassword", account.accountPassword)
        values.put("PermissionFlag", account.permissionFlag.toInt() and 0xFF)
        val id = rowOf("AccountInfoTable", "AccountInfoIndex", "AccountInGatewayIndex", account.gatewayInfoIndex, account.accountInGatewayIndex)
        account.accountInfoIndex = upsert("AccountInfoTable", "AccountInfoIndex", id, values)
        // Runs after the row is written, so the new number counts as taken: with 2 and 3 stored,
        // saving 4 sets GatewayState to 5.
        writeFreeAccountIndex(account.gatewayInfoIndex)
    }

    /** Replaces the account's device list with the stored devices at [endpoints]. */
    override fun saveAccountDevices(account: Account, endpoints: List<DeviceEndpoint>) =
        replaceMembers("AccountDeviceInfoTable", "AccountInfoIndex", account.accountInfoIndex, account.gatewayInfoIndex, endpoints) { ContentValues() }

    override fun deleteAccount(account: Account) {
        val id = arrayOf(account.accountInfoIndex.toString())
        // The device list goes before the account row. GatewayState is then recomputed, so
        // deleting 3 out of 2, 3 and 4 sets it back to 3.
        db().delete("AccountDeviceInfoTable", "AccountInfoIndex = ?", id)
        db().delete("AccountInfoTable", "AccountInfoIndex = ?", id)
        writeFreeAccountIndex(account.gatewayInfoIndex)
    }

    /** Keeps the gateway's GatewayState at the number its next sub-account takes ([getGatewayStatus]). */
    private fun writeFreeAccountIndex(gatewayInfoIndex: Int) = db().execSQL(
        "UPDATE GatewayInfoTable SET GatewayState = ? WHERE GatewayInfoIndex = ?",
        arrayOf<Any>(findFreeAccountIndex(gatewayInfoIndex).toInt() and 0xFF, gatewayInfoIndex)
    )

    /**
     * Only identity, name, ids, version, MAC and params are written. On update the other columns
     * keep their values; a new row gets the column defaults, including IsNewAdd 0.
     */
    override fun saveDevice(device: DeviceInfo) {
        val values = ContentValues()
        values.put("GatewayInfoIndex", device.gatewayInfoIndex)
        values.put("DevInGatewayIndex", device.devInGatewayIndex)
        values.put("DeviceAddress", device.deviceAddress)
        values.put("Endpoint", device.endpoint.toInt() and 0xFF)
        values.put("DeviceName", device.deviceName)
        values.put("ProfileID", device.profileID)
        values.put("DeviceID", device.deviceID)
        values.put("FactoryID", device.factoryID)
        values.put("FirmwareID", device.firmwareID)
        values.put("DeviceVersion", device.deviceVersion)
        values.put("DeviceMacAddress", device.deviceMacAddress)
        values.put("DeviceParams", device.deviceParams)
        // The identity is gateway, address and endpoint, the same key replaceMembers uses to
        // resolve members.
        val id = findDevice(device.gatewayInfoIndex, device.deviceAddress, device.endpoint)?.deviceInfoIndex
        device.deviceInfoIndex = upsert("DeviceInfoTable", "DeviceInfoIndex", id, values)
    }

    /**
     * The area row is found by gateway and area number alone, not by account. Its members are then
     * replaced with the stored devices at endpoints.
     */
    override fun saveArea(area: Area, endpoints: List<DeviceEndpoint>) {
        val values = ContentValues()
        values.put("GatewayInfoIndex", area.gatewayInfoIndex)
        values.put("AccountInfoIndex", area.accountInfoIndex)
        values.put("AreaInGatewayIndex", area.areaInGatewayIndex.toInt() and 0xFF)
        values.put("AreaName", area.areaName)
        val id = rowOf("AreaInfoTable", "AreaInfoIndex", "AreaInGatewayIndex", area.gatewayInfoIndex, area.areaInGatewayIndex)
        area.areaInfoIndex = upsert("AreaInfoTable", "AreaInfoIndex", id, values)
        replaceMembers("AreaDeviceInfoTable", "AreaInfoIndex", area.areaInfoIndex, area.gatewayInfoIndex, endpoints) { ContentValues() }
    }

    override fun deleteArea(gatewayInfoIndex: Int, areaInGatewayIndex: Byte) {
        // Does nothing when the gateway has no area with that number; the number is masked as
        // stored.
        val id = rowOf("AreaInfoTable", "AreaInfoIndex", "AreaInGatewayIndex", gatewayInfoIndex, areaInGatewayIndex) ?: return
        db().delete("AreaDeviceInfoTable", "AreaInfoIndex = ?", arrayOf(id.toString()))
        db().delete("AreaInfoTable", "AreaInfoIndex = ?", arrayOf(id.toString()))
    }

    /**
     * Scene rows are keyed by gateway and number. Each member row gets its entry's state bytes and
     * unsigned flag, picked by the position replaceMembers passes.
     */
    override fun saveScene(scene: Scene, entries: List<DeviceEntry>) {
        val values = ContentValues()
        values.put("GatewayInfoIndex", scene.gatewayInfoIndex)
        values.put("AccountInfoIndex", scene.accountInfoIndex)
        values.put("SceneInGatewayIndex", scene.sceneInGatewayIndex.toInt() and 0xFF)
        values.put("SceneName", scene.sceneName)
        val id = rowOf("SceneInfoTable", "SceneInfoIndex", "SceneInGatewayIndex", scene.gatewayInfoIndex, scene.sceneInGatewayIndex)
        scene.sceneInfoIndex = upsert("SceneInfoTable", "SceneInfoIndex", id, values)
        // Entries become address-endpoint pairs in the same order, which keeps the positions
        // aligned with entries.
        replaceMembers("SceneDeviceInfoTable", "SceneInfoIndex", scene.sceneInfoIndex, scene.gatewayInfoIndex,
            entries.map { DeviceEndpoint(it.name, it.endpoint) }) { i ->
            val member = ContentValues()
            member.put("SceneState", entries[i].value)
            member.put("SceneActiveFlag", entries[i].flag.toInt() and 0xFF)
            member
        }
    }

    /**
     * Same pattern as saveScene: the schedule row is upserted by gateway and number, then each
     * member gets name as StartState and value as EndState.
     */
    override fun saveSchedule(schedule: Schedule, entries: List<DeviceEntry2>) {
        val values = ContentValues()
        values.put("GatewayInfoIndex", schedule.gatewayInfoIndex)
        values.put("AccountInfoIndex", schedule.accountInfoIndex)
        values.put("ScheduleInGatewayIndex", schedule.scheduleInGatewayIndex.toInt() and 0xFF)
        values.put("ScheduleName", schedule.scheduleName)
        values.put("RepeatFlag", schedule.repeatFlag.toInt() and 0xFF)
        values.put("RepeatCycle", schedule.repeatCycle.toInt() and 0xFF)
        values.put("StartingHour", schedule.startingHour.toInt())
        values.put("StartingMinute", schedule.startingMinute.toInt())
        values.put("EndingHour", schedule.endingHour.toInt())
        values.put("EndingMinute", schedule.endingMinute.toInt())
        values.put("ScheduleOnOff", schedule.onOff.toInt() and 0xFF)
        val id = rowOf("ScheduleInfoTable", "ScheduleInfoIndex", "ScheduleInGatewayIndex", schedule.gatewayInfoIndex, schedule.scheduleInGatewayIndex)
        schedule.scheduleInfoIndex = upsert("ScheduleInfoTable", "ScheduleInfoIndex", id, values)
        replaceMembers("ScheduleDeviceInfoTable", "ScheduleInfoIndex", schedule.scheduleInfoIndex, schedule.gatewayInfoIndex,
            entries.map { DeviceEndpoint(it.id, it.type) }) { i ->
            val member = ContentValues()
            member.put("StartState", entries[i].name)
            member.put("EndState", entries[i].value)
            member
        }
    }

    /**
     * Member rows go first, then the scene row; a scene with no row deletes nothing.
     */
    override fun deleteScene(scene: Scene) {
        val id = arrayOf(scene.sceneInfoIndex.toString())
        db().delete("SceneDeviceInfoTable", "SceneInfoIndex = ?", id)
        db().delete("SceneInfoTable", "SceneInfoIndex = ?", id)
    }

    override fun deleteSchedule(schedule: Schedule) {
        val id = arrayOf(schedule.scheduleInfoIndex.toString())
        db().delete("ScheduleDeviceInfoTable", "ScheduleInfoIndex = ?", id)
        db().delete("ScheduleInfoTable", "ScheduleInfoIndex = ?", id)
    }

    /**
     * Reads SceneName from a cursor the caller has positioned, for example one from runQuery, and
     * cuts it at the padding.
     */
    override fun readSceneName(row: Cursor): String = decodeName(row.getBlob(row.getColumnIndexOrThrow("SceneName")))

    // ---- Gateway info screen ----
    override fun deleteGateway(gatewayInfoIndex: Int): Boolean {
        val db = db()
        val gw = arrayOf(gatewayInfoIndex.toString())
        // All child deletes and the gateway delete run in one transaction, so a failure part-way
        // leaves every table as it was.
        db.beginTransaction()
        try {
            // Every table keeps the GatewayInfoIndex of the gateway its rows belong to.
            for (table in GATEWAY_CHILD_TABLES) db.delete(table, "GatewayInfoIndex = ?", gw)
            val deleted = db.delete("GatewayInfoTable", "GatewayInfoIndex = ?", gw)
            db.setTransactionSuccessful()
            // True only when a gateway row existed; child rows with that index are removed either
            // way.
            return deleted > 0
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        /** The file the backup and restore code copies; see the class comment. */
        const val DATABASE_NAME = "iLightsInPro.db"

        /** Endpoint value that marks a group row (DeviceInfo.isGroup). */
        private const val GROUP_ENDPOINT = 0xFF

        /** Bind channels from 0xF0 up are scene keys; lower ones bind devices. */
        private const val SCENE_CHANNEL = 0xF0

        /** Gateway numbers of areas, scenes, schedules, groups and accounts fit one byte. */
        private const val MAX_INDEX = 255

        /** Sensors one gateway may have in one schedule. */
        const val MAX_SCHEDULE_SENSORS = 1

        /**
         * Plain SQL identifiers: a letter or underscore, then letters, digits or underscores, as
         * buildQuery requires of every name.
         */
        private val NAME = Regex("[A-Za-z_][A-Za-z0-9_]*")
        /**
         * One identifier, optionally followed by a single space and ASC or DESC.
         */
        private val ORDER = Regex("[A-Za-z_][A-Za-z0-9_]*( (ASC|DESC))?")

        /** The tables whose rows belong to one gateway (all but GatewayInfoTable). */
        private val GATEWAY_CHILD_TABLES = arrayOf(
            "AccountDeviceInfoTable", "AreaDeviceInfoTable", "GroupDeviceInfoTable", "SceneDeviceInfoTable",
            "ScheduleDeviceInfoTable", "BindDeviceInfoTable", "GreenPanelInfoTable", "AreaInfoTable",
            "SceneInfoTable", "ScheduleInfoTable", "DeviceInfoTable", "AccountInfoTable"
        )

        /**
         * Tables that link a parent to devices by DeviceInfoIndex. Account lists are not among
         * them, so deleteDevice adds AccountDeviceInfoTable itself.
         */
        private val MEMBER_TABLES = arrayOf(
            "AreaDeviceInfoTable", "GroupDeviceInfoTable", "SceneDeviceInfoTable", "ScheduleDeviceInfoTable"
        )

        /**
         * Membership and panel tables have no primary key, so duplicate rows are possible; the
         * save methods delete before inserting to keep one row per key.
         */
        private val CREATE_TABLES = arrayOf(
            "CREATE TABLE IF NOT EXISTS GatewayInfoTable (GatewayInfoIndex INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "GatewayName BLOB, GatewayMacAddress BLOB, GatewayAccount BLOB, GatewayPassword BLOB, Ssid TEXT, " +
                "Stm32Version BLOB, Cc2538Version BLOB, EnOceanVersion BLOB, GatewayChannel INTEGER DEFAULT 0, " +
                "GatewayPanID INTEGER DEFAULT 0, GatewayTempB INTEGER DEFAULT 0, GatewayState INTEGER DEFAULT 0, " +
                "Ip TEXT, LocalPort INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS AccountInfoTable (AccountInfoIndex INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "GatewayInfoIndex INTEGER, AccountInGatewayIndex INTEGER, AccountName BLOB, AccountPassword BLOB, " +
                "PermissionFlag INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS DeviceInfoTable (DeviceInfoIndex INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "GatewayInfoIndex INTEGER, DevInGatewayIndex BLOB, DeviceAddress BLOB, Endpoint INTEGER, DeviceName BLOB, " +
                "ProfileID BLOB, DeviceID BLOB, FactoryID BLOB, FirmwareID BLOB, DeviceVersion BLOB, DeviceMacAddress BLOB, " +
                "DeviceTempA INTEGER DEFAULT 0, DeviceTempB INTEGER DEFAULT 0, DeviceTempC BLOB, DeviceParams BLOB, " +
                "IsNewAdd INTEGER DEFAULT 0, IsTuYaDevice INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS AreaInfoTable (AreaInfoIndex INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "GatewayInfoIndex INTEGER, AccountInfoIndex INTEGER, AreaInGatewayIndex INTEGER, AreaName BLOB, AreaState BLOB)",
            "CREATE TABLE IF NOT EXISTS SceneInfoTable (SceneInfoIndex INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "GatewayInfoIndex INTEGER, AccountInfoIndex INTEGER, SceneInGatewayIndex INTEGER, SceneName BLOB)",
            "CREATE TABLE IF NOT EXISTS ScheduleInfoTable (ScheduleInfoIndex INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "GatewayInfoIndex INTEGER, AccountInfoIndex INTEGER, ScheduleInGatewayIndex INTEGER, ScheduleName BLOB, " +
                "RepeatFlag INTEGER DEFAULT 0, RepeatCycle INTEGER DEFAULT 0, StartingHour INTEGER DEFAULT 0, " +
                "StartingMinute INTEGER DEFAULT 0, EndingHour INTEGER DEFAULT 0, EndingMinute INTEGER DEFAULT 0, " +
                "ScheduleOnOff INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS AccountDeviceInfoTable (AccountInfoIndex INTEGER, DeviceInfoIndex INTEGER, GatewayInfoIndex INTEGER)",
            "CREATE TABLE IF NOT EXISTS AreaDeviceInfoTable (AreaInfoIndex INTEGER, DeviceInfoIndex INTEGER, GatewayInfoIndex INTEGER)",
            "CREATE TABLE IF NOT EXISTS GroupDeviceInfoTable (GroupInfoIndex INTEGER, DeviceInfoIndex INTEGER, GatewayInfoIndex INTEGER)",
            "CREATE TABLE IF NOT EXISTS SceneDeviceInfoTable (SceneInfoIndex INTEGER, DeviceInfoIndex INTEGER, GatewayInfoIndex INTEGER, " +
                "SceneState BLOB, SceneActiveFlag INTEGER DEFAULT 0, SceneGradualTime INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS ScheduleDeviceInfoTable (ScheduleInfoIndex INTEGER, DeviceInfoIndex INTEGER, GatewayInfoIndex INTEGER, " +
                "StartState BLOB, EndState BLOB)",
            "CREATE TABLE IF NOT EXISTS BindDeviceInfoTable (BindInfoIndex INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "DeviceInfoIndex INTEGER, GatewayInfoIndex INTEGER, Channel INTEGER DEFAULT 0, Master INTEGER DEFAULT 0, " +
                "DeviceInfoIndex1 INTEGER DEFAULT 0, DeviceInfoIndex2 INTEGER DEFAULT 0, DeviceInfoIndex3 INTEGER DEFAULT 0, " +
                "DeviceInfoIndex4 INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS GreenPanelInfoTable (PanelInfoIndex INTEGER, GatewayInfoIndex INTEGER, BtnNum INTEGER, " +
                "DeviceInfoIndex INTEGER DEFAULT 0, RelationType INTEGER DEFAULT 0, FunctionType INTEGER DEFAULT 0, Value INTEGER DEFAULT 0)"
        )
    }
}
