/*
 * Collects bytes in one growable list. The write helpers all append to that list, and toBytes
 * copies it out as an array. A length field can be reserved at any point and is filled in only
 * when toBytes runs, once everything after it has been written. toBytes updates the placeholders
 * each time it is called, so later writes followed by another call give the new length.
 */
package app.io;

import app.entry.DeviceEndpoint;
import app.entry.DeviceEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an outgoing frame byte by byte. The frame layout itself (type byte, account, password,
 * command, length, order, data) is written through {@link app.text.EditTextUtils}; this class only
 * collects the bytes. No checksum or encryption is added here: the send workers encrypt the bytes
 * when they send them.
 */
public class ByteWriter {
    /** The bytes written so far. Callers also add to it directly. */
    public final ArrayList<Byte> buffer;
    /** The same list as {@link #buffer}. */
    public final ArrayList<Byte> byteList;
    /** The same list as {@link #buffer}. */
    public final ArrayList<Byte> bytes;
    /** The same list as {@link #buffer}. */
    public final ArrayList<Byte> data;

    /**
     * Index of a two-byte length field whose value is filled in by {@link #toBytes()}, or -1 when
     * the frame has none (see {@link #reserveLength()}).
     */
    private int lengthAt = -1;

    /**
     * All four public fields point to this one list, so bytes added through any of them show up in
     * every view.
     */
    public ByteWriter(int capacity) {
        buffer = new ArrayList<>(capacity);
        byteList = buffer;
        bytes = buffer;
        data = buffer;
    }

    public void writeByte(byte value) {
        buffer.add(value);
    }

    public void addByte(byte value) {
        writeByte(value);
    }

    public void writeValue(byte value) {
        writeByte(value);
    }

    public void writeBytes(byte[] data) {
        for (byte b : data) {
            buffer.add(b);
        }
    }

    public void write(byte[] data) {
        writeBytes(data);
    }

    public void addBytes(byte[] data) {
        writeBytes(data);
    }

    /**
     * Writes two placeholder bytes for the frame's length field. {@link #toBytes()} fills them,
     * high byte first, with the number of bytes that follow the order byte written right after
     * them, the count the callers that write the length themselves use.
     */
    public void reserveLength() {
        // The position is taken before the two placeholders are added. Calling this twice means
        // only the last reserved field is filled.
        lengthAt = buffer.size();
        buffer.add((byte) 0);
        buffer.add((byte) 0);
    }

    /**
     * Each entry is written as flag, address, endpoint, state: the 1 + 2 + 1 + 10 byte record
     * that the gateway's record tables carry.
     */
    public void writeEntries(List<DeviceEntry> entries) {
        // Writes the fields in entry order with no separators, so a record's length is simply the
        // sum of its fields' lengths.
        for (DeviceEntry entry : entries) {
            writeByte(entry.flag);
            writeBytes(entry.name);
            writeByte(entry.endpoint);
            writeBytes(entry.value);
        }
    }

    /** Each endpoint is written as its address followed by its endpoint byte. */
    public void writeEndpoints(List<DeviceEndpoint> endpoints) {
        for (DeviceEndpoint endpoint : endpoints) {
            writeBytes(endpoint.address);
            writeByte(endpoint.endpoint);
        }
    }

    public byte[] toBytes() {
        if (lengthAt >= 0) {
            // The length counts what follows the two length bytes and the order byte.
            int length = Math.max(0, buffer.size() - lengthAt - 3);
            buffer.set(lengthAt, (byte) ((length >> 8) & 0xFF));
            buffer.set(lengthAt + 1, (byte) (length & 0xFF));
        }
        // Each element is unboxed as it is copied, so a null added straight into the list would
        // throw here.
        byte[] out = new byte[buffer.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = buffer.get(i);
        }
        return out;
    }

    public byte[] toByteArray() {
        return toBytes();
    }

    public byte[] toPacket() {
        return toBytes();
    }
}
