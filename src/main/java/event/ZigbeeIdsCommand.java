/*
 * Builds the frame that sends a gateway its pair of identifiers. createIdCommand puts the kind
 * byte before the two IDs and hands them to frame. frame writes the header with COMMAND, then the
 * length-and-order field, then the parts in order. The constructor parses the finished bytes at
 * once and addresses the packet to the gateway's IP and local port.
 */
package event;

import app.ble.base.GatewayPacket;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

/**
 * Tells a gateway a pair of identifiers: its ZigBee factory and firmware IDs (kind 1), or its type factory ID and type ID (kind 2). The gateway restarts its ZigBee side with them. Data: kind (1), first ID, second ID.
 * The code names no command byte for it; {@link #COMMAND} is this app's choice.
 */
public class ZigbeeIdsCommand extends GatewayPacket {
    public static final byte COMMAND = (byte) 0x44;

    public ZigbeeIdsCommand(byte[] data, Gateway gateway) {
        super(data, gateway.getIp(), gateway.getLocalPort(), gateway);
        parseBody(data);
    }

    /** A frame of this command whose data is the given parts, one after another. */
    static ZigbeeIdsCommand frame(Gateway gateway, byte[]... parts) {
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, COMMAND);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        // Each part is written as given, with no length check, so the IDs keep whatever lengths
        // the caller passes.
        for (byte[] part : parts) {
            writer.writeBytes(part);
        }
        return new ZigbeeIdsCommand(writer.toBytes(), gateway);
    }

    public static ZigbeeIdsCommand createIdCommand(Gateway gateway, byte[] firstId, byte[] secondId, byte kind) {
        return frame(gateway, new byte[]{kind}, firstId, secondId);
    }
}
