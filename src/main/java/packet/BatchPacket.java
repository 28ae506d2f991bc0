package packet;

import app.ble.base.GatewayPacket;
import app.energy.ui.Helpers;
import app.model3.Gateway;
import app.io.ByteWriter;
import app.text.EditTextUtils;

import java.util.ArrayList;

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
        EditTextUtils.writeTagged(firstTag, (ArrayList<Byte>) byteWriter.buffer, byteWriter, firstData);
        EditTextUtils.writeTagged(secondTag, (ArrayList<Byte>) byteWriter.buffer, byteWriter, secondData);
        EditTextUtils.writeTagged(thirdTag, (ArrayList<Byte>) byteWriter.buffer, byteWriter, thirdData);
        EditTextUtils.writeTagged(fourthTag, (ArrayList<Byte>) byteWriter.buffer, byteWriter, fourthData);
        return new BatchPacket(EditTextUtils.finish(seq, (ArrayList<Byte>) byteWriter.buffer, byteWriter), gateway.getIp(), gateway.getLocalPort(), gateway);
    }
}
