/*
 * Pairs a device address with its endpoint, the key replaceMembers uses to find a stored device.
 * It also carries an action flag for pending group changes.
 */
package app.entry;

import java.io.Serializable;

/**
 * One device endpoint as the gateway lists it in group, area and account records: the two-byte
 * network address followed by the endpoint byte (three bytes on the wire).
 */
public class DeviceEndpoint implements Serializable {
    public byte[] address;
    public byte endpoint;
    /**
     * For a pending group membership change: 1 adds the endpoint to the group, 2 removes it.
     * 0 for plain list entries.
     */
    public int action = 0;

    public DeviceEndpoint(byte[] address, byte endpoint) {
        this.address = address;
        this.endpoint = endpoint;
    }

    /**
     * The two-argument form leaves action at 0; this form sets it for a membership edit.
     */
    public DeviceEndpoint(byte[] address, byte endpoint, int action) {
        this(address, endpoint);
        this.action = action;
    }

    /**
     * Returns the stored array itself, so changing its bytes changes this entry.
     */
    public byte[] getAddress() {
        return address;
    }

    public byte getEndpoint() {
        return endpoint;
    }
}
