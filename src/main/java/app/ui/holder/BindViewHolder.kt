/*
 * Holds the views of one bind row: a layout, an image, a master device name and seven device text
 * slots, each found once by id when the holder is built. hideDevices collapses all seven slots, so
 * a binder can call it first on a recycled row and then show only the slots its item fills.
 */
package app.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldavel.ilightsinv2.R

class BindViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val bindLayout: LinearLayout = view.findViewById(R.id.bindLayout)
    val bindImage: ImageView = view.findViewById(R.id.bindImageIv)
    val bindMasterDeviceName: TextView = view.findViewById(R.id.bindMasterDeviceTv)
    val bindDevice1Tv: TextView = view.findViewById(R.id.bindDevice1Tv)
    val bindDevice2Tv: TextView = view.findViewById(R.id.bindDevice2Tv)
    val bindDevice3Tv: TextView = view.findViewById(R.id.bindDevice3Tv)
    val bindDevice4Tv: TextView = view.findViewById(R.id.bindDevice4Tv)
    val bindDevice5Tv: TextView = view.findViewById(R.id.bindDevice5Tv)
    val bindDevice6Tv: TextView = view.findViewById(R.id.bindDevice6Tv)
    val bindDevice7Tv: TextView = view.findViewById(R.id.bindDevice7Tv)
    /**
     * GONE rather than INVISIBLE, so hidden slots take no space; nothing here makes them visible
     * again, which is left to the caller.
     */
    fun hideDevices() {
        bindDevice1Tv.visibility = View.GONE
        bindDevice2Tv.visibility = View.GONE
        bindDevice3Tv.visibility = View.GONE
        bindDevice4Tv.visibility = View.GONE
        bindDevice5Tv.visibility = View.GONE
        bindDevice6Tv.visibility = View.GONE
        bindDevice7Tv.visibility = View.GONE
    }
}
