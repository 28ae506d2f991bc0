/*
 * Pairs a reassignable DeviceListItem list with a reassignable Boolean flag.
 */
package app.event

import app.model.DeviceListItem

class ItemListWithFlagState(var items: ArrayList<DeviceListItem>, var flag: Boolean)
