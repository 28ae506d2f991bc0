/*
 * Holds what the app knows about one node or group behind a gateway: identity bytes (network
 * address, endpoint, profile, device, factory and firmware IDs, version, MAC), on/off and
 * brightness state, sensor settings and electrical readings. Most members are getters and setters
 * with no checks or copying. The logic sits in getDeviceType, which turns the profile and device
 * ID pair into a numeric type code unless designationDeviceType overrides it, and in the is...
 * predicates, which test that code or the factory and firmware ID bytes, often through
 * DeviceTypeUtils. getDisplayImage, getDeviceTypeName and getUniqueId build on the resolved type
 * code, and getDisplayName falls back to it, so the ID fields or the override must be set before
 * these are called. An endpoint of 0xFF makes the record a group, which changes which images and
 * switch tests apply.
 */
package app.model3;

import android.content.Context;

import com.soldavel.ilightsinv2.R;
import app.device.DeviceControlImpl;
import app.device.FormatHelper;
import app.util.DeviceTypeUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Every setter stores the given value or array reference as it is, with no range check and no
 * copy, so the caller keeps the rules on array lengths. Sorting uses devInGatewayIndex through
 * compareTo. The predicates that read firmwareID[0] and firmwareID[1] need at least two bytes
 * there, or they throw ArrayIndexOutOfBoundsException.
 */
