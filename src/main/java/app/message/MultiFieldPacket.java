/*
 * Reads a kind byte and, when more than three content bytes exist, an interleaved run of five
 * two-byte blocks and six single bytes.
 */
package app.message;

import app.device.DeviceControlImpl;
import app.ble.base.AddressedPacket;

import java.util.Arrays;

public class MultiFieldPacket extends AddressedPacket {
    public byte fifthByte;
    public byte firstByte;
    public byte fourthByte;
    public byte thirdByte;
    public byte kind = 0;
    /**
     * The blocks point at the static DeviceControlImpl.bytes2 array until parse replaces them with
     * fresh copies.
     */
    public byte[] firstBlock = DeviceControlImpl.bytes2;
    public byte[] secondBlock = DeviceControlImpl.bytes2;
    public byte[] thirdBlock = DeviceControlImpl.bytes2;
    public byte[] fourthBlock = DeviceControlImpl.bytes2;
    public byte[] fifthBlock = DeviceControlImpl.bytes2;
    public byte secondByte = 0;
    public byte sixthByte = 0;

    /**
     * Field initializers run after super(data) returns, so parse is called here in the body, after
     * them, and its values are the ones kept.
     */
    public MultiFieldPacket(byte[] data) {
        super(data);
        this.firstByte = (byte) 0;
        this.thirdByte = (byte) 0;
        this.fourthByte = (byte) 0;
        this.fifthByte = (byte) 0;
        parse(parseHeader(data));
    }

    @Override // app.ble.base.AddressedPacket
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    public void parse(byte[] data) {
        this.kind = data[0];
        // Three bytes or fewer leave everything but kind at its default; otherwise the reads run
        // up to data[17], so 18 content bytes are needed or an index throws.
        if (data.length > 3) {
            byte b = data[1];
            this.firstBlock = Arrays.copyOfRange(data, 2, 4);
            this.firstByte = data[4];
            this.secondBlock = Arrays.copyOfRange(data, 5, 7);
            this.secondByte = data[7];
            this.thirdByte = data[8];
            this.thirdBlock = Arrays.copyOfRange(data, 9, 11);
            this.fourthByte = data[11];
            this.fourthBlock = Arrays.copyOfRange(data, 12, 14);
            this.fifthByte = data[14];
            this.fifthBlock = Arrays.copyOfRange(data, 15, 17);
            this.sixthByte = data[17];
        }
    }
}
