/*
 * Takes the first two content bytes as kind and value, the same pairing PairPacket reads.
 */
package app.message;

import app.ble.base.AddressedPacket;

public class SecondPairPacket extends AddressedPacket {
    public byte kind = 0;
    public byte value = 0;

    public SecondPairPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * Fewer than two bytes throw out of the constructor.
     */
    public void parse(byte[] data) {
        this.kind = data[0];
        this.value = data[1];
    }
}
