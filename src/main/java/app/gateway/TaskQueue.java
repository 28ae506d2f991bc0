package app.gateway;

import app.ble.base.Packet;

/**
 * Decides which packets are skipped and records which ones are tracked.
 */
public interface TaskQueue {

    boolean shouldSkip(Packet packet);

    void track(Packet packet);

    void untrack(Packet packet);

    boolean isTracked(Packet packet);
}
