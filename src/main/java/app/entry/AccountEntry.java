/*
 * Holds one account record as public fields. The constructor stores the values and array
 * references it is given, without copying them or checking the 24- and 16-byte lengths.
 */
package app.entry;

import java.io.Serializable;

/**
 * One 42-byte account record as a gateway lists its accounts: the account's index in the
 * gateway, the 24-byte name, the 16-byte password and the permission byte.
 */
public class AccountEntry implements Serializable {
    public byte index;
    public byte[] name;
    public byte[] password;
    public byte permission;

    public AccountEntry(byte index, byte[] name, byte[] password, byte permission) {
        this.index = index;
        this.name = name;
        this.password = password;
        this.permission = permission;
    }
}
