/*
 * Holds only constants: the two-byte cluster ids that command builders put into a device frame.
 * broadcastAddress is assigned TYPE_B itself, so both names point to one array object.
 */
package app.store;

/**
 * Two-byte cluster ids that LoginPacket.buildAuth puts after the target address and endpoint of a
 * device command (high byte first, as in the literal ids the callers pass: {0, 6} on/off,
 * {0, 8} level, {3, 0} colour, {0xFF, 0xEE} the maker's own commands).
 */
public final class MessageTypes {
    /**
     * The private constructor means no instance can be made, so the class is used only through its
     * static fields.
     */
    private MessageTypes() {
    }

    /**
     * The groups cluster 0x0004. buildBind sends its command 3 with a two-byte group id, low byte
     * first: the remove-group command.
     */
    public static final byte[] TYPE_B = {0x00, 0x04};

    /**
     * The maker's own cluster 0xFFEE, which the other maker-specific commands name literally.
     * buildSession sends its command 3 with the nine scene-state bytes of a device. This id is
     * inferred from those callers; nothing in the code spells it out.
     */
    public static final byte[] TYPE_C = {(byte) 0xFF, (byte) 0xEE};

    /**
     * Despite its name, not a network address: the groups cluster again (0x0004). A group member
     * is sent its command 0 (add group) with the group id, low byte first, and an empty name.
     */
    public static final byte[] broadcastAddress = TYPE_B;
}
