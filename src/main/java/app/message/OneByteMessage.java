/*
 * Keeps only the first byte of the body returned by parseHeader, as ack.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class OneByteMessage extends AddressedPacket {
    public byte ack = 0;

    public OneByteMessage(byte[] data) {
        super(data);
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * An empty body throws ArrayIndexOutOfBoundsException.
     */
    public void parseFields(byte[] data) {
        this.ack = data[0];
    }
}
