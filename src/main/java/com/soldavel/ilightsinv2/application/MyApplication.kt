/*
 * Sets up the app process and answers app-wide events. onCreate registers the instance with
 * EventBus, installs a FileHelper as the default uncaught exception handler and listens for
 * location provider changes. It then fills the GatewayController singleton with its repository,
 * task queue, registries and managers, and starts the UDP receivers, sender, parser and
 * broadcaster on its thread pool. The @Subscribe handlers react to gateway and device events,
 * either by showing UI on currentActivity or by sending stored coordinates to a gateway.
 */
package com.soldavel.ilightsinv2.application

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Log

import bindings.BindingManager

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.utils.LocationStateReceiver

import core.ControllerModule

import app.device.DeviceControlImpl
import app.device.FormatHelper

import app.model2.DeviceDeleteEvent
import app.model2.GatewayLostLocationEvent
import app.model2.GatewayUnderVoltageEvent

import app.storage.ByteWriter

import app.gateway.BroadcastSender
import app.gateway.DatabaseHelper
import app.gateway.GatewayController
import app.gateway.GatewayManager
import app.gateway.PacketParser
import app.gateway.TaskRegistry
import app.gateway.TaskManager
import app.gateway.UdpReceiver
import app.gateway.UdpSendWorker

import app.lifecycle.ActivityTracker

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.util.ArrayList
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.Executors

import support.FileHelper
import support.PrefHelper

import app.energy.ui.Helpers

class MyApplication : Application() {

    /**
     * Read by the event handlers to show dialogs and toasts; while it is null, those events show
     * nothing.
     */
    var currentActivity: BaseActivity? = null
    lateinit var locationStateReceiver: LocationStateReceiver
    /**
     * lateinit and set in onCreate, so calling finishAllActivities before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityLinkedList: LinkedList<Activity>

    /**
     * Calls finish on each activity in the list, then empties the controller's gateway registry
     * with clearAllGateways.
     */
    fun finishAllActivities() {
        val iterator: Iterator<Activity> = activityLinkedList.iterator()
        while (iterator.hasNext()) {
            iterator.next().finish()
        }
        GatewayController.getInstance().gatewayRegistry.clearAllGateways()
    }

    fun logMessage(content: String) {
        Log.e("MyApplication", content)
    }

    /**
     * Picks GPS when it is enabled, else the network provider, and logs and returns if neither is
     * available or there is no LocationManager. A cached location is written to keys "21" and "22"
     * only where its formatted value differs from pref.latitude or pref.longitude; when there is
     * no cached location, the method subscribes for updates instead.
     */
    fun requestLocation() {
        var provider: String? = null
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (locationManager != null) {
            val providers = locationManager.getProviders(true)
            provider = if (providers.contains(LocationManager.GPS_PROVIDER)) {
                LocationManager.GPS_PROVIDER
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                LocationManager.NETWORK_PROVIDER
            } else {
                null
            }
        }
        if (provider == null) {
            logMessage("provider == null")
            return
        }
        val pref = PrefHelper.getInstance(this)
        val latitude = pref.latitude
        val longitude = pref.longitude
        var location: Location? = null
        // On API levels below 23, or without ACCESS_FINE_LOCATION, the method returns here and
        // stores nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        location = locationManager?.getLastKnownLocation(provider)

        if (location != null) {
            val latitudeString: String = FormatHelper.formatCoordinate(location.latitude)
            val longitudeString = FormatHelper.formatCoordinate(location.longitude)

            if (latitude != latitudeString) {
                pref.preferences.edit().putString("21", latitudeString).apply()
            }

            if (longitude != longitudeString) {
                pref.preferences.edit().putString("22", longitudeString).apply()
            }

            logMessage("latitudeString $latitudeString longitudeString $longitudeString")
        } else {
            logMessage("location == null")

            // Updates are requested at least 3000 ms and 1 metre apart, and each update overwrites
            // both keys without comparing them to the stored values.
            locationManager?.requestLocationUpdates(provider, 3000, 1f) { location ->
                val out = Helpers.newBuilder("latitude : ")
                out.append(location.latitude)
                out.append(" longitude : ")
                out.append(location.longitude)

                logMessage(out.toString())

                val latitudeString: String = FormatHelper.formatCoordinate(location.latitude)
                pref.preferences.edit().putString("21", latitudeString).apply()
                val longitudeString = FormatHelper.formatCoordinate(location.longitude)
                pref.preferences.edit().putString("22", longitudeString).apply()
            }
        }
    }

    /**
     * Stores a random UUID under key "23" only when the stored uuid is empty or equals "1", then
     * returns prefHelper.uuid.
     */
    fun getOrCreateUuid(): String {
        val prefHelper = PrefHelper.getInstance(this)
        if (prefHelper.uuid.isEmpty() || prefHelper.uuid == "1") {
            val uuid = UUID.randomUUID().toString()
            prefHelper.preferences.edit().putString("23", uuid).apply()
        }
        return prefHelper.uuid
    }

