package app.gateway;

import app.ble.base.Packet;

/**
 * Decides which packets are skipped and records which ones are tracked.
 */
public interface TaskQueue {

    /**
     * True while UdpSendWorker should keep handling a pending packet: it still has retries left,
     * or it is still tracked (waiting for its acknowledgement or for its last timeout).
     */
    boolean canSend(Packet packet);

    boolean shouldSkip(Packet packet);

    void track(Packet packet);

    void untrack(Packet packet);

    boolean isTracked(Packet packet);
}
