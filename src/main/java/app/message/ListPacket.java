/*
 * Decodes a list header (type, two-byte ident, two-byte length, status, count) and then three-byte
 * DeviceEndpoint records; getStatus and getPageCount derive values from status3 and length.
 */
package app.message;

import app.entry.DeviceEndpoint;
import app.device.FormatHelper;
import app.ble.base.AddressedPacket;

import java.util.ArrayList;
import java.util.Arrays;

public class ListPacket extends AddressedPacket {
    public ArrayList<DeviceEndpoint> records;
    public byte type = 0;
    public byte[] ident;
    public byte[] length;
    public byte status3 = 0;
    public byte count = 0;

    public ListPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    public byte getStatus() {
        byte b = this.status3;
        byte[] table = FormatHelper.table;
        // Masks away the top bit, so 0xFF (-1) becomes 127.
        return (byte) (b & Byte.MAX_VALUE);
    }

    // Pages of 70 entries, rounded up.
    public int getPageCount() {
        // length worth 140 gives 140 / 70 = 2 with no remainder, so exactly 2 pages.
        return (FormatHelper.bytesToInt(this.length) % 70 == 0 ? 0 : 1) + (FormatHelper.bytesToInt(this.length) / 70);
    }

    public void parse(byte[] data) {
        // Too little content: fall back to empty fields sharing one zeroed array.
        if (FormatHelper.bytesToInt(this.reserved) <= 2) {
            // This branch is chosen by the inherited reserved field, not by data.length; ident and
            // length then share this one array, so writing into one changes the other.
            byte[] empty = new byte[2];
            this.type = 0;
            this.ident = empty;
            this.length = empty;
            this.status3 = 0;
            this.count = 0;
            this.records = new ArrayList<>();
            return;
        }
        this.type = data[0];
        this.ident = Arrays.copyOfRange(data, 1, 3);
        this.length = Arrays.copyOfRange(data, 3, 5);
        this.status3 = data[5];
        this.count = data[6];
        
        // Each record is two bytes followed by one byte.
        this.records = new ArrayList<>();
        // Record i spans data[7+3i] to data[9+3i]; with count 2, a 13-byte array holds both
        // records, while 11 bytes stop the loop after the first.
        for (int i = 0; i < this.count && (i * 3) + 9 < data.length; i++) {
            int end = (i * 3) + 9;
            this.records.add(new DeviceEndpoint(Arrays.copyOfRange(data, (i * 3) + 7, end), data[end]));
        }
    }
}
