package app.message;

import app.ble.base.AddressedPacket;
import app.entry.DeviceEntry2;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Message carrying a fixed block of single-byte fields followed by a list of device records.
 */
public class RecordListMessage extends AddressedPacket {
    /** Header byte. */
    public byte header = 0;
    /** Payload (24 bytes). */
    public byte[] payload3;
    /** Reserved byte. */
    public byte reserved3 = 0;
    /** Sequence byte. */
    public byte sequence3 = 0;
    /** First packed flag byte. */
    public byte flagsA = 0;
    /** Second packed flag byte. */
    public byte flagsB = 0;
    /** Timeout byte. */
    public byte timeout2 = 0;
    /** Mode byte. */
    public byte mode = 0;
    /** Status byte. */
    public byte status6 = 0;
    /** Counter byte. */
    public byte counter = 0;
    /** Flags byte: type encoded in lower 7 bits. */
    public byte flags = 0;
    /** Number of records present in the message. */
    public byte recordCount = 0;
    /** Parsed records list. */
    public ArrayList<DeviceEntry2> records;

    /**
     * Constructs a record list message by parsing the given payload.
     *
     * <p>This constructor initializes the base addressed packet structure and parses
     * the payload data.</p>
     *
     * <p><b>Payload Structure:</b><br>
     * byte[0] - Header byte<br>
     * byte[1..24] - Raw payload data (24 bytes)<br>
     * byte[25] - Reserved byte<br>
     * byte[26] - Sequence byte<br>
     * byte[27] - First packed flag byte<br>
     * byte[28] - Second packed flag byte<br>
     * byte[29] - Timeout byte<br>
     * byte[30] - Mode byte<br>
     * byte[31] - Status byte<br>
     * byte[32] - Counter byte<br>
     * byte[33] - Flags byte (bits 0-6: record type)<br>
     * byte[34] - Number of records (count)<br>
     * byte[35+] - Records data (23 bytes per record)</p>
     *
     * @param data The complete message byte array.
     */
    public RecordListMessage(byte[] data) {
        super(data);
        // Offsets in the class description index into the array returned by parseHeader, not into
        // the raw packet passed to the constructor.
        data = this.parseHeader(data);
        this.parseRecords(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * Gets the record type from the flags field.
     *
     * @return Record type byte.
     */
    public byte getType() {
        return (byte)(this.flags & 127);
    }

    /**
     * Returns the unsigned counter value divided by 70, rounded up.
     *
     * @return Packet count.
     */
    public int getCount() {
        // The counter is read unsigned, 0 to 255, and divided by 70 rounding up. For example, 0
        // gives 0, 70 gives 1, 71 gives 2 and 255 gives 4.
        int unsignedCounter = this.counter & 255;
        int divisible = unsignedCounter % 70 == 0 ? 1 : 0;
        return (this.counter & 255) / 70 + (divisible ^ 1);
    }

    /**
     * Parses the record list payload into structured fields.
     *
     * @param data Payload bytes.
     */
    public void parseRecords(byte[] data) {
        // The input must hold at least 35 bytes, or reading the fixed fields throws
        // ArrayIndexOutOfBoundsException.
        byte first = data[0];
        this.header = first;
        this.payload3 = Arrays.copyOfRange(data, 1, 25);
        this.reserved3 = data[25];
        this.sequence3 = data[26];
        this.flagsA = data[27];
        this.flagsB = data[28];
        this.timeout2 = data[29];
        this.mode = data[30];
        this.status6 = data[31];
        this.counter = data[32];
        this.flags = data[33];
        this.recordCount = data[34];
        this.records = new ArrayList();

        // recordCount is signed, so a count byte of 128 or more is negative and yields no records.
        for(int index = 0; index < this.recordCount; ++index) {
            int offset = index * 23;
            ArrayList list = this.records;
            int start = offset + 35;
            // Stops at the first record that would run past the end. For example, record 1 spans
            // bytes 58 to 80, so it needs 81 bytes.
            if (start + 23 > data.length) {
                break;
            }
            // Each 23-byte record holds 2 bytes, one type byte, then two 10-byte blocks.
            int typeOffset = start + 2;
            int end = start + 13;
            list.add(new DeviceEntry2(Arrays.copyOfRange(data, start, typeOffset), data[typeOffset], Arrays.copyOfRange(data, start + 3, end), Arrays.copyOfRange(data, end, start + 23)));
        }

    }
}
