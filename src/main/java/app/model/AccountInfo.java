/*
 * Holds one account's record as a serializable bean: indexes tying it to a gateway and to a slot
 * inside that gateway, fixed-size byte buffers for name and password, a permission byte, an image
 * path and a remote-online flag. Every field is public, and each getter or setter reads or
 * replaces a field directly, with no checks.
 */
package app.model;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    public int accountInfoIndex = 0;
    public int gatewayInfoIndex = 0;
    public byte accountInGatewayIndex = 0;
    /**
     * Defaults to a zeroed 24-byte buffer, but setAccountName keeps whatever array it is given, so
     * the length is 24 only until a caller replaces it.
     */
    public byte[] accountName = new byte[24];
    /**
     * Defaults to 16 zero bytes; getAccountPassword hands back this same array, so writing into
     * the result changes the stored password.
     */
    public byte[] accountPassword = new byte[16];
    public byte permissionFlag = 0;
    public String accountImagePath = "";
    public boolean isGatewayRemoteOnline = false;

    public AccountInfo() {
    }

    public String getAccountImagePath() {
        return accountImagePath;
    }

    /**
     * Returned as a signed byte, so a stored 0xC8 reads back as -56; callers wanting 0 to 255 must
     * mask with 0xFF.
     */
    public byte getAccountInGatewayIndex() {
        return accountInGatewayIndex;
    }

    public int getAccountInfoIndex() {
        return accountInfoIndex;
    }

    public byte[] getAccountName() {
        return accountName;
    }

    public byte[] getAccountPassword() {
        return accountPassword;
    }

    public int getGatewayInfoIndex() {
        return gatewayInfoIndex;
    }

    public byte getPermissionFlag() {
        return permissionFlag;
    }

    public boolean isGatewayRemoteOnline() {
        return isGatewayRemoteOnline;
    }

    public void setAccountImagePath(String accountImagePath) {
        this.accountImagePath = accountImagePath;
    }

    public void setAccountInGatewayIndex(byte accountInGatewayIndex) {
        this.accountInGatewayIndex = accountInGatewayIndex;
    }

    public void setAccountInfoIndex(int accountInfoIndex) {
        this.accountInfoIndex = accountInfoIndex;
    }

    public void setAccountName(byte[] accountName) {
        this.accountName = accountName;
    }

    public void setAccountPassword(byte[] accountPassword) {
        this.accountPassword = accountPassword;
    }

    public void setGatewayInfoIndex(int gatewayInfoIndex) {
        this.gatewayInfoIndex = gatewayInfoIndex;
    }

    public void setGatewayRemoteOnline(boolean isGatewayRemoteOnline) {
        this.isGatewayRemoteOnline = isGatewayRemoteOnline;
    }

    public void setPermissionFlag(byte permissionFlag) {
        this.permissionFlag = permissionFlag;
    }
}
