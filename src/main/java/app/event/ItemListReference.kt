/*
 * Wraps a DeviceListItem list in a fixed reference; the list itself stays mutable.
 */
package app.event

import app.model.DeviceListItem

class ItemListReference(val items: ArrayList<DeviceListItem>)
