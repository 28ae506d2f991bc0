/*
 * The constructor fixes the identity; the three readings are set afterwards.
 */
package app.model2

/**
 * A standard switch's electric reading (current, voltage and power as shown) with the device's
 * address, endpoint and gateway index.
 */
class ExtendedDeviceInfo(
    var deviceAddress: ByteArray,
    var endpoint: Byte,
    var gatewayIndex: Int
) {
    /**
     * Shown as text, "0" until set.
     */
    var current: String = "0"

    var voltage: String = "0"

    var power: String = "0"
}
