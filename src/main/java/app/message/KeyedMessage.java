/*
 * Splits the body into a raw 2-byte key and a 2-byte value passed through
 * FormatHelper.decodeBytes.
 */
package app.message;

import app.ble.base.AddressedPacket;
import app.device.DeviceControlImpl;
import app.device.FormatHelper;
import java.util.Arrays;

public class KeyedMessage extends AddressedPacket {
    public byte[] key;
    public byte[] value;

    public KeyedMessage(byte[] data) {
        super(data);
        // Both fields alias one shared DeviceControlImpl array until parseFields assigns fresh
        // ones.
        byte[] defaults = DeviceControlImpl.bytes2;
        this.value = defaults;
        this.key = defaults;
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * A body shorter than 2 bytes throws. A body of 2 or 3 bytes feeds a zero-padded slice to
     * decodeBytes.
     */
    public void parseFields(byte[] data) {
        this.key = Arrays.copyOfRange(data, 0, 2);
        this.value = FormatHelper.decodeBytes(Arrays.copyOfRange(data, 2, 4));
    }
}
