/*
 * Reads two 2-byte values after a leading byte that is not stored: rangeStart at offsets 1 to 2
 * and rangeEnd at 3 to 4.
 */
package app.message;

import app.ble.base.AddressedPacket;
import java.util.Arrays;

public class RangeMessage extends AddressedPacket {
    public byte[] rangeStart;
    public byte[] rangeEnd;

    public RangeMessage(byte[] data) {
        super(data);
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * A body under 3 bytes throws. A body of 3 or 4 bytes zero-pads rangeEnd.
     */
    public void parseFields(byte[] data) {
        byte first = data[0];
        this.rangeStart = Arrays.copyOfRange(data, 1, 3);
        this.rangeEnd = Arrays.copyOfRange(data, 3, 5);
    }
}
