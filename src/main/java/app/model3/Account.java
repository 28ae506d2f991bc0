/*
 * A serializable account row, filled through its setters. The getters return the stored arrays
 * themselves, so editing a returned name or password changes this Account. The setters keep
 * whatever array they get, with no length check. Both name getters convert the current bytes on
 * each call, so they show any such edit at once.
 */
package app.model3;

import app.device.FormatHelper;

import java.io.Serializable;

/**
 * An account of a gateway, as stored per gateway: its row id, its slot in the gateway
 * (slots 0 and 1 are the gateway's own accounts), 24-byte name, 16-byte password and permission
 * flag.
 */
public class Account implements Serializable {
    /**
     * Database row id; 0 until set.
     */
    private int accountInfoIndex = 0;
    /**
     * Row id of the owning Gateway.
     */
    private int gatewayInfoIndex = 0;
    private byte accountInGatewayIndex = 0;
    private byte[] accountName = new byte[24];
    private byte[] accountPassword = new byte[16];
    /**
     * Permission flag byte as the gateway stores it; 0 by default.
     */
    private byte permissionFlag = 0;

    public Account() {
    }

    public int getAccountInfoIndex() {
        return accountInfoIndex;
    }

    public void setAccountInfoIndex(int accountInfoIndex) {
        this.accountInfoIndex = accountInfoIndex;
    }

    public int getGatewayInfoIndex() {
        return gatewayInfoIndex;
    }

    public void setGatewayInfoIndex(int gatewayInfoIndex) {
        this.gatewayInfoIndex = gatewayInfoIndex;
    }

    public byte getAccountInGatewayIndex() {
        return accountInGatewayIndex;
    }

    public void setAccountInGatewayIndex(byte accountInGatewayIndex) {
        this.accountInGatewayIndex = accountInGatewayIndex;
    }

    public byte[] getAccountName() {
        return accountName;
    }

    public void setAccountName(byte[] accountName) {
        this.accountName = accountName;
    }

    public byte[] getAccountPassword() {
        return accountPassword;
    }

    public void setAccountPassword(byte[] accountPassword) {
        this.accountPassword = accountPassword;
    }

    public byte getPermissionFlag() {
        return permissionFlag;
    }

    public void setPermissionFlag(byte permissionFlag) {
        this.permissionFlag = permissionFlag;
    }

    /** The account name as text. */
    public String getAccountNameString() {
        return FormatHelper.formatName(accountName);
    }

    /** The name shown in lists: the account name as text. */
    public String getDisplayName() {
        // Delegates to getAccountNameString, so the list text and the name text are always the
        // same.
        return getAccountNameString();
    }

}
