/*
 * Builds the login-side gateway packets. All of them except buildLogin go through buildAuth.
 * buildAuth writes the account, password and remote/local byte, the token record, an
 * index-and-bytes tagged field, five single bytes, extra and payload. It picks the server or local
 * port from the same remote test and records address, endpoint and command byte on the result.
 * buildBind and buildSession then set the public key, index and mode fields on the packet
 * buildAuth returns.
 */
package packet;

import app.ble.base.GatewayPacket;
import app.energy.ui.Helpers;
import app.model3.Gateway;
import app.store.MessageTypes;
import app.device.DeviceControlImpl;
import app.text.EditTextUtils;
import app.io.ByteWriter;

public class LoginPacket extends GatewayPacket {
    /**
     * mode stays 0 unless a wrapper sets it: buildSession sets 3 and buildBind sets 5.
     */
    public int mode = 0;
    /**
     * Stays DeviceControlImpl.bytes2 until buildBind or buildSession assigns the caller's key
     * array itself.
     */
    public byte[] key = DeviceControlImpl.bytes2; //会话Key
    public byte index = 0;
    /** Address of the device (or group, or broadcast address) the cluster command is sent to. */
    public byte[] targetAddress = DeviceControlImpl.bytes2;
    /** Endpoint the cluster command is sent to. */
    public byte targetEndpoint = 0;
    /** The cluster command byte. */
    public byte commandType = 0;
    /** ZigBee address mode of the target; callers set 6 for a broadcast. */
    public byte addressMode = 0;

    public LoginPacket(byte[] data, String ip, int port, Gateway device) {
        super(data, ip, port, device);
        parseBody(data);
    }

    //网关注册
    public static LoginPacket buildLogin(Gateway gateway, byte[] ip) {
        //构建字节流
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 4);
        // Command 8 carries the gateway's order byte followed by ip. Unlike buildAuth, it always
        // targets the local port.
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 8);

        //计算数据长度
        int bodyLength = ip.length + 2;

        byteWriter.writeBytes(new byte[]{});
        byteWriter.writeByte(gateway.getOrder());
        byteWriter.writeBytes(new byte[]{});
        byteWriter.writeBytes(ip);
        return new LoginPacket(byteWriter.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway);
    }

    //登录绑定
    public static LoginPacket buildBind(Gateway gateway, byte[] key, byte index, byte[] deviceToken, boolean hasGateway) {
        // Uses TYPE_B and command 3. The fourth single byte is 0 when hasGateway is true and 1
        // otherwise, and extra is 0x02. The payload is deviceToken's first two bytes swapped:
        // {0x12, 0x34} goes out as 0x34, 0x12. deviceToken needs at least two bytes, or the array
        // read throws.
        LoginPacket res = LoginPacket.buildAuth(gateway, key, index, MessageTypes.TYPE_B, (byte) 3, (byte) 1,
                (byte) 0, hasGateway ? (byte) 0 : (byte) 1,
                (byte) 0, new byte[]{0x02},
                new byte[]{deviceToken[1], deviceToken[0]});
        // buildAuth already stored key as targetAddress; these lines add key, index and mode 5 on
        // top.
        res.key = key;
        res.index = index;
        res.mode = 5;
        return res;
    }

    //公共注册
    public static LoginPacket buildAuth(Gateway gateway, byte[] gatewayToken, byte index, byte[] bytes, byte firstByte, byte secondByte, byte thirdByte, byte fourthByte, byte fifthByte, byte[] extra, byte[] payload) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 4);
        //账号
        byteWriter.writeBytes(gateway.getGatewayAccount());
        //密码
        byteWriter.writeBytes(gateway.getGatewayPassword());

        int port;
        if (gateway.isRemote()) {
            byteWriter.writeByte((byte) 0x04);
            port = gateway.getServerPort();
        } else {
            byteWriter.writeByte((byte) 0x01);
            port = gateway.getLocalPort();
        }

        int bodyLength = gatewayToken.length + 0 + 1 + bytes.length + 1 + 1 + 1 + 1 + 1 + extra.length + payload.length;

        Helpers.writeRecord(byteWriter, new byte[]{}, gateway, gatewayToken);
        // index and bytes go out through writeTagged, the same helper BatchPacket uses for its
        // tag-and-data pairs.
        EditTextUtils.writeTagged(index, byteWriter.buffer, byteWriter, bytes);
        byteWriter.buffer.add(firstByte);
        byteWriter.buffer.add(secondByte);
        byteWriter.buffer.add(thirdByte);
        byteWriter.buffer.add(fourthByte);
        byteWriter.buffer.add(fifthByte);
        byteWriter.writeBytes(extra);
        byteWriter.writeBytes(payload);
        // Uses the port chosen in the remote test above, so a remote gateway's packet goes to its
        // server port.
        LoginPacket res = new LoginPacket(byteWriter.toBytes(), gateway.getIp(), port, gateway);
        // Holds the gatewayToken array itself, so later changes to the caller's array show through
        // this field.
        res.targetAddress = gatewayToken;
        res.targetEndpoint = index;
        res.commandType = firstByte;
        return res;
    }

    /** A ZigBee cluster command: the same as {@link #buildAuth}. */
    public static LoginPacket build(Gateway gateway, byte[] address, byte endpoint, byte[] cluster, byte command, byte secondByte, byte thirdByte, byte fourthByte, byte fifthByte, byte[] extra, byte[] payload) {
        return buildAuth(gateway, address, endpoint, cluster, command, secondByte, thirdByte, fourthByte, fifthByte, extra, payload);
    }

    /** The groups-cluster command of {@link #buildBind}, sent to address and endpoint. */
    public static LoginPacket buildGroupCommand(Gateway gateway, byte[] address, byte endpoint, byte[] groupAddress, boolean hasGateway) {
        // groupAddress fills buildBind's deviceToken slot, so its first two bytes are sent
        // swapped.
        return buildBind(gateway, address, endpoint, groupAddress, hasGateway);
    }

    //登录
    public static LoginPacket buildSession(Gateway gateway, byte[] key, byte index, byte[] ip) {
        // Uses TYPE_C and command 3, with the fourth byte fixed at 1, extra 0x09 and the caller's
        // ip as payload; mode 3 marks the result.
        LoginPacket res = LoginPacket.buildAuth(gateway, key, index, MessageTypes.TYPE_C, (byte) 3, (byte) 1,
                (byte) 0, (byte) 1,
                (byte) 0, new byte[]{0x09},
                ip);
        res.key = key;
        res.index = index;
        res.mode = 3;
        return res;
    }
}
