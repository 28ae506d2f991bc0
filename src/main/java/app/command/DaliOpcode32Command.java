/*
 * Builds and parses the opcode 0x20 packet, which carries a data byte followed by a device id.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.model3.Gateway;
import app.io.ByteWriter;
import app.text.EditTextUtils;

public class DaliOpcode32Command extends GatewayPacket {
    public DaliOpcode32Command(byte[] data, String ip, int port, Gateway gateway) {
        super(data, ip, port, gateway);
        processData(data);
    }

    public static DaliOpcode32Command create(Gateway gateway, byte dataByte, byte deviceId) {
        int applicationId = 10;
        byte version = 1;
        byte opcode = 0x20;
        ByteWriter writer = EditTextUtils.newWriter(applicationId, version);
        EditTextUtils.writeHeader(gateway, writer, opcode);
        // The 2 in the prefix counts dataByte and deviceId. deviceId comes last because
        // addAndBuild appends it and finishes the packet.
        byte[] header = new byte[]{0x00, 0x02};
        EditTextUtils.writeLengthAndOrder(writer, header, gateway);
        writer.buffer.add(dataByte);
        byte[] payload = EditTextUtils.addAndBuild(deviceId, writer.buffer, writer);
        return new DaliOpcode32Command(payload, gateway.getIp(), gateway.getLocalPort(), gateway);
    }
}
