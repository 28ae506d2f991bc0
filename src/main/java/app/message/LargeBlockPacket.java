/*
 * Splits the content into a kind byte and a 24-byte body, the same layout BlockPacket reads.
 */
package app.message;

import app.ble.base.AddressedPacket;

import java.util.Arrays;

public class LargeBlockPacket extends AddressedPacket {
    public byte kind = 0;
    public byte[] body;

    public LargeBlockPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    public void parse(byte[] data) {
        this.kind = data[0];
        // Body bytes missing past the end of data are filled with zeros by Arrays.copyOfRange.
        this.body = Arrays.copyOfRange(data, 1, 25);
    }
}
