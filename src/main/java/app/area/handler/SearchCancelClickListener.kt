/*
 * Restores the header from search mode by showing the caption and detail views and hiding the icon
 * and subtitle, the reverse of SearchFocusListener. It then empties the search box.
 */
package app.area.handler

import android.view.View
import android.widget.EditText
import com.soldavel.ilightsinv2.activity.Area.AreaSelectDeviceActivity

/**
 * Leaves search mode and clears the query.
 */
class SearchCancelClickListener(private val activity: AreaSelectDeviceActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.ui.captionView.visibility = View.VISIBLE
        activity.ui.detailView.visibility = View.VISIBLE
        activity.ui.iconView.visibility = View.GONE
        activity.ui.subtitleView.visibility = View.GONE
        (activity.ui.hintView as EditText).setText("")
    }
}
