/*
 * A serializable binding row with public fields and setters but no getters, so readers use the
 * fields directly. A setter whose field has mirrors writes them in the same call: setChannel(0xF2)
 * leaves both channel and bindFlag at 0xF2.
 */
package app.model3;

import java.io.Serializable;

/**
 * One binding record of a gateway, as stored per gateway: a master device (a sensor or panel,
 * deviceInfoIndex) on one of its channels drives up to four bound devices (deviceInfoIndex1 to 4;
 * 0 marks an empty slot). Channels 0xF0 and above are the scene keys of a panel, where slot 1
 * holds the scene's in-gateway index instead of a device.
 *
 * Callers written against other versions of this record read the same values under other field
 * names: bindFlag for channel, deviceId1 to deviceId4 for deviceInfoIndex1 to 4, and deviceIndex,
 * sensorIndex and bindDeviceIndex for the master deviceInfoIndex. The setters keep each of those
 * fields equal to the value it mirrors, so rows must be filled through the setters.
 */
public class BindDevice implements Serializable {
    /**
     * Database row id; 0 until set.
     */
    public int bindInfoIndex = 0;
    /**
     * Row id of the owning Gateway.
     */
    public int gatewayInfoIndex = 0;
    /** The record's slot in the gateway. */
    public int bindInGatewayIndex = 0;

    /** The master device (sensor or panel) of the binding. */
    public int deviceInfoIndex = 0;
    /**
     * deviceIndex, sensorIndex and bindDeviceIndex mirror deviceInfoIndex; in this class only
     * setDeviceInfoIndex writes them.
     */
    public int deviceIndex = 0;
    public int sensorIndex = 0;
    public int bindDeviceIndex = 0;

    /** The master's channel; 0xF0 to 0xF5 are the scene keys of a panel. */
    public int channel = 0;
    /**
     * Mirror of channel, written by setChannel.
     */
    public int bindFlag = 0;

    /** Non-zero when the master is the controlling side of the binding. */
    public int master = 0;
    /** Low byte of the controlling device's network address and its endpoint. */
    public int controlAddress = 0;
    /**
     * Endpoint of the controlling device, paired with controlAddress.
     */
    public byte controlEndpoint = 0;

    /**
     * Example: channel 0x03 with deviceInfoIndex1 = 7 binds device row 7, while channel 0xF3 with
     * deviceInfoIndex1 = 7 binds the gateway's scene 7 to that panel key.
     */
    public int deviceInfoIndex1 = 0;
    public int deviceInfoIndex2 = 0;
    public int deviceInfoIndex3 = 0;
    public int deviceInfoIndex4 = 0;
    /**
     * Mirrors of deviceInfoIndex1 to 4, written by the matching setters.
     */
    public int deviceId1 = 0;
    public int deviceId2 = 0;
    public int deviceId3 = 0;
    public int deviceId4 = 0;

    /**
     * Every field starts at 0, so a new record has channel 0 and four empty slots.
     */
    public BindDevice() {
    }

    public void setBindInfoIndex(int bindInfoIndex) {
        this.bindInfoIndex = bindInfoIndex;
    }

    public void setGatewayInfoIndex(int gatewayInfoIndex) {
        this.gatewayInfoIndex = gatewayInfoIndex;
    }

    public void setBindInGatewayIndex(int bindInGatewayIndex) {
        this.bindInGatewayIndex = bindInGatewayIndex;
    }

    /**
     * setDeviceInfoIndex(12) leaves deviceInfoIndex, deviceIndex, sensorIndex and bindDeviceIndex
     * all at 12.
     */
    public void setDeviceInfoIndex(int deviceInfoIndex) {
        this.deviceInfoIndex = deviceInfoIndex;
        this.deviceIndex = deviceInfoIndex;
        this.sensorIndex = deviceInfoIndex;
        this.bindDeviceIndex = deviceInfoIndex;
    }

    public void setChannel(int channel) {
        this.channel = channel;
        this.bindFlag = channel;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public void setControlAddress(int controlAddress) {
        this.controlAddress = controlAddress;
    }

    public void setControlEndpoint(byte controlEndpoint) {
        this.controlEndpoint = controlEndpoint;
    }

    /**
     * Passing 0 empties the slot and clears deviceId1 with it.
     */
    public void setDeviceInfoIndex1(int deviceInfoIndex1) {
        this.deviceInfoIndex1 = deviceInfoIndex1;
        this.deviceId1 = deviceInfoIndex1;
    }

    public void setDeviceInfoIndex2(int deviceInfoIndex2) {
        this.deviceInfoIndex2 = deviceInfoIndex2;
        this.deviceId2 = deviceInfoIndex2;
    }

    public void setDeviceInfoIndex3(int deviceInfoIndex3) {
        this.deviceInfoIndex3 = deviceInfoIndex3;
        this.deviceId3 = deviceInfoIndex3;
    }

    public void setDeviceInfoIndex4(int deviceInfoIndex4) {
        this.deviceInfoIndex4 = deviceInfoIndex4;
        this.deviceId4 = deviceInfoIndex4;
    }
}
