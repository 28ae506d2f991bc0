/*
 * Decodes a 15-byte body into serial, model and firmware values via FormatHelper.decodeBytes, plus
 * a raw check byte and an 8-byte label. toText renders the label and check byte as hex.
 */
package app.message;

import app.ble.base.AddressedPacket;
import app.device.FormatHelper;
import java.util.Arrays;

public class TextMessage extends AddressedPacket {
    public byte[] serial;
    public byte check = 0;
    public byte[] model;
    public byte[] firmware;
    public byte[] label;

    public TextMessage(byte[] data) {
        super(data);
        data = this.parseHeader(data);
        this.parseFields(data);
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 0};
    }

    /**
     * Appends FormatHelper.byteToHex of each label byte in order, then of check. The usual 8-byte
     * label therefore yields nine hex pieces.
     */
    public String toText() {
        StringBuilder builder = new StringBuilder();
        byte[] labelBytes = this.label;
        int length = labelBytes.length;

        byte value;
        for (int index = 0; index < length; index++) {
            value = labelBytes[index];
            StringBuilder part = new StringBuilder();
            part.append(FormatHelper.byteToHex(value));
            builder.append(part.toString());
        }

        StringBuilder tail = new StringBuilder();
        // Widening check to int and casting back to byte leaves its value unchanged.
        int checkValue = this.check;
        tail.append(FormatHelper.byteToHex((byte) checkValue));
        builder.append(tail.toString());
        return builder.toString();
    }

    /**
     * Needs at least 7 bytes; a shorter body throws at data[2] or at one of the copies. A body of
     * 7 to 14 bytes leaves label zero-padded to 8.
     */
    public void parseFields(byte[] data) {
        byte[] serialBytes = Arrays.copyOfRange(data, 0, 2);
        this.serial = FormatHelper.decodeBytes(serialBytes);
        this.check = data[2];
        this.model = FormatHelper.decodeBytes(Arrays.copyOfRange(data, 3, 5));
        this.firmware = FormatHelper.decodeBytes(Arrays.copyOfRange(data, 5, 7));
        this.label = Arrays.copyOfRange(data, 7, 15);
    }
}
