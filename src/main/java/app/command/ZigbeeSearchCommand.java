/*
 * Builds the search frame from one number. frame writes the header with COMMAND and the length and
 * order fields, then create adds the number as two bytes.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

/**
 * Runs the gateway's ZigBee device search: sent with the search's seconds at its start (180 or 480, which clear the earlier search's progress), with the seconds left as it counts down, and with 0 when it stops; the gateway reports found devices with this command (DeviceCommandHandler.onSearch). Data: seconds (2, high byte first).
 * The code names no command byte for it; {@link #COMMAND} is this app's choice.
 */
public class ZigbeeSearchCommand extends GatewayPacket {
    public static final byte COMMAND = (byte) 0x45;

    public ZigbeeSearchCommand(byte[] data, Gateway gateway) {
        super(data, gateway.getIp(), gateway.getLocalPort(), gateway);
        parseBody(data);
    }

    /** A frame of this command whose data is the given parts, one after another. */
    static ZigbeeSearchCommand frame(Gateway gateway, byte[]... parts) {
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, COMMAND);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        for (byte[] part : parts) {
            writer.writeBytes(part);
        }
        return new ZigbeeSearchCommand(writer.toBytes(), gateway);
    }

    public static ZigbeeSearchCommand create(Gateway gateway, int index) {
        // index carries the seconds, high byte first: 180 writes 0x00 0xB4, 480 writes 0x01 0xE0
        // and 0 writes two zeros. Only the low 16 bits survive, so 65536 would also write two
        // zeros.
        return frame(gateway, new byte[]{(byte) (index >> 8), (byte) index});
    }
}
