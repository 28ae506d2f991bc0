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
}
