/*
 * Formats chart entry values to two decimals through FormatHelper.
 */
package app.energy.ui

import app.device.FormatHelper
import com.github.mikephil.charting.formatter.ValueFormatter

class DecimalValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        var decimal: String = ""
        // A value of exactly 0f gives an empty label, so zero entries show no number.
        if (value != 0f) {
            decimal = FormatHelper.getFormatDecimal2(value)
        }

        return decimal.toString()
    }
}
