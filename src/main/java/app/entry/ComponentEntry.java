/*
 * Holds one component entry; the constructor keeps the given data array itself, with no copy or
 * length check.
 */
package app.entry;

import java.io.Serializable;

/** One 31-byte entry of a component list: its type byte and its 30 data bytes. */
public class ComponentEntry implements Serializable {
    public byte type;
    public byte[] data;

    public ComponentEntry(byte type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
