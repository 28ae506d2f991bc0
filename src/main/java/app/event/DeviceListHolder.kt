/*
 * Holds a DeviceInfo list whose reference can be reassigned through items.
 */
package app.event

import app.model3.DeviceInfo

class DeviceListHolder(var items: ArrayList<DeviceInfo>)
