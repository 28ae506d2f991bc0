/*
 * Builds and parses the opcode 0x1D gateway packet, which has only a header and no body.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.model3.Gateway;
import app.io.ByteWriter;
import app.text.EditTextUtils;

public class DaliOpcode29Command extends GatewayPacket {
    public DaliOpcode29Command(byte[] data, String ip, int port, Gateway gateway) {
        super(data, ip, port, gateway);
        processData(data);
    }

    public static DaliOpcode29Command create(Gateway gateway) {
        int applicationId = 10;
        byte commandClass = 1;
        byte opcode = 0x1D; // decimal 29
        ByteWriter writer = EditTextUtils.newWriter(applicationId, commandClass);
        EditTextUtils.writeHeader(gateway, writer, opcode);
        // An empty prefix is passed here, where opcode 0x13 passes 0x00 0x00. The returned array
        // is already the finished packet.
        byte[] payload = EditTextUtils.writeLengthAndBuild(writer, new byte[]{}, gateway);
        return new DaliOpcode29Command(payload, gateway.getIp(), gateway.getLocalPort(), gateway);
    }
}
