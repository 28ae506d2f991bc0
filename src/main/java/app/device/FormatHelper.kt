/*
 * Converts between the gateway's byte fields and app values: integers in either byte order,
 * fixed-width zero-padded UTF-8 text, hex and MAC strings, dotted IPv4, and display text for
 * amounts, brightness, colour temperature and CIE xy colour. Every function depends only on its
 * arguments, apart from the shared state field, so calls may come in any order. Most public names
 * delegate to one worker, such as bigEndian, reversed, byteArrayToString, stringToBytes, hex,
 * colorTemperatureKelvin or xyToRgb, so a change to a worker changes all of its aliases. Pairs are
 * built to match: stringToBytes writes what byteArrayToString reads back, and bigEndian writes
 * what bytesToInt reads. Null input gives 0, an empty string, or an empty or zero-filled array
 * rather than an exception.
 */
package app.device

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Byte, number and text conversions shared by the packet builders, parsers and screens.
 *
 * Byte order: numbers in the gateway protocol and in the records it stores (lengths, counts,
 * versions, firmware ids, device parameters) are big-endian; [bytesToInt], [intToBytes] and their
 * kin use that order. Callers that hold ZigBee payload values (scene and timer states) swap the
 * bytes themselves, e.g. `bytesToInt(byteArrayOf(state[3], state[2]))`. [toUnsigned] and
 * [toSigned] read the little-endian group parameter fields, and the `convert*Bytes`,
 * [decodeBytes], [normalize] and [decodeInt] functions swap a field between the two orders.
 *
 * Names, accounts, passwords and server addresses travel as fixed-width, zero-padded UTF-8 fields
 * (24 bytes for names, 16 for passwords).
 */
object FormatHelper {

    /** Upper-case hex digits in ASCII, indexed by nibble value. */
    @JvmField
    val table: ByteArray = "0123456789ABCDEF".toByteArray(Charsets.US_ASCII)

    /** Selection state index; cleared to 0 when another gateway becomes the current one. */
    @JvmStatic
    var state: Int = 0

    /** Bottom and top of the colour temperature scale, in mired (about 6500 K and 2700 K). */
    private const val MIRED_MIN = 153
    /**
     * The difference between the two ends, 217, is both the progress range of the colour
     * temperature bar and the divisor that colorTemperatureKelvin uses to spread a light's kelvin
     * range over the scale.
     */
    private const val MIRED_MAX = 370

    // ---------------------------------------------------------------------------------------
    // Numbers from bytes

    /** Big-endian unsigned value of [bytes]; an array longer than 4 keeps its last 4 bytes. */
    @JvmStatic
    fun bytesToInt(bytes: ByteArray?): Int {
        var value = 0
        // Null and an empty array both leave the value at 0.
        if (bytes != null) {
            for (b in bytes) {
                // Each step shifts the bytes read so far up by 8, so past 4 bytes the oldest ones
                // fall off the top of the Int and only the last 4 survive. The mask keeps a
                // negative byte such as 0xFF (-1) from filling the upper bits with ones. A 4-byte
                // field whose first byte is 0x80 or more comes out negative, e.g. {0xFF, 0xFF,
                // 0xFF, 0xFF} gives -1.
                value = (value shl 8) or (b.toInt() and 0xFF)
            }
        }
        return value
    }

    /** Big-endian value of [bytes], as [bytesToInt]. */
    @JvmStatic
    fun toInt(bytes: ByteArray?): Int = bytesToInt(bytes)

    /** Big-endian unsigned value of [bytes] (firmware ids, in-gateway indexes). */
    @JvmStatic
    fun toUnsignedInt(bytes: ByteArray?): Int = bytesToInt(bytes)

    /** Big-endian value of a 2-byte interval field. */
    @JvmStatic
    fun decodeIntervalTime(bytes: ByteArray?): Int = bytesToInt(bytes)

