/*
 * Wraps a finished frame with its ip, port and gateway, and runs parseBody on it as it is built.
 * It writes no bytes itself.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.model3.Gateway;

/**
 * A frame that BroadcastSender broadcasts to one port only, the {@link #port} it is built with.
 */
public class GatewayAuthRequest extends GatewayPacket {
    public GatewayAuthRequest(byte[] data, String ip, int port, Gateway gateway) {
        super(data, ip, port, gateway);
        parseBody(data);
    }
}
