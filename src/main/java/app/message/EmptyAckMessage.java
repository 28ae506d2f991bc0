/*
 * Carries no payload fields: it calls parseHeader and discards the body it returns.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class EmptyAckMessage extends AddressedPacket {
    public EmptyAckMessage(byte[] data) {
        super(data);
        this.parseHeader(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }
}
