/*
 * Maps a file to its kind; backup database files are the only kind, and any other file gives null.
 */
package app.filetype

import java.io.File

/** The kind of a file listed in the file picker; [of] returns null for a file of no known kind. */
sealed class FileType {
    companion object {
        @JvmStatic
        fun of(file: File): FileType? = when {
            BackupFileType.matches(file) -> BackupFileType
            else -> null
        }
    }
}
