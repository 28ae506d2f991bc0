package app.message;

import app.ble.base.AddressedPacket;

/**
 * Simple two-byte message.
 */
public class TwoByteMessage extends AddressedPacket {
    /** First byte of the payload. */
    public byte high = 0;
    /** Second byte of the payload. */
    public byte low = 0;

    /**
     * Constructs a two-byte message from the raw packet.
     * @param data raw packet bytes.
     */
    public TwoByteMessage(byte[] data) {
        super(data);
        // Fields are read from the array parseHeader returns. It must hold at least two bytes, or
        // parseFields throws.
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    /** {@inheritDoc} */
    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * Parses the first two bytes of the payload into separate fields.
     * @param data parsed payload bytes after the header.
     */
    public void parseFields(byte[] data) {
        this.high = data[0];
        this.low = data[1];
    }
}
