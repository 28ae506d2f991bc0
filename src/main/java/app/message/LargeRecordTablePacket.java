/*
 * Decodes a table: kind, a 24-byte body, a two-byte ident, a status byte, a record count and then
 * 14-byte DeviceEntry records; getPageCount treats ident as an entry total.
 */
package app.message;

import app.entry.DeviceEntry;
import app.device.FormatHelper;
import app.ble.base.AddressedPacket;

import java.util.ArrayList;
import java.util.Arrays;

public class LargeRecordTablePacket extends AddressedPacket {
    public byte[] body;
    public ArrayList<DeviceEntry> records;
    public byte kind = 0;
    public byte status5 = 0;
    public byte count = 0;
    public byte[] ident;

    public LargeRecordTablePacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    public byte getStatus() {
        byte b = this.status5;
        byte[] table = FormatHelper.table;
        // Clears the top bit, so a status byte of 0x85 (-123) yields 5.
        return (byte) (b & Byte.MAX_VALUE);
    }

    // Pages of 20 entries, rounded up.
    public int getPageCount() {
        // For ident worth 45: 45 / 20 = 2 with remainder 5, so one more page makes 3.
        return (FormatHelper.bytesToInt(this.ident) % 20 == 0 ? 0 : 1) + (FormatHelper.bytesToInt(this.ident) / 20);
    }

    public void parse(byte[] data) {
        this.kind = data[0];
        this.body = Arrays.copyOfRange(data, 1, 25);
        this.ident = Arrays.copyOfRange(data, 25, 27);
        this.status5 = data[27];
        this.count = data[28];
        // Records are 14 bytes apart: one byte, two bytes, one byte, ten bytes.
        this.records = new ArrayList<>();
        // Needs 29 bytes before the loop. The guard keeps only the single-byte reads in range; the
        // ten-byte field zero-pads, so with 40 bytes record 0 takes data[33..39] plus three zeros.
        // A negative count byte runs no iterations, and a short array yields fewer records than
        // count.
        for (int i = 0; i < this.count && (i * 14) + 33 <= data.length; i++) {
            int offset = i * 14;
            this.records.add(new DeviceEntry(data[offset + 29], Arrays.copyOfRange(data, offset + 30, offset + 32),
                    data[offset + 32], Arrays.copyOfRange(data, offset + 33, offset + 43)));
        }
    }
}
