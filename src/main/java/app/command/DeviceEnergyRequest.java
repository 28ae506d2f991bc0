/*
 * Builds the energy request in two lengths through one frame method; the long form adds the month
 * byte between the year and the repeated gateway type. buildCommand is another name for the
 * seven-argument create, and the six-argument create is another name for createShort.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

/**
 * Asks a gateway (with the given MAC) for one device's energy of a year (short form) or of one month (long form, the month as the extra byte); DeviceCommandHandler.onEnergy reads the answer. Data: gateway MAC (6), device MAC (8), endpoint (1), year (2), then, in the long form, the month (1), then ten times the gateway type (2).
 * The code names no command byte for it; {@link #COMMAND} is this app's choice.
 */
public class DeviceEnergyRequest extends GatewayPacket {
    public static final byte COMMAND = (byte) 0x48;

    public DeviceEnergyRequest(byte[] data, Gateway gateway) {
        super(data, gateway.getIp(), gateway.getLocalPort(), gateway);
        parseBody(data);
    }

    /** A frame of this command whose data is the given parts, one after another. */
    static DeviceEnergyRequest frame(Gateway gateway, byte[]... parts) {
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, COMMAND);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        for (byte[] part : parts) {
            writer.writeBytes(part);
        }
        return new DeviceEnergyRequest(writer.toBytes(), gateway);
    }

    /** Long form: with the extra byte. */
    public static DeviceEnergyRequest create(Gateway gateway, byte[] gatewayMac, byte[] deviceMac, byte endpoint, byte[] number, byte extra, byte[] typeTimesTen) {
        // The endpoint and the month are wrapped in one-byte arrays so every part goes through the
        // same loop. With the widths above, the long form's data is 6 + 8 + 1 + 2 + 1 + 20 = 38
        // bytes, and the short form's is 37.
        return frame(gateway, gatewayMac, deviceMac, new byte[]{endpoint}, number, new byte[]{extra}, typeTimesTen);
    }

    public static DeviceEnergyRequest buildCommand(Gateway gateway, byte[] gatewayMac, byte[] deviceMac, byte endpoint, byte[] number, byte extra, byte[] typeTimesTen) {
        return create(gateway, gatewayMac, deviceMac, endpoint, number, extra, typeTimesTen);
    }

    /** Short form: no extra byte. */
    public static DeviceEnergyRequest createShort(Gateway gateway, byte[] gatewayMac, byte[] deviceMac, byte endpoint, byte[] number, byte[] typeTimesTen) {
        return frame(gateway, gatewayMac, deviceMac, new byte[]{endpoint}, number, typeTimesTen);
    }

    /**
     * The two create overloads differ only in the extra byte, so leaving out the month argument
     * picks the short form at compile time.
     */
    public static DeviceEnergyRequest create(Gateway gateway, byte[] gatewayMac, byte[] deviceMac, byte endpoint, byte[] number, byte[] typeTimesTen) {
        return createShort(gateway, gatewayMac, deviceMac, endpoint, number, typeTimesTen);
    }
}
