/*
 * Builds a pass-through packet from a header with command 22, the caller's data in writeRecord's
 * token slot, and the sequence byte written through finish, sent to the gateway's local port.
 */
package packet;

import app.ble.base.GatewayPacket;
import app.energy.ui.Helpers;
import app.model3.Gateway;
import app.io.ByteWriter;
import app.text.EditTextUtils;

public class TransferPacket extends GatewayPacket {

    public TransferPacket(byte[] data, String ip, int port, Gateway device) {
        super(data, ip, port, device);
        parseBody(data);
    }

    //数据透传
    public static TransferPacket buildTransfer(final Gateway gateway, final byte[] data, byte seq, byte[] requestId) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 4);
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 22);

        int bodyLength = 0 + 1 + data.length;

        Helpers.writeRecord(byteWriter, new byte[]{}, gateway, data);

        return new TransferPacket(EditTextUtils.finish(seq, byteWriter.buffer, byteWriter), gateway.getIp(), gateway.getLocalPort(), gateway);
    }
}
