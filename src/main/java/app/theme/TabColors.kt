/*
 * Keeps the colours as constant ARGB ints, and @JvmField makes each one a plain static field that
 * Java reads directly. Many names share one value, so changing BLUE recolours the highlight, the
 * tabs, the selected card and the chart together.
 */
package app.theme

/**
 * The colours the screens set in code (ARGB ints): tab text and indicator, the keyword highlight,
 * the selected scene card, the energy chart line, and the seven preset swatches of the colour-light
 * control.
 */
object TabColors {
    /** The app's blue, also the literal keyword highlight colour (#60ADF6) used by several lists. */
    private const val BLUE = 0xFF60ADF6.toInt()
    /**
     * Hex literals with alpha FF are larger than Int.MAX_VALUE, so Kotlin reads them as Long.
     * toInt keeps the low 32 bits, which gives a negative Int with full alpha.
     */
    private const val GREY = 0xFF999999.toInt()
    private const val DARK = 0xFF333333.toInt()

    // Keyword highlight in search results.
    @JvmField val highlightColor: Int = BLUE
    /**
     * KEYWORD holds the same value as highlightColor.
     */
    @JvmField val KEYWORD: Int = BLUE

    // Tabs: indicator and selected tab text, and the text of unselected tabs.
    @JvmField val indicator: Int = BLUE
    @JvmField val selected: Int = BLUE
    /**
     * accentColor is BLUE as well, like indicator and selected.
     */
    @JvmField val accentColor: Int = BLUE
    @JvmField val text: Int = GREY
    /**
     * text, defaultText and textColor are all GREY.
     */
    @JvmField val defaultText: Int = GREY

    /** Unselected tab text; also the colour of the unit after an energy figure. */
    @JvmField val textColor: Int = GREY

    // Scene cards: the selected card is blue with a white title, others white with dark text.
    @JvmField val selectedBackgroundColor: Int = BLUE
    @JvmField val normalTextColor: Int = DARK

    /** The energy chart's line. */
    @JvmField val chartColor: Int = BLUE

    // Swatches of the colour-light presets, the colours of the xy pairs each preset sends.
    /** Red (x 45684, y 19588). */
    @JvmField val presetColor1: Int = 0xFFFF0000.toInt()
    /** Magenta (x 19196, y 9424). */
    @JvmField val presetColor2: Int = 0xFFE322FF.toInt()
    /** Blue (x 8900, y 2621). */
    @JvmField val presetColor3: Int = 0xFF0000FF.toInt()
    /** Cyan (x 14999, y 19711). */
    @JvmField val presetColor4: Int = 0xFF59E8FF.toInt()
    /** Green (x 11298, y 48522). */
    @JvmField val presetColor5: Int = 0xFF00FF00.toInt()
    /** Yellow (x 30251, y 31520). */
    @JvmField val presetColor6: Int = 0xFFFFD000.toInt()
    /** White (x 20480, y 21845). */
    @JvmField val presetColor7: Int = 0xFFFFFFFF.toInt()
}
