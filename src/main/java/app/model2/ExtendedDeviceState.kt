package app.model2

class ExtendedDeviceState: ByteBufferHolder() {

    /**
     * v1 through v20 all default to -1, not 0.
     */
    var v1: Int = -1

    var v2: Int = -1

    var v3: Int = -1

    var v4: Int = -1

    var v5: Int = -1

    var v6: Int = -1

    var v7: Int = -1

    var v8: Int = -1

    var v9: Int = -1

    var v10: Int = -1

    var v11: Int = -1

    var v12: Int = -1

    var v13: Int = -1

    var v14: Int = -1

    var v15: Int = -1

    var v16: Int = -1

    var v17: Int = -1

    var v18: Int = -1

    var v19: Int = -1

    var v20: Int = -1
}
