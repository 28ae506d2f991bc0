/*
 * Keeps one shared preferences file behind a per-application singleton and gives typed getters and
 * setters for the values the screens keep. Several methods and properties are aliases that read or
 * write the same key, so either name of a pair changes what the other returns. Every write goes
 * through `apply()`, so it is visible in memory at once and written to disk later. `getInstance`
 * gives a new helper whenever the application context changes, and the preferences object is the
 * platform's own per-name instance.
 */
package support

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one SharedPreferences file, shared by every screen through [getInstance].
 *
 * Keys are short numbers. The ones callers write directly:
 * "0" last login time (Long), "1" account, "2" password, "3" remember password (Boolean),
 * "4" first run (Boolean), "5" energy price (Float), "6" money type, "7" money unit,
 * "8" gateway on/off time option, "16"/"17" device-list tip count and "never show" flag,
 * "21"/"22" latitude/longitude, "23" the installation UUID. Colour presets are stored under
 * their own keys as "r-g-b-cw-ww-power".
 */
class PrefHelper private constructor(private val appContext: Context) {

    /** The preferences file. [sharedPreferences] and [prefs] are the same object. */
    val preferences: SharedPreferences =
        appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * `sharedPreferences` and `prefs` are extra names for `preferences` for callers that use
     * either spelling.
     */
    val sharedPreferences: SharedPreferences
        get() = preferences

    val prefs: SharedPreferences
        get() = preferences

    /** Formatted latitude last stored by MyApplication.requestLocation; empty when none yet. */
    val latitude: String
        get() = getString(KEY_LATITUDE, "")

    /** Formatted longitude last stored by MyApplication.requestLocation; empty when none yet. */
    val longitude: String
        get() = getString(KEY_LONGITUDE, "")

    /** The installation UUID written by MyApplication.getOrCreateUuid; empty until then. */
    val uuid: String
        get() = getString(KEY_UUID, "")

    /**
     * The Elvis fallback makes the result non-null even when the stored value itself comes back
     * null.
     */
    fun getString(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String) {
        // `apply()` does not block the caller. A test or caller that needs the value on disk
        // before going on commits through `preferences` itself instead.
        preferences.edit().putString(key, value).apply()
    }

    /** Stores a string value; the login screen clears the saved password ("2") with "". */
    fun setFlag(key: String, value: String) = putString(key, value)

    /** The string stored under [key], or "" when there is none. */
    fun getValue(key: String): String = getString(key, "")

    /** Price per kWh saved by the energy settings screen (key "5"); 0 until set. */
    fun getEnergyPrice(): Float = preferences.getFloat(KEY_ENERGY_PRICE, 0f)

    /**
     * `getPrice` and `getMoneyUnit` below are aliases with no key of their own.
     */
    fun getPrice(): Float = getEnergyPrice()

    /** Money unit chosen with the money type (key "7"), or [defaultValue] when not chosen yet. */
    fun getMoneyTypeUnit(defaultValue: String): String = getString(KEY_MONEY_UNIT, defaultValue)

    fun getMoneyUnit(defaultValue: String): String = getMoneyTypeUnit(defaultValue)

    /**
     * Whether the camera/storage permissions may still be asked for through the system dialog.
     * True until a screen has asked once; then the screens show a hint instead.
     */
    fun shouldRequestPermission(): Boolean = preferences.getBoolean(KEY_REQUEST_PERMISSION, true)

    /**
     * Stores `value` under the key that `shouldRequestPermission` reads back unchanged. Callers
     * therefore pass `false` once they have asked, and that makes `shouldRequestPermission` return
     * false from then on.
     */
    fun setPermissionRequested(value: Boolean) {
        preferences.edit().putBoolean(KEY_REQUEST_PERMISSION, value).apply()
    }

    /**
     * The four members below are aliases of the permission flag's getter and setter, so all of
     * them read and write key "9".
     */
    fun shouldRequest(): Boolean = shouldRequestPermission()

    fun setShouldRequest(value: Boolean) = setPermissionRequested(value)

    fun isFirstRequestPermission(): Boolean = shouldRequestPermission()

