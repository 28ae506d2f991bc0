/*
 * Builds no bytes itself. The constructor passes the finished frame, ip, port and gateway to
 * GatewayPacket, then runs parseBody on the same frame.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.model3.Gateway;

/**
 * A frame that BroadcastSender broadcasts to every port of the gateway port range (58888 to
 * 58907), such as the gateway search request. The frame is one the caller built with
 * app.text.EditTextUtils; ip and port only say where a single gateway would listen.
 */
public class OutgoingPacket extends GatewayPacket {
    public OutgoingPacket(byte[] data, String ip, int port, Gateway gateway) {
        super(data, ip, port, gateway);
        parseBody(data);
    }
}
