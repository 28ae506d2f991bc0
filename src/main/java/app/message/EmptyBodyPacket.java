/*
 * Runs parseHeader on the raw data and keeps no fields of its own; an empty header result throws
 * when its first byte is indexed.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class EmptyBodyPacket extends AddressedPacket {
    public EmptyBodyPacket(byte[] data) {
        super(data);
        // The first content byte is read but not kept.
        byte b = parseHeader(data)[0];
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }
}
