package app.command;

import app.ble.base.GatewayPacket;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

/**
 * Answers a device upgrade step: acknowledges the block index the gateway asked for (180 and 480 restart the upgrade). Data: index (2, high byte first).
 * The code names no command byte for it; {@link #COMMAND} is this app's choice.
 */
public class ResetAckEvent extends GatewayPacket {
    public static final byte COMMAND = (byte) 0x45;

    public ResetAckEvent(byte[] data, Gateway gateway) {
        super(data, gateway.getIp(), gateway.getLocalPort(), gateway);
        parseBody(data);
    }

    /** A frame of this command whose data is the given parts, one after another. */
    static ResetAckEvent frame(Gateway gateway, byte[]... parts) {
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, COMMAND);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        for (byte[] part : parts) {
            writer.writeBytes(part);
        }
        return new ResetAckEvent(writer.toBytes(), gateway);
    }

    public static ResetAckEvent create(Gateway gateway, int index) {
        return frame(gateway, new byte[]{(byte) (index >> 8), (byte) index});
    }
}
