/*
 * When the search field gains focus, the header switches into search mode: select-all and the edit
 * layout are hidden, and the search icon and cancel button are shown. Losing focus changes nothing
 * here; SearchCancelClickListener reverses these changes.
 */
package account.handlers

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.soldavel.ilightsinv2.activity.Account.AccountSelectDeviceActivity

class SearchFocusListener(private val activity: AccountSelectDeviceActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val b = activity.binding
            (b.selectAllCheckbox as CheckBox).visibility = View.GONE
            (b.selectEditLayout as LinearLayout).visibility = View.GONE
            b.searchIcon.visibility = View.VISIBLE
            b.searchCancel.visibility = View.VISIBLE
        }
    }
}
