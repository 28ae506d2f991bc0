/*
 * Parses a packet body into a type byte and three byte blocks at fixed offsets. The constructor
 * runs parseHeader, then parseFields on the bytes it returns.
 */
package app.message;

import app.ble.base.AddressedPacket;
import app.device.DeviceControlImpl;
import java.util.Arrays;

public class BlobMessage extends AddressedPacket {
    public byte type = 0;
    public byte[] keyData;
    public byte[] iv;
    public byte[] signature;

    public BlobMessage(byte[] data) {
        super(data);
        // All three fields point to one shared DeviceControlImpl array until parseFields gives
        // each its own copy.
        byte[] defaults = DeviceControlImpl.bytes30;
        this.keyData = defaults;
        this.iv = defaults;
        this.signature = defaults;
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * keyData and signature take 30 bytes each and iv takes 4. Bytes 0, 2 and 37 to 62 are not
     * stored. A body shorter than 63 bytes throws, and one shorter than 93 bytes zero-pads the
     * signature.
     */
    public void parseFields(byte[] data) {
        byte first = data[0];
        this.type = data[1];
        this.keyData = Arrays.copyOfRange(data, 3, 33);
        this.iv = Arrays.copyOfRange(data, 33, 37);
        this.signature = Arrays.copyOfRange(data, 63, 93);
    }
}
