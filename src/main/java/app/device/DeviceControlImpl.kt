/*
 * Turns screen actions on devices into queued ZigBee cluster commands, and also holds statics
 * shared across the app. Every command path ends in `send`. It finds the device's gateway, picks
 * frame bytes for cluster-specific or global commands, builds the packet, marks it as tracked or
 * sent once, tags it with its source and queues it; nothing here waits for a reply. Attribute
 * writes go through `writeAttribute` and its uint8/uint16 wrappers onto the private cluster. Reads
 * list two-byte ids, and `readState` pairs the on/off and level reads. The companion holds the
 * constants plus statics for AES, the clock payload, view lookup, picture files, list chunking,
 * file listing, state texts and RGB-to-xy conversion.
 */
package app.device

import android.content.Context
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import app.ble.base.Packet
import app.gateway.GatewayController
import app.model3.DeviceInfo
import app.model3.Gateway
import app.source.CommandSource
import app.store.DeviceParamsControl
import com.soldavel.ilightsinv2.R
import java.io.File
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import packet.LoginPacket

/**
 * Device-state manager: the facade's `deviceStateManager`. Every device command is a ZigBee
 * cluster command built with [LoginPacket.buildAuth] (gateway, device address, endpoint, cluster,
 * command, four frame bytes, length field, payload), the same builder the manager pieces in
 * app/gateway2 use for on/off (cluster 0x0006), level (0x0008), colour (0x0300) and for the
 * private cluster 0xFFEE, and is handed to the facade's queue with `enqueueCommand`.
 *
 * Frame bytes: cluster-specific commands use (1, 0, 1, 0) as the pieces do for on/off and level;
 * global attribute commands (read = 0x00, write = 0x02) use (0, 1, 0, 0) as the pieces'
 * `sendDeviceData` does. Attribute records are ZigBee-style: id low byte, id high byte, type
 * (0x20 uint8, 0x21 uint16, 0x23 uint32, 0x42 string), value low byte first.
 *
 * Private attribute ids on 0xFFEE taken from the group-parameter code (GatewayController.6
 * `setGroupParams`, whose ranges match the device settings screen): 0x0000 + 0x0030 life,
 * 0x0002 save state, 0x0003 sensor control time, 0x0016 stairway mode, 0x0017 daylight minimum
 * brightness, 0x0022 reset time, 0x0023 save-off state. The code names no id for the others, so
 * they are defined here (see [Attr]); the stand-in gateway has to use the same ids.
 */
class DeviceControlImpl : DeviceParamsControl {

    /** Private attribute ids of cluster 0xFFEE. */
    object Attr {
        /**
         * Ids go into records low byte first. For example, DEVICE_NAME 0x0031 is sent as 0x31,
         * 0x00.
         */
        const val LIFE = 0x0000
        const val SAVE_STATE = 0x0002
        const val SENSOR_CONTROL = 0x0003
        const val STAIRWAY_MODE = 0x0016
        const val DAYLIGHT_MIN_BRIGHTNESS = 0x0017
        const val DISCHARGE_TIME = 0x0018
        const val BAUD_RATE = 0x0019
        const val INPUT_VOLTAGE = 0x001A
        const val COMMAND_INTERVAL = 0x001B
        const val TWO_IN_ONE_MODE = 0x001C
        const val RESET_TIME = 0x0022
        const val SAVE_OFF_STATE = 0x0023
        const val LIFE_LONG = 0x0030
        const val DEVICE_NAME = 0x0031
        const val DAYLIGHT_AD_VALUE = 0x0040
        const val DAYLIGHT_MIN_AD_VALUE = 0x0041
        const val DAYLIGHT_INTERVAL = 0x0042
        const val DAYLIGHT_CONSTANT_MODE = 0x0043
        const val DAYLIGHT_MAX_CCT = 0x0044
        const val DAYLIGHT_MIN_CCT = 0x0045
        const val DALI_MAX_LEVEL = 0x0050
        const val DALI_MIN_LEVEL = 0x0051
        const val DALI_POWER_ON_LEVEL = 0x0052
        /** The lamp life settings (0xE0) and window-cover options (0xE1), read back under their commands. */
        const val LIFE_SETTINGS = 0x00E0
        /**
         * Reads of these two ids go out in the same read packet as the plain attributes. They are
         * listed in DEVICE_SETTINGS.
         */
        const val WINDOW_COVER_OPTIONS = 0x00E1

        /** Everything the device settings screen reads when it opens. */
        @JvmField
        val DEVICE_SETTINGS = intArrayOf(
            LIFE, SAVE_STATE, SAVE_OFF_STATE, STAIRWAY_MODE, SENSOR_CONTROL,
            DAYLIGHT_MIN_BRIGHTNESS, DISCHARGE_TIME, BAUD_RATE, INPUT_VOLTAGE, RESET_TIME,
            COMMAND_INTERVAL, TWO_IN_ONE_MODE, LIFE_LONG, LIFE_SETTINGS, WINDOW_COVER_OPTIONS
        )

        /** A DALI occupancy sensor's parameters: sensor on, motion on, keep time (10..2400). */
        @JvmField
        val DALI_SENSOR = intArrayOf(0x0070, 0x0071, 0x0072)

