/*
 * Holds a two-byte ident and a flag byte from the content, and exposes the ident as an int through
 * FormatHelper.bytesToInt.
 */
package app.message;

import app.device.FormatHelper;
import app.ble.base.AddressedPacket;

import java.util.Arrays;

public class CounterPacket extends AddressedPacket {
    public byte[] ident = new byte[2];
    public byte flag = 0;

    public CounterPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    /**
     * Converts on every call, so the result follows ident as last set by parse.
     */
    public int getValue() {
        return FormatHelper.bytesToInt(this.ident);
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * Needs 3 bytes, otherwise data[2] throws.
     */
    public void parse(byte[] data) {
        this.ident = Arrays.copyOfRange(data, 0, 2);
        this.flag = data[2];
    }
}
