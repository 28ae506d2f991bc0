/*
 * Opens AccountManagerActivity through the settings fragment's host activity when the item is
 * clicked.
 */
package app.mine

import android.view.View
import com.soldavel.ilightsinv2.activity.Account.AccountManagerActivity

class AccountManagerClickListener(private val owner: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.baseActivity.openActivity(AccountManagerActivity::class.java)
    }

}