        /**
         * Read together by `readParamsOfDaySensor`. `onCardAnimate` and `onCardLayout` write parts
         * of this set back.
         */
        @JvmField
        val DAYLIGHT_SENSOR = intArrayOf(
            DAYLIGHT_AD_VALUE, DAYLIGHT_MIN_AD_VALUE, DAYLIGHT_INTERVAL, DAYLIGHT_CONSTANT_MODE,
            DAYLIGHT_MAX_CCT, DAYLIGHT_MIN_CCT
        )

        /** A microwave sensor's parameters: GatewayController.MICROWAVE_CONSTANT_MODE .. MICROWAVE_RESPONSE_BRIGHTNESS_MODE. */
        @JvmField
        val MICROWAVE_SENSOR = IntArray(14) { GatewayController.MICROWAVE_CONSTANT_MODE + it }
    }

    // ---------------------------------------------------------------------------------------
    // Command building
    // ---------------------------------------------------------------------------------------

    private fun gatewayOf(device: DeviceInfo): Gateway? =
        GatewayController.getInstance().getGatewayByGatewayInfoIndex(device.gatewayInfoIndex)

    /** DALI groups are addressed on their DALI group endpoint, as the pieces do. */
    private fun endpointOf(device: DeviceInfo): Byte =
        if (device.isDaliGroup) device.daliGroupEndpoint else device.endpoint

    /**
     * Builds one cluster command for [device] and queues it. Returns false, sending nothing,
     * when the device's gateway is not known to the facade.
     */
    internal fun send(
        device: DeviceInfo,
        cluster: Int,
        command: Int,
        clusterSpecific: Boolean,
        payload: ByteArray,
        source: CommandSource = CommandSource.UNKNOWN,
        tracked: Boolean = false
    ): Boolean {
        // With no gateway there is nothing to address, so the command is dropped and false tells
        // the caller.
        val gateway = gatewayOf(device) ?: return false
        // Cluster-specific commands and global attribute commands differ only in these four bytes.
        // Example: `setBrightness` passes true and gets (1, 0, 1, 0); `readAttributes` passes
        // false and gets (0, 1, 0, 0).
        val frame = if (clusterSpecific) byteArrayOf(1, 0, 1, 0) else byteArrayOf(0, 1, 0, 0)
        // The cluster goes high byte first, unlike the attribute ids in payloads. For example,
        // 0x0102 becomes 0x01, 0x02. The length field is one byte, payload.size.toByte(), so it
        // holds sizes up to 255; the payloads built here are at most 30 bytes.
        val packet: Packet = LoginPacket.buildAuth(
            gateway, device.deviceAddress, endpointOf(device),
            byteArrayOf((cluster shr 8).toByte(), cluster.toByte()), command.toByte(),
            frame[0], frame[1], frame[2], frame[3],
            byteArrayOf(payload.size.toByte()), payload
        )
        // A tracked command is resent until answered, and posted as timed out when it never is
        // (DeviceCommandHandler.onDeviceCommandTimeout); the others are sent once.
        packet.acknowledged = !tracked
        // The source tag travels with the packet so the facade's queues can tell, for example, an
        // area-screen poll from other traffic.
        packet.status = source
        GatewayController.getInstance().enqueueCommand(gateway, packet, false)
        return true
    }

    /**
     * Record layout: id low byte, id high byte, type, value. Example: `writeUInt16(LIFE, 65500)`
     * gives 0x00, 0x00, 0x21, 0xDC, 0xFF.
     */
    private fun writeAttribute(device: DeviceInfo, attr: Int, type: Int, value: ByteArray): Boolean =
        send(device, PRIVATE_CLUSTER, CMD_WRITE_ATTRIBUTES, false,
            byteArrayOf(attr.toByte(), (attr shr 8).toByte(), type.toByte()) + value)

    /**
     * toByte keeps only the low 8 bits, so 300 would go out as 44. The documented ranges of
     * callers, such as command interval 5..254, fit in one byte.
     */
    private fun writeUInt8(device: DeviceInfo, attr: Int, value: Int) =
        writeAttribute(device, attr, TYPE_UINT8, byteArrayOf(value.toByte()))

    /**
     * Only the low 16 bits are sent. Example: sensor control 5000 (0x1388) becomes 0x88, 0x13.
     */
    private fun writeUInt16(device: DeviceInfo, attr: Int, value: Int) =
        writeAttribute(device, attr, TYPE_UINT16, le16(value))

    internal fun readAttributes(device: DeviceInfo, cluster: Int, attrs: IntArray, source: CommandSource = CommandSource.UNKNOWN, tracked: Boolean = false): Boolean {
        // Two bytes per id, low byte first, with no type or value. An empty array gives an empty
        // payload with length field 0.
        val payload = ByteArray(attrs.size * 2)
        attrs.forEachIndexed { i, a ->
            payload[i * 2] = a.toByte()
            payload[i * 2 + 1] = (a shr 8).toByte()
        }
        return send(device, cluster, CMD_READ_ATTRIBUTES, false, payload, source, tracked)
    }

    /** Reads on/off and level, the state the area screen shows. */
    private fun readState(device: DeviceInfo, source: CommandSource): Boolean {
        // Only the on/off read's result is returned. Both reads use the same gateway lookup, so
        // when one fails for a missing gateway, so does the other.
        val sent = readAttributes(device, CLUSTER_ON_OFF, intArrayOf(0x0000), source)
        readAttributes(device, CLUSTER_LEVEL, intArrayOf(0x0000), source)
        return sent
    }

