/*
 * Holds the working values of the gateway jobs that span several rounds: a six-scene panel upload,
 * area and group caches, answer counting, gateway selection, group transfer, firmware upgrade, a
 * paged data request and the login to all gateways. It does no work itself, and values persist
 * between rounds until a job rewrites them. For three LAN gateways, a round queues a count of 6,
 * against which statusCount tallies the answers. Only deviceDetectedMap is a concurrent map; the
 * other collections take no locks.
 */
package app.state

import app.entry.DeviceEndpoint
import app.model.DeviceListItem
import app.model3.DeviceInfo
import app.model3.Gateway
import java.util.concurrent.ConcurrentHashMap

/**
 * Shared state of the gateway operations that run over several request/reply rounds: a manager
 * method resets it and queues the first commands, and the reply handling reads it to send the
 * next part or to tell when every gateway has answered. One process-wide instance; Java reads the
 * fields directly (AppState.keyIndex, AppState.INSTANCE).
 *
 * Two names stand for one list where the managers use both: [sceneDeviceList] is [sceneDevices],
 * [areaDeviceList] is [areaDevices] (the same list objects, never replaced).
 */
object AppState {

    /** For Kotlin callers that reach the state through an instance. */
    @JvmStatic
    val instance: AppState
        get() = this

    // --- six-scene panel: one scene's devices sent to a panel key, five devices per page ---

    /** Gateway of the panel being set up. */
    @JvmField
    var gateway: Gateway? = null

    /** The panel (bind master) whose key gets the scene. */
    @JvmField
    var masterBindDevice: app.model.DeviceInfo? = null

    /** Gateway the scene-page notifications go to. */
    @JvmField
    var sceneGateway: Gateway? = null

    /** Device the scene-page notifications are addressed to. */
    @JvmField
    var sceneTargetDevice: app.model.DeviceInfo? = null

    @JvmField
    var completed: Boolean = false

    @JvmField
    var responded: Boolean = false

    /** Panel key, 0-based. */
    @JvmField
    var keyIndex: Int = 0

    @JvmField
    var sendIndex: Int = 0

    /** The scene's index in its gateway. */
    @JvmField
    var sceneIndex: Int = 0

    /** Scene name, 24 bytes. */
    @JvmField
    var sceneNameBytes: ByteArray = ByteArray(24)

    /** Devices of the scene to send (at most 20). */
    @JvmField
    val sceneDevices: ArrayList<DeviceListItem> = ArrayList()

    /**
     * Not a copy but the same list object as sceneDevices, and both are val, so filling or
     * clearing either changes the other. With 23 devices, sceneDeviceCount is 20, sent as pages 0
     * to 3 of five each.
     */
    @JvmField
    val sceneDeviceList: ArrayList<DeviceListItem> = sceneDevices

    /** Devices sent in all, min(sceneDeviceList.size, 20). */
    @JvmField
    var sceneDeviceCount: Int = 0

    /** Page being sent, five devices a page. */
    @JvmField
    var scenePageIndex: Int = 0

    // --- area and group device caches ---

    /** Devices of the area being controlled; filled when empty. */
    @JvmField
    val areaDevices: ArrayList<DeviceInfo> = ArrayList()

    /**
     * Same list object as areaDevices. Since the cache is filled only when empty, clearing it
     * makes the next use load the area again.
     */
    @JvmField
    val areaDeviceList: ArrayList<DeviceInfo> = areaDevices

    /** Group devices of one area, rebuilt by countAreaGroups. */
    @JvmField
    val groupDeviceList: ArrayList<DeviceInfo> = ArrayList()

    /** Group being deleted. */
    @JvmField
    var currentGroup: DeviceInfo? = null

    @JvmField
    var groupEditPending: Boolean = false

    /** Membership changes waiting to be applied to a group (action 1 adds, 2 removes). */
    @JvmField
    val groupDeviceChanges: ArrayList<DeviceEndpoint> = ArrayList()

