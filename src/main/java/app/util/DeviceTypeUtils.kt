/*
 * Answers device-kind questions from the two ID arrays a device or group reports, plus a type
 * number, and also builds list ids, type names and icon ids. Most checks come down to ownFirmware:
 * the factory ID must be exactly FACTORY_ID and the firmware must start with the expected two
 * bytes. Many public names are aliases of one check, so changing the main check changes every
 * alias. The one-way switch and hand-pull curtain checks follow their own rules.
 */
package app.util

import android.content.Context
import com.soldavel.ilightsinv2.R

/**
 * Device-kind checks on a device's (or group's) factory ID and firmware ID, the unique id of a
 * device list entry, device type names and the colour-light icons.
 *
 * Where the values come from:
 * - The factory ID and the switch, discharge-light and curtain firmware IDs are the ones the app
 *   itself writes into a new group record (controller.GatewayController.sendGroupCommand): a group
 *   takes factory 0x86 0x99 and the firmware of its members, 0x65 0x14/0x15/0x16 for one-, two- and
 *   three-way switches, 0x10 0x02 for the DALI four-path switch, 0x10 0x03 for the curtain that
 *   [matchesFirmware] picks out, and 0x65 0x22 for the discharge light that [isDischargeModel]
 *   picks out.
 * - The DALI four-path switch keeps a single level in state byte 1 (the state parser reads its
 *   brightness there; scenes and timers store 0xFE, full DALI level, for on and 0 for off), so the
 *   single-state / mode switch checks are the four-path switch check.
 * - The curtain on firmware 0x10 0x03 keeps its position in brightness and in state byte 1, so the
 *   position / mode / single-state curtain checks and [isDimmable] are the same check.
 * - The 901 sensor is the colour-temperature daylight sensor, firmware 0x65 0x57 (the code gives it
 *   the colour daylight sensor icon; DeviceInfo.isCTDaylightSensor names the same firmware).
 * - For the two- and three-way lights, the six-scene on/off panel and the hand-pull curtain no
 *   caller names a value; the firmware IDs below were assigned here, next to their families, so
 *   that a gateway (or the stand-in gateway) can report them.
 */
object DeviceTypeUtils {

    /** Factory ID of the maker's own devices. */
    @JvmField
    val FACTORY_ID = byteArrayOf(0x86.toByte(), 0x99.toByte())

    /**
     * Each firmware constant holds two bytes, and firmwareIs reads only those two, so every
     * constant must keep at least that length.
     */
    @JvmField
    val FIRMWARE_ONE_SWITCH = byteArrayOf(0x65, 0x14)

    @JvmField
    val FIRMWARE_TWO_SWITCH = byteArrayOf(0x65, 0x15)

    @JvmField
    val FIRMWARE_THREE_SWITCH = byteArrayOf(0x65, 0x16)

    @JvmField
    val FIRMWARE_DALI_FOUR_PATH_SWITCH = byteArrayOf(0x10, 0x02)

    @JvmField
    val FIRMWARE_CURTAIN = byteArrayOf(0x10, 0x03)

    @JvmField
    val FIRMWARE_DISCHARGE_LIGHT = byteArrayOf(0x65, 0x22)

    @JvmField
    val FIRMWARE_901 = byteArrayOf(0x65, 0x57)

    /** Assigned here: no caller names the two-way light's firmware. */
    @JvmField
    val FIRMWARE_TWO_WAY_LIGHT = byteArrayOf(0x19, 0x60)

    /** Assigned here: no caller names the three-way light's firmware. */
    @JvmField
    val FIRMWARE_THREE_WAY_LIGHT = byteArrayOf(0x19, 0x61)

    /** Assigned here: no caller names the six-scene on/off panel's firmware. */
    @JvmField
    val FIRMWARE_SIX_SCENE_ON_OFF = byteArrayOf(0x66, 0x46)

    /** Assigned here: no caller names the hand-pull curtain motor's firmware. */
    @JvmField
    val FIRMWARE_HAND_PULL_CURTAIN = byteArrayOf(0x66, 0x30)

    /** Lowest device version of the hand-pull curtain motor that has hand pull and reverse. */
    const val HAND_PULL_MIN_VERSION = 2

    /**
     * Only the first two bytes are compared, so a longer ID such as {0x65, 0x14, 0x00} still
     * matches FIRMWARE_ONE_SWITCH. A null or one-byte ID gives false before any index is read.
     */
    private fun firmwareIs(firmwareID: ByteArray?, expected: ByteArray): Boolean =
        firmwareID != null && firmwareID.size >= 2 &&
                firmwareID[0] == expected[0] && firmwareID[1] == expected[1]

