/*
 * Holds one gateway's identity, network settings, firmware versions, login state and runtime
 * flags, filled through setters as the gateway answers. Fields start at values that mean not yet
 * known: empty strings, zero-filled or zero-length arrays, null, 0, or -1 for the DALI switch
 * type. Getters and setters pass arrays and the Account by reference, so changing a returned array
 * changes this gateway. The only synchronized member is getOrder, which guards the frame sequence
 * counter when several threads send at once.
 */
package app.model3;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A gateway as found on the LAN (or reached through the server) and as stored in its database
 * row. Fixed-width byte fields are kept as the gateway sends them: name and account 24 bytes,
 * password 16 bytes, server address 30 bytes. gatewayInfoIndex is the row id that devices,
 * areas, scenes, schedules and accounts of this gateway refer to.
 */
public class Gateway implements Serializable {
    private int gatewayInfoIndex = 0;

    /**
     * Six-byte MAC address as the gateway sends it.
     */
    private byte[] gatewayMacAddress = new byte[6];
    private byte[] gatewayName = new byte[24];
    private byte[] gatewayAccount = new byte[24];
    private byte[] gatewayPassword = new byte[16];

    /** LAN address and UDP port the gateway answers on. */
    private String ip = "";
    /**
     * UDP port; 0 until set.
     */
    private int localPort = 0;
    /** Server the gateway is reached through when it is remote. */
    private byte[] serverIp1 = new byte[30];
    /**
     * Port on that server; 0 until set.
     */
    private int serverPort = 0;
    private String ssid = "";

    /**
     * Two-byte version fields; the two update flags below record separately whether each chip's
     * firmware can be updated.
     */
    private byte[] stm32Version = new byte[2];
    private byte[] cc2538Version = new byte[2];
    /**
     * Null while unknown, not an empty array as the ZigBee IDs below are, so readers must check
     * for null.
     */
    private byte[] enOceanVersion = null;
    private boolean isCanUpdateSTM32 = false;
    private boolean isCanUpdateCC2538 = false;

    private byte[] typeID = new byte[2];
    /**
     * Zero-length while unknown, so length 0 means the ID has not been reported yet.
     */
    private byte[] zigBeeFactoryID = new byte[0];
    private byte[] zigBeeFirmwareID = new byte[0];
    private int gatewayType = 0;
    /**
     * isDaliGateway and isNewVersionGateway are plain flags, false until set.
     */
    private boolean isDaliGateway = false;
    private boolean isNewVersionGateway = false;
    private int gatewayTempB = 0;

    private int gatewayChannel = 0;
    private int gatewayPanID = 0;
    /**
     * Subnet mask and default gateway address as text; empty until set.
     */
    private String gatewaySubnetMask = "";
    private String defaultGatewayIp = "";
    /**
     * Starts at -1, outside the values 0 and 1, so a type not yet read stays distinct from both.
     */
    private int daliGatewaySwitchType = -1;
    /**
     * Starts at 1, which is not 0, so reporting to the cloud stays off until the value is set to
     * 0.
     */
    private int canReportDataToCloud = 1;
    /**
     * CCT range and pre-change power are kept as text and stay empty until set.
     */
    private String cctRange = "";
    private String deviceBeforeChangePower = "";

    /** The account this app is logged in with on the gateway. */
    private Account account;
    private boolean isAdmin = false;
    /** Passwords saved per account, keyed by the account's in-gateway index as a string. */
    private HashMap<String, byte[]> saveAccountPassword = new HashMap<>();
    private boolean needReloadAllAccount = false;

    /**
     * These three flags are independent and start false, so a new Gateway counts as local, online
     * and not newly found.
     */
    private boolean isRemote = false;
    private boolean isOffline = false;
    private boolean isNewAdd = false;
    private int hasDeviceNumber = 0;

    /** Frame sequence number, see {@link #getOrder()}. */
    private byte order = 0;

    /**
     * Every field takes its declared default, so a new Gateway has an empty IP, port 0 and no
     * account.
     */
    public Gateway() {
    }

    public int getGatewayInfoIndex() {
        return gatewayInfoIndex;
    }

    public void setGatewayInfoIndex(int gatewayInfoIndex) {
        this.gatewayInfoIndex = gatewayInfoIndex;
    }

