/*
 * Builds and parses the opcode 0x11 gateway packet, whose body is a level byte followed by an
 * address byte.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.model3.Gateway;
import app.io.ByteWriter;
import app.text.EditTextUtils;

public class DaliOpcode17Command extends GatewayPacket {
    public DaliOpcode17Command(byte[] data, String ip, int port, Gateway gateway) {
        super(data, ip, port, gateway);
        processData(data);
    }

    public static DaliOpcode17Command create(Gateway gateway, byte level, byte address) {
        int appId = 10;
        byte protocolMagic = 1;
        byte opcode = 0x11;
        ByteWriter writer = EditTextUtils.newWriter(appId, protocolMagic);
        EditTextUtils.writeHeader(gateway, writer, opcode);
        // The prefix value 2 equals the count of body bytes that follow: level first, then address
        // as the closing byte.
        byte[] prefix = new byte[]{0x00, 0x02};
        EditTextUtils.writeLengthAndOrder(writer, prefix, gateway);
        writer.buffer.add(level);
        return new DaliOpcode17Command(
                EditTextUtils.addAndBuild(address, writer.buffer, writer),
                gateway.getIp(),
                gateway.getLocalPort(),
                gateway
        );
    }
}
