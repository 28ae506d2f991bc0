/*
 * Builds the activation packet for a gateway. It writes the account, the password and a
 * remote/local byte, then the token record, the sequence byte and a fixed run of bytes ending in
 * deviceToken and bytes41. The same isRemote() test picks the destination port, and the
 * constructor passes the finished bytes to the base class before parseBody reads them.
 */
package packet;

import app.ble.base.GatewayPacket;
import app.energy.ui.Helpers;
import app.model3.Gateway;
import app.store.MessageTypes;
import app.io.ByteWriter;
import app.text.EditTextUtils;

public class ActivatePacket extends GatewayPacket {

    public ActivatePacket(byte[] data, String ip, int port, Gateway device) {
        super(data, ip, port, device);
        parseBody(data);
    }

    public static ActivatePacket buildActivate(Gateway gateway, byte[] gwToken, byte seq, byte[] bytes41, byte deviceToken) {
        byte[] type = MessageTypes.TYPE_C;
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 4);
        //账号
        byteWriter.writeBytes(gateway.getGatewayAccount());
        //密码
        byteWriter.writeBytes(gateway.getGatewayPassword());

        // The mode byte follows the password: 0x04 for a remote gateway and 0x01 for a local one.
        // The port choice below uses the same test, so byte and port always agree.
        if (gateway.isRemote()) {
            byteWriter.writeByte((byte) 0x04);
        } else {
            byteWriter.writeByte((byte) 0x01);
        }

        int bodyLength = gwToken.length + 1 + type.length + 1 + 1 + 1 + 1 + 1 + 1 + bytes41.length;

        Helpers.writeRecord(byteWriter, new byte[]{}, gateway, gwToken);
        byteWriter.buffer.add(seq);
        byteWriter.writeBytes(type);
        // Apart from the trailing fields, 0x42 is the byte that separates this body from
        // NotifyPacket's 0x41 in the same layout.
        byteWriter.writeByte((byte) 0x42);
        byteWriter.writeByte((byte) 0x01);
        byteWriter.writeByte((byte) 0);
        byteWriter.writeByte((byte) 1);
        byteWriter.writeByte((byte) 0);
        byteWriter.buffer.add(deviceToken);
        byteWriter.writeBytes(bytes41);
        if (gateway.isRemote()) {
            return new ActivatePacket(byteWriter.toBytes(), gateway.getIp(), gateway.getServerPort(), gateway);
        } else {
            return new ActivatePacket(byteWriter.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway);
        }
    }

}
