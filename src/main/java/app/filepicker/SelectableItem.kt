package app.filepicker

import app.filetype.FileType
import java.io.File

class SelectableItem(
    var listener: ValueChangeListener,
    override val name: String,
    var fullPath: String,
    selected: Boolean,
    var isVisible: Boolean,
    var isEnabled: Boolean,
    nameFilter: NameFilter?
) : NamedItem {
    /**
     * Assigning this field directly skips the listener.
     */
    @JvmField
    var selected: Boolean = selected

    // The filter passed in is not kept; it always starts out empty
    var nameFilter: NameFilter? = null

    /**
     * Stores the value and then notifies the listener with it.
     */
    fun setSelected(selected: Boolean) {
        this.selected = selected
        listener.onValueChanged(selected)
    }

    /** Whether the entry at fullPath is a directory (read from the file system). */
    val isDir: Boolean
        get() = File(fullPath).isDirectory

    /** The kind of the file at fullPath, or null for a directory or a file of no known kind. */
    val fileType: FileType?
        get() = FileType.of(File(fullPath))
}