    /** Little-endian unsigned value of [bytes]: {0x2C, 0x01} gives 300. */
    @JvmStatic
    fun toUnsigned(bytes: ByteArray?): Int {
        var value = 0
        if (bytes != null) {
            // Walking from the last index down makes the last byte the most significant: {0x2C,
            // 0x01} reads 0x01 first and then 0x2C, giving 0x012C = 300. With more than 4 bytes
            // the high-index ones are shifted out, so the first 4 bytes remain.
            for (i in bytes.indices.reversed()) {
                value = (value shl 8) or (bytes[i].toInt() and 0xFF)
            }
        }
        return value
    }

    /**
     * Little-endian signed value of [bytes]: the top bit of the last byte is the sign, so
     * {0xFF, 0xFF, 0xFF, 0xFF} gives -1 and {0xFF, 0xFF} gives -1 too.
     */
    @JvmStatic
    fun toSigned(bytes: ByteArray?): Int {
        if (bytes == null || bytes.isEmpty()) return 0
        // Only the first 4 bytes take part, which are the same bytes that toUnsigned would keep.
        val n = minOf(bytes.size, 4)
        val raw = toUnsigned(bytes.copyOfRange(0, n))
        // Moving the field's top bit into bit 31 and back with the arithmetic shr copies the sign
        // into the upper bits. For 2 bytes the shift is 16, so {0x00, 0x80} (raw 0x8000) becomes
        // -32768 while {0xFF, 0x7F} stays 32767. For 4 bytes the shift is 0, and raw is already
        // signed.
        val shift = 32 - 8 * n
        return (raw shl shift) shr shift
    }

    /** Bit [index] (0 = lowest) of [value], as 0 or 1. */
    @JvmStatic
    fun getBitAt(value: Byte, index: Int): Int = (value.toInt() shr index) and 1

    /** Whether day [index] (bit 0 to 6) is set in a repeat-cycle byte. */
    @JvmStatic
    fun isDayChecked(repeatCycle: Byte, index: Int): Boolean = getBitAt(repeatCycle, index) == 1

    /** Whether [value] lies in [min]..[max], both ends included. */
    @JvmStatic
    fun inRange(value: Int, min: Int, max: Int): Boolean = value in min..max

    /** Same as [inRange]. */
    @JvmStatic
    fun isInRange(value: Int, min: Int, max: Int): Boolean = inRange(value, min, max)

    /** True for a null or empty field, or one whose bytes are all 0x00 or all 0xFF (never set). */
    @JvmStatic
    fun isBlank(bytes: ByteArray?): Boolean {
        if (bytes == null || bytes.isEmpty()) return true
        // Only a field that is uniform in one of the two fill values is blank; a mix such as
        // {0x00, 0xFF} is not.
        return bytes.all { it == 0.toByte() } || bytes.all { it == 0xFF.toByte() }
    }

    /** True when a parameter block holds no stored values; see [isBlank]. */
    @JvmStatic
    fun isInvalid(bytes: ByteArray?): Boolean = isBlank(bytes)

    // ---------------------------------------------------------------------------------------
    // Bytes from numbers

    private fun bigEndian(value: Int, size: Int): ByteArray {
        val out = ByteArray(size)
        for (i in 0 until size) {
            // i counts from the least significant byte, which is written at the end of the array.
            // toByte keeps the low 8 bits, so bits above size * 8 are dropped: 70000 (0x11170)
            // with size 2 gives {0x11, 0x70}, and -1 gives all 0xFF.
            out[size - 1 - i] = (value shr (8 * i)).toByte()
        }
        return out
    }

    /** The low 16 bits of [value], big-endian: 300 gives {0x01, 0x2C}. */
    @JvmStatic
    fun intToBytes(value: Int): ByteArray = bigEndian(value, 2)

    /** Two bytes, big-endian, as [intToBytes]. */
    @JvmStatic
    fun toTwoBytes(value: Int): ByteArray = bigEndian(value, 2)

    /** Two bytes, big-endian, as [intToBytes]. */
    @JvmStatic
    fun toShortBytes(value: Int): ByteArray = bigEndian(value, 2)

    /** Two bytes, big-endian, as [intToBytes] (for example a port number). */
    @JvmStatic
    fun toByteArray(value: Int): ByteArray = bigEndian(value, 2)

    /** Four bytes, big-endian. */
    @JvmStatic
    fun toFourBytes(value: Int): ByteArray = bigEndian(value, 4)

