/*
 * Ends device selection. The values of selectedDeviceMap are copied into a new list and posted as
 * an ItemListHolder event, and then the selection activity finishes.
 */
package account.handlers

import android.view.View
import com.soldavel.ilightsinv2.activity.Account.AccountSelectDeviceActivity
import app.event.ItemListHolder
import java.util.ArrayList

class AccountSelectDoneClickListener(private val activity: AccountSelectDeviceActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.postEvent(ItemListHolder(ArrayList(activity.selectedDeviceMap.values)))
        activity.finish()
    }

}
