package command;

import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;
import packet.LoginPacket;

import java.util.ArrayList;

/**
 * Frame helpers under the names the managers and screens use; each does what the
 * app.text.EditTextUtils helper of the same job does. A frame is: type byte, 24-byte account,
 * 16-byte password, command byte, 2-byte length, order byte, data.
 */
public final class PacketBuilder {
    private PacketBuilder() {
    }

    /** A new frame starting with its type byte. */
    public static ByteWriter newWriter(int capacity, byte frameType) {
        return EditTextUtils.createWriter(capacity, frameType);
    }

    public static ByteWriter createWriter(int capacity, byte frameType) {
        return EditTextUtils.createWriter(capacity, frameType);
    }

    /** Account, password, command byte. */
    public static void writeHeader(Gateway gateway, ByteWriter writer, byte command) {
        EditTextUtils.writeHeader(gateway, writer, command);
    }

    /** The two length bytes (an empty array lets the writer fill them in), then the order byte. */
    public static void writeParams(ByteWriter writer, byte[] length, Gateway gateway) {
        EditTextUtils.writeLengthAndOrder(writer, length, gateway);
    }

    public static void writeCommand(ByteWriter writer, byte[] length, Gateway gateway) {
        EditTextUtils.writeLengthAndOrder(writer, length, gateway);
    }

    /** Length and order byte, then the finished frame: for frames with no data. */
    public static byte[] buildPacket(ByteWriter writer, byte[] length, Gateway gateway) {
        return EditTextUtils.writeLengthAndBuild(writer, length, gateway);
    }

    /** Adds one last data byte (an index) and returns the finished frame. */
    public static byte[] buildPacketWithIndex(byte value, ArrayList<Byte> buffer, ByteWriter writer) {
        return EditTextUtils.addAndBuild(value, buffer, writer);
    }

    public static byte[] buildPayload(byte value, ArrayList<Byte> buffer, ByteWriter writer) {
        return EditTextUtils.addAndBuild(value, buffer, writer);
    }

    /**
     * A command in the maker's own cluster 0xFFEE carrying payload, laid out as the managers'
     * sendDeviceData sends private data to a device: global command 0x02 with frame bytes 0, 1,
     * 0, 0, a one-byte length, then the payload.
     */
    public static LoginPacket buildPrivateCommand(Gateway gateway, byte[] address, byte endpoint, byte[] payload) {
        return LoginPacket.buildAuth(gateway, address, endpoint, new byte[]{(byte) 0xff, (byte) 0xee},
                (byte) 0x02, (byte) 0x00, (byte) 0x01, (byte) 0x00, (byte) 0x00,
                new byte[]{(byte) payload.length}, payload);
    }

    /**
     * The DALI five-channel screen's read of a device's brightness: read attributes (global command
     * 0x00, frame bytes 0, 1, 0, 0) of the level cluster 0x0008, attribute 0. The answer is the
     * level report DeviceCommandHandler posts as DevicePrivateParamsEvent.
     */
    public static LoginPacket queryPrivateParams(Gateway gateway, byte[] address, byte endpoint) {
        return LoginPacket.buildAuth(gateway, address, endpoint, new byte[]{0x00, 0x08},
                (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x00, (byte) 0x00,
                new byte[]{2}, new byte[]{0x00, 0x00});
    }
}
