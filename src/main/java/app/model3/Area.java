/*
 * A serializable area row, filled through its setters. Arrays go in and out by reference with no
 * length checks, so editing the array getAreaTempC returns changes the area's control state
 * directly.
 */
package app.model3;

import app.device.FormatHelper;

import java.io.Serializable;

/**
 * An area of a gateway as stored per gateway: its row id, the gateway and account it belongs to,
 * its slot in the gateway and its 24-byte name. areaTempC holds extra state: byte 0 non-zero when
 * the area's single group control is on, byte 1 that control's brightness.
 */
public class Area implements Serializable {
    /**
     * Database row id; 0 until set.
     */
    private int areaInfoIndex = 0;
    /**
     * Row id of the owning Gateway.
     */
    private int gatewayInfoIndex = 0;
    /** The account the row belongs to. */
    private int accountInfoIndex = 0;
    /**
     * The area's slot in the gateway, one byte.
     */
    private byte areaInGatewayIndex = 0;
    private byte[] areaName = new byte[24];
    /**
     * Zero-filled at first, so a new area reads as group control off at brightness 0; bytes 2 to 9
     * are given no meaning here.
     */
    private byte[] areaTempC = new byte[10];

    public Area() {
    }

    public int getAreaInfoIndex() {
        return areaInfoIndex;
    }

    public void setAreaInfoIndex(int areaInfoIndex) {
        this.areaInfoIndex = areaInfoIndex;
    }

    public int getGatewayInfoIndex() {
        return gatewayInfoIndex;
    }

    public void setGatewayInfoIndex(int gatewayInfoIndex) {
        this.gatewayInfoIndex = gatewayInfoIndex;
    }

    public int getAccountInfoIndex() {
        return accountInfoIndex;
    }

    public void setAccountInfoIndex(int accountInfoIndex) {
        this.accountInfoIndex = accountInfoIndex;
    }

    public byte getAreaInGatewayIndex() {
        return areaInGatewayIndex;
    }

    public void setAreaInGatewayIndex(byte areaInGatewayIndex) {
        this.areaInGatewayIndex = areaInGatewayIndex;
    }

    public byte[] getAreaName() {
        return areaName;
    }

    public void setAreaName(byte[] areaName) {
        this.areaName = areaName;
    }

    public byte[] getAreaTempC() {
        return areaTempC;
    }

    public void setAreaTempC(byte[] areaTempC) {
        this.areaTempC = areaTempC;
    }

    /** The name shown in lists: the area name as text. */
    public String getDisplayName() {
        // Converted from the current name bytes on every call, so a change made by setAreaName
        // shows at once.
        return FormatHelper.formatName(areaName);
    }

}
