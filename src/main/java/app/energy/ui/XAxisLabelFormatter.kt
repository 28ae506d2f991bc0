package app.energy.ui

import java.util.ArrayList
import chart.BaseValueFormatter

class XAxisLabelFormatter(
    private val labels: List<String>
) : BaseValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Modulo wraps: with 3 labels, value 4 shows labels[1]; labels must be non-empty.
        return labels.get(value.toInt() % labels.size)
    }
}
