package app.energy.ui

import app.device.FormatHelper
import chart.BaseValueFormatter

class DecimalAxisFormatter : BaseValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        var decimal: String = ""
        // Zero gives an empty string, so the axis origin stays unlabelled.
        if (value != 0f) {
            decimal = FormatHelper.getFormatDecimal2(value)
        }

        return decimal.toString()
    }
}