    override fun onCreate() {
        super.onCreate()
        // Registering first lets the @Subscribe handlers receive events posted by the workers
        // started later in this method.
        EventBus.getDefault().register(this)
        activityLinkedList = LinkedList()
        registerActivityLifecycleCallbacks(ActivityTracker(this))
        // FileHelper gets this application and the UUID before it becomes the default handler, so
        // an uncaught crash reaches it with both already set.
        val fileHelper = FileHelper()
        val uuid = getOrCreateUuid()
        fileHelper.application = this
        fileHelper.uuid = uuid
        Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(fileHelper)
        val tag = fileHelper.tag
        Log.e(tag, "- - - CrashHandler init - - -")

        locationStateReceiver = LocationStateReceiver()
        this.registerReceiver(locationStateReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))

        val gatewayController = GatewayController.getInstance()

        val appContext = applicationContext
        gatewayController.context = appContext.applicationContext
        val wifiManager = appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        if (wifiManager != null) {
            // The multicast lock lets the Wi-Fi stack pass multicast packets to the app; if
            // acquiring it fails, the error is printed and startup continues without the lock.
            val lock = wifiManager.createMulticastLock("hold on")
            try {
                lock.acquire()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        gatewayController.deviceRepo = DatabaseHelper(appContext, null, 1)
        val taskManager = TaskManager.getInstance()
        // commandQueue is the same TaskManager singleton that screens enqueue on, and its two
        // lists and dispatcher are replaced here with fresh ones, which discards any earlier list
        // contents.
        gatewayController.commandQueue = taskManager
        taskManager.waitingTasks = LinkedList()
        taskManager.runningTasks = LinkedList()
        taskManager.dispatcher = TaskRegistry()
        gatewayController.gatewayRegistry = GatewayManager()
        // The managers differ only by their ControllerModule constructor number, except
        // deviceStateManager and bindingManager, which use their own classes.
        gatewayController.deviceManager = ControllerModule(18)
        gatewayController.areaManager = ControllerModule(14)
        gatewayController.sceneManager = ControllerModule(21)
        gatewayController.scheduleManager = ControllerModule(22)
        gatewayController.deviceStateManager = DeviceControlImpl()
        gatewayController.bindDeviceManager = ControllerModule(16)
        gatewayController.groupManager = ControllerModule(19)
        gatewayController.accountManager = ControllerModule(13)
        gatewayController.energyManager = ControllerModule(17)
        gatewayController.backupManager = ControllerModule(15)
        gatewayController.validator = ControllerModule(20)
        gatewayController.bindingManager = BindingManager()

        // The controller, the PacketParser and every UdpReceiver all share this one ByteWriter
        // instance.
        val frameBuilder = ByteWriter(9)
        gatewayController.frameBuilder = frameBuilder
        val packetParser = PacketParser(frameBuilder)
        val list = ArrayList<Int>()
        list.add(1)
        val udpSendWorker = UdpSendWorker(list)
        gatewayController.broadcastSender = BroadcastSender()
        gatewayController.socketExecutor = Executors.newCachedThreadPool()
        // The 25-thread pool takes the 22 tasks submitted below: the receivers, the send worker,
        // the parser and the broadcaster.
        gatewayController.ioExecutor = Executors.newFixedThreadPool(25)


        // 19
        val startPort = 58888
        val endPort = 58906
        // The range is inclusive, so each port from 58888 through 58906 gets one UdpReceiver, and
        // each receiver is kept in pendingTasks.
        for (port in startPort..endPort) {
            val udpReceiver = UdpReceiver(gatewayController.frameBuilder, port)
            gatewayController.ioExecutor.execute(udpReceiver)
            gatewayController.pendingTasks.add(udpReceiver)
        }

        gatewayController.ioExecutor.execute(udpSendWorker)
        gatewayController.ioExecutor.execute(packetParser)
        gatewayController.ioExecutor.execute(gatewayController.broadcastSender)

        // When this method finishes, pendingTasks holds every task it submitted to ioExecutor.
        gatewayController.pendingTasks.add(udpSendWorker)
        gatewayController.pendingTasks.add(packetParser)
        gatewayController.pendingTasks.add(gatewayController.broadcastSender)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Subscribe
    fun onGatewayUnderVoltageEvent(event: GatewayUnderVoltageEvent) {
        val activity = currentActivity
        if (activity != null) {
            activity.runOnUiThread {
                val current = currentActivity
                if (current != null) {
                    current.showContentDialog(FormatHelper.formatName(event.gateway.gatewayName) + " " + getString(R.string.gateway_is_under_voltage))
                }
            }
        }
    }

    @Subscribe
    fun onGatewayLostLocationEvent(event: GatewayLostLocationEvent) {
        val pref = PrefHelper.getInstance(this)
        val gatewayController = GatewayController.getInstance()
        // Sends the latitude and longitude held in PrefHelper to the event's gateway, on the
        // posting thread, without needing currentActivity.
        gatewayController.gatewayRegistry.setGatewayLocation(event.gateway, pref.latitude, pref.longitude)
        logMessage("- - - 已发送经纬给网关 - - -")
    }

    @Subscribe
    fun onDeviceDeleteEvent(event: DeviceDeleteEvent) {
        // As in the under-voltage handler, nothing happens when no activity is current, and
        // currentActivity is checked again on the UI thread.
        val activity = currentActivity
        if (activity != null) {
            activity.runOnUiThread {
                // A toast is shown only when event.save is true. Otherwise, the event is
                // ignored.
                if (event.save) {
                    val current = currentActivity
                    if (current != null) {
                        current.showToastMessage(
                            current,
                            getString(R.string.deviceDeleted)
                        )
                    }
                }
            }
        }
    }
}
