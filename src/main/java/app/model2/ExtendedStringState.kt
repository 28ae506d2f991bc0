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
}
