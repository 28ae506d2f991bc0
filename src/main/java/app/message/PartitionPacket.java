/*
 * Divides the content into a two-byte first part and the remaining bytes as rest.
 */
package app.message;

import app.ble.base.AddressedPacket;

import java.util.Arrays;

public class PartitionPacket extends AddressedPacket {
    public byte[] first;
    public byte[] rest;

    public PartitionPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    public void parse(byte[] data) {
        this.first = Arrays.copyOfRange(data, 0, 2);
        // Exactly 2 bytes give an empty rest; 1 byte throws, since the start index 2 exceeds the
        // end.
        this.rest = Arrays.copyOfRange(data, 2, data.length);
    }
}
