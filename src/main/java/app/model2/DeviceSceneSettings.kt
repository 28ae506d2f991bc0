package app.model2

class DeviceSceneSettings: ByteBufferHolder() {

    var zoneEnabled: Boolean = false

    var curtainDelayEnabled: Boolean = false

    var startUpSwitchMode: Byte = 0x00

    var workMode: Byte = 0x00

    var leftSwitch: Byte = 0x00

    var s: Int = 0

    var data: Int = 0

    var value8: Int = 0

    var rightSwitch: Byte = 0x00

    var curtainMode: Byte = 0x00

    var lockFunctionEnabled: Byte = 0x00

    var linkageMode: Byte = 0x00

    var linkageLocation: Byte = 0x00

    /**
     * data2 starts eight bytes long.
     */
    var data2: ByteArray = ByteArray(8)

    var optionType: String = "0"

    var type: String = "0"

    var name: String = "0"

    /**
     * keypadEnabled and button6Enabled default to 1; every other Byte field defaults to 0.
     */
    var keypadEnabled: Byte = 0x01

    var button6Enabled: Byte = 0x01

    // ---- adlevents: a device's full state reply (DevicePrivateParamsBackEvent), as the area device list reads it ----

    /** The replying device: address, endpoint and the index of its gateway. */
    var deviceAddress: ByteArray = ByteArray(2)

    var endpoint: Byte = 0

    var gatewayIndex: Int = 0

    var errorCode: Byte = 0

    /** Whether the reply carries the state fields below. */
    var hasState: Boolean = false

    var onOff: Byte = 0

    var onOff2: Byte = 0

    var onOff3: Byte = 0

    var brightness: Int = 0

    var brightness2: Int = 0

    var brightness3: Int = 0

    /** The three ways of a switch panel. */
    var switchOnOff1: Byte = 0

    var switchOnOff2: Byte = 0

    var switchOnOff3: Byte = 0

    var curtainState: Byte = 0

    var curtainStateProgress: Byte = 0

    /** Colour temperature(s) or xy colour, and the colour temperature brightness percent at byte 4. */
    var colorData: ByteArray = ByteArray(5)

    /** Whether the reply carries the electric reading below. */
    var hasElectricInfo: Boolean = false

    var current: String = "0"

    var voltage: String = "0"

    var power: String = "0"

    var runningState: Byte = 0
}
