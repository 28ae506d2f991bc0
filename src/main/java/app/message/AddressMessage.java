/*
 * Parses a packet body, as returned by parseHeader, into two 2-byte addresses plus checksum and
 * length bytes at offsets 12 to 17. The constructor runs the whole parse.
 */
package app.message;

import app.ble.base.AddressedPacket;
import java.util.Arrays;

public class AddressMessage extends AddressedPacket {
    public byte[] addressA;
    public byte[] addressB;
    public byte checksum = 0;
    public byte length = 0;

    public AddressMessage(byte[] data) {
        super(data);
        // Placeholders sized like the parsed addresses; parseFields replaces both with fresh
        // copies.
        this.addressA = new byte[2];
        this.addressB = new byte[2];
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * Bytes 0 to 11 are not read. A body shorter than 18 bytes throws
     * ArrayIndexOutOfBoundsException at data[16] or data[17].
     */
    public void parseFields(byte[] data) {
        this.addressA = Arrays.copyOfRange(data, 12, 14);
        this.addressB = Arrays.copyOfRange(data, 14, 16);
        this.checksum = data[16];
        this.length = data[17];
    }
}
