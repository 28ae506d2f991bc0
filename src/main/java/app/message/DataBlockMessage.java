/*
 * Splits the body returned by parseHeader into a leading type byte and the 24 bytes after it.
 */
package app.message;

import app.ble.base.AddressedPacket;
import java.util.Arrays;

public class DataBlockMessage extends AddressedPacket {
    public byte blockType = 0;
    public byte[] block;

    public DataBlockMessage(byte[] data) {
        super(data);
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * Needs at least one byte. A body shorter than 25 bytes gets block zero-padded to 24 by
     * copyOfRange.
     */
    public void parseFields(byte[] data) {
        this.blockType = data[0];
        this.block = Arrays.copyOfRange(data, 1, 25);
    }
}
