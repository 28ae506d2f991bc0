/*
 * Runs on its own thread and drains a queue of outgoing packets, encrypting each one and sending
 * it as a UDP datagram to a broadcast address. Other threads add to packetQueue while run polls it
 * once per pass. Auth requests go to the packet's own port, and command packets are repeated
 * across a fixed port range. Clearing running ends the loop after the current pass, and the socket
 * is closed when run exits.
 */
package app.gateway

import app.command.GatewayAuthRequest
import app.command.OutgoingPacket
import app.device.DeviceControlImpl
import app.ble.base.Packet
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.ConcurrentLinkedQueue

class BroadcastSender : Runnable {

    var socket: DatagramSocket? = null
    var broadcastAddress: InetAddress? = null

    val packetQueue = ConcurrentLinkedQueue<Packet>()

    var running = true;



    override fun run() {
        try {
            // The address comes from the ilights.broadcastAddress system property and defaults to
            // the limited broadcast address. A value that cannot be resolved throws, which ends
            // run before the loop starts.
            broadcastAddress = InetAddress.getByName(System.getProperty("ilights.broadcastAddress", "255.255.255.255"))
            socket = DatagramSocket()

            while (running) {

                // poll already returns null on an empty queue, so the isEmpty check only skips
                // that call.
                val packet: Packet? = if(packetQueue.isEmpty()) null else packetQueue.poll()

                if (packet != null) {
                    val rawData = DeviceControlImpl.aesEncrypt(packet.rawData)
                    if (packet is GatewayAuthRequest ) {
                        val sendUdpPacket = DatagramPacket(rawData, 0, rawData.size, broadcastAddress, packet.port)
                        try {
                            socket?.send(sendUdpPacket)
                        } catch (e: Exception) {
                        }
                    } else if (packet is OutgoingPacket) {
                        // broadcast to every port of the gateway port range
                        for(port in 58888..58907){
                            // Each of the 20 ports from 58888 to 58907 gets the same encrypted
                            // bytes 20 ms apart, so one command packet takes at least 400 ms plus
                            // the 100 ms pause before the next poll.
                            val sendUdpPacket = DatagramPacket(rawData, 0, rawData.size, broadcastAddress, port)
                            try {
                                socket?.send(sendUdpPacket)
                                Thread.sleep(20);
                            } catch (e: Exception) {
                            }
                        }
                    }    else {
                        println("未知包")
                    }
                }
                Thread.sleep(100);
            }



        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            socket?.close()
            socket = null
        }
    }
}
