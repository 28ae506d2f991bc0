/*
 * Lists a folder's entries in a RecyclerView, with a horizontal row of path buttons above. open
 * and the path buttons change rootPath and pathList; refreshList lists rootPath again and rebuilds
 * both adapters through createAdapter. The first listing comes from FileLoadTask on a background
 * thread. Picks are held on each SelectableItem and redrawn through selectionListener.
 * AppSettingsHolder's current request decides whether several entries may be picked, whether a
 * side tap opens a folder, and which entries show.
 */
package com.soldavel.ilightsinv2.component

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.device.DeviceControlImpl
import app.filepicker.ConfirmSelectionClickListener
import app.filepicker.CreateDirClickListener
import app.filepicker.DeleteFileCallback
import app.filepicker.DirectoryItem
import app.filepicker.FileLoadTask
import app.filepicker.FinishClickListener
import app.filepicker.RenameDirectoryCallback
import app.filepicker.SelectableItem
import app.filepicker.ValueChangeListener
import app.filepicker2.DirectoryAdapter
import app.filepicker2.FileListAdapter
import app.filepicker2.RecyclerTouchListener
import app.settings.AppSettingsHolder
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.base.DialogCallback
import java.io.File

/**
 * The file picker the backup screen opens (app.picker.FilePickerRequest, request in
 * AppSettingsHolder): lists the folder it is in (FileLoadTask reads the root), opens a folder
 * tapped on its name, picks an entry tapped at either side of its row (a folder opens instead when
 * files are picked), and hands the picked paths back through its confirm button. A long press
 * renames or deletes the entry.
 */
class FilePickerActivity : BaseActivity() {

    lateinit var ui: Ui

    /** The folder listed; new folders and renamed entries go into it. */
    var rootPath: String? = null

    /** The entries of the folder listed. */
    var listFileData: ArrayList<File>? = null

    /** The folders walked through, from the root, as the path buttons show them. */
    var pathList: ArrayList<String> = ArrayList()

    /**
     * Replaced by a new adapter on every refreshList, so code must read this field again rather
     * than keep an older adapter.
     */
    internal var adapter: FileListAdapter? = null

    /**
     * Built once in onCreate and handed to each new path-button adapter through touchHandler, so
     * taps on both lists reach ItemClicks.
     */
    private lateinit var touchListener: RecyclerTouchListener