    // ---------------------------------------------------------------------------------------
    // Control (area device list, scene/schedule previews)
    // ---------------------------------------------------------------------------------------

    /** On/off (cluster 0x0006, command 1 on, 0 off). */
    fun switchDevice(device: DeviceInfo, on: Boolean) {
        // On and off carry no payload, so the length field is 0.
        send(device, CLUSTER_ON_OFF, if (on) 1 else 0, true, ByteArray(0))
    }

    /** The switch rows' checked state: the same on/off command as [switchDevice]. */
    fun setChecked(device: DeviceInfo, checked: Boolean) = switchDevice(device, checked)

    /** Move to level with on/off (cluster 0x0008, command 4): level 0..254, no transition. */
    fun setBrightness(device: DeviceInfo, level: Int) {
        // Out-of-range values are clamped, not rejected: 300 sends 254 and -5 sends 0. The two
        // zero bytes after the level are the transition time.
        val value = level.coerceIn(0, 254)
        send(device, CLUSTER_LEVEL, 4, true, byteArrayOf(value.toByte(), 0, 0))
    }

    /** Move to colour temperature (cluster 0x0300, command 10), no transition. */
    fun setColorTemperature(device: DeviceInfo, value: Int) {
        // Value low byte first, then a zero transition time. Example: 370 (0x0172) gives 0x72,
        // 0x01, 0x00, 0x00.
        send(device, CLUSTER_COLOR, 10, true, le16(value) + byteArrayOf(0, 0))
    }

    /** Move to colour (cluster 0x0300, command 7) with x and y as the colour picker gives them. */
    fun previewColor(device: DeviceInfo, brightness: Int, x: Int, y: Int) {
        // Payload x then y, each two bytes low first, then a zero transition time.
        send(device, CLUSTER_COLOR, 7, true, le16(x) + le16(y) + byteArrayOf(0, 0))
    }

    /** Sets an RGB colour: converted to CIE x/y (0..65535) and sent like [previewColor]. */
    fun setColor(device: DeviceInfo, brightness: Int, red: Int, green: Int, blue: Int) {
        // Example: white (255, 255, 255) gives about x 20494 and y 21561. Black gives (0, 0).
        val xy = rgbToXy(red, green, blue)
        previewColor(device, brightness, xy[0], xy[1])
    }

    /**
     * Curtain motor codes as the curtain rows label them: 1 up, 2 down, 3 stop. They become
     * window-covering commands (cluster 0x0102): 0 up/open, 1 down/close, 2 stop.
     */
    fun sendCurtainCommand(device: DeviceInfo, code: Byte) {
        // Codes other than 1, 2 and 3 return before `send`, so nothing is queued for them.
        val command = when (code.toInt()) {
            0x01 -> 0x00
            0x02 -> 0x01
            0x03 -> 0x02
            else -> return
        }
        send(device, CLUSTER_WINDOW_COVERING, command, true, ByteArray(0))
    }

    /** Go to lift percentage (cluster 0x0102, command 5), 0..100. */
    fun setCurtainPosition(device: DeviceInfo, position: Int) {
        // Out-of-range positions are clamped: 150 sends 100 and -10 sends 0.
        send(device, CLUSTER_WINDOW_COVERING, 0x05, true, byteArrayOf(position.coerceIn(0, 100).toByte()))
    }

    /** Reads the device's state after a change, so a group row follows its new state. */
    fun syncGroupState(device: DeviceInfo) {
        readState(device, CommandSource.UNKNOWN)
    }

    /** Reads the state of a group (or device) after a switch row changed it. */
    fun refreshGroup(device: DeviceInfo) {
        readState(device, CommandSource.UNKNOWN)
    }

    /** State poll of the area screen; [source] tags the packet for the facade's queues. */
    fun readDeviceState(device: DeviceInfo, source: CommandSource) {
        readState(device, source)
    }

    /** Refresh button of the device edit screen. */
    fun refreshDevice(device: DeviceInfo) {
        readState(device, CommandSource.UNKNOWN)
    }

    /** Re-reads the state [times] times (at least once), e.g. after DALI curtain settings. */
    fun refreshDeviceState(device: DeviceInfo, times: Int) {
        // `maxOf` makes 0 or a negative count read once. Each pass queues two packets, so times =
        // 3 queues six reads.
        for (i in 0 until maxOf(1, times)) readState(device, CommandSource.UNKNOWN)
    }

    /** Motion sensor screen: reads the sensor state again. */
    fun resetDeviceState(device: DeviceInfo) {
        readState(device, CommandSource.UNKNOWN)
    }

    /**
     * A dividable microwave sensor's divided (sensor) channel is its first output; its remote
     * on/off reports count only while that output is on.
     */
    fun isDividedSensorActive(device: DeviceInfo): Boolean = device.onOff1.toInt() != 0

    /** Firmware check is offered except for the switch firmwares that cannot be updated. */
    fun canCheckUpdate(device: DeviceInfo): Boolean = !device.isSwitchNoCanUpdate

    // ---------------------------------------------------------------------------------------
    // Device edit / parameters
    // ---------------------------------------------------------------------------------------

