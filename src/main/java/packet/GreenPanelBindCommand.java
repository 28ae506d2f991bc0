/*
 * Builds one frame that binds a list of panel buttons. After the header with COMMAND and the
 * length-and-order field, create writes the panel's address and endpoint, the list's size, then
 * each BindInfo's fields in list order. The constructor parses the frame and addresses it to the
 * gateway's IP and local port.
 */
package packet;

import app.ble.base.GatewayPacket;
import app.bind.BindInfo;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

import java.util.List;

/**
 * Binds buttons of a green-power six-button panel, sent together as the panel screen sends its
 * list. Data: panel address (2), panel endpoint (1), count (1), then per button: button number
 * (1), relation type (1: a scene), target device address (2) and endpoint (1), function type (1),
 * value (1: the level, or the scene's index in the gateway).
 * The code names no command byte or layout for it; {@link #COMMAND} and this layout are this app's
 * choice, and the stand-in gateway's.
 */
public class GreenPanelBindCommand extends GatewayPacket {
    public static final byte COMMAND = (byte) 0x4D;

    public GreenPanelBindCommand(byte[] data, Gateway gateway) {
        super(data, gateway.getIp(), gateway.getLocalPort(), gateway);
        parseBody(data);
    }

    public static GreenPanelBindCommand create(Gateway gateway, byte[] panelAddress, byte panelEndpoint, List<BindInfo> binds) {
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, COMMAND);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        writer.writeBytes(panelAddress);
        // The count byte is the list size cast to byte, so six buttons give 6; an empty list gives
        // 0 and no entries follow.
        writer.writeBytes(new byte[]{panelEndpoint, (byte) binds.size()});
        // With 2-byte device addresses each entry is 7 bytes, so six buttons give 3 + 1 + 42 = 46
        // data bytes.
        for (BindInfo bind : binds) {
            writer.writeBytes(new byte[]{(byte) bind.getBtnNum(), (byte) bind.getRelationType()});
            writer.writeBytes(bind.getDeviceInfo().getDeviceAddress());
            // Function type and value are each cut to their low byte, so a value of 200 is written
            // as the byte 0xC8.
            writer.writeBytes(new byte[]{bind.getDeviceInfo().getEndpoint(), (byte) bind.getFunctionType(), (byte) bind.getValue()});
        }
        return new GreenPanelBindCommand(writer.toBytes(), gateway);
    }
}
