/*
 * Collects, in one Kotlin object, the sections of one gateway's data that a later send walks in
 * order, plus the state of a channel/PAN switch. Lists are var and can be replaced whole, while
 * the per-item maps are val and must be cleared instead. Each section's packet count starts at 0
 * and must be set again on every load, since nothing here resets it.
 */
package app.state

import app.entry.DeviceEndpoint
import app.entry.DeviceEntry
import app.entry.DeviceEntry2
import app.model3.Account
import app.model3.Area
import app.model3.BindDevice
import app.model3.DeviceInfo
import app.model3.Gateway
import app.model3.Scene
import app.model3.Schedule

/**
 * The data of one gateway, loaded from the database (GatewayDataLoader) to be sent to another
 * gateway in steps: devices, bindings, accounts, scenes, areas, schedules (the facade's
 * sendDeviceInfos ... sendSchedules). Each section has its list, its per-item data map keyed by
 * info index, and the number of packets it takes. Also holds the target of a channel/PAN switch.
 *
 * Java reads the fields directly (GatewayDataStorage.sceneList). [bindPairList] is [bindList] and
 * [accountPacketNum] is [accountCount] under the loader's names.
 */
object GatewayDataStorage {

    /**
     * Returns the object itself, for Java callers using getInstance().
     */
    @JvmStatic
    val instance: GatewayDataStorage
        get() = this

    // --- channel / PAN ID switch (GatewayController.switchGateway) ---

    @JvmField
    var channelChanging: Boolean = false

    /**
     * Channel, PAN ID and gateway index of one switch all start at 0; write them together for each
     * switch.
     */
    @JvmField
    var targetChannel: Int = 0

    @JvmField
    var targetPanId: Int = 0

    @JvmField
    var targetGatewayIndex: Int = 0

    /** The gateway told to switch. */
    @JvmField
    var newGateway: Gateway? = null

    /** Commands of the switch's current stage that the new gateway has not answered yet. */
    @JvmField
    var stagePending: Int = 0

    // --- the gateway and account being worked on ---

    @JvmField
    var selectedIndex: Int = 0

    /**
     * lateinit, so reading it before the first assignment throws
     * UninitializedPropertyAccessException; it must be set before any send step reads it.
     */
    lateinit var selectedGateway: Gateway

    @JvmField
    var ready: Boolean = false

    fun setReady(value: Boolean) {
        ready = value
    }

    // --- devices ---

    @JvmField
    var deviceList: ArrayList<DeviceInfo> = ArrayList()

    /** Entries to send per device, by device info index. */
    @JvmField
    val deviceDataMap: HashMap<Int, ArrayList<Any>> = HashMap()

    /** Command type per device, by device info index. */
    @JvmField
    val deviceFlagMap: HashMap<Int, Byte> = HashMap()

    @JvmField
    var devicePacketNum: Int = 0

    // --- groups ---

    @JvmField
    var groupList: ArrayList<DeviceInfo> = ArrayList()

    /** Member endpoints per group, by group info index. */
    @JvmField
    val groupDeviceMap: HashMap<Int, ArrayList<DeviceEndpoint>> = HashMap()

    /** Stored group data per group, by group info index. */
    @JvmField
    val groupDataMap: HashMap<Int, ByteArray> = HashMap()

    @JvmField
    var groupPacketNum: Int = 0

    // --- bindings ---

    @JvmField
    var bindList: ArrayList<BindDevice> = ArrayList()

    /**
     * Setting replaces bindList itself, so a list obtained earlier through either name is no
     * longer the stored one after the assignment.
     */
    var bindPairList: ArrayList<BindDevice>
        get() = bindList
        set(value) {
            bindList = value
        }

    /** Five devices per binding: the source, then targets 1 to 4. */
    @JvmField
    val bindDeviceMap: HashMap<Int, ArrayList<DeviceInfo>> = HashMap()

    @JvmField
    var bindPacketNum: Int = 0

    // --- accounts ---

    @JvmField
    var accountList: ArrayList<Account> = ArrayList()

    /** Device endpoints per account, by account info index. */
    @JvmField
    val accountDeviceMap: HashMap<Int, ArrayList<DeviceEndpoint>> = HashMap()

    /** Packets the accounts take; 0 means there is nothing to send. */
    @JvmField
    var accountCount: Int = 0

    /**
     * Reads and writes go straight to accountCount; there is no separate value.
     */
    var accountPacketNum: Int
        get() = accountCount
        set(value) {
            accountCount = value
        }

    // --- scenes ---

    @JvmField
    var sceneList: ArrayList<Scene> = ArrayList()

    @JvmField
    val sceneDeviceMap: HashMap<Int, ArrayList<DeviceEntry>> = HashMap()

    @JvmField
    var scenePacketNum: Int = 0

    // --- areas ---

    @JvmField
    var areaList: ArrayList<Area> = ArrayList()

    @JvmField
    val areaDeviceMap: HashMap<Int, ArrayList<DeviceEndpoint>> = HashMap()

    @JvmField
    var areaPacketNum: Int = 0

    // --- schedules ---

    @JvmField
    var scheduleList: ArrayList<Schedule> = ArrayList()

    @JvmField
    val scheduleDeviceMap: HashMap<Int, ArrayList<DeviceEntry2>> = HashMap()

    /**
     * Like the other packet counts, starts at 0, which matches an empty schedule list.
     */
    @JvmField
    var schedulePacketNum: Int = 0
}
