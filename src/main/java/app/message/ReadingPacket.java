/*
 * Decodes kind and sub bytes, a two-byte reading and a level byte from the first five content
 * bytes.
 */
package app.message;

import app.device.DeviceControlImpl;
import app.ble.base.AddressedPacket;

import java.util.Arrays;

public class ReadingPacket extends AddressedPacket {
    public byte kind = 0;
    public byte sub = 0;
    public byte[] reading = DeviceControlImpl.bytes2;
    public byte level = 0;

    public ReadingPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * No length check: fewer than 5 bytes make data[4] throw, even though the reading copy alone
     * would only zero-pad.
     */
    public void parse(byte[] data) {
        this.kind = data[0];
        this.sub = data[1];
        this.reading = Arrays.copyOfRange(data, 2, 4);
        this.level = data[4];
    }
}
