/*
 * Holds a DeviceListItem list whose reference can be reassigned through items.
 */
package app.event

import app.model.DeviceListItem

class ItemListWrapper(var items: ArrayList<DeviceListItem>)
