/*
 * Stores the first two bytes of the body returned by parseHeader as first and second.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class PairMessage extends AddressedPacket {
    public byte first = 0;
    public byte second = 0;

    public PairMessage(byte[] data) {
        super(data);
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * A body shorter than 2 bytes throws ArrayIndexOutOfBoundsException.
     */
    public void parseFields(byte[] data) {
        this.first = data[0];
        this.second = data[1];
    }
}
