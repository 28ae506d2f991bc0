/*
 * Reads a single control byte from the start of the body returned by parseHeader.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class ControlMessage extends AddressedPacket {
    public byte control = 0;

    public ControlMessage(byte[] data) {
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
        this.control = data[0];
    }
}
