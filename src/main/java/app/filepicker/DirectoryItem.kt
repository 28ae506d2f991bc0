/*
 * A named list entry that also carries its directory name.
 */
package app.filepicker

class DirectoryItem(
    val dirName: String,
    override val name: String?
) : NamedItem
