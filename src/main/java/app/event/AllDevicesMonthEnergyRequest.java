/*
 * Builds the request frame for one gateway's month of energy. frame writes the header with
 * COMMAND, then the length-and-order part with an empty body, then appends the given parts in
 * order. It wraps the bytes in a GatewayPacket aimed at the gateway's IP and local port. build and
 * create both end in frame.
 */
package app.event;

import app.ble.base.GatewayPacket;
import app.io.ByteWriter;
import app.model3.Gateway;
import app.text.EditTextUtils;

/**
 * Asks a gateway (with the given MAC) for all its devices' energy of one month: every online gateway is asked once and the answers are counted and added up (DeviceCommandHandler.onEnergy). Data: gateway MAC (6), year (2), month (1), ten times the gateway type (2).
 * The code names no command byte for it; {@link #COMMAND} is this app's choice.
 */
public class AllDevicesMonthEnergyRequest extends GatewayPacket {
    public static final byte COMMAND = (byte) 0x49;

    /**
     * Only records the frame and its target and hands the bytes to parseBody; nothing is sent
     * here.
     */
    public AllDevicesMonthEnergyRequest(byte[] data, Gateway gateway) {
        super(data, gateway.getIp(), gateway.getLocalPort(), gateway);
        parseBody(data);
    }

    /** A frame of this command whose data is the given parts, one after another. */
    static AllDevicesMonthEnergyRequest frame(Gateway gateway, byte[]... parts) {
        // The writer arguments 10 and 1 are the same as in the year request.
        ByteWriter writer = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, writer, COMMAND);
        EditTextUtils.writeLengthAndOrder(writer, new byte[0], gateway);
        for (byte[] part : parts) {
            writer.writeBytes(part);
        }
        return new AllDevicesMonthEnergyRequest(writer.toBytes(), gateway);
    }

    /**
     * Parts go in argument order: gatewayMac, number, group as one byte, then typeTimesTen.
     * Nothing checks their sizes against the data layout above.
     */
    public static AllDevicesMonthEnergyRequest build(Gateway gateway, byte[] gatewayMac, byte[] number, byte group, byte[] typeTimesTen) {
        return frame(gateway, gatewayMac, number, new byte[]{group}, typeTimesTen);
    }

    /**
     * Gives the same frame as build.
     */
    public static AllDevicesMonthEnergyRequest create(Gateway gateway, byte[] gatewayMac, byte[] number, byte group, byte[] typeTimesTen) {
        return build(gateway, gatewayMac, number, group, typeTimesTen);
    }
}
