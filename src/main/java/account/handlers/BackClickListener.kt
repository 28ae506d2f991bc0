/*
 * Back button handler: leaves an area's list for the root list, or finishes the activity when
 * already at the top level.
 */
package account.handlers

import android.view.View
import com.soldavel.ilightsinv2.activity.Account.AccountSelectDeviceActivity

class BackClickListener(private val activity: AccountSelectDeviceActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (!activity.isTopLevel) {
            activity.showRootList()
        } else {
            activity.finish()
        }
    }
}
