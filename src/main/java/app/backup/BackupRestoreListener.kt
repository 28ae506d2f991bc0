/*
 * Starts the restore flow from the backup screen. A click records pending action 2 on the activity
 * and stores a weak reference to the activity in the shared AppSettingsHolder object. It then
 * stores a configured file picker request there and launches the picker with request code 0x2537.
 * The filter limits the picker to directories and to items whose file type is BackupFileType.
 */
package app.backup

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import app.filepicker.SelectableItem
import app.filetype.BackupFileType
import app.settings.AppSettingsHolder
import app.picker.FilePickerRequest
import com.soldavel.ilightsinv2.activity.Backup.BackupDataActivity
import java.lang.ref.WeakReference

//=================================================================
class BackupRestoreListener(private val activity:BackupDataActivity):View.OnClickListener{
//=================================================================
    override fun onClick(v: View) {
        // The value 2 sets this flow apart from BackupStartListener, which sets 1 before launching
        // with the same request code.
        activity.pendingAction = 2
        val holder = AppSettingsHolder
        // Activity 引用
        holder.activityRef = WeakReference(activity)
        // 构造请求
        val request = FilePickerRequest(holder)
        request.pickerType = 3
        request.selectionMode = 2
        // keep folders and backup files
        request.filter = object : DialogCallback() {
            override fun filterItems(list: ArrayList<SelectableItem>): ArrayList<SelectableItem> {
                // Folders stay in the list so the user can move through them. filter builds a new
                // list and leaves the input list unchanged.
                return ArrayList(list.filter { it.isDir || it.fileType is BackupFileType })
            }
        }
        // 存储当前请求到 holder
        holder.request = request
        // 从当前 Activity 启动
        request.launch( 0x2537)
    }

}
