/*
 * Sends gateway requests by hand from a test screen. getViewBinding inflates the layout and binds
 * seven TextViews. onCreate then builds one Gateway from fixed settings and byte arrays, marks it
 * online in presenter.gatewayRegistry, and wires six buttons so that each builds one request or
 * heartbeat for that gateway and enqueues it on the TaskManager singleton. The seventh button
 * opens the system document creator, whose result comes back through onActivityResult under
 * request code 1.
 */
package com.soldavel.ilightsinv2.activity.Test

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

import com.soldavel.ilightsinv2.base.BaseActivity

import app.command.DeviceEnergyRequest
import app.event.AllDevicesMonthEnergyRequest
import app.event.AllDevicesYearEnergyRequest
import app.server.FaultListRequest

import app.databinding.ActivityRemoteBinding

import app.device.DeviceControlImpl
import app.device.FormatHelper

import app.gateway.TaskManager

import app.model3.Gateway

import packet.CommandPacket

import app.energy.ui.Helpers

class TestRemoteActivity : BaseActivity() {

    lateinit var ui: ActivityRemoteBinding

    /**
     * Looks up the seven views in a fixed order and builds the binding only when all of them are
     * present; the first lookup that returns null falls through to the throw, with id still set to
     * that view's id, so if the first four are found and the fifth is missing the message names
     * the fifth.
     */
    override fun getViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131492935, null, false)
        // Tracks the id of the view being looked up, for the error message
        var id = 2131296446
        val createFileButton = DeviceControlImpl.findChildViewById(view, 2131296446) as TextView?
        if (createFileButton != null) {
            id = 2131296825
            val connectionClosedButton = DeviceControlImpl.findChildViewById(view, 2131296825) as TextView?
            if (connectionClosedButton != null) {
                id = 2131296826
                val queueButton = DeviceControlImpl.findChildViewById(view, 2131296826) as TextView?
                if (queueButton != null) {
                    id = 2131296827
                    val heartbeatButton = DeviceControlImpl.findChildViewById(view, 2131296827) as TextView?
                    if (heartbeatButton != null) {
                        id = 2131296828
                        val connectionLostButton = DeviceControlImpl.findChildViewById(view, 2131296828) as TextView?
                        if (connectionLostButton != null) {
                            id = 2131296829
                            val commandButton = DeviceControlImpl.findChildViewById(view, 2131296829) as TextView?
                            if (commandButton != null) {
                                id = 2131296830
                                val shortCommandButton =
                                    DeviceControlImpl.findChildViewById(view, 2131296830) as TextView?
                                if (shortCommandButton != null) {
                                    val binding = ActivityRemoteBinding(
                                        view as ConstraintLayout,
                                        createFileButton,
                                        connectionClosedButton,
                                        queueButton,
                                        heartbeatButton,
                                        connectionLostButton,
                                        commandButton,
                                        shortCommandButton
                                    )
                                    // onCreate reads ui after super.onCreate, so this method must
                                    // have run by then or the lateinit access throws.
                                    ui = binding
                                    return binding
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)

        // Request code 1 is the one createFile uses; a cancelled picker or a result without a data
        // URI prints nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            resultData?.data?.also { uri ->
                println(Helpers.concatUri("uri: ", uri))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gateway = Gateway()
        // padToBytes is given fixed lengths: 24 for the server IP, 24 for the account and 16 for
        // the password. The server address is a setting (system properties ilights.testRemoteIp /
        // ilights.testRemotePort), by default the one the app names.
        gateway.serverIp1 = FormatHelper.padToBytes(System.getProperty("ilights.testRemoteIp", "203.0.113.10"), 24)
        gateway.serverPort = Integer.getInteger("ilights.testRemotePort", 11001)
        gateway.gatewayAccount = FormatHelper.padToBytes("Admin", 24)
        gateway.gatewayPassword = FormatHelper.padToBytes("GATEWAY_PASSWORD", 16)
        // Values above 127 wrap on toByte(), e.g. 170.toByte() is -86, 246.toByte() is -10 and
        // 228.toByte() is -28, so each element keeps the low eight bits of its literal.
        val gatewayMac = byteArrayOf(0, 18, 75, 0, 170.toByte(), 12)
        val deviceMac = byteArrayOf(34, 58, 246.toByte(), 25, 0, 75, 18, 0)
        val deviceNumber = byteArrayOf(0, 0, 7, 228.toByte())
        val zeroBytes = byteArrayOf(0, 0, 0, 0)
        // The MAC is set before the gateway is handed to updateOnlineGateway, so the registered
        // object already carries it.
        gateway.gatewayMacAddress = gatewayMac
        presenter.gatewayRegistry.updateOnlineGateway(gateway, true)
        ui.commandButton.setOnClickListener {

            // The same gateway, gatewayMac, deviceNumber and zeroBytes instances are captured by
            // this and every other listener and reused on each click; 128.toByte() wraps to -128.
            val command = DeviceEnergyRequest.create(
                gateway,
                gatewayMac,
                deviceMac,
                128.toByte(),
                deviceNumber,
                1.toByte(),
                zeroBytes
            )

            TaskManager.getInstance().enqueue(command)
        }

        ui.connectionClosedButton.setOnClickListener {

            // connectionClosedButton sends an AllDevicesMonthEnergyRequest, which takes no device
            // MAC, only the gateway MAC, device number, a 1 and zeroBytes.
            val command = AllDevicesMonthEnergyRequest.create(
                gateway,
                gatewayMac,
                deviceNumber,
                1.toByte(),
                zeroBytes
            )

            TaskManager.getInstance().enqueue(command)
        }

        ui.shortCommandButton.setOnClickListener {

            // createShort takes the same arguments as the commandButton request except the
            // 1.toByte() value.
            val command = DeviceEnergyRequest.createShort(
                gateway,
                gatewayMac,
                deviceMac,
                128.toByte(),
                deviceNumber,
                zeroBytes
            )

            TaskManager.getInstance().enqueue(command)
        }

        ui.connectionLostButton.setOnClickListener {

            // The year request also leaves out the 1.toByte() argument that the month request
            // passes.
            val command = AllDevicesYearEnergyRequest.create(gateway, gatewayMac, deviceNumber, zeroBytes)

            TaskManager.getInstance().enqueue(command)
        }

        ui.queueButton.setOnClickListener {

            val command = FaultListRequest.create(gateway, gatewayMac)

            TaskManager.getInstance().enqueue(command)
        }

        ui.heartbeatButton.setOnClickListener {
            // Like every other listener here, this one ends by enqueueing on the shared
            // TaskManager singleton.
            val command = CommandPacket.buildHeartbeat(gateway)
            TaskManager.getInstance().enqueue(command)
        }

        ui.createFileButton.setOnClickListener {
            createFile(INITIAL_INDEX)
        }
    }

    /**
     * Starts the system document creator for an openable application/xml file with the suggested
     * name MacAddress.xml; the chosen URI comes back in onActivityResult under request code 1.
     */
    private fun createFile(pickerInitialUri: Int) {
        Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/xml"
            putExtra(Intent.EXTRA_TITLE, "MacAddress.xml")
        }.also {
            startActivityForResult(it, 1)
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