    /** Four bytes, big-endian. */
    @JvmStatic
    fun toIntBytes(value: Int): ByteArray = bigEndian(value, 4)

    /** Four bytes, big-endian. */
    @JvmStatic
    fun intToByteArray(value: Int): ByteArray = bigEndian(value, 4)

    /** The low 8 bits of [value]. */
    @JvmStatic
    fun intToByte(value: Int): Byte = value.toByte()

    /**
     * A new array comes back in every case, and an empty one for null. The converters therefore
     * never return null and never change the caller's array. Any length is reversed, not just 2 or
     * 4.
     */
    private fun reversed(bytes: ByteArray?): ByteArray = bytes?.reversedArray() ?: ByteArray(0)

    /** A 2-byte field in the other byte order: {0x12, 0x34} gives {0x34, 0x12}. */
    @JvmStatic
    fun convertShortBytes(bytes: ByteArray?): ByteArray = reversed(bytes)

    /** A 4-byte field in the other byte order. */
    @JvmStatic
    fun convertIntBytes(bytes: ByteArray?): ByteArray = reversed(bytes)

    /** A 2-byte field in the other byte order, as [convertShortBytes]. */
    @JvmStatic
    fun decodeBytes(bytes: ByteArray?): ByteArray = reversed(bytes)

    /** A 2-byte field in the other byte order, as [convertShortBytes]. */
    @JvmStatic
    fun normalize(bytes: ByteArray?): ByteArray = reversed(bytes)

    /** A 4-byte field in the other byte order, as [convertIntBytes]. */
    @JvmStatic
    fun decodeInt(bytes: ByteArray?): ByteArray = reversed(bytes)

    // ---------------------------------------------------------------------------------------
    // Versions

    /** A firmware version field as a number: its big-endian value, e.g. {0, 0, 0, 38} gives 38. */
    @JvmStatic
    fun parseVersion(version: ByteArray?): Int = bytesToInt(version)

    /** Same as [parseVersion]. */
    @JvmStatic
    fun versionToInt(version: ByteArray?): Int = parseVersion(version)

    /** Same as [parseVersion]. */
    @JvmStatic
    fun formatVersion(version: ByteArray?): Int = parseVersion(version)

    // ---------------------------------------------------------------------------------------
    // Text fields

    /**
     * The text of a zero-padded UTF-8 field: the bytes before the first 0. Null gives "".
     */
    @JvmStatic
    fun byteArrayToString(bytes: ByteArray?): String {
        if (bytes == null) return ""
        // The first zero byte ends the text, and later bytes are ignored even if they are not
        // zero. With no zero the field is full and every byte is text, which is how stringToBytes
        // leaves a string that fills its length exactly.
        var end = bytes.indexOf(0.toByte())
        if (end < 0) end = bytes.size
        // Malformed UTF-8, such as a multi-byte character cut off at the field end, decodes to the
        // replacement character instead of throwing.
        return String(bytes, 0, end, Charsets.UTF_8)
    }

    /** Same as [byteArrayToString]. */
    @JvmStatic
    fun bytesToString(bytes: ByteArray?): String = byteArrayToString(bytes)

    /** A name field (gateway, account, device) as text, as [byteArrayToString]. */
    @JvmStatic
    fun formatName(bytes: ByteArray?): String = byteArrayToString(bytes)

    /** Same as [formatName]. */
    @JvmStatic
    fun formatString(bytes: ByteArray?): String = byteArrayToString(bytes)

    /** Same as [formatName]. */
    @JvmStatic
    fun decodeName(bytes: ByteArray?): String = byteArrayToString(bytes)

    /** Same as [formatName]. */
    @JvmStatic
    fun formatGatewayName(bytes: ByteArray?): String = byteArrayToString(bytes)

    /** Same as [formatName]; plain ASCII names decode unchanged. */
    @JvmStatic
    fun bytesToAsciiString(bytes: ByteArray?): String = byteArrayToString(bytes)

    /**
     * The text of a zero-padded name or account field, as [byteArrayToString]. Its callers
     * (the first gateway's name and account) show the field as text.
     */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String = byteArrayToString(bytes)

