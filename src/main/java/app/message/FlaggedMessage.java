/*
 * Reads a kind byte from the start of the body and a trailer byte at offset 25, passing over the
 * 24 bytes between.
 */
package app.message;

import app.ble.base.AddressedPacket;
import java.util.Arrays;

public class FlaggedMessage extends AddressedPacket {
    public byte kind = 0;
    public byte trailer = 0;

    public FlaggedMessage(byte[] data) {
        super(data);
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * The body must hold at least 26 bytes, or data[25] throws ArrayIndexOutOfBoundsException.
     */
    public void parseFields(byte[] data) {
        this.kind = data[0];
        byte[] skipped = Arrays.copyOfRange(data, 1, 25);
        this.trailer = data[25];
    }
}
