package app.callback

import app.model.DeviceInfo

interface StatusCallback {
    /**
     * A bind master device (touch panel, remote or scene panel) was chosen in the bind list.
     */
    fun onStatusChanged(cell: DeviceInfo)
}
