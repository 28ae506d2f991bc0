package app.model2

import app.model.ErrorDevice

/**
 * obj cannot be reassigned, but the list may be null or changed in place.
 */
class DeviceStateInfoEvent(val obj: ArrayList<ErrorDevice>?) {
    /** The records, or an empty list when obj is null. */
    val items: List<ErrorDevice>
        get() = obj ?: emptyList()
}
