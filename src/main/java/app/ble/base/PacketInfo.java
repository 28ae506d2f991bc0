/*
 * Pairs a byte frame with a name in two public, mutable fields.
 */
package app.ble.base;

public class PacketInfo {
	public byte[] data;
	public String name;

	public PacketInfo(byte[] data, String name, int payload) {
		this.data = data;
		this.name = name;
	}
}
