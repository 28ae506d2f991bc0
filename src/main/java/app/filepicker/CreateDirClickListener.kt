/*
 * Asks for a name in an input dialog and creates a directory with that name directly under the
 * picker's root path. The list is then reloaded.
 */
package app.filepicker

import android.text.TextUtils
import android.view.View
import callback.PercentPickerCallback
import com.soldavel.ilightsinv2.component.FilePickerActivity
import java.io.File

class CreateDirClickListener(
    private val activity: FilePickerActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showInputDialog(
            activity.getString(2131820709),
            "",
            object : PercentPickerCallback {
                override fun onInputConfirmed(directoryName: String) {
                    // An empty name shows a message and creates nothing.
                    if (TextUtils.isEmpty(directoryName)) {
                        activity.showToastMessage(activity, activity.getString(2131820778))
                        return
                    }
                    // If no root path has been set yet, the input is dropped silently.
                    if (activity.rootPath != null) {
                        val newDir = File(activity.rootPath, directoryName)
                        // mkdir fails if the directory already exists or its parent is missing. In
                        // that case a message is shown and the list is left as it is.
                        if (!newDir.mkdir()) {
                            activity.showToastMessage(activity, activity.getString(2131820710))
                        } else {
                            FilePickerActivity.refreshList(activity)
                        }
                    }
                }
            }
        )
    }
}
