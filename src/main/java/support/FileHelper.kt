/*
 * Writes a report of each uncaught exception to a crash log and then passes the exception on, and
 * works out where the crash log and the stored pictures live on disk. After `uncaughtException`
 * writes the report, the handler that was the default when the helper was built still runs.
 * `writeCrashLog` and the upload side both reach the log through `getCacheFile`. `application`
 * must be set before a crash for any report to be written; until then, reports are skipped without
 * a sound.
 */
package support

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The crash handler MyApplication installs, and the app's file locations.
 *
 * On an uncaught exception it appends a report (time, installation [uuid], device, thread and
 * stack trace) to the crash log in the app's files dir, then hands the exception on to the
 * default handler that was in place when this helper was made. LoginActivity's upload task
 * later finds that log through [getCacheFile].
 */
class FileHelper : Thread.UncaughtExceptionHandler {

    /** Set by MyApplication right after construction; the crash log is written under its files dir. */
    var application: Application? = null

    /** The installation UUID, written into each report so reports can be told apart. */
    var uuid: String = ""

    /**
     * The same text as `TAG`; it is the log tag for every message this handler writes.
     */
    val tag: String = TAG

    /** Captured now: MyApplication installs this helper as the new default right afterwards. */
    private val previousHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // The write is wrapped so that a failure while reporting, such as a full disk, can't stop
        // the earlier handler from getting the original exception.
        try {
            writeCrashLog(thread, throwable)
        } catch (e: Throwable) {
            Log.e(tag, "crash log not written", e)
        }
        val next = previousHandler
        // When no earlier handler exists (or it is this helper), the exception is only logged
        // here.
        if (next != null && next !== this) {
            next.uncaughtException(thread, throwable)
        } else {
            Log.e(tag, "uncaught exception in " + thread.name, throwable)
        }
    }

    /**
     * Appends instead of overwriting, so the reports of several crashes pile up in one file until
     * something removes it. When `application` is still null, or the log can't be found or made,
     * it returns and writes nothing.
     */
    private fun writeCrashLog(thread: Thread, throwable: Throwable) {
        val app = application ?: return
        val file = getCacheFile(app, app.filesDir, true) ?: return
        // `use` closes the writer even if printing the stack trace throws. Closing it flushes the
        // report to the file.
        PrintWriter(FileWriter(file, true)).use { out ->
            out.println("time: " + SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()))
            out.println("uuid: $uuid")
            out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE)
            out.println("thread: " + thread.name)
            throwable.printStackTrace(out)
            out.println()
        }
        Log.e(tag, "crash log written to " + file.absolutePath)
    }

    companion object {
        const val TAG = "CrashHandler"
        const val CRASH_LOG_NAME = "crash.log"

        /**
         * The crash log. [dir] is the app's files dir or the data dir above it (LoginActivity
         * passes dataDir); the log always sits in the files dir. Returns the log when it exists
         * and holds something; otherwise, with [create], an empty new log, and without it null.
         */
        @JvmStatic
        fun getCacheFile(context: Context, dir: File, create: Boolean): File? {
            val filesDir = context.filesDir
            // Example: when the data dir is passed, the files dir's parent equals it, so the log
            // goes into the files dir. When the files dir itself is passed, it has a different
            // parent, so `dir` is used as it is. Both cases end in the same file.
            val logDir = if (filesDir != null && dir.absoluteFile == filesDir.parentFile?.absoluteFile) {
                filesDir
            } else {
                dir
            }
            val file = File(logDir, CRASH_LOG_NAME)
            // An existing empty log counts only when creating. A reader that passes `create =
            // false` gets null for it, so it never uploads an empty report.
            if (file.isFile && (create || file.length() > 0)) {
                return file
            }
            if (!create) {
                return null
            }
            return try {
                // The results of `mkdirs` and `createNewFile` are not checked. A log that another
                // caller just created is still returned.
                logDir.mkdirs()
                file.createNewFile()
                file
            } catch (e: IOException) {
                null
            }
        }

        /**
         * The picture stored for item [name] in folder [folder] ("AreaImage", "SceneImage",
         * "AccountImage"): "<name>.jpg" in that folder of the app's external pictures dir, or of
         * its files dir when external storage is unavailable. The folder is created if missing.
         */
        @JvmStatic
        fun getPictureFile(context: Context, folder: String, name: String): File {
            // `getExternalFilesDir` gives null when shared storage isn't mounted, and then
            // pictures fall back to internal storage. A picture saved under one base is not found
            // later under the other.
            val base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
            val dir = File(base, folder)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // Example: folder "AreaImage" and name "12" give `<base>/AreaImage/12.jpg`.
            return File(dir, "$name.jpg")
        }

        /** Absolute path of [getPictureFile]; the file itself may not exist yet. */
        @JvmStatic
        fun picturePath(context: Context, folder: String, name: String): String =
            getPictureFile(context, folder, name).absolutePath
    }
}
