/*
 * Holds a DeviceInfo list whose reference can be reassigned through items.
 */
package app.event

import app.model3.DeviceInfo

class DeviceListCache(var items: ArrayList<DeviceInfo>)
