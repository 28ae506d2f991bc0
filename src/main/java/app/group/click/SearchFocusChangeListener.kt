/*
 * Enters search mode when the search field gains focus: it hides the select-all and selection
 * controls and shows the search icon and cancel button, and SearchCancelClickListener reverses
 * these changes.
 */
package app.group.click

import android.view.View
import com.soldavel.ilightsinv2.activity.Group.GroupSelectDevicesActivity

class SearchFocusChangeListener(
    private val activity: GroupSelectDevicesActivity
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Losing focus changes nothing, so search mode stays until cancel is pressed.
        if (hasFocus) {
            activity.ui.selectAllCheckbox.visibility = View.GONE
            activity.ui.selectLayout.visibility = View.GONE
            activity.ui.searchIcon.visibility = View.VISIBLE
            activity.ui.searchCancel.visibility = View.VISIBLE
        }
    }
}
