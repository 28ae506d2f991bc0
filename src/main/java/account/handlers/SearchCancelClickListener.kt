/*
 * Cancelling search restores the normal header. It hides the search icon and cancel button and
 * shows the select-all checkbox and edit layout again, without touching the search text or the
 * list.
 */
package account.handlers

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.soldavel.ilightsinv2.activity.Account.AccountSelectDeviceActivity

class SearchCancelClickListener(private val activity: AccountSelectDeviceActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val b = activity.binding
        b.searchIcon.visibility = View.GONE
        b.searchCancel.visibility = View.GONE
        (b.selectAllCheckbox as CheckBox).visibility = View.VISIBLE
        (b.selectEditLayout as LinearLayout).visibility = View.VISIBLE
    }
}