    /** Returns false for an empty name (nothing sent); otherwise writes the 24-byte name. */
    fun renameDevice(device: DeviceInfo, name: String?): Boolean {
        // Trimming is used only for the emptiness check: a name of spaces returns false, but a
        // real name is sent untrimmed.
        if (name == null || name.trim().isEmpty()) return false
        // Names longer than 24 UTF-8 bytes are cut at byte 24, which may fall inside a multi-byte
        // character. Shorter names are zero-filled.
        val bytes = fixedBytes(name, 24)
        if (!writeAttribute(device, Attr.DEVICE_NAME, TYPE_STRING, bytes)) return false
        // The local name changes as soon as the write is queued, without waiting for the device to
        // confirm it. A false return leaves it unchanged.
        device.setDeviceName(bytes)
        return true
    }

    fun renameCard(device: DeviceInfo, name: String?): Boolean = renameDevice(device, name)

    /** ZigBee "leave" through the private cluster: the device leaves and the gateway drops it. */
    fun deleteDevice(device: DeviceInfo) {
        // The payload is a copy of the device's own address. The command is tracked, so it is
        // resent until answered or reported as timed out.
        send(device, PRIVATE_CLUSTER, CMD_DELETE_DEVICE, true, device.deviceAddress.copyOf(), tracked = true)
    }

    /** Clears the bind table held by the device. */
    fun clearBindInfo(device: DeviceInfo) {
        send(device, PRIVATE_CLUSTER, CMD_CLEAR_BIND, true, ByteArray(0))
    }

    /** Puts the device (remote) into bind mode. */
    fun bindDevice(device: DeviceInfo) {
        send(device, PRIVATE_CLUSTER, CMD_BIND_MODE, true, ByteArray(0))
    }

    /** Asks the device to identify itself (ZigBee identify, cluster 0x0003, 5 s). */
    fun checkDeviceAddress(device: DeviceInfo) {
        // The payload is the identify time, 5, as two bytes (0x05, 0x00). It is tracked like the
        // delete command.
        send(device, CLUSTER_IDENTIFY, 0x00, true, le16(5), tracked = true)
    }

    /** Toggles two-in-one mode (CAN bus 0 / other 1) from the device's current mode. */
    fun switchTwoInOneMode(device: DeviceInfo) {
        send(device, PRIVATE_CLUSTER, CMD_SWITCH_TWO_IN_ONE, true, ByteArray(0))
    }

    fun setTwoInOneMode(device: DeviceInfo, mode: Int) {
        writeUInt8(device, Attr.TWO_IN_ONE_MODE, mode)
    }

    /** Life 10000..100000: two bytes (clamped to 65500) and the exact four-byte value, as groups. */
    fun setDeviceLife(device: DeviceInfo, life: Int) {
        // Two separate write packets. Example: 80000 writes LIFE as 65500 (0xDC, 0xFF) and
        // LIFE_LONG as 0x80, 0x38, 0x01, 0x00. Values up to 65500 are the same in both.
        writeUInt16(device, Attr.LIFE, if (life > 65500) 65500 else life)
        writeAttribute(device, Attr.LIFE_LONG, TYPE_UINT32, le32(life))
    }

    fun setSaveState(device: DeviceInfo, enabled: Boolean) {
        writeUInt8(device, Attr.SAVE_STATE, if (enabled) 1 else 0)
    }

    fun setSaveOffState(device: DeviceInfo, enabled: Boolean) {
        writeUInt8(device, Attr.SAVE_OFF_STATE, if (enabled) 1 else 0)
    }

    fun setStairwayMode(device: DeviceInfo, enabled: Boolean) {
        writeUInt8(device, Attr.STAIRWAY_MODE, if (enabled) 1 else 0)
    }

    /** Sensor control time 0..5000 (0 = off). */
    fun setSensorControl(device: DeviceInfo, time: Int) {
        writeUInt16(device, Attr.SENSOR_CONTROL, time)
    }

    /** Daylight change minimum brightness 0..30. */
    fun setDayLightMinBrightness(device: DeviceInfo, value: Int) {
        writeUInt8(device, Attr.DAYLIGHT_MIN_BRIGHTNESS, value)
    }

    /** Discharge time 5..600. */
    fun setDischargeTime(device: DeviceInfo, time: Int) {
        writeUInt16(device, Attr.DISCHARGE_TIME, time)
    }

    fun setBaudRate(device: DeviceInfo, index: Int) {
        writeUInt8(device, Attr.BAUD_RATE, index)
    }

    fun setInputVoltage(device: DeviceInfo, index: Int) {
        writeUInt8(device, Attr.INPUT_VOLTAGE, index)
    }

    fun setResetTime(device: DeviceInfo, index: Int) {
        writeUInt8(device, Attr.RESET_TIME, index)
    }

    /** Command interval 5..254. */
    fun setCommandInterval(device: DeviceInfo, interval: Int) {
        writeUInt8(device, Attr.COMMAND_INTERVAL, interval)
    }

    /**
     * Curtain options: hand-pull open and reverse direction, sent as the three bytes
     * {handPull, reverse, 0} that the group-parameter code prepares for curtains.
     */
    fun setReportCache(device: DeviceInfo, handPull: Boolean, reverse: Boolean) {
        // The options travel as a cluster command payload, not as an attribute write, so no type
        // byte is sent.
        send(device, PRIVATE_CLUSTER, CMD_WINDOW_COVER_OPTIONS, true,
            byteArrayOf(if (handPull) 1 else 0, if (reverse) 1 else 0, 0))
    }

