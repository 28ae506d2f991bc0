/*
 * Formats chart axis values to two decimals through FormatHelper.
 */
package app.energy.ui

import app.device.FormatHelper
import com.github.mikephil.charting.formatter.ValueFormatter

class DecimalAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        var decimal: String = ""
        // A value of exactly 0f returns an empty string, so the zero line of the axis carries no
        // text.
        if (value != 0f) {
            decimal = FormatHelper.getFormatDecimal2(value)
        }

        return decimal.toString()
    }
}
