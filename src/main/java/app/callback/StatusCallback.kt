package app.callback

import model.DeviceStatus

interface StatusCallback {
    /**
     * The status may be null, so implementations must handle a missing DeviceStatus.
     */
    fun onStatusChanged(cell: DeviceStatus?)
}