    fun setFirstRequestPermission(value: Boolean) = setPermissionRequested(value)

    /**
     * How often the tip on the scene list was closed. Each list screen shows its own tip, so
     * each keeps its own count: the tip shows while the count is below 3.
     */
    var tipCount: Int
        get() = preferences.getInt(KEY_SCENE_TIPS, 0)
        set(value) {
            // Only this setter writes the scene-list count. Area and schedule counts use their own
            // keys through the functions below.
            preferences.edit().putInt(KEY_SCENE_TIPS, value).apply()
        }

    /** Close count of the tip on the area list. */
    fun getTipDismissCount(): Int = preferences.getInt(KEY_AREA_TIPS, 0)

    fun setTipDismissCount(value: Int) {
        preferences.edit().putInt(KEY_AREA_TIPS, value).apply()
    }

    /**
     * Same count as `getTipDismissCount`; it reads key "10".
     */
    fun getTipsCount(): Int = getTipDismissCount()

    /** Close count of the tip on the schedule list. */
    fun getTipsCloseCount(): Int = preferences.getInt(KEY_SCHEDULE_TIPS, 0)

    fun setTipsCloseCount(value: Int) {
        preferences.edit().putInt(KEY_SCHEDULE_TIPS, value).apply()
    }

    /**
     * Same count as `getTipsCloseCount`; it reads key "12".
     */
    fun tipsShownCount(): Int = getTipsCloseCount()

    /**
     * The six numbers of a colour preset stored under [key] as "r-g-b-cw-ww-power". A missing
     * or malformed value gives the defaults 254, 254, 254, 254, 254, 10.
     */
    fun getColorValues(key: String): IntArray {
        // `getString` returns `DEFAULT_COLOR_VALUE` when the key is missing, so a missing preset
        // takes the same parse path as a stored one.
        val stored = getString(key, DEFAULT_COLOR_VALUE)
        // Because "-" is the separator, no value can be negative. For example, "-1-0-0-0-0-10"
        // splits into 7 parts and gives the defaults.
        val parts = stored.split("-")
        if (parts.size == 6) {
            // Each part must parse fully as an Int. Example: "255-0-0-0-0-50" gives `[255, 0, 0,
            // 0, 0, 50]`, while "255-x-0-0-0-50" has a null part and falls through to the
            // defaults.
            val values = parts.map { it.trim().toIntOrNull() }
            if (values.all { it != null }) {
                return IntArray(6) { values[it]!! }
            }
        }
        // The default is parsed from the same string each time, so the defaults on both paths
        // always match the constant.
        return DEFAULT_COLOR_VALUE.split("-").map { it.toInt() }.toIntArray()
    }

    companion object {
        const val PREFERENCES_NAME = "ilightsin_preferences"

        const val KEY_ENERGY_PRICE = "5"
        const val KEY_MONEY_UNIT = "7"
        const val KEY_REQUEST_PERMISSION = "9"
        const val KEY_AREA_TIPS = "10"
        const val KEY_SCENE_TIPS = "11"
        const val KEY_SCHEDULE_TIPS = "12"
        const val KEY_LATITUDE = "21"
        const val KEY_LONGITUDE = "22"
        const val KEY_UUID = "23"

        const val DEFAULT_COLOR_VALUE = "254-254-254-254-254-10"

        @Volatile
        private var instance: PrefHelper? = null

        /** One helper per application; a new Application (a new process or test) gets a new one. */
        @JvmStatic
        fun getInstance(context: Context): PrefHelper {
            // Keying the singleton on the application context, not an activity, keeps it from
            // holding a screen alive. The fallback covers a context whose `applicationContext` is
            // null.
            val appContext = context.applicationContext ?: context
            // Fast path without the lock. An instance built for a different application object is
            // ignored and replaced below.
            instance?.let { if (it.appContext === appContext) return it }
            synchronized(this) {
                val current = instance
                // A second check under the lock, so two threads racing on the first call end up
                // with one helper.
                if (current != null && current.appContext === appContext) return current
                return PrefHelper(appContext).also { instance = it }
            }
        }
    }
}
