/*
 * Listener with one method that takes a nullable DeviceInfo through onItemRemoved.
 */
package app.callback

import app.model3.DeviceInfo

interface RemovalCallback {

    fun onItemRemoved(cell: DeviceInfo?)
}
