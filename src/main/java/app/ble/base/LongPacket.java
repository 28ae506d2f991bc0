/*
 * Holds a frame relayed for a device and keeps its name and type. parseBody takes the device MAC
 * and status from fixed offsets and returns the data. innerPacket carries another packet along
 * with it.
 */
package app.ble.base;

import app.device.DeviceControlImpl;
import app.device.FormatHelper;
import java.util.Arrays;

public class LongPacket extends Packet {
	public final String deviceName;
	public final int deviceType;
	/** The packet this one carries to the server for a remote gateway (set by the facade). */
	public Packet innerPacket;

	public LongPacket(byte[] recv_data, String deviceName, int deviceType) {
		super(recv_data);
		this.deviceName = deviceName;
		this.deviceType = deviceType;
	}

	/**
	 * Starts as DeviceControlImpl.bytes6 and is replaced only when parseBody runs.
	 */
	public byte[] macAddress = DeviceControlImpl.bytes6;
	public byte statusCode = 0;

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

	/**
	 * Layout: bytes 1-6 are the MAC, 7-30 the relay address, 31-46 the port, 47 the channel, 48-49
	 * reserved and 50 the status. The data runs from byte 51 to before the last byte, so a frame
	 * needs at least 52 bytes.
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
