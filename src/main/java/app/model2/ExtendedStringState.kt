package app.model2

class ExtendedStringState: ByteBufferHolder() {

    /**
     * String fields default to "0", not empty; only name may be null.
     */
    var value: String = "0"

    var name: String? = "0"

    var type: String = "0"

    var toParamShow = 1

    var deviceType: Byte = 0x0

    // ---- adlevents: a breaker's electric state, as the area device list reads it ----

    /** The replying device: address, endpoint and the index of its gateway. */
    var deviceAddress: ByteArray = ByteArray(2)

    var endpoint: Byte = 0

    var gatewayIndex: Int = 0

    /** Current, voltage and power as shown, and the running state. */
    var current: String = "0"

    var voltage: String = "0"

    var power: String = "0"

    var runningState: Byte = 0
}
