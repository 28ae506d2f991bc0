/*
 * Holds a DeviceListItem list whose reference can be reassigned through items.
 */
package app.event

import app.model.DeviceListItem

class ItemListState(var items: ArrayList<DeviceListItem>)
