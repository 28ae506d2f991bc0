/*
 * A FIFO of received packets, guarded by its own monitor.
 */
package app.storage

import app.ble.base.PacketInfo
import java.util.ArrayDeque
import java.util.Queue

/**
 * The receive queue shared by the UDP receivers (producers) and PacketParser (consumer). Every
 * access locks this object: enqueue does it here, and PacketParser polls inside
 * synchronized(storage).
 */
class ByteWriter(capacity: Int) {

    /** Received packets in arrival order; poll() gives null when it is empty. */
    @JvmField
    val queue: Queue<PacketInfo> = ArrayDeque(capacity)

    /**
     * ArrayDeque rejects null, so enqueueing null throws. The capacity is only an initial size,
     * and the deque grows as needed.
     */
    fun enqueue(packet: PacketInfo) {
        synchronized(this) {
            queue.offer(packet)
        }
    }
}
