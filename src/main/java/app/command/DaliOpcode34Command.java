/*
 * Builds and parses the opcode 0x22 gateway packet, which is a header with no body.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.model3.Gateway;
import app.io.ByteWriter;
import app.text.EditTextUtils;

public class DaliOpcode34Command extends GatewayPacket {
    public DaliOpcode34Command(byte[] data, String ip, int port, Gateway gateway) {
        super(data, ip, port, gateway);
        processData(data);
    }

    public static DaliOpcode34Command create(Gateway gateway) {
        int applicationId = 10;
        byte protocolMagic = 1;
        byte opcode = (byte) 0x22; // decimal 34
        ByteWriter writer = EditTextUtils.newWriter(applicationId, protocolMagic);
        EditTextUtils.writeHeader(gateway, writer, opcode);
        // With an empty prefix and no fields, the array returned by writeLengthAndBuild is the
        // whole packet, and the constructor parses it.
        byte[] payload = EditTextUtils.writeLengthAndBuild(writer, new byte[]{}, gateway);
        return new DaliOpcode34Command(payload, gateway.getIp(), gateway.getLocalPort(), gateway);
    }
}
