/*
 * Maps x-axis positions to the text labels it is given.
 */
package app.energy.ui

import java.util.ArrayList
import com.github.mikephil.charting.formatter.ValueFormatter

class XAxisLabelFormatter(
    private val labels: List<String>
) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // The index is truncated, then wrapped by modulo, so with 12 labels a value of 13.7 shows
        // labels[1]; an empty list divides by zero.
        return labels.get(value.toInt() % labels.size)
    }
}