    /** A picked entry redraws the list. */
    private val selectionListener = object : ValueChangeListener {
        override fun onValueChanged(selected: Boolean) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun getViewBinding(): ViewBinding {
        // The layout is inflated directly and wrapped in Ui, which serves as the ViewBinding.
        ui = Ui(layoutInflater.inflate(R.layout.activity_file_picker, null, false))
        return ui
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui.back.setOnClickListener(FinishClickListener(this))
        ui.createDir.setOnClickListener(CreateDirClickListener(this))
        ui.confirm.setOnClickListener(ConfirmSelectionClickListener(this))
        ui.rvNavFilePicker.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        ui.rvListFilePicker.layoutManager = LinearLayoutManager(this)
        // Starts with null data until the first listing replaces it.
        adapter = FileListAdapter(this, null)
        ui.rvListFilePicker.adapter = adapter
        touchListener = RecyclerTouchListener(this, ui.rvListFilePicker, ItemClicks())
        ui.rvListFilePicker.addOnItemTouchListener(touchListener)
        // The first listing is read off the UI thread.
        Thread(FileLoadTask(this)).start()
    }

    /** The rows of [files], as the request's filter keeps them; the path buttons follow pathList. */
    internal fun createAdapter(files: ArrayList<File>): FileListAdapter {
        // Each path button shows the last name of its folder and keeps the full path; for example,
        // pathList [/sdcard, /sdcard/Backup] gives buttons sdcard and Backup.
        val nav = DirectoryAdapter(this, pathList.map { DirectoryItem(File(it).name, it) })
        nav.touchHandler = touchListener
        ui.rvNavFilePicker.adapter = nav
        val items = ArrayList(files.map { SelectableItem(selectionListener, it.name, it.path, false, true, true, null) })
        // With no filter on the request, every entry shows.
        return FileListAdapter(this, AppSettingsHolder.instance.get().filter?.filterItems(items) ?: items)
    }

    /** True when [dir] holds more entries than the list shows quickly. */
    fun hasTooManyFiles(dir: File): Boolean = (dir.list()?.size ?: 0) > MANY_FILES

    /** Deletes a file, or a folder with all it holds. */
    fun deleteFile(file: File): Boolean = file.deleteRecursively()

    private fun open(path: String) {
        // rootPath is set before refreshList lists it; pathList is rebuilt from the old list and
        // the new path.
        rootPath = path
        pathList = DeviceControlImpl.buildPathList(pathList, path)
        refreshList(this)
    }

    /** Picks or unpicks the row; a single pick unpicks the others first. */
    private fun toggle(item: SelectableItem) {
        // The new state is read before the others are cleared, so tapping an already picked row in
        // single mode unpicks it instead of keeping it.
        val selected = !item.selected
        if (!AppSettingsHolder.instance.get().multiple) adapter?.items?.forEach { it.selected = false }
        item.setSelected(selected)
    }

    private inner class ItemClicks : RecyclerTouchListener.ItemClickListener {
        /** A side of a row picks it (a folder opens when files are picked); a path button goes back to its folder. */
        override fun onItemClick(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, view: View, pos: Int) {
            if (adapter is DirectoryAdapter) {
                // Example: with pathList [a, b, c], tapping button 1 keeps [a, b] and lists b. The
                // subList is copied because it is a view of the old list.
                pathList = ArrayList(pathList.subList(0, pos + 1))
                rootPath = pathList[pos]
                refreshList(this@FilePickerActivity)
                return
            }
            val item = this@FilePickerActivity.adapter?.getItem(pos) ?: return
            // With selectionMode 2 a folder opens on a side tap too; in any other mode it is
            // picked like a file.
            if (item.isDir && AppSettingsHolder.instance.get().selectionMode == 2) open(item.fullPath) else toggle(item)
        }

        /** The middle of a row: a folder opens, a file is picked. */
        override fun onItemEdgeClick(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, view: View, pos: Int) {
            val item = this@FilePickerActivity.adapter?.getItem(pos) ?: return
            if (item.isDir) open(item.fullPath) else toggle(item)
        }

        override fun onItemLongClick(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, view: View, pos: Int) {
            // A position with no item ends the long press without a dialog.
            val file = File(this@FilePickerActivity.adapter?.getItem(pos)?.fullPath ?: return)
            showOptionDialog(object : DialogCallback() {
                override fun onOptionOne() =
                    showInputDialog(getString(R.string.Edit), file.name, RenameDirectoryCallback(this@FilePickerActivity, file))

                override fun onOptionTwo() =
                    showConfirmDialog(file.name, true, DeleteFileCallback(this@FilePickerActivity, file))
            })
        }
    }

    /** The views of activity_file_picker. */
    class Ui(private val rootView: View) : ViewBinding {
        val back: TextView = rootView.findViewById(R.id.file_picker_back)
        val createDir: TextView = rootView.findViewById(R.id.create_file_button)
        val confirm: TextView = rootView.findViewById(R.id.file_picker_confirm)
        val rvNavFilePicker: RecyclerView = rootView.findViewById(R.id.rv_nav_file_picker)
        val rvListFilePicker: RecyclerView = rootView.findViewById(R.id.rv_list_file_picker)

        override fun getRoot(): View = rootView
    }

    companion object {
        private const val MANY_FILES = 1000

        /** Lists rootPath again, as after a folder was made, renamed or deleted. */
        @JvmStatic
        fun refreshList(activity: FilePickerActivity) {
            // rootPath must be set before this runs; the !! throws while it is still null.
            val files = DeviceControlImpl.listBeanFiles(File(activity.rootPath!!), activity)
            activity.listFileData = files
            // createAdapter also replaces the path-button adapter, so both lists match the folder
            // just read.
            activity.adapter = activity.createAdapter(files)
            activity.ui.rvListFilePicker.adapter = activity.adapter
        }
    }
}
