package app.event

/**
 * A device's lamp-life settings as read back from it: whether life control is on, the start
 * brightness, and the interval (in hours) and brightness step of each decrease.
 */
class DeviceLifeSettingEvent(
    @JvmField val lifeEnabled: Boolean,
    @JvmField val startBrightness: Int,
    @JvmField val intervalLife: Int,
    @JvmField val intervalBrightness: Int
)