    fun setWindowCover(device: DeviceInfo, handPull: Boolean, reverse: Boolean) =
        setReportCache(device, handPull, reverse)

    /** DALI curtain setting (type, value), e.g. (1, 17, travel time 10..254). */
    fun setCurtain(device: DeviceInfo, type: Int, command: Int, value: Int) {
        // Each value is cut to one byte, so a travel time above 255 would wrap. The documented
        // range, 10..254, fits.
        send(device, PRIVATE_CLUSTER, CMD_DALI_SETTING, true,
            byteArrayOf(type.toByte(), command.toByte(), value.toByte()))
    }

    /** DALI maximum, minimum and power-on levels, written together. */
    fun setPower(device: DeviceInfo, maxLevel: Int, minLevel: Int, powerOnLevel: Int) {
        // Three write packets, queued in this order: max, min, power-on. Each one's result is
        // ignored.
        writeUInt8(device, Attr.DALI_MAX_LEVEL, maxLevel)
        writeUInt8(device, Attr.DALI_MIN_LEVEL, minLevel)
        writeUInt8(device, Attr.DALI_POWER_ON_LEVEL, powerOnLevel)
    }

    /** Reads a DALI occupancy sensor's parameters (DaliSensorParamsEvent answers it). */
    fun readDaliSensorParams(device: DeviceInfo) {
        // Tracked, so the read is resent until the device answers or it is reported as timed out.
        readAttributes(device, PRIVATE_CLUSTER, Attr.DALI_SENSOR, tracked = true)
    }

    /** Reads the daylight sensor's parameters. */
    fun readParamsOfDaySensor(device: DeviceInfo, source: CommandSource) {
        readAttributes(device, PRIVATE_CLUSTER, Attr.DAYLIGHT_SENSOR, source)
    }

    // ---------------------------------------------------------------------------------------
    // DeviceParamsControl
    // ---------------------------------------------------------------------------------------

    /** Refresh buttons of the sensor screens: reads the device state. */
    override fun onCardStyle(card: DeviceInfo, source: CommandSource) {
        readState(card, source)
        // The motion sensor screen shows a microwave sensor's parameters as well.
        if (card.deviceType in MOTION_SENSOR_TYPES) readAttributes(card, PRIVATE_CLUSTER, Attr.MICROWAVE_SENSOR, source)
    }

    /** Window-cover length reset (device or group). */
    override fun onCardShown(card: DeviceInfo) {
        // A cluster command with no payload. The device or group passed in is addressed as it is,
        // through `endpointOf`.
        send(card, PRIVATE_CLUSTER, CMD_RESET_WINDOW_COVER, true, ByteArray(0))
    }

    /** Device settings screen opened: reads all its parameters. */
    override fun onCardAdded(card: DeviceInfo) {
        readAttributes(card, PRIVATE_CLUSTER, Attr.DEVICE_SETTINGS, tracked = true)
    }

    /** True while the device holds bind data (it must be cleared before the mode changes). */
    override fun isCardFlippable(card: DeviceInfo): Boolean =
        GatewayController.getInstance().deviceRepo.hasBinding(card.deviceInfoIndex, card.gatewayInfoIndex)

    /** Light + infrared daylight sensor: AD value, minimum AD value, command interval. */
    override fun onCardAnimate(card: DeviceInfo, type: Int, target: Int, duration: Int) {
        // The interface parameters carry, in order, AD value, minimum AD value and interval. Three
        // separate uint16 writes go out.
        writeUInt16(card, Attr.DAYLIGHT_AD_VALUE, type)
        writeUInt16(card, Attr.DAYLIGHT_MIN_AD_VALUE, target)
        writeUInt16(card, Attr.DAYLIGHT_INTERVAL, duration)
    }

    /** Daylight sensor: constant mode, AD value, command interval, max and min CCT. */
    override fun onCardLayout(card: DeviceInfo, from: Boolean, x: Int, y: Int, w: Int, h: Int) {
        // `from` becomes constant mode 1 or 0 as a uint8. The other four values are written as
        // uint16 in the order shown.
        writeUInt8(card, Attr.DAYLIGHT_CONSTANT_MODE, if (from) 1 else 0)
        writeUInt16(card, Attr.DAYLIGHT_AD_VALUE, x)
        writeUInt16(card, Attr.DAYLIGHT_INTERVAL, y)
        writeUInt16(card, Attr.DAYLIGHT_MAX_CCT, w)
        writeUInt16(card, Attr.DAYLIGHT_MIN_CCT, h)
    }