    /**
     * The factory ID is matched in full by contentEquals, so a three-byte factory ID fails even
     * when it begins 0x86 0x99, unlike the prefix match on the firmware.
     */
    private fun ownFirmware(factoryID: ByteArray?, firmwareID: ByteArray?, expected: ByteArray): Boolean =
        isKnownFactory(factoryID) && firmwareIs(firmwareID, expected)

    /** True when the factory ID is the maker's own ([FACTORY_ID]). */
    @JvmStatic
    fun isKnownFactory(factoryID: ByteArray?): Boolean =
        factoryID != null && factoryID.contentEquals(FACTORY_ID)

    // ---- switches ----

    @JvmStatic
    fun isOneSwitchModel(factoryID: ByteArray?, firmwareID: ByteArray?, deviceType: Int): Boolean =
        if (isKnownFactory(factoryID)) {
            // For the maker's own factory the type is ignored: factory 0x86 0x99 with firmware
            // 0x65 0x15 gives false even with type 12.
            firmwareIs(firmwareID, FIRMWARE_ONE_SWITCH)
        } else {
            // Other makers' on/off devices (LuMi, standard-protocol switches) have one channel.
            deviceType == 12
        }

    /**
     * isOneSwitchDevice is the same check under another name, type rule included.
     */
    @JvmStatic
    fun isOneSwitchDevice(factoryID: ByteArray?, firmwareID: ByteArray?, deviceType: Int): Boolean =
        isOneSwitchModel(factoryID, firmwareID, deviceType)