    /** A server address field (the gateway's server IP text) as text, as [byteArrayToString]. */
    @JvmStatic
    fun formatIp(bytes: ByteArray?): String = byteArrayToString(bytes)

    /**
     * An address as text. A text field (longer than 4 bytes, printable ASCII up to its zero
     * padding, like the gateway's server IP "192.168.1.1") gives that text; a binary address
     * (a 2-byte network address, say) gives its hex digits, e.g. {0x12, 0xAB} gives "12AB".
     */
    @JvmStatic
    fun formatAddress(bytes: ByteArray?): String {
        if (bytes == null) return ""
        // The text test comes first because a server address field is stored as text. Every other
        // address is shown as hex digits with no separator.
        return if (isPaddedText(bytes)) byteArrayToString(bytes) else toHexString(bytes)
    }

    private fun isPaddedText(bytes: ByteArray): Boolean {
        // Four bytes or fewer always counts as binary, so a 2-byte network address shows as hex
        // even when its bytes happen to be printable.
        if (bytes.size <= 4) return false
        var end = bytes.indexOf(0.toByte())
        if (end < 0) end = bytes.size
        // A field that starts with a zero, including an all-zero field, is not text.
        if (end == 0) return false
        for (i in 0 until end) {
            val c = bytes[i].toInt() and 0xFF
            // Only printable ASCII from 0x20 to 0x7E counts, so any multi-byte UTF-8 character
            // sends the field to hex.
            if (c < 0x20 || c > 0x7E) return false
        }
        for (i in end until bytes.size) {
            // Every byte after the first zero must also be zero, so a binary value that merely
            // holds a printable run followed by a zero is not taken for text.
            if (bytes[i] != 0.toByte()) return false
        }
        return true
    }

    /**
     * [text] as a field of exactly [length] bytes: UTF-8, zero-padded, and cut at the last whole
     * character that fits. Null counts as "".
     */
    @JvmStatic
    fun stringToBytes(text: String?, length: Int): ByteArray {
        val out = ByteArray(length)
        // Null or empty text gives a field of length zero bytes.
        if (text.isNullOrEmpty()) return out
        var used = 0
        var i = 0
        while (i < text.length) {
            // Stepping by code point keeps a surrogate pair, such as an emoji that takes 4 UTF-8
            // bytes, in one piece, so the cut never splits a character.
            val cp = text.codePointAt(i)
            val chars = Character.charCount(cp)
            val encoded = text.substring(i, i + chars).toByteArray(Charsets.UTF_8)
            // The first character that does not fit stops the loop, even if later ones would fit.
            // For example, "abé" at length 3: a and b take 2 bytes, é needs 2 more, so the result
            // is {'a', 'b', 0}.
            if (used + encoded.size > length) break
            System.arraycopy(encoded, 0, out, used, encoded.size)
            used += encoded.size
            i += chars
        }
        // Text that fills the length exactly has no zero terminator, and byteArrayToString then
        // reads the whole field.
        return out
    }

    /** Same as [stringToBytes]. */
    @JvmStatic
    fun toFixedBytes(text: String?, length: Int): ByteArray = stringToBytes(text, length)

    /** Same as [stringToBytes]. */
    @JvmStatic
    fun toFixedLengthBytes(text: String?, length: Int): ByteArray = stringToBytes(text, length)

    /** Same as [stringToBytes]. */
    @JvmStatic
    fun stringToByteArray(text: String?, length: Int): ByteArray = stringToBytes(text, length)

    /** Same as [stringToBytes]. */
    @JvmStatic
    fun encodeName(text: String?, length: Int): ByteArray = stringToBytes(text, length)

    /** Same as [stringToBytes]. */
    @JvmStatic
    fun asciizPadded(text: String?, length: Int): ByteArray = stringToBytes(text, length)

    /** Same as [stringToBytes]. */
    @JvmStatic
    fun fit(text: String?, length: Int): ByteArray = stringToBytes(text, length)

    /** Same as [stringToBytes]. */
    @JvmStatic
    fun fixLength(text: String?, length: Int): ByteArray = stringToBytes(text, length)

