/*
 * Reads datagrams from a socket it is given and queues each one as a PacketInfo with the sender's
 * IP text and port. It never opens or closes the socket itself.
 */
package app.gateway

import app.ble.base.PacketInfo
import app.storage.ByteWriter
import java.net.DatagramPacket
import java.net.DatagramSocket

class SocketReceiver(val socket: DatagramSocket,
                     val storage: ByteWriter) : Runnable {
    var running = true

    override fun run() {

        val buffer = ByteArray(10240)
        val packet = DatagramPacket(buffer, buffer.size)

        while (running) {
            try {
                // A closed socket is skipped without waiting, so the loop keeps spinning until
                // running is cleared. Receive errors are discarded.
                if (!socket.isClosed) {
                    socket.receive(packet)
                    val pi = PacketInfo(
                        packet.data.copyOfRange(0, packet.length),
                        packet.address.toString().substring(1),
                        packet.port
                    )
                    storage.enqueue(pi)
                }
            } catch (e: Exception) {
            }
        }
    }
}
