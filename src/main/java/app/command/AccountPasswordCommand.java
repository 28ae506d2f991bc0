/*
 * Builds the gateway frame that sets an account's password. frame writes the header with COMMAND,
 * then the length and order fields, then each part in turn. The result is wrapped with the
 * gateway's ip and local port.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

/**
 * Changes the password of an account kept in the gateway. Data: the account's index in the gateway (1), the new password (16, zero padded).
 * The code names no command byte for it; {@link #COMMAND} is this app's choice.
 */
public class AccountPasswordCommand extends GatewayPacket {
    public static final byte COMMAND = (byte) 0x46;

    public AccountPasswordCommand(byte[] data, Gateway gateway) {
        super(data, gateway.getIp(), gateway.getLocalPort(), gateway);
        // its order byte, which the gateway's answer acknowledges
        parseBody(data);
    }

    /** A frame of this command whose data is the given parts, one after another. */
    static AccountPasswordCommand frame(Gateway gateway, byte[]... parts) {
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, COMMAND);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        for (byte[] part : parts) {
            writer.writeBytes(part);
        }
        return new AccountPasswordCommand(writer.toBytes(), gateway);
    }

    public static AccountPasswordCommand create(Gateway gateway, byte accountIndex, byte[] password) {
        // The account index goes out as one byte. The password array is written as given, so its
        // 16-byte zero padding must already be done by the caller.
        return frame(gateway, new byte[]{accountIndex}, password);
    }
}
