/*
 * Represents one row of a device list, which may be a single device, a group, a scene or a
 * schedule, so it carries identity, type, scene and timer fields together. Most type questions are
 * answered by reading factoryID, firmwareID, deviceType, endpoint or deviceMacAddress and, where
 * needed, asking DeviceTypeUtils or FormatHelper. Items sort by deviceInfoIndex and clone
 * shallowly.
 */
package app.model;

import java.io.Serializable;
import java.util.Arrays;

import app.device.DeviceControlImpl;
import app.device.FormatHelper;
import app.util.DeviceTypeUtils;

/**
 * 说明：设备列表信息
 */
public class DeviceListItem implements Serializable, Comparable<DeviceListItem>, Cloneable {
    public int gatewayInfoIndex;
    public int deviceInfoIndex;
    public String deviceName;
    public int deviceDisplayImage;
    public boolean isChecked = false;
    public boolean isGatewayRemoteOnline = false;
    public int deviceType = 0;
    public byte[] deviceAddress = new byte[2];
    /**
     * Every new item starts with the same static array from DeviceControlImpl rather than its own
     * copy, so code should replace this reference, not write into it, or all default items change
     * together.
     */
    public byte[] deviceMacAddress = DeviceControlImpl.bytes8;
    public byte endpoint;
    public byte[] factoryID = new byte[2];
    public byte[] firmwareID = new byte[2];
    public int deviceVersion;
    public int colorTemperatureRange = 0;

    /***场景信息**/
    public byte[] sceneState = new byte[10];
    /**
     * Only scene rows use this and sceneState; device rows leave them at 0 and zero bytes.
     */
    public int sceneGradualTime = 0;

    /***定时信息**/
    public byte scheduleInGatewayIndex;
    public String scheduleName;
    public byte repeatFlag;
    public byte repeatCycle;
    public byte startingHour;
    public byte startingMinute;
    public byte endingHour;
    public byte endingMinute;
    public byte[] timerState = new byte[10];
    public boolean scheduleOnOff;
    public byte sceneActiveFlag;
    public int scheduleInfoIndex;

    public boolean belongArea = false;
    public boolean isSingleLightAndInfraredDaylightSensor = false;

    public boolean isDuelLightAndInfraredDaylightSensor = false;
    public boolean isSingleLightAndDaylightSensor = false;
    public boolean isDuelLightAndDaylightSensor = false;

    public boolean isTuYaDeviceOrGroup = false;

    public DeviceListItem() {
    }

    public byte getDaliGroupEndpoint() {
        // Reads the eighth MAC byte, so it throws ArrayIndexOutOfBoundsException if
        // deviceMacAddress was replaced by an array shorter than 8.
        return deviceMacAddress[7];
    }

    public String getEndingTime() {
        return FormatHelper.formatTime(endingHour, endingMinute);
    }

    public String getStartTime() {
        return FormatHelper.formatTime(startingHour, startingMinute);
    }

    public long getUniqueId() {
        return DeviceTypeUtils.createUniqueId(deviceType, deviceInfoIndex);
    }

    public boolean isDaliGroup() {
        // Matches only a MAC of seven zero bytes followed by -6 or -5, which are the bytes 0xFA
        // and 0xFB, the same values isGroup accepts for endpoint.
        return Arrays.equals(deviceMacAddress, new byte[]{0, 0, 0, 0, 0, 0, 0, -6}) ||
                Arrays.equals(deviceMacAddress, new byte[]{0, 0, 0, 0, 0, 0, 0, -5});
    }

    public boolean isDevice() {
        return !isGroup();
    }

    public boolean isDischargeType() {
        return DeviceTypeUtils.isDischargeTypeDevice(factoryID, firmwareID);
    }

    public boolean isGroup() {
        // Casts are needed because endpoint is signed: (byte) 0xFF is -1, so an endpoint of -1, -6
        // or -5 marks a group and any other value a device.
        return (endpoint == (byte) 0xFF || endpoint == (byte) 0xFA || endpoint == (byte) 0xFB);
    }

    public boolean isHasHandPullAndReverseFunctionCurtain() {
        return DeviceTypeUtils.hasHandPullAndReverseFunctionCurtain(firmwareID, deviceVersion);
    }

    public boolean isOneSwitch() {
        return DeviceTypeUtils.isOneSwitchDevice(factoryID, firmwareID, deviceType);
    }

    public boolean isSensor() {
        // Nine deviceType values count as sensors; any type not listed, including 0, does not.
        return deviceType == 3 || deviceType == 4 || deviceType == 40001 || deviceType == 5 || deviceType == 50001 || deviceType == 6 || deviceType == 60001 || deviceType == 7 || deviceType == 70001;
    }

    public boolean isShowFri() {
        // The isShow methods pass day index 0 for Sunday up to 6 for Saturday into
        // FormatHelper.isDayChecked along with repeatCycle; ScheduleInfo uses the same mapping.
        return FormatHelper.isDayChecked(repeatCycle, 5);
    }

    public boolean isShowMon() {
        return FormatHelper.isDayChecked(repeatCycle, 1);
    }

    public boolean isShowSat() {
        return FormatHelper.isDayChecked(repeatCycle, 6);
    }

    public boolean isShowSun() {
        return FormatHelper.isDayChecked(repeatCycle, 0);
    }

    public boolean isShowThu() {
        return FormatHelper.isDayChecked(repeatCycle, 4);
    }

    public boolean isShowTue() {
        return FormatHelper.isDayChecked(repeatCycle, 2);
    }

    public boolean isShowWen() {
        return FormatHelper.isDayChecked(repeatCycle, 3);
    }

    public boolean isSixSceneOnOffDevice() {
        return isDevice() && DeviceTypeUtils.isSixSceneOnOffDevice(factoryID, firmwareID);
    }

    public boolean isSwitch() {
        // A device is a switch if DeviceTypeUtils says so from its IDs or its type is 12; a group
        // is a switch only when its type is 12.
        return isDevice() ? (DeviceTypeUtils.isSwitchDevice(factoryID, firmwareID) || deviceType == 12) : deviceType == 12;
    }

    public boolean isSwitchAndMicrowaveAndInfraredDaylight() {
        // Checks firmwareID alone; factoryID plays no part here.
        return Arrays.equals(firmwareID, new byte[]{26, 46});
    }

    public boolean isThreeSwitch() {
        return DeviceTypeUtils.isThreeSwitchDevice(factoryID, firmwareID);
    }

    public boolean isThreeWayLightType() {
        return DeviceTypeUtils.isThreeWayLight(factoryID, firmwareID);
    }

    public boolean isTwoSwitch() {
        return DeviceTypeUtils.isTwoSwitchDevice(factoryID, firmwareID);
    }

    public boolean isTwoWayLightType() {
        return DeviceTypeUtils.isTwoWayLight(factoryID, firmwareID);
    }

    @Override
    public DeviceListItem clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares every byte array, such as
        // sceneState and timerState, with the original.
        return (DeviceListItem) super.clone();
    }

    @Override
    public int compareTo(DeviceListItem deviceListItem) {
        // Orders ascending by deviceInfoIndex: comparing 3 with 7 gives -4, so 3 sorts first;
        // items with equal indexes compare as 0 whatever else differs.
        return deviceInfoIndex - deviceListItem.deviceInfoIndex;
    }
}
