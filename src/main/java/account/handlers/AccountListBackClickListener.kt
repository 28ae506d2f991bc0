/*
 * Closes the account list screen when its back control is clicked, by finishing the activity.
 */
package account.handlers

import android.view.View
import com.soldavel.ilightsinv2.activity.Account.AccountListActivity

class AccountListBackClickListener(private val accountListActivity: AccountListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        accountListActivity.finish()
    }
}
