/*
 * Reads the same body layout as LongPacket, without a device name or type. parseBody, also
 * reachable as initBaseValue, stores the MAC and status and returns the data before the trailing
 * byte.
 */
package app.ble.base;

import app.device.FormatHelper;
import java.util.Arrays;

public class ShortPacket extends Packet {
	public byte[] macAddress;
	public byte statusCode;

	public ShortPacket(byte[] recv_data) {
		super(recv_data);
	}

	@Override
	public byte getStatusCode() {
		return statusCode;
	}

	@Override
	public String describe() {
		return FormatHelper.toHexString(macAddress) + " " + (int) statusCode;
	}

	@Override
	public byte[] encode() {
		return new byte[2];
	}

	/** Reads the header fields and returns the data: the same as {@link #parseBody}. */
	public byte[] initBaseValue(byte[] recv_data) {
		return parseBody(recv_data);
	}

	/**
	 * The MAC is at bytes 1-6 and the status at 50; the data runs from 51 to before the last byte.
	 * A 60-byte frame yields 8 data bytes, and a frame under 52 bytes throws.
	 */
	public byte[] parseBody(byte[] recv_data) {
		int recvLen;
		byte[] reserve1, relayMacAddress, devicePort;
		byte relayChannel;

		recvLen = recv_data.length;
		macAddress = Arrays.copyOfRange(recv_data, 1, 1 + 6);
		relayMacAddress = Arrays.copyOfRange(recv_data, 7, 7 + 24);
		devicePort = Arrays.copyOfRange(recv_data, 31, 31 + 16);
		relayChannel = recv_data[47];
		// 预留字段
		reserve1 = Arrays.copyOfRange(recv_data, 48, 48 + 2);
		statusCode = recv_data[50];
		// 数据
		recv_data = Arrays.copyOfRange(recv_data, 51, recvLen - 1);

		return recv_data;
	}
}
