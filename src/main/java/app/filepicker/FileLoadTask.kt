/*
 * Finds the picker's root directory, lists its files, builds the path list and installs a new
 * adapter on the RecyclerView. UI work is posted through runOnUiThread. The results go into
 * activity fields (rootPath, listFileData, pathList), and these are set before the UI post reads
 * listFileData.
 */
package app.filepicker

import android.content.Context
import android.os.Build
import android.os.Environment
import app.device.DeviceControlImpl
import com.soldavel.ilightsinv2.component.FilePickerActivity
import java.io.File

class FileLoadTask(
    private val activity: FilePickerActivity
) : Runnable {
    override fun run() {
        activity.logInfo("Thread -------- init")
        // From API 29 the root is the app's external files directory, and a DB folder is created
        // there if it is missing. Below API 29 the root is the shared external storage directory.
        val rootDir = if (Build.VERSION.SDK_INT >= 29) {
            val context: Context = activity
            val dbDir = File(context.getExternalFilesDir(""), "DB")
            if (!dbDir.exists()) {
                dbDir.mkdir()
            }
            File(context.getExternalFilesDir("")!!.absoluteFile.toURI())
        } else {
            File(Environment.getExternalStorageDirectory().absoluteFile.toURI())
        }
        // When there are too many files, only a message is shown and loading still continues.
        if (activity.hasTooManyFiles(rootDir)) {
            activity.runOnUiThread {
                activity.showToastMessage(activity, activity.getString(2131821329))
            }
        }
        activity.rootPath = rootDir.path
        activity.logInfo("root file path ${rootDir.path}")
        activity.listFileData = DeviceControlImpl.listBeanFiles(rootDir, activity)
        activity.pathList = DeviceControlImpl.buildPathList(
            activity.pathList,
            activity.getExternalFilesDir("")!!.absolutePath
        )
        // If the listing is empty, no new adapter is installed and the previous one stays in
        // place.
        if (activity.listFileData!!.isNotEmpty()) {
            activity.runOnUiThread {
                val listDataList = activity.listFileData!!
                activity.logInfo("updateListUI -------- ${listDataList.size}")
                activity.adapter = activity.createAdapter(listDataList)
                val recyclerView = activity.ui.rvListFilePicker
                recyclerView.adapter = activity.adapter
                activity.adapter!!.notifyDataSetChanged()
            }
        } else {
            activity.logInfo("listDataList is null")
        }
    }
}
