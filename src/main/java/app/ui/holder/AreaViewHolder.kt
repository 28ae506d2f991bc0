/*
 * Keeps references to the views of one area row in a RecyclerView list, found once by id when the
 * holder is built, so an adapter can bind checkbox, name, frame, line image and arrow without
 * searching the row again.
 */
package app.ui.holder

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldavel.ilightsinv2.R

class AreaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val areaCheckboxLayout: LinearLayout = view.findViewById(R.id.areaCheckboxLL)
    val areaCheckBox: CheckBox = view.findViewById(R.id.areaCheckbox)
    val sceneAreaNameText: TextView = view.findViewById(R.id.sceneAreaNameTv)
    val sceneAreaFrameLayout: FrameLayout = view.findViewById(R.id.sceneAreaFL)
    val sceneAreaImageLine: ImageView = view.findViewById(R.id.sceneAreaImageLine)
    val arrowIcon: ImageView = view.findViewById(R.id.arrowIconIv)
}
