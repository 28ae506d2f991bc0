/*
 * Stores the first byte of the body returned by parseHeader as value.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class SingleByteMessage extends AddressedPacket {
    public byte value = 0;

    public SingleByteMessage(byte[] data) {
        super(data);
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * An empty body throws ArrayIndexOutOfBoundsException at data[0].
     */
    public void parseFields(byte[] data) {
        this.value = data[0];
    }
}
