/*
 * Pairs a reassignable DeviceListItem list with a reassignable Boolean flag.
 */
package app.event

import app.model.DeviceListItem

class ItemListWithFlag(var items: ArrayList<DeviceListItem>, var flag: Boolean)
