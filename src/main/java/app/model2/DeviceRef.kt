/*
 * Wraps a single nullable DeviceInfo reference, fixed at construction.
 */
package app.model2

import app.model3.DeviceInfo

class DeviceRef(
    @JvmField val device: DeviceInfo?
)
