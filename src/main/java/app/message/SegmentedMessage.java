/*
 * Runs parseHeader, then walks the body in slices of 4, 4, 4, 2 and 2 bytes after a leading byte.
 * It stores none of them, so an instance holds only AddressedPacket state.
 */
package app.message;

import app.ble.base.AddressedPacket;
import java.util.Arrays;

public class SegmentedMessage extends AddressedPacket {
    public SegmentedMessage(byte[] data) {
        super(data);
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * A body under 15 bytes still throws, because copyOfRange needs each start index within the
     * array.
     */
    public void parseFields(byte[] data) {
        byte first = data[0];
        byte[] segment = Arrays.copyOfRange(data, 1, 5);
        segment = Arrays.copyOfRange(data, 5, 9);
        segment = Arrays.copyOfRange(data, 9, 13);
        segment = Arrays.copyOfRange(data, 13, 15);
        segment = Arrays.copyOfRange(data, 15, 17);
    }
}
