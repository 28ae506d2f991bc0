/*
 * The constructor fixes only the device key. The readings keep their defaults ("0" text, state 0,
 * flag false) until they are assigned afterwards.
 */
package app.model2

/**
 * A DALI device's electric reading: the device (address, endpoint, gateway index) and, when
 * hasElectricInfo is set, its current, voltage and power as shown, and its running state.
 */
class DaliPowerInfoEvent(
    var deviceAddress: ByteArray,
    var endpoint: Byte,
    var gatewayIndex: Int
) {
    var hasElectricInfo: Boolean = false

    var current: String = "0"

    var voltage: String = "0"

    var power: String = "0"

    var runningState: Byte = 0
}
