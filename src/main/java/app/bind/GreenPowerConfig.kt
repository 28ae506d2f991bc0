/*
 * Each function id equals its position in functionTypes, so position 4 of the string arrays maps
 * to id 4. format prints through String.format with the default locale; for example, 370.format(0)
 * gives "370".
 */
package app.bind

/**
 * The functions a green-power panel button can trigger on a device, by id, in the order of the
 * string arrays R.array.function_array and R.array.gp_global_config that name them: 0 none, 1 on,
 * 2 off, 3 on/off, 4-6 brightness up, down, stop, 7-9 warmer, cooler, colour stop, 10 full
 * brightness, 11 a brightness (value in %), 12 a colour temperature (value + 153 mired).
 */
object GreenPowerConfig {
    @JvmField
    val functionTypes = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)
}

/** The number with [digits] decimals, as the green-power function screen shows its values. */
fun Int.format(digits: Int): String = String.format("%.${digits}f", this.toDouble())
