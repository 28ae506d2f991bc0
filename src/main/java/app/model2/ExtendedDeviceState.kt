package app.model2

class ExtendedDeviceState: ByteBufferHolder() {

    /**
     * A device's private settings as read back from it. Every field defaults to -1, meaning the
     * device did not report it; the settings screen shows only the rows of reported fields, and
     * the discharge fields update type 0x12 devices.
     */
    var deviceLife: Int = -1

    var usedHours: Int = -1

    var saveState: Int = -1

    var saveOffState: Int = -1

    var stairwayMode: Int = -1

    var sensorControl: Int = -1

    var dayLightMinBrightness: Int = -1

    var dischargeTime: Int = -1

    var baudRate: Int = -1

    var inputVoltage: Int = -1

    var resetTime: Int = -1

    var commandInterval: Int = -1

    var twoInOneMode: Int = -1

    var currentRunTime: Int = -1

    var state: Int = -1

    var onOff: Int = -1

    var v17: Int = -1

    var v18: Int = -1

    var v19: Int = -1

    var v20: Int = -1
}
