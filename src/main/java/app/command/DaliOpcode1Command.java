/*
 * Builds and parses the opcode 0x31 packet from caller-supplied prefix and middle bytes, ending in
 * a data type byte and a value byte.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.model3.Gateway;
import app.io.ByteWriter;
import app.text.EditTextUtils;

public class DaliOpcode1Command extends GatewayPacket {
    public DaliOpcode1Command(byte[] data, String ip, int port, Gateway gateway) {
        super(data, ip, port, gateway);
        processData(data);
    }

    /**
     * This builder starts from a bare ByteWriter and writes 0x01, prefix, middle and 0x31 by hand
     * instead of calling newWriter and writeHeader. The 0x00 0x02 prefix equals the two body
     * bytes.
     */
    public static DaliOpcode1Command create(Gateway gateway, byte[] prefix, byte[] middle, byte dataType, byte value) {
        ByteWriter writer = new ByteWriter(10);
        writer.writeByte((byte) 0x01);
        writer.writeBytes(prefix);            // prefix
        writer.writeBytes(middle);            // middle
        writer.writeByte((byte) 0x31);
        EditTextUtils.writeLengthAndOrder(writer, new byte[]{0x00, 0x02}, gateway);
        writer.buffer.add(dataType);
        byte[] payload = EditTextUtils.addAndBuild(value, writer.buffer, writer); // Finalize with value
        return new DaliOpcode1Command(payload, gateway.getIp(), gateway.getLocalPort(), gateway);
    }
}
