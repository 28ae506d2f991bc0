/*
 * Splits the content into its first two bytes and everything after them.
 */
package app.message;

import app.ble.base.AddressedPacket;

import java.util.Arrays;

public class PairHeaderPacket extends AddressedPacket {
    public byte[] head;
    public byte[] body;

    public PairHeaderPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    public void parse(byte[] data) {
        this.head = Arrays.copyOfRange(data, 0, 2);
        // For 5 bytes, body gets 3; under 2 bytes the start index passes the end and copyOfRange
        // throws.
        this.body = Arrays.copyOfRange(data, 2, data.length);
    }
}