    // --- gateway round trips ---

    /** Commands queued in the current round (two per LAN gateway). */
    @JvmField
    var count: Int = 0

    /** Answers received in the current round. */
    @JvmField
    var statusCount: Int = 0

    @JvmField
    var cancelled: Boolean = false

    /** Gateways that answered the "connection closed" round, and how many are expected. */
    @JvmField
    val closedResponses: ArrayList<Gateway> = ArrayList()

    /**
     * The target for closedResponses.size. An ArrayList keeps duplicates, so a gateway added twice
     * counts twice unless the caller checks first.
     */
    @JvmField
    var closedExpected: Int = 0

    /** Gateways that answered the "connection lost" round, and how many are expected. */
    @JvmField
    val lostResponses: ArrayList<Gateway> = ArrayList()

    /**
     * Target for lostResponses.size, kept the same way.
     */
    @JvmField
    var lostExpected: Int = 0

    /** Gateways that answered the queue query, and how many are expected. */
    @JvmField
    val pendingItems: ArrayList<Gateway> = ArrayList()

    /**
     * Target for pendingItems.size in the queue query.
     */
    @JvmField
    var pendingCount: Int = 0

    /** Passwords just sent, by account index in the gateway (16 bytes each). */
    @JvmField
    val cachedPasswords: HashMap<String, ByteArray> = HashMap()

    /** Devices reported by the gateway during a search, by device info index. */
    @JvmField
    val deviceDetectedMap: ConcurrentHashMap<Int, Boolean> = ConcurrentHashMap()

    // --- gateway selection ---

    @JvmField
    var currentGateway: Gateway? = null

    /**
     * Starts false, with selectedIndex 0 and selectedItem null. The three describe one selection,
     * so write them together.
     */
    @JvmField
    var selectionActive: Boolean = false

    @JvmField
    var selectedIndex: Int = 0

    @JvmField
    var selectedItem: DeviceInfo? = null

    // --- group transfer ---

    @JvmField
    var transferActive: Boolean = false

    /**
     * The transfer lists are val, so a new transfer must clear them rather than assign new lists.
     */
    @JvmField
    val transferSources: ArrayList<DeviceInfo> = ArrayList()

    @JvmField
    val transferTargets: ArrayList<DeviceInfo> = ArrayList()

    // --- firmware upgrade ---

    @JvmField
    var upgradeRemoteIndex: Int = 0

    @JvmField
    var upgradeDeviceIndex: Int = 0

    /** Addresses of the devices to upgrade. */
    @JvmField
    val upgradeAddressList: ArrayList<ByteArray> = ArrayList()

    // --- paged gateway data request ---

    @JvmField
    var dataGateway: Gateway? = null

    @JvmField
    var dataLoaded: Boolean = false

    /**
     * Starts at 0. dataResult stays null until the first page, so code that appends a page must
     * handle that first case.
     */
    @JvmField
    var dataPageIndex: Int = 0

    /** Data collected so far; null until the first page arrives. */
    @JvmField
    var dataResult: ByteArray? = null

    /** Four-byte counter of the request. */
    @JvmField
    var dataCounter: ByteArray = ByteArray(4)

    // --- screens and login ---

    /** Whether the area device list is on screen. */
    @JvmField
    var isAreaPageShowing: Boolean = false

    /** Whether the account login to all gateways uses the new mode. */
    @JvmField
    var useNewMode: Boolean = false

    /** Gateways handled so far out of [total] in the login to all gateways. */
    @JvmField
    var processed: Int = 0

    /**
     * processed out of total gives the login progress, and total is 0 until a login sets it, so
     * guard the division. For example, 3 of 8 gives 37 percent in integer math.
     */
    @JvmField
    var total: Int = 0

    fun setUseNewMode(value: Boolean) {
        useNewMode = value
    }

    fun setProcessed(value: Int) {
        processed = value
    }

    fun setTotal(value: Int) {
        total = value
    }
}
