/*
 * Finishes the account manager activity when its back control is clicked, which closes that
 * screen.
 */
package account.handlers

import android.view.View
import com.soldavel.ilightsinv2.activity.Account.AccountManagerActivity

class AccountManagerBackClickListener(private val accountManagerActivity: AccountManagerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        accountManagerActivity.finish()
    }
}