    public byte[] getGatewayMacAddress() {
        return gatewayMacAddress;
    }

    public void setGatewayMacAddress(byte[] gatewayMacAddress) {
        this.gatewayMacAddress = gatewayMacAddress;
    }

    public byte[] getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(byte[] gatewayName) {
        this.gatewayName = gatewayName;
    }

    public byte[] getGatewayAccount() {
        return gatewayAccount;
    }

    public void setGatewayAccount(byte[] gatewayAccount) {
        this.gatewayAccount = gatewayAccount;
    }

    public byte[] getGatewayPassword() {
        return gatewayPassword;
    }

    public void setGatewayPassword(byte[] gatewayPassword) {
        this.gatewayPassword = gatewayPassword;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getLocalPort() {
        return localPort;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public byte[] getServerIp1() {
        return serverIp1;
    }

    public void setServerIp1(byte[] serverIp1) {
        this.serverIp1 = serverIp1;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public byte[] getStm32Version() {
        return stm32Version;
    }

    public void setStm32Version(byte[] stm32Version) {
        this.stm32Version = stm32Version;
    }

    public byte[] getCc2538Version() {
        return cc2538Version;
    }

    public void setCc2538Version(byte[] cc2538Version) {
        this.cc2538Version = cc2538Version;
    }

    /** Null until the gateway has reported an EnOcean version. */
    public byte[] getEnOceanVersion() {
        return enOceanVersion;
    }

    public void setEnOceanVersion(byte[] enOceanVersion) {
        this.enOceanVersion = enOceanVersion;
    }

    public boolean isCanUpdateSTM32() {
        return isCanUpdateSTM32;
    }

    public void setCanUpdateSTM32(boolean canUpdateSTM32) {
        isCanUpdateSTM32 = canUpdateSTM32;
    }

    public boolean isCanUpdateCC2538() {
        return isCanUpdateCC2538;
    }

    public void setCanUpdateCC2538(boolean canUpdateCC2538) {
        isCanUpdateCC2538 = canUpdateCC2538;
    }

    public byte[] getTypeID() {
        return typeID;
    }

    public void setTypeID(byte[] typeID) {
        this.typeID = typeID;
    }

    /** Empty until the gateway has reported its ZigBee factory ID. */
    public byte[] getZigBeeFactoryID() {
        return zigBeeFactoryID;
    }

    public void setZigBeeFactoryID(byte[] zigBeeFactoryID) {
        this.zigBeeFactoryID = zigBeeFactoryID;
    }

    /** Empty until the gateway has reported its ZigBee firmware ID. */
    public byte[] getZigBeeFirmwareID() {
        return zigBeeFirmwareID;
    }

    public void setZigBeeFirmwareID(byte[] zigBeeFirmwareID) {
        this.zigBeeFirmwareID = zigBeeFirmwareID;
    }

    public int getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(int gatewayType) {
        this.gatewayType = gatewayType;
    }

    public boolean isDaliGateway() {
        return isDaliGateway;
    }

    public void setDaliGateway(boolean daliGateway) {
        isDaliGateway = daliGateway;
    }

    public boolean isNewVersionGateway() {
        return isNewVersionGateway;
    }

    public void setNewVersionGateway(boolean newVersionGateway) {
        isNewVersionGateway = newVersionGateway;
    }

    /** The gateway's colour temperature range value, given to its devices. */
    public int getGatewayTempB() {
        return gatewayTempB;
    }

    public void setGatewayTempB(int gatewayTempB) {
        // Stored as given, with no range check here.
        this.gatewayTempB = gatewayTempB;
    }

    /** ZigBee channel; 0 while unknown. */
    public int getGatewayChannel() {
        return gatewayChannel;
    }

    public void setGatewayChannel(int gatewayChannel) {
        this.gatewayChannel = gatewayChannel;
    }

    /** ZigBee PAN ID; 0 while unknown. */
    public int getGatewayPanID() {
        return gatewayPanID;
    }

    public void setGatewayPanID(int gatewayPanID) {
        this.gatewayPanID = gatewayPanID;
    }

    public String getGatewaySubnetMask() {
        return gatewaySubnetMask;
    }

    public void setGatewaySubnetMask(String gatewaySubnetMask) {
        this.gatewaySubnetMask = gatewaySubnetMask;
    }

    public String getDefaultGatewayIp() {
        return defaultGatewayIp;
    }

    public void setDefaultGatewayIp(String defaultGatewayIp) {
        this.defaultGatewayIp = defaultGatewayIp;
    }

    /** DALI gateways: 0 switches colour-temperature lights, 1 DALI lights; -1 while unknown. */
    public int getDaliGatewaySwitchType() {
        return daliGatewaySwitchType;
    }

    public void setDaliGatewaySwitchType(int daliGatewaySwitchType) {
        this.daliGatewaySwitchType = daliGatewaySwitchType;
    }

    /** 0 when the gateway may report its data to the cloud. */
    public int getCanReportDataToCloud() {
        return canReportDataToCloud;
    }

    public void setCanReportDataToCloud(int canReportDataToCloud) {
        this.canReportDataToCloud = canReportDataToCloud;
    }

    public String getCctRange() {
        return cctRange;
    }

    public void setCctRange(String cctRange) {
        this.cctRange = cctRange;
    }

    public String getDeviceBeforeChangePower() {
        return deviceBeforeChangePower;
    }

    public void setDeviceBeforeChangePower(String deviceBeforeChangePower) {
        this.deviceBeforeChangePower = deviceBeforeChangePower;
    }

    /**
     * Null until setAccount is called.
     */
    public Account getAccount() {
        return account;
    }

    /**
     * Stores the reference, so later edits to that Account are seen through this gateway.
     */
    public void setAccount(Account account) {
        this.account = account;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    /**
     * The password saved for the account with this in-gateway index, or 16 zero bytes when none
     * is saved.
     */
    public byte[] getSaveAccountPassword(String accountInGatewayIndex) {
        // A missing key and a key stored with null both give a fresh 16-byte array, a new one on
        // each call, so writing into it saves nothing.
        byte[] password = saveAccountPassword.get(accountInGatewayIndex);
        return password != null ? password : new byte[16];
    }

    /**
     * Keys are strings, so an index must be written the same way here and in
     * getSaveAccountPassword: "1" and "01" are different keys. The array is stored as given, with
     * no copy or length check, and a second call with the same key replaces the first.
     */
    public void setSaveAccountPassword(String accountInGatewayIndex, byte[] password) {
        saveAccountPassword.put(accountInGatewayIndex, password);
    }

    public boolean isNeedReloadAllAccount() {
        return needReloadAllAccount;
    }

    public void setNeedReloadAllAccount(boolean needReloadAllAccount) {
        this.needReloadAllAccount = needReloadAllAccount;
    }

    /** Reached through the server rather than on the LAN. */
    public boolean isRemote() {
        return isRemote;
    }

    public void setRemote(boolean remote) {
        isRemote = remote;
    }

    public boolean isOffline() {
        return isOffline;
    }

    /** Same as {@link #isOffline()}. */
    public boolean getOffline() {
        return isOffline;
    }

    /**
     * Sets the one field that both isOffline and getOffline read.
     */
    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    /** Found by the current search and not stored before. */
    public boolean isNewAdd() {
        return isNewAdd;
    }

    public void setNewAdd(boolean newAdd) {
        isNewAdd = newAdd;
    }

    /** Number of devices stored for this gateway, refreshed when gateway lists are built. */
    public int getHasDeviceNumber() {
        return hasDeviceNumber;
    }

    /**
     * Stores the count as given; nothing here recounts devices.
     */
    public void setHasDeviceNumber(int hasDeviceNumber) {
        this.hasDeviceNumber = hasDeviceNumber;
    }

    /**
     * The sequence byte for the next frame sent to this gateway: each call returns the current
     * value and advances it, wrapping from 0xFF to 0x00.
     */
    public synchronized byte getOrder() {
        // Post-increment on a byte returns the old value, and the stored byte wraps from 127 to
        // -128 and from -1 to 0, which read unsigned are 0x7F to 0x80 and 0xFF to 0x00.
        // synchronized keeps the read and the write together, so two threads cannot get the same
        // value from one step.
        return order++;
    }
}
