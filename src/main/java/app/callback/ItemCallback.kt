/*
 * Listener with one method that takes a nullable DeviceInfo through onItemSelected.
 */
package app.callback

import app.model3.DeviceInfo

interface ItemCallback {

    fun onItemSelected(cell: DeviceInfo?)
}
