package app.message;

import app.ble.base.AddressedPacket;
import app.device.DeviceControlImpl;
import app.entry.ComponentEntry;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Message carrying a two-byte identifier and a list of component entries.
 */
public class ComponentListMessage extends AddressedPacket {
    /** Two-byte identifier for the list. */
    public byte[] componentId = DeviceControlImpl.bytes2;
    /** Number of entries in the list. */
    public byte componentCount = 0;
    /** Parsed entries for the list. */
    public ArrayList<ComponentEntry> components = new ArrayList<>();

    /**
     * Constructs a component list message by parsing the raw packet.
     * @param data raw packet bytes.
     */
    public ComponentListMessage(byte[] data) {
        super(data);
        // Field initializers run before this, so the defaults hold until parseFields replaces
        // them.
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    /** {@inheritDoc} */
    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * Parses the component list payload into structured entries.
     * @param data parsed payload bytes after the header.
     */
    public void parseFields(byte[] data) {
        this.componentId = Arrays.copyOfRange(data, 0, 2);
        // A count byte of 128 or more is negative, so no entries are parsed.
        this.componentCount = data[2];
        this.components = new ArrayList();

        for(int index = 0; index < this.componentCount; ++index) {
            // Each entry is 31 bytes: a type byte at 3 + 31i, then 30 data bytes. The check equals
            // the entry's end, so entry 0 needs 34 bytes.
            if (index * 31 + 34 > data.length) {
                break;
            }
            byte entryType = data[index * 31 + 3];
            ArrayList list = this.components;
            int start = index * 31 + 4;
            byte[] entryData = Arrays.copyOfRange(data, start, start + 30);
            list.add(new ComponentEntry(entryType, entryData));
        }

    }
}