    // The remaining DeviceParamsControl members are reached only through the facade's delegation, and
    // nothing in the app calls those facade members, so no command is known for them: they send
    // nothing, and the queries answer false.
    override fun onCardAlpha(card: DeviceInfo, alpha: Int) {}
    override fun onCardBack(card: DeviceInfo) {}
    override fun onCardSlot(card: DeviceInfo, slot: Int) {}
    override fun onCardSpacing(card: DeviceInfo, vertical: Boolean, width: Int, height: Int, spacing: Int) {}
    override fun onCardVisible(card: DeviceInfo, visible: Boolean) {}
    override fun onCardDelay(card: DeviceInfo, delay: Int) {}
    override fun isCardLocked(card: DeviceInfo): Boolean = false
    override fun onCardEnd(card: DeviceInfo) {}
    override fun isCardVisible(card: DeviceInfo): Boolean = false
    override fun isCardDragging(card: DeviceInfo): Boolean = false
    override fun onCardHighlight(card: DeviceInfo, active: Boolean) {}
    override fun onCardTouch(card: DeviceInfo) {}
    override fun onCardZ(card: DeviceInfo, z: Int) {}
    override fun onCardRemoved(card: DeviceInfo) {}
    override fun onCardStart(card: DeviceInfo) {}
    override fun onCardGroup(card: DeviceInfo, anchor: Boolean, top: Boolean, bottom: Boolean, left: Boolean) {}
    override fun onCardOffset(card: DeviceInfo, value: Int) {}
    override fun onCardFlags(card: DeviceInfo, flag: Boolean, touch: Boolean, active: Boolean, visible: Boolean, enabled: Boolean, accept: Boolean, drop: Boolean) {}
    override fun onCardAnimation(card: DeviceInfo, enabled: Boolean, delay: Int, flags: Int, duration: Int, step: Int, start: Int, x: Int, y: Int, move: Boolean, flip: Boolean, width: Int, height: Int, end: Int, repeat: Int) {}
    override fun onCardIndex(card: DeviceInfo, color: Int) {}
    override fun onCardResize(card: DeviceInfo, index: Int, value: Int, flags: Int) {}
    override fun onCardFlip(card: DeviceInfo, enabled: Boolean, immediate: Boolean) {}
    override fun onCardRank(card: DeviceInfo, suit: Int) {}
    override fun onCardReset(card: DeviceInfo) {}
    override fun onCardColor(card: DeviceInfo, value: Int) {}
    override fun onCardSuit(card: DeviceInfo, code: Int) {}
    override fun onCardState(card: DeviceInfo, state: Int, flip: Boolean, touch: Boolean, visible: Boolean) {}
    override fun onCardBounds(card: DeviceInfo, x: Int, y: Int, width: Int, height: Int) {}
    override fun onCardSelected(card: DeviceInfo, drop: Boolean) {}
    override fun onCardCode(card: DeviceInfo, value: Byte) {}
    override fun hasCardLabel(card: DeviceInfo, label: String?): Boolean = false
    override fun onCardDepth(card: DeviceInfo, depth: Int) {}
    override fun onCardClick(card: DeviceInfo) {}
    override fun onCardRotation(card: DeviceInfo, delay: Int) {}
    override fun onCardLevel(card: DeviceInfo, level: Int) {}
    override fun onCardUpdated(card: DeviceInfo) {}
    override fun onCardEnabled(card: DeviceInfo, enabled: Boolean) {}

    // Members the facade delegates to that DeviceParamsControl does not declare (same situation).
    fun onCardHidden(card: DeviceInfo) {}
    fun onCardScale(card: DeviceInfo, value: Int) {}
    fun onCardFlippable(card: DeviceInfo) {}
    fun onCardSpeed(card: DeviceInfo, value: Int) {}
    fun isCardActive(card: DeviceInfo): Boolean = false
    fun onCardHighlighted(card: DeviceInfo, flag: Boolean) {}
    fun onCardPinned(card: DeviceInfo, flag: Boolean) {}
    fun onCardMotion(card: DeviceInfo, flag: Boolean, a: Int, b: Int, d: Int) {}

