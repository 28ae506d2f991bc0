/*
 * Wraps a DeviceListItem list in a fixed reference; the list itself stays mutable.
 */
package app.event

import app.model.DeviceListItem

class ItemListHolder(val items: ArrayList<DeviceListItem>)
