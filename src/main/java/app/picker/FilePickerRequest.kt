/*
 * Carries the options of one file picker run and starts the picker. The fields are plain mutable
 * values with defaults (type and mode 0, several picks allowed, checkboxes shown), so a caller
 * sets them before launch. launch uses the holder only to find the calling activity.
 */
package app.picker

import android.content.Intent
import com.soldavel.ilightsinv2.base.DialogCallback
import app.settings.AppSettingsHolder

/**
 * What the file picker is asked for: which kind of entries may be picked, how many, which ones
 * are listed, and whether folder rows show a checkbox. The backup screens build one, store it in
 * AppSettingsHolder.request and call [launch]; the picker screen and its adapters read it back
 * through AppSettingsHolder.instance.get().
 */
class FilePickerRequest(val holder: AppSettingsHolder) {

    /** 1: folders (backup target), 3: folders and backup files (restore source). */
    @JvmField
    var pickerType: Int = 0

    /** 1: pick a folder, 2: pick a file. */
    @JvmField
    var selectionMode: Int = 0

    /** Narrows the listed entries (its c(list) returns the entries to show); null lists all. */
    @JvmField
    var filter: DialogCallback? = null

    /** Whether more than one entry may be picked. */
    @JvmField
    var multiple: Boolean = true

    /** Whether folder rows hide their checkbox. */
    @JvmField
    var hideCheckbox: Boolean = false

    /**
     * Opens the picker from the activity in holder.activityRef, for a result with [requestCode].
     * Does nothing when that activity is gone.
     */
    fun launch(requestCode: Int) {
        // The weak reference may be unset, or cleared once the activity is collected; in either
        // case no picker starts and no result will arrive.
        val activity = holder.activityRef?.get() ?: return
        // The target is named by a class-name string, so renaming that activity breaks the launch
        // at run time rather than at build time.
        val intent = Intent().setClassName(activity, PICKER_ACTIVITY)
        activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        const val PICKER_ACTIVITY = "com.soldavel.ilightsinv2.component.FilePickerActivity"
    }
}
