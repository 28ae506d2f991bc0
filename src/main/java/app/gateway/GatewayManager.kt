/*
 * Keeps the app's view of gateways in five process-wide maps: all gateways by MAC string, online
 * gateways by MAC, offline gateways by MAC, and two maps from info index back to MAC.
 * updateOnlineGateway and importGateways fill the online maps, and the query getters build fresh
 * lists from them, some filtered by firmware version, device count or the remote flag. The
 * configuration methods write account, password or location data into gateways and pass commands
 * to GatewayController for sending. Each index map is changed together with its MAC map, so an
 * index never outlives the entry it names.
 */
package app.gateway

import android.content.Context
import app.ble.base.Packet
import app.command.DaliMultiCommand
import app.command.AdminLoginCommand
import app.device.DeviceControlImpl
import app.device.FormatHelper
import app.device.DeviceListFactory.NameComparator
import app.model3.Gateway
import app.state.AppState
import app.state.GatewayDataStorage
import com.soldavel.ilightsinv2.R
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class GatewayManager : GatewayRegistry {
    companion object {
        @JvmField
        val allGatewaysByMac: ConcurrentHashMap<String, Gateway> = ConcurrentHashMap<String, Gateway>()
        @JvmField
        val onlineGatewayMacMap: ConcurrentHashMap<String, Gateway> = ConcurrentHashMap<String, Gateway>()
        @JvmField
        val gatewayInfoIndexByMac: ConcurrentHashMap<Int?, String?> = ConcurrentHashMap<Int?, String?>()
        @JvmField
        val offlineGatewayMacMap: ConcurrentHashMap<String?, Gateway> = ConcurrentHashMap<String?, Gateway>()
        @JvmField
        val offlineInfoIndexByMac: ConcurrentHashMap<Int?, String?> = ConcurrentHashMap<Int?, String?>()
    }

    override val compatibleGateways: ArrayList<Gateway>
        get() {
            val list: ArrayList<Gateway> = ArrayList<Gateway>()
            for (gateway in getOnlineGatewayList()) {
                // A gateway qualifies only if its stm32 version number is at least 12, its cc2538
                // version is at least 5, the repository holds no devices for it, and it is neither
                // remote nor offline.
                if (FormatHelper.versionToInt(gateway.stm32Version) >= 12 && FormatHelper.versionToInt(gateway.cc2538Version) >= 5 && GatewayController.instance.deviceRepo.countDevices(gateway.gatewayInfoIndex) == 0 && !gateway.isRemote && !gateway.isOffline()) {
                    list.add(gateway)
                }
            }
            return list
        }

    /**
     * First stores devices for each unique gateway that has none yet. Then it walks every stored
     * gateway: one whose MAC is already online passes its stored info index to the live object,
     * and any other becomes an online local gateway only if account 1 loads for its index.
     */
    override fun importGateways(): Boolean {
        for (gateway in getUniqueGateways()) {
            val isHas: Boolean =
                GatewayController.instance.deviceRepo.hasDevicesFor(gateway)
            if (!isHas) {
                GatewayController.instance.deviceRepo.updateGatewayDevices(gateway)
            }
            println("onImportDataOK isHas $isHas")
        }
        val allGateways: ArrayList<Gateway?> = GatewayController.instance.deviceRepo.getAllGateways()
        var countFlag = 0
        for (gateway in allGateways) {
            // The !! throws if the repository list holds a null entry.
            val mac = FormatHelper.macToString(gateway!!.gatewayMacAddress)
            if (onlineGatewayMacMap.containsKey(mac)) {
                val g: Gateway? = onlineGatewayMacMap.get(mac)
                if (g != null) {
                    g.gatewayInfoIndex = gateway.gatewayInfoIndex
                }
                gatewayInfoIndexByMac.put(gateway.gatewayInfoIndex, mac)
                println("onImportDataOK contains ")
            } else {
                // Clearing both flags makes the stored gateway count as a local online gateway in
                // the lists and statistics.
                gateway.isOffline = false
                gateway.isRemote = false
                val account =
                    GatewayController.instance.deviceRepo.loadAccount(gateway.gatewayInfoIndex, 1)
                if (account != null) {
                    gateway.account = account
                    gatewayInfoIndexByMac.put(gateway.gatewayInfoIndex, mac)
                    onlineGatewayMacMap.put(mac, gateway)
                    println("onImportDataOK account != null ")
                }
            }
            countFlag++
        }
        // countFlag rises once per stored gateway, so the result is true when the number walked
        // equals a fresh count from the repository.
        return countFlag == GatewayController.instance.deviceRepo.getAllGateways().size
    }

    /**
     * A MAC already in the offline map is ignored, so the first object stored for it is kept. A
     * new gateway is marked local and offline before both offline maps are filled.
     */
    override fun addOfflineGateway(gateway: Gateway) {
        val mac = FormatHelper.macToString(gateway.gatewayMacAddress)
        if (!offlineGatewayMacMap.containsKey(mac)) {
            gateway.isRemote = false
            gateway.setOffline(true)
            offlineGatewayMacMap.put(mac, gateway)
            offlineInfoIndexByMac.put(gateway.gatewayInfoIndex, mac)
        }
    }

    override val localGateways: ArrayList<Gateway>
        get() {
            val list: ArrayList<Gateway> = ArrayList<Gateway>()
            for (gateway in getOnlineGatewayList()) {
                if (!gateway.isRemote) {
                    list.add(gateway)
                }
            }
            return list
        }

    override fun hasGateways(): Boolean {
        return GatewayController.instance.deviceRepo.getAllGateways().size > 0
    }

    /**
     * The new object always replaces the stored one for its MAC. When the MAC is already online
     * and the update did not come from a broadcast, the credentials, account and isNewAdd flag are
     * copied from the stored object first so they are not lost.
     */
    override fun updateOnlineGateway(gateway: Gateway, fromBroadcast: Boolean) {
        val mac = FormatHelper.macToString(gateway.gatewayMacAddress)
        if (onlineGatewayMacMap.containsKey(mac)) {
            val existing = onlineGatewayMacMap.get(mac)
            if (existing != null) {
                if (!fromBroadcast) {
                    gateway.gatewayPassword = existing.gatewayPassword
                    gateway.gatewayAccount = existing.gatewayAccount
                    gateway.account = existing.account
                    gateway.isNewAdd = existing.isNewAdd
                }

                // If the info index changed, the old entry is removed so its stale index no longer
                // maps to this MAC. The three puts below then refill the maps under the new index.
                if (gateway.gatewayInfoIndex != existing.gatewayInfoIndex) {
                    removeGateway(existing)
                }
            }
            // The offline entry is dropped only for a MAC that was already online; a first
            // sighting leaves any offline entry with the same index in place.
            removeOfflineGateway(gateway.gatewayInfoIndex)
        }
        allGatewaysByMac.put(mac, gateway)
        onlineGatewayMacMap.put(mac, gateway)
        gatewayInfoIndexByMac.put(gateway.gatewayInfoIndex, mac)
    }

    override fun setGatewayLocation(gateway: Gateway, latitude: String, longitude: String) {
        // Does nothing if either string is empty. Otherwise the four parsed parts go into one
        // range command queued for this gateway.
        if (!latitude.isEmpty() && !longitude.isEmpty()) {
            val coords: ArrayList<Int> = parseCoordinates(latitude, longitude)
            GatewayController.instance.enqueueCommand(
                gateway,
                DaliMultiCommand.createRangeCommand(
                    gateway,
                    coords.get(0),
                    coords.get(1),
                    coords.get(2),
                    coords.get(3)
                ), false
            )
        }
    }

    override fun getFirstGatewayName(): String {
        // get(0) runs without a size check, so this throws when the repository holds no gateways.
        // The name bytes are returned as hex text.
        return FormatHelper.bytesToHex(GatewayController.instance.deviceRepo.getAllGateways().get(0)!!.gatewayName)
    }

    override fun removeOfflineGateway(infoIndex: Int) {
        // An index with no offline entry leaves both offline maps unchanged.
        if (offlineInfoIndexByMac.containsKey(infoIndex)) {
            val mac = offlineInfoIndexByMac.get(infoIndex)
            if (mac != null) {
                offlineGatewayMacMap.remove(mac)
                offlineInfoIndexByMac.remove(infoIndex)
            }
        }
    }

    override fun clearAllGateways() {
        // The online, offline and index maps are all emptied together so no index is left pointing
        // at a removed MAC.
        allGatewaysByMac.clear()
        onlineGatewayMacMap.clear()
        gatewayInfoIndexByMac.clear()
        offlineGatewayMacMap.clear()
        offlineInfoIndexByMac.clear()
    }

    // splits both values into their integer and fractional parts
    fun parseCoordinates(latStr: String, lonStr: String): ArrayList<Int> {
        val list: ArrayList<Int> = ArrayList<Int>()

        var latParts: List<String?>
        var lonParts: List<String?>

        // The separator is chosen from the latitude alone. A dot wins over a comma, and a latitude
        // with neither gives zeros for both values. For example, "31.2304" and "121.4737" give
        // [31, 2304, 121, 4737].
        if (latStr.indexOf(".") != -1) {
            latParts = latStr.split(".")
            lonParts = lonStr.split(".")
        } else if (latStr.indexOf(",") != -1) {
            latParts = latStr.split(",")
            lonParts = lonStr.split(",")
        } else {
            latParts = arrayListOf<String?>("0", "0")
            lonParts = arrayListOf<String?>("0", "0")
        }



        // A part that is not an integer throws NumberFormatException. A longitude without the
        // chosen separator splits into one part and gets a fraction of 0.
        val latInt = latParts[0]!!.toInt()
        val latFrac = latParts[1]!!.toInt()
        val lonInt = lonParts[0]!!.toInt()
        val lonFrac = lonParts.getOrNull(1)?.toInt() ?: 0

        list.add(latInt)
        list.add(latFrac)
        list.add(lonInt)
        list.add(lonFrac)

        return list
    }

    override fun getGatewayByInfoIndex(infoIndex: Int): Gateway? {
        // Returns null when the index is unknown or its MAC has no online entry. Offline gateways
        // are not searched.
        val mac = gatewayInfoIndexByMac.get(infoIndex)
        return if (mac != null) onlineGatewayMacMap.get(mac) else null
    }

    override fun getGatewayStatistics(): String {
        // Builds four comma-separated counts: new local online, all local online, remote online,
        // and offline. For example, two local gateways (one new), one remote and three offline
        // give "1,2,1,3".
        val newAddOnlineCount = onlineGatewayMacMap.values.filter { it.isNewAdd && !it.isRemote }.size
        val localOnlineCount = onlineGatewayMacMap.values.filter { !it.isRemote }.size
        val remoteCount = onlineGatewayMacMap.values.filter { it.isRemote }.size
        val offlineCount = offlineGatewayMacMap.size
        return "$newAddOnlineCount,$localOnlineCount,$remoteCount,$offlineCount"
    }

    override fun isFirstGatewayAdmin(): Boolean {
        // Takes the first value of the online map, whose order follows ConcurrentHashMap hashing
        // rather than insertion. Returns false when no gateway is online.
        val first: Gateway = getOnlineGatewayList().firstOrNull() ?: return false
        return first.isAdmin
    }

    override fun refreshCurrentAccount() {
        // Works on the gateway selected in GatewayDataStorage. It deletes that gateway's devices
        // from the repository, reloads account 1 into any unique gateway with the same info index,
        // drops the offline entry for selectedIndex, and clears the ready flag.
        val deviceDatabase = GatewayController.instance.deviceRepo
        deviceDatabase.deleteDevicesInGateway(
            GatewayDataStorage.instance.selectedIndex,
            GatewayDataStorage.instance.selectedGateway.gatewayInfoIndex
        )
        for (gateway in getUniqueGateways()) {
            if (gateway.gatewayInfoIndex == GatewayDataStorage.instance.selectedGateway.gatewayInfoIndex) {
                val account =
                    GatewayController.instance.deviceRepo.findAccount(gateway.gatewayInfoIndex, 1)
                if (account != null) {
                    gateway.account = account
                }
            }
        }

        removeOfflineGateway(GatewayDataStorage.instance.selectedIndex)
        GatewayDataStorage.instance.setReady(false)
    }

    override fun getGatewayByMac(gatewayMacAddress: String): Gateway? {
        return allGatewaysByMac.get(gatewayMacAddress)
    }

    override fun applyAccountToAllGateways(
        account: String,
        password: String,
        useNewMode: Boolean
    ): Int {
        // Every stored gateway gets the account and password, is marked remote when its SSID
        // differs from the current Wi-Fi SSID, is recorded in allGatewaysByMac, and is sent an
        // admin login command that carries one shared time-sync payload. A matching SSID leaves
        // the remote flag as it was. Progress is reset to 0 of the gateway count, and that count
        // is also returned.
        AppState.instance.setUseNewMode(useNewMode)

        val accountBytes = FormatHelper.stringToBytes(account, 24)
        val passwordBytes = FormatHelper.stringToBytes(password, 16)
        val syncPayload = DeviceControlImpl.buildTimeSyncPayload()
        val currentSsid = GatewayController.instance.wifiSsid

        val allGateways = GatewayController.instance.deviceRepo.getAllGateways()
        for (gw in allGateways) {
            // copyOfRange over the full length gives each gateway its own arrays, so changing one
            // gateway's bytes does not change another's.
            gw!!.gatewayAccount = accountBytes.copyOfRange(0, accountBytes.size)
            gw.gatewayPassword = passwordBytes.copyOfRange(0, passwordBytes.size)

            if (gw.ssid != currentSsid) {
                gw.isRemote = true
            }

            val mac = FormatHelper.macToString(gw.gatewayMacAddress)
            allGatewaysByMac.put(mac, gw)
            GatewayController.instance.enqueueCommand(
                gw,
                AdminLoginCommand.create(
                    gw,
                    syncPayload
                ), false
            )
        }

        AppState.instance.setProcessed(0)
        AppState.instance.setTotal(allGateways.size)

        return allGateways.size
    }

    override fun getFirstGatewayAccount(context: Context): String {
        // Returns the localized unknown string when no gateway is online. Otherwise it returns, as
        // hex, the account bytes of whichever online entry iterates first.
        if (onlineGatewayMacMap.isEmpty()) {
            return context.getString(R.string.unknown)
        } else {
            val first: Gateway = onlineGatewayMacMap.values.firstOrNull() ?: return context.getString(
                R.string.unknown
            )
            return FormatHelper.bytesToHex(first.gatewayAccount)
        }
    }

    override fun removeGateway(gateway: Gateway) {
        // Removes the entry by MAC and by the gateway's own info index. The offline maps are left
        // alone.
        onlineGatewayMacMap.remove(FormatHelper.macToString(gateway.gatewayMacAddress))
        gatewayInfoIndexByMac.remove(gateway.gatewayInfoIndex)
        allGatewaysByMac.remove(FormatHelper.macToString(gateway.gatewayMacAddress))
    }

    override fun getUniqueGateways(): ArrayList<Gateway> {
        val uniqueList: ArrayList<Gateway> = ArrayList<Gateway>()
        val seenMacs: MutableSet<String?> = HashSet<String?>()

        // Online gateways are walked first, so when a MAC is both online and offline only the
        // online object is kept. Each kept gateway gets its repository device count before the
        // list is sorted with NameComparator(4).
        for (gateway in getOnlineGatewayList()) {
            if (seenMacs.add(FormatHelper.macToString(gateway.gatewayMacAddress))) {
                gateway.setHasDeviceNumber(
                    GatewayController.instance.deviceRepo.countDevices(gateway.gatewayInfoIndex)
                )
                uniqueList.add(gateway)
            }
        }

        // The loop works on a snapshot of the offline values, so later changes to the map do not
        // affect it.
        val offlineCopy: ArrayList<Gateway?> = ArrayList(offlineGatewayMacMap.values)
        for (gateway in offlineCopy) {
            if (seenMacs.add(FormatHelper.macToString(gateway!!.gatewayMacAddress))) {
                gateway.setHasDeviceNumber(
                    GatewayController.instance.deviceRepo.countDevices(gateway.gatewayInfoIndex)
                )
                uniqueList.add(gateway)
            }
        }

        Collections.sort(uniqueList, NameComparator(4))
        return uniqueList
    }

    override fun getOnlineGatewayList(): ArrayList<Gateway> {
        // Returns a new list on each call, so changing it does not touch the map.
        return ArrayList<Gateway>(onlineGatewayMacMap.values)
    }

    override fun configureAllGateways(
        account: String,
        password: String,
        latitude: String,
        longitude: String
    ) {
        // Nothing is sent unless both coordinates are non-empty.
        if (!latitude.isEmpty() && !longitude.isEmpty()) {
            val accountBytes = FormatHelper.stringToBytes(account, 24)
            val passwordBytes = FormatHelper.stringToBytes(password, 16)

            val coords: ArrayList<Int> = parseCoordinates(latitude, longitude)

            for (gw in GatewayController.instance.deviceRepo.getAllGateways()) {
                // Only stored gateways with an stm32 version number of 22 or higher get the
                // account, the password and a range command limited to one retry.
                if (FormatHelper.versionToInt(gw!!.stm32Version) >= 22) {
                    // Unlike applyAccountToAllGateways, this gives every qualifying gateway the
                    // same two arrays.
                    gw.gatewayAccount = accountBytes
                    gw.gatewayPassword = passwordBytes

                    val cmd: Packet = DaliMultiCommand.createRangeCommand(
                        gw, coords.get(0), coords.get(1),
                        coords.get(2), coords.get(3)
                    )
                    cmd.maxRetries = 1
                    GatewayController.instance.enqueueCommand(gw, cmd, false)
                }
            }
        }
    }
}
