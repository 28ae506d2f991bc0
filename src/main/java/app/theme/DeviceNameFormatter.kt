/*
 * Builds a coloured Spannable from the name and keyword given at construction and keeps it in one
 * field. The result is whatever the last call to highlight or addExtraText produced, and the
 * getters only return that field.
 */
package app.theme

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Colours part of a name for a list row. [highlight] colours every occurrence of the keyword in
 * the name (case-sensitive, as the search filters match) and gives null when there is nothing to
 * colour; [addExtraText] appends the extra text to the name in the colour. The coloured text is
 * then read with [getFormattedText] (or one of its other names).
 */
class DeviceNameFormatter(
    private val context: Context?,
    private val name: String?,
    private val keyword: String?,
    private val color: Int
) {
    private var formatted: Spannable? = null

    /** Colours each occurrence of the keyword; null when the name or keyword is empty or absent. */
    fun highlight(): DeviceNameFormatter? {
        val text = name
        val key = keyword
        // A null or empty name or keyword gives null and leaves any earlier result in place.
        if (text.isNullOrEmpty() || key.isNullOrEmpty()) return null
        var start = text.indexOf(key)
        // No occurrence also gives null, before any builder is made.
        if (start < 0) return null
        val builder = SpannableStringBuilder(text)
        while (start >= 0) {
            builder.setSpan(
                ForegroundColorSpan(color), start, start + key.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The search resumes after each match, so matches never overlap: the keyword "aa" in
            // "aaa" colours only positions 0 to 2.
            start = text.indexOf(key, start + key.length)
        }
        formatted = builder
        return this
    }

    /**
     * highlightKeyword and format are other names for highlight.
     */
    fun highlightKeyword(): DeviceNameFormatter? = highlight()

    fun format(): DeviceNameFormatter? = highlight()

    /** The name followed by the extra text (the third argument), the extra text coloured. */
    fun addExtraText(): DeviceNameFormatter {
        // Here the keyword is the extra text, and a null name or keyword counts as empty.
        val text = name ?: ""
        val extra = keyword ?: ""
        val builder = SpannableStringBuilder(text).append(extra)
        if (extra.isNotEmpty()) {
            // The span starts where the name ends: the name "Lamp" with the extra text "(2)"
            // colours positions 4 to 7.
            builder.setSpan(
                ForegroundColorSpan(color), text.length, text.length + extra.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        formatted = builder
        return this
    }

    /** The coloured text, or null before [highlight] or [addExtraText] has produced one. */
    fun getFormattedText(): Spannable? = formatted

    fun spannable(): Spannable? = formatted

    fun styledText(): Spannable? = formatted

    fun getResult(): Spannable? = formatted

    fun build(): Spannable? = formatted
}
