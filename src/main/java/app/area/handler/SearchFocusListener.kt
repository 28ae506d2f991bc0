package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaSelectDeviceActivity

/**
 * Switches the header into search mode when the search box gains focus.
 */
class SearchFocusListener(private val activity: AreaSelectDeviceActivity) : View.OnFocusChangeListener {

    /**
     * Only gaining focus changes the header. Losing focus leaves search mode shown until cancel is
     * clicked.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            activity.ui.captionView.visibility = View.GONE
            activity.ui.detailView.visibility = View.GONE
            activity.ui.iconView.visibility = View.VISIBLE
            activity.ui.subtitleView.visibility = View.VISIBLE
        }
    }
}
