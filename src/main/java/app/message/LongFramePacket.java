/*
 * Cuts a long content frame into fixed slices: a two-byte header and sequence, a flag, a 24-byte
 * payload, several two-byte fields, four crc bytes and eight trailer bytes.
 */
package app.message;

import app.ble.base.AddressedPacket;

import java.util.Arrays;

public class LongFramePacket extends AddressedPacket {
    public byte flag = 0;
    public byte[] payload2;
    public byte[] timestamp;
    public byte[] addressBytes;
    public byte[] crcBytes;
    public byte[] reserved2;
    public byte[] footer;
    public byte[] trailer;
    public byte[] header;
    public byte[] sequence2;

    public LongFramePacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    public void parse(byte[] data) {
        // Outside the try, so header is always kept; it is zero-padded when the content is shorter
        // than two bytes.
        this.header = Arrays.copyOfRange(data, 0, 2);
        try {
            this.sequence2 = Arrays.copyOfRange(data, 2, 4);
            this.flag = data[4];
            this.payload2 = Arrays.copyOfRange(data, 5, 29);
            this.timestamp = Arrays.copyOfRange(data, 29, 31);
            this.addressBytes = Arrays.copyOfRange(data, 31, 33);
            this.reserved2 = Arrays.copyOfRange(data, 33, 35);
            this.footer = Arrays.copyOfRange(data, 35, 37);
            this.crcBytes = Arrays.copyOfRange(data, 37, 41);
            this.trailer = Arrays.copyOfRange(data, 41, 49);
        } catch (Exception unused) {
            this.sequence2 = new byte[2];
            this.flag = (byte) 0;
            this.payload2 = new byte[24];
            this.timestamp = new byte[2];
            this.addressBytes = new byte[2];
            this.reserved2 = new byte[2];
            this.footer = new byte[2];
            this.crcBytes = new byte[4];
            this.trailer = new byte[8];
        }
    }
}
