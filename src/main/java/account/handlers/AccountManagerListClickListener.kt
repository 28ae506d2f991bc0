/*
 * Opens the account list screen from the account manager through the activity's openActivity
 * helper, given the AccountListActivity class.
 */
package account.handlers

import android.view.View
import com.soldavel.ilightsinv2.activity.Account.AccountListActivity
import com.soldavel.ilightsinv2.activity.Account.AccountManagerActivity

class AccountManagerListClickListener(private val accountManagerActivity: AccountManagerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        accountManagerActivity.openActivity(AccountListActivity::class.java)
    }
}
