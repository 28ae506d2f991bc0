package app.store;

import android.content.Context;

/**
 * Both lookups need a Context as well as the key.
 */
public interface SettingsStore {
    boolean hasSetting(Context context, String key);

    String readSetting(Context context, String key);
}
