/*
 * Keeps a TabLayout's three colours in a config that starts from the TabColors defaults. Callers
 * change the colours they want, then push all three onto the view at once with applyStyle or
 * install.
 */
package app.tabs

import app.theme.TabColors
import com.google.android.material.tabs.TabLayout

/** Colours of a TabLayout: the indicator line and the text of unselected and selected tabs. */
object TabIndicatorStyler {

    /**
     * Collects the colours, then [applyStyle] (or [install]) sets them on the view. Nothing changes
     * on the view before that call.
     */
    class TabIndicatorConfig(private val view: TabLayout) {
        /**
         * The defaults come from TabColors: blue for the indicator and the selected text, grey for
         * other tab text.
         */
        var indicatorColor: Int = TabColors.indicator
        var textColor: Int = TabColors.text
        var selectedColor: Int = TabColors.selected

        /** The indicator line colour under another name. */
        var underlineColor: Int
            get() = indicatorColor
            set(value) {
                // The setter writes straight through, so underlineColor and indicatorColor are one
                // value and the last one set wins.
                indicatorColor = value
            }

        /** The unselected tab text colour under another name. */
        var unselectedColor: Int
            get() = textColor
            set(value) {
                textColor = value
            }

        fun applyStyle() {
            view.setSelectedTabIndicatorColor(indicatorColor)
            // The unselected text colour goes first and the selected one second, the order
            // setTabTextColors takes them in.
            view.setTabTextColors(textColor, selectedColor)
        }

        fun install() = applyStyle()
    }
}
