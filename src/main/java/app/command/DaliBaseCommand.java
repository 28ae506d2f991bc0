/*
 * Wraps an already built gateway packet and parses it with processData during construction.
 */
package app.command;

import app.ble.base.GatewayPacket;
import app.model3.Gateway;

public class DaliBaseCommand extends GatewayPacket {
    public DaliBaseCommand(byte[] data, String ip, int port, Gateway gateway) {
        super(data, ip, port, gateway);
        processData(data);
    }
}
