package app.gateway;

import app.ble.base.Packet;

import java.util.HashSet;

/**
 * Tracks parsed packets by payload value and unparsed ones by describe() text.
 */
public class TaskRegistry implements TaskQueue {

    /**
     * Both sets are static, so every instance shares the same tracking state.
     */
    public static final HashSet<String> keys = new HashSet();
    public static final HashSet<Integer> ids = new HashSet();

    @Override // app.gateway.TaskQueue
    public boolean canSend(Packet packet) {
        // True for any packet with maxRetries above 0, and otherwise checks both sets whatever
        // the parsed flag says.
        return packet.maxRetries > 0 || keys.contains(packet.describe()) || ids.contains(Integer.valueOf(packet.getPayloadValue()));
    }

    @Override // app.gateway.TaskQueue
    public boolean shouldSkip(Packet packet) {
        return canSend(packet);
    }

    @Override // app.gateway.TaskQueue
    public synchronized void track(Packet packet) {
        if (packet.parsed) {
            packet.getPayloadValue();
            ids.add(Integer.valueOf(packet.getPayloadValue()));
        } else {
            packet.describe();
            keys.add(packet.describe());
        }
    }

    @Override // app.gateway.TaskQueue
    public synchronized void untrack(Packet packet) {
        // Looks ids up by the payload value: the device address a command was given with
        // setPayload, and the one a gateway answer names (DeviceCommandHandler).
        int sn = packet.getPayloadValue();
        ids.remove(Integer.valueOf(sn));
        // Both sets are always checked, so a packet is removed from whichever set holds it.
        if (keys.remove(packet.describe())) {
            packet.describe();
        }
    }

    @Override // app.gateway.TaskQueue
    public boolean isTracked(Packet packet) {
        // Unlike shouldSkip, only the set matching the parsed flag is consulted.
        return packet.parsed ? ids.contains(Integer.valueOf(packet.getPayloadValue())) : keys.contains(packet.describe());
    }
}