    /** Same as [stringToBytes]. */
    @JvmStatic
    fun padToBytes(text: String?, length: Int): ByteArray = stringToBytes(text, length)

    /**
     * A typed password in the form the account's 16-byte password field keeps and the gateway
     * compares at login: the text as it reads back from that field (UTF-8, cut to 16 bytes).
     * Two entries therefore compare equal exactly when the gateway would store the same bytes.
     */
    @JvmStatic
    fun encryptPassword(password: String?): String = byteArrayToString(stringToBytes(password, 16))

    // ---------------------------------------------------------------------------------------
    // Hex and MAC text

    /** Two upper-case hex digits for [b]: 0x0A gives "0A". */
    @JvmStatic
    fun byteToHex(b: Byte): String {
        // The mask brings the byte into 0..255 so both nibbles index table within 0..15. For 0xAB
        // (-85 as a Byte), v is 171, the high nibble 10 gives 'A' and the low nibble 11 gives 'B'.
        val v = b.toInt() and 0xFF
        return String(charArrayOf(table[v shr 4].toInt().toChar(), table[v and 0x0F].toInt().toChar()))
    }

    /** Same as [byteToHex]. */
    @JvmStatic
    fun byteToHexString(b: Byte): String = byteToHex(b)

    /** Same as [byteToHex]. */
    @JvmStatic
    fun formatByte(b: Byte): String = byteToHex(b)

    /** An endpoint number as unsigned decimal text: 0xFA gives "250". */
    @JvmStatic
    fun formatEndpoint(endpoint: Byte): String = (endpoint.toInt() and 0xFF).toString()

    private fun hex(bytes: ByteArray?, separator: String): String {
        if (bytes == null) return ""
        val sb = StringBuilder()
        for (i in bytes.indices) {
            // The separator goes only between bytes, so one byte gives none and an empty array
            // gives an empty string.
            if (i > 0) sb.append(separator)
            sb.append(byteToHex(bytes[i]))
        }
        return sb.toString()
    }

    /** Upper-case hex digits without separators: {0x12, 0xAB} gives "12AB". Null gives "". */
    @JvmStatic
    fun toHexString(bytes: ByteArray?): String = hex(bytes, "")

    /** Same as [toHexString]. */
    @JvmStatic
    fun toHex(bytes: ByteArray?): String = hex(bytes, "")

    /** Same as [toHexString]. */
    @JvmStatic
    fun byteArrayToHexString(bytes: ByteArray?): String = hex(bytes, "")

    /** Upper-case hex bytes separated by spaces: {0x12, 0xAB} gives "12 AB". */
    @JvmStatic
    fun bytesToHexString(bytes: ByteArray?): String = hex(bytes, " ")

    /** A MAC address as colon-separated hex, in array order: "00:12:4B:00:AA:0C". */
    @JvmStatic
    fun macToString(mac: ByteArray?): String = hex(mac, ":")

    /** Same as [macToString]. */
    @JvmStatic
    fun bytesToMac(mac: ByteArray?): String = hex(mac, ":")

    /** Same as [macToString]. */
    @JvmStatic
    fun formatMacAddress(mac: ByteArray?): String = hex(mac, ":")

    // ---------------------------------------------------------------------------------------
    // IPv4 text

    /** Whether [ip] is a dotted IPv4 address: four decimal parts of 0 to 255. */
    @JvmStatic
    fun isValidIp(ip: String?): Boolean {
        if (ip == null) return false
        // Kotlin's split with a String delimiter is literal, not a regex. Spaces around the
        // address are trimmed first, and a trailing dot adds an empty part, so "1.2.3." fails.
        val parts = ip.trim().split(".")
        if (parts.size != 4) return false
        for (p in parts) {
            // Allowing digits only rules out signs and inner spaces, and the 3-digit limit keeps
            // toInt in range. Leading zeros are accepted, so "010" passes and is read as 10.
            if (p.isEmpty() || p.length > 3 || !p.all { it in '0'..'9' }) return false
            if (p.toInt() > 255) return false
        }
        return true
    }

