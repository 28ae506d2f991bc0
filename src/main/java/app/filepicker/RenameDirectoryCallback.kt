/*
 * Renames the given file to the entered name under the picker's root path. The list is reloaded
 * only if the rename succeeds.
 */
package app.filepicker

import android.text.TextUtils
import callback.PercentPickerCallback
import com.soldavel.ilightsinv2.component.FilePickerActivity
import java.io.File

class RenameDirectoryCallback(
    private val activity: FilePickerActivity,
    private val file: File
) : PercentPickerCallback {
    override fun onInputConfirmed(directoryName: String) {
        if (TextUtils.isEmpty(directoryName)) {
            activity.showToastMessage(activity, activity.getString(2131820778))
        } else if (activity.rootPath != null && file.renameTo(File(activity.rootPath, directoryName))) {
            FilePickerActivity.refreshList(activity)
        }
    }
}
