/*
 * Holds a possibly null device with its address bytes and connection flag.
 */
package app.model2

import app.model3.DeviceInfo

class DeviceRecord(
    @JvmField val device: DeviceInfo?,
    @JvmField val deviceAddress: ByteArray,
    @JvmField val connected: Boolean
)
