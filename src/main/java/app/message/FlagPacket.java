/*
 * Keeps the first content byte as flag.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class FlagPacket extends AddressedPacket {
    public byte flag = 0;

    public FlagPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * No length check, so empty content throws out of the constructor.
     */
    public void parse(byte[] data) {
        this.flag = data[0];
    }
}
