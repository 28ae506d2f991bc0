/*
 * Builds the frame that sets a gateway's IP configuration. frame writes the header with COMMAND,
 * then the length and order through writeLengthAndOrder, then each data part in turn, and the
 * constructor parses the bytes back. The packet is addressed to the gateway's IP and local port.
 */
package app.netpacket;

import app.ble.base.GatewayPacket;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

/**
 * Sets the IP configuration of a gateway. Data: two mode bytes (the second 0 for DHCP, 1 for a fixed address), IP address (4), subnet mask (4), default gateway (4).
 * The code names no command byte for it; {@link #COMMAND} is this app's choice.
 */
public class GatewayIpConfigCommand extends GatewayPacket {
    public static final byte COMMAND = (byte) 0x47;

    public GatewayIpConfigCommand(byte[] data, Gateway gateway) {
        super(data, gateway.getIp(), gateway.getLocalPort(), gateway);
        parseBody(data);
    }

    /** A frame of this command whose data is the given parts, one after another. */
    static GatewayIpConfigCommand frame(Gateway gateway, byte[]... parts) {
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, COMMAND);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        // Parts are written in argument order with no separators and no length checks.
        // buildIpConfig's data is therefore 2 + 4 + 4 + 4 = 14 bytes only when each address array
        // has four bytes.
        for (byte[] part : parts) {
            writer.writeBytes(part);
        }
        return new GatewayIpConfigCommand(writer.toBytes(), gateway);
    }

    public static GatewayIpConfigCommand buildIpConfig(Gateway gateway, byte first, byte mode, byte[] ip, byte[] subnetMask, byte[] defaultGateway) {
        return frame(gateway, new byte[]{first, mode}, ip, subnetMask, defaultGateway);
    }
}
