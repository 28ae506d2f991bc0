package app.model2

class IndexedState {

    var index: Int = 0

    // ---- adlevents: a DALI device's colour temperature reply, as the area device list reads it ----

    /** The replying device: address, endpoint and the index of its gateway. */
    var deviceAddress: ByteArray = ByteArray(2)

    var endpoint: Byte = 0

    var gatewayIndex: Int = 0

    /**
     * 0xff: data bytes 0-1 hold the second colour temperature (low byte first) and byte 2 the
     * brightness percent; 0: level holds the colour temperature flag.
     */
    var mode: Byte = 0

    var level: Byte = 0

    var data: ByteArray = ByteArray(3)
}
