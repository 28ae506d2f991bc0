/*
 * Builds two kinds of gateway frame with the same prefix: an EditTextUtils writer, the header with
 * the command byte, then the length and order fields. After that, the fields follow in each
 * method's order. build writes only arrays the caller supplies. buildDeviceInfoCommand writes a
 * chunk header and then hands the entries to writeEntries, which picks each element's layout by
 * its runtime type.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.entry.DeviceEndpoint;
import app.entry.DeviceEntry;
import app.entry.DeviceEntry2;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

import java.util.List;

/**
 * Frames about one device or group. The code names no command bytes for them; {@link #GROUP_SETTING}
 * and {@link #DEVICE_INFO} are this app's choice.
 */
public class DeviceCommandBuilder extends GatewayPacket {
    /** Settings of a device or group (a group's light/curtain/colour-temperature parameters). */
    public static final byte GROUP_SETTING = 0x41;
    /** A device's own data list, copied to another gateway in chunks. */
    public static final byte DEVICE_INFO = 0x42;

    public DeviceCommandBuilder(byte[] data, Gateway gateway) {
        super(data, gateway.getIp(), gateway.getLocalPort(), gateway);
        parseBody(data);
    }

    /**
     * Data: index in the gateway (2), address (2), endpoint (1), payload, type code (2 + 2), extra
     * code (2), mode code (2), reserved (4), trailer (8).
     */
    public static DeviceCommandBuilder build(Gateway gateway, byte[] index, byte[] address, byte endpoint, byte[] payload,
                                             byte[] typeHigh, byte[] typeLow, byte[] extraCode, byte[] modeCode,
                                             byte[] reserved, byte[] trailer) {
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, GROUP_SETTING);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        // Each array is written whole with no length check, so the field widths listed above hold
        // only if the caller sizes the arrays to match.
        writer.writeBytes(index);
        writer.writeBytes(address);
        writer.writeByte(endpoint);
        writer.writeBytes(payload);
        writer.writeBytes(typeHigh);
        writer.writeBytes(typeLow);
        writer.writeBytes(extraCode);
        writer.writeBytes(modeCode);
        writer.writeBytes(reserved);
        writer.writeBytes(trailer);
        return new DeviceCommandBuilder(writer.toBytes(), gateway);
    }

    /**
     * Data: data type (1), device address (2), total entries (2), part (1, from 1), entries in
     * this part (1), then the entries (endpoint records or scene/schedule entries).
     */
    @SuppressWarnings("unchecked")
    public static DeviceCommandBuilder buildDeviceInfoCommand(Gateway gateway, byte type, byte[] address, byte[] total,
                                                              byte part, byte count, List<?> entries) {
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, DEVICE_INFO);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        writer.writeByte(type);
        writer.writeBytes(address);
        // total, part and count go out as passed, and nothing here derives them from the entries.
        // For example, the second chunk of 25 entries sent ten at a time would carry total 25,
        // part 2 and count 10.
        writer.writeBytes(total);
        writer.writeByte(part);
        writer.writeByte(count);
        writeEntries(writer, entries);
        return new DeviceCommandBuilder(writer.toBytes(), gateway);
    }

    @SuppressWarnings("unchecked")
    static void writeEntries(ByteWriter writer, List<?> entries) {
        // Elements are written in list order. A DeviceEndpoint gives its address, then its
        // endpoint byte. A DeviceEntry goes through ByteWriter.writeEntries as a one-element list.
        // A DeviceEntry2 gives its id, type, name and value.
        for (Object entry : entries) {
            if (entry instanceof DeviceEndpoint) {
                DeviceEndpoint e = (DeviceEndpoint) entry;
                writer.writeBytes(e.getAddress());
                writer.writeByte(e.getEndpoint());
            } else if (entry instanceof DeviceEntry) {
                writer.writeEntries(java.util.Collections.singletonList((DeviceEntry) entry));
            } else if (entry instanceof DeviceEntry2) {
                DeviceEntry2 e = (DeviceEntry2) entry;
                writer.writeBytes(e.id);
                writer.writeByte(e.type);
                writer.writeBytes(e.name);
                writer.writeBytes(e.value);
            } else if (entry instanceof byte[]) {
                writer.writeBytes((byte[]) entry);
            }
        }
    }
}
