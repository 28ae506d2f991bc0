/*
 * Reads a header of channel, six-byte MAC, sequence and status; isValid stays false until
 * parseHeader has stored a nonzero sequence.
 */
package app.ble.base;

import app.device.FormatHelper;
import java.util.Arrays;

public abstract class AddressedPacket extends Packet {
	public AddressedPacket(byte[] recv_data) {
		super(recv_data);
	}

	public byte channel;
	public byte[] macAddress;
	public byte sequence = 0x00;
	public byte statusCode;

	@Override
	public byte getStatusCode() {
		return statusCode;
	}

	@Override
	public String describe() {
		return FormatHelper.toHexString(macAddress) + " " + (int) statusCode;
	}

	@Override
	public boolean isValid() {
		// The sequence starts at 0, so a packet whose header was never parsed fails here before
		// the checksum is computed.
		if (sequence == 0)
			return false;
		return super.isValid();
	}

	public byte getSequence() {
		return sequence;
	}

	public byte[] reserved;

	/** Reads the header fields and returns the body: the same as {@link #parseHeader}. */
	public byte[] initBaseValue(byte[] recv_data) {
		return parseHeader(recv_data);
	}

	/**
	 * Layout: byte 1 is the channel, stored plus one so 0xFF wraps to 0. Bytes 2-7 are the MAC, 8
	 * the sequence, 9-10 reserved and 11 the status. The body runs from byte 12 to before the last
	 * byte, so a 20-byte frame yields 7 bytes.
	 */
	public byte[] parseHeader(byte[] recv_data) {
		channel = (byte) (recv_data[1] + 1);

		macAddress = Arrays.copyOfRange(recv_data, 2, 2 + 6);

		sequence = recv_data[8];

		reserved = Arrays.copyOfRange(recv_data, 9, 9 + 2);

		statusCode = recv_data[11];

		return Arrays.copyOfRange(recv_data, 12, recv_data.length - 1);
	}
}
