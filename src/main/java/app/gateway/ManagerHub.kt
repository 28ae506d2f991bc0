/*
 * Offers one static entry point that posts the packet object itself, so its runtime class decides
 * which time-out subscribers run.
 */
package app.gateway

import app.ble.base.Packet
import org.greenrobot.eventbus.EventBus

/**
 * Tells the screens about a command the gateway never acknowledged. UdpSendWorker calls it once a
 * pending packet has used up its retries; the packet itself is posted on the EventBus, so the
 * screens that wait for a reply subscribe to that command's class as its time-out event.
 */
object ManagerHub {

    @JvmStatic
    fun dispatchEvent(packet: Packet) {
        EventBus.getDefault().post(packet)
    }
}
