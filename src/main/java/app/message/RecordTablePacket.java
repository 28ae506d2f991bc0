/*
 * Decodes kind, a 24-byte body and a count, then 14-byte DeviceEntry records beginning at index
 * 26.
 */
package app.message;

import app.entry.DeviceEntry;
import app.ble.base.AddressedPacket;

import java.util.ArrayList;
import java.util.Arrays;

public class RecordTablePacket extends AddressedPacket {
    public byte[] body;
    public ArrayList<DeviceEntry> records;
    public byte kind = 0;
    public byte count = 0;

    public RecordTablePacket(byte[] data) {
        super(data);
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    public void parse(byte[] data) {
        this.kind = data[0];
        this.body = Arrays.copyOfRange(data, 1, 25);
        this.count = data[25];
        byte b = data[26];
        // Records are 14 bytes apart: one byte, two bytes, one byte, ten bytes.
        this.records = new ArrayList<>();
        // The guard covers the single byte at offset+29; the ten-byte field zero-pads, so 30 bytes
        // still yield record 0, with ten zero bytes in its last field.
        for (int i = 0; i < this.count && (i * 14) + 30 <= data.length; i++) {
            int offset = i * 14;
            this.records.add(new DeviceEntry(data[offset + 26], Arrays.copyOfRange(data, offset + 27, offset + 29),
                    data[offset + 29], Arrays.copyOfRange(data, offset + 30, offset + 40)));
        }
    }
}
