/*
 * Base for every command and reply frame. The constructor keeps the raw bytes and picks a reply
 * timeout from the first byte, and isValid checks the length and the trailing checksum. The public
 * flags tell the sender how to route, order and retry the command. Subclasses supply encode and
 * the parsed status.
 */
package app.ble.base;

import app.device.FormatHelper;
import app.source.CommandSource;

public abstract class Packet {
	public byte[] rawData;
	public boolean corrupt = false;
	public boolean checked = false;
	public boolean acknowledged = false;
	public boolean parsed = false;
	public byte[] payload = { 0, 0 };
	public long timestampA = 0;
	/**
	 * 等待回复超时时间
	 */
	public long timeout = 0;
	public int maxRetries = 3;

	/**
	 * 命令执行状态
	 */
	public CommandSource status = CommandSource.UNKNOWN;

	/** The sender waits for the gateway's reply to this command before it counts as done. */
	public boolean needResponse = false;
	/** The command goes to the gateway through its server (remote) address. */
	public boolean remote = false;
	/** The command goes to the gateway's own LAN address and local port. */
	public boolean local = false;
	/** The command is sent ahead of the ones already queued. */
	public boolean urgent = false;
	/**
	 * Address of the device the command is meant for, so that the gateway's answer can be matched
	 * to it.
	 */
	public byte[] equipPwd = null;

	/**
	 * Needs at least one byte, since it reads the first and the last. Header 0x10 gets 3000; every
	 * other header gets 1000.
	 */
	public Packet(byte[] recv_data) {
		rawData = recv_data;
		byte header = recv_data[0];
		byte check_code = recv_data[recv_data.length - 1];

		switch (header) {
		case 0x10:
			timeout = 3 * 1000;
			break;
		case 0x01:
		case 0x04:
		default:
			timeout = 1000;
			break;
		}
	}

	public abstract byte[] encode();

	public byte getStatusCode() {
		return 0;
	}

	public String describe() {
		return "0000";
	}

	/**
	 * Converts payload with FormatHelper.bytesToInt; payload stays {0, 0} until setPayload or a
	 * subclass replaces it.
	 */
	public int getPayloadValue() {
		return FormatHelper.bytesToInt(payload);
	}

	public boolean isValid() {
		if (corrupt) {
			System.err.println("数据损坏");
			return false;
		}
		if (rawData.length > Integer.MAX_VALUE || rawData.length < 12) {
			System.err.println("数据长度异常");
			return false;
		}

		// 计算校验合
		int sum = 0;
		for (int i = 0; i < rawData.length - 1; i++) {
			sum = sum + rawData[i];
		}
		byte checkSum = (byte) (sum & 0xff);
		// 匹配校验合
		if (checkSum != rawData[rawData.length - 1]) {
			System.err.println("数据校验不通过");
			return false;
		}

		return true;
	}

	public byte[] getEquipPwd() {
		return equipPwd;
	}

	public void setEquipPwd(byte[] equipPwd) {
		this.equipPwd = equipPwd;
	}

	/** How many times the command is sent at most: another name for {@link #maxRetries}. */
	public int getRetryCount() {
		return maxRetries;
	}

	public void setRetryCount(int retryCount) {
		this.maxRetries = retryCount;
	}

	/** Another name for {@link #urgent}. */
	public boolean isPriority() {
		return urgent;
	}

	public void setPriority(boolean priority) {
		this.urgent = priority;
	}

	/** Another name for {@link #urgent}. */
	public boolean isInitiative() {
		return urgent;
	}

	public void setInitiative(boolean initiative) {
		this.urgent = initiative;
	}

	/**
	 * 手动设置有效荷载的值
	 */
	public Packet setPayload(byte[] payload) {
		// Marks the packet parsed and returns this so calls can chain.
		this.parsed = true;
		this.payload = payload;
		return this;
	}
}
