/*
 * Carries one group's channel levels to the event's listeners; totalPower is set after
 * construction and stays 0 until then.
 */
package event

/**
 * The five channels (red, green, blue, cold, warm) and total power of a DALI group, posted by the
 * DALI five-channel screen when it saves and closes.
 */
class DaliRgbEvent(
    val gatewayIndex: Int,
    val address: ByteArray,
    val endpoint: Byte,
    val r: Int,
    val g: Int,
    val b: Int,
    val cw: Int,
    val ww: Int
) {
    var totalPower: Int = 0
}
