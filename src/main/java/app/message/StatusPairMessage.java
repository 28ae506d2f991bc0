/*
 * Stores the first two bytes of the body returned by parseHeader as a status code and a flags
 * byte.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class StatusPairMessage extends AddressedPacket {
    public byte statusCode2 = 0;
    public byte statusFlags = 0;

    public StatusPairMessage(byte[] data) {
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
        this.statusCode2 = data[0];
        this.statusFlags = data[1];
    }
}
