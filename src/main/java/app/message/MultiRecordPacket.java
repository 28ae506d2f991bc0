/*
 * Decodes type, a 24-byte body, a two-byte ident, a status byte and a count, then three-byte
 * DeviceEndpoint records starting at index 29.
 */
package app.message;

import app.entry.DeviceEndpoint;
import app.device.FormatHelper;
import app.ble.base.AddressedPacket;

import java.util.ArrayList;
import java.util.Arrays;

public class MultiRecordPacket extends AddressedPacket {
    public byte[] body;
    public ArrayList<DeviceEndpoint> records;
    public byte type = 0;
    public byte status4 = 0;
    public byte count = 0;
    public byte[] ident;

    public MultiRecordPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    public byte getStatus() {
        byte b = this.status4;
        byte[] table = FormatHelper.table;
        // Only the low seven bits are returned, so 0x80 gives 0.
        return (byte) (b & Byte.MAX_VALUE);
    }

    // Pages of 70 entries, rounded up.
    public int getPageCount() {
        // For ident worth 71: 71 / 70 = 1, plus one for the remainder, so 2 pages.
        return (FormatHelper.bytesToInt(this.ident) % 70 == 0 ? 0 : 1) + (FormatHelper.bytesToInt(this.ident) / 70);
    }

    public void parse(byte[] data) {
        this.type = data[0];
        this.body = Arrays.copyOfRange(data, 1, 25);
        this.ident = Arrays.copyOfRange(data, 25, 27);
        this.status4 = data[27];
        this.count = data[28];
        // Each record is two bytes followed by one byte.
        this.records = new ArrayList<>();
        // Record i is data[29+3i..30+3i] then data[31+3i]; the guard keeps that last byte in
        // range, stopping before count when the array ends early.
        for (int i = 0; i < this.count && (i * 3) + 31 < data.length; i++) {
            int end = (i * 3) + 31;
            this.records.add(new DeviceEndpoint(Arrays.copyOfRange(data, (i * 3) + 29, end), data[end]));
        }
    }
}
