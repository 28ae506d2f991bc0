/*
 * Splits the body into a version byte and the following 24 bytes. The data field is separate from
 * the bytes parameter.
 */
package app.message;

import app.ble.base.AddressedPacket;
import java.util.Arrays;

public class PrefixedDataMessage extends AddressedPacket {
    public byte version = 0;
    public byte[] data;

    public PrefixedDataMessage(byte[] bytes) {
        super(bytes);
        bytes = this.parseHeader(bytes);
        this.parseFields(bytes);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * An empty body throws. A body shorter than 25 bytes leaves data zero-padded to 24.
     */
    public void parseFields(byte[] bytes) {
        this.version = bytes[0];
        this.data = Arrays.copyOfRange(bytes, 1, 25);
    }
}
