/*
 * Builds and parses a gateway packet whose opcode is one of the special-mode bytes in the enum.
 * The opcode is followed by a reserved length, the gateway order byte and the caller's command
 * data.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.model3.Gateway;
import app.io.ByteWriter;
import app.text.EditTextUtils;

public class SpecialModeCommand extends GatewayPacket {
    /**
     * create sets this field after the constructor returns, so processData sees null and 0.
     * Packets made with the public constructor keep those defaults.
     */
    public SpecialModeType modeType;
    public byte extraByte;

    /**
     * Command bytes above 0x7F are stored as negative Java bytes, so 0x86 is held as -122.
     * getCommand returns them unchanged.
     */
    public enum SpecialModeType {
        STOP_SPECIAL_MODE(0x86),
        INIT_ALL_DALI_DEVICE(0x81),
        INIT_ASSIGN_ADDRESS_DALI_DEVICE(0x83),
        INIT_NO_ADDRESS_DALI_DEVICE(0x82),
        DALI_SETTING_PARAMS(0x99),
        DALI_TEST_COMMAND(0x89);

        public byte command;
        SpecialModeType(int fieldByte) {
            this.command = (byte) fieldByte;
        }
        public byte getCommand() {
            return command;
        }
    }

    public static SpecialModeCommand create(Gateway gateway, SpecialModeType modeType, byte[] commandData) {
        int appId = 10;
        byte protocolVersion = 1;
        ByteWriter writer = EditTextUtils.newWriter(appId, protocolVersion);
        writer.writeBytes(gateway.getGatewayAccount());
        writer.writeBytes(gateway.getGatewayPassword());
        writer.writeByte(modeType.getCommand());
        int payloadLength = commandData.length;
        writer.reserveLength();
        writer.writeByte(gateway.getOrder());
        writer.writeBytes(commandData);
        SpecialModeCommand packet = new SpecialModeCommand(writer.toPacket(), gateway.getIp(), gateway.getLocalPort(), gateway);
        packet.modeType = modeType;
        // Only data of two or more bytes fills extraByte; for {0x01, 0x0A} it stores 0x0A. Shorter
        // or empty data leaves it at 0.
        if (commandData.length > 1) {
            packet.extraByte = commandData[1];
        }
        return packet;
    }

    public SpecialModeCommand(byte[] data, String ip, int port, Gateway gateway) {
        super(data, ip, port, gateway);
        processData(data);
    }
}
