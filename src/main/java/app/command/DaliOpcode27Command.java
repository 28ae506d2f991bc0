/*
 * Builds and parses opcode 0x1B packets in two shapes: createSingle sends one body byte and
 * createPair sends two, with high before low.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.model3.Gateway;
import app.io.ByteWriter;
import app.text.EditTextUtils;

public class DaliOpcode27Command extends GatewayPacket {
    public DaliOpcode27Command(byte[] data, String ip, int port, Gateway gateway) {
        super(data, ip, port, gateway);
        processData(data);
    }

    public static DaliOpcode27Command createSingle(Gateway gateway, byte value) {
        int appId = 10;
        byte protocolMagic = 1;
        byte opcode = 0x1B;
        ByteWriter writer = EditTextUtils.newWriter(appId, protocolMagic);
        EditTextUtils.writeHeader(gateway, writer, opcode);
        // The prefix 0x00 0x01 equals the single body byte, value, which closes the packet.
        byte[] header = new byte[]{0x00, 0x01};
        EditTextUtils.writeLengthAndOrder(writer, header, gateway);
        byte[] payload = EditTextUtils.addAndBuild(value, writer.buffer, writer);
        return new DaliOpcode27Command(payload, gateway.getIp(), gateway.getLocalPort(), gateway);
    }

    public static DaliOpcode27Command createPair(Gateway gateway, byte high, byte low) {
        int appId = 10;
        byte protocolMagic = 1;
        byte opcode = 0x1B;
        ByteWriter writer = EditTextUtils.newWriter(appId, protocolMagic);
        EditTextUtils.writeHeader(gateway, writer, opcode);
        // The prefix 0x00 0x02 counts the two body bytes. high is added first and low closes the
        // packet through addAndBuild, so swapping the arguments swaps their order on the wire.
        byte[] header = new byte[]{0x00, 0x02};
        EditTextUtils.writeLengthAndOrder(writer, header, gateway);
        writer.buffer.add(high);
        byte[] payload = EditTextUtils.addAndBuild(low, writer.buffer, writer);
        return new DaliOpcode27Command(payload, gateway.getIp(), gateway.getLocalPort(), gateway);
    }
}
