/*
 * Keeps the second byte of the body as code; the first byte is read but not stored.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class ShortMessage extends AddressedPacket {
    public byte code = 0;

    public ShortMessage(byte[] data) {
        super(data);
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * A body shorter than 2 bytes throws ArrayIndexOutOfBoundsException at data[1].
     */
    public void parseFields(byte[] data) {
        byte first = data[0];
        this.code = data[1];
    }
}
