/*
 * Carries one scene device between a scene packet and the scene tables. saveScene finds the device
 * by name and endpoint and stores flag and value with it; querySceneDevices rebuilds entries from
 * those rows.
 */
package app.entry;

import java.io.Serializable;

/**
 * One device of a scene record (14 bytes on the wire): the scene-active flag, the two-byte device
 * address ({@link #name}), the endpoint and the ten state bytes ({@link #value}).
 */
public class DeviceEntry implements Serializable {
    public byte flag;
    /** The device's two-byte network address. */
    public byte[] name;
    public byte endpoint;
    /** The ten scene state bytes. */
    public byte[] value;

    /**
     * The parameters are named for what they hold: name receives the address and value receives
     * the state.
     */
    public DeviceEntry(byte flag, byte[] address, byte endpoint, byte[] state) {
        this.flag = flag;
        this.name = address;
        this.endpoint = endpoint;
        this.value = state;
    }
}
