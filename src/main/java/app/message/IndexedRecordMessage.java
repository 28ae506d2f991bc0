/*
 * Parses a body made of a type byte, a record count and fixed 42-byte records into AccountEntry
 * objects. getLevel derives a level from the stored type.
 */
package app.message;

import app.ble.base.AddressedPacket;
import app.entry.AccountEntry;
import java.util.ArrayList;
import java.util.Arrays;

public class IndexedRecordMessage extends AddressedPacket {
    public byte recordType = 0;
    public ArrayList<AccountEntry> indexedRecords;
    public byte recordTotal = 0;

    public IndexedRecordMessage(byte[] data) {
        super(data);
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * Clears the top bit, so a recordType of 0x85 gives 5.
     */
    public byte getLevel() {
        return (byte)(this.recordType & 127);
    }

    public void parseFields(byte[] data) {
        byte first = data[0];
        this.recordType = data[1];
        this.recordTotal = data[2];
        this.indexedRecords = new ArrayList();

        // recordTotal is signed, so 128 or more yields no records. A record that would run past
        // the body ends the loop.
        for(int index = 0; index < this.recordTotal; ++index) {
            ArrayList list = this.indexedRecords;
            int start = index * 42 + 3;
            if (start + 42 > data.length) {
                break;
            }
            // Each record is one byte, 24 bytes up to nameEnd, 16 bytes up to dataEnd, then the
            // byte at dataEnd. Record 0 spans bytes 3 to 44.
            int nameEnd = start + 25;
            int dataEnd = start + 41;
            list.add(new AccountEntry(data[start], Arrays.copyOfRange(data, start + 1, nameEnd), Arrays.copyOfRange(data, nameEnd, dataEnd), data[dataEnd]));
        }

    }
}
