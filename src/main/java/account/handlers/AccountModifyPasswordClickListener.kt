/*
 * Opens the admin password change screen from the account manager.
 */
package account.handlers

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Account.AccountManagerActivity
import com.soldavel.ilightsinv2.activity.Account.AccountModifyAdminPasswordActivity

class AccountModifyPasswordClickListener(private val accountManagerActivity: AccountManagerActivity) : View.OnClickListener {
    override fun onClick(v: View) {

        val i = Intent(accountManagerActivity, AccountModifyAdminPasswordActivity::class.java)
        val isSubAccount = accountManagerActivity.isSubAccountManager
        // The "Account" extra here carries the Boolean isSubAccountManager flag, not the
        // AccountInfo that the list item listener sends under the same key.
        i.putExtra("Account", isSubAccount)
        accountManagerActivity.startActivity(i)
    }
}
