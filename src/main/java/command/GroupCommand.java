package command;

import app.ble.base.GatewayPacket;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

/**
 * Sets the members of a ZigBee group in the gateway, in parts of at most 70 devices. Data: group index (1), group address (2), total members (2), part (1, from 1), members in this part (1), then each member's address (2) and endpoint (1).
 * The code names no command byte for it; {@link #COMMAND} is this app's choice.
 */
public class GroupCommand extends GatewayPacket {
    public static final byte COMMAND = (byte) 0x43;

    public GroupCommand(byte[] data, Gateway gateway) {
        super(data, gateway.getIp(), gateway.getLocalPort(), gateway);
        parseBody(data);
    }

    /** A frame of this command whose data is the given parts, one after another. */
    static GroupCommand frame(Gateway gateway, byte[]... parts) {
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, COMMAND);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        for (byte[] part : parts) {
            writer.writeBytes(part);
        }
        return new GroupCommand(writer.toBytes(), gateway);
    }

    public static GroupCommand buildGroupDevices(Gateway gateway, byte groupIndex, byte[] groupAddress, byte[] total,
                                                 byte part, byte count, java.util.List<app.entry.DeviceEndpoint> members) {
        ByteWriter list = new ByteWriter(members.size() * 3);
        list.writeEndpoints(members);
        return frame(gateway, new byte[]{groupIndex}, groupAddress, total, new byte[]{part, count}, list.toBytes());
    }
}
