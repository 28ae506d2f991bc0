/*
 * Wraps a frame exchanged with a gateway and keeps the device name, port and Gateway it went
 * through. parseBody reads the fixed address fields, picks the order byte's place with orderAt and
 * returns the data. describe then reports the gateway's MAC with the order byte last read.
 */
package app.ble.base;

import app.device.FormatHelper;
import app.model3.Gateway;
import java.util.Arrays;

public class GatewayPacket extends Packet {
	public final String deviceName;
	public final int port;
	public final Gateway gateway;

	public GatewayPacket(byte[] recv_data, String deviceName, int port, Gateway gateway) {
		super(recv_data);
		this.deviceName = deviceName;
		this.port = port;
		this.gateway = gateway;
	}

	public byte[] lengthBytes;
	public byte statusCode = 0;

	@Override
	public byte[] encode() {
		// Builds nothing from the fields: it always returns two zero bytes.
		return new byte[2];
	}

	@Override
	public byte getStatusCode() {
		return statusCode;
	}

	@Override
	public String describe() {
		return FormatHelper.toHexString(gateway.getGatewayMacAddress()) + " " + (int) statusCode;
	}

	/** Reads the frame's fields and returns its data: the same as {@link #parseBody}. */
	public byte[] processData(byte[] recv_data) {
		return parseBody(recv_data);
	}

	/**
	 * Where a frame sent to the gateway holds its order byte. A type-0x04 frame (ZigBee cluster
	 * commands, LoginPacket.buildAuth, and the other type-0x04 builders that write the order with
	 * Helpers.writeRecord) has no length field: the order follows the command byte, at 42. The
	 * type-0x04 frames that do write a length (commands 0x93 and 0xC4), and every other type, hold
	 * it at 44.
	 */
	public static int orderAt(byte[] frame) {
		return frame[0] == 0x04 && frame[41] != (byte) 0x93 && frame[41] != (byte) 0xC4 ? 42 : 44;
	}

	public byte[] parseBody(byte[] recv_data) {
		byte[] macAddress, macAddress2;
		byte transmitFactor;
		int payloadLength;

		macAddress = Arrays.copyOfRange(recv_data, 1, 1 + 24);
		macAddress2 = Arrays.copyOfRange(recv_data, 25, 25 + 16);
		transmitFactor = recv_data[41];
		// 数据长度
		lengthBytes = Arrays.copyOfRange(recv_data, 42, 42 + 2);
		// statusCode holds the order byte, so getStatusCode and describe report it.
		int orderIndex = orderAt(recv_data);
		statusCode = recv_data[orderIndex];
		if (orderIndex == 42) {
			// no length field: the data follows the order byte up to the end of the frame
			return Arrays.copyOfRange(recv_data, 43, recv_data.length);
		}
		// little-endian payload length
		payloadLength = (((lengthBytes[1] << 8) & 0xff00) | (lengthBytes[0] & 0xff));
		// Example: length bytes 05 01 give 0x0105 = 261, so the data is bytes 45 to 305. Math.min
		// stops a shorter frame's copy at its end; without it, copyOfRange would pad with zeros.
		return Arrays.copyOfRange(recv_data, 45, Math.min(45 + payloadLength, recv_data.length));
	}
}
