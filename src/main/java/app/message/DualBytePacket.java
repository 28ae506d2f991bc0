/*
 * Stores the first and second content bytes in first and second.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class DualBytePacket extends AddressedPacket {
    public byte first = 0;
    public byte second = 0;

    public DualBytePacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * Both indices are read without a length check, so at least 2 bytes are required.
     */
    public void parse(byte[] data) {
        this.first = data[0];
        this.second = data[1];
    }
}
