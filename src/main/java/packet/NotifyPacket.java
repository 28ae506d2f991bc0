/*
 * Builds a gateway notify packet with the same account, password, remote/local byte and token
 * layout as ActivatePacket. In place of the device token it writes 0x41 and a length byte ahead of
 * bytes41. It always goes to the gateway's local port, even though the mode byte follows
 * isRemote().
 */
package packet;

import app.ble.base.GatewayPacket;
import app.energy.ui.Helpers;
import app.model3.Gateway;
import app.store.MessageTypes;
import app.io.ByteWriter;
import app.text.EditTextUtils;

public class NotifyPacket extends GatewayPacket {

    public NotifyPacket(byte[] data, String ip, int port, Gateway device) {
        super(data, ip, port, device);
        parseBody(data);
    }

    //信息维护
    public static NotifyPacket buildNotify(Gateway gateway, byte[] gwToken, byte seq, byte[] bytes41) {
        byte[] type = MessageTypes.TYPE_C;
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 4);
        //账号
        byteWriter.writeBytes(gateway.getGatewayAccount());
        //密码
        byteWriter.writeBytes(gateway.getGatewayPassword());

        if (gateway.isRemote()) {
            byteWriter.writeByte((byte) 0x04);
        } else {
            byteWriter.writeByte((byte) 0x01);
        }

        int bodyLength = gwToken.length + 1 + type.length + 1 + 1 + 1 + 1 + 1 + 1 + bytes41.length;
        Helpers.writeRecord(byteWriter, new byte[]{}, gateway, gwToken);
        byteWriter.buffer.add(seq);
        byteWriter.writeBytes(type);
        byteWriter.writeByte((byte) 0x41);
        byteWriter.writeByte((byte) 0x01);
        byteWriter.writeByte((byte) 0);
        byteWriter.writeByte((byte) 1);
        byteWriter.writeByte((byte) 0);
        // The length is cast to a byte, so a bytes41 longer than 255 wraps: 300 bytes gives 44,
        // while all 300 bytes are still written.
        byteWriter.writeByte((byte) bytes41.length);
        byteWriter.writeBytes(bytes41);
        return new NotifyPacket(byteWriter.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway);
    }
}
