/*
 * Decodes a two-byte head and mode, level, speed and flags bytes, then four extra bytes only when
 * the content has exactly ten bytes.
 */
package app.message;

import app.ble.base.AddressedPacket;

import java.util.Arrays;

public class OptionalTailPacket extends AddressedPacket {
    public byte[] head;
    public byte mode = 0;
    public byte level = 0;
    public byte speed = 0;
    public byte flags = 0;
    public byte extraA = 0;
    public byte extraB = 0;
    public byte extraC = 0;
    public byte extraD = 0;
    public boolean hasExtra = false;

    public OptionalTailPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    public void parse(byte[] data) {
        this.head = Arrays.copyOfRange(data, 0, 2);
        this.mode = data[2];
        this.level = data[3];
        this.speed = data[4];
        this.flags = data[5];
        // The length must match exactly: 9 or 11 bytes leave the extras at 0 and hasExtra false,
        // so hasExtra is the only way to tell a real zero from an absent extra.
        if (data.length == 10) {
            this.extraA = data[6];
            this.extraB = data[7];
            this.extraC = data[8];
            this.extraD = data[9];
            this.hasExtra = true;
        }
    }
}
