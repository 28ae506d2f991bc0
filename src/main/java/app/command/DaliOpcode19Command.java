/*
 * Builds and parses the opcode 0x13 gateway packet, which has no body bytes after its header.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.model3.Gateway;
import app.io.ByteWriter;
import app.text.EditTextUtils;

public class DaliOpcode19Command extends GatewayPacket {
    public DaliOpcode19Command(byte[] data, String ip, int port, Gateway gateway) {
        super(data, ip, port, gateway);
        processData(data);
    }

    public static DaliOpcode19Command create(Gateway gateway) {
        int appId = 10;
        byte version = 1;
        byte opcode = 0x13; // decimal 19
        ByteWriter writer = EditTextUtils.newWriter(appId, version);
        EditTextUtils.writeHeader(gateway, writer, opcode);
        // The 0x00 0x00 prefix goes with the empty body. writeLengthAndBuild returns the finished
        // packet, so nothing is appended afterwards.
        byte[] header = new byte[]{0x00, 0x00};
        byte[] payload = EditTextUtils.writeLengthAndBuild(writer, header, gateway);
        return new DaliOpcode19Command(payload, gateway.getIp(), gateway.getLocalPort(), gateway);
    }
}
