/*
 * Calls parseHeader on the raw data, ignores the returned bytes and decodes nothing further.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class NoopPacket extends AddressedPacket {
    public NoopPacket(byte[] data) {
        super(data);
        parseHeader(data);
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }
}
