/*
 * Runs parseHeader and then parse, which reads the content without storing any decoded values.
 */
package app.message;

import app.ble.base.AddressedPacket;

import java.util.Arrays;

public class TrailerPacket extends AddressedPacket {
    public TrailerPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    // The fields are read but not kept.
    public void parse(byte[] data) {
        // The reads still require 6 content bytes; anything shorter throws out of the constructor.
        Arrays.copyOfRange(data, 0, 4);
        byte b = data[4];
        byte c = data[5];
    }
}
