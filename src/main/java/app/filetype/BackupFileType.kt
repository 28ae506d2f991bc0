/*
 * Recognises a backup database file: a regular file, not a directory, whose name has the fixed
 * prefix and ends in ".db". Both name tests are case-sensitive.
 */
package app.filetype

import java.io.File

/**
 * A database file of a backup folder: the backup copies the app's database files, whose names
 * start with "iLightsIn", and the restore reads the folder of the picked ".db" file.
 */
object BackupFileType : FileType() {
    @JvmStatic
    fun matches(file: File): Boolean =
        file.isFile && file.name.startsWith("iLightsIn") && file.name.endsWith(".db")
}
