package constant;

/** ZigBee cluster IDs (high byte first) the app addresses. */
public final class Clusters {
    private Clusters() {
    }

    /** The Basic cluster (0x0000), read to find out which devices answer a broadcast query. */
    public static final byte[] DEVICE_QUERY = {0x00, 0x00};
}