    /**
     * The two- and three-way switch checks require the maker's factory, and their Device names
     * only delegate.
     */
    @JvmStatic
    fun isTwoSwitchModel(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        ownFirmware(factoryID, firmwareID, FIRMWARE_TWO_SWITCH)

    @JvmStatic
    fun isTwoSwitchDevice(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isTwoSwitchModel(factoryID, firmwareID)

    @JvmStatic
    fun isThreeSwitchModel(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        ownFirmware(factoryID, firmwareID, FIRMWARE_THREE_SWITCH)

    @JvmStatic
    fun isThreeSwitchDevice(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isThreeSwitchModel(factoryID, firmwareID)

    @JvmStatic
    fun isDaliFourPathSwitch(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        ownFirmware(factoryID, firmwareID, FIRMWARE_DALI_FOUR_PATH_SWITCH)

    /**
     * A switch by its firmware, whatever its device type: the one-, two- and three-way switches and
     * the DALI four-path switch (a type 16 device).
     */
    @JvmStatic
    fun isSwitchModel(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        ownFirmware(factoryID, firmwareID, FIRMWARE_ONE_SWITCH) ||
                isTwoSwitchModel(factoryID, firmwareID) ||
                isThreeSwitchModel(factoryID, firmwareID) ||
                isDaliFourPathSwitch(factoryID, firmwareID)

    /**
     * isSwitchDevice delegates to isSwitchModel, which tests the one-way firmware through
     * ownFirmware rather than isOneSwitchModel. So a type 12 device of another maker counts as a
     * one-way switch there but not as a switch here.
     */
    @JvmStatic
    fun isSwitchDevice(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isSwitchModel(factoryID, firmwareID)

    /**
     * A switch whose state is one value in byte 1 (0xFE on, 0 off, or a mode) rather than one byte
     * per channel from byte 2: the DALI four-path switch.
     */
    @JvmStatic
    fun isSingleStateSwitch(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isDaliFourPathSwitch(factoryID, firmwareID)

    /** Same check as [isSingleStateSwitch]: the switch whose mode is kept in byte 1. */
    @JvmStatic
    fun isModeSwitch(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isSingleStateSwitch(factoryID, firmwareID)

    /** Same check as [isSingleStateSwitch]: when false, byte 1 of a timer state is set to 7. */
    @JvmStatic
    fun isSupportedModel(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isSingleStateSwitch(factoryID, firmwareID)

    /** Same check as [isSingleStateSwitch]: when false, byte 1 of a scene state is set to 7. */
    @JvmStatic
    fun isSceneModeSupported(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isSingleStateSwitch(factoryID, firmwareID)

    /** Same check as [isSingleStateSwitch]: when false, byte 1 of a scene state is set to 7. */
    @JvmStatic
    fun requiresStateFix(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isSingleStateSwitch(factoryID, firmwareID)

    /**
     * The six-scene on/off panel matches only the maker's factory with firmware 0x66 0x46;
     * isSixSceneOnOffDevice is its alias.
     */
    @JvmStatic
    fun isSixSceneOnOffModel(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        ownFirmware(factoryID, firmwareID, FIRMWARE_SIX_SCENE_ON_OFF)

    @JvmStatic
    fun isSixSceneOnOffDevice(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isSixSceneOnOffModel(factoryID, firmwareID)

    // ---- lights and sensors ----

    @JvmStatic
    fun isTwoWayLight(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        ownFirmware(factoryID, firmwareID, FIRMWARE_TWO_WAY_LIGHT)

    /**
     * The two- and three-way light checks compare against the firmware IDs set in this file and
     * require the maker's factory.
     */
    @JvmStatic
    fun isThreeWayLight(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        ownFirmware(factoryID, firmwareID, FIRMWARE_THREE_WAY_LIGHT)

    /**
     * The discharge light check needs firmware 0x65 0x22 with the maker's factory.
     */
    @JvmStatic
    fun isDischargeModel(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        ownFirmware(factoryID, firmwareID, FIRMWARE_DISCHARGE_LIGHT)

    /**
     * isDischargeTypeDevice is an alias of isDischargeModel.
     */
    @JvmStatic
    fun isDischargeTypeDevice(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isDischargeModel(factoryID, firmwareID)

    /** The 901: the colour-temperature daylight sensor. */
    @JvmStatic
    fun isModel901(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        ownFirmware(factoryID, firmwareID, FIRMWARE_901)

    // ---- curtains ----

    /** The curtain on firmware 0x10 0x03; the DALI settings screen picks its curtain rows by it. */
    @JvmStatic
    fun isCurtainDevice(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        ownFirmware(factoryID, firmwareID, FIRMWARE_CURTAIN)

    /**
     * Whether the DALI five-channel screen takes a saved group's channels (DaliRgbEvent) for this
     * device: the code names no firmware for it, so a device of a known factory.
     */
    @JvmStatic
    fun isDaliRgbSupported(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean = isKnownFactory(factoryID)

    /** Same check as [isCurtainDevice]: the curtain a group carries firmware 0x10 0x03 for. */
    @JvmStatic
    fun matchesFirmware(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isCurtainDevice(factoryID, firmwareID)

    /** Same check as [isCurtainDevice]: the curtain keeps its position in byte 1. */
    @JvmStatic
    fun isPositionCurtain(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isCurtainDevice(factoryID, firmwareID)

    /** Same check as [isPositionCurtain]. */
    @JvmStatic
    fun isModeCurtain(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isPositionCurtain(factoryID, firmwareID)

    /** Same check as [isPositionCurtain]. */
    @JvmStatic
    fun isSingleStateCurtain(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isPositionCurtain(factoryID, firmwareID)

    /** Same check as [isPositionCurtain]: its state reply carries the position as a brightness. */
    @JvmStatic
    fun isDimmable(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isPositionCurtain(factoryID, firmwareID)

    /**
     * Same check as [isPositionCurtain]: when false, an empty byte 1 of a curtain's scene state is
     * set to 3 (stop); for a position curtain 0 is a position and stays.
     */
    @JvmStatic
    fun isSceneLevelSupported(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isPositionCurtain(factoryID, firmwareID)

    /** Same check as [isSceneLevelSupported] (the name is the caller's). */
    @JvmStatic
    fun isLegacyFirmware(factoryID: ByteArray?, firmwareID: ByteArray?): Boolean =
        isPositionCurtain(factoryID, firmwareID)

    /** The curtain motor with hand pull and reverse, from [HAND_PULL_MIN_VERSION] on. */
    @JvmStatic
    fun isHandPullCurtain(firmwareID: ByteArray?, version: Int): Boolean =
        firmwareIs(firmwareID, FIRMWARE_HAND_PULL_CURTAIN) && version >= HAND_PULL_MIN_VERSION

    /**
     * Unlike the other checks, no factory ID is looked at: firmware 0x66 0x30 from any maker
     * passes once the version is 2 or more, so version 1 gives false and version 2 gives true.
     */
    @JvmStatic
    fun hasHandPullAndReverseFunctionCurtain(firmwareID: ByteArray?, version: Int): Boolean =
        isHandPullCurtain(firmwareID, version)

    // ---- unique ids ----

    /**
     * The id of a device list entry: device type in the high 32 bits, device info index in the low
     * 32 bits, so entries of different types that share an index stay apart.
     */
    @JvmStatic
    fun makeUniqueId(deviceType: Int, deviceInfoIndex: Int): Long =
        (deviceType.toLong() shl 32) or (deviceInfoIndex.toLong() and 0xFFFFFFFFL)

    /**
     * createUniqueId and uniqueIdOf only delegate to makeUniqueId. For type 13 and index 5 the id
     * is 13 × 2^32 + 5 = 55834574853. The mask matters for negative indexes: index -1 sign-extends
     * to all ones and would wipe the type bits without it, while with it type 2 and index -1 give
     * 0x2FFFFFFFF.
     */
    @JvmStatic
    fun createUniqueId(deviceType: Int, deviceInfoIndex: Int): Long =
        makeUniqueId(deviceType, deviceInfoIndex)

    @JvmStatic
    fun uniqueIdOf(deviceType: Int, deviceInfoIndex: Int): Long =
        makeUniqueId(deviceType, deviceInfoIndex)

    // ---- names ----

    /** The name of a device type, used as a device's name when it has none. */
    @JvmStatic
    fun typeName(context: Context, deviceType: Int): String {
        // Several codes share one string: 1, 40002 and 60002 all give the single-colour light, and
        // 4, 5, 40001 and 50001 the two-in-one sensor. Codes 0 and 18, and any code not listed,
        // fall to R.string.unknown.
        val resId = when (deviceType) {
            1, 40002, 60002 -> R.string.deviceTypeSingleColorLight
            2, 50002, 70002 -> R.string.deviceTypeColorTemperatureLight
            3 -> R.string.deviceTypeDaylightSensor
            4, 5, 40001, 50001 -> R.string.deviceTypeTwoInOneSensor
            6, 7, 60001, 70001 -> R.string.deviceTypeMotionSensor
            8 -> R.string.deviceTypeSingleChannelTouchPanel
            9 -> R.string.deviceTypeQuadChannelTouchPanel
            10 -> R.string.deviceTypeDualSingleChannelPanel
            11 -> R.string.deviceTypeDualTripleChannelPanel
            12 -> R.string.deviceTypeSwitch
            13 -> R.string.deviceTypeColorLight
            14 -> R.string.deviceTypeRemoteControl
            15 -> R.string.deviceTypeInputBridge
            16 -> R.string.deviceTypeAudioBridge
            17 -> R.string.deviceTypeCurtain
            19 -> R.string.deviceTypeSixScenePanel
            20 -> R.string.deviceTypeEmergency
            21 -> R.string.deviceTypeTemperatureHumidity
            22 -> R.string.deviceTypeEnergyMeter
            else -> R.string.unknown
        }
        // getString resolves the id against the context's current configuration, so the name
        // follows the device language.
        return context.getString(resId)
    }

    // ---- colour light (type 13) icons ----

    /** Icon of a colour light (type 13) device. */
    @JvmStatic
    fun airSwitchImgId(): Int = R.drawable.ic_light_single_p

    /** Icon of a colour light (type 13) group. */
    @JvmStatic
    fun airSwitchGroupImgId(): Int = R.drawable.ic_light_group_p

    /** Icon of a colour light group on the group edit screen. */
    @JvmStatic
    fun getLedGroupIconId(): Int = R.drawable.ic_light_group_p

    /**
     * On images are the _p drawables and off images the _n ones. airSwitchImgId and
     * airSwitchGroupImgId return the same drawables as deviceOnImage and groupOnImage.
     */
    @JvmStatic
    fun deviceOnImage(): Int = R.drawable.ic_light_single_p

    @JvmStatic
    fun deviceOffImage(): Int = R.drawable.ic_light_single_n

    @JvmStatic
    fun groupOnImage(): Int = R.drawable.ic_light_group_p

    @JvmStatic
    fun groupOffImage(): Int = R.drawable.ic_light_group_n

    /**
     * Every rgb, rgbLight and colorLight icon name from here on delegates to one of the four base
     * images, so changing a base image changes all of its aliases.
     */
    @JvmStatic
    fun rgbOnImage(): Int = deviceOnImage()

    @JvmStatic
    fun rgbOffImage(): Int = deviceOffImage()

    @JvmStatic
    fun rgbGroupOnImage(): Int = groupOnImage()

    @JvmStatic
    fun rgbGroupOffImage(): Int = groupOffImage()

    @JvmStatic
    fun rgbLightOnImage(): Int = deviceOnImage()

    @JvmStatic
    fun rgbLightOffImage(): Int = deviceOffImage()

    @JvmStatic
    fun rgbLightGroupOnImage(): Int = groupOnImage()

    @JvmStatic
    fun rgbLightGroupOffImage(): Int = groupOffImage()

    @JvmStatic
    fun colorLightSingleOnIcon(): Int = deviceOnImage()

    @JvmStatic
    fun colorLightSingleOffIcon(): Int = deviceOffImage()

    @JvmStatic
    fun colorLightGroupOnIcon(): Int = groupOnImage()

    @JvmStatic
    fun colorLightGroupOffIcon(): Int = groupOffImage()
}
