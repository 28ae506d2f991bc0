/*
 * Shows SelectableItems as file rows, or ten pulsing placeholder rows while items is null. The
 * view type depends only on whether items is null, so the whole list switches between placeholders
 * and file rows at once. onCreateViewHolder and onBindViewHolder pick the matching holder from
 * that type. Each file row shows the name, the selection state in a checkbox and an icon chosen by
 * whether fullPath is a directory on disk. getItem gives bounds-checked access to the items.
 */
package app.filepicker2

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.filepicker.SelectableItem
import app.settings.AppSettingsHolder

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.component.FilePickerActivity

import java.io.File

internal class FileListAdapter(private val activity: FilePickerActivity, var items: ArrayList<SelectableItem>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Placeholder rows are shown while the list is not loaded yet
    override fun getItemCount(): Int = items?.size ?: 10

    // 1000: loading placeholder row, 10001: file row
    override fun getItemViewType(position: Int): Int =
            if (items == null)
                1000
            else 10001

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (null != items) {
            // The cast matches onCreateViewHolder, which builds FileViewHolder for every type
            // other than 1000; a non-null items always gives type 10001.
            val item = holder as FileListAdapter.FileViewHolder
            val selectableItem = items!![position]
            val resource: Int
            item.nameView.text = selectableItem.name
            item.checkBox.isChecked = selectableItem.selected
            // Reset on every bind so a recycled holder that hid its checkbox for a directory does
            // not keep it hidden for a file.
            item.checkBox.visibility = View.VISIBLE

            // Checks the disk on each bind; a path that does not exist counts as a file, not a
            // directory.
            if (File(selectableItem.fullPath).isDirectory) {
                resource = R.drawable.ic_folder
                item.iconView.setImageResource(resource)
                // Only directory rows honour the hideCheckbox setting; file rows keep the checkbox
                // visible.
                item.checkBox.visibility = if (item.hideCheckbox) View.INVISIBLE else View.VISIBLE
            } else {
                resource = 2131230886
                item.iconView.setImageResource(resource)
            }
        } else {
            val view = holder as FileListAdapter.EmptyViewHolder
            // The temp1 and temp2 views of the placeholder row each fade between these greys over
            // 2000 ms, with new animators started on every bind.
            val colorFrom = Color.parseColor("#CCCCCC")
            val colorTo = Color.parseColor("#DDDDDD")
            val temp = view.itemView.findViewById<View>(R.id.temp1)
            val colorAnimation = ObjectAnimator.ofInt(temp, "backgroundColor", colorFrom, colorTo)
            val colorAnimation2 = ObjectAnimator.ofInt(view.itemView.findViewById<View>(R.id.temp2), "backgroundColor", colorFrom, colorTo)
            colorAnimation.duration = 2000L
            colorAnimation2.duration = 2000L
            colorAnimation.setEvaluator(ArgbEvaluator())
            colorAnimation2.setEvaluator(ArgbEvaluator())
            colorAnimation.repeatMode = 2
            colorAnimation.repeatCount = -1
            colorAnimation2.repeatMode = 2
            colorAnimation2.repeatCount = -1
            colorAnimation.start()
            colorAnimation2.start()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View
        val viewHolder: RecyclerView.ViewHolder
        if (viewType != 1000) {
            itemView = LayoutInflater.from(this.activity).inflate(2131492999, parent, false)
            viewHolder = FileViewHolder(itemView)
            return viewHolder
        } else {
            itemView = LayoutInflater.from(this.activity).inflate(2131492998, parent, false)
            viewHolder = EmptyViewHolder(itemView)
            return viewHolder
        }
    }

    internal inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    internal inner class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Read once when the holder is created, so a settings change reaches only holders built
         * afterwards.
         */
        val hideCheckbox = AppSettingsHolder.instance.get().hideCheckbox
        val checkBox: CheckBox
        val iconView: ImageView
        val nameView: TextView

        init {
            this.nameView = itemView.findViewById(R.id.fileNameView) as TextView
            this.checkBox = itemView.findViewById(R.id.customCheckbox) as CheckBox
            this.iconView = itemView.findViewById(R.id.file_icon) as ImageView
        }
    }

    internal fun getItem(position: Int): SelectableItem? {
        var selectableItem: SelectableItem? = null
        // Returns null for a negative position, a position at or past the end, or an unloaded
        // list; for example, position 3 of a three-item list gives null.
        if (position >= 0 && null != this.items && position < items!!.size) {
            selectableItem = this.items!![position]
        }
        return selectableItem
    }
}
