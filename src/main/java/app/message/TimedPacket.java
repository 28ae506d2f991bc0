/*
 * Decodes a normalized two-byte stamp, a flag byte and three two-byte fields: timeField, dateField
 * and extraField.
 */
package app.message;

import app.device.DeviceControlImpl;
import app.device.FormatHelper;
import app.ble.base.AddressedPacket;

import java.util.Arrays;

public class TimedPacket extends AddressedPacket {
    public byte flag;
    public byte[] stamp = DeviceControlImpl.bytes2;
    public byte[] timeField = DeviceControlImpl.bytes2;
    public byte[] dateField = DeviceControlImpl.bytes2;
    public byte[] extraField = DeviceControlImpl.bytes2;

    public TimedPacket(byte[] data) {
        super(data);
        this.flag = (byte) 0;
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * The copy starting at index 7 throws unless there are at least 7 bytes; with exactly 7,
     * timeField and dateField are full and extraField is two zeros.
     */
    public void parse(byte[] data) {
        this.stamp = Arrays.copyOfRange(data, 0, 2);
        this.stamp = FormatHelper.normalize(this.stamp);
        this.flag = data[2];
        this.timeField = Arrays.copyOfRange(data, 3, 5);
        this.dateField = Arrays.copyOfRange(data, 5, 7);
        this.extraField = Arrays.copyOfRange(data, 7, 9);
    }
}
