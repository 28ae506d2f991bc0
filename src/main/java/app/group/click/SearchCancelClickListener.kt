/*
 * Leaves search mode on the select-devices screen. It restores the select-all checkbox and the
 * selection bar, hides the search icon and cancel button, and clears the hint view's text.
 */
package app.group.click

import android.view.View
import com.soldavel.ilightsinv2.activity.Group.GroupSelectDevicesActivity

class SearchCancelClickListener(
    private val activity: GroupSelectDevicesActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.ui.selectAllCheckbox.visibility = View.VISIBLE
        activity.ui.selectLayout.visibility = View.VISIBLE
        activity.ui.searchIcon.visibility = View.GONE
        activity.ui.searchCancel.visibility = View.GONE
        activity.ui.hintView.setText("")
    }
}
