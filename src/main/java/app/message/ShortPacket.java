/*
 * Stores the first content byte as value and ignores the rest.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class ShortPacket extends AddressedPacket {
    public byte value = 0;

    public ShortPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * An empty content array makes this read throw out of the constructor.
     */
    public void parse(byte[] data) {
        this.value = data[0];
    }
}
