/*
 * Binds its own UDP socket to the given port and, on its thread, queues every datagram received as
 * a PacketInfo for the parser. An error in a single receive is printed and the loop goes on. A
 * failure to bind ends run at once.
 */
package app.gateway

import app.ble.base.PacketInfo
import app.storage.ByteWriter
import java.net.DatagramPacket
import java.net.DatagramSocket

class UdpReceiver(
    val storage: ByteWriter,
    val port: Int
) : Runnable {


    var running = true;


    override fun run() {
        // A datagram longer than 1024 bytes is cut to the buffer size, and the excess bytes are
        // lost.
        val incomingBuffer = ByteArray(1024)

        try {
            val socket: DatagramSocket = DatagramSocket(port)

            val incomingPacket: DatagramPacket = DatagramPacket(incomingBuffer, incomingBuffer.size)

            while (running) {

                try {
                    socket.receive(incomingPacket)

                    val rawData = incomingPacket.data.copyOfRange(0, incomingPacket.length)
                    val ip = incomingPacket.address.toString().substring(1)
                    // This local port shadows the constructor's port and holds the sender's port.
                    val port = incomingPacket.port

                    val packetInfo = PacketInfo(rawData, ip, port)

                    storage.enqueue(packetInfo);

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            System.err.println("接收停止...")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
