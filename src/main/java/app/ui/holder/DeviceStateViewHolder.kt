/*
 * Holds the views of one device state row, its image, name, state text, time and date, each found
 * once by id when the holder is built.
 */
package app.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldavel.ilightsinv2.R

class DeviceStateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val deviceImage: ImageView = view.findViewById(R.id.deviceImageIv)
    val deviceName: TextView = view.findViewById(R.id.deviceNameTv)
    val deviceControlState: TextView = view.findViewById(R.id.deviceStateTv)
    val deviceTime: TextView = view.findViewById(R.id.deviceTimeTv)
    val deviceDate: TextView = view.findViewById(R.id.deviceDateTv)
}
