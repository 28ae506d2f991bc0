package app.icons

import app.util.DeviceTypeUtils

/**
 * Icons of the group type picker.
 */
object IconHelper {
    /** The icon at the top of the group type picker: the (lit) group icon. */
    @JvmStatic
    fun iconRes(): Int = DeviceTypeUtils.groupOnImage()
}
