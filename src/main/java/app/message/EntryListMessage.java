/*
 * Decodes a fixed 59-byte block of identifiers, hashes and lengths, followed by a list of 31-byte
 * entries, each turned into a ComponentEntry. The constructor first gives every array field a
 * sized default. parseHeader and parseFields then overwrite all of these defaults.
 */
package app.message;

import app.ble.base.AddressedPacket;
import app.device.FormatHelper;
import app.entry.ComponentEntry;
import java.util.ArrayList;
import java.util.Arrays;

public class EntryListMessage extends AddressedPacket {
    public byte typeCode = 0;
    public byte[] idBlock;
    public byte[] keyBlock;
    public byte count = 0;
    public byte[] nameBlock;
    public byte[] hashA;
    public byte[] hashB;
    public byte[] hashC;
    public byte[] hashD;
    public byte[] lengthA;
    public byte[] lengthB;
    public byte[] lengthC;
    public byte entryCount = 0;
    public ArrayList<ComponentEntry> entries;

    public EntryListMessage(byte[] data) {
        super(data);
        this.idBlock = new byte[6];
        this.keyBlock = FormatHelper.toByteArray(58888);
        this.nameBlock = new byte[24];
        this.hashA = new byte[4];
        this.hashB = new byte[4];
        this.hashC = new byte[4];
        this.hashD = new byte[4];
        this.lengthA = new byte[2];
        this.lengthB = new byte[2];
        this.lengthC = new byte[2];
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * Fixed layout: typeCode is at 0, idBlock at 2 to 7, keyBlock at 8 to 9, count at 11 and
     * nameBlock at 12 to 35. Four 4-byte hashes sit at 36 to 51, with only hashB passed through
     * FormatHelper.decodeInt. Three 2-byte lengths sit at 52 to 57 and entryCount at 58.
     */
    public void parseFields(byte[] data) {
        byte value = data[0];
        this.typeCode = value;
        value = data[1];
        this.idBlock = Arrays.copyOfRange(data, 2, 8);
        this.keyBlock = Arrays.copyOfRange(data, 8, 10);
        value = data[10];
        this.count = data[11];
        this.nameBlock = Arrays.copyOfRange(data, 12, 36);
        this.hashA = Arrays.copyOfRange(data, 36, 40);
        this.hashB = FormatHelper.decodeInt(Arrays.copyOfRange(data, 40, 44));
        this.hashC = Arrays.copyOfRange(data, 44, 48);
        this.hashD = Arrays.copyOfRange(data, 48, 52);
        this.lengthA = Arrays.copyOfRange(data, 52, 54);
        this.lengthB = Arrays.copyOfRange(data, 54, 56);
        this.lengthC = Arrays.copyOfRange(data, 56, 58);
        // entryCount is a signed byte, so a value of 128 or more is negative and the loop below
        // adds no entries.
        this.entryCount = data[58];
        this.entries = new ArrayList();

        for (int index = 0; index < this.entryCount; ++index) {
            // Entry i occupies bytes 59+31i to 89+31i: one type byte, then 30 data bytes. For
            // example, i=1 needs a body of at least 121 bytes. Otherwise the loop stops and keeps
            // the entries read so far.
            if (index * 31 + 90 > data.length) {
                break;
            }
            value = data[index * 31 + 59];
            ArrayList<ComponentEntry> list = this.entries;
            int start = index * 31 + 60;
            byte[] entryData = Arrays.copyOfRange(data, start, start + 30);
            list.add(new ComponentEntry(value, entryData));
        }
    }
}
