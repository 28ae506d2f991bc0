/*
 * Declares the gateway list operations, then gives default bodies that forward the facade's and
 * screens' alternative names to them. Implementers write only the first group, and the aliases
 * follow automatically. login and loginGateway both return the count from
 * applyAccountToAllGateways. saveGateway is the exception: it skips the registry and writes
 * through the facade's deviceRepo.
 */
package app.gateway

import android.content.Context
import app.model3.Gateway

/**
 * The gateways the app knows: the online ones (found on the LAN or reached through the server)
 * and the offline ones loaded from the database. GatewayManager implements it; the facade
 * GatewayController implements it too, by passing every call on to its gatewayRegistry.
 *
 * The second group of members are the names the facade and the screens use for the same
 * operations; each one calls the member of the first group that does the work.
 */
interface GatewayRegistry {

    /** Local, online gateways new enough (stm32 >= 12, cc2538 >= 5) and holding no devices. */
    val compatibleGateways: ArrayList<Gateway>

    /** Online gateways that are not reached through the server. */
    val localGateways: ArrayList<Gateway>

    /** Merges the gateways stored in the database into the online list; true when all were read. */
    fun importGateways(): Boolean

    /**
     * Adds a gateway to the offline set, beside the online list that updateOnlineGateway keeps.
     */
    fun addOfflineGateway(gateway: Gateway)

    /** True when the database holds at least one gateway. */
    fun hasGateways(): Boolean

    /** Adds or replaces the online entry for the gateway's MAC. */
    fun updateOnlineGateway(gateway: Gateway, fromBroadcast: Boolean)

    /** Sends the latitude and longitude to the gateway (skipped when either is empty). */
    fun setGatewayLocation(gateway: Gateway, latitude: String, longitude: String)

    fun getFirstGatewayName(): String

    /**
     * Takes the gateway's database row id, like getGatewayByInfoIndex.
     */
    fun removeOfflineGateway(infoIndex: Int)

    /**
     * Clears the gateway lists in memory. closeAll and clearGateways run exactly this.
     */
    fun clearAllGateways()

    fun getGatewayByInfoIndex(infoIndex: Int): Gateway?

    /** "newAddLocal,local,remote,offline" counts. */
    fun getGatewayStatistics(): String

    fun isFirstGatewayAdmin(): Boolean

    /** Deletes the selected account's devices of the selected gateway and reloads its account. */
    fun refreshCurrentAccount()

    /**
     * Finds a gateway by its MAC text. findGateway forwards here.
     */
    fun getGatewayByMac(gatewayMacAddress: String): Gateway?

    /** Logs in to every stored gateway with the account and password; returns how many were asked. */
    fun applyAccountToAllGateways(account: String, password: String, useNewMode: Boolean): Int

    fun getFirstGatewayAccount(context: Context): String

    /**
     * Takes the Gateway object, unlike removeOfflineGateway, which takes a row id.
     */
    fun removeGateway(gateway: Gateway)

    /** Online gateways first, then offline ones whose MAC is not online, sorted by name. */
    fun getUniqueGateways(): ArrayList<Gateway>

    /** A copy of the online gateways. */
    fun getOnlineGatewayList(): ArrayList<Gateway>

    /** Stores the account and password on every gateway (stm32 >= 22) and sends it the location. */
    fun configureAllGateways(account: String, password: String, latitude: String, longitude: String)

    // Names the facade and the screens use.

    fun login(account: String, password: String, useNewMode: Boolean): Int =
        applyAccountToAllGateways(account, password, useNewMode)

    /**
     * Same body as login. Both names return how many gateways were asked.
     */
    fun loginGateway(account: String, password: String, useNewMode: Boolean): Int =
        applyAccountToAllGateways(account, password, useNewMode)

    /**
     * Both credential names forward all four values unchanged.
     */
    fun saveCredentials(account: String, password: String, latitude: String, longitude: String) =
        configureAllGateways(account, password, latitude, longitude)

    fun saveGatewayCredentials(account: String, password: String, latitude: String, longitude: String) =
        configureAllGateways(account, password, latitude, longitude)

    /**
     * Forwards to updateOnlineGateway, so adding a gateway whose MAC is already online replaces
     * that entry instead of duplicating it.
     */
    fun addGateway(gateway: Gateway, fromBroadcast: Boolean) = updateOnlineGateway(gateway, fromBroadcast)

    /**
     * Only online gateways, whereas getAllGateways also includes offline ones.
     */
    fun getGatewayList(): List<Gateway> = getOnlineGatewayList()

    /**
     * Returns the merged, name-sorted list of online and offline gateways, not just the online
     * ones.
     */
    fun getAllGateways(): ArrayList<Gateway> = getUniqueGateways()

    /**
     * Removes by row id from the offline set only.
     */
    fun removeGatewayAt(infoIndex: Int) = removeOfflineGateway(infoIndex)

    fun getGatewayAt(infoIndex: Int): Gateway? = getGatewayByInfoIndex(infoIndex)

    /** Stores the gateway's record as it stands (name, channel, PAN ID, address). */
    fun saveGateway(gateway: Gateway) = GatewayController.instance.deviceRepo.updateGatewayDevices(gateway)

    fun clearGateways() = clearAllGateways()

    fun findGateway(gatewayMacAddress: String): Gateway? = getGatewayByMac(gatewayMacAddress)

    /**
     * Despite its name, this imports the stored gateways into the online list. It returns true
     * when all of them were read, not whether a gateway can be reached.
     */
    fun isGatewayAvailable(): Boolean = importGateways()

    /**
     * Deletes the selected account's devices and reloads that account, rather than only notifying.
     */
    fun notifyGatewaysChanged() = refreshCurrentAccount()

    /** On leaving the app: forgets every online and offline gateway. */
    fun closeAll() = clearAllGateways()
}
