/*
 * Shows each DirectoryItem as one button labelled with its dirName. Each DirViewHolder remembers
 * the position it was last bound to. On click, it hands the adapter, its button and that position
 * to onItemClick of touchHandler's listener. While touchHandler is null, clicks do nothing.
 */
package app.filepicker2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import app.filepicker.DirectoryItem

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.component.FilePickerActivity

internal class DirectoryAdapter(val activity: FilePickerActivity, val dirs: List<DirectoryItem?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var touchHandler: RecyclerTouchListener? = null

    override fun getItemCount(): Int = dirs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns DirViewHolder.
        val dirHolder = holder as DirectoryAdapter.DirViewHolder
        val directoryItem = dirs[position]
        dirHolder.position = position
        val ds = dirHolder.itemView.findViewById(R.id.btn_nav_file_picker) as Button
        dirHolder.button = ds
        // A null entry in dirs throws NullPointerException here.
        dirHolder.button.text = directoryItem!!.dirName
        dirHolder.button.setOnClickListener(dirHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(this.activity).inflate(2131493000, parent, false)
        return DirViewHolder(itemView)
    }

    internal inner class DirViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        lateinit var button: Button
        /**
         * Null until the first bind; the !! in onClick assumes a bind happened before any click.
         */
        var position: Int? = null

        override fun onClick(view: View) {
            val onClickListener = touchHandler?.listener
            if (onClickListener != null)
                onClickListener.onItemClick(this@DirectoryAdapter, button, position!!)
        }
    }
}
