/*
 * Declares the account row operations as ten abstract methods, so every implementation must supply
 * all of them; the interface holds no state.
 */
package app.store;

import android.content.Context;

import app.model.AccountInfo;
import app.model.DeviceListItem;

import java.util.ArrayList;

/**
 * Items are addressed by label and value strings; listItems is the only operation that takes a
 * Context.
 */
public interface AccountStore {
    ArrayList<AccountInfo> listItems(Context context);

    int countItems(String name);

    ArrayList<DeviceListItem> loadItems(String label);

    boolean hasItem(String label, String value);

    /**
     * updateItem and insertItem take the same label, value, flag and item list; insertItem adds
     * one extra string.
     */
    boolean updateItem(String label, String value, boolean flag, ArrayList<DeviceListItem> items);

    void removeItem(String label, String value);

    void renameItem(String oldLabel, String newLabel);

    void saveItem(AccountInfo info);

    void setItemFlag(String value, boolean flag);

    boolean insertItem(String label, String value, String extra, boolean flag, ArrayList<DeviceListItem> items);
}