public class DeviceInfo implements Serializable,
        Comparable<DeviceInfo>, Cloneable {
    public final static int DEVICE_PARAMS_SIZE = 23;

    private int groupHasDeviceNumber;
    private int selectedGroupType;
    private int brightness;
    private int colorTemperature;
    private String belongGatewayMacAddress;
    private String belongGatewayName;
    private int rgbColor;

    /**
     * Feeds getUniqueId together with the resolved device type, so two records with the same index
     * but different types get different ids.
     */
    private int deviceInfoIndex = 0;

    /**
     * compareTo orders records by the unsigned integer value of this array, so it must be set
     * before a list of records is sorted.
     */
    private byte[] devInGatewayIndex = DeviceControlImpl.bytes2;
    private int gatewayInfoIndex = 0;


    /**
     * This default and the other array defaults in the class are references to static arrays on
     * DeviceControlImpl, so new instances hold the same array objects. Setters swap the reference;
     * writing into one of these arrays in place would reach every instance that still holds the
     * default.
     */
    private byte[] deviceAddress = DeviceControlImpl.bytes2;
    /**
     * 0xFF marks a group (isGroup) and 0xFC or 0xFD a DALI device (isDaliDevice). The default 0x00
     * makes a fresh instance count as a device, not a group.
     */
    private byte endpoint = (byte) 0x00;
    /**
     * getDisplayName uses these bytes only when the array is non-null, non-empty and its first
     * byte is non-zero, so a leading zero byte means there is no stored name.
     */
    private byte[] deviceName = DeviceControlImpl.bytes24;
    /**
     * This field and deviceID are the two keys getDeviceType matches against its lookup tables
     * when no designated type is set.
     */
    private byte[] profileID = DeviceControlImpl.bytes2;
    private byte[] deviceID = DeviceControlImpl.bytes2;
    private byte[] factoryID = DeviceControlImpl.bytes2;
    /**
     * Most capability predicates index firmwareID[0] and firmwareID[1] and ignore any later bytes.
     * A few call Arrays.equals on the whole array, and those match only when the array has exactly
     * two bytes.
     */
    private byte[] firmwareID = DeviceControlImpl.bytes2;
    private byte[] deviceVersion = DeviceControlImpl.bytes4;
    /**
     * getDaliGroupEndpoint reads byte 7 of this array, and isDaliGroup compares all eight bytes
     * against two fixed patterns.
     */
    private byte[] deviceMacAddress = DeviceControlImpl.bytes8;

    private int deviceTempA = 0;
    private int deviceTempB = 0;
    private byte[] deviceTempC = DeviceControlImpl.bytes16;

    private byte errorCode;

    /**
     * Zero means no override: getDisplayImage returns any non-zero value here directly, before it
     * looks at the type code.
     */
    private int designationDeviceImage;
    /**
     * -1 means no override. Any other value is returned by getDeviceType as it is, without the ID
     * tables, and so also drives the type name, image, unique id and every type-based predicate.
     */
    private int designationDeviceType = -1;
    /**
     * Must not be null, because getDisplayName calls length() on it. An empty string means fall
     * back to the device's stored name or its type label.
     */
    private String designationDeviceName = "";
    private boolean isChecked;

    private int dischargeTime = -1;
    private int dischargeCurrentRunTime = -1;
    private int dischargeOnOff = 0;
    private int dischargeState = 0;
    private byte[] deviceParams = DeviceControlImpl.deviceParamsBytes;

    private byte runningState;

    /**
     * Converts deviceAddress through FormatHelper and strips any spaces from the result.
     * getDisplayName uses it as the suffix after the type label when there is no stored name.
     */
    public String getAddressHexString() {
        return FormatHelper.bytesToHexString(deviceAddress).replace(" ", "");
    }

    public int getBeBindNumber() {
        return beBindNumber;
    }

    public int getYValue() {
        return yValue;
    }

    public int getXValue() {
        return xValue;
    }

    public void setXValue(int xValue) {
        this.xValue = xValue;
    }

    public void setYValue(int yValue) {
        this.yValue = yValue;
    }

    public byte[] getDaylightSensorWarmColourADValue() {
        return daylightSensorWarmColourADValue;
    }

    public byte[] getDaylightSensorColdColourADValue() {
        return daylightSensorColdColourADValue;
    }

    private boolean isNewAdd;
    private boolean isHasElectricInfo;
    private int xValue;
    private int yValue;
    private int colorTemperaturePercent;
    private int colorTemperatureBrightnessPercent;
    private int colorTemperatureRange;


    private byte onOff1;
    private byte onOff2;
    private byte onOff3;
    private int brightness2;
    private int colorTemperature2;
    private int brightness3;

    private byte curtainState = 1;
    private byte curtainStateProgress = 1;

    private boolean isGatewayRemoteOnline = false;


    public void setBeBindNumber(int beBindNumber) {
        this.beBindNumber = beBindNumber;
    }

    private int beBindNumber = -1;

    public int getSceneFlag() {
        return sceneFlag;
    }

    public void setSceneFlag(int sceneFlag) {
        this.sceneFlag = sceneFlag;
    }

    private int sceneFlag = 0;
    //==================微波传感器=================
    private int microwaveSensorMaxBrightness;//最大亮度
    private int microwaveSensorMaxBrightnessKeepTime;//最大亮度保持时间
    private int microwaveSensorMidBrightness;//中亮度
    private int microwaveSensorMidBrightnessKeepTime;//中亮度保持时间
    private int microwaveSensorMinBrightness;//最小亮度
    private int microwaveSensorFadeTime;//渐灭时间
    private int microwaveSensorADValue;//AD灵敏度
    private int microwaveSensorHasError;//是否故障
    private int microwaveSensorCurrentADValue;//当前AD值
    private int microwaveResponseCount;//响应的次数
    private int microwaveResponseCountWaitTime;//感应保持时间
    private int microwaveSensorResponseDistance = 1;//微波的响应距离
    private int brightness4;
    private int brightness5;
    /** Total power of a five-channel DALI dimmer. */
    private int totalPower;
    private int daylightSensorAutomaticMode;
    private int daylightSensorOnStayWorkingMode;
    private int daylightSensorOffStayWorkingMode;
    private int daylightSensorThreshold;
    private int microwaveSensorDayLightSensorStatus;
    private int microwaveSensorDayLightSensorStatusOnOff1;
    private byte microwaveSensorMaxLevel;
    private byte microwaveSensorMinLevel;
    private int microwaveSensorDayLightSensorThreshold;
    private int microwaveSensorDayLightSensorOnOff2;
    private int microwaveSensorAutomaticMode;
    private int microwaveSensorOnStayWorkingMode;
    private int microwaveSensorOffStayWorkingMode;
    private int microwaveSensorOpenLightTime;
    private int microwaveSensorOffLightTime;
    private byte microwaveSensorSensitivity;
    private byte microwaveSensorRadarScanFactor;
    private byte microwaveSensorStartLightStopLightTime;
    private int microwaveSensorRemoteDistance;
    private int microwaveSensorRemoteInductionHourMinuteSecond;

    /**
     * isConstantModeDaylightSensor reads the high four bits of byte 0 of this array, so the array
     * must hold at least one byte before that check runs.
     */
    private byte[] daylightSensorCommandIntervalTime = DeviceControlImpl.bytes2;//传感器间隔时间
    private int daylightSensorADValue;//亮度AD值
    private int daylightSensorMinADValue;//最小AD值
    private byte[] daylightSensorTurnOnADValue = DeviceControlImpl.bytes2;//开启
    private byte[] daylightSensorTurnOffADValue = DeviceControlImpl.bytes2;//关闭
    private byte[] daylightSensorWarmColourADValue = DeviceControlImpl.bytes2;//最暖
    private byte[] daylightSensorColdColourADValue = DeviceControlImpl.bytes2;//最冷
    private int daylightSensorCurrentADValue;
    private int daylightSensorMinColorTemperature;
    private int daylightSensorMaxColorTemperature;
    private int daylightSensorCurrentColorTemperature;

    /**
     * Temperature, current, power and voltage are kept as strings that default to "0", while
     * humidity is an int, so callers must parse or format these readings themselves.
     */
    private String temperature = "0";
    private int humidity = 0;
    private String current = "0";
    private String power = "0";
    private String voltage = "0";

    private byte isActive = 0;

    public String getStringFactoryID() {
        return stringFactoryID;
    }

    public void setStringFactoryID(String stringFactoryID) {
        this.stringFactoryID = stringFactoryID;
    }

    private String stringFactoryID;

    public String getStringModelID() {
        return stringModelID;
    }

    /** The device's model, as its model ID string. */
    public String getModel() {
        return stringModelID;
    }

    public void setStringModelID(String stringModelID) {
        this.stringModelID = stringModelID;
    }

    private String stringModelID;

    private byte[] sceneStatus = DeviceControlImpl.bytes10;

    private boolean isTuYaDevice;

    public int getRgbColor() {
        return rgbColor;
    }

    public void setRgbColor(int rgbColor) {
        this.rgbColor = rgbColor;
    }

    /**
     * Returns byte 7 of deviceMacAddress and throws ArrayIndexOutOfBoundsException if the array is
     * shorter than eight bytes. isDaliGroup tests the same byte for its two patterns.
     */
    public byte getDaliGroupEndpoint() {
        return deviceMacAddress[7];
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    private int operationType;

    /**
     * Converts the raw deviceVersion bytes through FormatHelper.parseVersion.
     * isCanSwitchModeDaylightSensor, isCanDimDaylightMode and
     * isHasHandPullAndReverseFunctionCurtain compare the same parsed number against their version
     * limits.
     */
    public int getVersion() {
        return FormatHelper.parseVersion(deviceVersion);
    }

    public byte getIsActive() {
        return isActive;
    }

    public void setIsActive(byte isActive) {
        this.isActive = isActive;
    }

    public byte[] getDevInGatewayIndex() {
        return devInGatewayIndex;
    }

    /**
     * Joins the hex address with the endpoint and gateway index as decimal numbers. The endpoint
     * byte is signed, so 0xFF appears as "-1" in the string.
     */
    public String getDeviceAddressEndpointGatewayInfoIndex() {
        return FormatHelper.bytesToHexString(deviceAddress) + endpoint + gatewayInfoIndex;
    }

    /**
     * Packs two address bytes and the endpoint into one int, in base 1000 so that each unsigned
     * byte (0 to 255) keeps its own group of three decimal digits. Example: address {0x12, 0x34}
     * and endpoint 0x01 give 18 * 1000000 + 52 * 1000 + 1 = 18052001. The largest result,
     * 255255255, fits in an int. Needs at least two address bytes.
     */
    public int getNetworkAddressEndpointID() {
        return (deviceAddress[0] & 0xFF) * 1000 * 1000 + (deviceAddress[1] & 0xFF) * 1000 + (endpoint & 0xFF);
    }

    public void setDevInGatewayIndex(byte[] devInGatewayIndex) {
        this.devInGatewayIndex = devInGatewayIndex;
    }

    public int getDeviceInfoIndex() {
        return deviceInfoIndex;
    }

    public void setDeviceInfoIndex(int deviceInfoIndex) {
        this.deviceInfoIndex = deviceInfoIndex;
    }

    public int getGatewayInfoIndex() {
        return gatewayInfoIndex;
    }

    public void setGatewayInfoIndex(int gatewayInfoIndex) {
        this.gatewayInfoIndex = gatewayInfoIndex;
    }

    public byte[] getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceTempA(int deviceTempA) {
        this.deviceTempA = deviceTempA;
    }

    public int getDeviceTempA() {
        return deviceTempA;

    }

    public void setDeviceTempB(int deviceTempB) {
        this.deviceTempB = deviceTempB;
    }

    public int getDeviceTempB() {
        return deviceTempB;
    }

    public void setDeviceTempC(byte[] deviceTempC) {
        this.deviceTempC = deviceTempC;
    }

    public byte[] getDeviceTempC() {
        return deviceTempC;
    }

    public void setDeviceParams(byte[] deviceParams) {
        this.deviceParams = deviceParams;
    }

    public byte[] getDeviceParams() {
        return deviceParams;
    }

    public byte getRunningState() {
        return runningState;
    }

    public void setRunningState(byte runningState) {
        this.runningState = runningState;
    }

    public void setDeviceAddress(byte[] deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public byte getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(byte endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Resolves the numeric type code that the rest of the class builds on. A designated type wins.
     * Otherwise the profile ID picks one of three tables, and inside a table the deviceID tests
     * run top to bottom, with the first match deciding the result.
     */
    public int getDeviceType() {
        if (designationDeviceType != -1)
            return designationDeviceType;
        byte[] profileID = this.profileID;
        byte[] deviceID = this.deviceID;
        // Example: under this profile, deviceID {0x01, 0x02} or {0x01, 0x0C} gives 2, and {0x01,
        // 0x71} gives 4. An empty deviceID already matches the first test and gives 12.
        if (Arrays.equals(profileID, new byte[] { 0x01, 0x04 })) {
            if (Arrays.equals(deviceID, new byte[] {})
                    || Arrays.equals(deviceID, new byte[] { 0x00, 0x06 }) // luMi
                    || Arrays.equals(deviceID, new byte[] { 0x00, 0x51 }))// 标准协议switch
            {
                return 12;
            } else if (Arrays.equals(deviceID, new byte[] { 0x01, 0x01 })) {
                return 1;
            } else if (Arrays.equals(deviceID, new byte[] { 0x01, 0x02 })
                    || Arrays.equals(deviceID, new byte[] { 0x01, 0x0C })) {
                return 2;
            } else if (Arrays.equals(deviceID, new byte[] { 0x01, 0x05 })) {
                return 14;
            } else if (Arrays.equals(deviceID, new byte[] { 0x01, 0x06 })
                    || Arrays.equals(deviceID, new byte[] { 0x01, 0x07 })) {
                return 3;
            } else if (Arrays.equals(deviceID, new byte[] { 0x01, 0x20 })) {
                return 40002;
            } else if (Arrays.equals(deviceID, new byte[] { 0x01, 0x22 })) {
                return 50002;
            } else if (Arrays.equals(deviceID, new byte[] { 0x01, 0x71 })
                    || Arrays.equals(deviceID, new byte[] { 0x01, 0x73 })
                    || Arrays.equals(deviceID, new byte[] { 0x01, 0x75 })
                    || Arrays.equals(deviceID, new byte[] { 0x01, 0x77 })
                    || Arrays.equals(deviceID, new byte[] { 0x01, 0x79 })) {
                return 4;
            } else if (Arrays.equals(deviceID, new byte[] { 0x01, 0x72 })
                    || Arrays.equals(deviceID, new byte[] { 0x01, 0x74 })
                    || Arrays.equals(deviceID, new byte[] { 0x01, 0x76 })
                    || Arrays.equals(deviceID, new byte[] { 0x01, 0x78 })
                    || Arrays.equals(deviceID, new byte[] { 0x01, 0x7A })) {
                return 5;
            } else if (Arrays.equals(deviceID, new byte[] {})) {
                return 6;
            } else if (Arrays.equals(deviceID, new byte[] {})) {
                return 7;
            } else if (Arrays.equals(deviceID, new byte[] {})) {
                return 60001;
            } else if (Arrays.equals(deviceID, new byte[] {})) {
                return 8;
            } else if (Arrays.equals(deviceID, new byte[] { 0x01, 0x04 })) { // dimmer switch: four-key touch panel
                return 9;
            } else if (Arrays.equals(deviceID, new byte[] {})) {
                return 10;
            } else if (Arrays.equals(deviceID, new byte[] { 0x01, 0x03 })) { // on/off light switch: three-key touch panel
                return 11;
            } else if (Arrays.equals(deviceID, new byte[] {})) {
                return 15;
            } else if (Arrays.equals(deviceID, new byte[] {})) {
                return 16;
            } else if (Arrays.equals(deviceID, new byte[] { 0x00, 0x04 }) || // scene selector: six-scene panel
                    Arrays.equals(deviceID, new byte[] {})) {
                return 19;
            } else if (Arrays.equals(deviceID, new byte[] {})) {
                return 22;
            } else if (Arrays.equals(deviceID, new byte[] {})) {
                return 20;
            } else if (Arrays.equals(deviceID, new byte[] {0x02, 0x10}) ||
                    Arrays.equals(deviceID, new byte[] {0x01, 0x0D})) {
                return 13;
            } else if (Arrays.equals(deviceID, new byte[] {0x02, 0x02})) {
                return 17;
            } else if (Arrays.equals(deviceID, new byte[] {})) {
                return 21;
            } else {
                return -1;
            }
        } else if (Arrays.equals(profileID, new byte[] { (byte) 0xC0, 0x5E })) {
            if (Arrays.equals(deviceID, new byte[] { 0x00, 0x00 })) {
                return 12;
            } else if (Arrays.equals(deviceID, new byte[] {})) {
                return 1;
            } else if (Arrays.equals(deviceID, new byte[] { 0x02, 0x20 })) {
                return 2;
            } else if (Arrays.equals(deviceID, new byte[] { 0x02, 0x10 })) {
                return 13;
            } else if (Arrays.equals(deviceID, new byte[] {})) {
                return 14;
            }
        } else if (Arrays.equals(profileID, new byte[] { 0x11, 0x11 })) {
            if (Arrays.equals(deviceID, new byte[] { 0x01, 0x01 })) {
                return 1;
            } else if (Arrays.equals(deviceID, new byte[] { 0x01, 0x02 })) {
                return 2;
            } else if (Arrays.equals(deviceID, new byte[] { 0x01, 0x03 })) {
                return 12;
            } else if (Arrays.equals(deviceID, new byte[] { 0x01, 0x04 })) {
                return 17;
            }
        }
        // Reached for any other profile, for a null profile (Arrays.equals returns false against a
        // non-null array) and for unmatched IDs in the last two tables. Callers such as
        // getDisplayImage then take their default branch.
        return -1;
    }

    /**
     * The label comes from DeviceTypeUtils for the resolved type code, so a designated type
     * changes the label as well.
     */
    public String getDeviceTypeName(Context context) {
        return DeviceTypeUtils.typeName(context, getDeviceType());
    }

    /**
     * && binds tighter than ||, so the test reads: known factory, and either firmware 0x65 with
     * 0x08 or 0x30, or firmware 0x19 with 0x0f.
     */
    public boolean is721() {
        return DeviceTypeUtils.isKnownFactory(factoryID) && (firmwareID[0] == 0X65 && (firmwareID[1] == 0X08 || firmwareID[1] == 0X30) || (firmwareID[0] == 0X19 && firmwareID[1] == 0X0f));
    }

    /**
     * A device passes if DeviceTypeUtils accepts its factory and firmware IDs or its type is 12. A
     * group (endpoint 0xFF) passes only on type 12, because group records are not matched by
     * firmware model.
     */
    public boolean isSwitch() {
        if (isDevice()) {
            return DeviceTypeUtils.isSwitchModel(factoryID, firmwareID) || getDeviceType() == 12;
        } else {
            return getDeviceType() == 12;
        }
    }

    /**
     * Unlike the two-switch and three-switch tests, this one also passes the resolved type code,
     * so a designated type can change its answer.
     */
    public boolean isOneSwitch() {
        return DeviceTypeUtils.isOneSwitchModel(factoryID, firmwareID, getDeviceType());
    }

    public boolean isTwoSwitch() {
        return DeviceTypeUtils.isTwoSwitchModel(factoryID, firmwareID);
    }

    public boolean isThreeSwitch() {
        return DeviceTypeUtils.isThreeSwitchModel(factoryID, firmwareID);
    }

    /**
     * True for type 19, which getDeviceType returns for deviceID {0x00, 0x04} under profile {0x01,
     * 0x04}, or when that type is designated.
     */
    public boolean isSixSceneTouchPanel() {
        return getDeviceType() == 19;
    }

    public boolean isSixSceneTouchPanelWithScreen() {
        return Arrays.equals(deviceID, new byte[] {});
    }

    /**
     * Compares the whole firmwareID with Arrays.equals and does not check the factory, so it
     * matches only a two-byte array holding exactly one of these values.
     */
    public boolean isSixSceneTouchPanelWithScreenButOnlyFourScene() {
        return Arrays.equals(firmwareID, new byte[] { 0x1c, 0x2e }) ||
                Arrays.equals(firmwareID, new byte[] { 0x1c, 0x32 });
    }

    /**
     * These codes get their own touch-panel images in the device branch of getDisplayImage. A
     * group with one of these codes gets the default group image.
     */
    public boolean isTouchPanelType() {
        switch (getDeviceType()) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
                return true;
            default:
                return false;
        }
    }

    /**
     * Known factory and firmware 0x66 0x42 or 0x19 0x17. Firmware byte 1 is only tested together
     * with byte 0, never on its own.
     */
    public boolean isEmergencySwitch() {
        return DeviceTypeUtils.isKnownFactory(factoryID) &&
                ((firmwareID[0] == 0X66 && firmwareID[1] == 0X42) ||
                (firmwareID[0] == 0X19 && firmwareID[1] == 0X17));
    }

    /**
     * Tests deviceID alone, without the profile. getDeviceType maps this same deviceID to 12 only
     * under profile {0x01, 0x04}, so this can be true while the type code differs.
     */
    public boolean isLuMiOneSwitch() {
        return Arrays.equals(deviceID, new byte[] { 0x00, 0x06 });
    }

    public boolean isStandardProtocolSwitch() {
        return Arrays.equals(deviceID, new byte[] { 0x00, 0x51 });
    }

    /**
     * Takes a copy of the whole array and keeps the high four bits of byte 0. The sensor counts as
     * constant mode unless those bits equal 0xC0. Example: byte 0 = 0xC5 gives 0xC0, so false;
     * byte 0 = 0x85 gives 0x80, so true. An empty array throws ArrayIndexOutOfBoundsException.
     */
    public boolean isConstantModeDaylightSensor() {
        byte[] daylightSensorCommandIntervalTime_COPY = daylightSensorCommandIntervalTime;
        byte[] copyOfRange = Arrays.copyOfRange(daylightSensorCommandIntervalTime_COPY, 0, daylightSensorCommandIntervalTime_COPY.length);
        return (copyOfRange[0] & 0XF0) != 0XC0;
    }

    /**
     * The firmware ID is turned into one unsigned number by FormatHelper and compared against a
     * fixed limit; a factory outside DeviceTypeUtils.isKnownFactory always gives false.
     */
    public boolean isDaylightMinLuxIsZero() {
        return DeviceTypeUtils.isKnownFactory(factoryID) && FormatHelper.toUnsignedInt(firmwareID) >= 0X1c24;
    }

    public boolean isRemoteControlOuWon() {
        return getDeviceType() == 14;
    }

    /**
     * Codes 70001 and the others here that no lookup table in getDeviceType returns can only match
     * through designationDeviceType.
     */
    public boolean isCanBindOtherDevice() {
        boolean result;
        switch (getDeviceType()) {
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
            case 21:
            case 60001:
            case 70001:
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Tests deviceID alone. It names eight of the ten IDs from 0x0171 to 0x017A; 0x0175 and 0x0176
     * are not in the list.
     */
    public boolean isCanNotBindOtherDeviceDaylight() {
        return Arrays.equals(deviceID, new byte[] { 0x01, 0x71 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x72 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x73 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x74 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x77 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x78 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x79 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x7A });
    }

    /**
     * Groups as: known factory and one of firmware 0x1c with 0x24, 0x25 or 0x2c; firmware 0x65
     * with 0x61 or 0x56 at version 21 or later; or firmware 0x1a with 0x04 or 0x0b. Only the 0x65
     * group depends on the version, although the version is parsed on every call.
     */
    public boolean isCanSwitchModeDaylightSensor() {
        int version = FormatHelper.parseVersion(deviceVersion);
        return DeviceTypeUtils.isKnownFactory(factoryID) && (
                firmwareID[0] == 0X1c && (
                        firmwareID[1] == 0X24 ||
                                firmwareID[1] == 0X25 ||
                                firmwareID[1] == 0X2c
                ) ||
                        firmwareID[0] == 0X65 && (
                                firmwareID[1] == 0X61 ||
                                        firmwareID[1] == 0X56
                        ) && (version >= 21) ||
                        firmwareID[0] == 0X1a && (
                                firmwareID[1] == 0X04 ||
                                        firmwareID[1] == 0X0b
                        )
        );

    }

    /**
     * Needs the record not to be a 901 model and one of two firmware and version pairs. Example: a
     * firmware value below 25856 needs version 37 or later, and one above it needs version 21 or
     * later. A firmware value of exactly 25856 fails both sides, so it always gives false.
     */
    public boolean isCanDimDaylightMode() {
        int version = FormatHelper.parseVersion(deviceVersion);
        return !DeviceTypeUtils.isModel901(factoryID, firmwareID)
                && (FormatHelper.toUnsignedInt(firmwareID) < 25856 && version >= 37 ||
                FormatHelper.toUnsignedInt(firmwareID) > 25856 && version >= 21);
    }

    public boolean isCTDaylightSensor() {
        return DeviceTypeUtils.isKnownFactory(factoryID) && (
                firmwareID[0] == 0X65 && (
                        firmwareID[1] == 0X57
                )
        );
    }

    /**
     * 40001, 50001 and 70001 are not returned by any lookup table in getDeviceType, so those cases
     * can only come from designationDeviceType.
     */
    public boolean isSensor() {
        switch (getDeviceType()) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 40001:
            case 50001:
            case 60001:
            case 70001:
                return true;
            default:
                return false;
        }
    }

    /**
     * Known factory and firmware 0x66 with 0x45; the firmware bytes are compared as signed bytes,
     * which works here because both values are below 0x80.
     */
    public boolean isFourSceneDevice() {
        return DeviceTypeUtils.isKnownFactory(factoryID) && (
                firmwareID[0] == 0X66 && (
                        firmwareID[1] == 0X45
                )
        );
    }

    /**
     * A group never passes, because the DeviceTypeUtils model test is only made when isDevice() is
     * true.
     */
    public boolean isSixSceneOnOffDevice() {
        if (isDevice()) {
            return DeviceTypeUtils.isSixSceneOnOffModel(factoryID, firmwareID);
        }
        return false;
    }

    public boolean isTwoSceneDevice() {
        return DeviceTypeUtils.isKnownFactory(factoryID) && (
                firmwareID[0] == 0X66 && (
                        firmwareID[1] == 0X45
                )
        );
    }

    /**
     * Known factory, firmware byte 0 = 0x1d and byte 1 from 0x01 to 0x06. The two checks below
     * each take one value from this range, so any record they accept passes here too.
     */
    public boolean isTuYaSmartOnOff() {
        return DeviceTypeUtils.isKnownFactory(factoryID) && (
                firmwareID[0] == 0X1d && (
                        firmwareID[1] == 0X01 || firmwareID[1] == 0X02 || firmwareID[1] == 0X03 ||
                                firmwareID[1] == 0X04 || firmwareID[1] == 0X05 || firmwareID[1] == 0X06
                )
        );
    }

    public boolean isTuYaSmartOnOffWithEle() {
        return DeviceTypeUtils.isKnownFactory(factoryID) && (
                firmwareID[0] == 0X1d && (
                        firmwareID[1] == 0X02
                )
        );
    }

    public boolean isTuYaSmartCircuitBreaker() {
        return DeviceTypeUtils.isKnownFactory(factoryID) && (
                firmwareID[0] == 0X1d && (
                        firmwareID[1] == 0X03
                )
        );
    }

    /**
     * Whole-array compare with no factory check, so firmwareID must be exactly the two bytes
     * shown.
     */
    public boolean isSwitchAndMicrowaveAndInfraredDaylight() {
        return Arrays.equals(firmwareID, new byte[] { 0x1a, 0x2e });
    }

    /**
     * Byte 1 must lie between 0x14 and 0x20 inclusive. Java bytes are signed, but both limits are
     * below 0x80, so the signed comparison works. Example: 0x65 0x1A gives true, and 0x65 0x21
     * gives false.
     */
    public boolean isSwitchNoCanUpdate() {
        return DeviceTypeUtils.isKnownFactory(factoryID) && (
                firmwareID[0] == 0X65 && (
                        firmwareID[1] >= 0X14 && firmwareID[1] <= 0X20
                )
        );
    }

    public boolean isThreeWayLightType() {
        return DeviceTypeUtils.isThreeWayLight(factoryID, firmwareID);
    }

    public boolean isTwoWayLightType() {
        return DeviceTypeUtils.isTwoWayLight(factoryID, firmwareID);
    }

    /**
     * Known factory, firmware byte 0 = 0x1a and byte 1 equal to one of the sixteen listed values;
     * anything else, including nearby values, gives false.
     */
    public boolean isCanSwitchTwoInOneMode() {
        return DeviceTypeUtils.isKnownFactory(factoryID) && (
                firmwareID[0] == 0X1a && (
                        firmwareID[1] == 0X0f ||
                                firmwareID[1] == 0X12 ||
                                firmwareID[1] == 0X13 ||
                                firmwareID[1] == 0X17 ||
                                firmwareID[1] == 0X18 ||
                                firmwareID[1] == 0X1f ||
                                firmwareID[1] == 0X23 ||
                                firmwareID[1] == 0X2a ||
                                firmwareID[1] == 0X2b ||
                                firmwareID[1] == 0X2c ||
                                firmwareID[1] == 0X2d ||
                                firmwareID[1] == 0X2f ||
                                firmwareID[1] == 0X3c ||
                                firmwareID[1] == 0X3f ||
                                firmwareID[1] == 0X42 ||
                                firmwareID[1] == 0X43
                )
        );
    }

    public boolean isSingleMicrowaveNew() {
        return Arrays.equals(deviceID, new byte[] {});
    }

    public boolean isDischargeType() {
        return DeviceTypeUtils.isDischargeModel(factoryID, firmwareID);
    }

    public boolean isDALIFourPathSwitch() {
        return DeviceTypeUtils.isDaliFourPathSwitch(factoryID, firmwareID);
    }

    public boolean isHasHandPullAndReverseFunctionCurtain() {
        // Passes the parsed version along with firmwareID, so for the same firmware the answer can
        // change as the device's version changes.
        return DeviceTypeUtils.isHandPullCurtain(firmwareID, FormatHelper.parseVersion(deviceVersion));
    }

    /**
     * Groups as: known factory and either firmware 0x65 with 0x38 or 0x59, or firmware 0x66 with
     * one of 0x16, 0x10, 0x20, 0x21, 0x23 or 0x41.
     */
    public boolean isSingleMicrowave() {
        return DeviceTypeUtils.isKnownFactory(factoryID) && (
                firmwareID[0] == 0X65 && (
                        firmwareID[1] == 0X38 || firmwareID[1] == 0X59
                ) ||
                        firmwareID[0] == 0X66 && (
                                firmwareID[1] == 0X16 || firmwareID[1] == 0X10 ||
                                        firmwareID[1] == 0X20 || firmwareID[1] == 0X21 ||
                                        firmwareID[1] == 0X23 || firmwareID[1] == 0X41
                        )
        );
    }

    /**
     * This check and the sensor checks up to isDuelLightAndMicrowave each compare deviceID alone,
     * with no profile or factory check, except isInfraredDaylightSensor, which also requires
     * profile {0x01, 0x04}.
     */
    public boolean isSingleLightAndMicrowave() {
        return Arrays.equals(deviceID, new byte[] { 0x01, 0x75 });
    }

    public boolean isInfraredDaylightSensor() {
        return Arrays.equals(profileID, new byte[] { 0X01, 0X04 }) && Arrays.equals(deviceID, new byte[] { 0X01, 0X07 });
    }

    public boolean isSingleLightAndDaylightSensor() {
        return Arrays.equals(deviceID, new byte[] { 0x01, 0x73 });
    }

    public boolean isDuelLightAndDaylightSensor() {
        return Arrays.equals(deviceID, new byte[] { 0x01, 0x74 });
    }

    public boolean isSingleLightAndMicrowaveAndDaylightSensor() {
        return Arrays.equals(deviceID, new byte[] { 0x01, 0x71 });
    }

    public boolean isDuelLightAndMicrowaveAndDaylightSensor() {
        return Arrays.equals(deviceID, new byte[] { 0x01, 0x72 });
    }

    public boolean isSingleLightAndInfraredDaylightSensor() {
        return Arrays.equals(deviceID, new byte[] { 0x01, 0x77 });
    }

    public boolean isDuelLightAndInfraredDaylightSensor() {
        return Arrays.equals(deviceID, new byte[] { 0x01, 0x78 });
    }

    public boolean isSingleLightAndMicrowaveAndInfraredDaylightSensor() {
        return Arrays.equals(deviceID, new byte[] { 0x01, 0x79 });
    }

    public boolean isDuelLightAndMicrowaveAndInfraredDaylightSensor() {
        return Arrays.equals(deviceID, new byte[] { 0x01, 0x7A });
    }

    public boolean isDuelLightAndMicrowave() {
        return Arrays.equals(deviceID, new byte[] { 0x01, 0x76 });
    }

    /**
     * True for four specific deviceIDs on any record, or for a group whose resolved type is 4. A
     * single device of type 4 with another deviceID gives false.
     */
    public boolean isMotionAndSupportSetConstantBrightness() {
        return isSingleLightAndMicrowaveAndInfraredDaylightSensor()
                || isDuelLightAndMicrowaveAndInfraredDaylightSensor()
                || isSingleLightAndMicrowaveAndDaylightSensor()
                || isDuelLightAndMicrowaveAndDaylightSensor()
                || (getDeviceType() == 4 && isGroup());
    }

    /**
     * Covers every deviceID from 0x0171 to 0x017A. An empty deviceID array also matches.
     */
    public boolean isMicrowaveSensorCanDivide() {
        return Arrays.equals(deviceID, new byte[] { 0x01, 0x71 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x72 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x73 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x74 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x75 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x76 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x77 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x78 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x79 })
                || Arrays.equals(deviceID, new byte[] { 0x01, 0x7A })
                || Arrays.equals(deviceID, new byte[] {})
                || Arrays.equals(deviceID, new byte[] {});
    }

    /**
     * Only the low byte is tested. Example: a keep time of 0x1FF masks to 0xFF and gives true,
     * while 0xFE gives false.
     */
    public boolean isMicrowaveAutoSetResponseBrightnessKeepTime() {
        return (microwaveSensorMaxBrightnessKeepTime & 0XFF) == 0XFF;
    }

    public boolean isMicrowaveAutoSetWaitBrightnessKeepTime() {
        return (microwaveSensorMidBrightnessKeepTime & 0XFF) == 0XFF;
    }

    /**
     * Compares the whole int without a mask, so 0xFE gives true but 0x1FE gives false, unlike the
     * keep-time tests above.
     */
    public boolean isMicrowaveBindDayLightSensorMode() {
        return microwaveSensorMaxBrightness == 0XFE;
    }

    public byte getOnOff1() {
        return onOff1;
    }

    public void setOnOff1(byte onOff1) {
        this.onOff1 = onOff1;
    }

    public byte getOnOff2() {
        return onOff2;
    }

    public void setOnOff2(byte onOff2) {
        this.onOff2 = onOff2;
    }

    public byte getOnOff3() {
        return onOff3;
    }

    public void setOnOff3(byte onOff3) {
        this.onOff3 = onOff3;
    }


    public byte getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(byte errorCode) {
        this.errorCode = errorCode;
    }

    public int getDischargeTime() {
        return dischargeTime;
    }

    public void setDischargeTime(int dischargeTime) {
        this.dischargeTime = dischargeTime;
    }

    public int getDischargeCurrentRunTime() {
        return dischargeCurrentRunTime;
    }

    public void setDischargeCurrentRunTime(int dischargeCurrentRunTime) {
        this.dischargeCurrentRunTime = dischargeCurrentRunTime;
    }

    public int getDischargeOnOff() {
        return dischargeOnOff;
    }

    public void setDischargeOnOff(int dischargeOnOff) {
        this.dischargeOnOff = dischargeOnOff;
    }

    public int getDischargeState() {
        return dischargeState;
    }

    public void setDischargeState(int dischargeState) {
        this.dischargeState = dischargeState;
    }

    /**
     * Picks the first source that is present: the designated name, then the stored name bytes
     * decoded as ASCII, then the type label plus the address hex. Example: with no designated name
     * and deviceName starting with 0x00, the result is the type label, a space and the address
     * hex.
     */
    public String getDisplayName(Context context) {
        String name = "";
        if (designationDeviceName.length() > 0) {
            name = designationDeviceName;
        } else {
            if (this.deviceName != null && this.deviceName.length != 0 && deviceName[0] != 0) {
                byte[] deviceNameCopy = deviceName;
                name = FormatHelper.bytesToAsciiString(deviceNameCopy);
            } else {
                name = getDeviceTypeName(context) + " " + getAddressHexString();
            }
        }
        return name;
    }

    /**
     * A non-zero designated image wins. Otherwise the resolved type picks a drawable, from one
     * table for devices and another for groups, and any unlisted code falls back to a
     * single-colour-light image.
     */
    public int getDisplayImage() {
        if (designationDeviceImage != 0)
            return designationDeviceImage;
        int resId;
        if (isDevice()) {
            switch (getDeviceType()) {
                case 1:
                    resId = R.drawable.ic_single_color_light;
                    break;
                case 2:
                    resId = R.drawable.ic_double_color_light;
                    break;
                case 3:
                    resId = R.drawable.ic_daylight_sensor;
                    // Type 3 from a 901 model gets the colour sensor image instead of the plain
                    // daylight sensor image.
                    if (is901()) {
                        resId = R.drawable.ic_daylight_color_sensor;
                    }
                    break;
                case 4:
                case 5:
                    resId = R.drawable.ic_two_in_one_sensor;
                    break;
                case 6:
                case 7:
                    resId = R.drawable.ic_motion_sensor;
                    break;
                case 8:
                    resId = R.drawable.ic_single_channel_touch_panel;
                    break;
                case 9:
                    resId = R.drawable.ic_single_quad_channel_touch_panel;
                    break;
                case 10:
                    resId = R.drawable.ic_dual_single_channel_panel;
                    break;
                case 11:
                    resId = R.drawable.ic_dual_triple_channel_panel;
                    break;
                // Three-switch is tested before two-switch, so a model both tests accept shows the
                // three-switch image.
                case 12:
                    if (isThreeSwitch()) {
                        resId = R.drawable.ic_switch_three;
                    } else if (isTwoSwitch()) {
                        resId = R.drawable.ic_switch_two;
                    } else {
                        resId = R.drawable.ic_switch_one;
                    }
                    break;
                case 13:
                    resId = DeviceTypeUtils.airSwitchImgId();
                    break;
                case 14:
                    resId = R.drawable.ic_ou_wan;
                    break;
                case 15:
                    resId = R.drawable.ic_input_bridge;
                    break;
                case 16:
                    resId = R.drawable.ic_audio_bridge;
                    break;
                case 17:
                    resId = R.drawable.ic_curtain;
                    break;
                case 19:
                    resId = R.drawable.ic_six_switch_scene;
                    break;
                case 20:
                    resId = R.drawable.ic_emergency;
                    break;
                case 21:
                    resId = R.drawable.ic_temperature_humidity;
                    break;
                case 22:
                    resId = R.drawable.ic_show_ele_833;
                    break;
                case 40001:
                    resId = R.drawable.ic_two_in_one_sensor;
                    break;
                case 40002:
                    resId = R.drawable.ic_single_color_light;
                    break;
                case 50001:
                    resId = R.drawable.ic_two_in_one_sensor;
                    break;
                case 50002:
                    resId = R.drawable.ic_double_color_light;
                    break;
                case 60001:
                    resId = R.drawable.ic_motion_sensor;
                    break;
                case 60002:
                    resId = R.drawable.ic_single_color_light;
                    break;
                case 70001:
                    resId = R.drawable.ic_motion_sensor;
                    break;
                case 70002:
                    resId = R.drawable.ic_double_color_light;
                    break;
                default:
                    resId = R.drawable.ic_single_color_light;
                    break;
            }
        } else {
            // The group table has fewer cases than the device table: touch panels, bridges and
            // several other codes get the default group image here.
            switch (getDeviceType()) {
                case 1:
                    resId = R.drawable.ic_single_color_light_group;
                    break;
                case 2:
                    resId = R.drawable.ic_double_color_light_group;
                    break;
                case 3:
                    resId = R.drawable.ic_daylight_sensor_group;
                    break;
                case 4:
                case 5:
                    resId = R.drawable.ic_two_in_one_sensor_group;
                    break;
                case 6:
                case 7:
                case 70001:
                    resId = R.drawable.ic_motion_sensor_group;
                    break;
                case 12:
                    if (isThreeSwitch()) {
                        resId = R.drawable.ic_switch_three_group;
                    } else if (isTwoSwitch()) {
                        resId = R.drawable.ic_switch_two_group;
                    } else {
                        resId = R.drawable.ic_switch_one_group;
                    }
                    break;
                case 13:
                    resId = DeviceTypeUtils.airSwitchGroupImgId();
                    break;
                case 17:
                    resId = R.drawable.ic_curtain_group;
                    break;
                case 40001:
                    resId = R.drawable.ic_two_in_one_sensor_group;
                    break;
                case 40002:
                    resId = R.drawable.ic_single_color_light_group;
                    break;
                case 50001:
                    resId = R.drawable.ic_two_in_one_sensor_group;
                    break;
                case 50002:
                    resId = R.drawable.ic_double_color_light_group;
                    break;
                default:
                    resId = R.drawable.ic_single_color_light_group;
                    break;
            }
        }
        return resId;
    }

    public String getTemperature() {
        return this.temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public int getHumidity() {
        return this.humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public void setProfileID(byte[] profileID) {
        this.profileID = profileID;
    }

    public byte[] getProfileID() {
        return profileID;
    }

    public void setDeviceID(byte[] deviceID) {
        this.deviceID = deviceID;
    }

    public byte[] getDeviceID() {
        return deviceID;
    }

    public void setFactoryID(byte[] factoryID) {
        this.factoryID = factoryID;
    }

    public byte[] getFactoryID() {
        return factoryID;
    }

    public void setFirmwareID(byte[] firmwareID) {
        // The stored array must hold at least two bytes, because many predicates read
        // firmwareID[0] and firmwareID[1] directly.
        this.firmwareID = firmwareID;
    }

    public byte[] getFirmwareID() {
        return firmwareID;
    }

    public void setDeviceVersion(byte[] deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public byte[] getDeviceVersion() {
        return deviceVersion;
    }

    public byte[] getSceneStatus() {
        return sceneStatus;
    }

    public void setSceneStatus(byte[] sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    public void setDeviceName(byte[] name) {
        this.deviceName = name;
    }

    public byte[] getDeviceName() {
        return deviceName;
    }

    public void setDeviceMacAddress(byte[] deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public byte[] getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public int getGroupHasDeviceNumber() {
        return groupHasDeviceNumber;
    }

    public void setGroupHasDeviceNumber(int groupHasDeviceNumber) {
        this.groupHasDeviceNumber = groupHasDeviceNumber;
    }

    public int getSelectedGroupType() {
        return selectedGroupType;
    }

    public void setSelectedGroupType(int selectedGroupType) {
        this.selectedGroupType = selectedGroupType;
    }

    /**
     * 是否选中
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * 设置是否选中
     *
     * @param isChecked
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Combines the resolved type with deviceInfoIndex, so changing designationDeviceType or the
     * profile and device IDs changes the id of the same record.
     */
    public long getUniqueId() {
        return DeviceTypeUtils.uniqueIdOf(getDeviceType(), deviceInfoIndex);
    }

    /**
     * 设置属于网关的名字
     *
     * @param belongGgatewayName
     */
    public void setBelongGatewayName(String belongGgatewayName) {
        this.belongGatewayName = belongGgatewayName;
    }

    /**
     * 获取属于网关的名字
     */
    public String getBelongGatewayName() {
        return belongGatewayName;
    }

    public int getColorTemperature() {
        return colorTemperature;
    }

    public void setColorTemperature(int colorTemperature) {
        this.colorTemperature = colorTemperature;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public boolean isNewAdd() {
        return isNewAdd;
    }

    public void setNewAdd(boolean isNewAdd) {
        this.isNewAdd = isNewAdd;
    }

    /**
     * Compares with (byte) 0xFF, the signed value -1. Every other endpoint, the DALI ones
     * included, makes isDevice true.
     */
    public boolean isGroup() {
        return endpoint == (byte) 0xFF;
    }

    public boolean isDaliDevice() {
        return endpoint == (byte) 0xFC || endpoint == (byte) 0xFD;
    }

    /**
     * Matches only an eight-byte MAC of seven zero bytes followed by 0xFA or 0xFB; any other
     * length fails.
     */
    public boolean isDaliGroup() {
        return Arrays.equals(deviceMacAddress, new byte[] {0, 0, 0, 0, 0, 0, 0, (byte) 0xFA}) || Arrays.equals(deviceMacAddress, new byte[] {0, 0, 0, 0, 0, 0, 0, (byte) 0xFB});
    }


    public boolean isDevice() {
        return !isGroup();
    }

    public boolean isHasElectricInfo() {
        return isHasElectricInfo;
    }

    public void setHasElectricInfo(boolean isHasElectricInfo) {
        this.isHasElectricInfo = isHasElectricInfo;
    }


    public int getColorTemperatureRange() {
        return colorTemperatureRange;
    }

    public void setColorTemperatureRange(int colorTemperatureRange) {
        this.colorTemperatureRange = colorTemperatureRange;
    }

    public int getColorTemperatureBrightnessPercent() {
        return colorTemperatureBrightnessPercent;
    }

    public void setColorTemperatureBrightnessPercent(
            int colorTemperatureBrightnessPercent) {
        this.colorTemperatureBrightnessPercent = colorTemperatureBrightnessPercent;
    }

    public int getColorTemperaturePercent() {
        return colorTemperaturePercent;
    }

    public void setColorTemperaturePercent(int colorTemperaturePercent) {
        this.colorTemperaturePercent = colorTemperaturePercent;
    }

    public int getBrightness2() {
        return brightness2;
    }

    public void setBrightness2(int brightness2) {
        this.brightness2 = brightness2;
    }

    public int getBrightness3() {
        return brightness3;
    }

    public void setBrightness3(int brightness3) {
        this.brightness3 = brightness3;
    }

    public int getColorTemperature2() {
        return colorTemperature2;
    }

    public void setColorTemperature2(int colorTemperature2) {
        this.colorTemperature2 = colorTemperature2;
    }

    /**
     * Known factory and firmware exactly 0x19 0x5e in bytes 0 and 1.
     */
    public boolean isTwoWayColorTemperature() {
        return DeviceTypeUtils.isKnownFactory(this.factoryID) && (this.firmwareID[0] == 0x19 && this.firmwareID[1] == 0x5e);
    }

    public int getMicrowaveSensorMaxBrightness() {
        return microwaveSensorMaxBrightness;
    }

    /**
     * Storing exactly 0xFE here turns isMicrowaveBindDayLightSensorMode on.
     */
    public void setMicrowaveSensorMaxBrightness(int microwaveSensorMaxBrightness) {
        this.microwaveSensorMaxBrightness = microwaveSensorMaxBrightness;
    }

    public int getMicrowaveSensorMaxBrightnessKeepTime() {
        return microwaveSensorMaxBrightnessKeepTime;
    }

    /**
     * A value whose low byte is 0xFF makes isMicrowaveAutoSetResponseBrightnessKeepTime report
     * true.
     */
    public void setMicrowaveSensorMaxBrightnessKeepTime(int microwaveSensorMaxBrightnessKeepTime) {
        this.microwaveSensorMaxBrightnessKeepTime = microwaveSensorMaxBrightnessKeepTime;
    }

    public int getMicrowaveSensorMidBrightness() {
        return microwaveSensorMidBrightness;
    }

    public void setMicrowaveSensorMidBrightness(int microwaveSensorMidBrightness) {
        this.microwaveSensorMidBrightness = microwaveSensorMidBrightness;
    }

    public int getMicrowaveSensorMidBrightnessKeepTime() {
        return microwaveSensorMidBrightnessKeepTime;
    }

    /**
     * A value whose low byte is 0xFF makes isMicrowaveAutoSetWaitBrightnessKeepTime report true.
     */
    public void setMicrowaveSensorMidBrightnessKeepTime(int microwaveSensorMidBrightnessKeepTime) {
        this.microwaveSensorMidBrightnessKeepTime = microwaveSensorMidBrightnessKeepTime;
    }

    public int getMicrowaveSensorMinBrightness() {
        return microwaveSensorMinBrightness;
    }

    public void setMicrowaveSensorMinBrightness(int microwaveSensorMinBrightness) {
        this.microwaveSensorMinBrightness = microwaveSensorMinBrightness;
    }

    public int getMicrowaveSensorFadeTime() {
        return microwaveSensorFadeTime;
    }

    public void setMicrowaveSensorFadeTime(int microwaveSensorFadeTime) {
        this.microwaveSensorFadeTime = microwaveSensorFadeTime;
    }

    public int getMicrowaveSensorADValue() {
        return microwaveSensorADValue;
    }

    public void setMicrowaveSensorADValue(int microwaveSensorADValue) {
        this.microwaveSensorADValue = microwaveSensorADValue;
    }

    public int getMicrowaveSensorHasError() {
        return microwaveSensorHasError;
    }

    public void setMicrowaveSensorHasError(int microwaveSensorHasError) {
        this.microwaveSensorHasError = microwaveSensorHasError;
    }

    public int getDaylightSensorADValue() {
        return daylightSensorADValue;
    }

    public void setDaylightSensorADValue(int daylightSensorADValue) {
        this.daylightSensorADValue = daylightSensorADValue;
    }

    public boolean isGatewayRemoteOnline() {
        return isGatewayRemoteOnline;
    }

    public void setGatewayRemoteOnline(boolean gatewayRemoteOnline) {
        isGatewayRemoteOnline = gatewayRemoteOnline;
    }

    public byte getCurtainState() {
        return curtainState;
    }

    public void setCurtainState(byte curtainState) {
        this.curtainState = curtainState;
    }

    public byte getCurtainStateProgress() {
        return curtainStateProgress;
    }

    public void setCurtainStateProgress(byte curtainStateProgress) {
        this.curtainStateProgress = curtainStateProgress;
    }

    /**
     * Sorts by ascending unsigned gateway index, computed by subtracting one converted value from
     * the other. Example: indexes 3 and 7 give -4, so the record with index 3 comes first.
     */
    @Override
    public int compareTo(DeviceInfo other) {
        return FormatHelper.toUnsignedInt(devInGatewayIndex) - FormatHelper.toUnsignedInt(other.devInGatewayIndex);
    }

    /**
     * 是否为901
     */
    public boolean is901() {
        // Shares the DeviceTypeUtils model test used by getDisplayImage for type 3 and by
        // isCanDimDaylightMode.
        return DeviceTypeUtils.isModel901(factoryID, firmwareID);
    }

    public int getDesignationDeviceType() {
        return designationDeviceType;
    }

    /**
     * Pass -1 to return to table lookup. Any other value changes getDeviceType, and through it the
     * name, image, unique id and type-based predicates.
     */
    public void setDesignationDeviceType(int designationDeviceType) {
        this.designationDeviceType = designationDeviceType;
    }

    /**
     * Object.clone copies fields one by one, so the clone shares every byte array and string with
     * the original. Setters on either copy replace only their own reference, but writes into a
     * shared array show in both.
     */
    @Override
    public DeviceInfo clone() {
        try {
            return (DeviceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // DeviceInfo implements Cloneable, so Object.clone() does not throw here.
            throw new AssertionError(e);
        }
    }

    public int getDesignationDeviceImage() {
        return designationDeviceImage;
    }

    /**
     * Zero clears the override and lets getDisplayImage choose by type again.
     */
    public void setDesignationDeviceImage(int designationDeviceImage) {
        this.designationDeviceImage = designationDeviceImage;
    }

    public String getDesignationDeviceName() {
        return designationDeviceName;
    }

    /**
     * Passing null makes getDisplayName throw, since it calls length() on this value. Use an empty
     * string to clear.
     */
    public void setDesignationDeviceName(String designationDeviceName) {
        this.designationDeviceName = designationDeviceName;
    }

    public boolean isTuYaDevice() {
        return isTuYaDevice;
    }

    public void setTuYaDevice(boolean tuYaDevice) {
        isTuYaDevice = tuYaDevice;
    }

    public int getDaylightSensorCurrentADValue() {
        return daylightSensorCurrentADValue;
    }

    public void setDaylightSensorCurrentADValue(int daylightSensorCurrentADValue) {
        this.daylightSensorCurrentADValue = daylightSensorCurrentADValue;
    }

    public int getDaylightSensorMinADValue() {
        return daylightSensorMinADValue;
    }

    public void setDaylightSensorMinADValue(int daylightSensorMinADValue) {
        this.daylightSensorMinADValue = daylightSensorMinADValue;
    }

    public byte[] getDaylightSensorCommandIntervalTime() {
        return daylightSensorCommandIntervalTime;
    }

    /**
     * The array set here must hold at least one byte, because isConstantModeDaylightSensor reads
     * byte 0.
     */
    public void setDaylightSensorCommandIntervalTime(byte[] daylightSensorCommandIntervalTime) {
        this.daylightSensorCommandIntervalTime = daylightSensorCommandIntervalTime;
    }

    public int getMicrowaveResponseCount() {
        return microwaveResponseCount;
    }

    public void setMicrowaveResponseCount(int microwaveResponseCount) {
        this.microwaveResponseCount = microwaveResponseCount;
    }

    public int getMicrowaveResponseCountWaitTime() {
        return microwaveResponseCountWaitTime;
    }

    public void setMicrowaveResponseCountWaitTime(int microwaveResponseCountWaitTime) {
        this.microwaveResponseCountWaitTime = microwaveResponseCountWaitTime;
    }

    public int getMicrowaveSensorCurrentADValue() {
        return microwaveSensorCurrentADValue;
    }

    public void setMicrowaveSensorCurrentADValue(int microwaveSensorCurrentADValue) {
        this.microwaveSensorCurrentADValue = microwaveSensorCurrentADValue;
    }

    public int getDaylightSensorMinColorTemperature() {
        return daylightSensorMinColorTemperature;
    }

    public void setDaylightSensorMinColorTemperature(int daylightSensorMinColorTemperature) {
        this.daylightSensorMinColorTemperature = daylightSensorMinColorTemperature;
    }

    public int getDaylightSensorMaxColorTemperature() {
        return daylightSensorMaxColorTemperature;
    }

    public void setDaylightSensorMaxColorTemperature(int daylightSensorMaxColorTemperature) {
        this.daylightSensorMaxColorTemperature = daylightSensorMaxColorTemperature;
    }

    public int getDaylightSensorCurrentColorTemperature() {
        return daylightSensorCurrentColorTemperature;
    }

    public void setDaylightSensorCurrentColorTemperature(int daylightSensorCurrentColorTemperature) {
        this.daylightSensorCurrentColorTemperature = daylightSensorCurrentColorTemperature;
    }

    public byte[] getDaylightSensorTurnOnADValue() {
        return daylightSensorTurnOnADValue;
    }

    public void setDaylightSensorTurnOnADValue(byte[] daylightSensorTurnOnADValue) {
        this.daylightSensorTurnOnADValue = daylightSensorTurnOnADValue;
    }

    public byte[] getDaylightSensorTurnOffADValue() {
        return daylightSensorTurnOffADValue;
    }

    public void setDaylightSensorTurnOffADValue(byte[] daylightSensorTurnOffADValue) {
        this.daylightSensorTurnOffADValue = daylightSensorTurnOffADValue;
    }

    public void setDaylightSensorWarmColourADValue(byte[] daylightSensorWarmColourADValue) {
        this.daylightSensorWarmColourADValue = daylightSensorWarmColourADValue;
    }

    public void setDaylightSensorColdColourADValue(byte[] daylightSensorColdColourADValue) {
        this.daylightSensorColdColourADValue = daylightSensorColdColourADValue;
    }

    public int getMicrowaveSensorResponseDistance() {
        return microwaveSensorResponseDistance;
    }

    public void setMicrowaveSensorResponseDistance(int microwaveSensorResponseDistance) {
        this.microwaveSensorResponseDistance = microwaveSensorResponseDistance;
    }

    public int getBrightness4() {
        return brightness4;
    }

    public void setBrightness4(int brightness4) {
        this.brightness4 = brightness4;
    }

    public int getBrightness5() {
        return brightness5;
    }

    public void setBrightness5(int brightness5) {
        this.brightness5 = brightness5;
    }

    public int getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(int totalPower) {
        this.totalPower = totalPower;
    }

    public int getDaylightSensorAutomaticMode() {
        return daylightSensorAutomaticMode;
    }

    public void setDaylightSensorAutomaticMode(int daylightSensorAutomaticMode) {
        this.daylightSensorAutomaticMode = daylightSensorAutomaticMode;
    }

    public int getDaylightSensorOnStayWorkingMode() {
        return daylightSensorOnStayWorkingMode;
    }

    public void setDaylightSensorOnStayWorkingMode(int daylightSensorOnStayWorkingMode) {
        this.daylightSensorOnStayWorkingMode = daylightSensorOnStayWorkingMode;
    }

    public int getDaylightSensorOffStayWorkingMode() {
        return daylightSensorOffStayWorkingMode;
    }

    public void setDaylightSensorOffStayWorkingMode(int daylightSensorOffStayWorkingMode) {
        this.daylightSensorOffStayWorkingMode = daylightSensorOffStayWorkingMode;
    }

    public int getDaylightSensorThreshold() {
        return daylightSensorThreshold;
    }

    public void setDaylightSensorThreshold(int daylightSensorThreshold) {
        this.daylightSensorThreshold = daylightSensorThreshold;
    }

    public int getMicrowaveSensorDayLightSensorStatus() {
        return microwaveSensorDayLightSensorStatus;
    }

    public void setMicrowaveSensorDayLightSensorStatus(int microwaveSensorDayLightSensorStatus) {
        this.microwaveSensorDayLightSensorStatus = microwaveSensorDayLightSensorStatus;
    }

    public int getMicrowaveSensorDayLightSensorStatusOnOff1() {
        return microwaveSensorDayLightSensorStatusOnOff1;
    }

    public void setMicrowaveSensorDayLightSensorStatusOnOff1(int microwaveSensorDayLightSensorStatusOnOff1) {
        this.microwaveSensorDayLightSensorStatusOnOff1 = microwaveSensorDayLightSensorStatusOnOff1;
    }

    /**
     * Returned as a signed byte, so stored values above 0x7F read back negative; mask with 0xFF to
     * get 0 to 255.
     */
    public byte getMicrowaveSensorMaxLevel() {
        return microwaveSensorMaxLevel;
    }

    public void setMicrowaveSensorMaxLevel(byte microwaveSensorMaxLevel) {
        this.microwaveSensorMaxLevel = microwaveSensorMaxLevel;
    }

    public byte getMicrowaveSensorMinLevel() {
        return microwaveSensorMinLevel;
    }

    public void setMicrowaveSensorMinLevel(byte microwaveSensorMinLevel) {
        this.microwaveSensorMinLevel = microwaveSensorMinLevel;
    }

    public int getMicrowaveSensorDayLightSensorThreshold() {
        return microwaveSensorDayLightSensorThreshold;
    }

    public void setMicrowaveSensorDayLightSensorThreshold(int microwaveSensorDayLightSensorThreshold) {
        this.microwaveSensorDayLightSensorThreshold = microwaveSensorDayLightSensorThreshold;
    }

    public int getMicrowaveSensorDayLightSensorOnOff2() {
        return microwaveSensorDayLightSensorOnOff2;
    }

    public void setMicrowaveSensorDayLightSensorOnOff2(int microwaveSensorDayLightSensorOnOff2) {
        this.microwaveSensorDayLightSensorOnOff2 = microwaveSensorDayLightSensorOnOff2;
    }

    public int getMicrowaveSensorAutomaticMode() {
        return microwaveSensorAutomaticMode;
    }

    public void setMicrowaveSensorAutomaticMode(int microwaveSensorAutomaticMode) {
        this.microwaveSensorAutomaticMode = microwaveSensorAutomaticMode;
    }

    public int getMicrowaveSensorOnStayWorkingMode() {
        return microwaveSensorOnStayWorkingMode;
    }

    public void setMicrowaveSensorOnStayWorkingMode(int microwaveSensorOnStayWorkingMode) {
        this.microwaveSensorOnStayWorkingMode = microwaveSensorOnStayWorkingMode;
    }

    public int getMicrowaveSensorOffStayWorkingMode() {
        return microwaveSensorOffStayWorkingMode;
    }

    public void setMicrowaveSensorOffStayWorkingMode(int microwaveSensorOffStayWorkingMode) {
        this.microwaveSensorOffStayWorkingMode = microwaveSensorOffStayWorkingMode;
    }

    public int getMicrowaveSensorOpenLightTime() {
        return microwaveSensorOpenLightTime;
    }

    public void setMicrowaveSensorOpenLightTime(int microwaveSensorOpenLightTime) {
        this.microwaveSensorOpenLightTime = microwaveSensorOpenLightTime;
    }

    public int getMicrowaveSensorOffLightTime() {
        return microwaveSensorOffLightTime;
    }

    public void setMicrowaveSensorOffLightTime(int microwaveSensorOffLightTime) {
        this.microwaveSensorOffLightTime = microwaveSensorOffLightTime;
    }

    /**
     * Signed like the level fields above, so mask with 0xFF before comparing against values above
     * 0x7F.
     */
    public byte getMicrowaveSensorSensitivity() {
        return microwaveSensorSensitivity;
    }

    public void setMicrowaveSensorSensitivity(byte microwaveSensorSensitivity) {
        this.microwaveSensorSensitivity = microwaveSensorSensitivity;
    }

    public byte getMicrowaveSensorRadarScanFactor() {
        return microwaveSensorRadarScanFactor;
    }

    public void setMicrowaveSensorRadarScanFactor(byte microwaveSensorRadarScanFactor) {
        this.microwaveSensorRadarScanFactor = microwaveSensorRadarScanFactor;
    }

    public byte getMicrowaveSensorStartLightStopLightTime() {
        return microwaveSensorStartLightStopLightTime;
    }

    public void setMicrowaveSensorStartLightStopLightTime(byte microwaveSensorStartLightStopLightTime) {
        this.microwaveSensorStartLightStopLightTime = microwaveSensorStartLightStopLightTime;
    }

    public int getMicrowaveSensorRemoteDistance() {
        return microwaveSensorRemoteDistance;
    }

    public void setMicrowaveSensorRemoteDistance(int microwaveSensorRemoteDistance) {
        this.microwaveSensorRemoteDistance = microwaveSensorRemoteDistance;
    }

    public int getMicrowaveSensorRemoteInductionHourMinuteSecond() {
        return microwaveSensorRemoteInductionHourMinuteSecond;
    }

    public void setMicrowaveSensorRemoteInductionHourMinuteSecond(int microwaveSensorRemoteInductionHourMinuteSecond) {
        this.microwaveSensorRemoteInductionHourMinuteSecond = microwaveSensorRemoteInductionHourMinuteSecond;
    }

    /** Same as {@link #isHasElectricInfo()}. */
    public boolean getHasElectricInfo() {
        return isHasElectricInfo;
    }
}
