/*
 * Decodes the content bytes that parseHeader returns into a two-byte address run through
 * FormatHelper.normalize, a kind byte and a two-byte tail.
 */
package app.message;

import app.device.DeviceControlImpl;
import app.device.FormatHelper;
import app.ble.base.AddressedPacket;

import java.util.Arrays;

public class AddressPacket extends AddressedPacket {
    public byte kind;
    public byte[] address = DeviceControlImpl.bytes2;
    public byte[] tail = DeviceControlImpl.bytes2;

    public AddressPacket(byte[] data) {
        super(data);
        this.kind = (byte) 0;
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * Needs at least 3 bytes or data[2] throws; Arrays.copyOfRange pads past the end with zeros,
     * so exactly 3 bytes leave tail as {0, 0}.
     */
    public void parse(byte[] data) {
        this.address = Arrays.copyOfRange(data, 0, 2);
        this.address = FormatHelper.normalize(this.address);
        this.kind = data[2];
        this.tail = Arrays.copyOfRange(data, 3, 5);
    }
}
