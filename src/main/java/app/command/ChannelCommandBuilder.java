/*
 * Writes the network-setting frame in one method, build, and buildChannelCommand and
 * buildNetworkSetting are two names for the same call. After the header and the length and order
 * fields, the data is three bytes.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

/**
 * Sets the ZigBee network of a gateway: its channel and PAN ID. Data: channel (1), PAN ID (2,
 * high byte first). The code names no command byte for it; {@link #COMMAND} is this app's choice.
 */
public class ChannelCommandBuilder extends GatewayPacket {
    public static final byte COMMAND = 0x40;

    public ChannelCommandBuilder(byte[] data, Gateway gateway) {
        super(data, gateway.getIp(), gateway.getLocalPort(), gateway);
        parseBody(data);
    }

    /** panId holds the PAN ID in its last two bytes (2 or 4 bytes, high byte first). */
    public static ChannelCommandBuilder build(Gateway gateway, int channel, byte[] panId) {
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, COMMAND);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        // The cast keeps the low eight bits, so channel 11 writes 0x0B and 256 would write 0x00.
        writer.writeByte((byte) channel);
        // Only the last two PAN ID bytes are read. {0x00, 0x00, 0x1A, 0x2B} and {0x1A, 0x2B} both
        // write 0x1A 0x2B, {0x2B} writes 0x00 0x2B, and an empty array writes two zeros.
        int n = panId.length;
        writer.writeByte(n >= 2 ? panId[n - 2] : 0);
        writer.writeByte(n >= 1 ? panId[n - 1] : 0);
        return new ChannelCommandBuilder(writer.toBytes(), gateway);
    }

    public static ChannelCommandBuilder buildChannelCommand(Gateway gateway, int channel, byte[] panId) {
        return build(gateway, channel, panId);
    }

    public static ChannelCommandBuilder buildNetworkSetting(Gateway gateway, int channel, byte[] panId) {
        return build(gateway, channel, panId);
    }
}
