/*
 * Decodes a two-byte address passed through FormatHelper.normalize, a kind byte and a four-byte
 * tail.
 */
package app.message;

import app.device.DeviceControlImpl;
import app.device.FormatHelper;
import app.ble.base.AddressedPacket;

import java.util.Arrays;

public class TagPacket extends AddressedPacket {
    /**
     * The defaults point at static DeviceControlImpl arrays until parse replaces them with fresh
     * copies.
     */
    public byte[] address = DeviceControlImpl.bytes2;
    public byte kind = 0;
    public byte[] tail = DeviceControlImpl.bytes4;

    public TagPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * Needs at least 3 bytes; tail zero-pads, so 5 bytes give two real tail bytes and two zeros.
     */
    public void parse(byte[] data) {
        this.address = Arrays.copyOfRange(data, 0, 2);
        this.address = FormatHelper.normalize(this.address);
        this.kind = data[2];
        this.tail = Arrays.copyOfRange(data, 3, 7);
    }
}
