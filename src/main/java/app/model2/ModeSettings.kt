/*
 * Groups an enabled flag with a low and a high integer, all read-only.
 */
package app.model2

class ModeSettings(
    @JvmField val enabled: Boolean,
    @JvmField val low: Int,
    @JvmField val high: Int
)