    /** A dotted IPv4 address as 4 bytes in written order; a malformed one gives 4 zero bytes. */
    @JvmStatic
    fun ipToBytes(ip: String?): ByteArray {
        val out = ByteArray(4)
        if (!isValidIp(ip)) return out
        // ip is not null here because isValidIp returned true. The same trim and split give the
        // four parts it checked.
        val parts = ip!!.trim().split(".")
        // toByte keeps the low 8 bits, so 200 is stored as the byte 0xC8, which is -56 when read
        // as signed.
        for (i in 0 until 4) out[i] = parts[i].toInt().toByte()
        return out
    }

    // ---------------------------------------------------------------------------------------
    // Display numbers

    private fun decimal(pattern: String): DecimalFormat = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))

    /** [value] with two decimals: 7.5 gives "7.50". */
    @JvmStatic
    fun getFormatDecimal2(value: Float): String = decimal("0.00").format(value.toDouble())

    /** An amount (energy, money) with two decimals, as [getFormatDecimal2]. */
    @JvmStatic
    fun formatNumber(value: Float): String = getFormatDecimal2(value)

    /** An amount with two decimals, as [getFormatDecimal2]. */
    @JvmStatic
    fun formatNumber(value: Double): String = decimal("0.00").format(value)

    /** A number field (firmware version, network address) as decimal text of its big-endian value. */
    @JvmStatic
    fun formatNumber(bytes: ByteArray?): String = bytesToInt(bytes).toString()

    /**
     * The kelvin number, without unit, for a colour temperature in mired (153..370) on a light
     * of colour temperature range [rangeType]; see [colorTemperatureKelvin].
     */
    @JvmStatic
    fun formatNumber(mired: Int, rangeType: Int): String = colorTemperatureKelvin(mired, rangeType).toString()

    /** A latitude or longitude with four decimals and a dot: 31.23041 gives "31.2304". */
    @JvmStatic
    fun formatCoordinate(value: Double): String = decimal("0.0000").format(value)

    /** Hours and minutes as "HH:mm": 7, 5 gives "07:05". */
    @JvmStatic
    fun formatTime(hour: Int, minute: Int): String = String.format(Locale.US, "%02d:%02d", hour, minute)

    // ---------------------------------------------------------------------------------------
    // Brightness

    /** A brightness level byte (0..254 unsigned) as a percentage 0..100, rounded. */
    @JvmStatic
    fun brightnessToPercent(level: Byte): Int {
        val v = level.toInt() and 0xFF
        // Adding 127, half of 254, rounds to the nearest percent: level 127 gives 12827 / 254 =
        // 50, level 2 gives 327 / 254 = 1, and 254 gives 100. Level 255 also gives 100.
        return minOf(100, (v * 100 + 127) / 254)
    }

    /** Same as [brightnessToPercent]. */
    @JvmStatic
    fun toPercent(level: Byte): Int = brightnessToPercent(level)

    /** [brightnessToPercent] as text, without the percent sign. */
    @JvmStatic
    fun brightnessPercent(level: Byte): String = brightnessToPercent(level).toString()

    // ---------------------------------------------------------------------------------------
    // Colour temperature

    /**
     * The colour temperature (mired) of the inverted colour temperature bar: 153..370 over
     * progress 217..0, so progress 0 gives 370 and 217 gives 153.
     */
    @JvmStatic
    fun progressToColorTemperature(progress: Int): Int =
        (MIRED_MAX - progress).coerceIn(MIRED_MIN, MIRED_MAX)

    /** [progressToColorTemperature] as 2 big-endian bytes, as [intToBytes]. */
    @JvmStatic
    fun progressToColorTemperatureBytes(progress: Int): ByteArray = intToBytes(progressToColorTemperature(progress))

    /** Same as [progressToColorTemperatureBytes]: the argument is the bar progress. */
    @JvmStatic
    fun colorTemperatureToBytes(progress: Int): ByteArray = progressToColorTemperatureBytes(progress)

    /** Lowest and highest kelvin of each colour temperature range type (the screens' labels). */
    private fun kelvinRange(rangeType: Int): IntArray = when (rangeType) {
        // Each pair is [lowest, highest], and colorTemperatureKelvin puts index 1, the cold end,
        // at 153 mired. Any other type, including 0 or a negative number, falls back to
        // 2700..6500.
        1 -> intArrayOf(2700, 6000)
        2 -> intArrayOf(3000, 6000)
        3 -> intArrayOf(3000, 5500)
        4 -> intArrayOf(2500, 5500)
        5 -> intArrayOf(2200, 6500)
        6 -> intArrayOf(3000, 6500)
        7 -> intArrayOf(3000, 5000)
        else -> intArrayOf(2700, 6500)
    }

    /**
     * Kelvin for a colour temperature in mired on a light of range type [rangeType]: the scale
     * 153..370 is laid linearly over the type's range, warmest at 370. With the default range
     * (2700 K to 6500 K), 153 gives 6500 and 370 gives 2700. Values outside 153..370 are clamped.
     */
    @JvmStatic
    fun colorTemperatureKelvin(mired: Int, rangeType: Int): Int {
        val range = kelvinRange(rangeType)
        // Clamping keeps the result inside the type's kelvin range for any input.
        val m = mired.coerceIn(MIRED_MIN, MIRED_MAX)
        val span = (MIRED_MAX - MIRED_MIN).toDouble()
        // The integer product is divided by 217.0, so the fraction is kept until the final
        // rounding. With the default range, 261 mired gives 6500 - 108 * 3800 / 217 = 6500 -
        // 1891.2, which rounds to 4609.
        return (range[1] - (m - MIRED_MIN) * (range[1] - range[0]) / span).roundToInt()
    }

    /** Display text of a colour temperature in mired, e.g. "2700K"; see [colorTemperatureKelvin]. */
    @JvmStatic
    fun formatColorTemperature(mired: Int, rangeType: Int): String = "${colorTemperatureKelvin(mired, rangeType)}K"

    /** Same as [formatColorTemperature]. */
    @JvmStatic
    fun formatTemperature(mired: Int, rangeType: Int): String = formatColorTemperature(mired, rangeType)

    /** Same as [formatColorTemperature]. */
    @JvmStatic
    fun colorTemperatureToString(mired: Int, rangeType: Int): String = formatColorTemperature(mired, rangeType)

    /** Same as [formatColorTemperature]. */
    @JvmStatic
    fun colorTemperatureText(mired: Int, rangeType: Int): String = formatColorTemperature(mired, rangeType)

    /** Same as [formatColorTemperature]. */
    @JvmStatic
    fun colorTemperatureToText(mired: Int, rangeType: Int): String = formatColorTemperature(mired, rangeType)

    /** Same as [formatColorTemperature]. */
    @JvmStatic
    fun colorTemperatureToDisplayText(mired: Int, rangeType: Int): String = formatColorTemperature(mired, rangeType)

    // ---------------------------------------------------------------------------------------
    // Colour (CIE 1931 xy, each coordinate scaled by 65535 as ZigBee colour control sends it)

    private fun gammaExpand(c: Double): Double =
        if (c > 0.04045) ((c + 0.055) / 1.055).pow(2.4) else c / 12.92

    /**
     * This is the inverse of gammaExpand and follows the sRGB transfer function: linear below a
     * small threshold and a 1/2.4 power above it. It maps linear light 0..1 to an encoded channel
     * 0..1.
     */
    private fun gammaCompress(c: Double): Double =
        if (c <= 0.0031308) 12.92 * c else 1.055 * c.pow(1.0 / 2.4) - 0.055

    /**
     * sRGB (0..255 each) to the colour's xy coordinates scaled by 65535, as [x, y]. Black gives
     * [0, 0].
     */
    @JvmStatic
    fun rgbToColorValues(red: Int, green: Int, blue: Int): IntArray {
        // Channels are clamped to 0..255 and linearised before the sRGB (D65) to CIE XYZ matrix is
        // applied, because that matrix expects linear light.
        val r = gammaExpand(red.coerceIn(0, 255) / 255.0)
        val g = gammaExpand(green.coerceIn(0, 255) / 255.0)
        val b = gammaExpand(blue.coerceIn(0, 255) / 255.0)
        val x = r * 0.4124 + g * 0.3576 + b * 0.1805
        val y = r * 0.2126 + g * 0.7152 + b * 0.0722
        val z = r * 0.0193 + g * 0.1192 + b * 0.9505
        // x and y are X and Y divided by the sum, so only chromaticity is kept and brightness is
        // lost. White gives about (0.3127, 0.3290), scaled to 20494 and 21561, and every grey
        // gives the same pair.
        val sum = x + y + z
        // The sum is 0 only when all three channels are 0, and this check prevents the division by
        // zero.
        if (sum <= 0.0) return intArrayOf(0, 0)
        return intArrayOf(
            (x / sum * 65535).roundToInt().coerceIn(0, 65535),
            (y / sum * 65535).roundToInt().coerceIn(0, 65535)
        )
    }

    /**
     * xy coordinates scaled by 65535 to sRGB at full brightness, as [r, g, b] 0..255: the
     * brightest channel is 255. Pure green's xy (11298, 48522) gives about (0, 255, 0) and
     * white's (20480, 21845) about (255, 255, 255). A y of 0 gives [0, 0, 0].
     */
    @JvmStatic
    fun xyToRgb(xValue: Int, yValue: Int): IntArray {
        val x = xValue / 65535.0
        val y = yValue / 65535.0
        if (y <= 0.0) return intArrayOf(0, 0, 0)
        // xy carries no brightness, so Y is fixed at 1 and the channels are rescaled afterwards.
        val bigY = 1.0
        val bigX = bigY / y * x
        val bigZ = bigY / y * (1.0 - x - y)
        // This is the XYZ to linear sRGB matrix. Colours outside the sRGB gamut produce negative
        // channels, which the next lines clamp to 0.
        var r = bigX * 3.2406 - bigY * 1.5372 - bigZ * 0.4986
        var g = -bigX * 0.9689 + bigY * 1.8758 + bigZ * 0.0415
        var b = bigX * 0.0557 - bigY * 0.2040 + bigZ * 1.0570
        r = maxOf(0.0, r)
        g = maxOf(0.0, g)
        b = maxOf(0.0, b)
        // Dividing by the largest channel puts it at 1.0, which gamma keeps at 1.0 and so becomes
        // 255. For example, x = y = 21845 gives linear (1.2048, 0.9484, 0.9087), scaled to (1,
        // 0.787, 0.754) and encoded as about (255, 229, 225).
        val max = maxOf(r, g, b)
        if (max <= 0.0) return intArrayOf(0, 0, 0)
        r = gammaCompress(r / max)
        g = gammaCompress(g / max)
        b = gammaCompress(b / max)
        return intArrayOf(
            (r * 255).roundToInt().coerceIn(0, 255),
            (g * 255).roundToInt().coerceIn(0, 255),
            (b * 255).roundToInt().coerceIn(0, 255)
        )
    }

    /** Same as [xyToRgb]. */
    @JvmStatic
    fun colorValuesToRgb(xValue: Int, yValue: Int): IntArray = xyToRgb(xValue, yValue)

    /** Same as [xyToRgb]. */
    @JvmStatic
    fun colorToRgb(xValue: Int, yValue: Int): IntArray = xyToRgb(xValue, yValue)

    /** Same as [xyToRgb]. */
    @JvmStatic
    fun toRgb(xValue: Int, yValue: Int): IntArray = xyToRgb(xValue, yValue)

    /**
     * A 4-byte colour field (x then y, each 2 bytes big-endian) as an opaque ARGB colour int,
     * via [xyToRgb].
     */
    @JvmStatic
    fun bytesToRgb(bytes: ByteArray?): Int {
        // Fewer than 4 bytes gives 0, which is a fully transparent black. Bytes after the fourth
        // are ignored.
        if (bytes == null || bytes.size < 4) return 0
        val x = bytesToInt(bytes.copyOfRange(0, 2))
        val y = bytesToInt(bytes.copyOfRange(2, 4))
        val rgb = xyToRgb(x, y)
        // Alpha 0xFF in the top byte makes the Int negative. Each channel is 0..255, so the
        // shifted fields never overlap.
        return (0xFF shl 24) or (rgb[0] shl 16) or (rgb[1] shl 8) or rgb[2]
    }
}
