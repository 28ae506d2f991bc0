/*
 * Stores the first two bytes of the body returned by parseHeader as valueA and valueB.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class ValueMessage extends AddressedPacket {
    public byte valueA = 0;
    public byte valueB = 0;

    public ValueMessage(byte[] data) {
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
        this.valueA = data[0];
        this.valueB = data[1];
    }
}
