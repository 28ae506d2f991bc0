/*
 * Builds the frame that binds a master device's keys. create flattens the master address and
 * endpoint plus four target address and endpoint pairs into parts. frame then writes the header
 * with COMMAND, the length-and-order field, and the parts in the order given. createBindCommand
 * and buildBind pass their arguments straight to create, so all three give the same bytes. The
 * constructor parses the finished frame and addresses it to the gateway's IP and local port.
 */
package packet;

import app.ble.base.GatewayPacket;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

/**
 * Binds the keys of a master device (a switch panel or sensor, by address and endpoint) to up to four targets. Data: master address (2), master endpoint (1), then four pairs of target address (2) and endpoint (1); an all-zero target clears that key's binding.
 * The code names no command byte for it; {@link #COMMAND} is this app's choice.
 */
public class DaliBindCommandFactory extends GatewayPacket {
    public static final byte COMMAND = (byte) 0x4C;

    public DaliBindCommandFactory(byte[] data, Gateway gateway) {
        super(data, gateway.getIp(), gateway.getLocalPort(), gateway);
        parseBody(data);
    }

    /** A frame of this command whose data is the given parts, one after another. */
    static DaliBindCommandFactory frame(Gateway gateway, byte[]... parts) {
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, COMMAND);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        // Parts go out in argument order with no length check, so an address array of other than
        // two bytes moves every field after it in the layout.
        for (byte[] part : parts) {
            writer.writeBytes(part);
        }
        return new DaliBindCommandFactory(writer.toBytes(), gateway);
    }

    public static DaliBindCommandFactory create(Gateway gateway, byte[] masterAddress, byte masterEndpoint,
                                                byte[] address1, byte endpoint1, byte[] address2, byte endpoint2,
                                                byte[] address3, byte endpoint3, byte[] address4, byte endpoint4) {
        // Each endpoint byte is wrapped in a one-byte array so it can sit in the same varargs list
        // as the addresses. With 2-byte addresses the data is 3 + 4 × 3 = 15 bytes. Passing a zero
        // address and endpoint for a pair clears that key while the other three keys are still
        // sent.
        return frame(gateway, masterAddress, new byte[]{masterEndpoint}, address1, new byte[]{endpoint1},
                address2, new byte[]{endpoint2}, address3, new byte[]{endpoint3}, address4, new byte[]{endpoint4});
    }

    public static DaliBindCommandFactory createBindCommand(Gateway gateway, byte[] masterAddress, byte masterEndpoint,
                                                           byte[] address1, byte endpoint1, byte[] address2, byte endpoint2,
                                                           byte[] address3, byte endpoint3, byte[] address4, byte endpoint4) {
        return create(gateway, masterAddress, masterEndpoint, address1, endpoint1, address2, endpoint2, address3, endpoint3, address4, endpoint4);
    }

    public static DaliBindCommandFactory buildBind(Gateway gateway, byte[] masterAddress, byte masterEndpoint,
                                                   byte[] address1, byte endpoint1, byte[] address2, byte endpoint2,
                                                   byte[] address3, byte endpoint3, byte[] address4, byte endpoint4) {
        return create(gateway, masterAddress, masterEndpoint, address1, endpoint1, address2, endpoint2, address3, endpoint3, address4, endpoint4);
    }
}
