/*
 * Has no fields of its own: it calls parseHeader and ignores the returned body.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class EmptyMessage extends AddressedPacket {
    public EmptyMessage(byte[] data) {
        super(data);
        this.parseHeader(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }
}
