/*
 * Describes one area: the account and gateway it belongs to, its index inside that gateway, a name
 * and image path, the devices it holds, a checked flag, a single-group on/off state with
 * brightness, and a remote-online flag. All state sits in private fields, and each accessor stores
 * or returns the value as given, without copying or range checks.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 说明：区域信息
 */
public class AreaInfo implements Serializable {
    private int accountInfoIndex = 0;
    private int gatewayInfoIndex = 0;
    private int areaInGatewayInfoIndex = 0;
    private String areaName = "";
    private String areaImagePath = "";
    /**
     * Starts as an empty list so callers can iterate or add without a null check;
     * getAreaDeviceList returns this same list, so items added through it become part of the area.
     */
    private ArrayList<DeviceListItem> areaDeviceList = new ArrayList<DeviceListItem>();
    private boolean isChecked = false;
    private boolean areaSingleGroupControlStateIsOpen = false;
    /**
     * Any int is accepted; nothing in this class limits it to a brightness range.
     */
    private int areaSingleGroupControlBrightness = 0;
    private boolean isGatewayRemoteOnline = false;

    public AreaInfo() {
    }

    public int getAccountInfoIndex() {
        return accountInfoIndex;
    }

    public ArrayList<DeviceListItem> getAreaDeviceList() {
        return areaDeviceList;
    }

    public String getAreaImagePath() {
        return areaImagePath;
    }

    public int getAreaInGatewayInfoIndex() {
        return areaInGatewayInfoIndex;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getAreaSingleGroupControlBrightness() {
        return areaSingleGroupControlBrightness;
    }

    public int getGatewayInfoIndex() {
        return gatewayInfoIndex;
    }

    public boolean isAreaSingleGroupControlStateIsOpen() {
        return areaSingleGroupControlStateIsOpen;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isGatewayRemoteOnline() {
        return isGatewayRemoteOnline;
    }

    public void setAccountInfoIndex(int accountInfoIndex) {
        this.accountInfoIndex = accountInfoIndex;
    }

    /**
     * Keeps the caller's list itself rather than a copy; passing null makes getAreaDeviceList
     * return null, losing the empty-list default.
     */
    public void setAreaDeviceList(ArrayList<DeviceListItem> areaDeviceList) {
        this.areaDeviceList = areaDeviceList;
    }

    public void setAreaImagePath(String areaImagePath) {
        this.areaImagePath = areaImagePath;
    }

    public void setAreaInGatewayInfoIndex(int areaInGatewayInfoIndex) {
        this.areaInGatewayInfoIndex = areaInGatewayInfoIndex;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaSingleGroupControlBrightness(int areaSingleGroupControlBrightness) {
        this.areaSingleGroupControlBrightness = areaSingleGroupControlBrightness;
    }

    public void setAreaSingleGroupControlStateIsOpen(boolean areaSingleGroupControlStateIsOpen) {
        this.areaSingleGroupControlStateIsOpen = areaSingleGroupControlStateIsOpen;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setGatewayInfoIndex(int gatewayInfoIndex) {
        this.gatewayInfoIndex = gatewayInfoIndex;
    }

    public void setGatewayRemoteOnline(boolean isGatewayRemoteOnline) {
        this.isGatewayRemoteOnline = isGatewayRemoteOnline;
    }
}
