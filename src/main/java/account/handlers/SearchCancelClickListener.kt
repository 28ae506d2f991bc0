package account.handlers

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.soldavel.ilightsinv2.activity.Account.AccountSelectDeviceActivity

/**
 * Undoes the layout swap made when the search field gains focus.
 */
class SearchCancelClickListener(private val activity: AccountSelectDeviceActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val b = activity.binding
        b.imageView.visibility = View.GONE
        b.footerView.visibility = View.GONE
        (b.checkOne as CheckBox).visibility = View.VISIBLE
        (b.panelTwo as LinearLayout).visibility = View.VISIBLE
    }
}
