/*
 * Listener with one method that receives an AccountInfo through onDeviceChanged.
 */
package app.callback

import app.model.AccountInfo

interface DeviceCallback {

    fun onDeviceChanged(device: AccountInfo)
}
