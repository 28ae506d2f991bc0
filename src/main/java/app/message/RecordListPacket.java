/*
 * Decodes type, a two-byte ident, a flags byte and a count, then three-byte DeviceEndpoint records
 * from index 5; getStatus and getPageCount work from flags and ident.
 */
package app.message;

import app.entry.DeviceEndpoint;
import app.device.FormatHelper;
import app.ble.base.AddressedPacket;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class RecordListPacket extends AddressedPacket {
    public ArrayList<DeviceEndpoint> records;
    public byte[] ident;
    public byte type = 0;
    public byte flags = 0;
    public byte count = 0;

    public RecordListPacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    public byte getStatus() {
        byte b = this.flags;
        byte[] table = FormatHelper.table;
        // Drops the top bit of flags, so 0x81 becomes 1.
        return (byte) (b & Byte.MAX_VALUE);
    }

    // Pages of 70 entries, rounded up.
    public int getPageCount() {
        // ident worth 70 gives 1 page and 71 gives 2, since any remainder adds one.
        return (FormatHelper.bytesToInt(this.ident) % 70 == 0 ? 0 : 1) + (FormatHelper.bytesToInt(this.ident) / 70);
    }

    public void parse(byte[] data) {
        // Four bytes or fewer cannot hold the five-byte header, so the packet keeps a fresh
        // two-byte ident, an empty records list and zero type, flags and count.
        if (data.length <= 4) {
            Log.i(RecordListPacket.class.getSimpleName(), "\u6570\u636e\u62a5\u9519\u8bef  ContentData\u4e3a ${FormatHelper.bytesToHexString(packetData)}");
            this.ident = new byte[2];
            this.records = new ArrayList<>();
            return;
        }
        this.type = data[0];
        this.ident = Arrays.copyOfRange(data, 1, 3);
        this.flags = data[3];
        this.count = data[4];
        // Each record is two bytes followed by one byte.
        this.records = new ArrayList<>();
        // Record i spans data[5+3i] to data[7+3i]; 8 bytes with count 3 yield only one record.
        for (int i = 0; i < this.count && (i * 3) + 7 < data.length; i++) {
            int end = (i * 3) + 7;
            this.records.add(new DeviceEndpoint(Arrays.copyOfRange(data, (i * 3) + 5, end), data[end]));
        }
    }
}
