/*
 * One constant, AMBER. Its value holds 0xA0 converted with toByte, which keeps the bit pattern, so
 * as a signed Byte it reads -96.
 */
package app.area.handler

/**
 * The op code the DALI five-channel screen sends in its DALI test command when it opens, to ask
 * the light for its state. The code names no value; 0xA0 is this app's choice (the DALI query of
 * the actual level), and the stand-in gateway mirrors it like any DALI test command.
 */
enum class LedColor(val value: Byte) {
    AMBER(0xA0.toByte())
}
