/*
 * Gives files and directories one nullable name for the picker's lists.
 */
package app.filepicker

/**
 * An entry of the file picker's lists (a file or a directory), known by its name.
 */
interface NamedItem {
    val name: String?
}
