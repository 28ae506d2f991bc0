/*
 * Builds the fault list request for one gateway. frame writes the header with COMMAND, then the
 * length and order through writeLengthAndOrder, then the data parts, and the constructor parses
 * the result back. The packet goes to the gateway's IP and local port.
 */
package app.server;

import app.ble.base.GatewayPacket;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

/**
 * Asks the gateway (with the given MAC) for its fault list (DeviceCommandHandler.onFaults); every online gateway is asked once. Data: gateway MAC (6).
 * The code names no command byte for it; {@link #COMMAND} is this app's choice.
 */
public class FaultListRequest extends GatewayPacket {
    public static final byte COMMAND = (byte) 0x4B;

    public FaultListRequest(byte[] data, Gateway gateway) {
        super(data, gateway.getIp(), gateway.getLocalPort(), gateway);
        parseBody(data);
    }

    /** A frame of this command whose data is the given parts, one after another. */
    static FaultListRequest frame(Gateway gateway, byte[]... parts) {
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, COMMAND);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        for (byte[] part : parts) {
            writer.writeBytes(part);
        }
        return new FaultListRequest(writer.toBytes(), gateway);
    }

    public static FaultListRequest create(Gateway gateway, byte[] gatewayMac) {
        // The MAC is the only part, so the data is exactly its bytes. The length is not checked,
        // so pass six.
        return frame(gateway, gatewayMac);
    }
}
