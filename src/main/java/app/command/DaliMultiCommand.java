/*
 * Static factories assemble gateway packets for many opcodes, and each returns a DaliMultiCommand
 * whose constructor parses the finished bytes. Every factory starts from
 * EditTextUtils.newWriter(10, 1) and emits the gateway account, password and opcode, either
 * through writeHeader or by writing them directly. Most then call writeLengthAndOrder, append
 * their fields in a fixed order, and finish with addAndBuild when the last field is a single byte
 * or with toPacket otherwise. createStatusQuery finishes through writeLengthAndBuild, and
 * createRangeCommand writes a fixed length and the order byte itself. The build methods at the end
 * only route renamed arguments into the generic factories.
 */
package app.command;

import app.device.FormatHelper;
import app.ble.base.GatewayPacket;
import app.energy.ui.Helpers;
import app.model3.Gateway;
import app.entry.DeviceEndpoint;
import app.entry.DeviceEntry;
import app.entry.DeviceEntry2;
import java.util.List;
import app.io.ByteWriter;
import app.text.EditTextUtils;

public class DaliMultiCommand extends GatewayPacket {
    /**
     * processData runs on the given bytes during construction, which is why every factory
     * assembles the full packet before calling new.
     */
    public DaliMultiCommand(byte[] data, String ip, int port, Gateway gateway, int context) {
        super(data, ip, port, gateway);
        processData(data);
    }

    /**
     * The text goes through FormatHelper.toFixedBytes with width 24 and is added together with the
     * address byte. The enable flag then becomes 0x01 or 0x00 as the closing byte. This uses
     * opcode 0x10, the same opcode as createBatchCommand.
     */
    public static DaliMultiCommand createTextMessage(Gateway gateway, byte address, String text, boolean enable) {
        byte[] ascii = FormatHelper.toFixedBytes(text, 24);
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, (byte) 0x10);

