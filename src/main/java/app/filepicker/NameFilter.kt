/*
 * Decides whether a name passes. The name may be null.
 */
package app.filepicker

interface NameFilter {
    fun accept(name: String?): Boolean
}
