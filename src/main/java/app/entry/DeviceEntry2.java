/*
 * Carries one schedule device between a packet and the schedule tables. saveSchedule finds the
 * device by id and type and stores name as the start state and value as the end state.
 * queryScheduleDevices rebuilds entries from those rows and leaves groupKey at 0.
 */
package app.entry;

import java.io.Serializable;

/**
 * One device of a schedule record (23 bytes on the wire): the two-byte device address
 * ({@link #id}), the endpoint ({@link #type}), the ten start-state bytes ({@link #name}) and the
 * ten end-state bytes ({@link #value}).
 */
public class DeviceEntry2 implements Serializable {
    /**
     * The device's two-byte address, used together with type to look the device up.
     */
    public byte[] id;
    /**
     * The endpoint byte.
     */
    public byte type;
    /** The ten bytes of the state at the schedule's start time. */
    public byte[] name;
    /** The ten bytes of the state at the schedule's end time. */
    public byte[] value;
    /** The gatewayInfoIndex of the gateway the device belongs to; 0 when parsed from a packet. */
    public int groupKey;

    public DeviceEntry2(byte[] id, byte type, byte[] name, byte[] value) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.value = value;
    }

    /**
     * Same fields as the four-argument constructor, plus the gateway's gatewayInfoIndex kept in
     * groupKey.
     */
    public DeviceEntry2(int gatewayInfoIndex, byte[] deviceAddress, byte endpoint, byte[] startState, byte[] endState) {
        this(deviceAddress, endpoint, startState, endState);
        this.groupKey = gatewayInfoIndex;
    }

    /**
     * getEndState and setEndState read and write value under its meaning; the start state has no
     * accessor and is reached through name.
     */
    public byte[] getEndState() {
        return value;
    }

    public void setEndState(byte[] endState) {
        this.value = endState;
    }
}
