/*
 * Builds and wraps the login frame in this order: a writer from EditTextUtils, the header with
 * 0x17, the length and order fields, then timePayload as given.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

/**
 * The login frame sent to each gateway as the app connects with an account: command 0x17 with the
 * phone's time, which the gateway answers with its login result.
 */
public class AdminLoginCommand extends GatewayPacket {
    public AdminLoginCommand(byte[] data, String ip, int port, Gateway gateway) {
        super(data, ip, port, gateway);
        processData(data);
    }

    public static AdminLoginCommand create(Gateway gateway, byte[] timePayload) {
        ByteWriter writer = EditTextUtils.newWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, (byte) 0x17);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        writer.writeBytes(timePayload);
        // The packet is addressed to the gateway's own ip and local port, though the constructor
        // lets other callers choose both.
        return new AdminLoginCommand(writer.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway);
    }
}
