/*
 * Declares two methods: restoreBackup returns a boolean and createBackup returns a String.
 */
package app.store;

import android.content.Context;

/**
 * Both lookups need a Context as well as the key.
 */
public interface BackupStore {
    boolean restoreBackup(Context context, String key);

    String createBackup(Context context, String key);
}
