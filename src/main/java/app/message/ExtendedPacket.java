/*
 * Decodes a kind byte, a two-byte code, a mode byte and a two-byte extra field from the content.
 */
package app.message;

import app.device.DeviceControlImpl;
import app.ble.base.AddressedPacket;

import java.util.Arrays;

public class ExtendedPacket extends AddressedPacket {
    public byte[] code = DeviceControlImpl.bytes2;
    public byte mode = 0;
    public byte[] extra = DeviceControlImpl.bytes2;
    public byte kind = 0;

    public ExtendedPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * kind comes first in the bytes though declared last; at least 4 bytes are needed, and extra
     * is zero-padded when fewer than 6 arrive.
     */
    public void parse(byte[] data) {
        this.kind = data[0];
        this.code = Arrays.copyOfRange(data, 1, 3);
        this.mode = data[3];
        this.extra = Arrays.copyOfRange(data, 4, 6);
    }
}
