/*
 * Opens AccountSelectDeviceActivity from the account editor. Before the start request, it posts
 * the account's current device list wrapped in a CheckedItemListHolder through postStickyEvent.
 */
package account.handlers

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Account.AccountEditActivity
import com.soldavel.ilightsinv2.activity.Account.AccountSelectDeviceActivity
import app.event.CheckedItemListHolder

class AccountSelectDeviceClickListener(private val activity: AccountEditActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(
            activity,
            AccountSelectDeviceActivity::class.java
        )
        activity.postStickyEvent(CheckedItemListHolder(activity.accountDevices))
        activity.startActivity(intent)
    }

}
