/*
 * On confirmation, deletes the given file through the activity. Only if the file is then gone does
 * it show a message and reload the list.
 */
package app.filepicker

import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.component.FilePickerActivity
import java.io.File

class DeleteFileCallback(
    private val activity: FilePickerActivity,
    private val file: File
) : DialogCallback() {
    override fun onConfirm() {
        val file = file
        activity.deleteFile(file)
        activity.logInfo("file exists? ${file.exists()}")
        // If the file still exists, no message is shown and the list is not reloaded.
        if (!file.exists()) {
            activity.showToastMessage(activity, activity.getString(2131820748))
            FilePickerActivity.refreshList(activity)
        }
    }
}