    companion object {
        /**
         * Standard ZigBee cluster ids, plus 0xFFEE for this app's private attributes and commands.
         * `send` writes them high byte first.
         */
        const val CLUSTER_IDENTIFY = 0x0003
        const val CLUSTER_ON_OFF = 0x0006
        const val CLUSTER_LEVEL = 0x0008
        const val CLUSTER_WINDOW_COVERING = 0x0102
        const val CLUSTER_COLOR = 0x0300
        const val PRIVATE_CLUSTER = 0xFFEE

        /**
         * Global commands: `send` is called with clusterSpecific false for these, which selects
         * the (0, 1, 0, 0) frame bytes.
         */
        const val CMD_READ_ATTRIBUTES = 0x00
        const val CMD_WRITE_ATTRIBUTES = 0x02

        // Cluster-specific commands of 0xFFEE. 0xE0 is the life-setting command of
        // GatewayController.6; the others are defined here.
        const val CMD_WINDOW_COVER_OPTIONS = 0xE1
        /**
         * Each command id is sent as one byte, after the cluster, in the packet `send` builds.
         */
        const val CMD_RESET_WINDOW_COVER = 0xE2
        const val CMD_CLEAR_BIND = 0xE3
        const val CMD_BIND_MODE = 0xE4
        const val CMD_SWITCH_TWO_IN_ONE = 0xE5
        const val CMD_DELETE_DEVICE = 0xE6
        const val CMD_DALI_SETTING = 0xE7

        /**
         * ZigBee data type codes placed after the attribute id in each write record; they tell the
         * receiver the value's width.
         */
        const val TYPE_UINT8 = 0x20
        const val TYPE_UINT16 = 0x21
        const val TYPE_UINT32 = 0x23
        const val TYPE_STRING = 0x42
        const val TYPE_OCTETS = 0x41

        /** The device types the area device list opens the motion sensor screen for. */
        @JvmField
        val MOTION_SENSOR_TYPES = intArrayOf(4, 5, 6, 7, 40001, 50001, 60001, 70001)

        // Zero-filled defaults for byte-array fields. They are shared: holders replace them
        // with new arrays and never write into them.
        @JvmField val bytes2 = ByteArray(2)
        @JvmField val bytes4 = ByteArray(4)
        @JvmField val bytes6 = ByteArray(6)
        @JvmField val bytes8 = ByteArray(8)
        @JvmField val bytes10 = ByteArray(10)
        @JvmField val bytes16 = ByteArray(16)
        @JvmField val bytes24 = ByteArray(24)
        @JvmField val bytes30 = ByteArray(30)

        /** Default device parameter payload: the 21 bytes of a stored group-parameter record. */
        @JvmField val deviceParamsBytes = ByteArray(21)

        // ZigBee identifiers sent to a gateway (ZigbeeIdsCommand.createIdCommand). The code names no
        // values, so these are this app's own: manufacturer 0x1A2E / type 0x0001; the coordinator
        // firmware id depends on whether the CC2538 version is even or odd.
        @JvmField val typeFactoryId = byteArrayOf(0x1A, 0x2E)
        @JvmField val defaultFactoryId = byteArrayOf(0x1A, 0x2E)
        @JvmField val evenFirmwareId = byteArrayOf(0x00, 0x02)
        @JvmField val oddFirmwareId = byteArrayOf(0x00, 0x01)

        /**
         * AES-128 key of the gateway protocol. No key appears in the code, so the app defines
         * this one; the stand-in gateway uses the same bytes.
         */
        private val AES_KEY = byteArrayOf(
            0x53, 0x6F, 0x6C, 0x64, 0x61, 0x76, 0x65, 0x6C,
            0x69, 0x4C, 0x69, 0x67, 0x68, 0x74, 0x73, 0x32
        )

        // Packets have any length (header, body, checksum), so PKCS5 padding.
        private const val AES_TRANSFORMATION = "AES/ECB/PKCS5Padding"

        /** Encrypts a whole UDP payload (UdpSendWorker, BroadcastSender). */
        @JvmStatic
        fun aesEncrypt(data: ByteArray): ByteArray {
            // A new Cipher for each call, since a Cipher instance holds state and must not be
            // shared between threads.
            val cipher = Cipher.getInstance(AES_TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(AES_KEY, "AES"))
            return cipher.doFinal(data)
        }

        /** Decrypts a received UDP payload (PacketParser); throws on bad input, which it catches. */
        @JvmStatic
        fun aesDecrypt(data: ByteArray): ByteArray {
            val cipher = Cipher.getInstance(AES_TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(AES_KEY, "AES"))
            // `doFinal` throws when the input length is not a multiple of 16 or the padding does
            // not check out.
            return cipher.doFinal(data)
        }

        /**
         * Gateway clock payload of the connect command: year (two bytes, high first), month
         * 1..12, day, hour, minute, second, day of week (1 = Sunday .. 7), all local time.
         */
        @JvmStatic
        fun buildTimeSyncPayload(): ByteArray {
            // Calendar.getInstance uses the device's default time zone, so the payload carries
            // local time.
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            return byteArrayOf(
                (year shr 8).toByte(), year.toByte(),
                (c.get(Calendar.MONTH) + 1).toByte(),
                c.get(Calendar.DAY_OF_MONTH).toByte(),
                c.get(Calendar.HOUR_OF_DAY).toByte(),
                c.get(Calendar.MINUTE).toByte(),
                c.get(Calendar.SECOND).toByte(),
                c.get(Calendar.DAY_OF_WEEK).toByte()
            )
        }

        // ---- views ----

        @JvmStatic
        fun findChildViewById(view: View, id: Int): View? =
            ViewBindings.findChildViewById<View>(view, id)

        /** Depth-first search of [view] and all its descendants. */
        @JvmStatic
        fun findViewByIdRecursive(view: View?, id: Int): View? {
            if (view == null) return null
            // Unlike `findChildViewById`, the starting view itself is checked first.
            if (view.id == id) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    // Depth-first, in child order: the first match found is returned, even if a
                    // later branch holds another view with the same id.
                    val found = findViewByIdRecursive(view.getChildAt(i), id)
                    if (found != null) return found
                }
            }
            return null
        }

        // ---- pictures (area, scene and account images) ----

        /** `<app pictures dir>/<type>/<name>.jpg`; the folder is created when missing. */
        @JvmStatic
        fun getPictureFile(context: Context, type: String, name: String?): File {
            // `getExternalFilesDir` returns null when external storage is not available. The
            // fallback is a pictures folder in internal storage.
            val base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "pictures")
            val dir = File(base, type)
            if (!dir.exists()) dir.mkdirs()
            // A null name gives a file named just ".jpg" in the type folder.
            return File(dir, "${name ?: ""}.jpg")
        }

        @JvmStatic
        fun pictureFile(context: Context, type: String, name: String?): File = getPictureFile(context, type, name)

        @JvmStatic
        fun picturePath(context: Context, type: String, name: String?): String? =
            getPictureFile(context, type, name).absolutePath

        @JvmStatic
        fun getPicturePath(context: Context, type: String, name: String?): String? = picturePath(context, type, name)

        @JvmStatic
        fun getPictureFilePath(context: Context, type: String, name: String?): String? = picturePath(context, type, name)

        // ---- collections ----

        /**
         * Splits [list] into consecutive chunks of [size] (the last may be shorter). Callers cast
         * the result to CopyOnWriteArrayList, so it is one.
         */
        @JvmStatic
        fun <T> partitionList(size: Int, list: List<T>): CopyOnWriteArrayList<List<T>> {
            // Throws IllegalArgumentException for size 0 or below. Example: size 3 on 7 items
            // gives [3, 3, 1] items; an empty list gives no chunks.
            require(size > 0) { "size $size must be greater than zero." }
            return CopyOnWriteArrayList(list.chunked(size))
        }

        @JvmStatic
        fun <T> splitIntoChunks(size: Int, list: List<T>): CopyOnWriteArrayList<List<T>> = partitionList(size, list)

        @JvmStatic
        fun <T> chunked(size: Int, list: List<T>): CopyOnWriteArrayList<List<T>> = partitionList(size, list)

        /**
         * The Nothing return type lets a caller use this call where any value is expected, since
         * it always throws.
         */
        @JvmStatic
        fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

        /**
         * Copies the varargs into a new, growable ArrayList.
         */
        @JvmStatic
        fun <T> arrayListOf(vararg items: T): ArrayList<T> = ArrayList(items.asList())

        // ---- file picker ----

        /** Files of [dir]: folders first, then files, each by name; hidden entries left out. */
        @JvmStatic
        fun listBeanFiles(dir: File, context: Context): ArrayList<File> {
            // `listFiles` returns null when `dir` is not a directory or cannot be read, which
            // yields an empty list.
            val files = dir.listFiles()?.filter { !it.isHidden } ?: emptyList()
            // false sorts before true, so directories come first. Names are compared in lowercase,
            // so "b" sorts before "C".
            return ArrayList(files.sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() })))
        }

        /** The path list with [path] appended when it is not already in it. */
        @JvmStatic
        fun buildPathList(current: List<String>?, path: String): ArrayList<String> {
            // Always a new list: the caller's list is not changed, and null starts an empty one.
            val result = ArrayList(current ?: emptyList())
            // A path already present is not added again, so the list keeps one copy and its
            // position stays the same.
            if (!result.contains(path)) result.add(path)
            return result
        }

        // ---- state texts ----

        /** Single-state curtain code: 1 up, 2 down, 3 stop; any other value as a percentage. */
        @JvmStatic
        fun buildHintText(context: Context, code: Byte): String = curtainModeText(context, code.toInt() and 0xFF)

        @JvmStatic
        fun curtainModeText(context: Context, mode: Int): String = when (mode) {
            1 -> context.getString(R.string.up)
            2 -> context.getString(R.string.down)
            3 -> context.getString(R.string.stop)
            else -> "$mode%"
        }

        @JvmStatic
        fun curtainPositionText(context: Context, position: Int): String = "${position and 0xFF}%"

        /** Single-state switch mode byte: 0 off, anything else on. */
        @JvmStatic
        fun switchModeText(context: Context, mode: Int): String =
            context.getString(if (mode == 0) R.string.off else R.string.on)

        /** DALI switch: 0 off, else on. */
        @JvmStatic
        fun daliSwitchLevelText(context: Context, level: Int): String =
            context.getString(if (level == 0) R.string.off else R.string.on)

        // ---- bytes ----

        private fun le16(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte())

        /**
         * Low byte first. For example, 80000 (0x00013880) gives 0x80, 0x38, 0x01, 0x00.
         */
        private fun le32(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())

        /** UTF-8 bytes of [text] cut or zero-filled to [length]. */
        private fun fixedBytes(text: String, length: Int): ByteArray = text.toByteArray(Charsets.UTF_8).copyOf(length)

        /** sRGB 0..255 to CIE 1931 x/y scaled to 0..65535 (ZigBee colour units). */
        @JvmStatic
        fun rgbToXy(red: Int, green: Int, blue: Int): IntArray {
            fun lin(c: Int): Double {
                val v = (c.coerceIn(0, 255)) / 255.0
                // The standard sRGB decoding curve: values up to 0.04045 are scaled linearly, and
                // higher ones follow the 2.4 power curve.
                return if (v > 0.04045) Math.pow((v + 0.055) / 1.055, 2.4) else v / 12.92
            }
            val r = lin(red); val g = lin(green); val b = lin(blue)
            // The linear RGB to XYZ matrix for sRGB with the D65 white point.
            val x = r * 0.4124 + g * 0.3576 + b * 0.1805
            val y = r * 0.2126 + g * 0.7152 + b * 0.0722
            val z = r * 0.0193 + g * 0.1192 + b * 0.9505
            val sum = x + y + z
            // Black sums to 0, and this avoids dividing by zero.
            if (sum == 0.0) return intArrayOf(0, 0)
            // The chromaticity fractions are scaled to 0..65535 and then capped at 65279, so no
            // coordinate sent is above 65279.
            return intArrayOf(((x / sum) * 65535).toInt().coerceIn(0, 65279), ((y / sum) * 65535).toInt().coerceIn(0, 65279))
        }
    }
}
