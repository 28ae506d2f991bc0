/*
 * Reads an optional 2-byte field from the start of the body and decodes it through
 * FormatHelper.decodeBytes.
 */
package app.message;

import app.ble.base.AddressedPacket;
import app.device.DeviceControlImpl;
import app.device.FormatHelper;
import java.util.Arrays;

public class OptionalDataMessage extends AddressedPacket {
    public byte[] optionalData = DeviceControlImpl.bytes2;

    public OptionalDataMessage(byte[] data) {
        super(data);
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    public void parseFields(byte[] data) {
        // A body under 2 bytes does not throw; it leaves optionalData pointing at the shared
        // DeviceControlImpl.bytes2 array.
        if (data.length >= 2) {
            this.optionalData = Arrays.copyOfRange(data, 0, 2);
            this.optionalData = FormatHelper.decodeBytes(this.optionalData);
        }

    }
}