        int payloadLength = ascii.length + 2;
        EditTextUtils.writeLengthAndOrder(writer, new byte[]{}, gateway);
        EditTextUtils.addWithBytes(address, writer.buffer, writer, ascii);
        byte[] payload = EditTextUtils.addAndBuild((byte) (enable ? 0x01 : 0x00), writer.buffer, writer);
        return new DaliMultiCommand(payload, gateway.getIp(), gateway.getLocalPort(), gateway,18);
    }

    /**
     * Opcode 0x28 query with no fields of its own. The two zero bytes are handed to
     * writeLengthAndBuild, whose return value is already the finished packet, so no addAndBuild or
     * toPacket call follows.
     */
    public static DaliMultiCommand createStatusQuery(Gateway gateway) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, (byte) 0x28);

        byte[] payload = new byte[]{0x00, 0x00};
        byte[] encrypted = EditTextUtils.writeLengthAndBuild(writer,payload, gateway);
        return new DaliMultiCommand(encrypted, gateway.getIp(), gateway.getLocalPort(), gateway,0);
    }

    /**
     * Writes the account, password and opcode 0x2B itself instead of through writeHeader. It then
     * appends raw16, and command closes the packet through addAndBuild.
     */
    public static DaliMultiCommand createGatewayCommand(Gateway gateway, byte raw16, byte command) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        writer.writeBytes(gateway.getGatewayAccount());
        writer.writeBytes(gateway.getGatewayPassword());
        writer.writeByte((byte) 0x2B);

        int payloadLength = 2;
        EditTextUtils.writeLengthAndOrder(writer, new byte[]{}, gateway);
        writer.buffer.add(raw16);
        byte[] payload = EditTextUtils.addAndBuild(command, writer.buffer, writer);
        return new DaliMultiCommand(payload, gateway.getIp(), gateway.getLocalPort(), gateway,4);
    }

    /**
     * Opcode 0x71 with the five single bytes b1 to b5 in that order, then the data array. Because
     * the packet ends with an array it is finished with toPacket. An empty data array leaves
     * exactly the five bytes as the body.
     */
    public static DaliMultiCommand createDataCommand(Gateway gateway, byte b1, byte b2, byte b3, byte b4, byte b5, byte[] data) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, (byte) 0x71);

        int payloadLength = 5 + data.length;
        EditTextUtils.writeLengthAndOrder(writer, new byte[]{}, gateway);
        writer.buffer.add(b1);
        writer.buffer.add(b2);
        writer.buffer.add(b3);
        writer.buffer.add(b4);
        writer.buffer.add(b5);
        writer.writeBytes(data);
        byte[] encrypted = writer.toPacket();

        return new DaliMultiCommand(encrypted, gateway.getIp(), gateway.getLocalPort(), gateway,13);
    }

    /**
     * Opcode 0x25 with the account and password written directly. The field order is b1, b2 with
     * data2, b3, data3, commandByte, b4 with data4, b5 with data5, b6 with data6, and b7 last;
     * buildBindCommand depends on this order.
     */
    public static DaliMultiCommand createComplexCommand(Gateway gateway, byte b1, byte b2, byte[] data2, byte b3, byte[] data3, int commandByte, byte b4, byte[] data4, byte b5, byte[] data5, byte b6, byte[] data6, byte b7) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        writer.writeBytes(gateway.getGatewayAccount());
        writer.writeBytes(gateway.getGatewayPassword());
        writer.writeByte((byte) 0x25);

        int payloadLength = 2 + data2.length + 1 + data3.length + 2 + data4.length + 1 + data5.length + 1 + data6.length + 1;
        EditTextUtils.writeLengthAndOrder(writer, new byte[]{}, gateway);
        writer.buffer.add(b1);
        EditTextUtils.addWithBytes(b2, writer.buffer, writer, data2);
        writer.buffer.add(b3);
        writer.writeBytes(data3);
        // commandByte is an int narrowed to its low eight bits, so 300 is sent as 44 and -1 as
        // 0xFF.
        writer.writeByte((byte) commandByte);
        EditTextUtils.addWithBytes(b4, writer.buffer, writer, data4);
        EditTextUtils.addWithBytes(b5, writer.buffer, writer, data5);
        EditTextUtils.addWithBytes(b6, writer.buffer, writer, data6);
        byte[] encrypted = EditTextUtils.addAndBuild(b7, writer.buffer, writer);

        return new DaliMultiCommand(encrypted, gateway.getIp(), gateway.getLocalPort(), gateway,12);
    }

    /**
     * Opcode 0x32 with the count byte followed by payloadData as-is. count is taken as given and
     * is not derived from the array.
     */
    public static DaliMultiCommand createSequenceCommand(Gateway gateway, byte count, byte[] payloadData) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, (byte) 0x32);

        int payloadLength = 1 + payloadData.length;
        EditTextUtils.writeLengthAndOrder(writer, new byte[]{}, gateway);
        writer.buffer.add(count);
        writer.writeBytes(payloadData);
        byte[] encrypted = writer.toPacket();

        return new DaliMultiCommand(encrypted, gateway.getIp(), gateway.getLocalPort(), gateway,9);
    }

    /**
     * Opcode 0x10 batch with header and data, then the ten single bytes b1 to b10 in argument
     * order, then one record per device. An empty deviceList sends only the fixed part.
     */
    public static DaliMultiCommand createBatchCommand(Gateway gateway, byte header, byte[] data, byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7, byte b8, byte b9, byte b10, List<DeviceEntry2> deviceList) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, (byte) 0x10);

        int payloadLength = data.length + 11;
        for (DeviceEntry2 device : deviceList) {
            payloadLength = Helpers.sumInts(device.id.length + device.name.length, device.value.length, 1, payloadLength);
        }

        EditTextUtils.writeLengthAndOrder(writer, new byte[]{}, gateway);
        EditTextUtils.addWithBytes(header, writer.buffer, writer, data);
        writer.buffer.add(b1);
        writer.buffer.add(b2);
        writer.buffer.add(b3);
        writer.buffer.add(b4);
        writer.buffer.add(b5);
        writer.buffer.add(b6);
        writer.buffer.add(b7);
        writer.buffer.add(b8);
        writer.buffer.add(b9);
        writer.buffer.add(b10);
        // Each record is id, type byte, name and value, built in a fresh writer per device and
        // copied in. Records therefore follow list order back to back with nothing between them.
        for (DeviceEntry2 device : deviceList) {
            ByteWriter inner = new ByteWriter(10);
            inner.writeBytes(device.id);
            inner.writeByte(device.type);
            inner.writeBytes(device.name);
            inner.writeBytes(device.value);
            writer.writeBytes(inner.toBytes());
        }

        return new DaliMultiCommand(writer.toPacket(), gateway.getIp(), gateway.getLocalPort(), gateway,18);
    }

    /**
     * Opcode 0x1A with b1 and data2, then b2, then the entries as serialized by
     * writer.writeEntries. createMaskedListCommand uses the same opcode with one more array and
     * one more byte before the entries.
     */
    public static DaliMultiCommand createListCommand(Gateway gateway, byte b1, byte[] data2, byte b2, List<DeviceEntry> entries) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, (byte) 0x1A);

        int payloadLength = 1 + data2.length + 1;
        for (DeviceEntry entry : entries) {
            payloadLength += 1 + entry.name.length + 1 + entry.value.length;
        }

        EditTextUtils.writeLengthAndOrder(writer, new byte[]{}, gateway);
        EditTextUtils.addWithBytes(b1, writer.buffer, writer, data2);
        writer.buffer.add(b2);
        writer.writeEntries(entries);
        byte[] encrypted = writer.toPacket();

        return new DaliMultiCommand(encrypted, gateway.getIp(), gateway.getLocalPort(), gateway,16);
    }

    /**
     * Opcode 0x1F with b1, data2, data3, b2 and b3, then the endpoints via writeEndpoints.
     * buildAreaCommand maps the area index, name, total, batch number and batch size onto these
     * five leading slots.
     */
    public static DaliMultiCommand createAddressListCommand(Gateway gateway, byte b1, byte[] data2, byte[] data3, byte b2, byte b3, List<DeviceEndpoint> entries) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, (byte) 0x1F);

        int payloadLength = Helpers.sumInts(data2.length + 1, data3.length, 1, 1);
        for (DeviceEndpoint s : entries) {
            payloadLength = Helpers.sumInts(s.address.length, 0, 1, payloadLength);
        }

        EditTextUtils.writeLengthAndOrder(writer, new byte[]{}, gateway);
        writer.buffer.add(b1);
        writer.writeBytes(data2);
        writer.writeBytes(data3);
        writer.buffer.add(b2);
        writer.buffer.add(b3);
        writer.writeEndpoints(entries);
        byte[] encrypted = writer.toPacket();

        return new DaliMultiCommand(encrypted, gateway.getIp(), gateway.getLocalPort(), gateway,11);
    }

    /**
     * Opcode 0xD0 with b1, data2, data3, b2 and data4. Each array is written as-is, with nothing
     * marking its length.
     */
    public static DaliMultiCommand createRawCommand(Gateway gateway, byte b1, byte[] data2, byte[] data3, byte b2, byte[] data4) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, (byte) 0xD0);

        int payloadLength = 1 + data2.length + data3.length + 1 + data4.length;
        EditTextUtils.writeLengthAndOrder(writer, new byte[]{}, gateway);
        writer.buffer.add(b1);
        writer.writeBytes(data2);
        writer.writeBytes(data3);
        writer.buffer.add(b2);
        writer.writeBytes(data4);
        byte[] encrypted = writer.toPacket();

        return new DaliMultiCommand(encrypted, gateway.getIp(), gateway.getLocalPort(), gateway,7);
    }

    /**
     * Opcode 0x30 with mode, data2, data3, b2 with data4, b3 and b4, then the endpoints.
     * buildAccountCommand passes one batch of an account's devices per call in exactly this order.
     */
    public static DaliMultiCommand createMultiListCommand(Gateway gateway, byte mode, byte[] data2, byte[] data3, byte b2, byte[] data4, byte b3, byte b4, List<DeviceEndpoint> entries) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, (byte) 0x30);

        int payloadLength = Helpers.sumInts(data2.length + 1 + data3.length + 1, data4.length, 1, 1);
        for (DeviceEndpoint s : entries) {
            payloadLength = Helpers.sumInts(s.address.length, 0, 1, payloadLength);
        }

        EditTextUtils.writeLengthAndOrder(writer, new byte[]{}, gateway);
        writer.buffer.add(mode);
        writer.writeBytes(data2);
        writer.writeBytes(data3);
        EditTextUtils.addWithBytes(b2, writer.buffer, writer, data4);
        writer.buffer.add(b3);
        writer.buffer.add(b4);
        writer.writeEndpoints(entries);
        byte[] encrypted = writer.toPacket();

        return new DaliMultiCommand(encrypted, gateway.getIp(), gateway.getLocalPort(), gateway,15);
    }

    /**
     * Opcode 0x54 with two optional ranges. A range counts as present only when its minimum is
     * above zero, so a min1 of 0 or -3 sends flag 0x00. The four bounds are sent as absolute
     * values cut to one byte, so -3 becomes 3 and 300 becomes 44.
     */
    public static DaliMultiCommand createRangeCommand(Gateway gateway, int min1, int max1, int min2, int max2) {
        boolean hasFirst = min1 > 0;
        boolean hasSecond = min2 > 0;

        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        writer.writeBytes(gateway.getGatewayAccount());
        writer.writeBytes(gateway.getGatewayPassword());
        writer.writeByte((byte) 0x54);

        byte b1 = (byte) Math.abs(min1);
        byte b2 = (byte) Math.abs(max1);
        byte b3 = (byte) Math.abs(min2);
        byte b4 = (byte) Math.abs(max2);

        // The length is fixed at 0x00 0x06, which equals the six bytes written after the order
        // byte: two flags and four bounds.
        writer.writeBytes(new byte[]{0x00, 0x06});
        writer.writeByte(gateway.getOrder());
        writer.writeByte((byte) (hasFirst ? 0x01 : 0x00));
        writer.writeByte(b1);
        writer.writeByte(b2);
        writer.writeByte((byte) (hasSecond ? 0x01 : 0x00));
        writer.writeByte(b3);
        writer.writeByte(b4);

        return new DaliMultiCommand(writer.toPacket(), gateway.getIp(), gateway.getLocalPort(), gateway,17);
    }

    /**
     * Opcode 0xD2 with the enable flag as 1 or 0, then the five arrays in order. An empty array
     * adds no bytes, so a changed array size moves every byte after it.
     */
    public static DaliMultiCommand createFlagCommand(Gateway gateway, boolean enable, byte[] b1, byte[] b2, byte[] b3, byte[] b4, byte[] b5) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, (byte) 0xD2);

        int payloadLength = 1 + b1.length + b2.length + b3.length + b4.length + b5.length;
        EditTextUtils.writeLengthAndOrder(writer, new byte[]{}, gateway);
        writer.buffer.add(enable ? (byte) 1 : (byte) 0);
        writer.writeBytes(b1);
        writer.writeBytes(b2);
        writer.writeBytes(b3);
        writer.writeBytes(b4);
        writer.writeBytes(b5);
        return new DaliMultiCommand(writer.toPacket(), gateway.getIp(), gateway.getLocalPort(), gateway,8);
    }

    /**
     * Opcode 0x7A with the account and password written directly. The single deviceId byte is the
     * whole body, closed by addAndBuild.
     */
    public static DaliMultiCommand createSimpleCommand(Gateway gateway, byte deviceId) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        writer.writeBytes(gateway.getGatewayAccount());
        writer.writeBytes(gateway.getGatewayPassword());
        writer.writeByte((byte) 0x7A);

        int payloadLength = 1;
        EditTextUtils.writeLengthAndOrder(writer, new byte[]{}, gateway);
        byte[] encrypted = EditTextUtils.addAndBuild(deviceId, writer.buffer, writer);

        return new DaliMultiCommand(encrypted, gateway.getIp(), gateway.getLocalPort(), gateway,14);
    }

    /**
     * Same opcode 0x1A as createListCommand, but b1, data2, data3, b2 and b3 come before the
     * entries. buildDaliSceneCommand uses it for batched scenes.
     */
    public static DaliMultiCommand createMaskedListCommand(Gateway gateway, byte b1, byte[] data2, byte[] data3, byte b2, byte b3, List<DeviceEntry> entries) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, (byte) 0x1A);

        int payloadLength = Helpers.sumInts(data2.length + 1, data3.length, 1, 1);
        for (DeviceEntry entry : entries) {
            payloadLength += 1 + entry.name.length + 1 + entry.value.length;
        }

        EditTextUtils.writeLengthAndOrder(writer, new byte[]{}, gateway);
        writer.buffer.add(b1);
        writer.writeBytes(data2);
        writer.writeBytes(data3);
        writer.buffer.add(b2);
        writer.buffer.add(b3);
        writer.writeEntries(entries);
        byte[] encrypted = writer.toPacket();

        return new DaliMultiCommand(encrypted, gateway.getIp(), gateway.getLocalPort(), gateway,16);
    }

    // ---- The configuration pushes of the gateway sync (facade sendAccounts ... sendSchedules) ----

    /** A panel binding: {@link #createComplexCommand} (command 0x25). */
    public static DaliMultiCommand buildBindCommand(Gateway gateway, byte bindIndex, byte bindMode, byte[] address1, byte endpoint1, byte[] address2, int endpoint2, byte flag, byte[] address3, byte endpoint3, byte[] address4, byte endpoint4, byte[] address5, byte endpoint5) {
        // Positions do not follow the parameter pairing by name. bindMode goes with address1 in
        // one addWithBytes call, endpoint1 stands alone, address2 is written bare, endpoint2
        // becomes the narrowed commandByte, and flag goes with address3.
        return createComplexCommand(gateway, bindIndex, bindMode, address1, endpoint1, address2, endpoint2, flag, address3, endpoint3, address4, endpoint4, address5, endpoint5);
    }

    /**
     * One batch of an account's devices: {@link #createMultiListCommand} (command 0x30) with the
     * account index, 24-byte name, 16-byte password, permission, two-byte total, batch number,
     * batch size and the batch's endpoints.
     */
    public static DaliMultiCommand buildAccountCommand(Gateway gateway, byte accountIndex, byte[] name, byte[] password, byte permission, byte[] total, byte part, byte count, List<DeviceEndpoint> devices) {
        // accountIndex becomes the mode byte, and permission is handed to addWithBytes together
        // with total.
        return createMultiListCommand(gateway, accountIndex, name, password, permission, total, part, count, devices);
    }

    /**
     * One batch of an area's devices: {@link #createAddressListCommand} (command 0x1F) with the area
     * index, 24-byte name, two-byte total, batch number, batch size and the batch's endpoints.
     */
    public static DaliMultiCommand buildAreaCommand(Gateway gateway, byte areaIndex, byte[] name, byte[] total, byte part, byte count, List<DeviceEndpoint> devices) {
        // name and total fill data2 and data3, while part and count fill b2 and b3.
        return createAddressListCommand(gateway, areaIndex, name, total, part, count, devices);
    }

    /** A scene with its device states: {@link #createListCommand} (command 0x1A). */
    public static DaliMultiCommand buildSceneCommand(Gateway gateway, byte sceneIndex, byte[] name, byte count, List<DeviceEntry> devices) {
        // sceneIndex is added with name, and count sits between them and the entries.
        return createListCommand(gateway, sceneIndex, name, count, devices);
    }

    /** One batch of a DALI gateway's scene: {@link #createMaskedListCommand} (command 0x1A). */
    public static DaliMultiCommand buildDaliSceneCommand(Gateway gateway, byte sceneIndex, byte[] name, byte[] total, byte part, byte count, List<DeviceEntry> devices) {
        // total fills data3, while part and count fill b2 and b3.
        return createMaskedListCommand(gateway, sceneIndex, name, total, part, count, devices);
    }

    /**
     * One batch of a schedule: {@link #createBatchCommand} (command 0x10) with the schedule index,
     * name, on/off, repeat flag and cycle, start and end time, device count, batch number, batch
     * size and the batch's start/end states.
     */
    public static DaliMultiCommand buildScheduleCommand(Gateway gateway, byte scheduleIndex, byte[] name, byte onOff, byte repeatFlag, byte repeatCycle, byte startHour, byte startMinute, byte endHour, byte endMinute, byte count, byte part, byte partCount, List<DeviceEntry2> devices) {
        // scheduleIndex is added with name as the header, and the ten bytes from onOff to
        // partCount fill b1 to b10 in order.
        return createBatchCommand(gateway, scheduleIndex, name, onOff, repeatFlag, repeatCycle, startHour, startMinute, endHour, endMinute, count, part, partCount, devices);
    }
}
