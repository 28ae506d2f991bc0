/*
 * Keeps the file picker's hand-off values in one Kotlin object, so they outlive the screens that
 * set and read them.
 */
package app.settings

import android.app.Activity
import app.picker.FilePickerRequest
import java.lang.ref.WeakReference

/**
 * Process-wide holder of the file picker: the screen that opened it, the request it was opened
 * with, and the paths the user picked. The backup screen sets [activityRef] and [request] before
 * launching the picker; the picker's confirm button stores the choice in [selectedPaths], which
 * the backup screen reads back as [paths] when the result arrives.
 */
object AppSettingsHolder {

    @JvmStatic
    val instance: AppSettingsHolder
        get() = this

    /**
     * Weak, so holding the opener does not keep a finished activity alive; readers must allow for
     * null.
     */
    @JvmField
    var activityRef: WeakReference<Activity>? = null

    @JvmField
    var request: FilePickerRequest? = null

    /** The paths picked last; empty until the picker returns. */
    @JvmField
    var paths: ArrayList<String> = ArrayList()

    /**
     * Assigning replaces paths with the given list, so references to the old list no longer see
     * later picks.
     */
    var selectedPaths: ArrayList<String>
        get() = paths
        set(value) {
            paths = value
        }

    /** The request the picker is working on; only valid while a picker is open. */
    fun get(): FilePickerRequest =
        request ?: throw IllegalStateException("no file picker request")
}
