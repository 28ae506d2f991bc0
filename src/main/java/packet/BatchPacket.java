/*
 * Builds a gateway packet that carries four tag-and-data pairs. They follow a header with command
 * 0x24 and the token record. EditTextUtils.finish then closes the packet with the sequence byte,
 * and it is sent to the gateway's local port.
 */
package packet;

import app.ble.base.GatewayPacket;
import app.energy.ui.Helpers;
import app.model3.Gateway;
import app.io.ByteWriter;
import app.text.EditTextUtils;

public class BatchPacket extends GatewayPacket {

    public BatchPacket(byte[] data, String ip, int port, Gateway device) {
        super(data, ip, port, device);
        parseBody(data);
    }

    //同步指令
    public static BatchPacket buildBatch(Gateway gateway, byte[] gatewayToken, byte firstTag, byte[] firstData, byte secondTag, byte[] secondData, byte thirdTag, byte[] thirdData, byte fourthTag, byte[] fourthData, byte seq) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 0x04);
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 0x24);
        Helpers.writeRecord(byteWriter, new byte[]{}, gateway, gatewayToken);
        // The four pairs go out in argument order, each written by writeTagged on the same writer,
        // so reordering these calls reorders the pairs on the wire.
        EditTextUtils.writeTagged(firstTag, byteWriter.buffer, byteWriter, firstData);
        EditTextUtils.writeTagged(secondTag, byteWriter.buffer, byteWriter, secondData);
        EditTextUtils.writeTagged(thirdTag, byteWriter.buffer, byteWriter, thirdData);
        EditTextUtils.writeTagged(fourthTag, byteWriter.buffer, byteWriter, fourthData);
        return new BatchPacket(EditTextUtils.finish(seq, byteWriter.buffer, byteWriter), gateway.getIp(), gateway.getLocalPort(), gateway);
    }
}
